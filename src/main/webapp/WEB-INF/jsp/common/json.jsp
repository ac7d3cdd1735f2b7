<%@ page contentType="application/json;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
{"pageTurn":{"pageNo":${pageTurn.pageNo},"pageSize":${pageTurn.pageSize},"rowCount":${pageTurn.rowCount},"pageCount":${pageTurn.pageCount}},"propertyTitle":${partPropertyTitleJson},"objList":${objListJson}}
