/*
 * Application-key service that forwards lookups by app id, paged map queries and the
 * authorized-app listing to the injected AppKeyDao, inside a transaction rolled back on any
 * Exception.
 */
package com._21cn.open.appKey.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.appKey.dao.AppKeyDao;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.appKey.service.AppKeyService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用实体
 */
@Transactional(propagation = Propagation.REQUIRED, rollbackFor=Exception.class)
@Service("appKeyService")
public class AppKeyServiceImpl extends BaseServiceImpl<AppKey> implements AppKeyService {

	@Autowired
	private AppKeyDao appKeyDao;
	
	
	public AppKeyDao getAppKeyDao() {
		return appKeyDao;
	}

	@Override
	protected BaseDao<AppKey> getBaseDao() {
		return this.appKeyDao;
	}

	public void setAppKeyDao(AppKeyDao appKeyDao) {
		this.appKeyDao = appKeyDao;
	}

	@Override
	public PageHashMap<Long, AppKey> getMap(Map<String, Object> map,
			int start, int limit, boolean isCount) {
		return appKeyDao.selectMapByMap(map, start, limit, isCount);
	}

	@Override
	public AppKey selectByAppId(String appKey) {
		// Any failure in the DAO call is logged, its stack trace printed and null returned, so
		// callers cannot tell a failed query from an unknown app id.
		try{
			return appKeyDao.selectByAppId(appKey);
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public PageList<AppKey> selectAuthAppKeyList(Map params, int pageNo,
			int pageSize, boolean doCount) {
		// Parameters go through as they are; AppAuthorizedHelper calls this with page 1, size 100
		// and no count.
		return appKeyDao.selectAuthAppKeyList(params, pageNo, pageSize, doCount);
	}
}
