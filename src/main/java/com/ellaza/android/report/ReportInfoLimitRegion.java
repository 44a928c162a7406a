/*
 * Holds a restricted-area road report: the first nine constructor arguments go to ReportInfoBase,
 * and this class adds a width, a height, and start and end times kept as separate hour and minute
 * ints.
 */
package com.ellaza.android.report;

/**
 *道路信息-限行区域 结构体:
 * 
 */
public class ReportInfoLimitRegion extends ReportInfoBase
{

	public int width;//限行时间，宽度
	public int height;//限行时间，高度
	/**
	 * Hours and minutes are stored exactly as given, with no range check in this class.
	 */
	public int startTimeHour;//开始时间，时
	public int startTimeMin;//开始时间，分
	public int endTimeHour;//结束时间，时
	public int endTimeMin;//结束时间，分
	
	/**
	 * Zeroes all six fields, though Java would give them zero anyway, and leaves the base fields
	 * to the superclass's no-argument constructor.
	 */
	public ReportInfoLimitRegion(){
		super();
		width=0;
		height=0;
		startTimeHour=0;
		startTimeMin=0;
		endTimeHour=0;
		endTimeMin=0;
	}

	/**
	 * The last six arguments set this class's fields in declaration order.
	 */
	public ReportInfoLimitRegion(int _id, int _type, int _state,int _kind,int _sign, int _date, String _description,
			String _phoneNumber, String _purePhoneNumber, int _width, int _height, int _startTimeHour,
			int _startTimeMin, int _endTimeHour, int _endTimeMin) {
		super(_id, _type, _state,_kind, _sign, _date, _description, _phoneNumber, _purePhoneNumber);
		this.width = _width;
		this.height = _height;
		this.startTimeHour = _startTimeHour;
		this.startTimeMin = _startTimeMin;
		this.endTimeHour = _endTimeHour;
		this.endTimeMin = _endTimeMin;
	}

	/**
	 * Each getter and setter reads or writes the public field directly, so a direct field write
	 * and a setter call have the same effect.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getStartTimeHour() {
		return startTimeHour;
	}

	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	public int getStartTimeMin() {
		return startTimeMin;
	}

	public void setStartTimeMin(int startTimeMin) {
		this.startTimeMin = startTimeMin;
	}

	public int getEndTimeHour() {
		return endTimeHour;
	}

	public void setEndTimeHour(int endTimeHour) {
		this.endTimeHour = endTimeHour;
	}

	public int getEndTimeMin() {
		return endTimeMin;
	}

	/**
	 * Like the other setters, this stores the value without checking it.
	 */
	public void setEndTimeMin(int endTimeMin) {
		this.endTimeMin = endTimeMin;
	}

}
