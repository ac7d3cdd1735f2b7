/*
 * Implements the app-authorization paged query with iBATIS through BaseDaoIbatis, using mapped
 * statements in the T_OPEN_APP_AUTHORIZED namespace.
 */
package com._21cn.open.appKey.dao.ibatis;

import com._21cn.framework.base.db.ibatis.BaseDaoIbatis;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.dao.AppAuthorizedDao;
import com._21cn.open.appKey.entity.AppAuthorized;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository("appAuthorizedDao")
public class AppAuthorizedDaoImpl extends BaseDaoIbatis<AppAuthorized> implements
		AppAuthorizedDao {

	public AppAuthorizedDaoImpl() {
		this.setNameSpace("T_OPEN_APP_AUTHORIZED");
	}

	/**
	 * Injects the sqlMapClient bean into the base class, which the paged query below needs.
	 */
	@Required
	@Autowired
	@Qualifier("sqlMapClient")
	public void setSqlMapClientAutowired(SqlMapClient sqlMapClient) {
		super.setSqlMapClient(sqlMapClient);
	}

	public PageHashMap<Integer, AppAuthorized> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total) {
		// Runs T_OPEN_APP_AUTHORIZED.selectByMap with the filter map and pages it by startPage and
		// limit. It passes the total flag through unchanged and keys each row by its id column,
		// which has to fit the map's Integer key type.
		return queryforPageMap(
				this.getNameSpace() + ".selectByMap", filter, startPage, limit,
				total, "id");
	}

}
