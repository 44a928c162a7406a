/*
 * Carries one change to a favorite as a mutable event: the mode says whether a POI was added,
 * deleted or updated, alongside the new POI, the old POI's key and an integer category flag, each
 * exposed both as a public field and through accessors.
 */
package com.ellaza.android.mapbarmap.db;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.query.bean.Poi;

public class FavoriteEvent extends BaseEventInfo{
	public enum EventMode {
        ADD, DELETE, UPDATE
    }
	public Poi newPoi;

	public Poi.Key oldKey;

	public EventMode eventMode;
	
	public int categoryFlag;

	public int getCategoryFlag() {
		return categoryFlag;
	}

	public void setCategoryFlag(int categoryFlag) {
		this.categoryFlag = categoryFlag;
	}

	public Poi getNewPoi() {
		return newPoi;
	}

	public void setNewPoi(Poi newPoi) {
		this.newPoi = newPoi;
	}

	public Poi.Key getOldKey() {
		return oldKey;
	}

	public void setOldKey(Poi.Key oldKey) {
		this.oldKey = oldKey;
	}

	public EventMode getEventMode() {
		return eventMode;
	}

	public void setEventMode(EventMode eventMode) {
		this.eventMode = eventMode;
	}

	/**
	 * Prints every field in declaration order using the values' own toString; a null field appears
	 * as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("FavoriteEvent{newPoi=").append(newPoi);
		sb.append(", oldKey=").append(oldKey);
		sb.append(", eventMode=").append(eventMode);
		sb.append(", categoryFlag=").append(categoryFlag);
		sb.append('}');
		return sb.toString();
	}
}
