package com._21cn.open.appKey.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.entity.AppAuthorized;

import java.util.Map;

/**
 * 应用授权
 */
public interface AppAuthorizedService extends BaseService<AppAuthorized>{

	/**
	 * 根据请求参数返回PageHashMap
	 * @param map 查询参数
     * @param start 数据开始位置
     * @param limit  每页多少条数据
     * @param isCount 是否根据查询记录
	 * @return
	 */
	public PageHashMap<Integer,AppAuthorized> getMap(Map<String,Object> map,int start,int limit,boolean isCount);
	
	/**
	 * 撤销授权
	 * @param params
	 */
	public void revokeAppAuthorized(Map<String,Object> params);
}
