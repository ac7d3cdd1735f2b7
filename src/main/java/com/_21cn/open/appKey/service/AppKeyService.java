package com._21cn.open.appKey.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.appKey.entity.AppKey;

import java.util.Map;

/**
 * 应用实体
 */
public interface AppKeyService extends BaseService<AppKey>{

	/**
	 * 根据AppId查询应用信息
	 * @param appId
	 * @return
	 */
	public AppKey selectByAppId(String appId);
	
	/**
	 * 根据请求参数返回PageHashMap
	 * @param map 查询参数
     * @param start 数据开始位置
     * @param limit  每页多少条数据
     * @param isCount 是否根据查询记录
	 * @return
	 */
	public PageHashMap<Long,AppKey> getMap(Map<String,Object> map,int start,int limit,boolean isCount);
	
	/**
	 * 根据查询条件，返回已授权的应用列表
	 * @param params 查询参数
	 * @param pageNo 显示的页码
	 * @param pageSize  每页显示的记录条数
	 * @param doCount 是否统计总数
	 * @return
	 */
	public PageList selectAuthAppKeyList(Map params, int pageNo, int pageSize, boolean doCount);
}
