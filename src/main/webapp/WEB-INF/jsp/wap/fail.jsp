<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width"><title>支付失败</title></head>
<body>
<h1>支付失败</h1>
<p>订单号：<c:out value="${param.ORDERSEQ}"/></p>
</body>
</html>
