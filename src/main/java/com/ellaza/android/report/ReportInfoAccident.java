/*
 * Accident report that adds a lane code and an accident-type code to ReportInfoBase. getLaneString
 * and getTypeString turn these codes into Chinese display labels using the public constants.
 */
package com.ellaza.android.report;

//事故信息的类，该类是事故报告的对象信息
public class ReportInfoAccident extends ReportInfoBase {
	
	//事故所在车道的标示
	public final static  int LANE_LEFT=0;
	public final static  int LANE_MIDDLE=1;
	public final static  int LANE_RIGHT=2;
	//事故的类型标示
	public final static  int A_rear_end=0;
	public final static  int A_scrape=1;
	public final static  int A_breakdown=2;
	public final static  int A_serious=3;
	
	private int lane;
	private int accidentType;
	
	public int getLane() {
		return lane;
	}
	public void setLane(int lane) {
		this.lane = lane;
	}
	public int getAccidentType() {
		return accidentType;
	}
	public void setAccidentType(int type) {
		this.accidentType = type;
	}	
	/**
	 * The default values of 0 match LANE_LEFT and A_rear_end, so a new report shows "左侧车道" and
	 * "追尾" rather than "未选择".
	 */
	public ReportInfoAccident(){
		super();
		lane=0;
		this.accidentType = 0;
	}
	/**
	 * The first nine arguments go to the base constructor in its own order, and lane and
	 * accidentType are added at the end.
	 */
	public ReportInfoAccident(int id, int upset,int updateTime,int type,
			int lon, int lat, String position, String detail, String picturePath,int lane, int accidentType){
		super(id,  upset, updateTime,type,lon,lat,position, detail, picturePath);
		this.lane=lane;
		this.accidentType=accidentType;
		
	}
	//获得车道的字符串
	public String getLaneString(){
		// Codes outside 0 to 2, such as -1 or 3, show as "未选择".
		switch (lane) {
		case LANE_LEFT:
			return "左侧车道";
		case LANE_MIDDLE:
			return "中间车道";
		case LANE_RIGHT:
			return "右侧车道";
		default:
			return "未选择";
		}
		
	}
	//获得类型的字符串形式
	public String getTypeString(){
		// Codes outside 0 to 3 show as "未选择". For example, 3 gives "严重" and 4 gives "未选择".
		switch (accidentType) {
		case A_rear_end:
			return "追尾";
		case A_scrape:
			return "剐蹭";
		case A_breakdown:
			return "故障";
		case A_serious:
			return "严重";
		default:
			return "未选择";
	}
}
}
