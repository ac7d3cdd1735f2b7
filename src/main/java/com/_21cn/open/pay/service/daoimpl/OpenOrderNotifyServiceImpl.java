/*
 * Spring service for order notify records over OpenOrderNotifyDao: inherited CRUD goes through
 * getBaseDao, while getMap and selectNotifyList call the DAO's own queries.
 */
package com._21cn.open.pay.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.pay.dao.OpenOrderNotifyDao;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.service.OpenOrderNotifyService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method is transactional and rolls back on any exception, so a failed DAO call
 * undoes the other writes made in the same transaction.
 */
@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
@Service("openOrderNotifyService")
public class OpenOrderNotifyServiceImpl extends BaseServiceImpl<OpenOrderNotify>
		implements OpenOrderNotifyService {

	@Autowired
	private OpenOrderNotifyDao openOrderNotifyDao;
	
	public OpenOrderNotifyDao getOpenOrderNotifyDao() {
		return openOrderNotifyDao;
	}

	@Override
	protected BaseDao<OpenOrderNotify> getBaseDao() {
		return openOrderNotifyDao;
	}

	public void setOpenOrderNotifyDao(OpenOrderNotifyDao openOrderNotifyDao) {
		this.openOrderNotifyDao = openOrderNotifyDao;
	}
	
   public PageHashMap<Integer, OpenOrderNotify> getMap(Map<String, Object> params, 
                                                   int pageNo, int pageSize, boolean isCount) {
       return openOrderNotifyDao.selectMapByMap(params, pageNo, pageSize, isCount);
   }
   
   /**
    * Always asks for page 1 with page size 100 and no total count, so callers get at most the
    * first 100 matches, however many exist.
    */
   public PageList selectNotifyList(Map<String, Object> params){
   	return openOrderNotifyDao.selectNotifyList(params, 1, 100, false);
   }

}
