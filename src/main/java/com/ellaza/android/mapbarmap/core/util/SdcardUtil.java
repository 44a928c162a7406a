package com.ellaza.android.mapbarmap.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储卡路径。产品目录（productPath 等）由 NaviApplication.init 按产品设置，都是相对存储卡根目录的路径。
 */
public class SdcardUtil {

	public static String productPath = "";
	public static String productpathNoSlash = "";
	public static String offlineDataPath = "";
	public static String offlineDataNoSlash = "";
	public static String poiImagePath = "";
	public static String mVirtualHeader = "";
	public static String oldProductPath = "";

	/** 第二张存储卡的根目录，没有时为 null */
	private static String sdcard2Path;

	private SdcardUtil() {
	}

	/**
	 * 查找第二张存储卡：应用在其上的外部文件目录所在卷的根目录。
	 */
	public static void initInstance(Context context) {
		File[] dirs = context.getExternalFilesDirs(null);
		sdcard2Path = null;
		if (dirs.length > 1 && dirs[1] != null) {
			String path = dirs[1].getAbsolutePath();
			int index = path.indexOf("/Android/");
			sdcard2Path = (index > 0 ? path.substring(0, index) : path) + "/";
		}
	}

	/**
	 * @return 存储卡根目录，以“/”结尾
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static String getSdcard2Path() {
		return sdcard2Path;
	}

	public static boolean isExsitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExsitsSdcard2() {
		return sdcard2Path != null && new File(sdcard2Path).canWrite();
	}
}
