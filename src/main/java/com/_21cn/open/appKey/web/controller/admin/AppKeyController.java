/*
 * Serves the admin pages for appKey records: listing, JSON search, create and edit forms, saving,
 * status changes, audit and delete. Every handler except create first checks a permission on
 * RESOURCE_CODE, then wraps the request in HttpRequestInfo and fills the ModelMap through the base
 * class's setRequestModelMap. Reads go through getPageList or AppKeyService.getById, and writes go
 * through AppKeyService. Each successful write is logged through PermissionHelper.writeLog, the
 * model is cleared, and the handler redirects to the list. The batch handlers pass the whole model
 * to the service, so getObjectIds decides which id entries stay in it.
 */
package com._21cn.open.appKey.web.controller.admin;

import com._21cn.component.permission.api.PermissionHelper;
import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.appKey.service.AppKeyService;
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

/**
 * 后台 appKey action方法
 */
@Controller
@RequestMapping("/admin/appKey")
public class AppKeyController extends BaseController
{
    /** appKey sevice */
    @Autowired
    private AppKeyService appKeyService;

    /** appKey validator */
    @Autowired
    @Qualifier("appKeyValidator")
    private Validator appKeyValidator;
    
    /** 资源编号，忽略contextPath；[目录]/[资源名] */
    public static final String RESOURCE_CODE = "open.e-189.21cn.com/admin/appKey";

    /** 属性名称映射，用于显示字段名称与内部属性名称映射 */
    private Map<String, String> propertyTitleMap = null;

    /**
     * 构造函数 
     */
    public AppKeyController()
    {
        super("/admin/appKey", "/admin/appKey");
    }

    /**
     * @return the appKeyService
     */
    public AppKeyService getAppKeyService()
    {
        return appKeyService;
    }

    /**
     * @param appKeyService the appKeyService to set
     */
    public void setAppKeyService(AppKeyService appKeyService)
    {
        this.appKeyService = appKeyService;
    }

    /**
     * @return the appKeyValidator
     */
    public Validator getAppKeyValidator()
    {
        return appKeyValidator;
    }

    /**
     * @param appKeyValidator the appKeyValidator to set
     */
    public void setAppKeyValidator(Validator appKeyValidator)
    {
        this.appKeyValidator = appKeyValidator;
    }

    /**
     * 返回列表页面（full view）.
     * @param request
     * @param response
     * @param model
     * @return view
     */
    @RequestMapping("/list")
    public String listAppKey(HttpServletRequest request,
        HttpServletResponse response,
        ModelMap model)
    {

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        // The permission check runs before any request data is read or any model entry is set.
        permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

        HttpRequestInfo reqInfo = new HttpRequestInfo(request);
        // A "view" parameter may switch the page to the form or JSON view, but getView limits it
        // to this controller's three views.
        String view = getView(reqInfo, listView);

        setRequestModelMap(request, model, true);
        // 状态列表，所有的状态筛选框以此为准
        model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
        // The same status map goes out twice: once as an object for server-side rendering and once
        // as JSON text.
        model.addAttribute("statusMapJson", JsonEncoder.encode(FormSelectLoader.getStatusMap()));

        return view;
    }

    /**
     * 搜索列表（json view）.
     * @param request
     * @param response
     * @param model
     * @return view
     */
    @RequestMapping("/search")
    public String searchAppKey(HttpServletRequest request,
        HttpServletResponse response,
        ModelMap model)
    {

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

        HttpRequestInfo reqInfo = new HttpRequestInfo(request);
        String view = getView(reqInfo, jsonView);

        setRequestModelMap(request, model, true);

        // getPageList parses pageNo and pageSize from the model, so both entries must be present
        // by this point.
        PageList<AppKey> result = getPageList(model);

        // 只输出请求中列出的属性
        Set<String> propSet = new HashSet<String>();
        // Property names are split on commas with no trimming, so "id,status" yields
        // {"id","status"}, while "id, status" yields " status", which matches no property.
        String props = reqInfo.getParameter("props", "id,serviceId,appKey,appSecret,status,appType,appName,redirectUri,notifyUrl");
        propSet.addAll(Arrays.asList(props.split(",")));
        model.addAttribute("partPropertyTitleJson", JsonEncoder.encode(getSubMap(getPropertyTitleMap(), propSet)));
        // The same property set narrows both the title map and the encoded list, so the JSON
        // carries only the requested columns.
        model.addAttribute("objListJson", JsonEncoder.encode(result, propSet));
        
        // 状态列表，所有的状态筛选框以此为准
        model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

        return view;
    }

    /**
     * 创建页面.
     * @param request
     * @param model
     * @return view
     */
    @RequestMapping("/create")
    public String createAppKey(HttpServletRequest request, ModelMap model)
    {
        HttpRequestInfo reqInfo = new HttpRequestInfo(request);
        String view = getView(reqInfo, formView);

        setRequestModelMap(request, model, false);

        // A blank AppKey gives the form an object to render with no stored values.
        AppKey appKey = new AppKey();
        model.addAttribute("appKey", appKey);
        
        // 状态列表，所有的状态筛选框以此为准
        model.addAttribute("statusMap", FormSelectLoader.getStatusMap());

        return view;
    }

