/*
 * Holds a repair-point report: the shared base fields plus a service-type code, a shop name and a
 * contact number. getServerContentString turns the code into its display label.
 */
package com.ellaza.android.report;

/**
 * 
  * @description: 维修点数据上报，包括类型和名称
 */
public class ReportInfoRepairPoint extends ReportInfoBase {
	
	//维修点类型
	/**
	 * 常规维修保养
	 */
	public static final int TYPE_USUAL = 0;
	/**
	 * 轮胎服务
	 */
	public static final int TYPE_TYRE = 1;
	/**
	 * 其他
	 */
	public static final int TYPE_OTHER = 2;
	/**
	 * Starts with the common-maintenance type and empty strings, so the getters return non-null
	 * values until a setter or the full constructor passes null.
	 */
	public ReportInfoRepairPoint(){
		super();
		ServerContent = TYPE_USUAL;
		this.ShopName = "";
		this.ContactNumber = "";
	}
	/**
	 * The nine base arguments go to ReportInfoBase unchanged. contactNumber comes before shopName
	 * in this parameter list, and neither is checked.
	 */
	public ReportInfoRepairPoint(int state,int status,int time,int type,int ld,int lf,String content,String contact,String audioPath,int serverContent,String contactNumber,String shopName){
		super(state,status,time,type,ld,lf,content,contact,audioPath);
		this.ServerContent = serverContent;
		this.ShopName = shopName;
		this.ContactNumber = contactNumber;
	};
	
	//提供服务类型
	private int ServerContent;
	//经销商名称
	private String ShopName;
	//联系电话
	private String ContactNumber;
	public int getServerContent() {
		return ServerContent;
	}
	public void setServerContent(int serverContent) {
		ServerContent = serverContent;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getContactNumber() {
		return ContactNumber;
	}
	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}
	
	public String getServerContentString() {
		switch (ServerContent) {
		case TYPE_USUAL:
			return "常规维修保养";
		case TYPE_TYRE:
			return "轮胎服务";
		case TYPE_OTHER:
			return "其他";
		// A code outside 0 to 2 yields an empty label rather than failing.
		default:
			return "";
		}
	}
}
