/*
 * Holds one suggestion entry whose fields match the keys of the sample in the class comment, plus
 * showLocation and nid. Every field is a String that is stored and returned as given. No parsing
 * of location or validation happens here, and unlike the other beans this class is not
 * Serializable.
 */
package com.ellaza.android.query.bean;

/**(4)、联想接口返回数据
 *         {
 *            “name”:”中山市中山公园”,
 *            “type”:”公交站”,
 *            “address”:””,
 *            “district”:”西区”,
 *            “location”:”119,26”
 *         }
 */
public class Suggest {
	public String name;
	public String type;
	public String address;
	public String district;
	/**
	 * Kept as the raw text, such as "119,26" in the sample; splitting into coordinates is left to
	 * callers.
	 */
	public String location;
	/**
	 * Independent of location; setting one never updates the other.
	 */
	public String showLocation;//UI界面显示的npoint
	public String nid;//第一层联想nid
	public String getAddress() {
		return address;
	}
	public String getDistrict() {
		return district;
	}
	public String getLocation() {
		return location;
	}
	public String getName() {
		return name;
	}
	public String getNid() {
		return nid;
	}
	public String getShowLocation() {
		return showLocation;
	}
	public String getType() {
		return type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setShowLocation(String showLocation) {
		this.showLocation = showLocation;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		// Every field is wrapped in single quotes, so a null field prints as 'null'.
		StringBuilder builder = new StringBuilder("Suggest{");
        builder.append("name='");
        builder.append(this.name).append('\'').append(", type='");
        builder.append(this.type).append('\'').append(", address='");
        builder.append(this.address).append('\'').append(", district='");
        builder.append(this.district).append('\'').append(", location='");
        builder.append(this.location).append('\'').append(", showLocation='");
        builder.append(this.showLocation).append('\'').append(", nid='");
        return builder.append(this.nid).append('\'').append('}').toString();
	}
}
