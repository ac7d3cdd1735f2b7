/*
 * Serves the admin pages for app interface authorization records: a list page, a JSON search,
 * create/save and show/update forms, and batch status change, audit and delete. Most handlers
 * first have PermissionHelper validate an action code against RESOURCE_CODE, then read parameters
 * through HttpRequestInfo and let setRequestModelMap fill the ModelMap with query and paging data.
 * Writes go through AppAuthorizedService, and on success are logged with writeLog before the model
 * is cleared and the browser is redirected to the list, usually with queryParam appended. Batch
 * handlers pass the whole model to the service; getObjectIds only decides whether any ids were
 * chosen.
 */
package com._21cn.open.appKey.web.controller.admin;

import com._21cn.component.permission.api.PermissionHelper;
import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.appKey.entity.AppAuthorized;
import com._21cn.open.appKey.service.AppAuthorizedService;
import com._21cn.open.appKey.util.FormSelectLoader;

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

/**
 * 应用接口授权信息 Controller.
 */

@Controller
@RequestMapping(value = "/admin/appAuthorized")
public class AppAuthorizedController extends BaseController {

	/**
	 * 当前控制器对应的资源编码
	 */
	public static final String RESOURCE_CODE = "open.e-189.21cn.com/admin/appAuthorized";

	@Autowired
	private AppAuthorizedService appAuthorizedService;
	@Autowired
	@Qualifier("appAuthorizedValidator")
	private Validator appAuthorizedValidator;

	/**
	 * Title table built lazily by getPropertyTitleMap and then kept for the life of this
	 * controller instance; it stays null until the first search or list query needs it.
	 */
	private Map<String, String> propertyTitleMap = null;

	/**
	 * 构造方法
	 */
	public AppAuthorizedController() {
		super("/admin/appAuthorized", "/admin/appAuthorized");
	}

	public AppAuthorizedService getAppAuthorizedService() {
		return appAuthorizedService;
	}

	public void setAppAuthorizedService(AppAuthorizedService appAuthorizedService) {
		this.appAuthorizedService = appAuthorizedService;
	}

	public Validator getAppAuthorizedValidator() {
		return appAuthorizedValidator;
	}

	public void setAppAuthorizedValidator(Validator appAuthorizedValidator) {
		this.appAuthorizedValidator = appAuthorizedValidator;
	}

	/**
	 * 根据从request里面获取查询条件列表.
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = "/list")
	public String listAppAuthorized(
			HttpServletRequest request, HttpServletResponse response, ModelMap model) {

		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		// The permission check comes before any model work, so a failed check leaves the model
		// untouched.
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, listView);

		// 在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model, true);

		//枚举值列表
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
		// The same status map is added twice, once as an object and once JSON-encoded, so the page
		// gets it in both forms.
		model.addAttribute("statusMapJson", JsonEncoder.encode(FormSelectLoader.getStatusMap()));

		return view;
	}

	/**
	 * 根据查询条件(及分页信息)获取列表
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param model ModelMap
	 * @return AppAuthorized HTML片段 或 Json对象
	 */
	@RequestMapping(value = "/search")
	public String searchAppAuthorized(
			HttpServletRequest request, HttpServletResponse response, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// Defaults to the JSON view, but a view parameter naming the list or form view is honoured
		// through getView.
		String view = getView(reqInfo, jsonView);

		// 在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model, true);

		// 分页进行查询
		PageList<AppAuthorized> result = getPageList(model);

		Set<String> propSet = new HashSet<String>();
		// Field names are comma-separated; the set drops duplicates, so "id,id,status" becomes
		// {id, status}. An empty props value splits to one empty name.
		String props = reqInfo.getParameter("props",
				"id,appKey,puserId,userId,userName,status,createTime");
		propSet.addAll(Arrays.asList(props.split(",")));

		//属性名称对应的汉语
		model.addAttribute("partPropertyTitleJson",
				JsonEncoder.encode(getSubMap(getPropertyTitleMap(), propSet)));
		// The same propSet limits both the title JSON above and the fields encoded for each
		// record, keeping columns and titles in step.
		model.addAttribute("objListJson", JsonEncoder.encode(result, propSet));

		//枚举值列表
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

		return view;
	}

