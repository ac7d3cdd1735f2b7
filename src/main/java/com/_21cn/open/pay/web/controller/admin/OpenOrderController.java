/*
 * Serves the admin pages for OpenOrder records: a list page, an ajax JSON search, a create form
 * and its save, a detail view, an edit, batch status, audit and channel changes, and delete. Most
 * handlers first check a permission code against RESOURCE_CODE through PermissionHelper, then copy
 * the request into the ModelMap with setRequestModelMap, and that same map is what the service
 * receives as query or update criteria. Write handlers log through writeLog once the service call
 * returns, then clear the model before returning a redirect so its attributes do not travel along
 * to the list page.
 */
package com._21cn.open.pay.web.controller.admin;

import com._21cn.component.permission.api.PermissionHelper;
import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.service.OpenOrderService;
import com._21cn.open.pay.util.FormSelectLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/admin/openOrder")
public class OpenOrderController extends BaseController {
	/**
	 * 定义资源的代号，用于权限验证
	 */
	public static final String RESOURCE_CODE = "open.e-189.21cn.com/admin/openOrder";
	
	@Autowired
	private OpenOrderService openOrderService;
	
	@Autowired
	@Qualifier("openOrderValidator")
	private Validator openOrderValidator;
	
	
	/**
	 * Property-name to display-title map, built once by getPropertyTitleMap and then shared by
	 * every request that this controller instance handles.
	 */
	private Map<String, String> propertyTitleMap = null;
	
	/**
	 * 设置页面目录
	 */
	public OpenOrderController() {
		super("/admin/openOrder", "/admin/openOrder");
	}

	/**
	 * getter/setter方法
	 */
	public OpenOrderService getOpenOrderService() {
		return openOrderService;
	}

	public void setOpenOrderService(OpenOrderService openOrderService) {
		this.openOrderService = openOrderService;
	}

	public Validator getOpenOrderValidator() {
		return openOrderValidator;
	}

	public void setOpenOrderValidator(Validator openOrderValidator) {
		this.openOrderValidator = openOrderValidator;
	}

	/**
	 * 主页面列表查询
	 */
	@RequestMapping(value="/list")
	public String listOpenOrder(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// getView accepts a "view" request parameter but falls back to listView unless the value
		// names one of this controller's three views.
		String view = getView(reqInfo, listView);
		
		setRequestModelMap(request, model, true);
		
		// 状态字典
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		// The status dictionary is exposed twice, as a map and as a JSON string, so page scripts
		// can use the same options as the template.
		model.addAttribute("statusMapJson", JsonEncoder.encode(FormSelectLoader.getStatusMap()));
		
		// 页面选项
		return view;
	}
	
	/**
	 * ajax查询
	 */
	@RequestMapping(value = "/search")
	public String searchOpenOrder(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, jsonView);
		
		setRequestModelMap(request, model, true);
		
		// getPageList reads pageNo and pageSize from the model, so it relies on the
		// setRequestModelMap call above having filled them.
		PageList<OpenOrder> result = getPageList(model);
		
		// 显示的属性
		Set<String> propSet = new HashSet<String>();
		/** 屏蔽一些属性 */
		String props = reqInfo.getParameter("props", "id,appId,orderNo,spBillno,username,status,money,channelId,createTime,modifyTime");
		// The caller picks the columns through "props"; for example props=id,status gives the set
		// {id, status}, so both the title JSON and the row JSON carry only those two fields.
		propSet.addAll(Arrays.asList(props.split(",")));
		model.addAttribute("partPropertyTitleJson", JsonEncoder.encode(getSubMap(getPropertyTitleMap(), propSet)));
		model.addAttribute("objListJson", JsonEncoder.encode(result, propSet));
		
