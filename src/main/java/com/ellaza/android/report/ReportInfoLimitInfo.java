/*
 * Limit report that adds width and height as doubles and weight as an int to ReportInfoBase. The
 * values are stored as given, with no range checks and no label method.
 */
package com.ellaza.android.report;

//限制信息的类，显示限制信息报告的信息
public class ReportInfoLimitInfo extends ReportInfoBase {
	
	
	
	private double LimitWide;
	private double LimitHeigh;
	private int LimitWeight;
	
	public  double getLimitWide() {
		return LimitWide;
	}
	public void setLimitWide(double limitWide) {
		LimitWide = limitWide;
	}
	public double getLimitHeigh() {
		return LimitHeigh;
	}
	public void setLimitHeigh(double limitHeigh) {
		LimitHeigh = limitHeigh;
	}
	public int getLimitWeight() {
		return LimitWeight;
	}
	public void setLimitWeight(int limitWeight) {
		LimitWeight = limitWeight;
	}
	
	public ReportInfoLimitInfo(){
		super();
		LimitWide=0;
		LimitHeigh=0;
		LimitWeight=0;
	}
	/**
	 * Width, height and weight follow the nine base arguments in that order. Width and height are
	 * both doubles, so swapping them still compiles.
	 */
	public ReportInfoLimitInfo(int id, int upset,int updateTime,int type,
			int lon, int lat, String position, String detail,
			String picturePath,double LimitWide,double LimitHeigh,int LimitWeight) {
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		this.LimitWide=LimitWide;
		this.LimitHeigh=LimitHeigh;
		this.LimitWeight=LimitWeight;
	}
	
	
	
}