	/**
	 * 创建AppAuthorized
	 * 
	 * @param request HttpServletRequest
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = "/create")
	public String createAppAuthorized(HttpServletRequest request, ModelMap model) {

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// No permission is checked here; the SEARCH, CREATE and UPDATE checks are in the other
		// handlers.
		String view = getView(reqInfo, formView);//参数view为添加页面路径

		//isOnPage=false时,取不到分页信息,但需要设置其他查询条件
		this.setRequestModelMap(request, model, false);

		// An empty entity gives the form something to bind to, so a single form view serves both
		// create and edit.
		AppAuthorized appAuthorized = new AppAuthorized();
		model.addAttribute("appAuthorized", appAuthorized);
		//枚举值列表
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

		//逻辑视图
		return view;
	}

	/**
	 * 保存AppAuthorized
	 * 
	 * @param request HttpServletRequest
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = "/save")
	public String saveAppAuthorized(HttpServletRequest request, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("CREATE", RESOURCE_CODE);

		AppAuthorized appAuthorized = new AppAuthorized();

		//绑定表单对象,并检验,成功则创建,失败(页面输入错误)则重新显示表单内容
		if (this.bind(request, appAuthorized, model, validator, appAuthorizedValidator).hasErrors()) {
			model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
			//逻辑视图
			return formView;//页面转发
		}
		appAuthorizedService.insert(appAuthorized);

		String sbjType = "appAuthorized";
		// The id is read after insert, so insert must have filled it in; a null id would throw a
		// NullPointerException here, after the row is stored but before the log entry.
		String sbjIden = appAuthorized.getId().toString();
		String status = "";
		String message = "OK";

		//创建成功,记录日志
		permissionHelper.writeLog("CREATE", sbjType, sbjIden, status, message);

		//成功则返回记录列表
		model.clear();//清除页面数据,避免再传到redirect之后的页面
		// model.clear() runs first because Spring would otherwise add model attributes to the
		// redirect URL.
		return this.redirectListView;
	}

	/**
	 * 显示修改AppAuthorized表单
	 * 
	 * @param request HttpServletRequest
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = {"/show" })
	public String showAppAuthorized(HttpServletRequest request, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String view = getView(reqInfo, formView);

		//获取请求参数中该对象的主键
		Integer id = reqInfo.getIntParameter("id", -1);
		// A missing or non-numeric id gives -1, so the form opens with no appAuthorized attribute;
		// an id of 5 with no stored row throws instead.
		if (id > 0) {
			AppAuthorized appAuthorized = appAuthorizedService.getById(id);
			if (appAuthorized == null) {
				//无效参数异常
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}
			model.addAttribute("appAuthorized", appAuthorized);
		}

		//在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model);//默认isOnPage为true

		//枚举值列表
		model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

		//逻辑视图
		return view;
	}

	/**
	 * 更新AppAuthorized
	 * 
	 * @param request HttpServletRequest
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = {"/update" })
	public String updateAppAuthorized(HttpServletRequest request, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);

		//获取请求参数中该对象的主键
		Integer id = reqInfo.getIntParameter("id", -1);
		// Only a positive id updates anything; otherwise the handler falls through to a plain
		// redirect with no queryParam.
		if (id > 0) {
			AppAuthorized appAuthorized = appAuthorizedService.getById(id);
			if (appAuthorized == null) {
				//无效参数异常
				throw new BusinessRuntimeException("error.param.wrong", "无效参数");
			}

			//绑定表单对象,并检验,成功则更新,失败(页面输入错误)则重新显示表单内容
			if (this.bind(request, appAuthorized, model, validator, appAuthorizedValidator)
					.hasErrors()) {
				//枚举值列表
				model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

				//逻辑视图
				return formView;
			}
			appAuthorizedService.update(appAuthorized);

			String sbjType = "appAuthorized";
			String sbjIden = id.toString();
			String status = "";
			String message = "OK";

			//更新成功,记录日志
			permissionHelper.writeLog("UPDATE", sbjType, sbjIden, status,
					message);

			//更新成功,重定向到列表页面
			model.clear();
			// queryParam is appended as given, so the list reopens with the caller's filters; when
			// it is absent the URL ends in a bare "?".
			return this.redirectListView + "?"
					+ reqInfo.getParameter("queryParam", "");
		}

		//逻辑视图
		return this.redirectListView;
	}

	/**
	 * update AppAuthorized status
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = {"/updateStatus" })
	public String updateAppAuthorizedStatus(
			HttpServletRequest request, HttpServletResponse response, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		//检测状态参数
		Integer status = reqInfo.getIntParameter("status", -1);
		// A missing status gives -1 and redirects without any change or log entry; status 0 and up
		// proceeds.
		if (status < 0) {
			model.clear();
			return this.redirectListView + "?"
					+ reqInfo.getParameter("queryParam", "");
		}

		// 在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model);//默认isOnPage为true
		// 获取选中的对象ID
		String objectIds = getObjectIds(reqInfo, model);
		// The service receives the whole model, not objectIds; the string only gates the call and
		// names the ids in the log, for example "status:1" with ids "3,4".
		if (objectIds.length() > 0) {
			appAuthorizedService.update(model);

			String message = "OK";
			//更新成功,记录日志
			permissionHelper.writeLog("UPDATE_STATUS",
					"appAuthorized", objectIds, "status:" + status, message);
		}

		model.clear();
		return this.redirectListView + "?"
				+ reqInfo.getParameter("queryParam", "");

	}

	/**
	 * audit AppAuthorized
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = {"/audit" })
	public String auditAppAuthorized(
			HttpServletRequest request, HttpServletResponse response, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		// Same flow as updateAppAuthorizedStatus but gated by the AUDIT action and logged as
		// AUDIT.
		permissionHelper.validatePermission("AUDIT", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// 检测状态参数
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0) {
			model.clear();
			return this.redirectListView + "?"
					+ reqInfo.getParameter("queryParam", "");
		}

		// 在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model);//默认isOnPage为true
		// 获取选中的对象ID
		String objectIds = getObjectIds(reqInfo, model);
		if (objectIds.length() > 0) {
			appAuthorizedService.update(model);

			String message = "OK";
			//审核成功,记录日志
			permissionHelper.writeLog("AUDIT",
					"appAuthorized", objectIds, "status:" + status, message);
		}

		model.clear();
		return this.redirectListView + "?"
				+ reqInfo.getParameter("queryParam", "");

	}

	/**
	 * delete AppAuthorized
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param model ModelMap
	 * @return AppAuthorized HTML页面
	 */
	@RequestMapping(value = {"/delete" })
	public String deleteAppAuthorized(
			HttpServletRequest request, HttpServletResponse response, ModelMap model) {

		//检验权限
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		permissionHelper.validatePermission("DELETE", RESOURCE_CODE);

		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// 在model中设置查询条件及分页信息
		this.setRequestModelMap(request, model);//默认isOnPage为true

		// 获取选中的对象ID
		String objectIds = getObjectIds(reqInfo, model);
		if (objectIds.length() > 0) {
			// Deletion is driven by the criteria in the model; with no inIdList, inIds or eqId the
			// service is not called, so nothing is deleted.
			appAuthorizedService.delete(model);

			String sbjType = "appAuthorized";
			String sbjIden = objectIds;
			String status = "";
			String message = "OK";
			//删除成功,记录日志
			permissionHelper.writeLog("DELETE", sbjType, sbjIden, status,
					message);
		}

		model.clear();
		return this.redirectListView + "?"
				+ reqInfo.getParameter("queryParam", "");

	}

