/*
 * Stands in for the generated UMCP web-service client: the response bean UserQueryUMBalanceResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.sms.quota.service;

public class UserQueryUMBalanceResponse implements java.io.Serializable {
	private int result;
	private String errorDescription;
	private UserSMAccountBalanceEntry[] userSMAccountBalanceSummary;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public UserSMAccountBalanceEntry[] getUserSMAccountBalanceSummary() {
		return userSMAccountBalanceSummary;
	}

	public void setUserSMAccountBalanceSummary(UserSMAccountBalanceEntry[] userSMAccountBalanceSummary) {
		this.userSMAccountBalanceSummary = userSMAccountBalanceSummary;
	}
}
