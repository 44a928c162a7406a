/*
 * Holds three distinct integer page message ids, 0 to 2, as compile-time constants.
 */
package com.fenmerex.navi.util.commondata;

public class PageMsgId {
	/** 用户未登陆，需要登陆 */
	public final static int MSGID_NEED_LOGIN = 0;
	/** 点击行程回顾单条行程查看行程详情 */
	public final static int MSGID_ONCLICK_EXP_DETAIL = 1;
	/** 切换日夜模式 */
	public final static int MSGID_CHANGE_DAY_NIGHT = 2;
}
