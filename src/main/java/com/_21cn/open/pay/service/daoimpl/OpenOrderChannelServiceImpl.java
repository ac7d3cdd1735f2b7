/*
 * Spring service for payment channels built on OpenOrderChannelDao: BaseServiceImpl runs its
 * generic CRUD through the DAO that getBaseDao returns, and getMap passes its filter and paging
 * arguments straight to the DAO.
 */
package com._21cn.open.pay.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.pay.dao.OpenOrderChannelDao;
import com._21cn.open.pay.entity.OpenOrderChannel;
import com._21cn.open.pay.service.OpenOrderChannelService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction, joining one already open, and any exception, checked
 * or unchecked, rolls it back.
 */
@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
@Service("openOrderChannelService")
public class OpenOrderChannelServiceImpl extends BaseServiceImpl<OpenOrderChannel>
		implements OpenOrderChannelService {

	@Autowired
	private OpenOrderChannelDao openOrderChannelDao;
	
	public OpenOrderChannelDao getOpenOrderChannelDao() {
		return openOrderChannelDao;
	}

	/**
	 * The inherited methods, such as the getById that OpenOrderChannelHelper calls, reach the
	 * table through the DAO returned here.
	 */
	@Override
	protected BaseDao<OpenOrderChannel> getBaseDao() {
		return openOrderChannelDao;
	}

	public void setOpenOrderChannelDao(OpenOrderChannelDao openOrderChannelDao) {
		this.openOrderChannelDao = openOrderChannelDao;
	}
	
   public PageHashMap<Long, OpenOrderChannel> getMap(Map<String, Object> params, 
                                                   int pageNo, int pageSize, boolean isCount) {
       return openOrderChannelDao.selectMapByMap(params, pageNo, pageSize, isCount);
   }
}
