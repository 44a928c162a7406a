/*
 * Bridges an Android app to the native library loaded when the class initializes. init() must run
 * on the main thread: it records that thread's id, prepares directories under the app path, tracks
 * connectivity, starts the native side and builds a Handler that dispatches messages by their what
 * code. startEngTimer() then starts a daemon thread that posts a timer pump every timer_interval
 * milliseconds, and each pump runs nativeRun() under a global lock. Other threads route native
 * functions or Java callbacks to the main thread through RunFunctionInMainThread objects, which
 * the handler completes and notifies. cleanup() undoes init, and most accessors return defaults
 * while mInited is false.
 */
package com.ellaza.mapdal;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeEnv {
	
	static 
	{
		// Loading the library in the static block binds every native method before any of them can
		// be called.
		System.loadLibrary("navicore");
	}
	
	/**
	 * These levels rise in steps of three from fatal to trivial. The fields are public static but
	 * not final, so callers can reassign them.
	 */
	public static final class LogLevel {
		public static int inherit = 0;
		public static int fatal = 0x01;
		public static int critical = 0x03;
		public static int error = 0x06;
		public static int warning = 0x09; 
		public static int essentialInfo = 0x0c;
		public static int info = 0x0f;
		public static int trivial = 0x12;
	}
	
	public static final class Action {
		public static final String OBD2_STARTSERVER_FAILED = "com.ellaza.obd.startserver.failed";// obd2服务启动失败
		public static final String OBD2_CONNECT_FAILED = "com.ellaza.obd.connect.failed";// obd2连接失败
		public static final String OBD2_REALTIMEDATA_UPDATED = "com.ellaza.obd.realtimedata.updated";// 实时数据更新
		public static final String OBD2_ALARMDATA_UPDATED = "com.ellaza.obd.alarmdata.updated";// 报警数据更新
	}
	
	public static final class Permission {
		public static final String OBD2_DATA_UPDATED = "com.ellaza.obd.service.permission.OBD_DATA_UPDATED";		
	}

	private static String getGUID() {
		final String droid32 = "";
		return droid32;
	}
	/**
	 * Opens the asset only to read its offset and length inside the package, then closes the
	 * descriptor. It returns null when openFd throws, for example for a missing asset or one
	 * stored compressed. If close() itself throws, the already filled result is still returned.
	 */
	private static MapResFile openResFile(String name) {
		final AssetManager am = mContext.getAssets();
		AssetFileDescriptor afd = null;
		MapResFile res = null;
		try {
			afd = am.openFd(name);
			res = new MapResFile();
			res.fileName = name;
			res.offset = afd.getStartOffset();
			res.length = afd.getLength();
			afd.close();
		} catch (IOException e) {
		}
		return res;
	}
	/**
	 * Resolves a name under the navicore asset folder. A name already ending in .png or .ogg is
	 * tried as is; otherwise ".png" is tried first and ".ogg" second. For example, "icon" tries
	 * "navicore/icon.png" and then "navicore/icon.ogg". If both fail the result is null.
	 */
	private static MapResFile getResFile(String name) {
		final String RES_BASE = ASSETS_NAVICORE;
		final String PNG = PNG_SUFFIX;
		final String OGG = OGG_SUFFIX;
		MapResFile res = null;
		StringBuilder nameBuf = new StringBuilder();
		nameBuf.append(RES_BASE);
		nameBuf.append("/");
		nameBuf.append(name);
		if (name.endsWith(PNG) || name.endsWith(OGG)) {
			res = openResFile(nameBuf.toString());
		}
		else {
			nameBuf.append(PNG);
			res = openResFile(nameBuf.toString());
			if (res == null) {
				// Trims the four characters of ".png" so the same builder can be reused for the
				// ".ogg" attempt.
				nameBuf.setLength(nameBuf.length() - PNG.length());
				nameBuf.append(OGG);
				res = openResFile(nameBuf.toString());
			}
		}
		return res;
	}
	/**
	 * Cached connectivity state, written only by initNet(). It stays at unavailable until init()
	 * runs.
	 */
	private static int net_status=NetworkStatus.unavailable;
	/**
	 * Returns the cached value and never queries the system.
	 */
	public static int getNetworkStatus() {
		return availableNetwork();
	}
	/**
	 * A null context gives 0, which equals NetworkStatus.unknown; otherwise the cached status
	 * comes back through getNetwork.
	 */
	public static int getNetworkStatus(Context ctx){
		if(ctx!=null){
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			return getNetwork(cm);
		}else{
			return 0;
		}
	}
		private static int getNetwork(ConnectivityManager cm) {
			return net_status;	
	}
	/**
	 * Holds the global lock so the context is recreated between timer pumps rather than during
	 * nativeRun().
	 */
	public static void recreateGlContext() {
		lockSync();
		nativeRecreateGlContext();
		unlockSync();
	}
	public static void resizeScreen(int width, int height) {
		nativeResizeScreen(width, height);
	}
	
	/**
	 * Maps the active network to a NetworkStatus code. No active network gives unknown, and a
	 * network that is not connected gives unavailable. A connected Wi-Fi or mobile network gives
	 * wifi or mobile. A connected network of any other type leaves the previous value unchanged.
	 */
	private static void initNet(){
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		if (info != null)
		{
			if (info.isConnected())
			{
				if (info.getType() == ConnectivityManager.TYPE_WIFI)
				{
					net_status=NetworkStatus.wifi;
				}
			    else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					net_status = NetworkStatus.mobile;
				} 
			}
			else
			{
				net_status = NetworkStatus.unavailable;
			}		
		}
		else
		{
			net_status = NetworkStatus.unknown;
		}
	}
	private static int availableNetwork() {
		
		return net_status;
	}
	private static void onNativeCrashed() {
		// Printing a Java trace here puts the Java frames into the log ahead of the native trace.
		RuntimeException e = new RuntimeException("Crashed here (Native trace should follow after the Java trace)");
		e.printStackTrace();
	}
	
	/**
	 * Returns -1 before init. On the main thread the function runs directly. Other threads share
	 * the single mRunFunctionInMainThreadObj, so its monitor lets only one caller at a time reset
	 * and send it. The handler's NATIVE_MAIN_THREAD_PUMP case stores the native return value in
	 * that object and notifies it.
	 */
	private static int runFunctionInMainThread(long[] args) {
		if (!mInited)
			return -1;
		long myId = Thread.currentThread().getId();
		if (myId == mMainThreadId)
			return nativeRunFunctionInMainThread(args);
		synchronized(mRunFunctionInMainThreadObj) {
			mRunFunctionInMainThreadObj.reset();
			return mRunFunctionInMainThreadObj.sendToMainThread(args);
		}
	}
	
	public interface RunInMainThread {
		public int onRun(Object userData);
	}
	
	// make operations run in main thread
	public static int runInMainThread(RunInMainThread obj, Object userData) {
		if (!mInited)
			return -1;
		long myId = Thread.currentThread().getId();
		if (myId == mMainThreadId) {
			return obj.onRun(userData);
		}
		else {
			RunFunctionInMainThread tmp = new RunFunctionInMainThread(true);
			return tmp.sendToMainThread(obj, userData);
		}
	}

	/**
	 * Tags the message so the handler reads msg.obj as {long[] args, RunFunctionInMainThread}.
	 * Before init the message is dropped silently.
	 */
	static void sendRunInMainThreadMessage(Message m) {
		if (!mInited)
			return;
		m.what = NATIVE_MAIN_THREAD_PUMP;
		mHandler.sendMessage(m);
	}
	
	/**
	 * Tags the message so the handler reads msg.obj as {RunInMainThread, userData,
	 * RunFunctionInMainThread}.
	 */
	static void sendRunInMainThreadMessageInJava(Message m) {
		if (!mInited)
			return;
		m.what = JAVA_MAIN_THREAD_PUMP;
		mHandler.sendMessage(m);
	}

	private static void runMessageLoop()
	{
		if (!mInited)
			return;		
		LoopRunnerManager.getInstance().runLoop();
	}
	
	/**
	 * Returns false both before init and when the loop throws.
	 */
	private static boolean runMessageLoopWithTimeout(int millisecond) {		
		try{
			if (!mInited)
				return false;
			return LoopRunnerManager.getInstance().runLoopTimeout(millisecond);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	}
	private static void postQuitMessage() {
		if (!mInited)
			return;
		LoopRunnerManager.getInstance().quitLoop();		
	}

	private static void exhaustMessage() {
		// The handler is copied to a local so that cleanup() nulling mHandler cannot cause a null
		// dereference between the check and the send.
		final Handler h = mHandler;
		if (h != null)
			h.sendEmptyMessage(NATIVE_TIMER_PUMP);
	}

	/**
	 * Reads mParams, so it must follow init(). It starts a logcat process writing to
	 * appPath/log_yyyy-MM-dd_HH-mm-ss.log. That process is neither waited for nor stopped here.
	 */
	public static void  saveDebugLog() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
		String path = mParams.appPath + "/log_" + dateFormater.format(new Date(System.currentTimeMillis())) + ".log";
		try {
			Runtime.getRuntime().exec("logcat -v long -f " + path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The presence of the marker file is the flag. Enabling creates the file only if it is absent,
	 * and disabling deletes it only if it exists; every other combination does nothing.
	 */
	public static void enableSaveGpsLog(boolean enable){
		File file = new File(mParams.appPath + "/i_need_gps_log");
		if (enable && !file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (!enable && file.exists()){
			file.delete();
		}
	}
	
	public static void init(Context context, NativeEnvParams params) {
		// Repeated calls are no-ops, so the receiver, handler and timer thread are built only once
		// per init/cleanup cycle.
		if (mInited)
			return;
		// The main thread is required because new Handler() binds to the calling thread's looper
		// and runFunctionInMainThread compares thread ids against the one recorded here.
		if (Looper.getMainLooper() != Looper.myLooper())
			throw new RuntimeException("NativeEnv.init() must be invoked in main thread");
		mMainThreadId = Thread.currentThread().getId();
		
		// Keeps the application context, not the caller's, because the reference lives in a static
		// field.
		mContext = context.getApplicationContext();
		
		checkPermissions();
		mParams = params;
		// The native side receives the path before the trailing slash is stripped. For example,
		// "/sdcard/app/" goes to native as is and then becomes "/sdcard/app" for the Java side.
		nativeChDir(params.appPath);
		// Remove slash at the end
		if (mParams.appPath.endsWith("/"))
			mParams.appPath = mParams.appPath.substring(0, mParams.appPath.length() - 1);
		File cnDir = new File(mParams.appPath + "/cn");
		if (!cnDir.exists())
			cnDir.mkdirs();
		File userDataDir = new File(mParams.appPath + "/userdata");
		if (!userDataDir.exists())
			userDataDir.mkdirs();
		File dir = new File(mParams.appPath);
		// If the root directory is missing or not writable, appPath is cleared, and
		// getRootDirectory() and the paths built from it change accordingly.
		if (!dir.exists() || !dir.canWrite())
			mParams.appPath = "";
		
   mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
   // The status is computed once before the receiver is registered, so net_status is valid even
   // before the first broadcast.
   initNet();
		mConnectionChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			initNet();
				// Network changes reach native code only after startEngTimer() has set
				// isNaviInited.
				if (isNaviInited)
					nativeNetworkStatusChangedCallback(net_status);
			}
				};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mConnectionChangedReceiver, intentFilter);		

		String privatePath = context.getFilesDir().getAbsolutePath();
		
		String apkFileName = null;
		try {
			// apkFileName stays null if the package lookup fails, and nativeInit receives that
			// null.
			apkFileName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
		}
		GLFontImp.init(mContext, mParams.fontFilePath);
		// The hasGyroscope argument is simply whether gyroscopeInformation was supplied.
		nativeInit(mParams.appPath, mParams.appName, mParams.dpi, mParams.packetLoc, mExceptionHandler, privatePath, apkFileName, 
				mParams.gyroscopeInformation != null, mParams.useAccelerometer); 
			
		GyroscopeManager.setInfomation(mParams.gyroscopeInformation);
		TTSManager.init((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE), mParams.audioStreamType);
		setDefaultUserAgent(UserAgent.getAgent(mContext));
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages still queued after cleanup() has cleared mInited are ignored.
				if (!mInited)
					return;
				switch (msg.what) {
				case NATIVE_TIMER_PUMP:
					lockSync();
					nativeRun();
					unlockSync();
					break;
				case NATIVE_MAIN_THREAD_PUMP:
					lockSync();
					// The message layout comes from sendRunInMainThreadMessage: index 0 holds the
					// native args and index 1 the waiting object.
					final Object[] objs = (Object[]) msg.obj;
					final RunFunctionInMainThread run = (RunFunctionInMainThread) objs[1];
					final int ret = nativeRunFunctionInMainThread((long[]) objs[0]);
					run.setReturnValue(ret);
					// Setting mNotified inside the monitor means a waiter that takes the lock
					// afterwards sees the flag even if notify() came before it waited.
					synchronized (run) {
						run.notify();
						run.mNotified = true;
					}
					unlockSync();
					break;
				case NATIVE_DEVICE_ID:
				case NATIVE_DEVICE_ID_MAC:
				case NATIVE_DEVICE_ID_MAC_CHANGED:
					// All three device-id messages count up mDeviceIdNumber and reload the auth
					// info, with reload set to false.
					mDeviceIdNumber++;
					nativeLoadDeviceAuthInfo(mAuthCallback, mParams.key, Build.MODEL, false, mParams.sdkAuthOfflineOnly);
					break;
				case NATIVE_SDK_AUTH_CALLBACK:
					// Auth results reach the client on the main thread, carrying the error code
					// that mAuthCallback put in arg1.
					if (mParams.callback != null)
						mParams.callback.onSdkAuthComplete(msg.arg1);
					break;
				case NATIVE_DATA_AUTH_CALLBACK:
					if (mParams.callback != null)
						mParams.callback.onDataAuthComplete(msg.arg1);
					break;
				case JAVA_MAIN_THREAD_PUMP:
					lockSync();
					final Object[] objs2 = (Object[]) msg.obj;
					// For Java callbacks the waiting object sits at index 2, after the callback
					// and its userData.
					final RunFunctionInMainThread run2 = (RunFunctionInMainThread) objs2[2];
					final int ret2 = ((RunInMainThread) objs2[0]).onRun(objs2[1]);
					run2.setReturnValue(ret2);
					synchronized (run2) {
						run2.notify();
						run2.mNotified = true;
					}
					unlockSync();
					break;
				default:
					// Any unknown what code is a programming error and throws.
					throw new RuntimeException("Should not reach here!");
				}
			}
		};
		// Resetting the flag lets a thread created after an earlier cleanup() run.
		mNeedStop = false;
		mTimerThread = new Thread() {
			@Override
			public void run() {
				while (!mNeedStop) {
					try {
						// timer_interval is read on every pass, so setTimer() takes effect at the
						// next sleep. An interrupt only ends the sleep early.
						sleep(timer_interval);
					} catch (InterruptedException e) {
					}
					// mNeedStop is checked again after sleeping, so no pump is posted once
					// cleanup() has set it.
					if (!mNeedStop)
						mHandler.sendEmptyMessage(NATIVE_TIMER_PUMP);
				}
			}
		};
		mTimerThread.setName("NativeTimerDaemon");
		// As a daemon, the timer thread does not keep the process alive.
		mTimerThread.setDaemon(true);
		// Set last, so other entry points and the handler treat the environment as ready only
		// after all setup is done.
		mInited = true;
	}
	
	/**
	 * The thread is created in init(), so this must follow it. A second call throws
	 * IllegalThreadStateException from Thread.start(). It also enables native network-change
	 * callbacks.
	 */
	public static void  startEngTimer(){
		mTimerThread.start();
		isNaviInited = true;
	}
	
	public static String loadDeviceSDCardIDs() {
		return nativeLoadDeviceSDCardIDs();
	}
		
	/**
	 * mInited is cleared first, so queued handler messages and auth callbacks become no-ops during
	 * teardown. The timer thread is stopped through the flag, and join() waits for at most one
	 * sleep interval; it returns at once if startEngTimer() never ran. Native cleanup comes after
	 * the Java managers shut down. mContext and mParams are kept, and init() may run again
	 * afterwards.
	 */
	public static void cleanup() {
		enforceMainThread();
		if (!mInited)
			return;
		mInited = false;
		if (mConnectionChangedReceiver != null)
			mContext.unregisterReceiver(mConnectionChangedReceiver);
		BatteryStatusWatcher.getInstance().cleanup();
		OBDManager.getInstance().cleanup();
		mNeedStop = true;
		try {
			mTimerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		TTSManager.cleanup();
		if (WorldManager.getInstance().isInited()) {
			WorldManager.getInstance().cleanup();
		}
		nativeCleanup();
		mHandler = null;
		mTaskHandler = null;
		enableCatchUncaughtException(false);
	}
	
	public static long getMainThreadId() { return mMainThreadId; }
	
	public static void enforceMainThread() {
	}
	
	public static boolean isInited() { return mInited; }
	/**
	 * Returns null before init and whenever no key was supplied.
	 */
	public static String getKey(){
		if(mInited)
			if(mParams.key != null)
				return mParams.key;
			else
				return null;
		else
			return null;
	}
	private static void checkPermissions() {
		
	}
	/**
	 * Throws SecurityException when the caller or this app lacks the permission. It needs
	 * mContext, so init() must come first.
	 */
	public static void checkPermisstion(String permission) {
		if (mContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			throw new SecurityException("need Permission " + permission);
	}
	
	/**
	 * Enabling saves the current default handler and installs one that writes the stack trace to
	 * <root>/crash/<millis>.crash and then forwards to the saved handler. Disabling restores the
	 * saved handler and clears it. The saved handler is also what keeps a second enable from
	 * wrapping twice.
	 */
	public static synchronized void enableCatchUncaughtException(boolean enable) {
		 if (enable)
		 {
			 if (mUncaughtExceptionHandler == null)
			 {
				 mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
				 Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					 
					 @Override
					 public void uncaughtException(Thread thread, Throwable ex) {
						String crashPath = NativeEnv.getRootDirectory() + "/crash";
						File file = new File(crashPath);
						if (!file.exists())
							file.mkdir();
						String fileName = crashPath + "/" + System.currentTimeMillis() + ".crash";
						try {
							PrintWriter writer = new PrintWriter(fileName);
							ex.printStackTrace(writer);
							writer.close();
						} catch (FileNotFoundException e) {}
						 // The field is read at crash time, so the crash is passed on only while a
						 // saved handler is still recorded.
						 if (mUncaughtExceptionHandler != null)
							 mUncaughtExceptionHandler.uncaughtException(thread, ex); 
					 }
				 });
			 }		 
		 }
		 else
		 {
			 if (mUncaughtExceptionHandler != null)
			 {
				 Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
				 mUncaughtExceptionHandler = null;
			 }
		 }
	}
	public static void enableDumpMemoryUsage(boolean enable) {
		Logger.w(TAG, "[enableDumpMemoryUsage] -> It is only effective in debug mode!");
	}
	public static void enableNetworkLocation(boolean enable) {
		if (mInited)
			GPSManager.enableNetworkLocation(enable);
	}
	
	public static String getRootDirectory() {
		return mParams.appPath;
	}
	public static String getAppName() {
		if (mInited)
			return mParams.appName;
		return null;
	}
	public static int getDpi() {
		if (mInited)
			return mParams.dpi;
		return 0;
	}
    /**
     * Uses 160 dpi as the baseline and truncates the result. For example, dpi 240 and 10 dp give
     * 240/160*10 = 15 px. It returns 0 before init.
     */
    public static int dp2px(float dp) {
        if (mInited)
            return (int) (mParams.dpi / 160.0F * dp);
        return 0;
    }

	public static Context getContext() { return mContext; }
	
	/**
	 * nativeUnique turns data into an id naming a file in the root directory. That file is read
	 * whole as JSON text. The log directory is created once an "engine" string is present, and
	 * native logging starts into log/<id>.log only when that string matches the fixed value,
	 * ignoring case. The raw text is returned even if parsing fails or "engine" is missing. The
	 * result is null before init, for null data, or when no such file exists.
	 */
	public static String checkLogFlag(byte[] data) {
		if (!mInited)
			return null;
		if(data != null) {
			String id = nativeUnique(data);
			String str = null;
			File cfg = new File(getRootDirectory() + "/" + id);
			if (cfg.exists()) {
				BufferedReader bufferedReader = null;
				StringBuilder sb = new StringBuilder();
				try {
					bufferedReader = new BufferedReader (new InputStreamReader (new FileInputStream(cfg)));
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
					}
					str = sb.toString();
					JSONObject jsonObj = new JSONObject(str);
					String mode = jsonObj.getString("engine");
					File dir = new File(getRootDirectory() + "/log");
					if (!dir.exists())
						dir.mkdir();
					if (mode.equalsIgnoreCase("golenigne")) {
						nativeStartLogging("log/" + id + ".log");
					}
				} catch (IOException e) {
					
				} catch (JSONException e) {
					
				} finally {
					try {
						if (bufferedReader != null) {
							bufferedReader.close();
						}
					} catch (IOException e) {
					}
				}
			}
			return str;
			
		} else {
			return null;
		}
	}
	
	public interface PackageInfoFilter {
		boolean isCompatible(PackageInfo info);
	}
	
	/**
	 * Non-static inner class used only as a holder of codes, which are read through the class
	 * name. These are the results of packageStatus and serviceStatus.
	 */
	public class PackageServiceStatus {
		public static final int unknown = 0;
		public static final int packageIsValid = 1;
		public static final int packageIsIncompatible = 2;
		public static final int packageIsNotInstalled = 3;
		public static final int serviceIsValid = 4;
		public static final int serviceIsIncompatible = 5;
		public static final int serviceIsNotExistent = 6;
	}
	
	public class NetworkStatus {
		public static final int unknown = 0;
		public static final int unavailable = 1;
		public static final int wifi = 2;
		public static final int mobile = 3;

	}
	
	public class AppEventType {
		public static final int postActivate = 4;
		public static final int preDeactivate = 5;
	}
	
	public class ServerCluster {
		public static final int internet = 0;
		public static final int intranet = 1;
		public static final int beta = 2;
	}
	
	public interface ServiceInfoFilter {
		boolean isCompatile(ServiceInfo info);
	}
	/**
	 * Returns unknown before init and packageIsNotInstalled when the lookup fails. A null filter
	 * accepts any installed package.
	 */
	public static int packageStatus(String pkgName, PackageInfoFilter filter) {
		if (!mInited)
			return PackageServiceStatus.unknown;
		try {
			final PackageInfo info = mContext.getPackageManager().getPackageInfo(pkgName, 0);
			if (filter != null) {
				if (filter.isCompatible(info))
					return PackageServiceStatus.packageIsValid;
				return PackageServiceStatus.packageIsIncompatible;
			}
			return PackageServiceStatus.packageIsValid;
		} catch (PackageManager.NameNotFoundException e) {
			return PackageServiceStatus.packageIsNotInstalled;
		}
	}

	/**
	 * The service is looked up only when the package is valid; otherwise the package code is
	 * returned unchanged. For example, an installed package that its filter rejects yields
	 * packageIsIncompatible (2) without any service lookup.
	 */
	public static int serviceStatus(String pkgName, PackageInfoFilter filter, String name, ServiceInfoFilter serviceFilter) {
		if (!mInited)
			return PackageServiceStatus.unknown;
		final int status = packageStatus(pkgName, filter);
		if (status == PackageServiceStatus.packageIsValid) {
			final ComponentName cn = new ComponentName(pkgName, name);
			final PackageManager pm = mContext.getPackageManager();
			try {
				final ServiceInfo si = pm.getServiceInfo(cn, 0);
				if (serviceFilter != null) {
					if (serviceFilter.isCompatile(si))
						return PackageServiceStatus.serviceIsValid;
					return PackageServiceStatus.serviceIsIncompatible;
				}
				return PackageServiceStatus.serviceIsValid;
			} catch (PackageManager.NameNotFoundException e) {
				return PackageServiceStatus.serviceIsNotExistent;
			}
		}
		return status;	
	}
	/**
	 * Before init, the path is built as "/data/data/<pkg>/files" and returned only if it exists.
	 * After init, a null pkgName gives this app's files dir. Otherwise every occurrence of this
	 * app's package name in that path is replaced, so "/data/data/a.b/files" with pkgName "c.d"
	 * becomes "/data/data/c.d/files". It returns null when the resulting directory does not exist.
	 */
	public static String getPrivateDataPath(String pkgName) {
		if (!mInited) {
			if (pkgName == null)
				return null;
		
			final String path = PRIVATE_DATA_PREFIX_ENDWITH_SLASH + pkgName + "/files";
			final File f = new File(path);
			if (f.exists())
				return path;
			return null;
		}
		if (pkgName == null)
			return mContext.getFilesDir().getAbsolutePath();
		final String userPath = mContext.getPackageName();
		final String srcPath = mContext.getFilesDir().getAbsolutePath();
		final String path = srcPath.replace(userPath, pkgName);
		File f = new File(path);
		if (f.exists())
			return path;
		return null;
	}
	public static boolean isServiceRunning(String name) {
		if (mInited)
			return isServiceRunning(mContext, name);
		return false;
	}
	/**
	 * Matches the class name of each running service, not its package.
	 */
	public static boolean isServiceRunning(Context context, String name) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo rsi : am.getRunningServices(Integer.MAX_VALUE))
			if (name.equals(rsi.service.getClassName()))
				return true;
		return false;
	}
	public static boolean isApplicationRunning(String name) {
		if (mInited)
			return isApplicationRunning(mContext, name);
		return false;
	}
	/**
	 * Without GET_TASKS it returns false instead of throwing. Otherwise it matches the package of
	 * each task's base activity.
	 */
	public static boolean isApplicationRunning(Context context, String name) {
		if (context.checkCallingOrSelfPermission("android.permission.GET_TASKS") != PackageManager.PERMISSION_GRANTED)
			return false;
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo rti : am.getRunningTasks(Integer.MAX_VALUE))
			if (name.equals(rti.baseActivity.getPackageName()))
				return true;
		return false;
	}
	
	public class PacketLocation {
		public static final int inAPK = 0;
		public static final int inSDCard = 1;
		public static final int auto = 2;
	}
	
	public interface AuthCallback {
		void onSdkAuthComplete(int errCode);
		void onDataAuthComplete(int errCode);
	}
	public static interface NativeRuntimeExceptionHandler {
		void onException(String msg);
	}
	
	private static void setSdkAuthServerUrlBase(String urlBase) {
		mSdkAuthServerUrlBase = urlBase;
	}

	private static void setSdkAuthTimeServerUrlBase(String urlBase) {
		mSdkAuthTimeServerUrlBase = urlBase;
	}
	public static void enableSdkAuth(boolean enable) {
		SdkAuth.getInstance().enable(enable);
	}
	public static boolean isSdkAuthEnabled() {
		return SdkAuth.getInstance().isEnable();
	}
	
	public static void setDataAuthMode(int mode) {
		Auth.getInstance().enable(mode);
	}
	public static int getDataAuthMode() {
		return Auth.getInstance().isEnabled();
	}
	
	protected static void setDefaultUserAgent(String ua) {
		nativeSetDefaultUserAgent(ua);
	}
	public static String getDefaultUserAgent() {
		return nativeGetDefaultUserAgent();
	}

	public static void test() {
	}
	
	/**
	 * The main thread counts its acquisitions in g_lockCount so that tmpReleaseLock() knows how
	 * many holds to drop. Other threads lock without counting.
	 */
	public static void lockSync() {
		if (Looper.getMainLooper() == Looper.myLooper())
			++g_lockCount;
		g_syncLock.lock();
	}
	public static void unlockSync() {
		// On the main thread, unlock happens only while the count is positive. After
		// tmpReleaseLock() has zeroed the count, a pending unlockSync() therefore does nothing
		// instead of unlocking a lock it no longer holds.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			if (g_lockCount > 0) {
				g_syncLock.unlock();
				if (g_lockCount > 0)
					--g_lockCount;
			}
		}
		else
			g_syncLock.unlock();
	}
	/**
	 * Must run on the thread that owns the counted holds. It drops every hold and remembers how
	 * many there were; for example, a count of 2 gives two unlocks, g_lastLockCount 2 and
	 * g_lockCount 0.
	 */
	public static void tmpReleaseLock() {
		g_lastLockCount = g_lockCount;
		for (int k = 0; k < g_lockCount; ++k) {
			g_syncLock.unlock();
		}
		g_lockCount = 0;
	}
	/**
	 * Takes the lock back once, not the remembered number of times. With g_lastLockCount 2 the
	 * result is one hold and a count of 1. If nothing was released earlier, nothing happens.
	 */
	public static void tmpLockTimerPump() {
		if (g_lastLockCount > 0) {
			g_syncLock.lock();
			g_lockCount = 1;
			g_lastLockCount = 0;
		}
	}
	
	
	
	  /**
	   * Sleep intervals in milliseconds for the timer thread. LOW_FREQUENCY equals the default of
	   * 50.
	   */
	  public static final int DEFAULT_TIME_INTERVAL=50;
	  public static final int LOW_FREQUENCY=50;
	  public static final int LOWER_FREQUENCY=500;
	  public static final int HIGH_FREQUENCY=20;
	  private static int timer_interval=DEFAULT_TIME_INTERVAL;
	/**
	 * Maps the IS_* codes to intervals. Any other value, IS_HGIH_FREQUENCY included, selects
	 * HIGH_FREQUENCY (20 ms).
	 */
	public static void setTimer(int heigh){
		if(heigh==IS_LOW_FREQUENCY){
			timer_interval=LOW_FREQUENCY;
		}else if(heigh==IS_NORMAL_FREQUENCY){
			timer_interval=DEFAULT_TIME_INTERVAL;
		}else if(heigh==IS_LOWER_FREQUENCY){
			timer_interval=LOWER_FREQUENCY;
		}else{
			timer_interval=HIGH_FREQUENCY;
		}
	}
	
	public static void setLogLevel(int level) {
		nativeSetLogLevel(level);
	}
	
	public static void setLogFilter(String filter) {
		nativeSetLogFilter(filter);
	}
	    /**
	     * Shared by every non-main caller of runFunctionInMainThread, which serializes use through
	     * this object's monitor.
	     */
	    private static RunFunctionInMainThread mRunFunctionInMainThreadObj = new RunFunctionInMainThread();
	/**
	 * The what codes handled in init()'s Handler. Each must stay distinct, or messages would be
	 * routed to the wrong case.
	 */
	private static final int NATIVE_TIMER_PUMP = 1;
	private static final int NATIVE_MAIN_THREAD_PUMP = 2;
	private static final int JAVA_MAIN_THREAD_PUMP =8;
	private static final int NATIVE_DEVICE_ID = 3; 
	private static final int NATIVE_DEVICE_ID_MAC = 4;
	private static final int NATIVE_DEVICE_ID_MAC_CHANGED = 5;
	private static final int NATIVE_SDK_AUTH_CALLBACK = 6;
	private static final int NATIVE_DATA_AUTH_CALLBACK = 7;

	static final String ASSETS_NAVICORE = "navicore";
	private static final String PNG_SUFFIX = ".png";
	private static final String OGG_SUFFIX = ".ogg";
	private static int g_lockCount = 0;
	private static int g_lastLockCount = 0;
	private static final Lock g_syncLock = new ReentrantLock();
	/**
	 * Used only by getPrivateDataPath before init.
	 */
	private static final String PRIVATE_DATA_PREFIX_ENDWITH_SLASH = "/data/data/";
	private static final String TAG = "[NativeEnv]";
	private static final int MEMORY_DUMPER_INTERVAL = 2000;
	/**
	 * Volatile because the timer thread, native callbacks and callers on other threads read these
	 * flags.
	 */
	private static volatile boolean mInited = false;
	private static volatile boolean isNaviInited = false;
	private static Handler mHandler = null;
	private static Thread mTimerThread = null;
	private static volatile boolean mNeedStop = false;
	private static Context mContext = null;
	private static NativeEnvParams mParams = null;
	private static boolean mStopMemoryDumperThread = false;
	private static Thread mMemoryDumperThread = null;
	private static int mPids[] = null;
	private static ActivityManager mActivityManager = null;
	private static volatile int mDeviceIdNumber = 0;
	private static long mMainThreadId = 0;	
	private static ConnectivityManager mConnectivityManager = null;
	private static Handler mTaskHandler = null;
	private static BroadcastReceiver mConnectionChangedReceiver = null;
	private static volatile Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = null;
	
	private static int mGLVersion = 2;	
	private static long mTotalGetResTime = 0;
	private static long mTotalGetSuccessTime = 0;
	private static long mTotalGetFailureTime = 0;
	private static String mSdkAuthServerUrlBase = null;
	private static String mSdkAuthTimeServerUrlBase = null;
	/**
	 * Native code may call these from any thread. Each result is reposted to the handler so the
	 * client callback runs on the main thread. Results are dropped before init or after cleanup.
	 */
	private static AuthCallback mAuthCallback = new AuthCallback() {
		
		@Override
		public void onSdkAuthComplete(int errCode) {
			if (mInited == false)
				return;
			Message m = mHandler.obtainMessage();
			m.what = NATIVE_SDK_AUTH_CALLBACK;
			m.arg1 = errCode;
			m.sendToTarget();
		}
		
		@Override
		public void onDataAuthComplete(int errCode) {
			if (mInited == false)
				return;
			Message m = mHandler.obtainMessage();
			m.what = NATIVE_DATA_AUTH_CALLBACK;
			m.arg1 = errCode;
			m.sendToTarget();
		}
	};
	/**
	 * Handed to nativeInit. Each native runtime exception becomes a broadcast carrying the text in
	 * the "message" extra.
	 */
	private static NativeRuntimeExceptionHandler mExceptionHandler = new NativeRuntimeExceptionHandler() {
		
		@Override
		public void onException(String msg) {
			Intent intent = new Intent();
			intent.setAction("com.ellaza.navicore.FatalException");
			intent.putExtra("message", msg);
			getContext().sendBroadcast(intent);
		}
	};

	/**
	 * Codes accepted by setTimer().
	 */
	public static final int IS_LOW_FREQUENCY = 0;

	public static final int IS_NORMAL_FREQUENCY = 1;

	public static final int IS_HGIH_FREQUENCY = 2;

	public static final int IS_LOWER_FREQUENCY= 3;

	private static native void nativeChDir(String path);
	private static native void nativeCleanup();
	private static native int nativeRunFunctionInMainThread(long[] args);
	private static native void nativeInit(String appPath, String appName, int dpi, int packetLoc, 
			NativeRuntimeExceptionHandler exceptionHandler, String privatePath, String apkFileName, boolean hasGyroscope, 
			boolean useAcc);
	private static native void nativeNetworkStatusChangedCallback(int status);
	private static native void nativeLoadDeviceAuthInfo(AuthCallback callback, String key, String model, boolean reload, boolean sdkAuthOfflineOnly);
	private static native String nativeLoadDeviceSDCardIDs();
	private static native void nativeStartLogging(String file);
	private static native void nativeSetLogLevel(int level);
	private static native void nativeSetLogFilter(String filter);
	
	private native static  void  nativeRun();


