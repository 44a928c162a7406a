/*
 * Holds the details of one trip plan: completion and overdue flags, a change flag, plan and update
 * timestamps, a distance, and start, end and pass-through points. It is a passive record; every
 * field is set through the constructor and read or replaced through getters and setters.
 * TripPlanManage.nativeGetPlanTripDetail returns instances of it.
 */
package com.ellaza.android.tripplan;

import java.util.ArrayList;

public class TripPlanInfo {
    private int id;                     //id
    private boolean bCompleted;         //完成标志
    private boolean bOverdue;           //逾期标志
    private int upset;                  //更改标志
    /**
     * planDate and updateTime are stored as given; nothing here converts or validates them.
     */
    private long planDate;              //计划日期
    private long updateTime;            //更新时间
    private int distance;               //距离
    
    private TripPlanPointInfo startPoint;   //起点
    private TripPlanPointInfo endPoint;     //终点
    /**
     * No null check or default list is applied, so this stays null if null is passed in.
     */
    private ArrayList<TripPlanPointInfo> PassPoint;
    
    /**
     * Keeps the passed list by reference rather than copying it, so later changes the caller makes
     * to that list show up through getPassPoint.
     */
    public TripPlanInfo(int id, boolean bCompleted, boolean bOverdue,
    		int upset, long planDate, long updateTime, int distance, 
    		TripPlanPointInfo startPoint, TripPlanPointInfo endPoint, ArrayList<TripPlanPointInfo> PassPoint){
    	this.id = id;
    	this.bCompleted = bCompleted;
    	this.bOverdue = bOverdue;
    	this.upset = upset;
    	this.planDate = planDate;
    	this.updateTime = updateTime;
    	this.distance = distance;
    	this.startPoint = startPoint;
    	this.endPoint = endPoint;
    	this.bOverdue = bOverdue;
    	this.id = id;
    	this.bCompleted = bCompleted;
    	this.PassPoint = PassPoint;
    }
    
    
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the bCompleted
	 */
	public boolean isbCompleted() {
		return bCompleted;
	}

	/**
	 * @param bCompleted the bCompleted to set
	 */
	public void setbCompleted(boolean bCompleted) {
		this.bCompleted = bCompleted;
	}

	/**
	 * @return the bOverdue
	 */
	public boolean isbOverdue() {
		return bOverdue;
	}

	/**
	 * @param bOverdue the bOverdue to set
	 */
	public void setbOverdue(boolean bOverdue) {
		this.bOverdue = bOverdue;
	}

	/**
	 * @return the upset
	 */
	public int getUpset() {
		return upset;
	}

	/**
	 * @param upset the upset to set
	 */
	public void setUpset(int upset) {
		this.upset = upset;
	}

	/**
	 * @return the planDate
	 */
	public long getPlanDate() {
		return planDate;
	}

	/**
	 * @param planDate the planDate to set
	 */
	public void setPlanDate(long planDate) {
		this.planDate = planDate;
	}

	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @return the startPoint
	 */
	public TripPlanPointInfo getStartPoint() {
		return startPoint;
	}

	/**
	 * @param startPoint the startPoint to set
	 */
	public void setStartPoint(TripPlanPointInfo startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * @return the endPoint
	 */
	public TripPlanPointInfo getEndPoint() {
		return endPoint;
	}

	/**
	 * @param endPoint the endPoint to set
	 */
	public void setEndPoint(TripPlanPointInfo endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * @return the passPoint
	 */
	public ArrayList<TripPlanPointInfo> getPassPoint() {
		// Returns the stored list itself, so adding or removing points through it changes this
		// plan's contents.
		return PassPoint;
	}

	/**
	 * @param passPoint the passPoint to set
	 */
	public void setPassPoint1(ArrayList<TripPlanPointInfo> passPoint) {
		// Replaces the stored pass-point list by reference; it is the only setter for that field.
		PassPoint = passPoint;
	}

}
