/*
 * Wraps a native licensing engine as a process-wide singleton. init must run after NativeEnv is
 * initialized: it classifies the device id, passes it and the license lowercased to native code,
 * and sets the shared static flag. Most later calls check that flag and the main thread before
 * delegating, and return a fixed fallback value when uninitialized. cleanup clears the flag and
 * releases native state, so init can run again.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

public final class Auth {
	private static final String TAG = "[Auth]";

	public interface Listener {

		static final int SUCC = 0;
		static final int FAILED = 1;

		void onCompletion(int what, int error);
	}

	public class Error {

		public static final int none = 0x00;
		public static final int deviceIdReaderError = 0x01;
		public static final int licenseIoError = 0x02;
		public static final int licenseFormatError = 0x03;
		public static final int licenseMissing = 0x04;
		public static final int licenseIncompatible = 0x05;
		public static final int licenseDeviceIdMismatch = 0x06;
		public static final int expired = 0x07;
		public static final int noPermission = 0x08;
		public static final int otherError = 0x09;

		public static final int dataVersionLimit = 0x0A;
		public static final int datatimeMismatch = 0x0B;
	}
	
	public class AuthDisable {
		
		public static final int none = 0x00;
		public static final int skipDeviceId = 0x01;
		public static final int skipAppName = 0x02;
		public static final int other = 0x04;
		/**
		 * The flags combine bitwise, and all is 7, with every skip flag set.
		 */
		public static final int all = 0x01 | 0x02 | other;
	}

	public class Limitations {

		public NaviDataVersion version;

		Limitations(NaviDataVersion version) {
			this.version = version;
		}
	}

	public static Auth getInstance() {
		return SingletonHolder.instance;
	}

	public boolean isInited() {
		return mInited;
	}

	private static class SingletonHolder {
		public static final Auth instance = new Auth();
	}

	/**
	 * Returns the native result on the first call; while already initialized it returns otherError
	 * without touching native code.
	 */
	public int init(String deviceId, String license) throws Exception {
		if (!NativeEnv.isInited()) {
			throw new InitializationException(
					"NativeEnv is not initialized, so that Auth cann't be initialized!");
		}
		if (!mInited) {
			// Kind of device id passed to native code: 3 for three hyphen-separated parts of
			// lengths 2, 6 and 6, such as "ab-123456-abcdef"; 2 for an id with no hyphen;
			// otherwise 1.
			int type = 1;
			if (deviceId!=null){
				String[] sdkid = deviceId.split("-");
				if (sdkid.length == 3 && sdkid[0].length()==2 && sdkid[1].length()==6 && sdkid[2].length() == 6) {
					
					type = 3;
				} else if (sdkid.length == 1){
					type = 2;
				}
			}
			
			int re = nativeInit(deviceId.toLowerCase(), type, license.toLowerCase());
			// Set even when the native result reports an error, so later calls are delegated until
			// cleanup.
			mInited = true;
			return re;
		}
		return Error.otherError;
	}

	public void cleanup() {
		// The flag is cleared before native cleanup runs.
		if (mInited) {
			mInited = false;
			nativeCleanup();
		}
	}
	
	private boolean checkSDCardIdUniformity(String[] sdkidArray){
		boolean isLegal = true;
		for(int i=0; i<sdkidArray.length; i++) {
			String[] sdkid = sdkidArray[i].split("-");
			if(sdkid.length == 3 && sdkid[0].length()==6 && sdkid[1].length()==2 && sdkid[2].length() == 6) {
				
			}else {
				isLegal = false;
				break;
			}
		}
		return isLegal;
	}

	public void setListener(Listener listener) {
		// Before init nothing is delegated, not even the main-thread check, so the call just
		// returns.
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetListener(listener);
		}
	}

	public void updateLicense() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeUpdateLicense();
		}
	}

	public void updateLicenseWithParamString(String license) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeUpdateLicenseWithParamString(license);
		}
	}

	public void setServerUrlBase(String urlBase) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetServerUrlBase(urlBase);
		}
	}

	public boolean dataIsAvailable(String dataKey) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			boolean ret = nativeDataIsAvailable(dataKey);
			return ret;
		}
		return false;
	}

	public int getDataPermissionState(String dataKey) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			int ret = nativeGetDataPermissionState(dataKey);
			return ret;
		}
		// An uninitialized caller is told it lacks permission rather than getting a separate
		// error.
		return Error.noPermission;
	}

	public int getDataInfo(String dataKey, DataInfo dataInfo) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetDataInfo(dataKey, dataInfo);
		}
		return Error.noPermission;
	}

	public DataInfo[] getAllDataInfo() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			DataInfo[] infos = nativeGetAllDataInfo();
			return infos;
		}
		// Returns an empty array rather than null, so callers can iterate without a check.
		return new DataInfo[0];
	}

	public int checkLicense() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeCheckLicense();
		}
		return Error.otherError;
	}

	public boolean reloadLicense(String path) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeReloadLicense(path);
		}
		return false;
	}

	public String getLicenseUpdateTime() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			String date = nativeGetLicenseUpdateTIme();
			// Null or empty native text both come back as "".
			if (TextUtils.isEmpty(date)) {
				date = "";
			}
			return date;
		}
		return "";
	}

	/**
	 * Unlike most methods here, enable and isEnabled do not check initialization.
	 */
	public void enable(int code) {
		NativeEnv.enforceMainThread();
		nativeEnable(code);
	}
	
	public int isEnabled() {
		NativeEnv.enforceMainThread();
		return nativeIsEnabled();
	}

	public Limitations getLimitations() {
		NativeEnv.enforceMainThread();
		if (mInited) {
			// A blank version that native code fills in; null comes back when the native call
			// returns false or Auth is uninitialized.
			NaviDataVersion version = new NaviDataVersion(null, 0, 0, 0);
			boolean t = nativeGetLimitDataVersion(version);
			if (t) {
				return new Limitations(version);
			}
			return null;
		}
		return null;
	}

	private Auth() {
	}

	private static native int nativeInit(String deviceId, int type, String licenseString);

	private static native void nativeCleanup();

	private static native void nativeSetListener(Listener listener);

	private static native void nativeUpdateLicense();

	private static native void nativeUpdateLicenseWithParamString(
			String licenseString);

	private static native void nativeSetServerUrlBase(String urlBase);

	private static native boolean nativeDataIsAvailable(String dataKey);

	private static native int nativeGetDataPermissionState(String dataKey);

	private static native int nativeGetDataInfo(String dataKey,
			DataInfo dataInfo);

	private static native DataInfo[] nativeGetAllDataInfo();

	private static native int nativeCheckLicense();

	private static native boolean nativeReloadLicense(String path);

	private static native String nativeGetLicenseUpdateTIme();

	private static native boolean nativeGetLimitDataVersion(
			NaviDataVersion version);
	
	private static native void nativeEnable(int code);
	
	private static native int nativeIsEnabled();

	/**
	 * Static even though there is a single instance, so every caller shares it.
	 */
	private static boolean mInited = false;

}
