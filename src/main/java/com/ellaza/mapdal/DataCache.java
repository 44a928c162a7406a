/*
 * Provides a tagged file cache in which each tag maps to a DataCacheImp held in a concurrent map.
 * A DataCacheImp is created at init for every subdirectory already under the cache root, or later
 * on the first put for a tag. Entries carry an expiry that is compared with the current time in
 * seconds; get removes expired entries lazily, and destroyOldCache sweeps them in the background.
 * init must run before any other call, and cleanup drops the map.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class DataCache{

	/**
	 * Seven days in seconds, 604800.
	 */
	private static final long CACHE_LIMIT = 7 * 24 * 3600;
	private static final String TAG = "[DataCache]";
	
	public static Object SynObject = new Object();
	private static ConcurrentHashMap<String, DataCacheImp> mDataCacheMap = null;
	
	public static void init(Context context) {
		mDataCacheMap = new ConcurrentHashMap<String, DataCacheImp>();
		File file = new File(DataCacheEnvironment.getCacheRoot());
		if (!file.exists()){
			file.mkdirs();
		} else {
			File[] fs = file.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			});
			
			if (fs != null) {
				for (int i = 0; i < fs.length; ++i) {
					String tag = fs[i].getName();
					// The base directory depends on storage state: the external root when mounted,
					// otherwise the app's private cache directory.
					if (DataCacheEnvironment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						mDataCacheMap.put(tag, new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(), tag));
					} else {
						mDataCacheMap.put(tag, new DataCacheImp(context.getCacheDir(), tag));
					}
				}
			}
		}
	}
	
	public static void cleanup() {
		try {
			// Failures for individual tags are swallowed, then the map is dropped, so further use
			// needs init again.
			for (Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator(); iter.hasNext();) {
				DataCacheImp cacheImp = iter.next();
				cacheImp.clear();
			}
		} catch (Exception e) {
		    
		}
		mDataCacheMap.clear();
		mDataCacheMap = null;
	}
	
	public static boolean put(String tag, String key, byte[] data, long cacheLimit) {
		boolean succ = false;
		try {
			DataCacheImp cacheImp = mDataCacheMap.get(tag);
			if (cacheImp == null) {
				cacheImp = new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(), tag);
				// putIfAbsent makes racing puts for one tag share a single instance, and the
				// loser's new object is discarded.
				DataCacheImp existing = mDataCacheMap.putIfAbsent(tag, cacheImp);
				if (existing != null){
					cacheImp = existing;
				}
			}
			
			cacheImp.saveFile(key, data, cacheLimit);
			succ = true;
		} catch (Exception e) {
			// Any failure, including a call before init, gives false rather than an exception.
			succ = false;
		}
		return succ;
	}
	
	public static boolean remove(String tag, String key) {
		boolean succ = false;
		try {
			DataCacheImp cacheImp = mDataCacheMap.get(tag);
			if (cacheImp != null){
				cacheImp.deleteFile(key);
			}
			// Returns true even when the tag is unknown, since nothing had to be removed.
			succ = true;
		} catch (Exception e) {
			succ = false;
		}
		return succ;
	}
	
	public static byte[] get(String tag, String key) {
		DataCacheImp.CacheData data = null;
		try {
			DataCacheImp cacheImp = mDataCacheMap.get(tag);
			if (cacheImp != null){
				data = cacheImp.getContent(key);
				if (data != null) {
					long timestamp = System.currentTimeMillis() / 1000;
					// The expiry is in absolute epoch seconds: with cacheLimit 1000 and now 1001,
					// the file is deleted and null is returned.
					if (data.cacheLimit < timestamp) {
						cacheImp.deleteFile(key);
						data = null;
					}
				}
			}
		} catch (Exception e) {
		    
		}
		return data == null ? null : data.data;
	}
	
	public static boolean contains(String tag, String key) {
		// Requires init, and unlike the other methods, failures here are not caught.
		DataCacheImp cacheImp = mDataCacheMap.get(tag);
		if (cacheImp != null) {
			return cacheImp.contains(key);
		}
		return false;
	}
	
	public static void destroy() {
		try {
			// Deletes the files for every tag but keeps the tags registered.
			for (Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator(); iter.hasNext();) {
				DataCacheImp cacheImp = iter.next();
				cacheImp.deleteAllFiles();
			}
		} catch (Exception e) {
			
		}
	}
	
	public static void destroyOldCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, DataCacheImp> map = mDataCacheMap;
				if (map != null) {
					for (Iterator<DataCacheImp> iter = map.values().iterator(); iter.hasNext();) {
						DataCacheImp cacheImp = iter.next();
						cacheImp.deleteOldFiles(CACHE_LIMIT);
					}
				}
			}
		}).start();
	}
	
	public static void destroy(String tag) {
		try {
			DataCacheImp cacheImp = mDataCacheMap.get(tag);
			if (cacheImp != null){
				cacheImp.deleteAllFiles();
			}
		} catch (Exception e) {
		}
	}
}
