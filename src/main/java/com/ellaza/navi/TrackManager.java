/*
 * Manages recorded track files through a single shared instance that forwards calls to native
 * code. A static flag set by init and cleared by cleanup guards every call. Before init or after
 * cleanup, queries return false, null or ErrorCode.uninitialized, and commands do nothing. init
 * needs NativeEnv to be initialized first.
 */
package com.ellaza.navi;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

/**
 * 轨迹记录
 *
 */
public class TrackManager {

	private static final String TAG = "[TrackManager]";
	/**
	 * Static, so the state is shared by every caller of getInstance and stays until cleanup resets
	 * it.
	 */
	private static boolean mInited = false;
	/**
	 * The instance is created the first time getInstance loads this holder class, not when
	 * TrackManager is loaded.
	 */
	private final static class SingletonHolder {
		public static final TrackManager instance = new TrackManager();
	}
	
	private TrackManager() {}
	
	/**
	 * 获取单例
	 * @return 单例的实例对象
	 */
	public static TrackManager getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * 轨迹管理模块初始化
	 * @throws Exception 抛出初始化失败的异常
	 */
	public void init() throws Exception {
		// This check runs on every call, so init throws InitializationException whenever NativeEnv
		// is not ready, even if this module was already initialized.
		if (!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, so that TrackManager cann't be initialized!");
		}
		
		// Repeated calls after a successful init do nothing; nativeInit runs again only after
		// cleanup.
		if (!mInited) {
			NativeEnv.enforceMainThread();
			nativeInit();
			mInited = true;
		}
	}
	
	/**
	 * 反初始化
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			
			// The flag is cleared before nativeCleanup, so from here on every guarded method takes
			// its uninitialized branch.
			mInited = false;
			nativeCleanup();
		}
	}
	
	/**
	 * 删除所有轨迹文件
	 */
	public void deleteAllTracks() {
		if (mInited) {
			nativeDeleteAllTracks();
		}
	}
	
	/**
	 * 删除指定的轨迹文件
	 * @param fileName 文件名称
	 * @return true 成功
	 * 		   false 删除失败
	 */
	public boolean deleteTrack(String fileName) {
		if (mInited) {
			boolean succ = nativeDeleteTrack(fileName);
			
			return succ;
		}

		// Returns false both before init and when the native delete fails, so a caller cannot tell
		// the two cases apart.
		return false;
	}
	
	/**
	 * 是否在记录轨迹
	 * @return 是否记录轨迹
	 */
	public boolean isRecording() {
		if (mInited) {
			boolean succ = nativeIsRecording();
			
			return succ;
		}
		
		return false;
	}
	
	/**
	 * 停止记录轨迹
	 */
	public void stop() {
		if (mInited) {
			nativeStop();
		}
	}
	
	/**
	 * 获取当前记录的文件名
	 * @return 返回当前记录的轨迹文件名称
	 */
	public String getCurrentTrackName() {
		if (mInited) {
			String s = nativeGetCurrentTrackName();
			// A returned text equal to "null", in any letter case, becomes a real Java null, so
			// callers only need one null check.
			if (s.equalsIgnoreCase("null")) {
				s = null;
			}
			
			return s;
		}
		
		return null;
	}
	
	/**
	 * 开始记录一根新轨迹
	 * @return 错误码(通过ErrorCode可以获取到错误的原因)
	 */
	public int newTrack() {
		if (mInited) {
			return nativeNewTrack();
		}
		
		// Returned without calling native code; 999 stays clear of the native codes 0 to 3.
		return ErrorCode.uninitialized;
	}
	
	/**
	 * 获取所有轨迹文件的名称
	 * @return 返回所有轨迹文件的名称
	 */
	public String[] getAllTracks() {
		if (mInited) {
			String[] strings = nativeGetAllTracks();
			
			return strings;
		}
		
		// Before init this is null rather than an empty array, so callers must check for null.
		return null;
	}
	
