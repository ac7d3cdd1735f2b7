/*
 * Spring MVC admin controller that lists, searches, creates, shows, saves, updates,
 * status-changes, audits and deletes order channel records through OpenOrderChannelService. Most
 * handlers first call PermissionHelper.validatePermission with an action name and RESOURCE_CODE.
 * They then load request parameters into the ModelMap with BaseController's setRequestModelMap,
 * and that same map is handed to the service as list, update or delete conditions. Write handlers
 * log the outcome through PermissionHelper.writeLog, clear the model and redirect to the list
 * view, usually appending the caller's queryParam. Column titles come from a lazily built map that
 * all requests share.
 */
package com._21cn.open.pay.web.controller.admin;

import com._21cn.component.permission.api.PermissionHelper;
import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrderChannel;
import com._21cn.open.pay.service.OpenOrderChannelService;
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
@RequestMapping("/admin/openOrderChannel")
public class OpenOrderChannelController extends BaseController {

	/**
	 * Resource identifier paired with each action name (SEARCH, CREATE, UPDATE, AUDIT, DELETE) in
	 * the permission checks below.
	 */
	public static final String RESOURCE_CODE = "open.e-189.21cn.com/admin/openOrderChannel"; 
	
	@Autowired
	private OpenOrderChannelService openOrderChannelService;
	
	@Autowired
	@Qualifier("openOrderChannelValidator")
	private Validator openOrderChannelValidator;

	/**
	 * Stays null until the first getPropertyTitleMap call, then holds one map shared by every
	 * request; only read or assigned inside that synchronized getter.
	 */
	private Map<String, String> propertyTitleMap = null;
	
	public OpenOrderChannelController() {
		super("/admin/openOrderChannel","/admin/openOrderChannel");
	}
	
	public OpenOrderChannelService getOpenOrderChannelService() {
		return openOrderChannelService;
	}

	public void setOpenOrderChannelService(
			OpenOrderChannelService openOrderChannelService) {
		this.openOrderChannelService = openOrderChannelService;
	}

	public Validator getOpenOrderChannelValidator() {
		return openOrderChannelValidator;
	}

	public void setOpenOrderChannelValidator(
			Validator openOrderChannelValidator) {
		this.openOrderChannelValidator = openOrderChannelValidator;
	}
	
	@RequestMapping(value = "/list")
	public String listOpenOrderChannel(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// A request may pick any of this controller's list, form or JSON views through the view
		// parameter; otherwise the list view is used.
		String view = getView(reqInfo, listView);
		
		setRequestModelMap(request,model, true);
		
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		// The same status options go out twice: as a map and as a JSON string.
		model.addAttribute("statusMapJson", JsonEncoder.encode(FormSelectLoader.getStatusMap()));
		
		return view;
	}
	
	@RequestMapping(value = "/search")
	public String searchOpenOrderChannel(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, jsonView);

		setRequestModelMap(request,model, true);
		// getPageList parses pageNo and pageSize out of the model, so setRequestModelMap must run
		// before this call.
		PageList<OpenOrderChannel> result = getPageList(model);
	    
		Set<String> propSet = new HashSet<String>();
	    // Example: props=id,name yields {id,name}, so both the title JSON and the list JSON keep
	    // only those two properties; without props the five default columns are used.
	    String props = reqInfo.getParameter("props", "id,name,status,type,createTime");
	    propSet.addAll(Arrays.asList(props.split(",")));
	    model.addAttribute("partPropertyTitleJson", JsonEncoder.encode(getSubMap(getPropertyTitleMap(), propSet)));
	    model.addAttribute("objListJson",JsonEncoder.encode(result, propSet));
	    
	    model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
	    
