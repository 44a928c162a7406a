/*
 * Static wrappers around native calls for the engine version, the data-change version, metadata of
 * the navigation data at a path, and the current language; every method forwards directly without
 * checks.
 */
package com.ellaza.mapdal;

public final class NaviCore {
	private static final String TAG = "[NaviCore]";
	
	/**
	 * Codes passed to setLanguage and returned by getLanguage.
	 */
	public static class LanguageType {
		public static final int chs = 0;
		public static final int enu = 1;	
	}
	
	public static String getVersion() {
		return nativeGetVersion();
	}
	
	public static int getLastDataChangeVersion() {
		return nativeGetLastDataChangeVersion();
	}
	
	public static NaviDataMetadata getNaviDataMetadata(String path) {
		return nativeGetNaviDataMetadata(path);
	}
	
	public static void setLanguage(int language) {
		nativeSetLanguage(language);
	}
	
	public static int getLanguage() {
		return nativeGetLanguage();
	}

	private static native String nativeGetVersion();
	private static native int nativeGetLastDataChangeVersion();
	private static native NaviDataMetadata nativeGetNaviDataMetadata(String path);
	private static native void nativeSetLanguage(int language);
	private static native int nativeGetLanguage();
}
