/*
 * Holds a road-closure report with a lane code and a closure-type code, each with its own label
 * lookup. The closure type reuses the base getType and setType, which are overridden to read and
 * write roadClosureType.
 */
package com.ellaza.android.report;

/**
 * 
  * @description: 封路上报：包括道路和位置
 */
public class ReportInfoRoadClosure extends ReportInfoBase {

	//道路标识
	public static final int LANE_LEFT = 0;
	public static final int LANE_MIDDLE = 1;
	public static final int LANE_RIGHT = 2;
	
	
	//封路类型
	public static final int RoadClosure_Temporary = 0;
	public static final int RoadClosure_LongTerm = 1;
	public static final int RoadClosure_Dayparting = 2;
    	
	
	private int lane;
	private int roadClosureType;
	public int getLane() {
		return lane;
	}
	public void setLane(int lane) {
		this.lane = lane;
	}
	/**
	 * Because of this override, the type argument given to the full constructor goes to the base
	 * class but is not what getType returns. The dangerType argument is returned instead.
	 */
	@Override
	public int getType() {
		return roadClosureType;
	}
	@Override
	public void setType(int type) {
		this.roadClosureType = type;
	}
	public ReportInfoRoadClosure(){
		super();
		this.lane = LANE_LEFT;
		this.roadClosureType = RoadClosure_Temporary;
	}
	/**
	 * dangerType becomes roadClosureType, and getType reports it from then on.
	 */
	public ReportInfoRoadClosure(int state,int status,int time,int type,int ld,int lf,String content,String contact,String audioPath,int lane,int dangerType){
		super(state,status,time,type,ld,lf,content,contact,audioPath);
		this.lane = lane;
		this.roadClosureType = dangerType;
	}
	
	
	public String getLanString() {
		switch (lane) {
		case LANE_LEFT:
			return "左侧车道";
		case LANE_MIDDLE:
			return "中间车道";
		case LANE_RIGHT:
			return "右侧车道";
		// A lane code other than 0, 1 or 2 shows the not-selected label. getTypeString does the
		// same for unknown closure codes.
		default:
			return "未选择";
		}
	}
	
	public String getTypeString() {
		switch (roadClosureType) {
		case RoadClosure_Temporary:
			return "临时封路";
		case RoadClosure_LongTerm:
			return "长期封路";
		case RoadClosure_Dayparting:
			return "分时段封路";
		default:
			return "未选择";
		}
	}
	
}
