/*
 * Status values of authorization records: 1 authorized, 2 revoked.
 */
package com._21cn.open.appKey.util;

public class AppConstants {

	//应用授权状态 已授权、已撤销
	public static final int STATUS_APP_AUTHORIZED_NOMAL=1;
	public static final int STATUS_APP_AUTHORIZED_ABOLISH=2;
}
