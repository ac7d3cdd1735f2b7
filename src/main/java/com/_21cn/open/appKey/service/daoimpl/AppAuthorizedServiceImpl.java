/*
 * Authorization-record service that hands paged map queries and revocation updates straight to the
 * injected AppAuthorizedDao. getBaseDao also exposes that DAO to the inherited base methods such
 * as getList, all inside a transaction rolled back on any Exception.
 */
package com._21cn.open.appKey.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.dao.AppAuthorizedDao;
import com._21cn.open.appKey.entity.AppAuthorized;
import com._21cn.open.appKey.service.AppAuthorizedService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用授权
 */
@Transactional(propagation = Propagation.REQUIRED, rollbackFor=Exception.class)
@Service("appAuthorizedService")
public class AppAuthorizedServiceImpl extends BaseServiceImpl<AppAuthorized> implements AppAuthorizedService {

	@Autowired
	private AppAuthorizedDao appAuthorizedDao;

	public AppAuthorizedDao getAppAuthorizedDao() {
		return appAuthorizedDao;
	}
	@Override
	protected BaseDao<AppAuthorized> getBaseDao() {
		return this.appAuthorizedDao;
	}
	public void setAppAuthorizedDao(AppAuthorizedDao appAuthorizedDao) {
		this.appAuthorizedDao = appAuthorizedDao;
	}

	@Override
	public PageHashMap<Integer, AppAuthorized> getMap(Map<String, Object> map,
			int start, int limit, boolean isCount) {
		return appAuthorizedDao.selectMapByMap(map, start, limit, isCount);
	}

	@Override
	public void revokeAppAuthorized(Map<String, Object> params) {
		// The map is passed unchanged, so the caller decides both which rows match and what is
		// written; AppAuthorizedHelper supplies user and app-key filters plus the revoked status.
		appAuthorizedDao.updateByMap(params);
	}
	
	
}
