package com.ellaza.android.mapbarmap.pojo;

import android.graphics.Point;

import java.io.Serializable;
import java.util.List;

public class CityInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	private int cityCode;
	private boolean bisSpecialAdmin=false;
	private String location;
	private String  FirstLetter;
	private List<CityInfo> childCityList;
	
	private String pinYinName;//拼音
	public CityInfo() {
		super();
	}
	public CityInfo(String name, int cityCode, String firstLetter) {
		super();
		this.name = name;
		this.cityCode = cityCode;
		this.FirstLetter = firstLetter;
	}
	public CityInfo(String name, String location) {
		super();
		this.name = name;
		this.location = location;
	}
	public List<CityInfo> getChildCityList() {
		return childCityList;
	}
	public int getCityCode() {
		return cityCode;
	}
	public String getFirstLetter() {
		return FirstLetter;
	}
	public String getLocation() {
		return location;
	}
	public String getName() {
		return name;
	}
	public boolean getSpecialAdmin() {
		return bisSpecialAdmin;
	}
	public void setChildCityList(List<CityInfo> childCityList) {
		this.childCityList = childCityList;
	}
	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
	public void setFirstLetter(String firstLetter) {
		this.FirstLetter = firstLetter;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoint(Point pt) {
		setLocation(Double.toString((double)(pt.y)/100000) + "," + Double.toString((double)(pt.x)/100000)); 
	}
	public void setSpecialAdmin(boolean bisSpecialAdmin) {
		this.bisSpecialAdmin = bisSpecialAdmin;
	}
	
}
