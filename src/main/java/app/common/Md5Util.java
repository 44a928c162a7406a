/*
 * Computes the MD5 digest of a string and renders it as lowercase hex, two characters per byte, so
 * a successful hash is 32 characters long.
 */
package app.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String inStr) {
		MessageDigest md5 = null;
		String destStr = null;
		try {
			// If MD5 is unavailable, the exception is only printed and this copy of the input is
			// returned in place of a hash.
			destStr = new String(inStr);
			md5 = MessageDigest.getInstance("MD5");
			byte[] byteArray = inStr.getBytes();
			byte[] md5Bytes = md5.digest(byteArray);
			destStr = toHex(md5Bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return destStr;
	}

	public static String toHex(byte[] byteArray) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Maps a signed byte into 0..255, so -1 becomes 255, which splits into high 15 and low
			// 15 and prints as "ff".
			int base = byteArray[i] < 0 ? byteArray[i] + 256 : byteArray[i];
			int hight = base / 16;
			int low = base % 16;
			sb.append(HEX_DIGITS[hight] + HEX_DIGITS[low]);
		}
		return sb.toString();
	}

	public static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

}
