/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the base of the project's controllers (view names, request-to-model copy, binding).
 */
package com._21cn.framework.web.controller;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.ServletRequestDataBinder;

public abstract class BaseController
{
    /** 默认每页记录数 */
    public static final int DEFAULT_PAGE_SIZE = 20;

    protected String listView;
    protected String formView;
    protected String jsonView;
    protected String redirectListView;

    /** 通用校验器，为 null 时跳过 */
    protected Validator validator;

    /**
     * @param viewBase 视图目录，如 /admin/appKey
     * @param urlBase 请求地址前缀，如 /admin/appKey
     */
    public BaseController(String viewBase, String urlBase)
    {
        listView = viewBase + "/list";
        formView = viewBase + "/form";
        jsonView = "/common/json";
        redirectListView = "redirect:" + urlBase + "/list.do";
    }

    protected void setRequestModelMap(HttpServletRequest request, ModelMap model)
    {
        setRequestModelMap(request, model, false);
    }

    /**
     * 把请求参数复制到 model；inIds=1,2 另存为 inIdList；isOnPage 时补上 pageNo/pageSize
     */
    protected void setRequestModelMap(HttpServletRequest request, ModelMap model, boolean isOnPage)
    {
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement();
            String value = request.getParameter(name);
            if (value != null && value.trim().length() > 0)
            {
                model.addAttribute(name, value.trim());
            }
        }
        if (model.containsKey("inIds"))
        {
            List<Long> idList = new ArrayList<Long>();
            for (String id : StringUtils.commaDelimitedListToStringArray(model.get("inIds").toString()))
            {
                if (id.trim().length() > 0)
                {
                    idList.add(Long.valueOf(id.trim()));
                }
            }
            model.addAttribute("inIdList", idList);
        }
        if (isOnPage)
        {
            model.addAttribute("pageNo", positive(model.get("pageNo"), 1));
            model.addAttribute("pageSize", positive(model.get("pageSize"), DEFAULT_PAGE_SIZE));
        }
    }

    private static int positive(Object value, int defaultValue)
    {
        try
        {
            int i = Integer.parseInt(String.valueOf(value));
            return i > 0 ? i : defaultValue;
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * 把请求绑定到 target 并校验；target 与校验结果放入 model，供表单页显示
     */
    protected BindingResult bind(HttpServletRequest request, Object target, ModelMap model, Validator... validators)
    {
        String name = StringUtils.uncapitalize(target.getClass().getSimpleName());
        ServletRequestDataBinder binder = new ServletRequestDataBinder(target, name);
        binder.registerCustomEditor(Date.class, new DateEditor());
        binder.bind(request);
        BindingResult result = binder.getBindingResult();
        for (Validator v : validators)
        {
            if (v != null && v.supports(target.getClass()))
            {
                v.validate(target, result);
            }
        }
        model.addAllAttributes(result.getModel());
        return result;
    }

    protected Map<String, String> getSubMap(Map<String, String> map, Set<String> keys)
    {
        Map<String, String> sub = new HashMap<String, String>();
        for (String key : keys)
        {
            if (map.containsKey(key))
            {
                sub.put(key, map.get(key));
            }
        }
        return sub;
    }

    /** 日期输入：yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd，空值为 null */
    private static class DateEditor extends PropertyEditorSupport
    {
        @Override
        public void setAsText(String text)
        {
            if (text == null || text.trim().length() == 0)
            {
                setValue(null);
                return;
            }
            String pattern = text.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            try
            {
                setValue(new SimpleDateFormat(pattern).parse(text.trim()));
            }
            catch (ParseException e)
            {
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        @Override
        public String getAsText()
        {
            Date date = (Date) getValue();
            return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }
    }
}
