/*
 * Picks a host from a fixed list by pinging each one on its own background thread, taking the
 * average round-trip time from the ping output, and saving the index of the fastest host in
 * SharedPreferences under the given tag. The constructor first reads the stored index, then starts
 * the pings and at once copies the current host and IP into the selected fields under mLockObj. So
 * the selection reflects the stored index unless a ping thread has already finished. Ping results
 * update the current fields and the stored index, which later instances read.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 根据网络状况从host列表中选择建议使用的host.
 */
final class SelectHost {
	private static final String TAG = "[SelectHost]";
	
	private final Object mLockObj = new Object();
	
	private String mSelectedHost= null;// 建议使用的host名
	private String mSelectedIp	= null;// 建议使用的ip地址
	private String mCurrentHost	= null;// 当前使用的host名
	private String mCurrentIp	= null;// 当前使用的ip地址
	private String[] mHosts		= null;// host列表
	private String mTag			= null;// 标志Tag名称
	private SharedPreferences	mSharedPreferences	= null;// 持久保存的Preferences
	/**
	 * Best average ping time seen so far, in milliseconds; all ping threads share it, so the host
	 * with the lowest average across the list wins, and the large starting value lets the first
	 * valid average replace it.
	 */
	private double	mCost		= 100000.0;// 网络用时
	
	public SelectHost(final Context context, String tag, final String currentHost, final String[] hosts) {
		mTag = tag;
		mHosts = hosts;
		// If anything below throws, for example when hosts is null, the selection stays at the
		// host passed in.
		mSelectedHost = currentHost;
		
		try {
			// 先拿到旧的设置
			mSharedPreferences = context.getSharedPreferences(mTag, Context.MODE_PRIVATE);
			if (mSharedPreferences != null) {
				int index = mSharedPreferences.getInt("index", 0);
				// A stored index beyond the list leaves mCurrentHost null, and that null is then
				// copied into mSelectedHost.
				if (index < mHosts.length) {
					mCurrentHost = mHosts[index];
				}
			}
			
			// 然后依次检查host网络状况
			for (int i=0; i<mHosts.length; ++i) {
				final int j = i;
				pingHost(mHosts[j], j);
			}
			
			synchronized(mLockObj) {
				mSelectedHost = mCurrentHost;
				mSelectedIp = mCurrentIp;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 测试网络状况
	 */
    private void pingHost(final String host, final int index) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				Process pingProcess = null;
				try {
					pingProcess = Runtime.getRuntime().exec ("ping -c 5 " + host.replace("http://", ""));

					BufferedReader br = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()), 1024);
					String str;
					int count = 0;
					int tryTimes = 0;
					double timeDay = 0.0;
					String theIp = null;
					// The first output line is read and discarded before the loop, and the loop
					// then handles at most five further lines.
					str=br.readLine(); 
					while(str != null && tryTimes < 5){
						str = br.readLine();
						if (str == null) break;

						// Takes the number between "time=" and "ms", adds it to the sum and counts
						// the reply.
						int pos = str.indexOf("time=");
						if (pos > 0) {
							int pos2 = str.indexOf("ms", pos);
							if (pos2 > 0) {
								try {
									String timeStr = str.substring(pos+5, pos2).trim();
									timeDay += Double.parseDouble(timeStr);
									count++;
								} catch (Exception e) {
								}
							}
						}
						{
							// The reply source is taken to be the text between "from" and the next
							// colon.
							int pos2 = str.indexOf("from");
							if (pos2 > 0) {
								int pos3 = str.indexOf(":", pos2);
								if (pos3 > 0) {
									try {
										String ip = str.substring(pos2+4, pos3).trim();
										theIp = ip;
									} catch (Exception e) {
									}
								}
							}
						}
						tryTimes++;

						// An average counts only after three timed replies and is checked again
						// after each later line; e.g. times 12, 18 and 30 give 60/3 = 20, which is
						// saved if it is below mCost.
						if (count > 2) {
							double cost = timeDay / count;
							synchronized (SelectHost.this) {
								if (cost < mCost) {
									mCost = cost;
									setHostToSharedPreferences(host, theIp, index);
								}
							}
						}
					} 
				} catch (Exception e) {
				} finally {
					if (pingProcess != null) {
						try {
							pingProcess.destroy();
						} catch (Throwable e) {
						}
					}
				}
			}
		}).start();
    }
    
    /**
     * 保存建议值
     */
    synchronized private void setHostToSharedPreferences(String host, String ip, int index) {
    	mCurrentHost = host;
    	mCurrentIp = ip;
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt("index", index);
			editor.commit();
		}
    }
	
    /**
     * 获取建议使用的host.
     */
	public String getSelectedHost() {
		synchronized(mLockObj) {
			return mSelectedHost;
		}
	}
	
	/**
	 * 获取建议使用的Ip.
	 */
	public String getSelectedIp() {
		synchronized(mLockObj) {
			return mSelectedIp;
		}
	}
	
	/**
	 * 获取标志Tag名称.
	 */
    public String getTag() {
    	return mTag;
    }
}
