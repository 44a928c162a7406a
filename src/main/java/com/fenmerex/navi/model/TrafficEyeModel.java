/*
 * Holds one reported traffic event as plain strings: city code and name, two address texts, event
 * id, type and details, report time, road, token, user name and four coordinate strings. All
 * sixteen fields are public, and each also has a getter and setter that copy the value unchanged.
 * Nothing is parsed, validated or defaulted, so any field never set reads as null.
 */
package com.fenmerex.navi.model;

public class TrafficEyeModel {

	/**
	 * 所在城市编码
	 */
	public String cityCode;
	/**
	 * 所在城市名称
	 */
	public String cityName;
	/**
	 * 详细地址，根据坐标逆地址编码查询
	 */
	public String eventAddress1;
	/**
	 * 详细描述，极简接口输出
	 */
	public String eventAddress2;
	/**
	 * 事件描述
	 */
	public String eventDetailInfo;
	/**
	 * 事件的ID
	 */
	public String eventId;
	/**
	 * 事件类型编码
	 */
	public String eventType;
	/**
	 * 事件类型信息
	 */
	public String eventTypeInfo;
	/**
	 * Coordinates are kept as strings, so callers must parse them before any numeric use. Nothing
	 * here checks that latSelect1 and lonSelect1, or the pair ending in 2, are both present.
	 */
	public String latSelect1;
	public String latSelect2;
	public String lonSelect1;
	public String lonSelect2;
	/**
	 * 上报上报时间
	 */
	public String reportTime;
	/**
	 * 所在道路信息
	 */
	public String roadway;
	/**
	 * 用户上传图片的路径
	 */
	public String token;
	/**
	 * 用户上报用户名
	 */
	public String userName;

	/**
	 * 
	 * @return 所在城市编码
	 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * 
	 * @return 所在城市名称
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * 
	 * @return 详细地址，根据坐标逆地址编码查询
	 */
	public String getEventAddress1() {
		return eventAddress1;
	}

	/**
	 * 
	 * @return 详细描述，极简接口输出
	 */
	public String getEventAddress2() {
		return eventAddress2;
	}

	/**
	 * 
	 * @return 事件描述
	 */
	public String getEventDetailInfo() {
		return eventDetailInfo;
	}

	/**
	 * 
	 * @return 事件的ID
	 */
	public String getEventId() {
		return eventId;
	}

	/**
	 * 
	 * @return 事件类型编码
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * 
	 * @return 事件类型信息
	 */
	public String getEventTypeInfo() {
		return eventTypeInfo;
	}

	/**
	 * These return the raw stored text, so a missing coordinate comes back as null rather than 0,
	 * and a caller that parses it must handle that case.
	 */
	public String getLatSelect1() {
		return latSelect1;
	}

	public String getLatSelect2() {
		return latSelect2;
	}

	public String getLonSelect1() {
		return lonSelect1;
	}

	public String getLonSelect2() {
		return lonSelect2;
	}

	/**
	 * 
	 * @return 上报上报时间
	 */
	public String getReportTime() {
		return reportTime;
	}

	/**
	 * 
	 * @return 所在道路信息
	 */
	public String getRoadway() {
		return roadway;
	}

	/**
	 * 
	 * @return 用户上传图片的路径
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 
	 * @return 用户上报用户名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Setters store the argument as given, including null or an empty string. Codes, times and
	 * coordinates get no trimming or format check.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setEventAddress1(String eventAddress1) {
		this.eventAddress1 = eventAddress1;
	}

	public void setEventAddress2(String eventAddress2) {
		this.eventAddress2 = eventAddress2;
	}

	public void setEventDetailInfo(String eventDetailInfo) {
		this.eventDetailInfo = eventDetailInfo;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventTypeInfo(String eventTypeInfo) {
		this.eventTypeInfo = eventTypeInfo;
	}

	public void setLatSelect1(String latSelect1) {
		this.latSelect1 = latSelect1;
	}

	public void setLatSelect2(String latSelect2) {
		this.latSelect2 = latSelect2;
	}

	public void setLonSelect1(String lonSelect1) {
		this.lonSelect1 = lonSelect1;
	}

	public void setLonSelect2(String lonSelect2) {
		this.lonSelect2 = lonSelect2;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public void setRoadway(String roadway) {
		this.roadway = roadway;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
