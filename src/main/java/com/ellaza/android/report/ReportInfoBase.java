/*
 * Base record shared by every report kind and made Serializable. It holds the local database id,
 * upload state, report time, category code, integer coordinates and three text fields. Each
 * subclass calls the nine-argument constructor with the same parameter order and adds its own
 * category fields and label methods. getTypeName turns the category code into a Chinese name.
 */
package com.ellaza.android.report;

import java.io.Serializable;

//报告的基类。显示查询到或是本地添加的报告信息类
public class ReportInfoBase implements Serializable{
	private int id;//本地数据库id
	private int upset;//上传状态
	
	//以下是数据表中的属性
	private int updatetime;//上报时间
	private int type;//报告的种类，不同大类的标识
	private int lon;//经纬度
	private int lat;
	private String position;//位置
	private String detail;//详细描述
	private String picturePath;//图片的地址
	/**
	 * The text fields start as "" rather than null, so their getters return non-null values until
	 * a setter or the full constructor stores null.
	 */
	public ReportInfoBase()
	{
		id=0;
		upset=0;
		updatetime=0;
		type=0;
		lon=0;lat=0;
		position="";
		detail="";
		picturePath="";
	}
	//最全的数据的构造函数
	public ReportInfoBase(int id, int upset,int updateTime,int type,
				int lon, int lat, String position, String detail, String picturePath) {
		this.id=id;
		this.upset=upset;
		
		this.updatetime=updateTime;
		this.type=type;

		this.lon=lon;
		this.lat=lat;
		this.position=position;
		this.detail=detail;
		this.picturePath=picturePath;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUpset() {
		return upset;
	}
	public void setUpset(int upset) {
		this.upset = upset;
	}
	public int getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(int updatetime) {
		this.updatetime = updatetime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getLon() {
		return lon;
	}
	public void setLon(int lon) {
		this.lon = lon;
	}	
	public int getLat() {
		return lat;
	}
	public void setLat(int lat) {
		this.lat = lat;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getPicturePath() {
		return picturePath;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public String getTypeName() {
		String typeName = "";
		// Only codes 100 to 106, 108 to 110 and 200 to 204 have names. For example, 202 gives
		// "拥堵". Code 107, the default 0 and any other value give "".
		switch (type) {
		case 100:
			typeName = "查车点";
			break;
		case 101:
			typeName = "错误上报";
			break;
		case 102:
			typeName = "限制信息";
			break;
		case 103:
			typeName = "限行区域";
			break;
		case 104:
			typeName = "维修点";
			break;
		case 105:
			typeName = "收费站";
			break;
		case 106:
			typeName = "违章点";
			break;
		case 108:
			typeName = "停车场";
			break;
		case 109:
			typeName = "加油站";
			break;
		case 110:
			typeName = "偷油点";
			break;
		case 200:
			typeName = "事故";
			break;
		case 201:
			typeName = "施工信息";
			break;
		case 202:
			typeName = "拥堵";
			break;
		case 203:
			typeName = "危险";
			break;
		case 204:
			typeName = "封路";
			break;

		default:
			break;
		}
		return typeName;
	}

}
