/*
 * Plain holder for a route's start, end and via-point strings. setMid keeps the caller's list
 * reference without copying, so later changes to that list show through getMid, and mid stays null
 * until it is set.
 */
package com.ellaza.android.bean;

import java.util.ArrayList;

/**
 * 路线信息
 * */
public class RouteInfo {
	// 起点
	public String start;
	
	// 终点
	public String end;
	
	// 途经点
	public ArrayList<String> mid;
	
	/**
	 * 获取终点
	 * */
	public String getEnd() {
		return end;
	}
	
	/**
	 * 获取途经点
	 * */
	public ArrayList<String> getMid() {
		return mid;
	}
	
	/**获取出发*/
	public String getStart() {
		return start;
	}
	
	/**
	 * 设置终点
	 * */
	public void setEnd(String end) {
		this.end = end;
	}
	
	/**
	 * 设置途经点
	 * */
	public void setMid(ArrayList<String> mid) {
		this.mid = mid;
	}
	
	/**
	 * 设置出发点
	 * */
	public void setStart(String start) {
		this.start = start;
	}
}