	/**
	 * 设置轨迹所保存的目录位置
	 * @param baseFolder 轨迹的规定存放位置
	 */
	public void setBaseFolder(String baseFolder) {
		// Ignored before init, so the folder must be set after init to take effect.
		if (mInited) {
			nativeSetBaseFolder(baseFolder);
		}
	}

	/**
	 * 根据轨迹文件名称获取轨迹的详细信息。如果轨迹信息无效，则返回null。
	 * @param fileName	轨迹文件的名称
	 * @return TrackInfo对象，可能为null
	 */
	public TrackInfo getTrackInfo(String fileName) {
		if (mInited) {
			TrackInfo info = nativeGetTrackInfo(fileName);
			
			// Callers never receive an invalid TrackInfo whose fields are still null or zero; they
			// get null instead.
			return (info.mValid) ? info : null;
		}
		
		return null;
	}
	
	/**
	 * Summary of one track file. When mValid is false every public field stays null or zero.
	 */
	public static class TrackInfo {
		
		protected boolean mValid;
		
		/**
		 * 起始时间
		 */
		public DateTime startTime;
		/**
		 * 结束时间
		 */
		public DateTime endTime;
		/**
		 * 起点
		 */
		public Point startPos;
		/**
		 * 终点
		 */
		public Point endPos;
		/**
		 * 包含轨迹所有点的bouding box
		 */
		public Rect boundingBox;
		/**
		 * 轨迹总长度
		 */
		public int length;
		/**
		 * 轨迹中的最大速度
		 */
		public float maxSpeed;
		
		/**
		 * 构造函数
		 */
		private TrackInfo(boolean valid,
				int startX, int startY, 
				int endX, int endY, 
				int boundingLeft, int boundingTop, int boundingRight, int boudingBoudingBottom,
				int length, float maxSpeed, 
				short startHour, short startMinute, short startSecond, short startYear, short startMonth, short startDay,
				short endHour, short endMinute, short endSecond, short endYear, short endMonth, short endDay) {
			this.mValid = valid;
			if (valid) {
				// DateTime takes hour, minute, second first and then year, month, day, matching
				// the parameter order above.
				this.startTime = new DateTime(startHour, startMinute, startSecond, startYear, startMonth, startDay);
				this.endTime = new DateTime(endHour, endMinute, endSecond, endYear, endMonth, endDay);
				this.startPos = new Point(startX, startY);
				this.endPos = new Point(endX, endY);
				this.boundingBox = new Rect(boundingLeft, boundingTop, boundingRight, boudingBoudingBottom);
				this.length = length;
				this.maxSpeed = maxSpeed;
			}
		}

		@Override
		public String toString() {
			return "TrackInfo [startTime=" + startTime + ", endTime=" + endTime + ", startPos="
					+ startPos + ", endPos=" + endPos + ", boundingBox=" + boundingBox + ", length="
					+ length + ", maxSpeed=" + maxSpeed + "]";
		}
	}
	
	/**
	 * Codes returned by newTrack: succ 0, noGpsSignal 1, archiveIsFull 2, ioError 3 (each one more
	 * than the last), and uninitialized 999 from the Java side.
	 */
	public static class ErrorCode {
		/**
		 * 成功
		 */
		public static final int succ = 0;
		/**
		 * 导航没有收到GPS信号
		 */
		public static final int noGpsSignal = succ + 1;
		/**
		 * 存放轨迹的档案堆满
		 */
		public static final int archiveIsFull = noGpsSignal + 1;
		/**
		 * 向档案写入时失败
		 */
		public static final int ioError = archiveIsFull + 1;
		/**
		 * 未初始化
		 */
		public static final int uninitialized = 999;
	}
	
	private static native void nativeInit();
	private static native void nativeCleanup();
	private static native void nativeSetBaseFolder(String baseFolder);
	private static native TrackInfo nativeGetTrackInfo(String trackFileName);
	private static native void nativeDeleteAllTracks();
	private static native boolean nativeDeleteTrack(String trackFile);
	private static native boolean nativeIsRecording();
	private static native void nativeStop();

	private static native String nativeGetCurrentTrackName();
	private static native String[] nativeGetAllTracks();
	
	private static native int nativeNewTrack();
}
