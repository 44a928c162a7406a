/*
 * Resolves the cache root and its storage state. Each comes from an explicit override if one is
 * set, else from the NativeEnv root directory, else from system external storage.
 */
package com.ellaza.mapdal;

import android.os.Environment;

import java.io.File;

public final class DataCacheEnvironment extends Environment {
	
	private static final String TAG = "[DataCacheEnvironment]";
	private static final String mPrefix = ".mbcache";
	private static String mStatus = null;
	private static String mRootDirectory = null;
	
	public static File getExternalStorageDirectory() {
		File root = null;
		if (mRootDirectory == null) {
			String appRoot = NativeEnv.getRootDirectory();
			// An empty NativeEnv root falls back to system external storage.
			if (appRoot.equals("")) {
				root = Environment.getExternalStorageDirectory();
				return root.getAbsoluteFile();
			} else {
				return new File(appRoot);	
			}
		} else {
			root = new File(mRootDirectory);
			return root;
		}
	}
	public static String getExternalStorageState(){
		String appRoot = mStatus;
		if (appRoot == null){
			appRoot = NativeEnv.getRootDirectory();
			if (appRoot.equals("")) {
				return Environment.getExternalStorageState();
			} else {
				File f = new File(appRoot);
				// For a custom root the state is inferred from permissions: writable counts as
				// mounted, readable only as read-only, otherwise unmounted.
				if (f.canWrite()) {
					return MEDIA_MOUNTED;
				}
				if (f.canRead()) {
					return MEDIA_MOUNTED_READ_ONLY;
				}
				return MEDIA_UNMOUNTED;
			}
		} else {
			return appRoot;
		}
	}
	
	public static void setExternalStorageState(String state) {
		mStatus = state;
	}
	
	public static void setExternalStorageDirectory(String rootDir) {
		mRootDirectory = rootDir;
	}
	
	public static String getPrefix() {
		return mPrefix;
	}
	
	public static String getCacheRoot() {
		// For example, a root of /sdcard gives /sdcard/.mbcache.
		return getExternalStorageDirectory().getAbsolutePath() + "/" + getPrefix();
	}
}
