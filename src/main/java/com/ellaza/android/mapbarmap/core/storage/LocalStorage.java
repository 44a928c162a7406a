package com.ellaza.android.mapbarmap.core.storage;

import java.io.File;

/**
 * 一个存储设备（以其上的一个目录表示）。
 */
public class LocalStorage {

	private final File path;

	public LocalStorage(File path) {
		this.path = path;
	}

	public Quota getQuota() {
		return new Quota(path.getUsableSpace(), path.getTotalSpace());
	}

	/**
	 * 存储空间，单位字节。
	 */
	public static class Quota {
		private final long freeSpace;
		private final long totalSpace;

		public Quota(long freeSpace, long totalSpace) {
			this.freeSpace = freeSpace;
			this.totalSpace = totalSpace;
		}

		public long getFreeSpace() {
			return freeSpace;
		}

		public long getTotalSpace() {
			return totalSpace;
		}
	}
}
