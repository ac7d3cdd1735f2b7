/*
 * Implements the authorization operations by posting the caller's parameter map to the matching
 * inner-server endpoint and returning the raw reply text, or null when the post fails.
 */
package com._21cn.open.openapi.appKey.service.impl;

import com._21cn.open.openapi.appKey.service.AuthorizedOpenAPIService;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 授权服务接口
 * 	1、查询连接状态
 *  2、查询授权列表
 *  3、获取连接凭证
 *  4、撤销授权
 */
@Service("authorizedOpenAPIServiceImpl")
public class AuthorizedOpenAPIServiceImpl implements AuthorizedOpenAPIService {
 	
	/**
	 * The four methods differ only in endpoint path; getDataFromInnerServer removes sign, version
	 * and paras from the passed map before posting, so the caller's map is changed.
	 */
	public String queryList(Map<String, String> parameters) {
		return ReqeustParasParseHelper.getDataFromInnerServer("http://open.api.example/api/innerAppAuthorized/queryList.do", parameters);
	}

	public String revoke(Map<String, String> parameters) {
		return ReqeustParasParseHelper.getDataFromInnerServer("http://open.api.example/api/innerAppAuthorized/revoke.do", parameters);
	}

	public String issueAccessToken(Map<String, String> parameters) {
		return ReqeustParasParseHelper.getDataFromInnerServer("http://open.api.example/api/innerAppAuthorized/issueAccessToken.do", parameters);
	}

	public String queryStatus(Map<String, String> parameters) {
		return ReqeustParasParseHelper.getDataFromInnerServer("http://open.api.example/api/innerAppAuthorized/queryStatus.do", parameters);
	}

}
