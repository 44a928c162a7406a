/*
 * Construction report that adds one influence code to ReportInfoBase. getTypeString maps that code
 * to a passability label.
 */
package com.ellaza.android.report;

//施工信息的信息类，显示施工信息的报告信息
public class ReportInfoConstruct extends ReportInfoBase {
	//施工影响的标示
	public final static int i_pass=0;
	public final static int i_no_pass=1;
	public final static int i_single_lane=2;
	
	private int influenceType;

	public int getInfluenceType() {
		return influenceType;
	}
	public void setInfluenceType(int influenceType) {
		this.influenceType = influenceType;
	}	
	/**
	 * The default 0 equals i_pass, so a new report shows "可以通行".
	 */
	public ReportInfoConstruct(){
		super();
		this.influenceType = 0;
	}
	public ReportInfoConstruct(int id, int upset,int updateTime, int type,
			int lon, int lat, String position, String detail,
			String picturePath, int influenceType) {
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		this.influenceType=influenceType;
	}
	//返回影响类型的字符串形式
	public String getTypeString(){
		// For example, 2 gives "单项通行", while 3 or -1 gives "未选择".
		switch (influenceType) {
		case i_pass:
			return "可以通行";
		case i_no_pass:
			return "不能通行";
		case i_single_lane:
			return "单项通行";
		default:
			return "未选择";
	}
}
	
}
