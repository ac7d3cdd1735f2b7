/*
 * Declares four authorization operations, each taking a request parameter map and returning the
 * reply as a string.
 */
package com._21cn.open.openapi.appKey.service;

import java.util.Map;

public interface AuthorizedOpenAPIService {
	
	public String queryStatus(Map<String, String> parameters);
	
	public String queryList(Map<String, String> parameters);
	
	public String revoke(Map<String, String> parameters);
	
	public String issueAccessToken(Map<String, String> parameters);

}
