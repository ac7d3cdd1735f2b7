/*
 * Collects the shared constants of the order and open-platform code: cookie names, charset, host
 * and bundle names, and plain int codes for product audit, gender, status, organisation type,
 * order state, relation state, billing, notify results, user type and channel. The codes are ints,
 * not enums, so the same number means different things in different groups. A stored value only
 * has meaning together with the group it was written from.
 */
package com._21cn.open;

public class Constants {

	public static final String COOKIES_ADMIN_KEY = "21CN_OCA";

	public static final String COOKIES_USER_KEY = "21CN_OCU";
	
	public static final String COOKIES_PRODUCT_KEY = "21CN_OCP";
	
	/**
	 * Charset name in the form Java's charset lookups accept, for example String.getBytes(String)
	 * or URLEncoder.encode.
	 */
	public static final String DEFAULT_CHAR_SET = "UTF-8";

	public static final String ORDERCENTER_DOMAIN = "epay.example";

	/**
	 * The host is written out in this literal rather than built from ORDERCENTER_DOMAIN, so a
	 * change of host has to be made in both constants.
	 */
	public static final String LOGOUT_URL_WAP = "http://epay.example/wap/paid.do";
	
	public static final String BUNDLE_KEY = "orders.properties";

	// 审核状态
	// 产品审核状态
	public static final int PRO_AUDIT_NOT = 0;
	/**
	 * Values 0 to 2 match AUDIT_NOT, AUDITED_PASS and AUDITED_NOTPASS below, but 3 means PRO_USING
	 * here and AUDITED_DELETE in the generic audit group.
	 */
	public static final int PRO_AUDITED_PASS = 1;
	public static final int PRO_AUDITED_NOTPASS = 2;
	public static final int PRO_USING = 3;
	public static final int PRO_PAUSE = 4;
	public static final int PRO_WAIT_DEL = 5;

	// 用户性别
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
	public static final int GENDER_SECURE = 3;

	// 状态
	public static final int STATUS_PAUSE = 0;
	/**
	 * Pause is 0 here but 1 in the relation status group, where 0 is enable, so codes from the two
	 * groups cannot be mixed.
	 */
	public static final int STATUS_USING = 1;
	public static final int STATUS_WAIT_DEL = 2;

	// org_type 机构类型
	public static final int ORG_TYPE_PROVIDER = 0;
	public static final int ORG_TYPE_CHANNEL = 1;
	public static final int ORG_TYPE_AGENT = 2;

	// 审核通用状态
	public static final int AUDIT_NOT = 0;
	public static final int AUDITED_PASS = 1;
	public static final int AUDITED_NOTPASS = 2;
	public static final int AUDITED_DELETE = 3;

	/** 默认页码 */
	public static final int DEFAULT_PAGE_NO = 1;
	/** 默认每页记录数 */
	public static final int DEFAULT_PAGE_SIZE = 20;

	/** 不启用库存校验 */
	public static final int DISABLE_PRODUCT_CHECK = 0;
	/** 启用库存校验 */
	public static final int ENABLE_PRODUCT_CHECK = 1;

	/** 订单状态 */
	// 未支付
	public static final int ORDERS_STATUS_NONPAY = 0;
	// 已支付，未开通
	public static final int ORDERS_STATUS_PAY_NONOPEN = 1;
	// 等待开通
	public static final int ORDERS_STATUS_WAIT_OPEN = 2;
	// 已开通
	public static final int ORDERS_STATUS_OPENED = 3;
	// 当前订单到期
	public static final int ORDERS_STATUS_EXPIRE = 4;
	// 已取消
	public static final int ORDERS_STATUS_CANCEL = 5;
	// 已退订
	public static final int ORDERS_STATUS_CHANGE = 6;
	// 续费订单,待审核
	public static final int ORDERS_STATUS_CONTINUE = 7;
	// 等待退订
	public static final int ORDERS_STATUS_WAIT_CHANGE = 8;
	// 退订过期
	public static final int ORDERS_STATUS_CHANGE_EXPIRE = 9;

	/** 关系状态 */
	public static final int RELATION_STATUS_ENABLE = 0;
	public static final int RELATION_STATUS_PAUSE = 1;
	public static final int RELATION_STATUS_DISABLE = 2;

	/** 计算方式 */
	public static final int BILLING_TYPE_MONTH = 0;
	public static final int BILLING_TYPE_DAY = 1;

	/** 订单产品回调结果 0-未回调 1-回调成功 */
	public static final int ORDER_NOTIFY_NOTPASS = 0;
	/**
	 * Notify result codes in this group are 0, 1 and 3; none of them has the value 2.
	 */
	public static final int ORDER_NOTIFY_PASS = 1;
	public static final int ORDER_NOTIFY_SMS_DELAY = 3;

	/** 用户类型,0-手机号码;1-通行证 */
	public static final int USER_TYPE_TEL = 0;
	public static final int USER_TYPE_21CN = 1;

	/** 通知类型 */
	// 订单变更通知
	public static final int NOTIFY_TYPE_ORDER = 0;
	// 用户订单取消
	public static final int NOTIFY_TYPE_CHANGE = 6;
	// 订单中产品退订
	public static final int NOTIFY_TYPE_CANCEL = 3;

	/** 回调成功与否 */
	public static final int NOTIFY_RESULT_NO = 0;
	public static final int NOTIFY_RESULT_YES = 1;

	/** 渠道类型 */
	public static final int CHANNEL_TYPE_WEB = 0;
	/**
	 * Channel codes run from 0 to 2. The two telephone service codes below are strings and are not
	 * values of this int group.
	 */
	public static final int CHANNEL_TYPE_WAP = 1;
	public static final int CHANNEL_TYPE_TEL = 2;
	
	/** 10001审核码 */
	public static final String TEL_10001 = "10001";
	/** 41860审核码 */
	public static final String TEL_1065941860 = "1065941860";

	/** 回调次数 */
	public static final int ORDER_PRODUCT_NOTIFY_TIMES = 6;
	
	
	/** SYS_CONFIG的KEY值 */
	public static final String CONFIG_DISCOUNT_KEY = "EPAY_DISCOUNT_CONFIG_KEY";
	
	/** 产品（189邮邮箱）的externalId */
	public static final String PRODUCT_EXTERNAL_ID_189 = "P20130116121717796";
	
	/** 产品（天翼云存储）的externalId */
	public static final String PRODUCT_EXTERNAL_ID_CLOUD = "P20130116121732390";
	
}
