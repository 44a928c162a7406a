package com.quatetix.engine.whiteboxsdk;

/**
 * 白盒加解密的内部错误，消息为出错的调用与错误码。
 */
public class OuterAesException extends Exception {

	public OuterAesException(String msg) {
		super(msg);
	}
}
