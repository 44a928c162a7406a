package com.ellaza.android.mapbarmap.user.module;

/**
 * @ClassName UserModule
 * @Description 账户管理模块
 */
public class UserModule {
	 
	public static final String SYNCHRO_STATE_ADD = "add"; // 采集
	public static final String SYNCHRO_STATE_DELETE = "delete";  // 删除
	public static final String SYNCHRO_STATE_MODIFY = "modify";  //修改，
	
}
