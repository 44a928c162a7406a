/*
 * Builds and sends a reverse-geocoding request. The constructor fills the shared static
 * GeocoderConfig whenever it is not yet marked valid, so a config judged invalid is read again on
 * each construction. queryAddresses sends nothing unless that config is valid. Otherwise it sends
 * the scaled coordinates and result count through HttpRequest, and CoordinateFormatter parses the
 * reply into Address objects.
 */
package com.ellaza.android.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地理编码辅助类,地址请求的主要实现类
 * 
 */
public class GeocoderSetup {
	public Locale locale;

	public Context context;

	public GeocoderSetup(Context context, Locale locale) {
		super();
		this.context = context;
		this.locale = locale;
		if (!GeocoderConfig.valid) {
			PackageManager manager = this.context.getPackageManager();

			GeocoderConfig.packageName = this.context.getPackageName();
			GeocoderConfig.configValue = GeocoderConfig.readConfigValue(manager,
					GeocoderConfig.packageName);
			GeocoderConfig.appInfo = AppInfoReader.readInfo(manager,
					GeocoderConfig.packageName);
			GeocoderConfig.valid = GeocoderConfig.isValid(GeocoderConfig.configValue);
		}
	}

	/**
	 * 字符串为空判断
	 * 
	 * @param str
	 * @return true 不为空
	 */
	public static boolean isNotBlank(String str) {
		if (str != null && str.trim().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 发送地址请求
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param maxResults
	 *            返回结果数量
	 * @return 地址列表，无结果时为空列表
	 */
	public List<Address> queryAddresses(double latitude, double longitude,
			int maxResults) {
		List<Address> addrList = new ArrayList<Address>();
		// A count of 0 or an invalid config returns the empty list without a network call.
		// Negative counts are still sent.
		if (!GeocoderConfig.valid || maxResults == 0) {
			return addrList;
		}
		StringBuilder sb = new StringBuilder();
		String str = xorText("");
		String l = str;
		// Coordinates are scaled by 100000 and truncated toward zero before formatting, e.g.
		// longitude 116.397128 becomes 11639712.
		l += CoordinateFormatter.formatCoordinate((int) (longitude * 100000D));
		l += ",";
		l += CoordinateFormatter.formatCoordinate((int) (latitude * 100000D));
		l += "";
		l += String.valueOf(maxResults);
		l += "&nq=2";
		l += "&format=true";
		sb.append(l);

		HttpRequest request = new HttpRequest(context, 3, 0);
		request.requestUrl = sb.toString();
		String strResult = (String) request.execute();
		// A null reply, or a parse that gives null or no entries, leaves the returned list empty.
		if (strResult != null) {
			List<Address> parsed = CoordinateFormatter.parseAddresses(locale, strResult);
			if (parsed != null && parsed.size() > 0) {
				addrList.addAll(parsed);
			}
		}

		return addrList;
	}

	/**
	 * 将成对字母编码的文本按 16 轮分组密码逐块解出
	 */
	public static String transformText(String text) {
		BlockCipher blockcipher = new BlockCipher(123231312L);
		byte abyte0[] = text.getBytes();
		String s1 = "";
		// Every 16 input characters make one 8-byte block. Each character pair, 'A' to 'P' then
		// 'a' to 'p', gives the high and low nibble of one byte, e.g. 'B','c' gives (1 << 4) + 2 =
		// 18. Leftover characters that fall short of 16 are ignored.
		for (int i = 0; i < abyte0.length / 16; i++) {
			byte abyte[] = new byte[8];
			for (int j = 0; j <= 7; j++) {
				int k = j * 2 + i * 16;
				abyte[j] = (byte) (((byte) (abyte0[k] - 65) << 4) + (byte) (abyte0[k + 1] - 97));
			}

			long l2 = BlockCipher.bytesToLong(abyte);
			byte output[] = new byte[8];
			long l4 = BlockCipher.permuteIn(l2);
			int left = (int) (l4 >>> 32);
			int right = (int) l4;
			// Sixteen rounds apply the round keys in reverse order, from 15 down to 0. Each round
			// mixes eight S-box lookups of six-bit slices, taken from two rotations of left, into
			// right and then swaps the halves.
			for (int round = 15; round >= 0; round--) {
				int rotatedRight = (left >>> 3 | left << 29) ^ blockcipher.rightRotKeys[round];
				int rotatedLeft = (left << 1 | left >>> 31) ^ blockcipher.leftRotKeys[round];
				int[][] sBoxes = BlockCipher.sBoxes;
				int next = right ^ (sBoxes[0][rotatedRight >>> 24 & 0x3f] | sBoxes[1][rotatedLeft >>> 24 & 0x3f]
						| sBoxes[2][rotatedRight >>> 16 & 0x3f] | sBoxes[3][rotatedLeft >>> 16 & 0x3f]
						| sBoxes[4][rotatedRight >>> 8 & 0x3f] | sBoxes[5][rotatedLeft >>> 8 & 0x3f]
						| sBoxes[6][rotatedRight & 0x3f] | sBoxes[7][rotatedLeft & 0x3f]);
				right = left;
				left = next;
			}

			BlockCipher.longToBytes(BlockCipher.permuteOut(right & 0xffffffffL | (long) left << 32), output);
			s1 += new String(output);
		}

		s1 = s1.trim();
		return s1;
	}

	/**
	 * XORs each char with a key that repeats every five positions, so applying it twice restores
	 * the input. For example, 'A' (65) at position 0 becomes 65 ^ 11 = 74, which is 'J'.
	 */
	public static String xorText(String text) {
		char c[] = text.toCharArray();
		int i = c.length;
		for (int j = 0; j < i; j++) {
			switch (j % 5) {
			case 0:
				c[j] ^= 11;
				break;

			case 1:
				c[j] ^= 96;
				break;

			case 2:
				c[j] ^= 8;
				break;

			case 3:
				c[j] ^= 106;
				break;

			default:
				c[j] ^= 29;
				break;
			}
		}

		return new String(c);
	}

}
