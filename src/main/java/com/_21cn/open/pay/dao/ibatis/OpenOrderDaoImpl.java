/*
 * iBATIS implementation of the order DAO, registered with Spring as openOrderDao, using the
 * T_OPEN_ORDER namespace and the injected sqlMapClient bean.
 */
package com._21cn.open.pay.dao.ibatis;

import com._21cn.framework.base.db.ibatis.BaseDaoIbatis;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.dao.OpenOrderDao;
import com._21cn.open.pay.entity.OpenOrder;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository("openOrderDao")
public class OpenOrderDaoImpl extends BaseDaoIbatis<OpenOrder> implements OpenOrderDao {

	public OpenOrderDaoImpl() {
		// The statement ids used by this class are built from this namespace, so it must match the
		// SQL map.
		this.setNameSpace("T_OPEN_ORDER");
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

	public PageHashMap<Long, OpenOrder> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total) {
		// Resolves T_OPEN_ORDER.selectByMap and passes "id", the entity's key property, along with
		// the paging arguments.
		return queryforPageMap(this.getNameSpace() + ".selectByMap", filter, startPage, limit, total, "id");
	}
}
