<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>短信发送状态</title></head>
<body>
<table>
<tr><th>发送号码</th><th>发送状态</th></tr>
<c:forEach items="${deliveryInformationList}" var="info">
<tr><td><c:out value="${info.address}"/></td><td><c:out value="${info.deliveryStatus}"/></td></tr>
</c:forEach>
</table>
</body>
</html>
