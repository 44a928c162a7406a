/*
 * Keeps one shared registry that pairs each engine Mark on the main or small map with the
 * CommonMark wrapper that made it, and passes adds and removes on to MapManager or
 * SmallMapManager. Each wrapper's isOverLay flag picks the engine call and whether the mark is
 * cast to Overlay or Annotation. Mark selection events from the main map reach the listener set up
 * in the constructor, which uses marks to find the wrapper behind the selected mark.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.Mark;
import com.ellaza.map.Overlay;
import com.ellaza.map.RouteOverlay;

import java.util.HashMap;
import java.util.Map;

public class OverlayManager {

	public static class Holder {
		public static final OverlayManager INSTANCE = new OverlayManager();
	}

	public static OverlayManager getInstance() {

		return Holder.INSTANCE;
	}

	public MapManager mapManager = MapManager.getInstance();
	public SmallMapManager smallMapManager = SmallMapManager.getInstance();	

	/**
	 * Keyed by the engine Mark, so adding a wrapper whose mark is already here replaces the old
	 * entry. Selection events look only at this main-map map.
	 */
	public HashMap<Mark, CommonMark> marks = new HashMap<Mark, CommonMark>();
	public HashMap<Mark, CommonMark> smallMarks = new HashMap<Mark, CommonMark>();	//保证 已添加的Mark 是唯一的
	public Listener.GenericListener<MarkEventInfo> markSelectedListener;

	private OverlayManager() {

		markSelectedListener = new Listener.GenericListener<MarkEventInfo>() {
			@Override
			public void onEvent(MarkEventInfo markEventInfo) {

				if (Log.isLoggable(LogTag.OVERLAY, 3)) {
					Log.i(LogTag.OVERLAY, " -->> , markEventInfo = " + markEventInfo);
				}

				// A mark that was never added through add, or was already removed, gives null and
				// the event is dropped. The wrapper updates its own selected look before its
				// listener is told.
				CommonMark commonMark = marks.get(markEventInfo.getMark());
				if (commonMark != null) {
					commonMark.updateSelectUI();
					Listener.GenericListener<CommomMarkEventInfo> listener = commonMark.getListener();
					if (listener != null) {
						listener.onEvent(new CommomMarkEventInfo(markEventInfo, commonMark));
					}
				}
			}
		};
		mapManager.addMarkSelectedListener(markSelectedListener);
	}

	public void add(final CommonMark commonMark) {

		final Mark mark = commonMark.getMark();
		synchronized (this) {
			marks.put(mark, commonMark);
		}

		// Precondition: isOverLay must match the mark's real type, because the mark is cast to
		// Overlay or Annotation on that basis.
		if (commonMark.isOverLay()) {
			mapManager.addOverlay((Overlay) mark);
			((Overlay) mark).setZLevel(commonMark.getzLevel());
		} else {
			mapManager.addAnnotation((Annotation) mark);
			((Annotation) mark).setZLevel(commonMark.getzLevel());
		}
	}
	
	/**
	 * Small-map version of add, locked as a whole. Here a z-level is set only on annotations.
	 */
	public synchronized void addMarkForSmall(final CommonMark commonMark) {

		final Mark mark = commonMark.getMark();
		if (commonMark.isOverLay()) {
			if (mark instanceof RouteOverlay) {
				
			}
			smallMarks.put(mark, commonMark);
			smallMapManager.addOverlay((Overlay) mark);
		} else {
			smallMarks.put(mark, commonMark);
			smallMapManager.addAnnotation((Annotation) mark);
			((Annotation) mark).setZLevel(commonMark.getzLevel());
		}
	}

	/**
	 * Returns the removed Mark, or null if the wrapper is not registered. Passing null returns
	 * null, because add never stores a null wrapper.
	 */
	public Mark remove(CommonMark commonMark) {

		if (marks.containsValue(commonMark)) {
			Mark mark = null;
			synchronized (this) {
				for (Map.Entry<Mark, CommonMark> entry : marks.entrySet()) {
					// An entry matches only if it holds this wrapper under the wrapper's current
					// mark. If getMark now returns a different mark, nothing is removed.
					if (entry.getValue().equals(commonMark) && entry.getKey().equals(commonMark.getMark())) {
						mark = entry.getKey();
					}
				}
			}
			if (mark != null) {
				if (commonMark.isOverLay()) {
					mapManager.removeOverlay((Overlay) mark);
				} else {
					mapManager.removeAnnotation((Annotation) mark);
				}
				marks.remove(mark);
			}
			return mark;
		} else {
			return null;
		}
	}
	
	public synchronized void removeMarkForSmall(CommonMark commonMark) {

		final Mark mark = commonMark.getMark();
		if (commonMark.isOverLay()) {
			smallMapManager.removeOverlay((Overlay) mark);
			smallMarks.remove(mark);
		} else {
			smallMapManager.removeAnnotation((Annotation) mark);
			smallMarks.remove(mark);
		}
	}
}
