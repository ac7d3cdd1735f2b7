/*
 * Admin web controller for order-notify records: a list page, a paged JSON search, a create form
 * with save, a single-record view, an edit, a bulk status change, an audit and a delete. All
 * actions except the create form first check an action name against RESOURCE_CODE through
 * PermissionHelper. Request parameters are copied into the ModelMap by the inherited
 * setRequestModelMap. For search, status change, audit and delete, that model is then handed to
 * OpenOrderNotifyService as the criteria and values, so its keys decide which rows are read or
 * changed. Each successful write is logged with writeLog and then redirects back to the list.
 */
package com._21cn.open.pay.web.controller.admin;

import com._21cn.component.permission.api.PermissionHelper;
import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.service.OpenOrderNotifyService;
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
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/admin/openOrderNotify")
public class OpenOrderNotifyController extends BaseController {
	/**
	 * Resource code sent with every validatePermission call in this controller, paired with
	 * SEARCH, CREATE, UPDATE, AUDIT or DELETE.
	 */
	public static final String RESOURCE_CODE = "open.e-189.21cn.com/admin/openOrderNotify";
	
	@Autowired
	private OpenOrderNotifyService openOrderNotifyService;
	
	@Autowired
    @Qualifier("openOrderNotifyValidator")
	private Validator openOrderNotifyValidator;
	
	/**
	 * Filled on first use by getPropertyTitleMap and then reused by every request that reaches
	 * this controller instance.
	 */
	private Map<String, String> propertyTitleMap = null;
	
	public OpenOrderNotifyController() {
		super("/admin/openOrderNotify", "/admin/openOrderNotify");
	}
	
	public OpenOrderNotifyService getOpenOrderNotifyService() {
		return openOrderNotifyService;
	}

	public void setOpenOrderNotifyService(
			OpenOrderNotifyService openOrderNotifyService) {
		this.openOrderNotifyService = openOrderNotifyService;
	}

	public Validator getOpenOrderNotifyValidator() {
		return openOrderNotifyValidator;
	}

	public void setOpenOrderNotifyValidator(Validator openOrderNotifyValidator) {
		this.openOrderNotifyValidator = openOrderNotifyValidator;
	}

	@RequestMapping("/list")
	public String listOpenOrderNotify(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// The caller may switch to another view only through the "view" parameter, and getView
		// limits that choice to this controller's own list, form or JSON views.
		String view = getView(reqInfo, listView);
		// Collect parameters from request and set in ModelMap
		setRequestModelMap(request, model, true);	
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		model.addAttribute("statusMapJson", JsonEncoder.encode(FormSelectLoader.getStatusMap()));
		return view;
	}
	
