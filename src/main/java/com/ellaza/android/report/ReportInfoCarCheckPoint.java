/*
 * Car check point report that adds three int codes to ReportInfoBase: checkpoint type, department
 * and direction. Each code has a getter, a setter and a method that returns its Chinese label.
 * Here an unknown code gives "" instead of the "未选择" that the accident and danger classes return.
 */
package com.ellaza.android.report;

//查车点的类，显示查车点报告的信息
public class ReportInfoCarCheckPoint extends ReportInfoBase {
	
	//查车点的方向标示
	public final static  int TYPE_DIRECTION_SINGLE=0;
	public final static  int TYPE_DIRECTION_ALL=1;
	//查车点的部门标示
	public final static  int TYPE_DEPART_SIR=0;
	public final static  int TYPE_DEPART_ROAD=1;
	public final static  int TYPE_DEPART_UNION=2;
	public final static  int TYPE_DEPART_OTHER=3;
	//查车点的类型标示
	public final static  int TYPE_TEMP=0;
	public final static  int TYPE_USUAL=1;
	
	/**
	 * These field names start with a capital letter and match the constructor parameters, so the
	 * constructor must use this. to assign them.
	 */
	private int CheckType;//查车点类型
	private int CheckDepartment;//所属部门
	private int CheckDirection;//方向

	public int getCheckType() {
		return CheckType;
	}
	public void setCheckType(int checkType) {
		CheckType = checkType;
	}
	public int getCheckDepartment() {
		return CheckDepartment;
	}
	public void setCheckDepartment(int checkDepartment) {
		CheckDepartment = checkDepartment;
	}
	public int getCheckDirection() {
		return CheckDirection;
	}
	public void setCheckDirection(int checkDirection) {
		CheckDirection = checkDirection;
	}

	/**
	 * The zero defaults match TYPE_TEMP, TYPE_DEPART_SIR and TYPE_DIRECTION_SINGLE, so a new
	 * report reads as a temporary checkpoint run by "交警", one direction.
	 */
	public ReportInfoCarCheckPoint(){
		super();
		CheckType=0;
		CheckDepartment=0;
		CheckDirection=0;
	}
	/**
	 * After the nine base arguments come type, department and direction, in that order. All three
	 * are ints, so passing them in the wrong order still compiles.
	 */
	public ReportInfoCarCheckPoint(int id, int upset,int updateTime, int type,
			int lon, int lat, String position, String detail,
			String picturePath, int CheckType,
			int CheckDepartment,int CheckDirection) {
		super(id,  upset, updateTime,type,lon,lat, position, detail, picturePath);
		this.CheckType=CheckType;
		this.CheckDepartment=CheckDepartment;
		this.CheckDirection=CheckDirection;
	}
	//获得查车点类型的字符串形式
	public String getCheckTypeString(){
		// 0 gives "临时查车点" and 1 gives "经常查车点". Any other code, such as 5, gives "".
		switch (CheckType) {
		case TYPE_TEMP:
			return "临时查车点";
		case TYPE_USUAL:
			return "经常查车点";
		default:
			return "";				
		}
	}
	//获得所属的部门的字符串形式
	public String getCheckDepartmentString(){
		// TYPE_DEPART_OTHER (3) has its own label "其他", while codes outside 0 to 3 give "".
		switch (CheckDepartment) {
		case TYPE_DEPART_SIR:
			return "交警";
		case TYPE_DEPART_ROAD:
			return "路政超载";
		case TYPE_DEPART_UNION:
			return "联合超载";
		case TYPE_DEPART_OTHER:
			return "其他";											
		default:
			return "";				
		}		
	}

	//获得方向的字符串形式
	public String getCheckDirectionString(){
		// 0 gives "单向" and 1 gives "双向". Anything else gives "".
		switch (CheckDirection) {
		case TYPE_DIRECTION_SINGLE:
			return "单向";
		case TYPE_DIRECTION_ALL:
			return "双向";
		default:
			return "";				
		}		
	}
}
