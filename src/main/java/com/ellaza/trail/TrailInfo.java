/*
 * Serializable bean for one recorded trail. It covers an ID, a timestamp, start and end names,
 * length, time and speed figures, start and end dates, an over-speed count, a type, file location,
 * state and sharing data. Three constructors assign the same core fields and differ only in
 * whether fileName or shareCode is also set; the field each one omits stays null. Every field has
 * a plain getter and setter with no validation or copying. Serializing an instance also serializes
 * the TrailName and TrailDate objects it holds, so those types must be serializable as well.
 */
package com.ellaza.trail;

import java.io.Serializable;

/**
 * 行迹对象
 */

public class TrailInfo implements Serializable {

	// 行迹ID
	private int trail_id;
	// 时间戳
	private long timestamp;
	// 起点名称
	private TrailName startName;
	// 终点轨迹线数量
	private int endTrailCount;

	// 终点轨迹线名称
	private TrailName[] endName;
	// 总长度
	private int totalLength;
	// 总耗时
	private int totalTime;
	// 平均车速
	private int averSpeed;
	// 最高车速
	private int highSpeed;
	// 起点时间
	private TrailDate startTime;
	// 终点时间
	private TrailDate endTime;
	// 超速点数
	private int overSpeedCount;
	// 驾驶类型
	private int type;
	
	// 行迹文件路径
	private String fileUrl;
	
	/**
	 * Set only by the constructors or setState, and not interpreted anywhere in this class.
	 */
	private int state;
	
	// 行迹共享ID
	private int shareid;
	
	// 行迹共享码
	private String shareCode;
	
	/**
	 * Filled only by the fileName constructor or setFileName; the other constructors leave it
	 * null.
	 */
	private String fileName;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOverSpeedCount() {
		return overSpeedCount;
	}

	public void setOverSpeedCount(int overSpeedCount) {
		this.overSpeedCount = overSpeedCount;
	}

	public int getTrail_id() {
		return trail_id;
	}

	public void setTrail_id(int trail_id) {
		this.trail_id = trail_id;
	}

	public TrailName getStartName() {
		return startName;
	}

	public void setStartName(TrailName startName) {
		this.startName = startName;
	}

	/**
	 * endTrailCount is stored separately from endName, and nothing here checks it against the
	 * array's length.
	 */
	public int getEndTrailCount() {
		return endTrailCount;
	}

	public void setEndTrailCount(int endTrailCount) {
		this.endTrailCount = endTrailCount;
	}

	/**
	 * Returns the stored array itself, so a caller's changes to its elements show up in this
	 * object.
	 */
	public TrailName[] getEndName() {
		return endName;
	}

	/**
	 * Keeps the caller's array reference without copying it, and null is accepted.
	 */
	public void setEndName(TrailName[] endName) {
		this.endName = endName;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getAverSpeed() {
		return averSpeed;
	}

	public void setAverSpeed(int averSpeed) {
		this.averSpeed = averSpeed;
	}

	public int getHighSpeed() {
		return highSpeed;
	}

	public void setHighSpeed(int highSpeed) {
		this.highSpeed = highSpeed;
	}

	public TrailDate getStartTime() {
		return startTime;
	}

	public void setStartTime(TrailDate startTime) {
		this.startTime = startTime;
	}

	public TrailDate getEndTime() {
		return endTime;
	}

	public void setEndTime(TrailDate endTime) {
		this.endTime = endTime;
	}


	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getShareid() {
		return shareid;
	}

	public void setShareid(int shareid) {
		this.shareid = shareid;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * Leaves both fileName and shareCode null.
	 */
	public TrailInfo(int trail_id, long timestamp, TrailName startName,
			int endTrailCount, TrailName[] endName, int totalLength,
			int totalTime, int averSpeed, int highSpeed, TrailDate startTime,
			TrailDate endTime,  int overSpeedCount,
			int type, String fileUrl, int state, int shareid) {
		super();
		this.trail_id = trail_id;
		this.timestamp = timestamp;
		this.startName = startName;
		this.endTrailCount = endTrailCount;
		this.endName = endName;
		this.totalLength = totalLength;
		this.totalTime = totalTime;
		this.averSpeed = averSpeed;
		this.highSpeed = highSpeed;
		this.startTime = startTime;
		this.endTime = endTime;
		this.overSpeedCount = overSpeedCount;
		this.type = type;
		this.fileUrl = fileUrl;
		this.state = state;
		this.shareid = shareid;
	}
	
	/**
	 * fileName comes before fileUrl, and both are Strings, so swapping them at a call site still
	 * compiles but stores the values in the wrong fields. shareCode stays null.
	 */
	public TrailInfo(int trail_id, long timestamp, TrailName startName,
			int endTrailCount, TrailName[] endName, int totalLength,
			int totalTime, int averSpeed, int highSpeed, TrailDate startTime,
			TrailDate endTime,  int overSpeedCount,
			int type, String fileName, String fileUrl, int state, int shareid) {
		super();
		this.trail_id = trail_id;
		this.timestamp = timestamp;
		this.startName = startName;
		this.endTrailCount = endTrailCount;
		this.endName = endName;
		this.totalLength = totalLength;
		this.totalTime = totalTime;
		this.averSpeed = averSpeed;
		this.highSpeed = highSpeed;
		this.startTime = startTime;
		this.endTime = endTime;
		this.overSpeedCount = overSpeedCount;
		this.type = type;
		this.fileName = fileName;
		this.fileUrl = fileUrl;
		this.state = state;
		this.shareid = shareid;
	}
	
	/**
	 * Differs from the first constructor only by the trailing shareCode, which tells the overloads
	 * apart; fileName stays null.
	 */
	public TrailInfo(int trail_id, long timestamp, TrailName startName,
			int endTrailCount, TrailName[] endName, int totalLength,
			int totalTime, int averSpeed, int highSpeed, TrailDate startTime,
			TrailDate endTime,  int overSpeedCount,
			int type, String fileUrl, int state, int shareid, String shareCode) {
		super();
		this.trail_id = trail_id;
		this.timestamp = timestamp;
		this.startName = startName;
		this.endTrailCount = endTrailCount;
		this.endName = endName;
		this.totalLength = totalLength;
		this.totalTime = totalTime;
		this.averSpeed = averSpeed;
		this.highSpeed = highSpeed;
		this.startTime = startTime;
		this.endTime = endTime;
		this.overSpeedCount = overSpeedCount;
		this.type = type;
		this.fileUrl = fileUrl;
		this.state = state;
		this.shareid = shareid;
		this.shareCode =  shareCode;
	}
}
