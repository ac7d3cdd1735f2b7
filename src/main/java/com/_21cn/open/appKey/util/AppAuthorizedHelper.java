/*
 * Answers authorization questions for a user and an app key by building filter maps for
 * AppAuthorizedService and AppKeyService. Each method picks the user the same way: userId when
 * positive, otherwise puserId when positive, otherwise it stops at once and returns false, null or
 * nothing without querying.
 */
package com._21cn.open.appKey.util;

import com._21cn.open.appKey.entity.AppAuthorized;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.appKey.service.AppAuthorizedService;
import com._21cn.open.appKey.service.AppKeyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AppAuthorizedHelper {

	@Autowired
	private AppAuthorizedService appAuthorizedService;
	@Autowired
	private AppKeyService appKeyService;
	
	/**
	 * 验证用户是否授权应用
	 * @param userId
	 * @param appId
	 * @return
	 */
	public boolean isAppAuthorizedForApp(long userId, long puserId, String appId){
		// For example, userId 0 and puserId 7 give eqPuserId 7, while userId 3 ignores puserId
		// entirely.
		Map<String,Object> params = new HashMap<String,Object>();
		//授权用户Id
		if(userId>0){
			params.put("eqUserId",userId);
		}else{
			if(puserId>0){
				params.put("eqPuserId",puserId);
			}else{
				return false;
			}
		}
		//应用名
		params.put("eqAppKey",appId);
		//授权状态normal
		params.put("eqStatus",AppConstants.STATUS_APP_AUTHORIZED_NOMAL);
		// One row of page 1 is enough to prove an active authorization exists, and the count query
		// is skipped.
		List<AppAuthorized> appAuthorizedList=appAuthorizedService.getList(params, 1, 1, false);
		if(appAuthorizedList!=null && appAuthorizedList.size()>=1){
			return true;
		}
		return false;
	}
	
	public List<AppKey> getAuthAppKeyList(long userId, long pUserId){
		Map<String,Object> params = new HashMap<String,Object>();
		//授权用户Id
		if(userId>0){
			params.put("eqUserId",userId);
		}else{
			if(pUserId>0){
				params.put("eqPuserId",pUserId);
			}else{
				return null;
			}
		}
		//授权状态normal
		params.put("eqAuthNormal",AppConstants.STATUS_APP_AUTHORIZED_NOMAL);
		// Here the active-status filter goes under eqAuthNormal, and only the first 100 apps are
		// returned.
		List<AppKey> appkeyList=appKeyService.selectAuthAppKeyList(params, 1, 100, false);
		return appkeyList;
	}
	
	/**
	 * 撤销授权
	 * @param userId
	 * @param appKey
	 */
	public void revokeAppAuthorized(long userId,long puserId, String appKey){
		Map<String,Object> params = new HashMap<String,Object>();
		//授权用户Id
		if(userId>0){
			params.put("eqUserId",userId);
		}else{
			if(puserId>0){
				params.put("eqPuserId",puserId);
			}else{
				return;
			}
		}
		//应用key
		params.put("eqAppKey",appKey);
		//状态
		params.put("status",AppConstants.STATUS_APP_AUTHORIZED_ABOLISH);
		appAuthorizedService.revokeAppAuthorized(params);
	}
	public AppAuthorized getAppAuthorized(long userId, long puserId, String appId){
		Map<String,Object> params = new HashMap<String,Object>();
		//授权用户Id
		if(userId>0){
			params.put("eqUserId",userId);
		}else{
			if(puserId>0){
				params.put("eqPuserId",puserId);
			}else{
				return null;
			}
		}
		//应用名
		params.put("eqAppKey",appId);
		// No status filter is added, so a revoked record is returned as readily as an active one.
		List<AppAuthorized> appAuthorizedList=appAuthorizedService.getList(params, 1, 1, false);
		if(appAuthorizedList!=null && appAuthorizedList.size()>=1){
			return appAuthorizedList.get(0);
		}
		return null;
	}
}
