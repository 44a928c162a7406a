/*
 * Lists the statuses a query can return, each holding a numeric code and a Chinese message.
 * valueOf(int) maps a code received from outside to a constant and sends anything it does not
 * recognise to RESP_OTHER_ERROR.
 */
package com.ellaza.android.query.poisearch.utils;

/**
 * @ClassName: EnumRespStatus 
 * @Description: 查询的返回状态
 *
 */

public enum EnumRespStatus{

	RESP_HTTP_ERROR(1006, "网络错误"),
	RESP_NONE(0, "无错误"),
	RESP_NO_RESULT(1008, "无结果"),
	RESP_NO_DATA(1007, "无数据"),
	RESP_OTHER_ERROR(3000, "其他错误"),      //都处理不了返回这个
	RESP_QUERY_CANCELED(3001, "查询取消");
	
	/**
	 * <p>状态信息(例如成功、无网络、异常)</p>
	 */
	private int status = 1008;
	
	/**
	 * <p>此次查询的状态信息描述</p>
	 */
	private String msg = "其他错误";
	
	
	
	/**
	 * <p>内部构造函数</p>
	 * @param status 状态值
	 * @param msg 对应的描述
	 */
	private EnumRespStatus(int status, String msg){
		// The field initializers 1008 and "其他错误" are always replaced here, because every constant
		// supplies its own pair.
		this.status = status;
		this.msg = msg;
	}
	
	
	
	/**
	 * <p>这个用于外界所获得的结果处理</p>
	 * @param value 状态值
	 * @return 对应的状态，未知值返回RESP_OTHER_ERROR
	 */
	public static EnumRespStatus valueOf(int value){

		// Only 0, 1006, 1007 and 1008 have cases. Every other code goes to the default, including
		// 3000 and 3001, so valueOf(3001) gives RESP_OTHER_ERROR.
		switch (value) {
			case 1006:
				return RESP_HTTP_ERROR;        //网络错误
			case 1007:
				return RESP_NO_DATA;           //无数据
			case 1008:
				return RESP_NO_RESULT;         //无结果
			case 0:
				return RESP_NONE; 			   //无错误
			default:
				return RESP_OTHER_ERROR;       
		}
	}
	
}
