package com.ellaza.android.network.cache;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 两级缓存的基础：内存中按最近使用保留至多 maxCacheSize 项；磁盘缓存目录设定时，
 * 按 {@link DiskCachePolicy} 删除应淘汰的文件。磁盘的读写由子类完成。
 */
public abstract class CacheBase<K, V> {

	/** 内存中已有该项 */
	public static final int STATUS_LOADED = 2;
	/** 内存中没有该项 */
	public static final int STATUS_UNKNOWN = 3;

	private final Map<K, V> memory;

	private final DiskCachePolicy policy;

	private File cacheRoot;

	protected CacheBase(File cacheRoot, DiskCachePolicy policy, final int maxCacheSize) {
		this.policy = policy;
		memory = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxCacheSize;
			}
		};
		setCacheRoot(cacheRoot);
	}

	public File getCacheRoot() {
		return cacheRoot;
	}

	/**
	 * 设定磁盘缓存目录（需要时创建），并删除其中应淘汰的文件。
	 */
	public void setCacheRoot(File cacheRoot) {
		this.cacheRoot = cacheRoot;
		if (cacheRoot == null) {
			return;
		}
		cacheRoot.mkdirs();
		File[] files = cacheRoot.listFiles();
		if (files != null) {
			for (File file : files) {
				if (policy.eject(file)) {
					file.delete();
				}
			}
		}
	}

	public synchronized V get(K key) {
		return memory.get(key);
	}

	public synchronized void put(K key, V value) {
		memory.put(key, value);
	}

	public synchronized int getStatus(K key) {
		return memory.containsKey(key) ? STATUS_LOADED : STATUS_UNKNOWN;
	}

	/**
	 * 清空内存缓存。
	 */
	public synchronized void removeAll() {
		memory.clear();
	}
}
