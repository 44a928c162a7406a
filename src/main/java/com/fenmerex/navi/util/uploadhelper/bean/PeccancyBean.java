/*
 * Report entry for a traffic violation with type code 5, holding a reason, an address, integer
 * coordinates, and picture, text and voice names.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 套牌车
 * 
 * 
 */

public class PeccancyBean extends BaseBean implements Serializable {
	//**********//
	//违章类型  //
	//**********//
    public static final int TYPE_PARK = 0;// 停车占道
	public static final int TYPE_SPEED = 1;// 车超速
	public static final int TYPE_HEAVY = 2;// 车压线
	public static final int TYPE_OTHER = 3;// 其他

	/**
	 * Kept as free text, while the TYPE_ constants above are ints; nothing in this class converts
	 * between the two.
	 */
	private String reason; // 违章原因
	private String address; // 地点
	private String pic; // 图片名字，无后缀名
	private String detail;// 文字描述
	private String voice; // 声音名字，无后缀名
	private int lon; // 经度
	private int lat; // 纬度

	
	/**
	 * Strings start empty so equal can call equals on them when the bean is fresh.
	 */
	public PeccancyBean() {
	    reason = "";
	    address = "";
	    pic = "";
	    detail = "";
	    voice = "";
	    
	    setType(5);
	}
	
	/**
	 * Compares location, picture, detail, voice and address but not reason, so two entries that
	 * differ only in reason count as equal; the cast throws for any other subclass.
	 */
	public boolean equal(BaseBean dgEnt) {
		PeccancyBean cmpPeccancyEnt = (PeccancyBean)dgEnt;
		return lon == cmpPeccancyEnt.lon &&
				lat == cmpPeccancyEnt.lat &&
				this.pic.equals(cmpPeccancyEnt.pic) &&
				this.detail.equals(cmpPeccancyEnt.detail) &&
				this.voice.equals(cmpPeccancyEnt.voice) &&
				this.address.equals(cmpPeccancyEnt.address);
	}
	
	public int getLon() {
		return lon;
	}

	public void setLon(int l) {
		lon = l;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int l) {
		lat = l;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

}
