/*
 * Parking lot report that adds no fields to ReportInfoBase. Both constructors only delegate to it.
 */
package com.ellaza.android.report;

//停车场的信息类，显示停车场的报告信息
public class ReportInfoParking extends ReportInfoBase {
	public ReportInfoParking(){
		super();
	}
	
	
	public ReportInfoParking(int id, int upset,int updateTime,int type,int lon,int lat, String position, String detail, String picturePath){
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		
	}
}
