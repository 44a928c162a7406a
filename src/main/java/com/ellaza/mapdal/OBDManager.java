/*
 * Bridges an external OBD service's broadcasts into listener callbacks and passes vehicle speed to
 * native code. After init(), a BroadcastReceiver (registered in open()) stores realtime readings
 * and alarm data. Registering the first listener starts a daemon heartbeat thread. Every 2 seconds
 * it turns the age of the last reading into connected, realtime-update or disconnected events and
 * flushes queued alarms. Most events are posted to a Handler, and callback() then fans them out to
 * every registered listener with its userData. State lives in static fields shared by the
 * singleton, the receiver and the heartbeat thread, with locks on mRealtimeData, mAlarmDataList
 * and mListenerList.
 */
package com.ellaza.mapdal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * OBD部分管理器
 *
 */
public final class OBDManager {
	/**
	 * OBD部分管理器的事件监听器。
	 *
	 */
	public static interface Listener {
		/**
		 * 当前所有的OBD事件
		 * @param event 事件，参见类Event
		 * @param data 事件数据，具体内容视体事件而定，详见类Event
		 * @param userData 注册时传入的自定义数据
		 */
		void onObdEvent(int event, Object data, Object userData);
	}
	
	/**
	 * 事件
	 *
	 */
	public static final class Event {
		/**
		 * 连接中
		 */
		private static final int connecting = 0;
		
		/**
		 * 已连接。<br>
		 * <i>事件数据：String</i>
		 */
		public static final int connected = 1;
		
		/**
		 * 实时数据已更新。<br>
		 * <i>事件数据类型: RealtimeData</i>
		 */
		public static final int realtimeDataUpdated = 2;
		
		/**
		 * 报警数据已更新。<br>
		 * <i>事件数据类型: AlarmData</i>
		 */
		public static final int alarmDataUpdated = 3;
		
		/**
		 * 连接已断开。<br>
		 * <i>事件数据：String</i>
		 */
		public static final int disconnected = 4;
		
		/**
		 * 协议不兼容。<br>
		 * <i>事件数据：String</i>
		 */
		public static final int protocolIncompatible = 5;
		
		/**
		 * 启动服务失败。具体错误代码见 ErrorCode。<br>
		 * <i>事件数据：Integer</i>
		 */
		public static final int startServiceFailed = 6;
		
		/**
		 * 连接失败。具体错误代码见 ErrorCode。<br>
		 * <i>事件数据：Integer</i>
		 */
		public static final int connectFailed = 7;
	}
	
	/**
	 * 错误代码
	 *
	 */
	public static final class ErrorCode {
		/**
		 * 成功
		 */
		public static final int none = 0;
		
		/**
		 * 服务还未开启
		 */
		public static final int serviceIsNotEnabled = 1;
		
		/**
		 * OBD应用程序正在运行
		 */
		public static final int obdAppIsRunning = 2;
		
		/**
		 * OBD链接失败
		 */
		public static final int connectFailed = 3;
		
		/**
		 * OBD数据采集失败
		 */
		public static final int dataCollectFailed = 4;
	}
	
	/**
	 * 实时数据
	 */
	public static final class RealtimeData {
		public int speed;
		public int rpm;
		public float gasConsum;
		public float gasConsumInLPerHour;
		public float driveCost;
		
		public RealtimeData() { }
		
		/**
		 * Field-by-field copy. The heartbeat takes one under the lock, so the object it posts to
		 * the Handler is not changed by later broadcasts.
		 */
		public RealtimeData(RealtimeData rhs) {
			speed = rhs.speed;
			rpm = rhs.rpm;
			gasConsum = rhs.gasConsum;
			gasConsumInLPerHour = rhs.gasConsumInLPerHour;
			driveCost = rhs.driveCost;
		}
		
		@Override
		public String toString() {
			return "RealtimeData [speed=" + speed + ", rpm=" + rpm
					+ ", gasConsum=" + gasConsum + ", gasConsumInLPerHour="
					+ gasConsumInLPerHour + ", driveCost=" + driveCost + "]";
		}
	}
	
	/**
	 * 报警类型
	 *
	 */
	public static final class AlarmType {
		/**
		 * The receiver also uses -1 as the default for a missing type extra, and such alarms are
		 * dropped.
		 */
		public static final int unknown = -1;
		public static final int temperature = 0;
		public static final int voltage = 1;
		public static final int speed = 2;
		public static final int tired = 3;
		public static final int errCode = 4;
		public static final int instantGasConsume = 5;
	}
	
