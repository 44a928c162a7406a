package com.ellaza.android.util.file;

import com.ellaza.android.mapbarmap.core.storage.LocalStorage;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;

import java.io.File;

/**
 * 产品数据所在的存储位置。
 */
public class MapbarStorageUtil {

	private MapbarStorageUtil() {
	}

	/**
	 * @return 存储卡上的产品目录，以“/”结尾
	 */
	public static String getCurrentValidMapbarPath() {
		return SdcardUtil.getSdcardPath() + SdcardUtil.productPath;
	}

	/**
	 * @param refresh 是否重新读取（存储空间每次都重新读取）
	 * @return 产品目录所在的存储设备
	 */
	public static LocalStorage getCurrentStorageDevice(boolean refresh) {
		return new LocalStorage(new File(SdcardUtil.getSdcardPath()));
	}
}
