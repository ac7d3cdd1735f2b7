/*
 * Shared integer codes for payment status, merchant notification and pay methods.
 * OpenOrderNotifyHelper's scheduled retry query filters on STATUS_PAY_SUCCESS, MAX_NOTIFY_SP_TIMES
 * and NOTIFY_SP_SUCCESS.
 */
package com._21cn.open.pay.util;

/**
 * 支付系统常量定义类
 *
 */
public class PayConstants {
	//该笔计费状态：未支付
	public final static int STATUS_PAY_WAITING = 1;
	//该笔计费状态：已支付（计费成功）
	public final static int STATUS_PAY_SUCCESS = 2;
	//该笔计费状态：支付失败（计费失败）
	public final static int STATUS_PAY_FAILED = 3;
	
	//计费结果：成功(只能是0)
	public static final int NOTIFY_SP_PAY_RESULT_SUCCESS = 0;
	
	//计费结果：失败(任意非0值，SP不能为失败指派确切值)
	public static final int NOTIFY_SP_PAY_RESULT_FAIL = -1;
	
	
	/**
	 * 5 × 60 × 1000 = 300000 milliseconds, or five minutes.
	 */
	public static final long PAY_GAP_MILLISECONDS = 5*60*1000;
 
	/** 调试模式对应的端口号*/
	public static final int PAY_DEBUG_PORT = 8090;
	
	/**
	 * Passed as the ngtNotifyTimes filter, so records past this count drop out of the scheduled
	 * retries.
	 */
	public static final int MAX_NOTIFY_SP_TIMES= 6;//向SP通知通知次数
	
	/**
	 * notifySp writes this to the record's status on success, and the retry query excludes it
	 * through neqNotifySuccess.
	 */
	public static final int NOTIFY_SP_SUCCESS= 1;//通知结果:成功
	
	/* 支付方式 **/
	public static final long ALI_PAY_CLIENT = 1001;

	/**
	 * Pay method codes share a leading digit per family. Within each family, a last digit of 2
	 * marks WAP and 3 marks WEB.
	 */
	public static final long ALI_PAY_WAP = 1002;

	public static final long ALI_PAY_WEB = 1003;
	
	public static final long TEN_PAY_ONE_CLICK = 2001;

	public static final long TEN_PAY_WAP = 2002;
	 
	public static final long TEN_PAY_WEB = 2003;
	
	public static final long BEST_PAY_CLIENT = 3001;	

	public static final long BEST_PAY_WAP = 3002;
	 
	public static final long BEST_PAY_WEB = 3003;
	
}
