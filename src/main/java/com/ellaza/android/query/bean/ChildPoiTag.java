/*
 * Holds a tag name and an int flag that decides whether the tag is shown.
 */
package com.ellaza.android.query.bean;

public class ChildPoiTag {

	public String name;
	/**是否显示
	 * 0:不显示,1:显示
	 */
	public int isDisplay;

	public int getIsDisplay() {
		return isDisplay;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only exactly 1 counts as shown; 0, 2 or any negative value gives false.
	 */
	public boolean isDisplay() {
		return isDisplay ==1;
	}

	public void setIsDisplay(int isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setName(String name) {
		this.name = name;
	}
}
