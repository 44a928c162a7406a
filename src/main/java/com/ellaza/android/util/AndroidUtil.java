/*
 * Static helpers for an Android app: they format durations, speeds, distances and clock times as
 * text, and check date-time strings against the current time. They also read asset and plain
 * files, check and clean phone-number strings, and query the package manager for version, label,
 * permission and meta-data. A device ID is read once through TelephonyManager and cached in the
 * static IMEI fields. Other helpers produce MD5 and other hex digests and map compass angles to
 * ten-degree image indexes. The static block fills the letter-digit tables before any method runs,
 * and getLocationNum reads from them.
 */
package com.ellaza.android.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import text.util.TextHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidUtil {
	/**
	 * Builds HH:MM:SS from a second count, ignoring sign; hours are padded to two digits but not
	 * capped, and the seconds follow a colon. Example: 3725 gives hours 1, minutes 2, seconds 5,
	 * so "01:02:05"; 65 gives "00:01:05".
	 */
	public static String formatTime(final int second) {
		final int s = Math.abs(second);
		final StringBuffer buffer = new StringBuffer();
		final int hours = s / 3600;
		if (hours == 0) {
			buffer.append("00:");
		}
		if (hours > 0) {
			buffer.append(formatTime1(hours) + ":");
		}
		buffer.append(formatTime1((s % 3600) / 60)).append(
				TextHelper.startBuilder(":").append(formatTime1(s % 60))
						.toString());
		return buffer.toString();
	}

	public static String formatTime1(final int time) {
		// Pads only single digits, so 7 gives "07" and 125 stays "125".
		return (time < 10 ? "0" : "") + time;
	}

	/**
	 * Shows hours only when non-zero, and drops leftover seconds. Example: 3725 gives "1小时2分钟"; 59
	 * gives "0分钟".
	 */
	public static String formatTime2(final int second) {
		final int s = Math.abs(second);
		final StringBuffer buffer = new StringBuffer();
		final int hours = s / 3600;
		if (hours == 0) {
			buffer.append("");
		}
		if (hours > 0) {
			buffer.append(hours + "小时");
		}
		buffer.append((s % 3600) / 60 + "分钟");
		return buffer.toString();
	}

	public static String formatSpeed(final int speed) {
		// Converts metres per second to km/h by multiplying by 3.6 and rounding, so 10 gives
		// "36km/h".
		return (int) Math.round(speed * 3600.0 / 1000.0) + "km/h";
	}

	// 把m/s转换为km/h的速度
	public static String formatKMH(final float speed) {
		// Math.round on a float yields an int, so 12.5f gives 45.0 and "45km/h".
		return Math.round(speed * 3600.0f / 1000) + "km/h";
	}

	/**
	 * Values below 1 become a truncated whole number scaled by 1000, e.g. 0.5 gives "500"; larger
	 * values keep one decimal, and a trailing ".0" is removed, so 2.34 gives "2.3" and 2.0 gives
	 * "2". A null Double throws when it is unboxed for the comparison.
	 */
	public static String checkDistance(final Double distance) {
		final int km = 1000;
		if (distance < 1) {
			return (int) (distance * km) + "";
		} else {
			final BigDecimal b = new BigDecimal(String.valueOf(distance));
			final DecimalFormat df = new DecimalFormat("0.0");
			return df.format(distance).replace(".0", "");
		}
	}

	public static String checkDistance(final float distance2) {
		final int km = 1000;
		final double distance = distance2;
		// The sub-1 branch scales and truncates to int, so 0.25f gives 250; otherwise the same
		// one-decimal formatting as the Double overload applies.
		if (distance < 1) {
			return TextHelper.appendIntString(new StringBuilder(),
					(int) (distance2 * km), "");
		} else {
			final BigDecimal b = new BigDecimal(String.valueOf(distance2));
			final DecimalFormat df = new DecimalFormat("0.0");
			return df.format(distance).replace(".0", "");
		}
	}

	public static String formatStr(final String str) {
		// The literal text "null" is treated the same as a null reference.
		if (str == null || "null".equals(str)) {
			return "";
		} else {
			return str;
		}
	}

	public static String getCurrTime() {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		final Date curDate = new Date(System.currentTimeMillis());
		return simpleDateFormat.format(curDate);
	}

	/**
	 * True only while the current time is strictly before endtime; an unparsable string is logged
	 * and gives false. DateFormat.parse reads from the start of the text, so trailing characters
	 * after the seconds field are ignored.
	 */
	public static boolean isInValidity(final String endtime) {
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			final java.util.Date d1 = df.parse(endtime);
			final java.util.Date d2 = new Date();
			if (d2.getTime() >= d1.getTime()) {
				return false;
			} else {
				return true;
			}

		} catch (final ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isInValidity(final String startime,
			final String endtime) {
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			final java.util.Date d1 = df.parse(startime);
			final java.util.Date d2 = df.parse(endtime);
			final java.util.Date d3 = new Date();
			// Both bounds are exclusive: a current time equal to either bound gives false.
			if (d3.getTime() > d1.getTime() && d3.getTime() < d2.getTime()) {
				return true;
			} else {
				return false;
			}

		} catch (final ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 从asset文件夹下面读取文件内容
	 */
	public static String getDataFromLoacl(final Context context,
			final String fileName) {
		// The whole asset is read into a buffer sized by available() and decoded as UTF-8. Any
		// IOException leaves result as "", so callers cannot tell a missing file from an empty
		// one.
		String result = "";
		try {
			final InputStream in = context.getResources().getAssets()
					.open(fileName);
			// get the size
			final int size = in.available();
			// create buffer for the size
			final byte[] buffer = new byte[size];
			// read into the buffer
			in.read(buffer);
			// close the stream
			in.close();
			// convert the buffer to a String
			result = new String(buffer, "UTF-8");
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Calendar formatDate(final long time) {
		// The Calendar's fields show the instant in UTC, whatever the device zone.
		final Calendar c = Calendar.getInstance(TimeZone
				.getTimeZone("UTC"));
		c.setTime(new Date(time));
		return c;
	}

	public static Calendar formatDateDefault(final long time) {
		final Calendar c = Calendar.getInstance(TimeZone
				.getDefault());
		c.setTime(new Date(time));
		return c;
	}

	// 以HH:mm格式返回本地时区的时间
	public static String getTime(final long time) {
		final StringBuffer buffer = new StringBuffer();
		// Uses the device zone, so hour and minute are local; 9:05 gives "09:05".
		final Calendar c = formatDateDefault(time);
		final int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour < 10) {
			buffer.append("0");
		}
		buffer.append(hour);
		buffer.append(":");
		final int minute = c.get(Calendar.MINUTE);
		if (minute < 10) {
			buffer.append("0");
		}
		return buffer.append(minute).toString();
	}

	// 获取手机名称
	public static String getDeviceName() {
		// Prefers the Bluetooth adapter name and falls back to Build.MODEL when there is no
		// adapter or StringUtil.isNullOrEmptyOrSpace rejects the name.
		final BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
		String name = null;
		if (myDevice != null) {
			name = myDevice.getName();
		}
		if (StringUtil.isNullOrEmptyOrSpace(name)) {
			name = Build.MODEL;
		}
		return name;
	}

	// 从链接中取出q参数的值
	public static final String checkNidFromLink(final String newURLLink) {
		// Returns the text between the first "q=" and the next '&' or the end. A link without any '&' gives
		// null. Example: "a=1&q=abc&b=2" -> "abc".
		if (newURLLink == null || newURLLink.length() == 0) {
			return null;
		}
		if (newURLLink.indexOf("&") == -1) {
			return null;
		}
		String text = null;
		// The match is a plain substring search, so "faq=1&x" also yields "1".
		if (newURLLink.contains("q=")) {
			final String string1 = newURLLink.substring(newURLLink
					.indexOf("q=") + 2);
			final int end = string1.indexOf('&');
			text = end == -1 ? string1 : string1.substring(0, end);
		}
		return text;
	}

	// 取出链接中最后一个参数的值
	public static final String getCityFromPoiLink(final String poiLink) {
		// Returns the text after the first '=' in the last '&'-separated segment, or the whole
		// segment when it has no '='. Example: "a=1&city=x" gives "x". String.split drops trailing
		// empty strings, so "a=1&" gives "1" and "&" alone gives an empty array and null.
		if (poiLink == null || poiLink.length() == 0) {
			return null;
		}
		final String[] params = poiLink.split("&");
		if (params == null || params.length == 0) {
			return null;
		}
		final String val = params[params.length - 1];
		final String info = val.substring(val.indexOf('=') + 1);
		return info;
	}

	@SuppressLint("NewApi")
	public static String getWifiMacAddress() {
		try {
			final List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (final NetworkInterface intf : interfaces) {
				// Only the interface named wlan0, in any letter case, is used; if none exists, the
				// loop ends and "" is returned.
				if (!intf.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}

				final byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return "";
				}

				final StringBuilder buf = new StringBuilder();
				for (final byte aMac : mac) {
					// %02X on a Byte treats negative values as unsigned, so each byte is exactly
					// two uppercase hex digits, e.g. -1 gives "FF"; the last colon is removed
					// afterwards.
					buf.append(String.format("%02X:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (final Exception ex) {
		} // ignore exceptions
		return "";
	}

	/**
	 * 判断文本是否完全匹配正则表达式
	 */
	public static final boolean matchingText(final String pattenString,
			final String toMatchingText) {
		// The pattern is compiled on every call and must match the whole text, not just a part; an
		// invalid pattern throws PatternSyntaxException to the caller.
		final Pattern pattern = Pattern.compile(pattenString);
		final Matcher matcher = pattern.matcher(toMatchingText);
		return matcher.matches();

	}

	/**
	 * 判断手机号码是否有效
	 */
	public static final boolean validateMoblie(final String mobileStr) {
		// Only lengths 7 and 11 are checked against a pattern; every other length, 8 included,
		// gives false. A null argument throws.
		int length = mobileStr.length();
		if (length == 8) {
			return false;
		} else if (length == 7) {
			String mobile = "^(13[0-9]|15[0-9]|18[7|8|9|6|5])\\d{4}$";
			return matchingText(mobile, mobileStr);
		} else if (length == 11) {
			String mobile = "^(13[0-9]|15[0-9]|18[7|8|9|6|5])\\d{4,8}$";
			return matchingText(mobile, mobileStr);
		}
		return false;
	}

	/**
	 * 判断字符串是否不为空
	 */
	public static boolean isStrAvail(final String mStr) {
		if (mStr == null) {
			return false;
		}

		// A string of only whitespace counts as unavailable.
		return !"".equals(mStr.trim());
	}

	public static final String transform(final String source) {
		if (source == null || source.length() < 1) {
			return "";
		}

		// Upper-cases only the first character: "abc" gives "Abc".
		return source.substring(0, 1).toUpperCase() + source.substring(1);
	}

	// 获取文件扩展名，没有扩展名时返回原字符串
	public static String getExtensionName(String fileName) {
		if (fileName != null && fileName.length() > 0) {
			final int dot = fileName.lastIndexOf('.');
			// The dot must be followed by at least one character: "a.txt" gives "txt", "a." and
			// "a" are returned unchanged, and ".bashrc" gives "bashrc". Null comes back as null.
			if (dot > -1 && dot < fileName.length() - 1) {
				fileName = fileName.substring(dot + 1);
			}
		}
		return fileName;
	}

	public static long parse2Long(String s) {
		try {
			// Every non-digit is removed before parsing, so "a1-2b3" gives 123 and a minus sign is
			// lost. Null, no digits at all, or more digits than a long can hold all end in the
			// catch and give 0.
			return Long.parseLong(s.replaceAll("[^0-9]", ""));
		} catch (Exception ex) {
			return 0;
		}
	}

	public static boolean availWholePhoneNum(String number) {
		if (number == null || "".equals(number.trim())) {
			return false;
		}
		String numNew = number.toLowerCase().trim();
		// After trimming, only digits, commas and '+' are allowed; an inner space makes the check
		// fail.
		String NUMS = "0123456789,+";
		for (int i = 0; i < numNew.length(); i++) {
			char c = numNew.charAt(i);
			if (NUMS.indexOf(c) == -1) {
				return false;
			}
		}
		return true;
	}

	public static boolean availMulPhoneNum(String number) {
		if (number == null || "".equals(number.trim())
				|| number.trim().length() > 16 || number.trim().length() < 4) {
			return false;
		}
		String numNew = number.toLowerCase().trim();
		String NUMS = "0123456789,+";
		for (int i = 0; i < numNew.length(); i++) {
			char c = numNew.charAt(i);
			if (NUMS.indexOf(c) == -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将字符型的电话号码 包括+当前在内 过滤成为可使用的号码
	 */
	public static String availPhoneNum(String number) {
		if (number == null || "".equals(number.trim())) {
			return null;
		}

		String numNew = number.toLowerCase().trim();
		// Keeps digits and '+' and silently drops everything else, so "+86 138-0000" gives
		// "+861380000"; input with none of them gives "" rather than null.
		String NUMS = "0123456789+";

		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < numNew.length(); i++) {
			char c = numNew.charAt(i);
			if (NUMS.indexOf(c) != -1) {
				buff.append(c);
			}
		}

		return buff.toString();
	}

	/**
	 * 判断意图是否存在
	 */
	public static boolean isIntentAvailable(final Context context,
			final String action) {
		// Only activities that accept CATEGORY_DEFAULT count.
		final Intent intent = new Intent(action);
		return (context.getPackageManager().queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
	}

	public static boolean checkGpsPermission() {
		return checkPermission("android.permission.ACCESS_FINE_LOCATION");
	}

	// 判断本应用是否拥有指定权限
	public static boolean checkPermission(final String permission) {
		// Uses the global context rather than a caller's, so this works only after GlobalUtil
		// holds a context.
		return GlobalUtil.getContext().getPackageManager().checkPermission(
				permission, GlobalUtil.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getIdentifyId() {
		String ID1 = "";
		// Both this check and the branch below call getIMEI, which caches, so the telephony lookup
		// runs at most once.
		if (!isInitCompeleted()) {
			return null;
		}
		if (!StringUtil.isNull(getIMEI())) {
			ID1 = getIMEI();

		} else {
			ID1 = "";
		}
		return ID1;
	}

	public static boolean isInitCompeleted() {
		if (StringUtil.isNull(getIMEI())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Raw value returned by TelephonyManager.getDeviceId, before StringUtil.splitSpecialString
	 * processes it into mIMEI.
	 */
	public static String oIMEI;

	public static String mIMEI;

	/**
	 * Set after the first attempt whether or not it succeeded, so a failed read leaves mIMEI null
	 * and is not retried while this stays true.
	 */
	public static boolean mInitIMEI = false;

	public static String getIMEI() {
		if (mInitIMEI) {
			return mIMEI;
		}
		initIMEI();
		return mIMEI;
	}

	public static void initIMEI() {
		final TelephonyManager tm = (TelephonyManager) GlobalUtil.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// An exception here, such as a missing phone-state permission, is swallowed and leaves
			// both fields unchanged.
			oIMEI = tm.getDeviceId();
			mIMEI = StringUtil.splitSpecialString(oIMEI);
		} catch (Exception exception) {
		}
		mInitIMEI = true;
	}

	public static int getAppVersionCode2Int(final Context context) {
		try {
			final PackageManager pm = context.getPackageManager();
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					0);
			// Any failure gives 0, which callers cannot tell apart from a real version code of 0.
			return pi.versionCode;
		} catch (final Exception ex) {
			return 0;
		}
	}

	public static String getAppVersionCode2String(final Context context) {
		try {
			final PackageManager pm = context.getPackageManager();
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					0);
			return pi.versionCode + "";
		} catch (final Exception ex) {
			return "";
		}
	}

	public static String getAppVersionName(final Context context) {
		String versionName = "";
		try {
			final PackageManager pm = context.getPackageManager();
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					0);
			versionName = pi.versionName;
			// Both a null and an empty versionName become ""; an exception before the assignment
			// also leaves "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (final Exception e) {
			// do nothing
		}
		return versionName;
	}

	public static String getAppName(final Context context) {
		try {
			final PackageManager pm = context.getPackageManager();
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					0);
			final ApplicationInfo ai = pi.applicationInfo;
			// loadLabel resolves the label resource, falling back as the platform does when none
			// is set.
			return ai.loadLabel(pm).toString();
		} catch (final Exception ex) {
			return "";
		}
	}

	public static String getAppPackageName(final Context context) {
		return context.getPackageName();
	}

	public static String getScreenResolution() {
		try {
			final DisplayMetrics dm = GlobalUtil.getResources()
					.getDisplayMetrics();
			// Height comes first, so a portrait 1080-wide, 1920-tall screen gives "1920x1080".
			return dm.heightPixels + "x" + dm.widthPixels;
		} catch (final Exception e) {
			return "";
		}
	}

	/**
	 * 获得MD5序列
	 * 
	 * @param input
	 *            md5输入
	 * @return 字符型的md5序列
	 */
	public static String getMD5(final byte[] input) {
		// Each of the 16 digest bytes becomes two lowercase hex digits; >>> is applied before &
		// 0xf, so the sign extension is masked away. Any exception is printed and gives null.
		String strReturn = null;
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(input);

			final byte[] bytes = messageDigest.digest();
			final char[] chars = new char[32];
			int index = 0;
			for (int i = 0; i < 16; i++) {
				chars[index++] = hexDigits[bytes[i] >>> 4 & 0xf];
				chars[index++] = hexDigits[bytes[i] & 0xf];
			}
			strReturn = new String(chars);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}

	public static String getMetaValue(final Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}

		String Value = null;

		try {
			final ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (applicationInfo != null) {
				metaData = applicationInfo.metaData;
			}
			if (null != metaData) {
				// Bundle.getString returns null when the key holds a non-String value, such as a
				// numeric meta-data entry.
				Value = metaData.getString(metaKey);
			}
		} catch (final PackageManager.NameNotFoundException e) {
		}

		return Value;
	}

	public static String getMetaIntValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}

		String Value = null;

		try {
			final ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (applicationInfo != null) {
				metaData = applicationInfo.metaData;
			}
			if (null != metaData) {
				// getInt returns 0 for a missing or non-int key, so once meta-data exists the
				// result is "0" rather than null.
				Value = String.valueOf(metaData.getInt(metaKey));
			}
		} catch (final PackageManager.NameNotFoundException e) {
		}

		return Value;
	}

	public static int angle2ImageID(final int offsetAngle) {
		// Turns the offset into 90 minus it before indexing, so an offset of 0 gives index 9 and
		// 30 gives 6.
		return angle2ImageID2(90 - offsetAngle);
	}

	public static int angle2ImageID2(int imgIndex) {
		// Only one turn is added or removed, so the input should lie between -360 and 719. The
		// result is the nearest ten-degree sector from 0 to 35: 95 rounds 9.5 up to 10, and 356
		// rounds to 36, which wraps to 0.
		if (imgIndex < 0) {
			imgIndex += 360;
		}
		if (imgIndex >= 360) {
			imgIndex -= 360;
		}
		imgIndex = (int) Math.round(imgIndex / 10.0);
		if (imgIndex == 36) {
			imgIndex = 0;
		}
		return imgIndex;
	}

	public static int angle2ImageID1(int offsetAngle) {
		// Adds the offset to 90 instead, so 30 gives 120 and index 12.
		return angle2ImageID2(90 + offsetAngle);
	}

	/**
	 * 按locationKey把字母串逐字转换为数字
	 */
	public static int getLocationNum(final String str) {
		// Each character is mapped through locationKey and the digits are parsed as one int: "bea"
		// gives "120" and 120, and a leading 'a' is lost, as in "ab" giving 1. A character missing
		// from the table appends "null", so parseInt throws NumberFormatException.
		final StringBuffer buff = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			buff.append(locationKey.get(String.valueOf(str.charAt(i))));
		}
		return Integer.parseInt(buff.toString());
	}

	public static String getStringFromTXTFile(final File fileDir) {
		BufferedReader bw = null;
		try {
			bw = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileDir)));
			String line = null;
			final StringBuffer buff = new StringBuffer();
			while ((line = bw.readLine()) != null) {
				// readLine strips line terminators, so the lines are joined with no separator. The
				// platform default charset decodes the bytes; on failure null is returned after
				// the reader is closed.
				buff.append(line);
			}
			return buff.toString();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String getHash(File file, String hashType)
			throws IOException, NoSuchAlgorithmException {
		InputStream fis = null;
		try {
			// hashType is passed straight to MessageDigest, so an unknown algorithm surfaces as
			// NoSuchAlgorithmException; the stream is closed in finally either way.
			fis = new FileInputStream(file);
			byte[] buffer = new byte[100];
			MessageDigest md = MessageDigest.getInstance(hashType);
			// The whole file enters the digest, 100 bytes at a time. An empty file hashes empty
			// input.
			int numRead;
			while ((numRead = fis.read(buffer)) > 0) {
				md.update(buffer, 0, numRead);
			}
			return toHexString(md.digest());
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}

	public static String toHexString(byte[] data) {
		// Writes two lowercase digits per byte using the shared hexChar table, so {0x0F, (byte)
		// 0xA0} gives "0fa0"; changing that public array changes every result.
		StringBuilder hexString = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			hexString.append(hexChar[(data[i] & 0xf0) >>> 4]);
			hexString.append(hexChar[data[i] & 0x0f]);
		}
		return hexString.toString();
	}

	public static char[] hexChar = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 去掉变量尾部特定字符的换行
	 * 
	 * @param value
	 *            传入的变量
	 * @param str
	 *            需要去掉的字符换行
	 * @return 返回处理后的变量
	 */
	public static String removeTheEndNewLine(String value, String str) {
		// Strips the suffix repeatedly by recursion, so ("ab\n\n", "\n") gives "ab". str must be
		// non-empty, since every string ends with "" and the recursion would then never stop.
		if (!value.endsWith(str)) {
			return value;
		} else {
			value = value.substring(0, value.length() - str.length());
			return removeTheEndNewLine(value, str);
		}
	}

	/**
	 * 字母到数字的映射
	 */
	public static Hashtable<String, String> locationKey = new Hashtable<String, String>();
	/**
	 * 解密字典
	 */
	public static Hashtable<String, String> decryptionKey = new Hashtable<String, String>();

	static {
		// locationKey maps ten letters to the digits 0 to 9, and decryptionKey below holds the
		// exact reverse of each pair.
		locationKey.put("a", "0");
		locationKey.put("b", "1");
		locationKey.put("e", "2");
		locationKey.put("f", "3");
		locationKey.put("n", "4");
		locationKey.put("m", "5");
		locationKey.put("k", "6");
		locationKey.put("l", "7");
		locationKey.put("g", "8");
		locationKey.put("h", "9");
		// 解密
		decryptionKey.put("0", "a");
		decryptionKey.put("1", "b");
		decryptionKey.put("2", "e");
		decryptionKey.put("3", "f");
		decryptionKey.put("4", "n");
		decryptionKey.put("5", "m");
		decryptionKey.put("6", "k");
		decryptionKey.put("7", "l");
		decryptionKey.put("8", "g");
		decryptionKey.put("9", "h");
	}
}
