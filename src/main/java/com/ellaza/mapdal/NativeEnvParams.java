/*
 * Carries the settings handed to native environment setup: paths, screen dpi, authorization key
 * and callback, audio stream, and optional sensor and font data. The shorter constructors first
 * call setDefault and then overwrite only their own arguments, so anything they don't take keeps
 * its default; the longest constructor assigns every field itself.
 */
package com.ellaza.mapdal;

import android.media.AudioManager;

public final class NativeEnvParams {
	/*
	 * 应用在sdcard下的路径
	 */
	public String appPath;
	/*
	 * 应用名称
	 */
	public String appName;
	/*
	 * 屏幕dpi
	 */
	public int dpi;
	/**
	 * 使用的数据包的位置
	 */
	public int packetLoc;
	/*
	 * 地图授权key
	 */
	public String key;
	/**
	 * 授权回调接口
	 */
	public NativeEnv.AuthCallback callback;
	/**
	 * 附加数据 不要传入手机常见的数据如序列号等，这些数据是不能传输到sdk 以便保护用户隐私
	 */
	public String wgetAdditionalData;
	/*
	 * auth相关
	 */
	public boolean sdkAuthOfflineOnly;
	/**
	 * 导航声音要播放到哪个通道。默认为 {@link android.media.AudioManager#STREAM_MUSIC STREAM_MUSIC}，在有的手机上
	 * 默认通道音量不能调整，此时若想调导航音量可以设为{@link android.media.AudioManager#STREAM_RING ring}，
	 * 或者{@link android.media.AudioManager#STREAM_ALARM alarm} 
	 */
	public int audioStreamType;
	
	/**
	 * 陀螺仪标定的参数，参见{@link com.ellaza.mapdal.GyroscopeManager.GyroscopeInformation}
	 * 不需要请设置为null或者不设置
	 */
	public GyroscopeManager.GyroscopeInformation gyroscopeInformation;
	
	/**
	 * 导航是否需要加速计CA模块的参数
	 * 
	 * 目前默认为false
	 */
	public boolean useAccelerometer;
	/**
	 * 用户传入的字符数据文件路径，如果不需要可以设置为null或者不设置
	 */
	public String fontFilePath;
	
	/**
	 * Everything becomes null, false or 0 except audioStreamType, which is STREAM_MUSIC, and
	 * packetLoc, which is 2.
	 */
	private void setDefault() {
		this.appName = null;
		this.appPath = null;
		this.audioStreamType = AudioManager.STREAM_MUSIC;
		this.packetLoc = 2;
		this.callback = null;
		this.dpi = 0;
		this.gyroscopeInformation = null;
		this.key = null;
		this.sdkAuthOfflineOnly = false;
		this.wgetAdditionalData = null;
		this.gyroscopeInformation = null;
		this.useAccelerometer = false;
		this.fontFilePath = null;
	}

	/**
	 * The only short constructor that takes packetLoc; audio stream, authorization mode and the
	 * optional fields stay at their defaults.
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, int packetLoc, String key, NativeEnv.AuthCallback callback) {
		setDefault();
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.packetLoc = packetLoc;
		this.key = key;
		this.callback = callback;
	}
	
	/**
	 * 实例化
	 * @param appPath   地图在sdcard的路径
	 * @param appName   应用名
	 * @param dpi       屏幕dpi
	 * @param key       授权key
	 * @param callback  授权回调接口
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, String key, NativeEnv.AuthCallback callback) {
		// With no packetLoc argument, packetLoc keeps the value 2 from setDefault.
		setDefault();
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.key = key;
		this.callback = callback;
	}
	/**
	 * 实例化
	 * @param appPath   地图在sdcard的路径
	 * @param appName   应用名
	 * @param dpi       屏幕dpi
	 * @param key       授权key
	 * @param callback  授权回调接口
	 * @param wgetAdditionalData 附加数据 不要传入手机常见的数据如序列号等，这些数据是不能传输到sdk 以便保护用户隐私
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, String key, NativeEnv.AuthCallback callback, String wgetAdditionalData) {
		// Same as the five-argument constructor plus wgetAdditionalData; every other field keeps
		// setDefault's value.
		setDefault();
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.key = key;
		this.callback = callback;
		this.wgetAdditionalData = wgetAdditionalData;
	}

	/**
	 * @param appPath			地图在sdcard的路径
	 * @param appName	    	应用名
	 * @param dpi         	屏幕dpi
	 * @param packetLoc	    	使用的数据包的位置
	 * @param key		    	授权key
	 * @param callback      授权回调接口
	 * @param wgetAdditionalData	附加数据
	 * 			不要传入手机常见的数据如序列号等，这些数据是不能传输到
	 * 			sdk 以便保护用户隐私
	 * @param sdkAuthOfflineOnly	sdk authorize using offline authfile only
	 * @param audioStreamType      导航声音播放通道
	 * @param gyroscopeInformation 标定结构数据
	 * @param fontFilePath       字符数据文件
	 */
	public NativeEnvParams(String appPath, String appName, int dpi, int packetLoc, String key, NativeEnv.AuthCallback callback, 
			String wgetAdditionalData,  boolean sdkAuthOfflineOnly, int audioStreamType,
			GyroscopeManager.GyroscopeInformation gyroscopeInformation, boolean useAccelerometer, String fontFilePath) {
		// No setDefault call here, since every field, including packetLoc and audioStreamType,
		// comes from the caller and is stored exactly as passed.
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.packetLoc = packetLoc;
		this.key = key;
		this.callback = callback;
		this.wgetAdditionalData = wgetAdditionalData;
		this.sdkAuthOfflineOnly = sdkAuthOfflineOnly;
		this.audioStreamType = audioStreamType;
		this.gyroscopeInformation = gyroscopeInformation;
		this.useAccelerometer = useAccelerometer;
		this.fontFilePath = fontFilePath;
	}
	
	@Override
	public String toString() {
		// Lists every field except useAccelerometer; callback and gyroscopeInformation print
		// through their own toString, and key appears as given.
		return "NativeEnvParams [appPath=" + appPath + ", appName=" + appName
				+ ", dpi=" + dpi + ", packetLoc=" + packetLoc + ", key=" + key
				+ ", callback=" + this.callback + ", wgetAdditionalData=" + wgetAdditionalData
				+ ", sdkAuthOfflineOnly=" + sdkAuthOfflineOnly + ", audioStreamType=" + audioStreamType 
				+ ", gyroscopeInformation=" + gyroscopeInformation 
				+ ", fontFilePath=" + fontFilePath+ "]";
	}
}
