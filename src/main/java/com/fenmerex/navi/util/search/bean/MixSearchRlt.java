package com.fenmerex.navi.util.search.bean;

/**
 * 结果状态类：成功、失败、无网络
 */

public enum MixSearchRlt {
	/**
	 * NONE is the state before any result has arrived. The other three are final outcomes.
	 */
	NONE,//等待
	SUCESS,//成功
	FAIL_NO_NET,//无网络
	FAIL_FAIL//失败
}
