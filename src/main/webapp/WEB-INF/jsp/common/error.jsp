<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>出错了</title></head>
<body>
<h1>出错了</h1>
<p class="error"><c:out value="${exception.message}"/></p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