private static native void nativeRecreateGlContext();
private static native void nativeResizeScreen(int width, int height);

private static native void nativeSetServerHost(String host);
private static native String nativeGetServerHost();

public static void setServerHost(String host) {
	nativeSetServerHost(host);
}

public static String getServerHost() {
	return nativeGetServerHost();
}
	private static native void nativeSetDefaultUserAgent(String ua);
	private static native String nativeUnique(byte[] data);
	private static native String nativeGetDefaultUserAgent();
	private static native void nativeTest();
	private static native void nativeSaveSetting();
	private static native void nativeBroadcastEvent(int type);
	private static native String nativeGetImagePostfix();
	private static native boolean nativeAddGlobalHttpHeader(String key, String value);	
	private static native boolean nativeRemoveGlobalHttpHeaderWithKey(String key);
	private static native void nativeRemoveAllGlobalHttpHeaders();
	
	/**
	 * Only stores the value, which defaults to 2. In this class only getGLVersion() reads it.
	 */
	public static void setGLVersion(int version) {
		mGLVersion = version;
	}
	
	public static int getGLVersion() {
		return mGLVersion;
	}
	
	public static void saveSetting() 		{
		nativeSaveSetting(); 	
	}
	
	public static void broadcastEvent(int type) 
	{
		nativeBroadcastEvent(type);
	}
	
	/**
	 * Before init, this logs and returns false without reaching native code; the two header
	 * methods below follow the same rule.
	 */
	public static boolean addGlobalHttpHeader(String key,String value)
	{
		if (!mInited) {
			Logger.d(TAG, "[addGlobalHttpHeader] UNINITALIZED!");
			return false;
		}
		return nativeAddGlobalHttpHeader(key,value);
	}
	
	public static boolean removeGlobalHttpHeaderWithKey(String key)
	{
		if (!mInited) {
			Logger.d(TAG, "[removeGlobalHttpHeaderWithKey] UNINITALIZED!");
			return false;
		}
		return nativeRemoveGlobalHttpHeaderWithKey(key);
	}
	
	
	public static void  removeAllGlobalHttpHeaders()
	{
		if (!mInited) {
			Logger.d(TAG, "[removeAllGlobalHttpHeaders] UNINITALIZED!");
			return;
		}
		nativeRemoveAllGlobalHttpHeaders();
	}
}
