/*
 * Danger report that adds a lane code and a danger-type code to ReportInfoBase, each with its own
 * label method. The lane constants and labels repeat those in ReportInfoAccident but are declared
 * separately, so a change to one class does not affect the other.
 */
package com.ellaza.android.report;

//危险的信息类，显示危险的报告信息
public class ReportInfoDanger extends ReportInfoBase {
	
	//车道的标示
	public final static  int LANE_LEFT=0;
	public final static  int LANE_MIDDLE=1;
	public final static  int LANE_RIGHT=2;
	//危险的类型标示
	public final static  int D_water=0;
	public final static  int D_hole=1;
	public final static  int D_obstacles=2;
	
	
	private int lane;
	private int dangerType;
	
	public int getLane() {
		return lane;
	}
	public void setLane(int lane) {
		this.lane = lane;
	}
	public int getDangerType() {
		return dangerType;
	}
	public void setDangerType(int type) {
		this.dangerType = type;
	}	
	/**
	 * The defaults of 0 match LANE_LEFT and D_water, so a new report shows "左侧车道" and "积水".
	 */
	public ReportInfoDanger(){
		super();
		lane=0;
		this.dangerType = 0;
	}
	/**
	 * The nine base arguments come first, then lane, then dangerType.
	 */
	public ReportInfoDanger(int id, int upset,int updateTime,int type,
			int lon, int lat, String position, String detail, String picturePath,int lane, int dangerType){
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		this.lane=lane;
		this.dangerType=dangerType;
		
	}
	//获得车道的字符串形式
	public String getLaneString(){
		// Codes outside 0 to 2 give "未选择".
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
		// Codes outside 0 to 2 give "未选择". For example, 1 gives "有深坑".
		switch (dangerType) {
		case D_water:
			return "积水";
		case D_hole:
			return "有深坑";
		case D_obstacles:
			return "障碍物";
		default:
			return "未选择";
	}
}
	
}
