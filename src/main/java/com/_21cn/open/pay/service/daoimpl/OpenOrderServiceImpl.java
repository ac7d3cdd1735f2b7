/*
 * Spring service for orders: besides the inherited CRUD and the paged getMap, it stores an order
 * and its notify record in one transaction, using a second injected DAO for the notify row.
 */
package com._21cn.open.pay.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.dao.OpenOrderDao;
import com._21cn.open.pay.dao.OpenOrderNotifyDao;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.service.OpenOrderService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
@Service("openOrderService")
public class OpenOrderServiceImpl extends BaseServiceImpl<OpenOrder>
		implements OpenOrderService {

	@Autowired
	private OpenOrderDao openOrderDao;
	/**
	 * Used only by insert(order, notify) to write the notify row alongside the order.
	 */
	@Autowired
	private OpenOrderNotifyDao openOrderNotifyDao;
	
	public OpenOrderDao getOpenOrderDao() {
		return openOrderDao;
	}

	@Override
	protected BaseDao<OpenOrder> getBaseDao() {
		return openOrderDao;
	}

	public void setOpenOrderDao(OpenOrderDao openOrderDao) {
		this.openOrderDao = openOrderDao;
	}
	
   public PageHashMap<Long, OpenOrder> getMap(Map<String, Object> params, 
                                                   int pageNo, int pageSize, boolean isCount) {
       return openOrderDao.selectMapByMap(params, pageNo, pageSize, isCount);
   }

public void insert(OpenOrder openOrder, OpenOrderNotify openOrderNotify) {
	// The notify row is written first, and both writes share the class-level transaction, so if
	// the order insert throws, the notify row is rolled back as well.
	openOrderNotifyDao.insert(openOrderNotify);
	super.insert(openOrder);
}
   
}
