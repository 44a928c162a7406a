/*
 * Holds a toll-gate report: a road-class code and a gate name on top of the base fields.
 * getTollGateTypeString maps the code to its label.
 */
package com.ellaza.android.report;

/**
 * 
  * @description: 收费站上报，包括收费类型和名称
 */
public class ReportInfoTollGate extends ReportInfoBase {

	//收费类型
	/** 省道 */
	public static final int TYPE_PROVINCE = 0;
	/** 国道 */
	public static final int TYPE_COUNTRY = 1;
	/** 高速 */
	public static final int TYPE_HGIHWAY = 2;
	
	/**
	 * A new report defaults to the provincial-road type and an empty name, so neither getter
	 * starts out null.
	 */
	public ReportInfoTollGate(){
		super();
		TollGateType = TYPE_PROVINCE;
		this.TollGateName = "";
	}
	public ReportInfoTollGate(int state,int status,int time,int type,int ld,int lf,String content,String contact,String audioPath,int tollGateType,String tollGateName){
		super(state,status,time,type,ld,lf,content,contact,audioPath) ;
		this.TollGateType = tollGateType;
		this.TollGateName = tollGateName;
	}
	
	//收费站类型
	private int TollGateType;
	//收费名称
	private String TollGateName;
	
	
	public int getTollGateType() {
		return TollGateType;
	}
	public void setTollGateType(int tollGateType) {
		TollGateType = tollGateType;
	}
	public String getTollGateName() {
		return TollGateName;
	}
	public void setTollGateName(String tollGateName) {
		TollGateName = tollGateName;
	}
	
	public String getTollGateTypeString() {
		switch (TollGateType) {
		case TYPE_PROVINCE:
			return "省道收费站";
		case TYPE_COUNTRY:
			return "国道收费站";
		case TYPE_HGIHWAY:
			return "高速收费站";
		// Codes other than 0, 1 and 2 map to an empty label.
		default:
			return "";
		}
	}
	
	
	
}
