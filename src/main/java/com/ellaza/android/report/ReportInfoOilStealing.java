/*
 * Oil theft report that adds nothing to ReportInfoBase. Both constructors only delegate, and
 * getTypeName supplies its label.
 */
package com.ellaza.android.report;

//偷油点的信息类，显示偷油点的报告信息
public class ReportInfoOilStealing extends ReportInfoBase {
	public ReportInfoOilStealing(){
		super();
	}
	
	
	public ReportInfoOilStealing(int id, int upset,int updateTime,int type,int lon,int lat, String position, String detail, String picturePath){
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		
	}
}