	@RequestMapping("/search")
	public String searchOpenOrderNotify(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, jsonView);
		// Collect parameters from request and set in ModelMap
		setRequestModelMap(request, model, true);
		// getPageList parses pageNo and pageSize from the model, so both must be there after
		// setRequestModelMap. A missing key makes toString throw NullPointerException, and a
		// non-numeric value throws NumberFormatException.
		PageList<OpenOrderNotify> result = getPageList(model);
		Set<String> propSet = new HashSet<String>();
		// The comma-separated property names limit both the encoded rows and the title map. For
		// example, props=id,status yields rows with only those two fields and the titles {id:
		// "id", status: "状态"}.
		String props = reqInfo.getParameter("props", "id,appId,orderNo,notifyUrl,callbackUrl,notifyTimes,status,createTime,spBillno");
		propSet.addAll(Arrays.asList(props.split(",")));
		model.addAttribute("partPropertyTitleJson", JsonEncoder.encode(getSubMap(getPropertyTitleMap(), propSet)));
		model.addAttribute("objListJson", JsonEncoder.encode(result, propSet));
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}
	
	@RequestMapping("/create")
	public String createOpenOrderNotify(HttpServletRequest request, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);
		setRequestModelMap(request, model, false);
		// A new, unsaved entity, so the form opens with empty fields.
		OpenOrderNotify openOrderNotify = new OpenOrderNotify();
		model.addAttribute("openOrderNotify", openOrderNotify);
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}

	@RequestMapping("/save")
	public String saveOpenOrderNotify(HttpServletRequest request,
			ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("CREATE", RESOURCE_CODE);
		OpenOrderNotify openOrderNotify = new OpenOrderNotify();
		// Both the inherited validator and the notify-specific one run. On errors the form is
		// shown again directly, and statusMap is added back because the form needs it to draw the
		// status choice.
		if (bind(request, openOrderNotify, model, new Validator[] {validator, openOrderNotifyValidator}).hasErrors()) {
			model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
			return formView;
		}
		openOrderNotifyService.insert(openOrderNotify);
		// getId() must be set by insert, or toString throws here after the row is already stored.
		permissionHelper.writeLog("CREATE", "OpenOrderNotify", openOrderNotify.getId().toString(), "", "OK");
		
		// Cleared so the bound attributes are not carried into the redirect to the list.
		model.clear();
		return redirectListView;
	}

	@RequestMapping("/show")
	public String showOpenOrderNotify(HttpServletRequest request,
			ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);
		// A missing or non-positive id skips the lookup, and the form is shown without a record. A
		// positive id that matches no row throws BusinessRuntimeException instead.
		Integer id = reqInfo.getIntParameter("id", -1);
		if (id > 0) {
			OpenOrderNotify openOrderNotify = openOrderNotifyService.getById(id);
			if (openOrderNotify != null) {
				model.addAttribute("openOrderNotify", openOrderNotify);
			} else {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
		}
		setRequestModelMap(request, model);
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}

	@RequestMapping("/update")
	public String updateOpenOrderNotify(HttpServletRequest request,
			ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Integer id = reqInfo.getIntParameter("id", -1);
		// Without a positive id nothing is bound or saved, and the redirect drops queryParam.
		if (id > 0) {
			OpenOrderNotify openOrderNotify = openOrderNotifyService.getById(id);
			if (openOrderNotify != null) {
				if (bind(request, openOrderNotify, model, new Validator[] {validator, openOrderNotifyValidator}).hasErrors()) {
					model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
					return formView;
				}
				openOrderNotifyService.update(openOrderNotify);
				permissionHelper.writeLog("UPDATE", "OpenOrderNotify", id.toString(), "", "OK");
				model.clear();
				// queryParam is appended as it stands to bring back the list's earlier filter and
				// page. When it is empty, the URL ends in a bare "?".
				return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
			} else {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
		}
		
		return redirectListView;
	}

	@RequestMapping("/updateStatus")
	public String updateOpenOrderNotifyStatus(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// A missing or negative status (default -1) returns at once without touching any row.
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0) {
			model.clear();
			return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
		}
		setRequestModelMap(request, model);
		// The service receives the whole model as both the update values and the row filter, so
		// the ids and the status taken from the request decide what changes. With no ids the
		// update is skipped.
		String inIds = getObjectIds(reqInfo, model);
		if (inIds.length() > 0) {
			openOrderNotifyService.update(model);
			permissionHelper.writeLog("UPDATE_STATUS", "OpenOrderNotify", inIds, "status:" + status, "OK");
		}
		model.clear();
		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
	}
	
	@RequestMapping("/audit")
	public String auditOpenOrderNotify(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("AUDIT", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// Same flow as updateOpenOrderNotifyStatus; only the permission checked and the logged
		// action name differ.
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0) {
			model.clear();
			return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
		}
		setRequestModelMap(request, model);
		String inIds = getObjectIds(reqInfo, model);
		if (inIds.length() > 0) {
			openOrderNotifyService.update(model);
			permissionHelper.writeLog("AUDIT", "OpenOrderNotify", inIds, "status:" + status, "OK");
		}
		model.clear();
		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
	}
	
	@RequestMapping("/delete")
	public String deleteOpenOrderNotify(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("DELETE", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		setRequestModelMap(request, model);
		String inIds = getObjectIds(reqInfo, model);
		// delete(model) is reached only when an id string was found, so a request with no
		// selection deletes nothing.
		if (inIds.length() > 0) {
			openOrderNotifyService.delete(model);
			permissionHelper.writeLog("DELETE", "OpenOrderNotify", inIds, "", "OK");
		}
		model.clear();
		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
	}
	
	private PageList<OpenOrderNotify> getPageList(ModelMap model) {
		PageList<OpenOrderNotify> openOrderNotifyList = openOrderNotifyService.getList(model, 
				Integer.parseInt(model.get("pageNo").toString()), 
				Integer.parseInt(model.get("pageSize").toString()));
		// The same page is exposed as both openOrderNotifyList and objList, together with its page
		// navigation and column titles, for the views.
		model.addAttribute("openOrderNotifyList", openOrderNotifyList);
		model.addAttribute("objList", openOrderNotifyList);
		model.addAttribute("pageTurn", openOrderNotifyList.getPageTurn());
		model.addAttribute("titleMap", getPropertyTitleMap());
		return openOrderNotifyList;
	}
	
	/**
	 * 参数view只能选本控制器的视图(列表、表单、json),其他值用默认视图
	 */
	private String getView(HttpRequestInfo reqInfo, String defaultView) {
		String view = reqInfo.getParameter("view", defaultView);
		// Example: view=other falls back to defaultView, while view=jsonView's value is kept even
		// when it is called from the list action.
		return view.equals(listView) || view.equals(formView) || view.equals(jsonView) ? view : defaultView;
	}

	/**
	 * Precedence is inIdList in the model first, then a non-empty inIds parameter, then a
	 * non-empty eqId parameter. Values are read from the model, not the raw request. When a list
	 * is found, eqId is removed from the model so the service filters by the list alone. For
	 * example, inIds=3,5 with eqId=7 returns the model's inIds value and drops eqId.
	 */
	private String getObjectIds(HttpRequestInfo reqInfo, ModelMap model) {
		boolean hasId = false;
		StringBuilder inIds = new StringBuilder();
		if (model.containsKey("inIdList")) {
			inIds.append(model.get("inIdList"));
			hasId = true;
		} else if (!StringUtil.isEmpty(reqInfo.getParameter("inIds"))) {
			inIds.append(model.get("inIds"));
			hasId = true;
		}
		if (hasId) {
			model.remove("eqId");
		} else if (!StringUtil.isEmpty(reqInfo.getParameter("eqId"))) {
			inIds.append(model.get("eqId"));
		}
		return inIds.toString();
	}
	
	/**
	 * Synchronized so that concurrent first calls build the map only once. Its keys match the
	 * default props list used in searchOpenOrderNotify.
	 */
	private synchronized Map<String, String> getPropertyTitleMap() {
		if (propertyTitleMap == null) {
			propertyTitleMap = new HashMap<String, String>();
			propertyTitleMap.put("id", "id");
			propertyTitleMap.put("appId", "应用ID");
			propertyTitleMap.put("orderNo", "综合平台的流水号");
			propertyTitleMap.put("notifyUrl", "通知地址");
			propertyTitleMap.put("callbackUrl", "返回地址");
			propertyTitleMap.put("notifyTimes", "通知次数");
			propertyTitleMap.put("status", "状态");
			propertyTitleMap.put("createTime", "创建时间");
			propertyTitleMap.put("spBillno", "商户的流水号");
		}
		return propertyTitleMap;
	}
}
