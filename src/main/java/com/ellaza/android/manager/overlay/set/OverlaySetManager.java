/*
 * Keeps a set of marks in step with the shared OverlayManager. A mark reaches OverlayManager only
 * if it was new to the set, and it leaves OverlayManager only if it was in the set.
 */
package com.ellaza.android.manager.overlay.set;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;

import java.util.HashSet;
import java.util.Iterator;

public class OverlaySetManager {
	public OverlayManager overlayManager = OverlayManager.getInstance();

	/**
	 * Membership uses the marks' equals and hashCode; POIObjectCommonOverlay compares by its POI,
	 * so a second mark for the same POI counts as a duplicate.
	 */
	public HashSet<CommonMark> overlaies = new HashSet<CommonMark>();

	/***
	 * 添加标注点
	 * @param poiOverlay
	 * @return true 添加成功，false 添加失败
	 */
	public boolean add(CommonMark poiOverlay) {
		// A duplicate returns false and is not passed to overlayManager again.
		if (overlaies.add(poiOverlay)) {
			overlayManager.add(poiOverlay);
			return true;
		}
		return false;
	}

	public void clear() {
		for (Iterator<CommonMark> iter = overlaies.iterator(); iter.hasNext();) {
			CommonMark element = iter.next();
			overlayManager.remove(element);
			// Removing through the iterator lets the set be emptied during the loop without a
			// ConcurrentModificationException.
			iter.remove();
		}
	}

	/***
	 * 移除标注点
	 * 
	 * @param poiOverlay
	 * @return true 移除成功，false 移除失败
	 */
	public boolean remove(CommonMark poiOverlay) {
		if (overlaies.remove(poiOverlay)) {
			overlayManager.remove(poiOverlay);
			return true;
		}
		return false;
	}

	/***
	 * 返回当前管理的标注点的个数
	 */
	public int size() {
		return overlaies.size();
	}
}
