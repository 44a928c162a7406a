/*
 * Keeps one clickable map mark per RouteTurnRestrictionPoint on the shared overlay. setPoiItems
 * copies the points, removes the old marks, and builds a LimitlengthAnnotation for each point with
 * a normal and a selected icon. It then adds the marks to OverlayManager and shows them. A click
 * routed through markListener deselects every mark, hands the point to the MarkClickListener,
 * recenters the map on it and selects the clicked mark. poiItemArray and annotationArray are
 * filled together in the same order. clear and removeAnnotation take the marks off the overlay
 * before the lists are emptied.
 */
package com.fenmerex.navi.util.limitlengthlayer;

import android.graphics.Point;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Vector2DF;
import com.ellaza.navi.RouteTurnRestrictionPoint;

import java.util.ArrayList;

public class LimitlengthBaseLayerManager {

	private boolean showAnnotation;
	private ArrayList<RouteTurnRestrictionPoint> poiItemArray = new ArrayList<RouteTurnRestrictionPoint>();

	private ArrayList<LimitlengthAnnotation> annotationArray = new ArrayList<LimitlengthAnnotation>();

	/**
	 * Icon ids for normal and selected marks. A value of 0 makes setPoiItems fall back to 4044 and
	 * 4045. They are read only while setPoiItems builds marks, so they must be set before that
	 * call.
	 */
	public int annotationIconId = 0;
	public int annotationSelectIconId = 0;

	private MarkClickListener markClickListener;

	public interface MarkClickListener {
		void onMarkClick(RouteTurnRestrictionPoint item);
	}

	/**
	 * One listener is shared by every mark of this layer. It ignores marks of other types and acts
	 * only on CLICK.
	 */
	private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo event) {
			if (event == null) {
				return;
			}

			if (event.getEvent() == MarkEventType.CLICK) {

				if (!(event.getCommonMark() instanceof LimitlengthAnnotation)) {
					return;
				}

				// Deselecting everything first keeps at most one mark selected, because the
				// clicked mark is selected again at the end.
				clearAllSelectedAnnotation();

				LimitlengthAnnotation mapMark = (LimitlengthAnnotation) event
						.getCommonMark();
				RouteTurnRestrictionPoint item = mapMark.getOrigin();

				// 给出接口，让外层处理点标点中心事件
				if (markClickListener != null) {
					markClickListener.onMarkClick(item);

					// Copies the point, so the animation callback keeps the coordinates it had at
					// click time.
					final Point pt = new Point(item.point);
					MapController.getInstance().doAnimations(
							new Listener.GenericListener<MapAnimationEventInfo>() {
								@Override
								public void onEvent(
										MapAnimationEventInfo eventInfo) {
									// Only the START phase is handled, setting the center and
									// off-center ratio once. The second ratio is 0.33 while
									// TRACK_NAVI is active and 0.45 otherwise.
									switch (eventInfo.getEvent()) {
									case START:
										MapController.getInstance()
												.setMapCenter(pt);
										if (NaviStatus.TRACK_NAVI.isActive()) {
											MapController.getInstance()
													.setOffCenterRatio(0.5f,
															0.33f);
										} else {
											MapController.getInstance()
													.setOffCenterRatio(0.5f,
															0.45f);
										}
										break;
									}

								}
							});
				}

				// Runs even when no MarkClickListener is set, so every click ends with only this
				// mark selected.
				mapMark.setSelect(true);

			}
		}
	};

	/**
	 * 获取搜索数据
	 */
	private ArrayList<RouteTurnRestrictionPoint> getPoiItemArray() {
		return poiItemArray;
	}

	private int getPoiItemArraySize() {
		return poiItemArray.size();
	}

	private void clearSearchData() {
		poiItemArray.clear();
	}

	/**
	 * Rebuilds the layer from scratch in list order, so index i of annotationArray belongs to
	 * point i of poiItemArray. poiItemsAList must not be null, and an empty list leaves the layer
	 * with no marks.
	 */
	public void setPoiItems(
			ArrayList<RouteTurnRestrictionPoint> poiItemsAList, int drawable) {
		// Must come before the clears, because removeAnnotation walks annotationArray to take each
		// mark off the overlay.
		removeAnnotation();
		annotationArray.clear();
		poiItemArray.clear();
		poiItemArray.addAll(poiItemsAList);
		for (int i = 0; i < poiItemArray.size(); i++) {
			RouteTurnRestrictionPoint item = poiItemArray.get(i);
			LimitlengthAnnotation annotation = new LimitlengthAnnotation(item);
			if (annotationIconId == 0) {
				annotation.setIcon(4044,
						new Vector2DF(0.5f, 0.9f));
			} else {
				annotation.setIcon(annotationIconId, new Vector2DF(0.5f, 0.9f));
			}
			if (annotationSelectIconId == 0) {
				annotation.setSelectIcon(4045,
						new Vector2DF(0.5f, 0.9f));
			} else {
				annotation.setSelectIcon(annotationSelectIconId, new Vector2DF(
						0.5f, 0.9f));
			}

			annotation.setListenter(markListener);

			annotationArray.add(annotation);
		}
		addAnnotation(annotationArray);
		// Shows every new mark. In a subclass that overrides setAnnotationHidden, this call goes
		// to the override.
		setAnnotationHidden(false);
	}

	/**
	 * Only deselects and keeps every mark on the overlay. An empty layer returns at once.
	 */
	public void clearAllSelectedAnnotation() {
		if (annotationArray == null || annotationArray.size() == 0) {
			return;
		}
		for (int i = 0; i < annotationArray.size(); i++) {
			LimitlengthAnnotation annotation = annotationArray.get(i);
			annotation.setSelect(false);
		}
	}

	/**
	 * Calls setUnSelectIcon on every current mark and does nothing when there are none.
	 */
	public void SetUnselectIcon() {
		if (annotationArray == null || annotationArray.size() == 0) {
			return;
		}
		for (int i = 0; i < annotationArray.size(); i++) {
			LimitlengthAnnotation annotation = annotationArray.get(i);
			annotation.setUnSelectIcon();
		}
	}

	private void addAnnotation(ArrayList<LimitlengthAnnotation> annotationArray) {
		for (int i = 0; i < annotationArray.size(); i++) {
			OverlayManager.getInstance().add(annotationArray.get(i));
		}
	}

	/**
	 * removeAnnotation already empties annotationArray, and this method also drops the stored
	 * points.
	 */
	public void clear() {
		removeAnnotation();
		annotationArray.clear();
		poiItemArray.clear();
	}

	/**
	 * Takes every mark off the overlay and forgets it. The points in poiItemArray are kept.
	 */
	public void removeAnnotation() {
		if (annotationArray == null || annotationArray.size() == 0) {
			return;
		}
		for (int i = 0; i < annotationArray.size(); i++) {
			LimitlengthAnnotation annotation = annotationArray.get(i);
			OverlayManager.getInstance().remove(annotation);

		}
		annotationArray.clear();
	}

	private void setShowAnnotation(boolean showAnnotation) {
		this.showAnnotation = showAnnotation;
	}

	public void setMarkClickListener(MarkClickListener markClickListener) {
		this.markClickListener = markClickListener;
	}

	/**
	 * Affects only the marks present now. Marks built by a later setPoiItems get their visibility
	 * from that call.
	 */
	protected void setAnnotationHidden(Boolean status) {
		for (LimitlengthAnnotation annotation : annotationArray) {
			annotation.setHidden(status);
		}
	}

}
