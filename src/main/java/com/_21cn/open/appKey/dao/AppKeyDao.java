/*
 * Declares app-key record queries on top of BaseDao: a lookup by app id, a filtered paged map
 * keyed by Long id, and a paged list of authorized keys.
 */
package com._21cn.open.appKey.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.appKey.entity.AppKey;

import java.util.Map;

public interface AppKeyDao extends BaseDao<AppKey> {
	
	AppKey selectByAppId(String appId);

	/**
	 * 获取key列表
	 */
	PageHashMap<Long, AppKey> selectMapByMap(Map<String, Object> filter,
			int startPage, int limit, boolean total);

	/**
	 * 获取已授权的key列表
	 */
	PageList selectAuthAppKeyList(Map params, int page, int limit, boolean direction) ;
	
}
