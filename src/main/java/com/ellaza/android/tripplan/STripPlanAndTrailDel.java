/*
 * Holds the key and type that name a trip plan or a track to delete. The no-argument constructor
 * sets both to 0, which means a trip plan with key 0.
 */
package com.ellaza.android.tripplan;

/**
 * 行程规划和轨迹删除参数
 */
public class STripPlanAndTrailDel {

	public int key;
	public int type;//0为行程规划，1为轨迹
	
	public STripPlanAndTrailDel(){
		key = 0;
		type = 0;
	}
	public int getKey() {
		return key;
	}
	public int getType() {
		return type;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public void setType(int type) {
		this.type = type;
	}
	public STripPlanAndTrailDel(int key,int type){
		this.key = key;
		this.type = type;
	}
}
