package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * Service-point report with type code 3, which BaseBean's getPic and setPic route to this class.
 */
public class ServiceBean extends BaseBean implements Serializable {

	public int	    lon;
	public int	    lat;
	public String	address		= "";
	public String	service		= "";
	/**
	 * service is a String, and these int constants are not referenced inside this class.
	 */
	public static final int TYPE_USUAL = 0;
	public static final int TYPE_TYRE = 1;
	public static final int TYPE_OTHER = 2;
	
	public String	name		= "";
	public String	teleNum		= "";
	public String	pic			= "";
	public String	detail		= "";
	public String	voice		= "";
	
	public ServiceBean(){
		setType(3);
	}
	
	/**
	 * Casts b directly, so another bean class throws ClassCastException and null throws
	 * NullPointerException. name and teleNum compare exactly, with case and spacing significant.
	 */
	public boolean equal(BaseBean b){
		ServiceBean serviceBean = (ServiceBean) b;
		boolean a = (lon == serviceBean.lon);
		boolean b1 = (lat == serviceBean.lat);
		boolean c = service.equals(serviceBean.service);
		boolean d = name.equals(serviceBean.name);
		boolean e = teleNum.equals(serviceBean.teleNum);
		boolean f = pic.equals(serviceBean.pic);
		boolean g = detail.equals(serviceBean.detail);
		boolean h = voice.equals(serviceBean.voice);
		boolean i = address.equals(serviceBean.address);
		return a && b1 && c && d && e && f && g && h && i;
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
