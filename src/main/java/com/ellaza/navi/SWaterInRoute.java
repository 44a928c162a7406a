/*
 * Mutable value holder for one junction on a route: its kind, position, angle, link and position
 * ids, distance from the start, passed and selected flags, and name. It has no logic beyond
 * getters and setters. All fields are set at once through the constructor.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 路口
 */
public class SWaterInRoute {
	/** 路口类型 */
	private int kind;
	/** 位置点 */
	private Point position;
	/** 角度 */
	private int angle;
	/** linkid */
	private int linkID;
	/** position id */
	private int positionID;
	/** 该路口与起点的距离 */
	private int routeLength;
	/** 是否已经经过 */
	private boolean bPassed;
	/** 是否是当前选中 */
	private boolean bSelected;
	/** 道路的sw linkid */
	private int swLinkId;
	/** 路口显示类型 */
	private int typeIndex;
	/** 道路名字 */
	private String name;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Returns the stored Point itself, so changing it changes this object.
	 */
	public Point getPosition() {
		return position;
	}

	/**
	 * Keeps the caller's Point reference, not a copy.
	 */
	public void setPosition(Point position) {
		this.position = position;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public int getPositionID() {
		return positionID;
	}

	public void setPositionID(int positionID) {
		this.positionID = positionID;
	}

	public int getRouteLength() {
		return routeLength;
	}

	public void setRouteLength(int routeLength) {
		this.routeLength = routeLength;
	}

	public boolean isbPassed() {
		return bPassed;
	}

	public void setbPassed(boolean bPassed) {
		this.bPassed = bPassed;
	}

	public boolean isbSelected() {
		return bSelected;
	}

	public void setbSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}

	public int getSwLinkId() {
		return swLinkId;
	}

	public void setSwLinkId(int swLinkId) {
		this.swLinkId = swLinkId;
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	public void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	/**
	 * The typeSelect argument is stored in typeIndex and is read back through getTypeIndex.
	 * position is kept by reference, as in setPosition.
	 */
	public SWaterInRoute(int kind, Point position, int angle, int linkID, int positionID, int routeLength, boolean bPassed, boolean bSelected, int swLinkId, int typeSelect, String name) {
		this.kind = kind;
		this.position = position;
		this.angle = angle;
		this.linkID = linkID;
		this.positionID = positionID;
		this.routeLength = routeLength;
		this.bPassed = bPassed;
		this.bSelected = bSelected;
		this.swLinkId = swLinkId;
		this.typeIndex = typeSelect;
		this.name = name;
	}
}
