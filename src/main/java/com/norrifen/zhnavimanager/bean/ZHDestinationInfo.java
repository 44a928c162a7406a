package com.norrifen.zhnavimanager.bean;

import android.graphics.Point;

/**
 * A navigation destination handed in by the host app: its name and its position (longitude and
 * latitude times 100000 in x and y).
 */
public class ZHDestinationInfo {
	private String name;
	private Point pos;

	public ZHDestinationInfo(String name, Point pos) {
		this.name = name;
		this.pos = pos;
	}

	public String getName() {
		return name;
	}

	public Point getPos() {
		return pos;
	}
}
