/*
 * Serializable record of one trip-list entry. It holds a key, a type that uses the same 0/1
 * meaning as STripPlanAndTrailDel, start and end times, the time used, top and average speed,
 * length, and the names of the start and end points. Every value comes from the ten-argument
 * constructor and can later be read or replaced through public fields or getter/setter pairs.
 */
package com.ellaza.android.tripplan;

import java.io.Serializable;

public  class TripPageInfo implements Serializable{
	public int key;
	public int type;//轨迹为1，行程规划为0
	/**
	 * The start timestamp. The constructor fills it from pDate and fills endTime from pEndDate, so
	 * the two longs mark the two ends of the trip.
	 */
	public long date;
	public long endTime;
	public int UseTime;
	public int Speed;//最高速度
	public int length;//长度
	public int averSpeed;//平均速度
	public int getAverSpeed() {
	    return averSpeed;
	}
	public void setAverSpeed(int averSpeed) {
	    this.averSpeed = averSpeed;
	}
	public String StartPointName;
	public String EndPointName;
	/**
	 * The arguments map in order to key, type, date, endTime, UseTime, Speed, length, averSpeed,
	 * StartPointName and EndPointName. Two longs are followed by four ints, so mixing up
	 * same-typed neighbours such as Speed and averSpeed still compiles but stores wrong values.
	 */
	public TripPageInfo(final int key, final int type, final long pDate,final long pEndDate, final int uesTime, final int Speed, final int length, final int averSpeed, final String startPointName, final String endPointName) {
		super();
		this.key = key;
		this.type = type;
		date = pDate;
		endTime = pEndDate;
		UseTime = uesTime;
		this.Speed = Speed;
		this.length = length;
		this.averSpeed = averSpeed;
		this.averSpeed = averSpeed;
		StartPointName = startPointName;
		EndPointName = endPointName;
	}
	public int getKey() {
		return key;
	}
	public void setKey(final int key) {
		this.key = key;
	}
	public int getType() {
		return type;
	}
	public void setType(final int type) {
		this.type = type;
	}
	public long getDate() {
		return date;
	}
	public void setDate(final long date) {
		this.date = date;
	}
	public int getUseTime() {
		return UseTime;
	}
	public void setUseTime(final int useTime) {
		this.UseTime = useTime;
	}
	public int getSpeed() {
		return Speed;
	}
	public void setSpeed(final int Speed) {
		this.Speed = Speed;
	}
	public int getLength() {
		return length;
	}
	public void setLength(final int length) {
		this.length = length;
	}
	public String getStartPointName() {
		return StartPointName;
	}
	public void setStartPointName(final String startPointName) {
		StartPointName = startPointName;
	}
	public String getEndPointName() {
		return EndPointName;
	}
	public void setEndPointName(final String endPointName) {
		EndPointName = endPointName;
	}

	public long getEndTime() {
        return endTime;
    }
    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

}
