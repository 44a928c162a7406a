package com.ellaza.android.location;

/**
 * 定位参数。
 * <p>
 * 优先级按位组合：{@link #PRIORITY_GPS} 用卫星定位，{@link #PRIORITY_CELL} 或 {@link #PRIORITY_WIFI}
 * 用网络定位；如 1 只用卫星，273 三者都用。
 */
public class LocationClientOption {

	public static final int PRIORITY_GPS = 1;
	public static final int PRIORITY_CELL = 1 << 4;
	public static final int PRIORITY_WIFI = 1 << 8;

	private int priority = PRIORITY_GPS | PRIORITY_CELL | PRIORITY_WIFI;
	/** 卫星定位结果的坐标类型 */
	private String gpsCoorType = "wd";
	/** 卫星定位的间隔（毫秒） */
	private int scanSpanGPS = 1000;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getGPSCoorType() {
		return gpsCoorType;
	}

	public void setGPSCoorType(String gpsCoorType) {
		this.gpsCoorType = gpsCoorType;
	}

	public int getScanSpanGPS() {
		return scanSpanGPS;
	}

	public void setScanSpanGPS(int scanSpanGPS) {
		this.scanSpanGPS = scanSpanGPS;
	}
}