	/**
	 * 报警数据类型
	 *
	 */
	public static final class AlarmDataType {
		/**
		 * Selects which AlarmData getter decodes the payload; a getter for any other kind returns
		 * its default value.
		 */
		public static final int Integer = 0;
		public static final int Float = 1;
		public static final int String = 2;
	}
	
	/**
	 * 报警数据
	 *
	 */
	public static final class AlarmData {
		/**
		 * Keeps the given array itself, not a copy; it may be null, in which case every getter
		 * returns its default.
		 */
		private AlarmData(int type, int dataType, byte[] data) {
			mType = type;
			mDataType = dataType;
			mData = data;
		}
		
		/**
		 * 获取报警类型
		 * @return 报警类型
		 */
		public int getType() {
			return mType;
		}
		
		/**
		 * 获取报警数据类型
		 * @return 报警数据类型
		 */
		public int getDataType() {
			return mDataType;
		}
		
		/**
		 * 获取整型报警数据
		 * @return 报警数据
		 */
		public int getInt() {
			int i = 0;
			
			// Reads the first four bytes as a little-endian int, ignoring any further bytes;
			// returns 0 on a kind mismatch or a null or short array. Each byte is masked because
			// shifting a negative byte sign-extends. Example: {0x01, 0x02, 0x00, 0x00} gives
			// 0x0201 = 513.
			if (mDataType == AlarmDataType.Integer && mData != null && mData.length >= 4) {
				i = mData[0] & 0xFF;
				i |= ((mData[1] << 8)  & 0xFF00);
				i |= ((mData[2] << 16) & 0xFF0000);
				i |= ((mData[3] << 24) & 0xFF000000);
			}
			
			return i;
		}
		
		/**
		 * 获取浮点型报警数据
		 * @return 报警数据
		 */
		public float getFloat() {
			float f = 0.0f;
			int tmpData = 0;
			
			// Same little-endian assembly as getInt, then the bits are read as an IEEE 754 float:
			// {0x00, 0x00, 0x80, 0x3F} gives 0x3F800000 = 1.0f.
			if (mDataType == AlarmDataType.Float && mData != null && mData.length >= 4) {
				tmpData = mData[0] & 0xFF;
				tmpData |= ((mData[1] << 8)  & 0xFF00);
				tmpData |= ((mData[2] << 16) & 0xFF0000);
				tmpData |= ((mData[3] << 24) & 0xFF000000);
				
				f = Float.intBitsToFloat(tmpData);
			}
			
			return f;
		}
		
		/**
		 * 获取字符串型报警数据
		 * @return 报警数据
		 */
		public String getString() {
			String str = "";
			
			if (mDataType == AlarmDataType.String && mData != null) {
				// Decodes with the platform default charset; a mismatch or null array yields an
				// empty string, never null.
				str = new String(mData);
			}
			
			return str;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			
			sb.append("AlarmData [type=").append(mType).append(", ");
			
			sb.append("data=");
			// An unrecognised data kind leaves the value after "data=" empty.
			if (mDataType == AlarmDataType.Integer) {
				sb.append(getInt());
			} else if (mDataType == AlarmDataType.Float) {
				sb.append(getFloat());
			} else if (mDataType == AlarmDataType.String) {
				sb.append(getString());
			}
			
			sb.append("]");
			
			return sb.toString();
		}
		
		private int mType;
		private int mDataType;
		private byte[] mData;
	}
	
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialisation
	 * makes that happen once even with concurrent callers.
	 */
	private static class SingletonHolder {
		public static final OBDManager instance = new OBDManager();
	}
	
	/**
	 * 获取OBD单例。
	 * 
	 * @return OBD单例
	 */
	public static OBDManager getInstance() {
		return SingletonHolder.instance;
	}
	
	private static final long EXPERIENCE_INTERVAL = 10000l;
	/**
	 * Heartbeat period in ms. It is also the floor for the lost-data delay, since staleness is
	 * only checked once per tick.
	 */
	private static final long PUMP_INTERVAL = 2000l;
	private static final String TAG = "[OBDManager]";
	/**
	 * Speeds passed to native code are m/s times 128, i.e. fixed point with 7 fractional bits.
	 */
	private static final int FIXPT_FACTOR = 128;
	/**
	 * Lowest remote protocol version accepted; a broadcast with no version extra counts as this
	 * version.
	 */
	private static final int PROTOCOL_VERSION = 1;

