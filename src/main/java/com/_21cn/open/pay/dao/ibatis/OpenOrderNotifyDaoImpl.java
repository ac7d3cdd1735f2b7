/*
 * iBATIS implementation of the order notification DAO, registered with Spring as
 * openOrderNotifyDao. Both queries resolve statements under the T_OPEN_ORDER_NOTIFY namespace
 * through the injected sqlMapClient bean.
 */
package com._21cn.open.pay.dao.ibatis;

import com._21cn.framework.base.db.ibatis.BaseDaoIbatis;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.pay.dao.OpenOrderNotifyDao;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository("openOrderNotifyDao")
public class OpenOrderNotifyDaoImpl extends BaseDaoIbatis<OpenOrderNotify> implements OpenOrderNotifyDao {

	public OpenOrderNotifyDaoImpl() {
		// Both query methods prefix their statement ids with this namespace.
		this.setNameSpace("T_OPEN_ORDER_NOTIFY");
	}

	/**
	 * Spring fails at startup if the sqlMapClient bean is not injected here.
	 */
	@Required
	@Autowired
	@Qualifier("sqlMapClient")
	public void setSqlMapClientAutowired(SqlMapClient sqlMapClient) {
		super.setSqlMapClient(sqlMapClient);
	}

	public PageHashMap<Integer, OpenOrderNotify> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total) {
		// Resolves T_OPEN_ORDER_NOTIFY.selectByMap with "id" as the key property.
		return queryforPageMap(this.getNameSpace() + ".selectByMap", filter, startPage, limit, total, "id");
	}

	public PageList selectNotifyList(Map<String, Object> params, int pageNo, int pageSize, boolean doCount) {
		// Resolves T_OPEN_ORDER_NOTIFY.selectNotifyList and returns a PageList; doCount is passed
		// through so the caller decides whether a total count is also run.
		return queryforPageList(this.getNameSpace() + ".selectNotifyList", params, pageNo, pageSize, doCount);
	}
}
