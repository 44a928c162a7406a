/*
 * Error report that adds an error-type code and a contact string to ReportInfoBase.
 * getErrorTypeString turns the code into a Chinese label.
 */
package com.ellaza.android.report;

//错误上报的信息类，显示错误上报的报告信息
public class ReportInfoErrorMessage extends ReportInfoBase {
	
	//错误的类型标示
	public final static  int TYPE_NEW_POINT=0;
	public final static  int TYPE_WRONG_POINT=1;
	public final static  int TYPE_WRONG_ROAD=2;
	public final static  int TYPE_NEW_ROAD=3;
	public final static  int TYPE_ROAD_BLOCKED=4;
	public final static  int TYPE_DETOUR=5;
	public final static  int TYPE_OTHER=6;
	
	private int ErrorType;
	private String contact;
	
	public int getErrorType() {
		return ErrorType;
	}
	public void setErrorType(int errorType) {
		ErrorType = errorType;
	}
	public String getErrorTypeString(){
		// TYPE_OTHER (6) has no case of its own. It reaches the default along with any unknown
		// code, so 6 and 99 both give "其他".
		switch (ErrorType) {
		case TYPE_NEW_POINT:
			return "新增地点";
		case TYPE_WRONG_POINT:
			return "地点报错";
		case TYPE_WRONG_ROAD:
			return "道路报错";
		case TYPE_NEW_ROAD:
			return "新增道路";
		case TYPE_ROAD_BLOCKED:
			return "道路不通";
		case TYPE_DETOUR:
			return "绕路";
		default:
			return "其他";				
		}		
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	
	/**
	 * ErrorType 0 equals TYPE_NEW_POINT. contact starts as "", so getContact returns a non-null
	 * value until a setter or the full constructor stores null.
	 */
	public ReportInfoErrorMessage(){
		super();
		ErrorType=0;
		contact="";
	}
	
	
	/**
	 * The nine base arguments come first, then ErrorType, then contact.
	 */
	public ReportInfoErrorMessage(int id, int upset,int updateTime,int type,
			int lon, int lat, String position, String detail,
			String picturePath,int ErrorType,String contact){
		super(id,  upset,updateTime,type,lon,lat, position, detail, picturePath);
		this.ErrorType=ErrorType;
		this.contact=contact;	
	}
	
}
