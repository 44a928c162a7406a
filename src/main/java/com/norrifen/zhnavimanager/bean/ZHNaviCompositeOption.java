/*
 * Start point plus a list of destinations for a composite navigation request. Both stay null until
 * set, and getDest returns the stored list itself, not a copy.
 */
package com.norrifen.zhnavimanager.bean;

import java.util.ArrayList;

public class ZHNaviCompositeOption {
	private ZHDestinationInfo start;
	private ArrayList<ZHDestinationInfo> dest;

	public ArrayList<ZHDestinationInfo> getDest() {
		return dest;
	}
	public ZHDestinationInfo getStart() {
		return start;
	}
	public void setDest(ArrayList<ZHDestinationInfo> dest) {
		this.dest = dest;
	}
	public void setStart(ZHDestinationInfo start) {
		this.start = start;
	}
}
