package com._21cn.open.appKey.service;

import com._21cn.framework.base.db.BaseService;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.entity.AccessToken;

import java.util.Map;

/**
 * Token records for users. Note that insertAccessToken takes an Integer userId, while
 * selectByUserId takes a long.
 */
public interface AccessTokenService extends BaseService<AccessToken>{

	/**
	 * Returns matching tokens keyed by Long. start and limit page the query, and isCount also asks
	 * for a total.
	 */
	public PageHashMap<Long,AccessToken> getMap(Map<String,Object> map,int start,int limit,boolean isCount);
	
	/**
	 * 根据AccessToken查询信息
	 * @param accessToken
	 * @return
	 */
	public AccessToken selectByAccessToken(String accessToken);
	
	/***
	 * 插入新的uaToken
	 * @param serviceId
	 * @param userId
	 * @param userName
	 * @param uaToken
	 * @param expiresIn
	 */
	public void insertAccessToken(Integer serviceId, Integer userId , String userName , String uaToken , Integer expiresIn);
	
	/***
	 * 根据用户Id查询AccessToken
	 * @param userId
	 * @return
	 */
	public AccessToken selectByUserId(long userId);
	
	/***
	 * 更新AccessToken信息
	 * @param id
	 * @param uaToken
	 * @param uaExpire
	 */
	public int updateAccessToken(Integer id , String uaToken , Integer uaExpire);
}