    /**
     * 保存新建对象（full view）.
     * @param request
     * @param model
     * @return view
     */
    @RequestMapping("/save")
    public String saveAppKey(HttpServletRequest request, ModelMap model)
    {

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.validatePermission("CREATE", RESOURCE_CODE);

        AppKey appKey = new AppKey();
        // The generic validator runs first, then appKeyValidator. Any error from either stops the
        // insert.
        if (bind(request, appKey, model, new Validator[] { validator, appKeyValidator }).hasErrors())
        {
            
            // 状态列表，所有的状态筛选框以此为准
            model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
        	
            // On a validation failure the form view is returned directly instead of through
            // getView, with the status map restored for the select boxes.
            return formView;
        }

        appKeyService.insert(appKey);

        // The id is read after insert, so insert must have set it on the entity; otherwise
        // toString on a null id throws.
        permissionHelper.writeLog("CREATE", "appKey", appKey.getId().toString(), "", "OK");

        // Clearing the model keeps its entries from being carried along on the redirect.
        model.clear();

        return redirectListView;
    }

    /**
     * 显示详情查看/编辑界面.
     * @param request
     * @param model
     * @return view
     */
    @RequestMapping("/show")
    public String showAppKey(HttpServletRequest request, ModelMap model)
    {

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.validatePermission("SEARCH", RESOURCE_CODE);

        HttpRequestInfo reqInfo = new HttpRequestInfo(request);
        String view = getView(reqInfo, formView);

        // A missing or non-numeric id falls back to -1.
        Long id = reqInfo.getLongParameter("id", -1l);

        // An id of zero or less shows an empty form with no appKey entry. A positive id must
        // exist, or the request fails.
        if (id > 0)
        {
            AppKey appKey = appKeyService.getById(id);
            if (appKey == null)
            {
                throw new BusinessRuntimeException("error.param.wrong", "无效参数"); //错误，该对象不存在
            }
            model.addAttribute("appKey", appKey);
        }

        // This two-argument overload runs after the appKey entry is added to the model.
        setRequestModelMap(request, model);

        
        // 状态列表，所有的状态筛选框以此为准
        model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
        
        return view;
    }

    /**
     * 保存所做的修改.
     * @param request
     * @param model
     * @return view
     */
    @RequestMapping("/update")
    public String updateAppKey(HttpServletRequest request, ModelMap model)
    {

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);

        HttpRequestInfo reqInfo = new HttpRequestInfo(request);

        // Only a positive id leads to a load and a save. Otherwise the handler redirects to the
        // list and changes nothing.
        Long id = reqInfo.getLongParameter("id", -1l);

        if (id > 0)
        {
            AppKey appKey = appKeyService.getById(id);
            if (appKey == null)
            {
                throw new BusinessRuntimeException("error.param.wrong", "无效参数"); //错误，该对象不存在
            }

            // Request values are bound onto the loaded record, not onto a fresh object, and the
            // same two validators run as on save.
            if (bind(request, appKey, model, new Validator[] { validator, appKeyValidator }).hasErrors())
            {
                
                // 状态列表，所有的状态筛选框以此为准
                model.addAttribute("statusMap", FormSelectLoader.getStatusMap());
                
                return formView;
            }

            appKeyService.update(appKey);

            permissionHelper.writeLog("UPDATE", "appKey", id.toString(), "", "OK");

            model.clear();

            // The caller's list query string is kept. For example, queryParam "pageNo=2" gives
            // redirectListView + "?pageNo=2". With no queryParam the URL ends in a bare "?".
            return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
        }

