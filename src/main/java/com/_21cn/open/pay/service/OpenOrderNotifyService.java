/*
 * Service contract for order notify records: base CRUD, a paged map keyed by Integer, and
 * selectNotifyList, which the implementation caps at 100 rows.
 */
package com._21cn.open.pay.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.pay.entity.OpenOrderNotify;

import java.util.Map;

public interface OpenOrderNotifyService extends BaseService<OpenOrderNotify>{

	public PageHashMap<Integer, OpenOrderNotify> getMap(Map<String, Object> params,
        int pageNo, int pageSize, boolean isCount);
	
	public PageList selectNotifyList(Map<String, Object> params);
}
