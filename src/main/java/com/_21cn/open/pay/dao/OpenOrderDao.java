/*
 * Data access for orders: generic BaseDao operations plus a paged, filtered query returning a
 * PageHashMap with Long keys.
 */
package com._21cn.open.pay.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.entity.OpenOrder;

import java.util.Map;

public interface OpenOrderDao extends BaseDao<OpenOrder> {

	/**
	 * 根据条件分页查询订单
	 */
	PageHashMap<Long, OpenOrder> selectMapByMap(Map<String, Object> filter,
			int startPage, int limit, boolean total);
}