	// ========== 获取列表 ==========
	/**
	 * 按查询条件分页获取列表,并放入model
	 * 
	 * @param model 查询条件和分页信息
	 * @return PageList<AppAuthorized> PageList<AppAuthorized>
	 */
	private PageList<AppAuthorized> getPageList(ModelMap model) {
		// 分页进行查询
		PageList<AppAuthorized> appAuthorizedList = appAuthorizedService.getList(model,
				Integer.parseInt(model.get("pageNo").toString()),
				Integer.parseInt(model.get("pageSize").toString()));

		// 返回给页面最新的分页信息及对象列表
		model.addAttribute("appAuthorizedList", appAuthorizedList);
		// The same list is stored under a generic name as well, alongside paging and titles, so
		// views that expect objList, pageTurn and titleMap work unchanged.
		model.addAttribute("objList", appAuthorizedList);
		model.addAttribute("pageTurn", appAuthorizedList.getPageTurn());
		model.addAttribute("titleMap", getPropertyTitleMap());

		return appAuthorizedList;
	}

	/**
	 * 参数view只能选本控制器的视图(列表、表单、json),其他值用默认视图
	 */
	private String getView(HttpRequestInfo reqInfo, String defaultView) {
		String view = reqInfo.getParameter("view", defaultView);
		// Only the three views of this controller are accepted; for example view=listView on
		// search returns the list view, while any other value falls back to the default.
		return view.equals(listView) || view.equals(formView) || view.equals(jsonView) ? view : defaultView;
	}

