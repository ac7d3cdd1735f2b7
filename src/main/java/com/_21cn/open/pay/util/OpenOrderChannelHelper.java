/*
 * Loads a payment channel by its ID through OpenOrderChannelService.
 */
package com._21cn.open.pay.util;

import com._21cn.open.pay.entity.OpenOrderChannel;
import com._21cn.open.pay.service.OpenOrderChannelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OpenOrderChannelHelper {
	@Autowired
	private OpenOrderChannelService openOrderChannelService;

	/**
	 * 获取支付渠道
	 * 
	 * @param id
	 * @return
	 */
	public OpenOrderChannel getOrderChannelById(Integer id) {
		// IDs of zero or below return null without a query; id must not be null, since intValue is
		// called on it.
		if (id.intValue() <= 0) {
			return null;
		}
		return openOrderChannelService.getById(id);
	}

}
