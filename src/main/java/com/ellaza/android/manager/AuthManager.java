package com.ellaza.android.manager;

import com.ellaza.mapdal.NaviCore;
import com.ellaza.mapdal.NaviDataMetadata;

/**
 * 地图数据的授权与版本信息。
 */
public class AuthManager {

	private AuthManager() {
	}

	public static AuthManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * @param path 数据文件（相对数据目录），如 "cn/base.dat"
	 * @return 数据文件的版本信息，由引擎读取
	 */
	public NaviDataMetadata getDataVersion(String path) {
		return NaviCore.getNaviDataMetadata(path);
	}

	private static final class InstanceHolder {
		private static final AuthManager INSTANCE = new AuthManager();
	}
}
