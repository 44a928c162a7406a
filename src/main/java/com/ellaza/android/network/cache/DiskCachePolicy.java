package com.ellaza.android.network.cache;

import java.io.File;

/**
 * 磁盘缓存的淘汰策略。
 */
public interface DiskCachePolicy {

	/**
	 * @return 该缓存文件是否应删除
	 */
	boolean eject(File file);
}
