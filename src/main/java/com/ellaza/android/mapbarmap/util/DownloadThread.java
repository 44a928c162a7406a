package com.ellaza.android.mapbarmap.util;

import android.net.Proxy;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 数据下载 断点续传
 * 
 */
public class DownloadThread extends Thread {
	/* 网络输入流 */
	private InputStream mReadNetStream;
	/* 本地文件写出流 */
	private RandomAccessFile mWriterLocalStream;
	/* 下载地址 */
	private String mDownloadUrl;

	private boolean mIsSuccess = false;
	private static final int TIME_RETRY_TIMES = 3;
	private int mRetryCount = 0;
	private static final int TIME_OUT = 20000;
	/* 待下载文件 */
	private File mDownFile;
	// 本地已写入的字节数
	private long mLocalSize;
	// 已下载的字节数
	private long mLoadedFileSize;

	private volatile boolean isLive = true;

	/*
	 * 下载需要的URL，存放文件路径
	 */
	public DownloadThread(String downloadUrl, File mDownFile) {
		this.mDownloadUrl = downloadUrl;
		this.mDownFile = mDownFile;
	}

	@Override
	public void run() {
		try {
			new URL(this.mDownloadUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		if (mDownFile.exists()) {
			mDownFile.delete();
		}

		download();
		if (mIsSuccess) {
			updateCompeleted();
		} else {
			destoryNetResource();
			onDownloadOver.onDownloadError(-1);
		}

	}

	private void download() {
		while (isLive && !mIsSuccess && this.mRetryCount < (DownloadThread.TIME_RETRY_TIMES)) {
			// 先连接网络，并且数据输出流，文件流
			if (this.mRetryCount == TIME_RETRY_TIMES) {
				if (StringUtil.isEmpty(mDownloadUrl)) {
					// download fail
					return;
				}
				this.mRetryCount = 0;
			}
			this.mRetryCount++;

			// step1 调用 创建网络资源。
			destoryNetResource();
			if (createNetResource()) {
				// step2 下载文件。
				downFileItem();
			} else {
				continue;
			}
			if (mIsSuccess) {
				isLive = false;
			}
		}

	}

	private void downFileItem() {
		byte[] buf = new byte[1024];
		int numread = 0;
		while (isLive) {
			try {
				numread = mReadNetStream.read(buf);
				if (numread <= 0) {
					mIsSuccess = true;
					break;
				}
			} catch (IOException e) {
				// 读取网络文件出错
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->> 432读取网络文件出错：" + e.getMessage());
				}
				return;
			}
			synchronized (this) {
				if (mWriterLocalStream != null) {
					try {
						mWriterLocalStream.write(buf, 0, numread);
						mLoadedFileSize += numread;
						mLocalSize += numread;
					} catch (IOException e) {
						// "写入出错"
						if (Log.isLoggable(LogTag.DATA, 2)) {
							Log.d(LogTag.DATA, " -->> 447写入出错：" + e.getMessage());
						}
						return;
					}
				} else {
					// mWriterLocalStream 为空
					if (Log.isLoggable(LogTag.DATA, 2)) {
						Log.d(LogTag.DATA, " -->> mWriterLocalStream 为空");
					}
					break;
				}
			}
		}
	}

	private boolean createNetResource() {
		URL myURL = null;
		try {
			myURL = new URL(this.mDownloadUrl);
		} catch (MalformedURLException e) {
			// 创建URL出错
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 293创建URL出错：" + e.getMessage());
			}
			return false;
		}

		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, " netUrl-->> " + this.mDownloadUrl);
		}

		HttpURLConnection conn = getURLConnection(myURL);

		if (conn == null) {
			return false;
		}
		if (this.mLoadedFileSize > 0) {
			// 断点续传
			conn.setRequestProperty("User-Agent", "NetFox");
			conn.setRequestProperty("Range", "bytes=" + this.mLoadedFileSize
					+ "-");

			// net 断点续传
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 306断点续传：");
			}
		} else {
			// "net 重新下载"
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 312重新下载：");
			}
		}
		conn.setRequestProperty("Keep-Alive", "300");
		conn.setRequestProperty("Connection", "keep-alive");
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		try {
			conn.connect();
		} catch (IOException e) {
			// 打开连接出错
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 327打开连接出错：" + e.getMessage());
			}
			return false;
		}

		int responseCode = 0;
		try {
			responseCode = conn.getResponseCode();
		} catch (IOException e) {
			// 获取返回码出错
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 335获取返回码出错：" + e.getMessage());
			}
			return false;
		}
		if ((responseCode != 200) && (responseCode != 206)) {
			// 连接返回码出错
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 340连接返回码出错：" + responseCode);
			}
			conn.disconnect();
			return false;
		}

		mReadNetStream = null;
		try {
			mReadNetStream = conn.getInputStream();
		} catch (IOException e) {
			// 获取连接流出错
			if (Log.isLoggable(LogTag.DATA, 2)) {
				Log.d(LogTag.DATA, " -->> 350获取连接流出错：" + e.getMessage());
			}
			return false;
		}
		synchronized (this) {
			mWriterLocalStream = null;
			try {
				mWriterLocalStream = new RandomAccessFile(mDownFile, "rw");
			} catch (FileNotFoundException e) {
				// 创建文件写入流出错
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->> 361创建文件写入流出错：" + e.getMessage());
				}
				return false;
			}

			try {
				mWriterLocalStream.seek(mLoadedFileSize);
			} catch (IOException e) {
				// 移植文件写位置出错
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->> 368移植文件写位置出错：" + "seek:" + mLoadedFileSize);
				}
				if (mWriterLocalStream != null) {
					try {
						mWriterLocalStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					mWriterLocalStream = null;
				}

				return false;
			}
		}
		return true;
	}

	private HttpURLConnection getURLConnection(URL mUrl) {
		HttpURLConnection urlConn = null;
		if (Proxy.getDefaultHost() != null) {
			java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
					Proxy.getDefaultHost(), Proxy
							.getDefaultPort() == -1 ? 80 : Proxy
							.getDefaultPort()));
			try {
				urlConn = (HttpURLConnection) mUrl.openConnection(p);

				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->>732打开代理连接成功：" + p.toString());
				}
			} catch (IOException e) {
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->>735打开代理连接出错：" + e.getMessage());
				}
			}
		}
		if (urlConn == null) {
			try {
				urlConn = (HttpURLConnection) mUrl.openConnection();

				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->>743打开连接成功：");
				}
			} catch (IOException e) {
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->>746打开连接出错：" + e.getMessage());
				}
			}
		}
		return urlConn;
	}

	public void kill() {
		isLive = false;
	}

	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}

	private void destoryNetResource() {
		if (mReadNetStream != null) {
			synchronized (this) {
				try {
					mReadNetStream.close();
				} catch (IOException e) {
					// "关闭网络流出错"
					if (Log.isLoggable(LogTag.DATA, 2)) {
						Log.d(LogTag.DATA, " -->> 390关闭网络流出错：" + e.getMessage());
					}
				}
				mReadNetStream = null;
			}
		}
		if (mWriterLocalStream != null) {
			synchronized (this) {
				try {
					mWriterLocalStream.close();
				} catch (IOException e) {
					// "关闭写入流出错"
					if (Log.isLoggable(LogTag.DATA, 2)) {
						Log.d(LogTag.DATA, " -->> 400关闭写入流出错：" + e.getMessage());
					}
				}
				mWriterLocalStream = null;
			}
		}
	}

	private void updateCompeleted() {
		mIsSuccess = true;
		destoryNetResource();
		onDownloadOver.onDownloadOver(mDownFile);
	}

	/**
	 * 下载完成回调。
	 */
	public interface OnDownloadOver {
		/**
		 * 下载完成
		 * 
		 * @param file
		 */
		public void onDownloadOver(File file);

		/**
		 * 下载失败
		 * 
		 * @param error
		 *            错误码
		 */
		public void onDownloadError(int error);
	}

	private OnDownloadOver onDownloadOver = new OnDownloadOver() {

		@Override
		public void onDownloadOver(File file) {

		}

		@Override
		public void onDownloadError(int error) {

		}
	};

	public void setOnDownloadOver(OnDownloadOver onDownloadOver) {
		this.onDownloadOver = onDownloadOver;
	}

}
