<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="订单"/>
<c:set var="obj" value="${openOrder}"/>
<c:set var="br" value="${requestScope['org.springframework.validation.BindingResult.openOrder']}"/>
<%@ include file="/WEB-INF/jsp/common/formHead.jspf" %>
<tr><th>应用ID</th><td><input name="appId" value="${fn:escapeXml(obj.appId)}"></td></tr>
<tr><th>流水号</th><td><input name="orderNo" value="${fn:escapeXml(obj.orderNo)}"></td></tr>
<tr><th>SP流水号</th><td><input name="spBillno" value="${fn:escapeXml(obj.spBillno)}"></td></tr>
<tr><th>用户名</th><td><input name="username" value="${fn:escapeXml(obj.username)}"></td></tr>
<tr><th>状态（1 未支付，2 已支付，3 支付失败）</th><td><input name="status" value="${fn:escapeXml(obj.status)}"></td></tr>
<tr><th>金额</th><td><input name="money" value="${fn:escapeXml(obj.money)}"></td></tr>
<tr><th>支付渠道ID</th><td><input name="channelId" value="${fn:escapeXml(obj.channelId)}"></td></tr>
<tr><th>产品名称</th><td><input name="productName" value="${fn:escapeXml(obj.productName)}"></td></tr>
<tr><th>支付渠道的流水号</th><td><input name="bankBillno" value="${fn:escapeXml(obj.bankBillno)}"></td></tr>
<c:if test="${not empty obj.id}"><tr><th>创建时间</th><td><fmt:formatDate value="${obj.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></c:if>
<c:if test="${not empty obj.id}"><tr><th>修改时间</th><td><fmt:formatDate value="${obj.modifyTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></c:if>
<%@ include file="/WEB-INF/jsp/common/formFoot.jspf" %>
