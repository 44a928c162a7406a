/*
 * Traffic jam report that adds a jam-severity code to ReportInfoBase. getTypeString maps that code
 * to a Chinese label.
 */
package com.ellaza.android.report;

//拥堵的信息类，显示拥堵的报告信息
public class ReportInfoJam extends ReportInfoBase {
	//拥堵的类型标示
	public final static int Jam_moving=0;
	public final static int Jam_light=1;
	public final static int Jam_unmoving=2;
	
	private int jamType;

	public int getJamType() {
		return jamType;
	}
	public void setJamType(int jamType) {
		this.jamType = jamType;
	}	
	/**
	 * The default 0 equals Jam_moving, so a new report shows "缓慢行驶".
	 */
	public ReportInfoJam(){
		super();
		this.jamType = 0;
	}
	public ReportInfoJam(int id, int upset,int updateTime, int type, int lon,
			int lat, String position, String detail, String picturePath, int JamType) {
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		this.jamType=JamType;
	}
	//返回类型的字符串
	public String getTypeString(){
		// 1 gives "轻微拥堵" and 2 gives "堵住不动". Codes outside 0 to 2 give "未选择".
		switch (jamType) {
		case Jam_moving:
			return "缓慢行驶";
		case Jam_light:
			return "轻微拥堵";
		case Jam_unmoving:
			return "堵住不动";
		default:
			return "未选择";
	}
	}
}
