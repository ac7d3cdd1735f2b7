/*
 * Data access for order notifications: generic BaseDao operations, a filtered paged query
 * returning a PageHashMap with Integer keys, and a paged query that returns a PageList of records
 * due another notification.
 */
package com._21cn.open.pay.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.pay.entity.OpenOrderNotify;

import java.util.Map;

public interface OpenOrderNotifyDao extends BaseDao<OpenOrderNotify> {

	/**
	 * 根据条件分页查询订单通知
	 */
	PageHashMap<Integer, OpenOrderNotify> selectMapByMap(Map<String, Object> filter,
			int startPage, int limit, boolean total);

	/**
	 * 查询需要重新通知的记录（订单已支付、未通知成功）
	 */
	PageList selectNotifyList(Map<String, Object> params, int pageNo, int pageSize, boolean doCount);
}
