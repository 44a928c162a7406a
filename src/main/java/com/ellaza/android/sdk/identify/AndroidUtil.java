/*
 * Builds a device identifier and keeps it in static fields backed by the default
 * SharedPreferences. The IMEI is read once from TelephonyManager and appended to a stored list.
 * The MAC comes from the preference cache or from the Wi-Fi connection info, polling and turning
 * Wi-Fi on if needed. It is then stripped of colons, upper-cased, and cut or zero-padded to 14
 * characters. setAppContext must be called before any read, because every system-service and
 * preference access goes through mAppContext.
 */
package com.ellaza.android.sdk.identify;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class AndroidUtil {

	private static boolean ALLOW_MAC = true;
	/**
	 * The exact length formatIdentify forces on every MAC value.
	 */
	private static int IDENTIFY_LEN = 14;

	private static String KEY_MAC = "android_mac";
	private static String mIMEI;
	/**
	 * Marks that getIMEI has run even if it found nothing, so the telephony service is queried
	 * once per process.
	 */
	private static boolean mIntiIMEI = false;

	private static String mMAC;
	/**
	 * True once any MAC has been stored, from cache or device. getMAC returns null until then.
	 */
	private static boolean mInitMAC = false;

	/**
	 * True when the current MAC came from preferences rather than the device. AndroidMACTask uses
	 * it to decide whether to recheck.
	 */
	private static boolean mReaderCache = false;

	private static String KEY_IMEIS = "android_imeis";

	/**
	 * Makes MACInitedListener fire for the first stored MAC only.
	 */
	private static boolean mMacInited = false;

	private static String KEY_ORIGINAL_MAC = "android_original_mac";

	/**
	 * 设备的原始mac地址，已去掉':'，未转大写，未补位
	 */
	private static String mOriginalMac = null;

	private static Context mAppContext = null;

	private static AndroidMACTask.MACInitedListener mMACInitedListener = null;

	/**
	 * 是否读取设备的mac地址
	 * 
	 * @return
	 */
	protected static boolean isReaderMac() {
		// With no usable IMEI, isInitCompeleted reduces to mInitMAC. So this is true only when MAC
		// reading is allowed, no IMEI exists and a MAC is already stored.
		if (!isInitCompeleted()) {
			return false;
		}
		if (!ALLOW_MAC) {
			return false;
		}
		String imei = getIMEI();
		if (!isNull(imei)) {
			return false;
		}
		return true;
	}

	/**
	 * 读取的是否是设备的MAC地址或者缓存中的MAC地址
	 * 
	 * @return
	 */
	protected static boolean isReaderMACCache() {
		return mReaderCache;
	}

	/**
	 * 
	 * 功能描述:获取设备的IMEI号,同步到本地，IMEI号初始化肯定比较快，同步执行
	 * 
	 * @return
	 */
	public static String getIMEI() {
		// The first result, whether null or not, is cached.
		if (mIntiIMEI) {
			return mIMEI;
		}
		Context appContext = AndroidUtil.getAppContext();
		TelephonyManager telephonyManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId can throw, for example without the phone-state permission. The empty
			// catch then leaves mIMEI unchanged.
			mIMEI = telephonyManager.getDeviceId();
			if (!TextUtils.isEmpty(mIMEI)) {
				saveImeisInfo(mIMEI);
			}
		} catch (Exception e) {

		}
		mIntiIMEI = true;
		return mIMEI;
	}

	protected static boolean isInitCompeleted() {
		// With an IMEI but no stored MAC this is true, yet getIdentifyId still returns null
		// through getMAC.
		return !isNull(getIMEI()) || mInitMAC;
	}

	public static String getIdentifyId() {
		if (!isInitCompeleted()) {
			return null;
		} else {
			return getMAC();
		}
	}

	public static String getOriginalIdentifyId() {
		if (!isInitCompeleted()) {
			return null;
		} else {
			return getOriginalMAC();
		}
	}

	public static String getMAC() {
		if (mInitMAC) {
			return mMAC;
		} else {
			return null;
		}
	}

	public static String getMACSource() {
		String macSource = "";
		if (mInitMAC && !isNull(mMAC)) {
			// Drops anything past the first 12 characters. If formatIdentify padded a 12-character
			// value with two zeros, the padding is removed here.
			if (mMAC.length() > 12) {
				macSource = mMAC.substring(0, 12);
			} else {
				macSource = mMAC;
			}
		}
		return macSource;
	}

	public static String getOriginalMAC() {
		String macSource = "";
		// Returns an empty string rather than null when nothing is stored, unlike getMAC.
		if (mInitMAC && !isNull(mOriginalMac)) {
			macSource = mOriginalMac;
		}
		return macSource;
	}

	/**
	 * 在主线程里初始化mac方法
	 * 
	 * @return
	 */
	public static boolean initMACInMainThread() {
		if (DebugManager.bDebug) {
			DebugManager.writeDebug("-----initMACInMainThread------");
		}
		// An interval of 1 means a single device read with no sleep, and the cached value is
		// preferred.
		return initMAC(1, true, true);
	}

	/**
	 * 在工作线程里初始化mac方法
	 * 
	 * @return
	 */
	protected static boolean initMACdoInBackground() {
		// Skips the cache and polls the device up to 100 times about 100 ms apart, roughly ten
		// seconds at most.
		return initMAC(100, false, false);
	}

	/**
	 * 从设备上获取mac地址
	 * 
	 * @return
	 */
	protected static String getMacFromDeviceInBackground() {
		return getMacFromDevice(100);
	}

	private static boolean initMAC(int internal, boolean readerCache,
			boolean mainThread) {
		String mac;
		if (readerCache) {
			mac = readSharedData(AndroidUtil.getAppContext(), KEY_MAC);
			// mOriginalMac is overwritten from preferences even when the cached MAC turns out to
			// be empty.
			mOriginalMac = readSharedData(AndroidUtil.getAppContext(),
					KEY_ORIGINAL_MAC);
			if (!isNull(mac)) {
				// 取到缓存mac地址
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----从缓存中读取mac-------");
				}
				mInitMAC = true;
				mMAC = mac;
				mReaderCache = true;
				// A cached MAC counts as the first initialisation too. The listener is told
				// whether this ran on the main thread.
				if (!mMacInited && mMACInitedListener != null) {
					if (DebugManager.bDebug) {
						DebugManager.writeDebug("----回调mac初始化完成208-------");
					}
					mMacInited = true;
					mMACInitedListener.onMacInited(mainThread, mac);
				}
				return true;
			}
		}
		// 从设备读取mac地址
		mac = getMacFromDevice(internal);
		if (!isNull(mac)) {
			// 取到mac地址
			saveMacInfo(mac, mainThread);
			mReaderCache = false;
			return true;
		}
		return false;
	}

	/**
	 * 保存mac相关的数据
	 * 
	 * @param mac
	 * @param mainThread
	 */
	protected static void saveMacInfo(String mac, boolean mainThread) {
		mInitMAC = true;
		mMAC = mac;
		// Both keys are written on every save, so a later cache read restores mMAC and
		// mOriginalMac together.
		saveSharedData(AndroidUtil.getAppContext(), KEY_MAC, mMAC);
		saveSharedData(AndroidUtil.getAppContext(), KEY_ORIGINAL_MAC,
				mOriginalMac);
		if (!mMacInited && mMACInitedListener != null) {
			mMacInited = true;
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("-----回调mac初始化237------");
			}
			mMACInitedListener.onMacInited(mainThread, mac);
		}
	}

	protected static void saveImeisInfo(String newImei) {
		String saveImeis = readSharedData(AndroidUtil.getAppContext(),
				KEY_IMEIS);
		if (isNull(saveImeis)) {
			saveSharedData(AndroidUtil.getAppContext(), KEY_IMEIS, newImei);
		} else {
			// contains is a substring test on the comma-joined list, so an IMEI that appears
			// inside an already stored one is not appended.
			if (!saveImeis.contains(newImei)) {
				saveImeis = saveImeis + "," + newImei;
				saveSharedData(AndroidUtil.getAppContext(), KEY_IMEIS,
						saveImeis);
			}
		}
	}

	public static String[] getImeisInfo() {
		String saveImeis = readSharedData(AndroidUtil.getAppContext(),
				KEY_IMEIS);
		if (!isNull(saveImeis)) {
			// A missing or empty preference gives an empty array, never null.
			return saveImeis.split(",");
		}
		return new String[0];
	}

	/**
	 * @param closeTime
	 *            循环查询的次数，每次间隔100毫秒
	 * @return
	 */
	private static String getMacFromDevice(int closeTime) {
		WifiManager wifiManager = (WifiManager) AndroidUtil.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);

		String mac = tryGetMAC(wifiManager);
		if (!isNull(mac)) {
			return mac;
		}
		// 当前无网络返回为空，软件开启wifi获取地址
		boolean isOkWifi = tryOpenMAC(wifiManager);
		for (int i = 0; i < closeTime; i++) {
			try {
				// The first pass reads without sleeping. With closeTime 100 the waits add up to at
				// most 99 × 100 ms; with closeTime 1 there is exactly one read.
				if (i != 0) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				// An interruption is only logged, and polling continues.
				e.printStackTrace();
			}
			mac = tryGetMAC(wifiManager);
			if (!isNull(mac)) {
				break;
			}
		}
		if (isOkWifi) {
			tryCloseMAC(wifiManager);
		}
		return mac;
	}

	private static boolean tryOpenMAC(WifiManager wifiManager) {
		boolean isOkWifi = false;
		int state = wifiManager.getWifiState();
		// Wi-Fi that is already enabled or enabling is left alone, and the method returns false.
		if (state == WifiManager.WIFI_STATE_ENABLED
				|| state == WifiManager.WIFI_STATE_ENABLING) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("------wifi状态:-----" + state);
			}
		} else {
			try {
				wifiManager.setWifiEnabled(true);
				isOkWifi = true;
			} catch (Exception e) {
				e.printStackTrace();
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("-----Line316------"
							+ e.getMessage());
				}
			}
		}
		return isOkWifi;
	}

	private static void tryCloseMAC(WifiManager wifiManager) {
		try {
			wifiManager.setWifiEnabled(false);
		} catch (Exception e) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("----Line335-------" + e.getMessage());
			}
		}
	}

	private static String tryGetMAC(WifiManager wifiManager) {
		String mac;
		WifiInfo winfo = wifiManager.getConnectionInfo();
		if (winfo == null || isNull(winfo.getMacAddress())) {

			if (DebugManager.bDebug) {
				DebugManager
						.writeDebug("-----------"
								+ (winfo == null ? "wifiInfo为空"
										: (isNull(winfo.getMacAddress()) ? "mac地址为空"
												: "mac地址不为空")));
			}
			return null;
		} else {
			// Colons are removed and whitespace trimmed, keeping the original case. This value is
			// kept as the original MAC before the upper-case copy is formatted.
			mOriginalMac = winfo.getMacAddress().replaceAll(":", "").trim();
			mac = mOriginalMac.toUpperCase();
			return formatIdentify(mac);
		}
	}

	/**
	 * 格式化mac地址为14位
	 * 
	 * @param identify
	 * @return
	 */
	private static String formatIdentify(String identify) {
		if (isNull(identify)) {
			return identify;
		}
		identify = identify.trim();
		int len = identify.length();
		// A 12-character value gets two "0" appended to reach 14. A longer one is cut to its first
		// 14 characters.
		if (len == IDENTIFY_LEN) {
			return identify;
		} else if (len > IDENTIFY_LEN) {
			return identify.substring(0, IDENTIFY_LEN);
		} else {
			for (int i = len; i < IDENTIFY_LEN; i++) {
				identify += "0";
			}
			return identify;
		}

	}

	protected static boolean isNull(String inputStr) {
		// Treats null, empty, whitespace-only and the literal text "null" as missing.
		if (TextUtils.isEmpty(inputStr)
				|| "null".equals(inputStr)
				|| ("".equals(inputStr
						.toString().trim()))) {
			return true;
		} else {
			return false;
		}
	}

	/*********************************** 本地参数存储 ********************************************/
	protected static Context getAppContext() {
		return mAppContext;
	}

	public static void setAppContext(final Context context) {
		mAppContext = context;
	}

	/**
	 * 
	 * 功能描述:存储本地参数
	 * 
	 * @param context
	 * @param key
	 * @param content
	 */
	protected static void saveSharedData(final Context context,
			final String key, final String content) {
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, content);
		// commit writes synchronously, and its success flag is ignored.
		editor.commit();
	}

	/**
	 * 
	 * 功能描述:读取本地参数
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	protected static String readSharedData(final Context context,
			final String key) {
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as "", which isNull treats as absent.
		return sp.getString(key, "");
	}

	public static String changeImei(String str) {
		String identifyCode = " - - ";
		if (str != null && !"".equals(str.trim())) {
			// Shorter input gets fourteen zeros appended, so the substrings below always have 14
			// characters. A 15-character value gives groups from characters 0–5, 6–7 and 8–13, and
			// its last character is dropped.
			if (str.length() < 14) {
				str += "00000000000000";
			}
			identifyCode = str.substring(0, 6) + "-" + str.substring(6, 8) + "-"
					+ str.substring(8, 14);
		}
		return identifyCode;
	}

	/**
	 * 
	 * 功能描述:设置mac初始化的监听
	 * 
	 * @param macInitedListener
	 */
	public static void setMacInitedListener(
			AndroidMACTask.MACInitedListener macInitedListener) {
		if (DebugManager.bDebug) {
			DebugManager.writeDebug("------设置MACInitedListener监听-----");
		}
		// Must be set before the first MAC is stored. Once mMacInited is true, a listener set
		// later is never called.
		mMACInitedListener = macInitedListener;
	}
	
	/**
	 * 
	 * 功能描述:设置日志调试和日志路径前缀
	 * 
	 * @param bDebug
	 * @param path
	 */
	public static void enableDebug(boolean bDebug,String path) {
		// Writes DebugManager's static switches, which affect all logging in this package.
		DebugManager.bDebug = bDebug;
		DebugManager.LOG_FILE_PATH = path;
	}
	
}
