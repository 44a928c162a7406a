/*
 * Unchecked exception that WhiteboxAES throws when update, finish or doFinal run before init.
 */
package com.quatetix.engine.whiteboxsdk;

/**
 * 白盒状态异常，未初始化时抛出
 */
public class WhiteboxStateException extends RuntimeException {
	public WhiteboxStateException() {
		super();
	}

	public WhiteboxStateException(String msg) {
		super(msg);
	}

}
