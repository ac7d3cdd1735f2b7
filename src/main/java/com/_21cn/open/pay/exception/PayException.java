/*
 * Checked exception for payment channel failures, carrying a message and, optionally, the
 * underlying cause.
 */
package com._21cn.open.pay.exception;

/**
 * 支付处理异常
 *
 */
public class PayException extends Exception {

	private static final long serialVersionUID = 1L;

	public PayException(String message) {
		super(message);
	}

	public PayException(String message, Throwable cause) {
		super(message, cause);
	}
}
