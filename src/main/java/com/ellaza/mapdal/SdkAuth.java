/*
 * Exposes the SDK license state held by the native layer: permission bits, error codes and their
 * text, and the update and expiry times. One lazily created instance is shared by all callers.
 * Every query first checks NativeEnv.isInited() and only then calls the matching static native
 * method. Otherwise it returns a neutral value: an all-zero DateTime, 0, an empty string or a
 * placeholder text. The URL setters forward to native code in the same way and log a warning when
 * the native environment is not ready.
 */
package com.ellaza.mapdal;

/**
 * SDK授权。
 *
 * 通过此类可以获取授权信息。
 */
public class SdkAuth {
	private static final String TAG = "[SdkAuth]";
	
	/**
	 * Bit flags combined with OR in the value from getPermissions(); each flag is a distinct power
	 * of two, so each one can be tested on its own with AND.
	 */
	public class Permission {
		public static final int map			= 0x0001;
		public static final int poiquery	= 0x0002;
		public static final int navi		= 0x0004;
		public static final int location	= 0x0008;
		public static final int bus			= 0x0010;
	}
	
	/**
	 * Result codes grouped by range: 0 is success, 201 is a key mismatch, the 3xx codes cover
	 * network, license file and device ID problems, and the 4xx codes cover other and server-side
	 * failures; errorCodeToString maps each code to text.
	 */
	public class ErrorCode {
		public static final int none				= 0;
		
		public static final int keyIsMismatch		= 201;
		
		public static final int netWorkIsUnavailable= 301;
		public static final int expired				= 302;
		public static final int keyIsInvalid		= 303;
		public static final int noPermission		= 304;
		public static final int licenseMissing		= 305;
		public static final int deviceIdReaderError	= 306;
		public static final int licenseIoError		= 307;
		public static final int licenseFormatError	= 308;
		public static final int licenseDeviceIdMismatch= 309;
		
		public static final int otherError			= 400;
		public static final int networkContentError	= 401;
		public static final int keyUpLimit			= 402;
	}
	
	/**
	 * The JVM initialises this holder class only on the first getInstance() call, and class
	 * initialisation runs exactly once, so the instance is created lazily without explicit
	 * locking.
	 */
	private static class SingletonHolder {  
		/** Java语言保证: 单例对象,只有第1次被访问时,才分配内存 */  
		public static final SdkAuth instance = new SdkAuth();  
	}  
	
	private static boolean mInited = false;
	
	private SdkAuth() {}
	
	public static SdkAuth getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * 检查授权模块是否已经初始化（验证过授权）。
	 * @return true已经初始化，false未初始化
	 */
	public boolean isInited() {
		return mInited;
	}
	
