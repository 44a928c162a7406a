/*
 * Singleton wrapper around native routines that update or create SQLite databases. init requires
 * NativeEnv to be initialized and starts the native side once; updateDb then forwards to native
 * code, blocking the caller. cleanup shuts the native side down so that init can start it again.
 * The mInited flag is static, so it is shared across the whole process.
 */
package com.ellaza.mapdal;

public class NdsUpdater {
	private static final String TAG = "[NdsUpdater]";
	private static boolean mInited = false;
	
	private NdsUpdater() {
	}
	
	public static NdsUpdater getInstance() {
		// The holder class is initialized on the first call, so the instance is created lazily and
		// only once, under the JVM's class-initialization guarantee.
		return SingletonHolder.instance;
	}
	
	/**
	 * initialize NdsUpdater
	 * @throws InitializationException NativeEnv is not initialized
	 */
	public void init() throws InitializationException {
		if (!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, so that NdsUpdater cannot be initialized!");
		}
		
		if (!mInited) {
			nativeInit();
			mInited = true;
		}
	}
	
	/**
	 *  cleanup NdsUpdater
	 */
	public void cleanup() {
		if (mInited) {
			// The flag is cleared before nativeCleanup, so a repeated cleanup call does nothing.
			mInited = false;
			nativeCleanup();
		}
	}

	/**
	 * update sqlite database. (It will block the caller-thread!)
	 * @param dirPath 数据路径
	 */
	public boolean updateDb(String dirPath, String options) {
		return updateDb(dirPath, options, false);
	}
	
	/**
	 * update sqlite database. and this API can be invoked in MainThread<br>
	 * Caution: <br>
	 * 1) It will block the caller-thread until updating completed <br>
	 * 2) Not recommended, use {@link #updateDb updateDb} instead!
	 * @param dirPath 数据路径
	 */
	public boolean updateDbInMainThread(String dirPath, String options) {
		return updateDb(dirPath, options, true);
	}
	
	
	/**
	 * 创建SQLite数据库
	 * @param aPath 创建数据库路径
	 * @param aUseZlib 是数据库是否需要压缩
	 * @return 是否成功
	 */
	public boolean createDb(String aPath, boolean aUseZlib) {
		// Unlike updateDb, this makes no mInited or NativeEnv check before the native call.
		return nativeCreateDB(aPath, aUseZlib);
	}

	private boolean updateDb(String dirPath, String options, boolean allowMainThread) {
		// Returns false rather than throwing when init has not run, while the thread and NativeEnv
		// checks below throw.
		if (!mInited) {
			return false;
		}
		
		boolean ret = false;

		if (!allowMainThread) {
			final long tid = Thread.currentThread().getId();
			if (tid == NativeEnv.getMainThreadId()) {
				throw new RuntimeException("This API should be invoked in Non-MainThread!");
			}
		}	
		
		if (!NativeEnv.isInited()) {
			throw new RuntimeException("You should initialize NativeEnv before invoke this API!");
		}
		
		ret = nativeUpdateDb(dirPath, options);
		return ret;
	}
	
	private static class SingletonHolder {
		public static final NdsUpdater instance = new NdsUpdater();
	}
	
	private static native void nativeInit();
	private static native void nativeCleanup();

	private static native boolean nativeUpdateDb(String dirPath, String options);
	private static native boolean nativeCreateDB(String aPath, boolean aUseZlib);
}
