/*
 * Implements the app-key queries with iBATIS through BaseDaoIbatis. Each method runs a mapped
 * statement in the T_OPEN_APP_KEY namespace.
 */
package com._21cn.open.appKey.dao.ibatis;

import com._21cn.framework.base.db.ibatis.BaseDaoIbatis;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.appKey.dao.AppKeyDao;
import com._21cn.open.appKey.entity.AppKey;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository("appKeyDao")
public class AppKeyDaoImpl extends BaseDaoIbatis<AppKey> implements AppKeyDao {

	public AppKeyDaoImpl() {
		this.setNameSpace("T_OPEN_APP_KEY");
	}

	/**
	 * Injects the sqlMapClient bean into the base class for the queries below.
	 */
	@Required
	@Autowired
	@Qualifier("sqlMapClient")
	public void setSqlMapClientAutowired(SqlMapClient sqlMapClient) {
		super.setSqlMapClient(sqlMapClient);
	}
	public PageHashMap<Long, AppKey> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total) {
		return queryforPageMap(this.getNameSpace() + ".selectByMap", filter, startPage, limit, total, "id");
	}
	
	public AppKey selectByAppId(String appId){
		// Returns the single row that selectByAppId maps for this appId, or null when no row
		// matches.
		return (AppKey)getSqlMapClientTemplate().queryForObject(this.getNameSpace()+".selectByAppId", appId);
	}

	public PageList selectAuthAppKeyList(Map params, int pageNo, int pageSize, boolean doCount) {
		// The boolean is handed on unchanged as the last argument of queryforPageList, together
		// with the page number and page size.
		return queryforPageList(this.getNameSpace()+".selectAuthAppKeyList", params, pageNo, pageSize, doCount);
	}

}