		return view;
	}
	
	@RequestMapping(value = "/create")
	public String createOpenOrderChannel(HttpServletRequest request,
			 ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);

		setRequestModelMap(request,model, false);
		OpenOrderChannel openOrderChannel = new OpenOrderChannel();
		model.addAttribute("openOrderChannel",openOrderChannel);
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}
	
	@RequestMapping(value = "/save")
	public String saveOpenOrderChannel(HttpServletRequest request,
			ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("CREATE",RESOURCE_CODE);
		OpenOrderChannel openOrderChannel = new OpenOrderChannel();
		// Binds request fields into a fresh entity and runs the shared validator and then the
		// channel validator; on errors the form is shown again with statusMap restored.
		if(bind(request, openOrderChannel, model,new Validator[]{validator,openOrderChannelValidator}).hasErrors()){
			model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
			return formView;
		}
		openOrderChannelService.insert(openOrderChannel);

		// The new id is read after insert, so it must be non-null here or toString throws.
		permissionHelper.writeLog("CREATE", "c",openOrderChannel.getId().toString(),"","OK");
		// Cleared so that no model entries are carried into the redirect.
		model.clear();
		return redirectListView;
	}
	
	@RequestMapping(value = "/show")
	public String showOpenOrderChannel(HttpServletRequest request,
			ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);
		// A missing id becomes -1; any id of 0 or below shows the form with no entity, while a
		// positive id that matches nothing throws BusinessRuntimeException.
		Long id = reqInfo.getLongParameter("id", -1l);
		if (id > 0) {
			OpenOrderChannel openOrderChannel = openOrderChannelService
					.getById(id);
			if(openOrderChannel == null) {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");				
			}
			
			model.addAttribute("openOrderChannel",openOrderChannel);
		} 
		setRequestModelMap(request,model);
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		return view;
	}
	
	@RequestMapping(value = "/update")
	public String updateOpenOrderChannel(HttpServletRequest request, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE",RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Long id = reqInfo.getLongParameter("id", -1l);
		
		if (id > 0) {
			OpenOrderChannel openOrderChannel = openOrderChannelService.getById(id);
			if(openOrderChannel == null) {
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
			
			// Binding onto the loaded entity means fields absent from the request keep their
			// stored values.
			if(bind(request, openOrderChannel, model,new Validator[]{validator,openOrderChannelValidator}).hasErrors()) {
				model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
				return formView;
			}
			openOrderChannelService.update(openOrderChannel);

			permissionHelper.writeLog("UPDATE", "c",id.toString(),"","OK");
			model.clear();
			// Example: queryParam=pageNo%3D2 gives redirectListView + "?pageNo%3D2"; without
			// queryParam the URL ends in a bare "?".
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}
		// Reached only for a missing or non-positive id; nothing is updated or logged.
		return redirectListView;
	}
	
	@RequestMapping(value = "/updateStatus")
	public String updateOpenOrderChannelStatus(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE",RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// A missing status becomes -1, and any negative status skips the update entirely.
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0) {
			model.clear();
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}

		setRequestModelMap(request,model);
		// Must run before update(model): when batch ids are present it removes eqId from the
		// model, so the update conditions target only the batch.
		String objectIds = getObjectIds(reqInfo, model);
		if (objectIds.length() > 0) {
			// The whole request-derived model serves as the update conditions and values; if no
			// ids were given, no update and no log entry happen.
			openOrderChannelService.update(model);

			permissionHelper.writeLog("UPDATE_STATUS","c", objectIds, "status:" + status,
					"OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}
	
	@RequestMapping(value = "/audit")
	public String auditOpenOrderChannel(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("AUDIT", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0) {
			model.clear();
			return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
		}

		setRequestModelMap(request,model);
		String objectIds = getObjectIds(reqInfo, model);
		if (objectIds.length() > 0) {
			// Same flow as updateOpenOrderChannelStatus; only the permission action and the log
			// action differ.
			openOrderChannelService.update(model);

			permissionHelper.writeLog("AUDIT","c", objectIds, "status:" + status, "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}
	
	@RequestMapping(value = "/delete")
	public String deleteOpenOrderChannel(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("DELETE", RESOURCE_CODE);
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);

		setRequestModelMap(request,model);
		String objectIds = getObjectIds(reqInfo, model);
		// There is no status check here, so any id condition in the model goes straight to delete;
		// with no ids, nothing is deleted.
		if (objectIds.length() > 0) {
			openOrderChannelService.delete(model);

			permissionHelper.writeLog("DELETE", "c",objectIds, "", "OK");
		}
		model.clear();
		return new StringBuilder(redirectListView).append("?").append(reqInfo.getParameter("queryParam", "")).toString();
	}
	
	/**
	 * Both page values must be in the model; a missing one makes toString throw a
	 * NullPointerException before the query runs.
	 */
	private PageList<OpenOrderChannel> getPageList(ModelMap model) {
		PageList<OpenOrderChannel> openOrderChannelList = openOrderChannelService.getList(model,
				Integer.parseInt(model.get("pageNo").toString()),
				Integer.parseInt(model.get("pageSize").toString()));
		// The same page is exposed under two names, along with its pageTurn object and the column
		// titles that the views use.
		model.addAttribute("openOrderChannelList", openOrderChannelList);
		model.addAttribute("objList", openOrderChannelList);
		model.addAttribute("pageTurn", openOrderChannelList.getPageTurn());
		model.addAttribute("titleMap", getPropertyTitleMap());
		return openOrderChannelList;
	}
	
	/**
	 * 参数view只能选本控制器的视图(列表、表单、json),其他值用默认视图
	 */
	private String getView(HttpRequestInfo reqInfo, String defaultView) {
		String view = reqInfo.getParameter("view", defaultView);
		// Example: view=anything-else falls back to defaultView, so only this controller's three
		// view names can be selected.
		return view.equals(listView) || view.equals(formView) || view.equals(jsonView) ? view : defaultView;
	}

	// Collects the targeted ids for logging; batch ids take precedence and drop the single eqId condition
	private String getObjectIds(HttpRequestInfo reqInfo,ModelMap model){
		// Example: inIdList in the model returns its string form and drops eqId; with only eqId
		// present, that single id is returned; with none, an empty string makes callers skip the
		// service call.
		boolean batchParam = false;
		StringBuilder objectIds = new StringBuilder();
		if (model.containsKey("inIdList")) {
			objectIds.append(model.get("inIdList"));
			batchParam = true;
		} else if(!StringUtil.isEmpty(reqInfo.getParameter("inIds"))){
			// Presence is tested on the raw request parameter, but the text appended is the
			// model's inIds entry.
			objectIds.append(model.get("inIds"));
			batchParam = true;
		}

		if (batchParam) {
			model.remove("eqId");
		} else if (!StringUtil.isEmpty(reqInfo.getParameter("eqId"))) {
			objectIds.append(model.get("eqId"));
		}
		return objectIds.toString();
	}
	
	/**
	 * Synchronized so concurrent first calls cannot build or publish the map twice; its keys match
	 * the default props columns used by search.
	 */
	private synchronized Map<String, String> getPropertyTitleMap(){
		if(propertyTitleMap == null){
			propertyTitleMap = new HashMap<String, String>();
			propertyTitleMap.put("id","id");
			propertyTitleMap.put("name","支付渠道名称");
			propertyTitleMap.put("status","状态");
			propertyTitleMap.put("type","类型");
			propertyTitleMap.put("createTime","创建时间");
		}
		return propertyTitleMap;
	}
}
