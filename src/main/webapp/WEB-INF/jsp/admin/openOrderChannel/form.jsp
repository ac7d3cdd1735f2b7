<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="支付渠道"/>
<c:set var="obj" value="${openOrderChannel}"/>
<c:set var="br" value="${requestScope['org.springframework.validation.BindingResult.openOrderChannel']}"/>
<%@ include file="/WEB-INF/jsp/common/formHead.jspf" %>
<tr><th>支付渠道名称</th><td><input name="name" value="${fn:escapeXml(obj.name)}"></td></tr>
<tr><th>状态</th><td><select name="status">
	<c:forEach items="${statusMap}" var="s">
	<option value="${s.key}" ${s.key == obj.status ? 'selected' : ''}><c:out value="${s.value}"/></option>
	</c:forEach>
</select></td></tr>
<tr><th>类型</th><td><input name="type" value="${fn:escapeXml(obj.type)}"></td></tr>
<c:if test="${not empty obj.id}"><tr><th>创建时间</th><td><fmt:formatDate value="${obj.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></c:if>
<%@ include file="/WEB-INF/jsp/common/formFoot.jspf" %>
