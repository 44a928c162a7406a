/*
 * Gas station report that adds nothing to ReportInfoBase. Both constructors only delegate, so its
 * label comes from getTypeName alone.
 */
package com.ellaza.android.report;

//加油站信息类，显示加油站的报告信息
public class ReportInfoGasStation extends ReportInfoBase {
	public ReportInfoGasStation(){
		super();
	}
	
	
	public ReportInfoGasStation(int id, int upset,int updateTime,int type,int lon,int lat, String position, String detail, String picturePath){
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		
	}
}
