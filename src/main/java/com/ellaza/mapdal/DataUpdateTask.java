/*
 * Holds the status of one data update task as public mutable fields that any caller can read or
 * overwrite. The nested State class gives the int codes the state field is meant to hold, though
 * the field accepts any int. The class is a plain record: it only stores values and formats them
 * as text.
 */
package com.ellaza.mapdal;

public class DataUpdateTask {

	/* 数据升级下载任务状态 */
	public static class State {

		/** 无 */
		public static final int none = 0;

		/** 正在查询文件列表 */
		public static final int queryingFilelist = 1;

		/** 正在下载 */
		public static final int downloading = 2;

		/** 等待安装 */
		public static final int waitInstall = 3;

		/** 正在安装 */
		public static final int installing = 4;

		/** 暂停中 */
		public static final int pausing = 5;

		/** 已暂停 */
		public static final int paused = 6;

		/** 失败 */
		public static final int failed = 7;

		/** 等待重命名 */
		public static final int toBeRenamed = 8;

		/** 等待下载 */
		public static final int waitDownload = 9;

		/** 待删除 */
		public static final int toBeDeleted = 10;

	}

	/** 数据Key */
	public String id;

	/** 当前任务状态 */
	public int state;

	/** 安装进度 */
	public float installProgress;

	/** 下载进度 */
	public float downloadProgress;

	/** 当前任务临时路径 */
	public String tempPath;

	/** 总大小 */
	public int totalSize;

	/** 是否最终下载完毕 */
	public boolean isFinalDownload;

	/** 是否最终安装完毕 */
	public boolean isFinalInstall;

	/** 是否最终查询filelist完毕 */
	public boolean isFinalQueryFileList;

	/**
	 * 构造函数
	 */
	public DataUpdateTask(String id, int state, float installProgress, float downloadProgress,
			String tempPath, int totalSize, boolean isFinalDownload, boolean isFinalInstall,
			boolean isFinalQueryFileList) {

		// Each argument is copied straight into its field with no checks, so null strings,
		// negative sizes and progress values outside any range are kept as given.
		this.id = id;

		// The state is stored as a raw int, and nothing here confirms that it matches one of the
		// State codes from 0 to 10.
		this.state = state;
		this.installProgress = installProgress;
		this.downloadProgress = downloadProgress;
		this.tempPath = tempPath;
		this.totalSize = totalSize;
		this.isFinalDownload = isFinalDownload;
		this.isFinalInstall = isFinalInstall;
		this.isFinalQueryFileList = isFinalQueryFileList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// All nine fields are written in declaration order inside brackets. A null id or tempPath
		// is appended as the text "null" by StringBuilder rather than throwing.
		StringBuilder buff = new StringBuilder("DataUpdateTask [id=");
		buff.append(id).append(", state=").append(state).append(", installProgress=");
		buff.append(installProgress).append(", downloadProgress=").append(downloadProgress);
		buff.append(", tempPath=").append(tempPath).append(", totalSize=").append(totalSize);
		buff.append(", isFinalDownload=").append(isFinalDownload).append(", isFinalInstall=");
		buff.append(isFinalInstall).append(", isFinalQueryFileList=").append(isFinalQueryFileList)
				.append("]");
		return buff.toString();
	}
}
