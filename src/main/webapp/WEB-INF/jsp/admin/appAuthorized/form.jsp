<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="应用授权"/>
<c:set var="obj" value="${appAuthorized}"/>
<c:set var="br" value="${requestScope['org.springframework.validation.BindingResult.appAuthorized']}"/>
<%@ include file="/WEB-INF/jsp/common/formHead.jspf" %>
<tr><th>appKey</th><td><input name="appKey" value="${fn:escapeXml(obj.appKey)}"></td></tr>
<tr><th>UDBID</th><td><input name="puserId" value="${fn:escapeXml(obj.puserId)}"></td></tr>
<tr><th>用户ID</th><td><input name="userId" value="${fn:escapeXml(obj.userId)}"></td></tr>
<tr><th>用户名</th><td><input name="userName" value="${fn:escapeXml(obj.userName)}"></td></tr>
<tr><th>状态</th><td><select name="status">
	<c:forEach items="${statusMap}" var="s">
	<option value="${s.key}" ${s.key == obj.status ? 'selected' : ''}><c:out value="${s.value}"/></option>
	</c:forEach>
</select></td></tr>
<c:if test="${not empty obj.id}"><tr><th>创建时间</th><td><fmt:formatDate value="${obj.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></c:if>
<%@ include file="/WEB-INF/jsp/common/formFoot.jspf" %>
