<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="应用"/>
<c:set var="obj" value="${appKey}"/>
<c:set var="br" value="${requestScope['org.springframework.validation.BindingResult.appKey']}"/>
<%@ include file="/WEB-INF/jsp/common/formHead.jspf" %>
<tr><th>serviceId</th><td><input name="serviceId" value="${fn:escapeXml(obj.serviceId)}"></td></tr>
<tr><th>appKey</th><td><input name="appKey" value="${fn:escapeXml(obj.appKey)}"></td></tr>
<tr><th>密钥</th><td><input name="appSecret" value="${fn:escapeXml(obj.appSecret)}"></td></tr>
<tr><th>状态</th><td><select name="status">
	<c:forEach items="${statusMap}" var="s">
	<option value="${s.key}" ${s.key == obj.status ? 'selected' : ''}><c:out value="${s.value}"/></option>
	</c:forEach>
</select></td></tr>
<tr><th>应用类型</th><td><input name="appType" value="${fn:escapeXml(obj.appType)}"></td></tr>
<tr><th>应用名称</th><td><input name="appName" value="${fn:escapeXml(obj.appName)}"></td></tr>
<tr><th>应用描述</th><td><input name="appDesc" value="${fn:escapeXml(obj.appDesc)}"></td></tr>
<tr><th>小图标</th><td><input name="appIconSmall" value="${fn:escapeXml(obj.appIconSmall)}"></td></tr>
<tr><th>大图标</th><td><input name="appIconBig" value="${fn:escapeXml(obj.appIconBig)}"></td></tr>
<tr><th>返回地址</th><td><input name="redirectUri" value="${fn:escapeXml(obj.redirectUri)}"></td></tr>
<tr><th>通知地址</th><td><input name="notifyUrl" value="${fn:escapeXml(obj.notifyUrl)}"></td></tr>
<%@ include file="/WEB-INF/jsp/common/formFoot.jspf" %>
