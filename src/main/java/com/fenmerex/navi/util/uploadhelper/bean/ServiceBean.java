/*
 * Holds one service point as integer lon/lat coordinates plus descriptive strings. The string
 * fields default to empty so comparisons do not start on null. The constructor tags each instance
 * with type 3 through the inherited setType. The equal method treats two beans as the same only
 * when every stored field matches. Fields are public and are also reached through plain getters
 * and setters.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

public class ServiceBean extends BaseBean implements Serializable {

	public int	    lon;
	public int	    lat;
	public String	address		= "";
	public String	service		= "";
	public static final int TYPE_USUAL = 0;
	public static final int TYPE_TYRE = 1;
	public static final int TYPE_OTHER = 2;
	
	public String	name		= "";
	public String	teleNum		= "";
	public String	pic			= "";
	public String	detail		= "";
	public String	voice		= "";
	
	/**
	 * Every new instance carries type 3 before any field is filled, whatever is set later.
	 */
	public ServiceBean(){
		setType(3);
	}
	
	/**
	 * Casts b without checking, so a BaseBean of another subclass throws ClassCastException and a
	 * null b throws NullPointerException. Coordinates compare with == and strings with
	 * String.equals. A null string on this bean throws, while a null on the other bean only yields
	 * false.
	 */
	public boolean equal(BaseBean b){
		ServiceBean serviceBean = (ServiceBean) b;
		boolean sameLon = (lon == serviceBean.lon);
		boolean sameLat = (lat == serviceBean.lat);
		boolean sameService = service.equals(serviceBean.service);
		boolean sameName = name.equals(serviceBean.name);
		boolean sameTeleNum = teleNum.equals(serviceBean.teleNum);
		boolean samePic = pic.equals(serviceBean.pic);
		boolean sameDetail = detail.equals(serviceBean.detail);
		boolean sameVoice = voice.equals(serviceBean.voice);
		boolean sameAddress = address.equals(serviceBean.address);
		// All nine checks must hold: two beans differing only in voice, "a" against "", return
		// false.
		return sameLon && sameLat && sameService && sameName && sameTeleNum && samePic && sameDetail && sameVoice && sameAddress;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return detail;
	}

	public int getLat() {
		return lat;
	}

	public int getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getService() {
		return service;
	}

	public String getTeleNum() {
		return teleNum;
	}

	public String getVoice() {
		return voice;
	}

	/**
	 * Setters store the argument as given, including null, which equal later dereferences on the
	 * receiver.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setTeleNum(String teleNum) {
		this.teleNum = teleNum;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

}