	/**
	 * The Handler gets no Looper argument, so it binds to the Looper of the thread that first
	 * calls getInstance. That thread must have one, and posted events are delivered there.
	 */
	private OBDManager() {
		mListenerList = new ArrayList<InternalListenerItem>();
		mRealtimeData = new RealtimeData();
		mHandler = new OBDManagerHandler(this);
		mAlarmDataList = new ArrayList<AlarmData>();
	}
	
	/**
	 * Iterates a snapshot, so a listener that registers or unregisters from inside onObdEvent does
	 * not disturb the loop. On this thread it re-enters the same lock.
	 */
	private void callback(int event, Object data) {
		synchronized (mListenerList) {
			for (InternalListenerItem item : new ArrayList<InternalListenerItem>(mListenerList)) {
				item.mListener.onObdEvent(event, data, item.mUserData);
			}
		}
	}
	
	native static private void nativeInit();
	/**
	 * Runs once until cleanup resets mInited. Public methods do nothing before it. It only builds
	 * the receiver and the filter for the four actions; registration happens in open().
	 */
	protected void init(Context ctx) {
		if (!mInited) {
			mContext = ctx;
			mOBD2BroadcastReceiver = new OBD2BroadcastReceiver();
			mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("com.ellaza.obd.alarmdata.updated");
			mIntentFilter.addAction("com.ellaza.obd.realtimedata.updated");
			mIntentFilter.addAction("com.ellaza.obd.startserver.failed");
			mIntentFilter.addAction("com.ellaza.obd.connect.failed");
			nativeInit();
			mInited = true;
		}
	}
	
	private static void open() {
		if (mInited && !mIsOpened) {
			// Reset so the next fresh reading produces a connected event.
			mIsConnected = false;
			mContext.registerReceiver(mOBD2BroadcastReceiver, mIntentFilter);
			mReceiverIsRegistered = true;
			mIsOpened = true;
		}
	}
	