	/**
	 * 从 inIds或eqId中获取设置为包含集合属性或相等属性的参数值
	 * 
	 * @param reqInfo HttpRequestInfo
	 * @param model ModelMap
	 * @return 获取用逗号隔开的所有ID字符串
	 */
	private String getObjectIds(HttpRequestInfo reqInfo, ModelMap model) {
		boolean batchParam = false;
		StringBuilder objectIds = new StringBuilder();

		// Order of precedence: inIdList in the model, then inIds, then eqId; only the first one
		// found is used.
		if (model.containsKey("inIdList")) {
			objectIds.append(model.get("inIdList"));
			batchParam = true;
		} else if (!StringUtil.isEmpty(reqInfo.getParameter("inIds"))) {
			// The inIds request parameter decides this branch, but the text appended is the
			// model's inIds entry.
			objectIds.append(model.get("inIds"));
			batchParam = true;
		}

		if (batchParam) {
			// In batch mode eqId is removed from the model, so the model handed on to the service
			// carries the batch ids without a single-id condition.
			model.remove("eqId");
		} else {
			if (!StringUtil.isEmpty(reqInfo.getParameter("eqId"))) {
				// With eqId=7 and no batch ids, the result is the model's eqId value, for example
				// "7"; with nothing given it is "" and callers skip the write.
				objectIds.append(model.get("eqId"));
			}
		}
		return objectIds.toString();
	}

	/**
	 * 属性名与显示标题的对应表
	 * 
	 * @return Map<String,String> Map<String,String>
	 */
	private synchronized Map<String, String> getPropertyTitleMap() {
		// Synchronized so that concurrent requests to this controller instance build the map only
		// once; later calls return the same instance.
		if (propertyTitleMap == null) {

			propertyTitleMap = new HashMap<String, String>();
			propertyTitleMap.put("id", "id");
			propertyTitleMap.put("appKey", "appKey");
			// Keys are entity property names as used in the default props list; values are the
			// titles shown as column headers.
			propertyTitleMap.put("puserId", "UDBID");
			propertyTitleMap.put("userId", "用户ID");
			propertyTitleMap.put("userName", "用户名");
			propertyTitleMap.put("status", "状态");
			propertyTitleMap.put("createTime", "创建时间");

		}
		return propertyTitleMap;
	}

}
