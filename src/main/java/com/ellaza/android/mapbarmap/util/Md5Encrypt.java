package com.ellaza.android.mapbarmap.util;

import com.ellaza.android.util.AndroidUtil;

import java.nio.charset.StandardCharsets;

/**
 * 字符串的 MD5。
 */
public class Md5Encrypt {

	private Md5Encrypt() {
	}

	/**
	 * @return UTF-8 编码后的 MD5，32 位小写十六进制
	 */
	public static String md5(String text) {
		return AndroidUtil.getMD5(text.getBytes(StandardCharsets.UTF_8));
	}
}
