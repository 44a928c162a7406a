/*
 * Input for creating a Marker: z-level, position, icon id and icon offset. MarkerLogic reads pos
 * and vpos without null checks, so both must be set first. iconId and zLevel default to 0.
 */
package com.norrifen.zhnavimanager.map;

import android.graphics.Point;

public class MarkerOption {
	public int getIconId() {
		return iconId;
	}
	public Point getPos() {
		return pos;
	}
	public Vector2DF getVpos() {
		return vpos;
	}
	public int getzLevel() {
		return zLevel;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setPos(Point pos) {
		this.pos = pos;
	}
	public void setVpos(Vector2DF vpos) {
		this.vpos = vpos;
	}
	public void setzLevel(int zLevel) {
		this.zLevel = zLevel;
	}
	private int zLevel;
	private Point pos;
	private Vector2DF vpos;
	private int iconId = 0;
}
