/*
 * Service contract for orders: base CRUD, a paged map keyed by Long, and an insert that stores an
 * order together with its notify record.
 */
package com._21cn.open.pay.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.entity.OpenOrderNotify;

import java.util.Map;

public interface OpenOrderService extends BaseService<OpenOrder>{

	public PageHashMap<Long, OpenOrder> getMap(Map<String, Object> params,
        int pageNo, int pageSize, boolean isCount);
	

	public void insert(OpenOrder openOrder, OpenOrderNotify openOrderNotify);
	
}