		// 字典
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}

	/**
	 * 新建
	 */
	@RequestMapping(value="/create")
	public String createOpenOrder(HttpServletRequest request, ModelMap model) {
		// Builds a blank OpenOrder for the form; no record is read and nothing is stored until
		// saveOpenOrder runs.
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);
		
		setRequestModelMap(request, model, false);
		
		OpenOrder openOrder = new OpenOrder();
		model.addAttribute("openOrder", openOrder);
		// 填充表单选项
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}
	
	/**
	 * 新建保存
	 */
	@RequestMapping(value="/save")
	public String saveOpenOrder(HttpServletRequest request, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("CREATE", RESOURCE_CODE);
		
		OpenOrder openOrder = new OpenOrder();
		// Binding runs the shared validator and then openOrderValidator; if either reports errors
		// the form is shown again, and the status map has to be re-added because the form's
		// options come from it.
		BindingResult br = bind(request, openOrder, model, new Validator[] { validator, openOrderValidator });
		if (br.hasErrors()) {
			// 填充表单选项
			model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
			return formView;
		}
		// 插入数据库
		openOrderService.insert(openOrder);
		// 记录操作
		permissionHelper.writeLog("CREATE", "c", openOrder.getId().toString(), "", "OK");
		model.clear();
		return redirectListView;
	}

	/**
	 * 查看
	 */
	@RequestMapping(value="/show")
	public String showOpenOrder(HttpServletRequest request, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// 页面选项
		String view = getView(reqInfo, formView);
		// 查询ID
		Long id = reqInfo.getLongParameter("id", -1L);
		if (id > 0) {
			OpenOrder openOrder = openOrderService.getById(id);
			if (openOrder != null) {
				model.addAttribute("openOrder", openOrder);
			} else {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
		}
		setRequestModelMap(request, model);
		
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}
	
	/**
	 * 编辑
	 */
	@RequestMapping(value = "/update")
	public String updateOpenOrder(HttpServletRequest request, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Long id = reqInfo.getLongParameter("id", -1L);
		if (id > 0) {
			OpenOrder openOrder = openOrderService.getById(id);
			if(openOrder != null) {
				// 绑定模型
				BindingResult br = bind(request, openOrder, model, new Validator[] { validator, openOrderValidator });
				// 发生错误时
				if (br.hasErrors()) {
					model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
					return formView;
				}
				openOrderService.update(openOrder);
				// 记录操作
				permissionHelper.writeLog("UPDATE", "c", id.toString(), "", "OK");
				model.clear();
				// Appending queryParam sends the user back to the same filtered list; for example
				// queryParam "pageNo=2" yields redirectListView followed by "?pageNo=2".
				return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
			} else {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
		}
		// Reached only when no positive id was sent; nothing is changed.
		return redirectListView;
	}
	
	/**
	 * 更新状态
	 */
	@RequestMapping(value = "/updateStatus")
	public String updateOpenOrderStatus(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Integer status = reqInfo.getIntParameter("status", -1);
		// A missing or negative status means there is nothing to apply, so it redirects without
		// touching the service.
		if(status < 0) {
			model.clear();
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}
		
		// 绑定model
		setRequestModelMap(request, model);
		// An empty id string means no target was given, and both the update and the log are
		// skipped.
		String objectIds = getObjectIds(reqInfo, model);
		if(objectIds.length() > 0) {
			// The whole model goes to the service, carrying the new status together with the id
			// filter that getObjectIds left in it.
			openOrderService.update(model);
			// 记录操作
			permissionHelper.writeLog("UPDATE_STATUS", "c", objectIds, new StringBuilder("status:").append(status).toString(), "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}
	
	/**
	 * 审核状态
	 */
	@RequestMapping(value = "/audit")
	public String auditOpenOrder(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		// Same flow as updateOpenOrderStatus but guarded by the AUDIT permission and logged as
		// AUDIT.
		permissionHelper.validatePermission("AUDIT", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Integer status = reqInfo.getIntParameter("status", -1);
		if(status < 0) {
			model.clear();
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}
		
		// 绑定model
		setRequestModelMap(request, model);
		String objectIds = getObjectIds(reqInfo, model);
		if(objectIds.length() > 0) {
			openOrderService.update(model);
			// 记录操作
			permissionHelper.writeLog("AUDIT", "c", objectIds, new StringBuilder("status:").append(status).toString(), "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}
	
	/**
	 * 更改支付渠道
	 */
	@RequestMapping(value = "/move")
	public String moveOpenOrder(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Integer channelId = reqInfo.getIntParameter("channelId", -1);
		// channelId defaults to -1, so any negative or missing value returns to the list without
		// changes.
		if(channelId < 0) {
			model.clear();
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}
		
		// 绑定model
		setRequestModelMap(request, model);
		String objectIds = getObjectIds(reqInfo, model);
		if(objectIds.length() > 0) {
			// The model passed here holds channelId, so the selected orders are moved to that
			// payment channel.
			openOrderService.update(model);
			// 记录操作
			permissionHelper.writeLog("MOVE", "c", objectIds, new StringBuilder("channelId:").append(channelId).toString(), "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}

	/**
	 * 删除
	 */
	@RequestMapping(value = "/delete")
	public String deleteOpenOrder(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("DELETE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		setRequestModelMap(request, model);
		String objectIds = getObjectIds(reqInfo, model);
		// Without any id parameter nothing is deleted, which keeps the model's other filters from
		// driving a delete on their own.
		if (objectIds.length() > 0) {
			openOrderService.delete(model);
			// 记录操作
			permissionHelper.writeLog("DELETE", "c", objectIds, "", "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}

	/**
	 * 取分页列表，共用
	 */
	private PageList<OpenOrder> getPageList(ModelMap model) {
		// Both pageNo and pageSize must be present in the model and parse as integers; a missing
		// key or a non-numeric value ends the request with an exception.
		PageList<OpenOrder> openOrderList = openOrderService.getList(model,
				Integer.parseInt(model.get("pageNo").toString()), 
				Integer.parseInt(model.get("pageSize").toString()));
		model.addAttribute("openOrderList", openOrderList);
		// The same page is stored under two names, openOrderList and objList, so templates can use
		// either name.
		model.addAttribute("objList", openOrderList);
		model.addAttribute("pageTurn", openOrderList.getPageTurn());
		// 属性标题
		model.addAttribute("titleMap", getPropertyTitleMap());
		// 返回供其它地方使用
		return openOrderList;
	}

	/**
	 * 参数view只能选本控制器的视图(列表、表单、json),其他值用默认视图
	 */
	private String getView(HttpRequestInfo reqInfo, String defaultView) {
		String view = reqInfo.getParameter("view", defaultView);
		// For example view=/other falls back to defaultView, while view equal to jsonView is kept
		// even on the list handler.
		return view.equals(listView) || view.equals(formView) || view.equals(jsonView) ? view : defaultView;
	}

	/**
	 * 取得要处理的对象ID
	 */
	private String getObjectIds(HttpRequestInfo reqInfo, ModelMap model) {
		// Ids are chosen by priority: inIdList in the model, then a non-empty inIds request
		// parameter (whose model value is appended), then eqId. For request inIds=1,2,3 and eqId=5
		// the result is "1,2,3" and eqId is removed from the model, so the service sees only the
		// batch criterion. The empty string is returned when none is present.
		boolean batchParam = false;
		StringBuilder objectIds = new StringBuilder();
		if (model.containsKey("inIdList")) {
			objectIds.append(model.get("inIdList"));
			batchParam = true;
		} else if (!StringUtil.isEmpty(reqInfo.getParameter("inIds"))) {
			objectIds.append(model.get("inIds"));
			batchParam = true;
		}
		if (batchParam) {
			model.remove("eqId");
		} else {
			if (!StringUtil.isEmpty(reqInfo.getParameter("eqId"))) {
				objectIds.append(model.get("eqId"));
			}
		}
		return objectIds.toString();
	}

	/**
	 * 取属性的显示
	 */
	private synchronized Map<String, String> getPropertyTitleMap() {
		// Built on first use; the method is synchronized so concurrent first calls cannot both
		// fill the shared field while another thread reads it.
		if (propertyTitleMap == null) {
			propertyTitleMap = new HashMap<String, String>();
			// The keys are the ten names in searchOpenOrder's default props list, so the default
			// request gets a title for every column.
			propertyTitleMap.put("id", "id");
			propertyTitleMap.put("appId", "应用ID");
			propertyTitleMap.put("orderNo", "流水号");
			propertyTitleMap.put("spBillno", "SP流水号");
			propertyTitleMap.put("username", "用户名");
			propertyTitleMap.put("status", "状态");
			propertyTitleMap.put("money", "金额");
			propertyTitleMap.put("channelId", "支付渠道ID");
			propertyTitleMap.put("createTime", "创建时间");
			propertyTitleMap.put("modifyTime", "修改时间");
		}
		return propertyTitleMap;
	}
}