	/**
	 * 获取最后更新时间。
	 * @return 最后更新时间
	 */
	public DateTime getUpdateTime() {
		// Before the native environment is initialised, a DateTime with every field set to 0 is
		// returned instead of null, and getExpiredTime does the same.
		if (NativeEnv.isInited()) {
			return nativeGetUpdateTime();
		}
		return new DateTime((short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
	}
	
	/**
	 * 获取授权信息。
	 * @return 位组合:location | bus | poiquery | navi | map
	 */
	public int getPermissions() {
		// A result of 0 has no permission bit set, so an uninitialised environment reports no
		// permissions.
		if (NativeEnv.isInited()) {
			return nativeGetPermissions();
		}
		return 0;
	}
	
	/**
	 * 获取过期时间。
	 * @return 过期时间
	 */
	public DateTime getExpiredTime() {
		if (NativeEnv.isInited()) {
			return nativeGetExpiredTime();
		}
		return new DateTime((short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
	}
	
	void setServerUrlBase(final String url) {
		if (NativeEnv.isInited()) {
			nativeSetServerUrlBase(url);
		} else {
			Logger.w(TAG, "[setServerUrlBase] Use a debug API in release mode!" );
		}
	}
	
	void setTimeServerUrlBase(final String url) {
		if (NativeEnv.isInited()) {
			nativeSetTimeServerUrlBase(url);
		} else {
			Logger.w(TAG, "[setTimeServerUrlBase] Use a debug API in release mode!" );
		}
	}
	
	void enable(boolean enable) {
		Logger.w(TAG, "[enable] Use a debug API in release mode!" );
	}
	
	public boolean isEnable() {
		Logger.w(TAG, "[isEnable] Use a debug API in release mode!" );
		return true;
	}
	
	/**
	 * Codes not listed below give "Unknown Error"; before native init, every code gives
	 * "Uninitialized!" whatever its value.
	 */
	public String errorCodeToString(int errorCode) {
		if (NativeEnv.isInited()) {
			StringBuilder sb = new StringBuilder();
			switch (errorCode) {
			case ErrorCode.none:
				sb.append("None");
				break;
			case ErrorCode.keyIsMismatch:
				sb.append("Key is mismatch");
				break;
			case ErrorCode.netWorkIsUnavailable:
				sb.append("Network is unavaliable");
				break;
			case ErrorCode.expired:
				sb.append("License is expired");
				break;
			case ErrorCode.keyIsInvalid:
				sb.append("Key is invalid");
				break;
			case ErrorCode.noPermission:
				sb.append("No permission");
				break;
			case ErrorCode.licenseMissing:
				sb.append("License is missing");
				break;
			case ErrorCode.deviceIdReaderError:
				sb.append("Error on reading device ID");
				break;
			case ErrorCode.licenseIoError:
				sb.append("Error on reading/writing license");
				break;
			case ErrorCode.licenseFormatError:
				sb.append("The format of license is error");
				break;
			case ErrorCode.licenseDeviceIdMismatch:
				sb.append("Device ID is mismatch");
				break;
			case ErrorCode.otherError:
				sb.append("Other error");
				break;
			case ErrorCode.networkContentError:
				sb.append("Content from internet is error");
				break;
			case ErrorCode.keyUpLimit:
				sb.append("Activation limit reached");
				break;
			default:
				sb.append("Unknown Error");
				break;
			}
			return sb.toString();
		}
		return "Uninitialized!";
	}
	/**
	 * Appends names in the fixed order location, navigation, map, POI, bus; every name except
	 * BusQuery is followed by a comma.
	 */
	public String permissionsToString(int permissions) {
		if (NativeEnv.isInited()) {
			StringBuilder sb = new StringBuilder();
			if ((permissions & Permission.location) == Permission.location) {
				sb.append("LocationServices,");
			}
			if ((permissions & Permission.navi) == Permission.navi) {
				sb.append("Navigation,");
			}
			if ((permissions & Permission.map) == Permission.map) {
				sb.append("Map,");
			}
			if ((permissions & Permission.poiquery) == Permission.poiquery) {
				sb.append("POIQuery,");
			}
			if ((permissions & Permission.bus) == Permission.bus) {
				sb.append("BusQuery");
			}
			// Drops the trailing comma when bus is not set; e.g. 0x0005 (map|navi) builds
			// "Navigation,Map," and becomes "Navigation,Map", while 0 leaves the builder empty and
			// yields "No Permissions".
			if (sb.length() > 1) {
				if (sb.charAt(sb.length() - 1) == ',') {
					sb.setLength(sb.length() - 1);
				}
			} else {
				sb.append("No Permissions");
			}
			return sb.toString();
		}
		// Unlike errorCodeToString, the uninitialised case here returns an empty string.
		return "";
	}
	
	/**
	 * Static native entry points behind the public methods; the ones used above are reached only
	 * after NativeEnv.isInited() returns true.
	 */
	private static native DateTime nativeGetUpdateTime();
	private static native int nativeGetPermissions();
	private static native DateTime nativeGetExpiredTime();
	private static native void nativeSetServerUrlBase(final String url);
	private static native void nativeSetTimeServerUrlBase(final String url);
	private static native void nativeEnable(boolean enable);
	private static native boolean nativeIsEnable();
}
