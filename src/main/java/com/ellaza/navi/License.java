/*
 * Calls into native licensing code for device identity, mobile activation, and a checker that
 * validates base map data, province data and camera data. getInstance returns one shared instance,
 * while the checker flag mInited is static. initChecker must run before the check methods, which
 * otherwise return fixed defaults without calling native code. cleanupChecker frees the checker
 * and allows initChecker to run again.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NaviCoreUtil;

public class License {
	private final static String TAG = "[License]";

	private static boolean mInited = false;

	private License() {
	}

	/**
	 * The holder class delays creating the instance until getInstance first runs, and class
	 * initialization makes sure that happens only once.
	 */
	private static class SingletonHolder {
		public static final License instance = new License();
	}

	public static class Error {
		public final static int none = 0;
		public final static int general = 100;
		public final static int baseDataVendorMismatch = 101;
		public final static int baseDataExpired = 102;
		public final static int ioError = 103;
		public final static int deviceAuthError = 104;
		public final static int baseDataReadError = 105;
		public final static int comeraDataReadError = 106;
		public final static int cameraDataVendorMismathc = 107;
		public final static int cameraDataExpired = 108;
		public final static int cameraDataAuthError = 109;
		public final static int baseDataAuthError = 110;
		public final static int licenseFileError = 111;
		public final static int deviceIdReadError = 112;
		public final static int cameraGuidMismatch = 113;
		public final static int appNameError = 114;
		public final static int expired = 115;
	}

	// 无效 使用 更新
	public static class RightType {
		public final static int invalid = 0;
		public final static int use = 1;
		public final static int update = 2;
	}

	/**
	 * The states other than ready are separate bits, and allDoNotUseIt, 31, is all five of them
	 * OR-ed together, so a returned state can be tested with a bitwise AND.
	 */
	public class NaviDataState {
		public final static int ready = -1;
		public final static int exist = 1;
		public final static int valid = 2;
		public final static int vendorAuthorized = 4;
		public final static int versionAuthorized = 8;
		public final static int districtAuthorized = 16;
		public final static int allDoNotUseIt = 31;
	}

	public static License getInstance() {
		return SingletonHolder.instance;
	}

	public String getDeviceId() {
		String deviceId = nativeGetDeviceId();
		return deviceId;
	}

	public String getDeviceModel() {
		String deviceId = nativeGetDeviceModel();
		return deviceId;
	}

	public boolean activateMobile(String code) {
		return nativeActivateMobile(code);
	}

	public String getLicenseHeader() {
		String header = nativeGetLicenseHeader();
		return header;
	}

	/**
	 * 
	 * @param deviceId
	 * @param appName
	 * 
	 * @return Error
	 */
	public int initChecker(String deviceId, String appName) {
		// A second call before cleanupChecker returns 100, which is Error.general, without calling
		// native code. The flag is set before the native calls are made.
		if (!mInited) {
			mInited = true;
		} else {
			return 100;
		}
		int accountType = 1;
		if (deviceId != null) {
			// A device id made of three dash-separated parts of lengths 2, 6 and 6, such as
			// AB-123456-123456, selects account type 3. Any other id, and a null id, keep type 1.
			String[] seg = deviceId.split("-");
			if ((seg.length == 3) && (seg[0].length() == 2)
					&& (seg[1].length() == 6) && (seg[2].length() == 6))
				accountType = 3;
			else
				accountType = 1;
		}

		nativeInit(deviceId, accountType, appName);
		int init = nativeCheckerInit();
		return init;
	}

	/**
	 * release for alloc with {@link #initChecker}
	 */
	public void cleanupChecker() {
		// Does nothing if the checker was never set up, so a repeated call has no effect.
		if (mInited) {
			nativeCheckerCleanup();
			mInited = false;
		}
	}

	public int getProvinceNumber() {
		if (mInited) {
			int number = nativeCheckerGetProvinceNumber();
			return number;
		} else {
			// Without the checker, zero provinces are reported.
			return 0;
		}
	}

	/**
	 * get admincode with id
	 * 
	 * @param id
	 */
	public int getProvinceAdminCode(int id) {
		if (mInited) {
			int code = nativeCheckerGetProvinceAdminCode(id);
			return code;
		} else {
			return 0;
		}
	}

	/**
	 * must use {@link #initChecker} firstly for alloc then use it
	 * 
	 * @return NaviDataState
	 */
	public int checkBaseData() {
		if (mInited) {
			int ret = 0;
			int state = NaviCoreUtil.getBaseDataState();
			// When NaviCoreUtil reports state 1, the native check is skipped and
			// districtAuthorized, 16, is returned.
			if (state == 1) {
				ret = NaviDataState.districtAuthorized;
			} else {
				ret = nativeCheckerCheckBaseData();
			}
			return ret;
		} else {
			// Without the checker this returns 1, the value of NaviDataState.exist; checkProvince
			// and checkCamera return the same 1.
			return 1;
		}
	}

	/**
	 * 
	 * must use {@link #initChecker} firstly for alloc then use it
	 * 
	 * @param adminCode
	 * @return NaviDataState
	 */
	public int checkProvince(int adminCode) {
		if (mInited) {
			int status = nativeCheckerCheckProvince(adminCode);
			return status;
		} else {
			return 1;
		}
	}

	/**
	 * must use {@link #initChecker} firstly for alloc then use it
	 * 
	 * @return Error
	 */
	public int checkCamera() {
		if (mInited) {
			int ret = nativeCheckerCheckCamera();
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * must use {@link #initChecker} firstly for alloc then use it
	 * 
	 * @return LicenseRight
	 */
	public LicenseRight getCameraRight() {
		if (mInited) {
			LicenseRight right = nativeCheckerGetCameraRight();
			return right;
		} else {
			// Returns null when the checker is not set up, so callers must check for it.
			return null;
		}
	}

	// native interface
	private native static boolean nativeActivateMobile(String code);
	
	private native static int nativeCheckerCheckBaseData();

	private native static int nativeCheckerCheckCamera();

	private native static int nativeCheckerCheckProvince(int adminCode);

	private native static void nativeCheckerCleanup();

	private native static LicenseRight nativeCheckerGetCameraRight();

	private native static int nativeCheckerGetProvinceAdminCode(int id);

	private native static int nativeCheckerGetProvinceNumber();

	private native static int nativeCheckerInit();

	private native static String nativeGetDeviceId();

	private native static String nativeGetDeviceModel();

	private native static String nativeGetLicenseHeader();

	private native static void nativeInit(String deviceId, int accountType,
			String model);
}
