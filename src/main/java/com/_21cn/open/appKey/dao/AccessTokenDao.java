/*
 * Declares access-token record queries on top of BaseDao: a filtered paged map keyed by Long id,
 * and a single-record lookup by token string.
 */
package com._21cn.open.appKey.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.entity.AccessToken;

import java.util.Map;

public interface AccessTokenDao extends BaseDao<AccessToken> {

	/**
	 * 根据条件分页查询access token
	 */
	PageHashMap<Long, AccessToken> selectMapByMap(Map<String, Object> filter,
			int startPage, int limit, boolean total);

	AccessToken getByAccessToken(String access_token);

}
