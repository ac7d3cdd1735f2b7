/*
 * Service contract for payment channels: the base CRUD from BaseService plus a paged lookup
 * returning channels keyed by Long.
 */
package com._21cn.open.pay.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.entity.OpenOrderChannel;

import java.util.Map;

public interface OpenOrderChannelService extends BaseService<OpenOrderChannel>{

	public PageHashMap<Long, OpenOrderChannel> getMap(Map<String, Object> params,
        int pageNo, int pageSize, boolean isCount);
	
}
