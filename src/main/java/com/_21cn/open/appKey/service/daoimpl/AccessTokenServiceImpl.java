/*
 * Stores and reads access-token records through the injected AccessTokenDao, and every public
 * method runs in a transaction that joins any open one and rolls back on any Exception. getBaseDao
 * hands the same DAO to the inherited base service, so the inherited update used by
 * updateAccessToken goes through it too.
 */
package com._21cn.open.appKey.service.daoimpl;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.base.db.BaseServiceImpl;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.open.appKey.dao.AccessTokenDao;
import com._21cn.open.appKey.entity.AccessToken;
import com._21cn.open.appKey.service.AccessTokenService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, rollbackFor=Exception.class)
@Service("accessTokenService")
public class AccessTokenServiceImpl  extends BaseServiceImpl<AccessToken> implements AccessTokenService {

	/**
	 * Filled by Spring injection; the setter below can replace it.
	 */
	@Autowired
	private AccessTokenDao accessTokenDao;
	
	
	public AccessTokenDao getAccessTokenDao() {
		return accessTokenDao;
	}

	@Override
	protected BaseDao<AccessToken> getBaseDao() {
		return this.accessTokenDao;
	}

	public void setAccessTokenDao(AccessTokenDao accessTokenDao) {
		this.accessTokenDao = accessTokenDao;
	}

	@Override
	public PageHashMap<Long, AccessToken> getMap(Map<String, Object> map,
			int start, int limit, boolean isCount) {
		return accessTokenDao.selectMapByMap(map, start, limit, isCount);
	}

	@Override
	public AccessToken selectByAccessToken(String accessToken) {
		return accessTokenDao.getByAccessToken(accessToken);
	}

	@Override
	public void insertAccessToken(Integer serviceId, Integer userId,String userName, String accessToken, Integer expiresIn) {
		// Only these five fields are set on the new record, and since they are boxed, any of them
		// may arrive as null.
		AccessToken atoken = new AccessToken();
		atoken.setAccessToken(accessToken);
		atoken.setUserId(userId);
		atoken.setUserName(userName);
		atoken.setExpiresIn(expiresIn);
		atoken.setServiceId(serviceId);
		accessTokenDao.insert(atoken);
	}

	@Override
	public AccessToken selectByUserId(long userId) {
		// Returns the first row of the first page fetched, or null when nothing matches, so with
		// several tokens for one user the DAO's ordering decides which one comes back.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("eqUserId", userId);
		PageList<AccessToken> list=accessTokenDao.selectByMap(params, 1, 20);
		if(list!=null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

	

	@Override
	public int updateAccessToken(Integer id, String uaToken, Integer uaTokenExpire) {
		// eqId picks the row by id, while the other keys carry the new token, expiry and a fresh
		// modification time; the result of update is passed back.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("accessToken", uaToken);
		params.put("expiresIn", uaTokenExpire);
		params.put("modifyTime", new Date());
		params.put("eqId", id);
		return this.update(params);
	}


}
