/*
 * Tree node for nearby types: each node has an id, a name, an offline flag and an optional list of
 * child nodes of the same class.
 */
package com.ellaza.android.query.bean;

import java.util.List;

public class NearbyType {
	/**是否有子类型 */
	public boolean expandFlag;
	public int id;
	public String name;
	public boolean offline;
	
	public List<NearbyType> childTypeList;

	public List<NearbyType> getChildTypeList() {
		return childTypeList;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The result comes from childTypeList, not from the expandFlag field. A null or empty list
	 * gives false, and setExpandFlag never affects what this method returns.
	 */
	public boolean isExpandFlag() {
		return childTypeList!=null && childTypeList.size()!=0;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setChildTypeList(List<NearbyType> childTypeList) {
		this.childTypeList = childTypeList;
	}

	public void setExpandFlag(boolean expandFlag) {
		this.expandFlag = expandFlag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

}
