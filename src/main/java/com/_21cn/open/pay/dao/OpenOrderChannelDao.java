/*
 * Data access for payment channels: inherits the generic BaseDao operations and adds a paged query
 * by filter map that returns a PageHashMap with Long keys.
 */
package com._21cn.open.pay.dao;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.entity.OpenOrderChannel;

import java.util.Map;

public interface OpenOrderChannelDao extends BaseDao<OpenOrderChannel> {

	/**
	 * 根据条件分页查询支付渠道
	 */
	PageHashMap<Long, OpenOrderChannel> selectMapByMap(Map<String, Object> filter,
			int startPage, int limit, boolean total);
}
