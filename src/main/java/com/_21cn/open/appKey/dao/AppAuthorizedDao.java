/*
 * Declares app-authorization record queries on top of BaseDao, adding only a filtered paged lookup
 * whose map is keyed by Integer id.
 */
package com._21cn.open.appKey.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.entity.AppAuthorized;

import java.util.Map;

public interface AppAuthorizedDao extends BaseDao<AppAuthorized> {

	/**
	 * 根据条件分页查询应用授权记录
	 */
	PageHashMap<Integer, AppAuthorized> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total);

}
