/*
 * Static helpers for the navigation engine: distance and angle between points, unit-aware strings,
 * kcode and point conversion, day/night and sunrise times, spoken prompts, and mappings between
 * car and map angles and between metres and NDS lengths. Most methods unpack Point or DateTime
 * fields and pass them to native code. The Java side adds null checks, the invalid-point marker,
 * angle arithmetic and path building.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.text.TextUtils;

public final class NaviCoreUtil {
	private static final String TAG = "[NaviCoreUtil]";

	/**
	 * Marker angle that car2Map and map2Car return unchanged instead of rotating.
	 */
	public static final int JUST_ANY_ANGLE = 32767;
	private static final String PACKET_ROOT = ":map3d";
	
	public final class DistanceUnit {
		public static final int none = 0;
		public static final int normal = 1;
		public static final int cvh = 2;
		public static final int english = 3;
	}
	
	public final class GisUnit {
		public static final int none = 0;
		public static final int m = 1;
		public static final int km = 2;
		public static final int mi = 3;
		public static final int ft = 4;
	}
	
	public final class BaseDataState {
		public static final int none = 0;
		public static final int inApk = 1;
		public static final int inCard = 2;
	}
	
	public static DistanceStringInfo distance2String(int dist, int unit, boolean longerDescription) {
		return nativeDistance2String(dist, unit, longerDescription);
	}
	
	public static int angle(Point vPosStart, Point vPosEnd) {
		return nativeAngle(vPosStart.x, vPosStart.y, vPosEnd.x, vPosEnd.y);
	}
	
	public static int distance(Point p1, Point p2) {
		return nativeDistance(p1.x, p1.y, p2.x, p2.y);
	}
	
	/**
	 * 获取底层数据包的位置状态，参见{@link BaseDataState}
	 */
	public static int getBaseDataState() {
		return nativeGetBaseDataState();
	}

	public static Point encryptPoint(Point point) {
		return nativeEncryptPoint(point.x, point.y);
	}
	
	/**
	 * Writes Integer.MAX_VALUE into both coordinates of the passed point in place; isInvalidPoint
	 * tests for exactly that pair, so a point with only one coordinate at MAX_VALUE still counts
	 * as valid.
	 */
	public static void invalidatePoint(Point p) {
		p.x = Integer.MAX_VALUE;
		p.y = Integer.MAX_VALUE;
	}
	
	public static boolean isInvalidPoint(Point p) {
		return (p.x == Integer.MAX_VALUE && p.y == Integer.MAX_VALUE);
	}
	
	public static String point2KCode(Point p) {
		String ret = nativePoint2KCode(p.x, p.y);
		// An empty or null native result becomes null, so callers test only for null.
		if (TextUtils.isEmpty(ret)) return null;
		return ret;
	}
	
	public static Point kcode2Point(String kcode) {
		Point ret = nativeKCode2Point(kcode);
		// A result carrying the invalidatePoint marker is reported as null.
		if (isInvalidPoint(ret)) return null;
		return ret;
	}
	
	public static boolean isNight(DateTime dateTime, Point point) {
		// Missing input gives false, not an exception; time fields are passed before date fields,
		// matching the native signature.
		if (dateTime == null || point == null) {
			return false;
		} else {
			return nativeIsNight(dateTime.hours, dateTime.minutes, dateTime.seconds,
							dateTime.year, dateTime.month, dateTime.day,
							point.x, point.y);
		}
	}
	
	public static DateTime[] getSunriseSunsetTimeOfDay(DateTime dateTime, Point point) {
		// Gives null instead of an array when either argument is missing.
		if (dateTime == null || point == null) {
			return null;
		} else {
			return nativeGetSunriseSunsetTimeOfDay(dateTime.hours, dateTime.minutes, dateTime.seconds,
							dateTime.year, dateTime.month, dateTime.day,
							point.x, point.y);
		}
	}
	
	/**
	 * 将car角度转换为底图角度
	 */
	public static int car2Map(int carAngle) {
		// Rotates by -90 degrees with wrap: 30 becomes 300 and 180 becomes 90, so inputs 0 to 359
		// land in 0 to 359.
		if (carAngle == JUST_ANY_ANGLE) {
			return JUST_ANY_ANGLE;
		} else {
			if (carAngle < 90) {
				carAngle += 270;
			} else {
				carAngle -= 90;
			}
		}

		return carAngle;
	}
	
	/**
	 * 将car角度转换为底图角度
	 */
	public static float car2Map(float carAngle) {
		// The marker test truncates first, so any value from 32767.0 up to just under 32768
		// returns exactly JUST_ANY_ANGLE; the rotation itself keeps the fraction, e.g. 45.5
		// becomes 315.5.
		int car = (int)carAngle;
		if (car == JUST_ANY_ANGLE) {
			return JUST_ANY_ANGLE;
		} else {
			if (carAngle < 90) {
				carAngle += 270;
			} else {
				carAngle -= 90;
			}
		}

		return carAngle;
	}
	
	/**
	 * 将底图角度转换为car角度
	 */
	public static int map2Car(int mapAngle) {
		// Values from 270 up drop by 270 and the rest gain 90: 300 becomes 30 and 90 becomes 180.
		if (mapAngle == JUST_ANY_ANGLE) {
			return JUST_ANY_ANGLE;
		} else {
			if (mapAngle >= 270) {
				mapAngle -= 270;
			} else {
				mapAngle += 90;
			}
		}
		return mapAngle;
	}
	
	/**
	 * 将底图角度转换为car角度
	 */
	public static float map2Car(float mapAngle) {
		// Same truncated marker test as the float car2Map.
		int map = (int)mapAngle;
		if (map == JUST_ANY_ANGLE) {
			return JUST_ANY_ANGLE;
		} else {
			if (mapAngle >= 270) {
				mapAngle -= 270;
			} else {
				mapAngle += 90;
			}
		}
		return mapAngle;
	}
	
	/**
	 * 	将一个处于“/map/data/”目录下的文件路径转化成底层包所需格式的路径。<br>
	 * eg<p>map/data/1234.cmp需转化成:map3d/1234.cmp
	 * */
	public static String buildPathInPacket(String fileName) {
		
		// null and any name starting with "." give the bare root; otherwise a separator is added
		// only when missing, so "1234.cmp" and "/1234.cmp" both become ":map3d/1234.cmp".
		if (fileName == null || fileName.startsWith(".") || fileName.startsWith("..")) {
			return PACKET_ROOT;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(PACKET_ROOT);
		if (!fileName.startsWith("/")) {
			builder.append("/");
		}
		builder.append(fileName);
		return builder.toString();
	}
	
	/**
	 * 重要语音播报的接口。
	 */
	public static void speak(String text) {
		// Ignored when NativeEnv is not initialized, so a call before setup has no effect.
		if (NativeEnv.isInited()) nativeSpeak(text);
	}
	
	/**
	 * stop speak
	 */
	public static void stopSpeak() {
		if (NativeEnv.isInited()) nativeStopSpeak();
	}
	
	/**
	 * 将角度转化为中文前方、后方类的方向字符。
	 * @param angle 地图角度
	 * @return eg:"前方","后方","左前方"......
	 */
	public static String angle2DirectionString(int angle) {
		return nativeAngle2DirectionString(angle);
	}
	
	/**
	 * 对于指定的位置，得到距离、并转换为相对方位的字符串
	 * @param origin 开始点
	 * @param pt 结束点
	 * @param unit DistanceUnit defines
	 */
	public static String formatRelativePosition(Point origin, Point pt, int unit, boolean description) {
		return nativeFormatRelativePosition(origin.x, origin.y, pt.x, pt.y, unit, description);
	}
	
	/**
	 * 长度地理坐标系统米和NDS系统的转换
	 * @param len 当前的长度，单位是米
	 * @return NDS坐标系下的长度
	 */
	public static float len2NdsLen(float len){
		// Scales by NDS_COORD_TIMES: 10 m gives about 1193.05 NDS units, and ndsLen2Len multiplies
		// by the reciprocal to go back, up to float rounding.
		return (float)(len * NDS_COORD_TIMES);
	}
	
	/**
	 * NDS系统和图元米的转换
	 * @param ndsLen NDS坐标系下的长度
	 * @return 以米为单位的长度
	 */
	public static float ndsLen2Len(float ndsLen) {
		return (float)(ndsLen * NDS_COORD_TIMES_INVERT);
	}
	
	/**@hide*/
	private static double NDS_COORD_TIMES = 119.30464711111111;
	/**@hide*/
	private static double NDS_COORD_TIMES_INVERT=1/NDS_COORD_TIMES;
	
	public static byte[] authBase64decode(String base64Data) {
		throw new RuntimeException("Function is not supported!");
	}
	
	public static byte[] authDecryptFromFile(String fileName) {
		throw new RuntimeException("Function is not supported!");
	}
	
	public static String relativeTimeStringFromNow(int time, boolean is24hours) {
		return nativeRelativeTimeStringFromNow(time, is24hours);
	}
	
	public static float angleSlerpF(float startAngle, float endAngle, float percent) {
		return nativeAngleSlerpF(startAngle, endAngle, percent);
	}

	private static native Point nativeEncryptPoint(int x, int y);
	
	private static native DistanceStringInfo nativeDistance2String(int dist, int unit, boolean longerDescription);
	
	private static native int nativeGetBaseDataState();

	private static native int nativeAngle(int headX, int headY, int tailX, int tailY);

	private static native int nativeDistance(int p1X, int p1Y, int p2X, int p2Y);

	private static native String nativePoint2KCode(int x, int y);
	
	private static native Point nativeKCode2Point(String kcode);
	
	private static native boolean nativeIsNight(
			short hours, short minutes, short seconds,
			short year, short month, short day,
			int x, int y);
	
	private static native DateTime[] nativeGetSunriseSunsetTimeOfDay(
			short hours, short minutes, short seconds,
			short year, short month, short day,
			int x, int y);
	
	private static native void nativeSpeak(String text);
	private static native void nativeStopSpeak();
	
	private static native String nativeAngle2DirectionString(int angle);
	
	private static native String nativeFormatRelativePosition(int x, int y, int cx, int cy, int unit, boolean description);
	
	private static native byte[] nativeAuthBase64Decode(String base64Data);
	private static native byte[] nativeAuthDecryptFromFile(String fileName);
	
	private static native String nativeRelativeTimeStringFromNow(int time, boolean is24hours);
	
	private static native float nativeAngleSlerpF(float startAngle, float endAngle, float percent);
}