        return redirectListView;
    }

	/**
	 * 更新状态
	 * @param request
	 * @param response
	 * @param model
	 * @return view
	 */
	@RequestMapping("/updateStatus")
	public String updateAppKeyStatus(HttpServletRequest request, HttpServletResponse response, ModelMap model)
	{
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		//权限验证
		permissionHelper.validatePermission("UPDATE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		
		// A missing status defaults to -1. Like any negative value, it ends the request with a
		// redirect and no update.
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0)
		{
			model.clear();
			return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
		}
		
		setRequestModelMap(request, model);
		
		// An empty id string means nothing was selected, so no update runs and nothing is logged.
		String objectIds = getObjectIds(reqInfo, model);
		
		if (objectIds.length() > 0)
		{
            // The whole request model is handed to the service as update input, including status
            // and the id entries that getObjectIds left in place.
            appKeyService.update(model);

			// The log records the joined ids and the new status, for example "status:1".
			permissionHelper.writeLog("UPDATE_STATUS", "appKey", objectIds, "status:" + status, "OK");
		}

		model.clear();

		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
    }

	/**
	 * 审核
	 * @param request
	 * @param response
	 * @param model
	 * @return view
	 */
	@RequestMapping("/audit")
	public String auditAppKey(HttpServletRequest request, HttpServletResponse response, ModelMap model)
	{
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		//权限验证
		permissionHelper.validatePermission("AUDIT", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		
		// The flow matches updateAppKeyStatus step for step. Only the required permission and the
		// log action differ (AUDIT).
		Integer status = reqInfo.getIntParameter("status", -1);
		if (status < 0)
		{
			model.clear();
			return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
		}
		
		setRequestModelMap(request, model);
		
		String objectIds = getObjectIds(reqInfo, model);
		
		if (objectIds.length() > 0)
		{
            appKeyService.update(model);

			permissionHelper.writeLog("AUDIT", "appKey", objectIds, "status:" + status, "OK");
		}

		model.clear();

		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
    }
	
	/**
	 * 删除
	 * @param request
	 * @param response
	 * @param model
	 * @return view
	 */
	@RequestMapping("/delete")
	public String deleteAppKey(HttpServletRequest request, HttpServletResponse response, ModelMap model)
	{
		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		//权限验证
		permissionHelper.validatePermission("DELETE", RESOURCE_CODE);
		
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		
		setRequestModelMap(request, model);

		// Delete takes no status parameter. Any non-empty id selection from the model is passed to
		// the service.
		String objectIds = getObjectIds(reqInfo, model);
		
		if (objectIds.length() > 0)
		{
            // Deletion is driven by the model's id entries, not by the returned string, which is
            // used only for the log.
            appKeyService.delete(model);

			permissionHelper.writeLog("DELETE", "appKey", objectIds, "", "OK");
		}
		
		model.clear();

		return redirectListView + "?" + reqInfo.getParameter("queryParam", "");
    }
	
    /* ******************* private functions **************************** */
    /**
     * 查询列表
     * @param model
     * @return PageList<AppKey>
     */
    private PageList<AppKey> getPageList(ModelMap model)
    {
        // pageNo and pageSize are parsed from the model's string form. A missing entry throws
        // NullPointerException, and a non-numeric one throws NumberFormatException.
        PageList<AppKey> appKeyList = appKeyService.getList(model,
            Integer.parseInt(model.get("pageNo").toString()),
            Integer.parseInt(model.get("pageSize").toString()));
        model.addAttribute("appKeyList", appKeyList);
        //设置objList
        model.addAttribute("objList", appKeyList);
        model.addAttribute("pageTurn", appKeyList.getPageTurn());
        model.addAttribute("titleMap", getPropertyTitleMap());
        return appKeyList;
    }
    
    /**
     * 参数view只能选本控制器的视图(列表、表单、json),其他值用默认视图
     */
    private String getView(HttpRequestInfo reqInfo, String defaultView)
    {
        String view = reqInfo.getParameter("view", defaultView);
        // Only the controller's list, form or JSON view is accepted. Any other value, such as an
        // arbitrary path, falls back to defaultView.
        return view.equals(listView) || view.equals(formView) || view.equals(jsonView) ? view : defaultView;
    }

    /**
     * 获取对象ID
     * @param reqInfo
     * @param model
     * @return String
     */
    private String getObjectIds(HttpRequestInfo reqInfo, ModelMap model)
    {
    	// batchParam records whether a batch id list was found, so that a single eqId is then
    	// ignored.
    	boolean batchParam = false;
		StringBuilder objectIds = new StringBuilder();
		
		// An "inIdList" entry in the model takes precedence over every other id source.
		if (model.containsKey("inIdList"))
		{
			objectIds.append(model.get("inIdList"));
			
			batchParam = true;
		}
		else if (!StringUtil.isEmpty(reqInfo.getParameter("inIds")))
		{
			// The presence check reads the request parameter "inIds", but the value appended is
			// the model's "inIds" entry.
			objectIds.append(model.get("inIds"));
			
			batchParam = true;
		}
		
		if (batchParam)
		{
			// With batch ids present, eqId is removed from the model, so the service sees only the
			// batch selection.
			model.remove("eqId");
		}
		else if (!StringUtil.isEmpty(reqInfo.getParameter("eqId")))
		{
			// Example: with no batch ids and eqId=7, the result is "7". With none of the three ids
			// present, the result is "" and callers skip the write.
			objectIds.append(model.get("eqId"));
		}
		
		return objectIds.toString();
    }

    /**
     * 获取属性名称对应表
     */
    private synchronized Map<String, String> getPropertyTitleMap()
    {
        // The map is built once on first use. The method is synchronized, so concurrent requests
        // on the shared controller never see it half filled.
        if (propertyTitleMap == null)
        {
            propertyTitleMap = new HashMap<String, String>();

            // The keys match the default "props" list in searchAppKey, so every default column has
            // a display title.
            propertyTitleMap.put("id", "id");
            propertyTitleMap.put("serviceId", "serviceId");
            propertyTitleMap.put("appKey", "appKey");
            propertyTitleMap.put("appSecret", "密钥");
            propertyTitleMap.put("status", "状态");
            propertyTitleMap.put("appType", "应用类型");
            propertyTitleMap.put("appName", "应用名称");
            propertyTitleMap.put("redirectUri", "返回地址");
            propertyTitleMap.put("notifyUrl", "通知地址");
        }

        return propertyTitleMap;
    }

}
