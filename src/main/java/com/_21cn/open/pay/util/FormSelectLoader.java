/*
 * Static lookup tables that map integer codes to the Chinese labels shown in form selects, such as
 * audit state, order status and notify type. The static block fills the maps once, when the class
 * loads. The getters return the same shared instances, so a caller that modifies a returned map
 * changes it for every other caller. TreeMap keeps keys in ascending order, so the options list by
 * code and not by insertion order. The non-final maps also have setters, which swap in a whole new
 * map.
 */
package com._21cn.open.pay.util;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 表单选择值加载
 *
 *
 */
public class FormSelectLoader {
    /**
     * These two maps are final and have no setters, so they can change only through their
     * contents.
     */
    public static final SortedMap<Integer, String> AUDIT_MAP = new TreeMap<Integer, String>();
    public static final SortedMap<Integer, String> STATUS_MAP = new TreeMap<Integer, String>();
    /**
     * Not final: the matching setter replaces this reference, and the static block fills only the
     * map created here.
     */
    public static SortedMap<Integer, String> ORG_TYPE_MAP = new TreeMap<Integer, String>();
    public static SortedMap<Integer, String> PRODUCT_CHECK_MAP = new TreeMap<Integer, String>();
    public static SortedMap<Integer, String> BILLING_TYPE_MAP = new TreeMap<Integer, String>();
	public static SortedMap<Integer, String> ORDER_NOTIFY_MAP=new TreeMap<Integer, String>();
	public static SortedMap<Integer, String> ORDER_STATUS_MAP=new TreeMap<Integer, String>();
	public static SortedMap<Integer, String> NOTIFY_RESULT_MAP=new TreeMap<Integer, String>();
	public static SortedMap<Integer, String> NOTIFY_TYPE_MAP=new TreeMap<Integer, String>();
	

    static {
        AUDIT_MAP.put(0, "未审核");
        AUDIT_MAP.put(1, "审核通过");
        AUDIT_MAP.put(2, "审核未通过");
        AUDIT_MAP.put(3, "使用中");
        AUDIT_MAP.put(4, "暂停");
        AUDIT_MAP.put(5, "待删除");

        STATUS_MAP.put(0, "暂停");
        STATUS_MAP.put(1, "使用中");
        STATUS_MAP.put(2, "待删除");

        // The codes are inserted in descending order, but TreeMap still iterates them as 0, 1, 2.
        ORG_TYPE_MAP.put(2, "代理商");
        ORG_TYPE_MAP.put(1, "支付渠道");
        ORG_TYPE_MAP.put(0, "服务提供商");

        PRODUCT_CHECK_MAP.put(1, "启用");
        PRODUCT_CHECK_MAP.put(0, "禁用");

        BILLING_TYPE_MAP.put(1, "按天");
        BILLING_TYPE_MAP.put(0, "按月");
        
        ORDER_NOTIFY_MAP.put(0, "未通知");
        ORDER_NOTIFY_MAP.put(1, "已通知");
        
        // Order status codes run from 0 to 9; get returns null for a code outside that range.
        ORDER_STATUS_MAP.put(0, "未付费");
        ORDER_STATUS_MAP.put(1, "支付完成未开通");
        ORDER_STATUS_MAP.put(2, "待开通，已支付，未到开通时间");
        ORDER_STATUS_MAP.put(3, "已开通");
        ORDER_STATUS_MAP.put(4, "到期");
        ORDER_STATUS_MAP.put(5, "用户退订");
        ORDER_STATUS_MAP.put(6, "变更");
        ORDER_STATUS_MAP.put(7, "续费");
        ORDER_STATUS_MAP.put(8, "待变更，未到开通时间");
        ORDER_STATUS_MAP.put(9, "因变更而提前结束");
        
        NOTIFY_RESULT_MAP.put(0, "未通知");
        NOTIFY_RESULT_MAP.put(1, "已通知");
        
        // The keys are sparse, only 0, 3 and 6, and they iterate in that order even though 6 is
        // put before 3.
        NOTIFY_TYPE_MAP.put(0, "订购");
        NOTIFY_TYPE_MAP.put(6, "变更");
        NOTIFY_TYPE_MAP.put(3, "取消");
    }

    /**
     * 审核状态
     *
     * @return
     */
    public static SortedMap<Integer, String> getAuditMap() {
        return AUDIT_MAP;
    }

    /**
     * 有效状态
     *
     * @return
     */
    public static SortedMap<Integer, String> getStatusMap() {
        return STATUS_MAP;
    }

    /**
     * Replaces the map itself: later getOrgTypeMap calls return the new instance, and the defaults
     * from the static block are dropped.
     */
    public static void setOrgTypeMap(SortedMap<Integer, String> orgTypeMap) {
        ORG_TYPE_MAP = orgTypeMap;
    }

    public static SortedMap<Integer, String> getOrgTypeMap() {
        return ORG_TYPE_MAP;
    }

    public static void setProductCheckMap(
            SortedMap<Integer, String> productCheckMap) {
        PRODUCT_CHECK_MAP = productCheckMap;
    }

    /**
     * 产品验证规则
     *
     * @return
     */
    public static SortedMap<Integer, String> getProductCheckMap() {
        return PRODUCT_CHECK_MAP;
    }

    public static SortedMap<Integer, String> getBillingTypeMap() {
        return BILLING_TYPE_MAP;
    }


    public static void setBillingTypeMap(SortedMap<Integer, String> billingTypeMap) {
        BILLING_TYPE_MAP = billingTypeMap;
    }

	public static SortedMap<Integer, String> getOrderNotifyMap() {
		return ORDER_NOTIFY_MAP;
	}

	public static void setOrderNotifyMap(SortedMap<Integer, String> orderNotifyMap) {
		ORDER_NOTIFY_MAP = orderNotifyMap;
	}

	public static SortedMap<Integer, String> getOrderStatusMap() {
		return ORDER_STATUS_MAP;
	}

	public static void setOrderStatusMap(SortedMap<Integer, String> orderStatusMap) {
		ORDER_STATUS_MAP = orderStatusMap;
	}

	/**
	 * Returns NOTIFY_RESULT_MAP, which holds the same codes and labels as ORDER_NOTIFY_MAP but is
	 * a separate instance.
	 */
	public static SortedMap<Integer, String> getNotifyresultmMap() {
		return NOTIFY_RESULT_MAP;
	}

	public static void setNotifyresultmMap(
			SortedMap<Integer, String> notifyresultmMap) {
		NOTIFY_RESULT_MAP = notifyresultmMap;
	}

	public static SortedMap<Integer, String> getNotifyTypeMap() {
		return NOTIFY_TYPE_MAP;
	}

	public static void setNotifyTypeMap(SortedMap<Integer, String> notifyTypeMap) {
		NOTIFY_TYPE_MAP = notifyTypeMap;
	}
    
}