	private static void close() {
		if (mInited && mIsOpened) {
			mIsOpened = false;
			stopHeartbeat();
			// Guarded because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			if (mReceiverIsRegistered) {
				mContext.unregisterReceiver(mOBD2BroadcastReceiver);
			}
			mReceiverIsRegistered = false;
		}
	}
	
	private static void stopHeartbeat() {
		// The caller blocks until the thread sees the flag, which can take up to one PUMP_INTERVAL
		// sleep. Nulling the thread lets a later registerListener start a new one.
		mNeedStopped = true;
		if (mHeartbeatThread != null) {
			try {
				mHeartbeatThread.join();
			} catch (InterruptedException e) { }
			mHeartbeatThread = null;
		}
	}
	
	native static private void nativeCleanup();
	/**
	 * Unregisters the receiver, stops the heartbeat, drops listeners and the Handler, then
	 * releases native state. After this every public method is a no-op until init runs again.
	 */
	protected void cleanup() {
		if (mInited) {
			if (mIsOpened) {
				close();
			}
			
			stopHeartbeat();
			
			mInited = false;
			mContext = null;
			mOBD2BroadcastReceiver = null;
			mIntentFilter = null;
			synchronized (mListenerList) {
				mListenerList.clear();
			}
			mHandler = null;
			nativeCleanup();
		}
	}
	
	/**
	 * 注册监听器。在监听器的回调函数中，userData总是为传入的userData的值<br>
	 * <i>注意：并不真正维护userData，存储的也只是一个引用关系。所以，尽量不要用函数中的变量或者new对象来作为userData被传递进来</i>
	 * @param listener 监听器
	 * @param userData 用户的自定义数据
	 */
	public void registerListener(Listener listener, Object userData) {
		// Ignored before init or for a null listener. A listener added twice gets two entries and
		// is called twice per event.
		if (mInited && listener != null) {
			InternalListenerItem item = new InternalListenerItem(listener, userData);
			
			synchronized (mListenerList) {
				mListenerList.add(item);
				if (mHeartbeatThread == null) {
					mNeedStopped = false;
					mHeartbeatThread = new Thread(new Runnable() {
						@Override
						public void run() {
							while (!mNeedStopped) {
								int event = Event.connecting;
								long curTime = System.currentTimeMillis();
								RealtimeData data = null;
								
								synchronized (mRealtimeData) {
									data = new RealtimeData(mRealtimeData);
								}
								
								// A reading older than mDataUpdateInterval ms counts as lost.
								// Because the timestamp starts at 0, nothing is posted before the
								// first broadcast. Example with the 10000 ms default: last reading
								// at t=5000 and a tick at t=15001 gives 10001 > 10000, so a
								// connected session turns disconnected. Later stale ticks post
								// nothing.
								if (curTime - mLastDataUpdatedTimestamp > mDataUpdateInterval) {
									if (mIsConnected) {
										mIsConnected = false;
										event = Event.disconnected;
									}
								} else if (mIsConnected) {
									event = Event.realtimeDataUpdated;
								} else {
									// First fresh reading while not connected reports connected on
									// this tick; realtime data follows from the next tick.
									mIsConnected = true;
									event = Event.connected;
								}
								
								Message msg = mHandler.obtainMessage();
								
								// connecting marks a tick with nothing to report.
								if (event != Event.connecting) {
									msg.what = event;
									if (event == Event.realtimeDataUpdated) {
										msg.obj = data;
									} else {
										msg.obj = "";
									}
									msg.sendToTarget();
								}
								
								// Alarms queued while not connected are posted in arrival order
								// and the queue emptied, once per tick.
								synchronized(mAlarmDataList) {
									if (mAlarmDataList.size() > 0) {
										for (AlarmData alarmData : mAlarmDataList) {
											msg = mHandler.obtainMessage();
											msg.what = Event.alarmDataUpdated;
											msg.obj = alarmData;
											msg.sendToTarget();
										}
										mAlarmDataList.clear();
									}
								}
								
								try {
									Thread.sleep(PUMP_INTERVAL);
								} catch (InterruptedException e) { }
							}
						}
					});
					mHeartbeatThread.setName("ObdHeartbeat");
					// Daemon, so a running heartbeat does not keep the JVM alive.
					mHeartbeatThread.setDaemon(true);
					mHeartbeatThread.start();
				}
			}
		}
	}
	
	/**
	 * 注销监听器，listener需要和注册时保持一致，不能为两个关系不一致的引用、复制对象或者重写equals方法的对象
	 * @param listener 监听器
	 */
	public void unregisterListener(Listener listener) {
		if (mInited && listener != null) {
			synchronized (mListenerList) {
				Iterator<InternalListenerItem> iter = mListenerList.iterator();
				InternalListenerItem item;
				
				while (iter.hasNext()) {
					item = iter.next();
					// Removes only the first matching entry, so a listener registered twice stays
					// registered once.
					if (listener.equals(item.mListener)) {
						iter.remove();
						break;
					}
				}
				
				// 如果没有listener时，关闭心跳线程
				if (mListenerList.isEmpty()) {
					stopHeartbeat();
				}
			}
		}
	}
	
	/**
	 * 触发OBD数据丢失的时间，默认10秒
	 * <i>SDK会在后台线程的发送OBD数据丢失通知</i>
	 * @param delay 触发OBD数据丢失的时间，单位毫秒，低于2000毫秒时，会自动调整为2000毫秒
	 */
	public void setLostDelay(long delay) {
		if (mInited) {
			// Clamps to the heartbeat period: 500 becomes 2000, 15000 stays 15000.
			if (delay < PUMP_INTERVAL) {
				mDataUpdateInterval = PUMP_INTERVAL;
			} else {
				mDataUpdateInterval = delay;
			}
		}
	}
	
	/**
	 * 更新SDK中的车速数据
	 * @param speed 车速，单位千米每小时
	 */
	public void updateSpeed(float speed) {
		if (mInited) {
			int[] values = new int[1];
			
			// 36 km/h gives 10 m/s × 128 + 0.5 = 1280.5, truncated to 1280.
			values[0] = (int)((speed / 3.6f) * FIXPT_FACTOR + 0.5f);
			nativeCallback(true, values);
		}
	}
	
	native static private void nativeCallback(boolean hasData, int[] data);
	
	private class OBD2BroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if ("com.ellaza.obd.realtimedata.updated".equals(action)) {
				// A missing version extra passes. An older remote version discards the reading and
				// is reported directly via callback on the receiver's thread, not through
				// mHandler.
				int protocolVersion = intent.getIntExtra("protocolVersion", PROTOCOL_VERSION);
				if (protocolVersion < PROTOCOL_VERSION) {
					OBDManager.this.callback(Event.protocolIncompatible, 
							"Local: " + PROTOCOL_VERSION + "; Remote: " + protocolVersion);
					return;
				}
				
				synchronized (mRealtimeData) {
					mRealtimeData.speed = intent.getIntExtra("speed", 0);
					mRealtimeData.rpm = intent.getIntExtra("rpm", 0);
					mRealtimeData.gasConsum = intent.getFloatExtra("gasConsum", 0.0f);
					mRealtimeData.gasConsumInLPerHour = intent.getFloatExtra("gasConsumInLPerHour", 0.0f);
					mRealtimeData.driveCost = intent.getFloatExtra("driveCost", 0.0f);
					mLastDataUpdatedTimestamp = System.currentTimeMillis();
				}
				
				int[] values = new int[1];
				
				// convert km/h speed to fixed-point m/s, rounded
				values[0] = (mRealtimeData.speed * FIXPT_FACTOR * 10 + 18) / 36;
				nativeCallback(true, values);
			} else if ("com.ellaza.obd.alarmdata.updated".equals(action)) {
				int alarmType = intent.getIntExtra("type", -1);
				// A missing type extra gives -1 and the alarm is dropped; a missing dataType
				// defaults to Integer.
				if (alarmType != -1) {
					int alarmDataType = intent.getIntExtra("dataType", 0);
					byte[] data = intent.getByteArrayExtra("data");

					// Delivered at once while connected, otherwise queued for the next heartbeat
					// tick.
					if (mIsConnected) {
						Message msg = mHandler.obtainMessage();
						msg.what = Event.alarmDataUpdated;
						msg.obj = new AlarmData(alarmType, alarmDataType, data);
						
						mHandler.sendMessage(msg);
					} else {
						synchronized(mAlarmDataList) {
							mAlarmDataList.add(new AlarmData(alarmType, alarmDataType, data));
						}
					}
				}
			} else if ("com.ellaza.obd.startserver.failed".equals(action)) {
				int reasonIndex = intent.getIntExtra("reasonIndex", 0);
				// ErrorCode.none, also the default when the extra is missing, is not reported.
				if (reasonIndex != ErrorCode.none) {
					Message msg = mHandler.obtainMessage();
					msg.what = Event.startServiceFailed;
					msg.obj = new Integer(reasonIndex);
					mHandler.sendMessage(msg);
				}
			} else if ("com.ellaza.obd.connect.failed".equals(action)) {
				int reasonIndex = intent.getIntExtra("reasonIndex", 0);
				if (reasonIndex != ErrorCode.none) {
					Message msg = mHandler.obtainMessage();
					msg.what = Event.connectFailed;
					msg.obj = reasonIndex;
					mHandler.sendMessage(msg);
				}
			}
		}
		
	}

	private static final class OBDManagerHandler extends Handler {
		WeakReference<OBDManager> mOBDManager = null;
		
		public OBDManagerHandler(OBDManager mgr) {
			mOBDManager = new WeakReference<OBDManager>(mgr);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Skips delivery if the manager has been collected.
			OBDManager mgr = mOBDManager.get();
			
			if (mgr != null) {
				mgr.callback(msg.what, msg.obj);
			}
		}
	}
	
	/**
	 * Pairs a listener with the userData handed back to it, held by reference.
	 */
	private final class InternalListenerItem {
		public Listener mListener = null;
		public Object mUserData = null;
		
		public InternalListenerItem(Listener l, Object userData) {
			mListener = l;
			mUserData = userData;
		}
	}

	private static volatile boolean mInited = false;
	private static volatile boolean mIsOpened = false;

	private static Context mContext = null;
	private static OBD2BroadcastReceiver mOBD2BroadcastReceiver = null;
	private static volatile boolean mReceiverIsRegistered = false;
	private static IntentFilter mIntentFilter = null;
	private static ArrayList<InternalListenerItem> mListenerList = null;
	private static Thread	mHeartbeatThread = null;
	private static boolean mNeedStopped = false;
	private static OBDManagerHandler mHandler = null;
	private static volatile long mLastDataUpdatedTimestamp = 0l;
	private static RealtimeData mRealtimeData = null;
	private static volatile long mDataUpdateInterval = EXPERIENCE_INTERVAL;
	/**
	 * Set from the heartbeat's connected/disconnected decisions; also decides whether the receiver
	 * sends alarms at once or queues them.
	 */
	private static volatile boolean mIsConnected = false;;
	private static ArrayList<AlarmData> mAlarmDataList = null;
	private static final String OBD2_ACTION = "com.ellaza.obd.data.broadcast";
}
