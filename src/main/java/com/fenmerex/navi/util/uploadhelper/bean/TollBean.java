/*
 * Holds one toll point as integer lon/lat coordinates, a toll type string and descriptive strings,
 * all defaulting to empty. The constructor tags each instance with type 4 via the inherited
 * setType. The equal method compares all eight stored fields. Fields are public and also exposed
 * through getters and setters.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

public class TollBean extends BaseBean implements Serializable{

	public int		lon;
	public int		lat;
	public String	address		= "";
	public String	tollType	= "";
	public static final int TYPE_PROVINCE = 0;
	public static final int TYPE_COUNTRY = 1;
	public static final int TYPE_HGIHWAY = 2;
	public String	name		= "";
	public String	pic			= "";
	public String	detail		= "";
	public String	voice		= "";

	
	/**
	 * Each new instance carries type 4 before any other field is set.
	 */
	public TollBean() {
		setType(4);
	}
	
	/**
	 * The unchecked cast throws ClassCastException for other BaseBean subclasses. A null string
	 * field on this bean throws NullPointerException, while a null on the other bean gives false.
	 */
	public boolean equal(BaseBean b){
		TollBean tollBean = (TollBean) b;
		boolean sameLon = (lon == tollBean.lon);
		boolean sameLat = (lat == tollBean.lat);
		boolean sameTollType = tollType.equals(tollBean.tollType);
		boolean sameName = name.equals(tollBean.name);
		boolean samePic = pic.equals(tollBean.pic);
		boolean sameDetail = detail.equals(tollBean.detail);
		boolean sameVoice = voice.equals(tollBean.voice);
		boolean sameAddress = address.equals(tollBean.address);
		// Differing only in tollType, "0" against "1", makes the result false.
		return sameLon && sameLat && sameTollType && sameName && samePic && sameDetail && sameVoice && sameAddress;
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

	public String getTollType() {
		return tollType;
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

	public void setTollType(String tollType) {
		this.tollType = tollType;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
	
}
