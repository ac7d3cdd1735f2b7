package com._21cn.open;

/**
 * 请求码
 */
public class SmsCode {

	/** 0.成功 **/
	public static final int MSG_SUCCESS = 0;

	/** 12.用户码非法(用户码未找到或其他异常) **/
	public static final int MSG_USERNAME_ILLEGAL = 12;
	/** 13.用户码类型非法 **/
	public static final int MSG_USER_TYPE_ILLEGAL = 13;
	/** 14.产品码非法（产品未找到或其他异常） **/
	public static final int MSG_PRODUCT_ID_ILLEGAL = 14;
	/** 15.销售码非法（直接SALE码无效时） **/
	public static final int MSG_SALE_ID_ILLEGAL = 15;
	/** 16.销售状态非法（无效状态） **/
	public static final int MSG_SALE_STATUS_ILLEGAL = 16;
	/** 17.行为类型非法（新行为类型未定义时） **/
	public static final int MSG_OP_TYPE_ILLEGAL = 17;
	/** 18.，开通退订产品渠道不一致 **/
	public static final int MSG_CHANEL_NOT_EQUALS = 18;
	/** 19.同一请求重复（24小时内） **/
	public static final int MSG_REPEAT_REQUEST = 19;
	/** 20.认证失败 **/
	public static final int MSG_VERIFY_SIGN_ERROR = 20;
	
	
	/** 98.流水号非法 **/
	public static final int MSG_STREAM_NO_ILLEGAL = 98;
	/** 99.未知错误 **/
	public static final int MSG_UNKNOW = 99;
	
	/** 手机渠道，41860发送一条指令，向10001发送多条指令，其中的SALE码相同，且10001渠道之前没有开通 **/
	public static final int MSG_41860_USE_10001_EQUALS_SALE = 21;
	
	/** 手机渠道，直接SALE码的渠道和当前请求渠道不一致，并且当前请求渠道为手机渠道（10001或41860），不允许这种开通方式 **/
	public static final int MSG_WEB_USE_MOBILE = 22;
	
	/** 手机渠道，41860发送一条指令，向10001发送多条指令，其中的SALE码不同 **/
	public static final int MSG_41860_USE_10001_NOT_EQUALS_SALE = 23;
	
	/** 手机渠道，10001发送一条指令开通，向41860发送多条指令，其中有SALE码相同，且41860渠道没有开通 **/
	public static final int MSG_10001_USE_41860_EQUALS_SALE = 26;
	
	/** 手机渠道，没有开通多项产品时，41860渠道同时向10001发起多指令，其中一项开通，则开通不成功，全部返回过期 **/
	public static final int MSG_41860_USE_41860_NOT_EQUALS_SALE = 28;
	
	/** 手机渠道，10001渠道未开通，10001开通多项产品，其中41860有一项未开通，则不能开，即使是10001 --> 41860
	   手机渠道，41860剩余条数不足，10001渠道发送多条指令，开通不成功 （注意和23的区别）**/
	public static final int MSG_10001_USE_41860_NOT_EQUALS_SALE = 29;
	
	/** 无法退订，直接SALE码的渠道和当前请求渠道,如果当前请求渠道为手机渠道，则SALE码为空 **/
	public static final int MSG_CANCEL_NULL = 31;
	
	/** 退订时，有直接SALE码的产品，不能免费退订，只能用原渠道收费退订 **/
	public static final int MSG_CANCEL_FREE = 32;
	
	/** 退订时，手机渠道，41860无法退订10001的订单 **/
	public static final int MSG_CANCEL_41860_USE_10001 = 33;
	
	/** 退订时，只允许手机渠道退订，不允许除手机以外的渠道退订 **/
	public static final int MSG_CANCEL_WEB_USE_MOBILE = 34;
	
	/** 退订时，渠道为10001, 直接SALE码的渠道为41860，不允许退订 **/
	public static final int MSG_CANCEL_10001_USE_41860 = 37;
	
	/** 从非手机渠道到手机渠道的变更只允许执行一次 **/
	
	public static final int MSG_CHANGE_ONE_MORE_TIME = 39;
	
}
