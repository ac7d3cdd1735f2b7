/*
 * Stands in for the generated UMCP web-service client: the entry bean UserSMAccountBalanceEntry
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.sms.quota.service;

public class UserSMAccountBalanceEntry implements java.io.Serializable {
	private String accountType;
	private int quota;
	private int balance;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public int getQuota() {
		return quota;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
