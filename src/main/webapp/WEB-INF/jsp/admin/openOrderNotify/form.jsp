<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="订单通知"/>
<c:set var="obj" value="${openOrderNotify}"/>
<c:set var="br" value="${requestScope['org.springframework.validation.BindingResult.openOrderNotify']}"/>
<%@ include file="/WEB-INF/jsp/common/formHead.jspf" %>
<tr><th>应用ID</th><td><input name="appId" value="${fn:escapeXml(obj.appId)}"></td></tr>
<tr><th>综合平台的流水号</th><td><input name="orderNo" value="${fn:escapeXml(obj.orderNo)}"></td></tr>
<tr><th>商户的流水号</th><td><input name="spBillno" value="${fn:escapeXml(obj.spBillno)}"></td></tr>
<tr><th>通知地址</th><td><input name="notifyUrl" value="${fn:escapeXml(obj.notifyUrl)}"></td></tr>
<tr><th>返回地址</th><td><input name="callbackUrl" value="${fn:escapeXml(obj.callbackUrl)}"></td></tr>
<tr><th>通知次数</th><td><input name="notifyTimes" value="${fn:escapeXml(obj.notifyTimes)}"></td></tr>
<tr><th>状态（1 通知成功）</th><td><input name="status" value="${fn:escapeXml(obj.status)}"></td></tr>
<c:if test="${not empty obj.id}"><tr><th>创建时间</th><td><fmt:formatDate value="${obj.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></c:if>
<%@ include file="/WEB-INF/jsp/common/formFoot.jspf" %>
