/*
 * Keeps one clickable map mark per PoiItem on the shared overlay. setPoiItems swaps in a new list,
 * builds a NucleicAnnotation per item with normal and selected icons, adds the marks to
 * OverlayManager and sets their visibility from showAnnotation. A click routed through
 * markListener first clears selections here and in StealOilLayerManager. If a MarkClickListener is
 * set, it then passes the item on, selects the mark and recenters the map on it. poiItemArray and
 * annotationArray are kept in the same order, which removeFirstAnnotation relies on.
 */
package com.fenmerex.navi.util.nucleiclayer;

import android.graphics.Point;

import com.fenmerex.navi.util.stealoilayer.StealOilLayerManager;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

public class NucleicBaseLayerManager {

	private boolean showAnnotation;
	private ArrayList<PoiItem> poiItemArray = new ArrayList<PoiItem>();

	private ArrayList<NucleicAnnotation> annotationArray = new ArrayList<NucleicAnnotation>();

	/**
	 * A value of 0 makes setPoiItems use 1516 and 1517. These ids are read only while setPoiItems
	 * builds marks.
	 */
	public int annotationIconId = 0;
	public int annotationSelectIconId = 0;

	private MarkClickListener markClickListener;

	public interface MarkClickListener {
		void onMarkClick(PoiItem item);
	}

	/**
	 * One listener is shared by all marks of this layer. Only CLICK events on a NucleicAnnotation
	 * are handled.
	 */
	private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo event) {
			if (event == null) {
				return;
			}

			if (event.getEvent() == MarkEventType.CLICK) {

				if (!(event.getCommonMark() instanceof NucleicAnnotation)) {
					return;
				}

				//核酸追逐泡处理
				clearAllSelectedAnnotation();
				//加油泡处理
				StealOilLayerManager.getInstance().clearAllSelectedAnnotation();

				// Both layers' selections were cleared just above, so at most one mark across them
				// ends up selected.
				NucleicAnnotation mapMark = (NucleicAnnotation) event
						.getCommonMark();
				PoiItem item = mapMark.getOrigin();

				// 给出接口，让外层处理点标点中心事件
				if (markClickListener != null) {
					markClickListener.onMarkClick(item);
					// Selection happens only when a listener is set, so without one a click leaves
					// every mark unselected.
					mapMark.setSelect(true);
					final Point pt = item.position;
					MapController.getInstance().doAnimations(
							new Listener.GenericListener<MapAnimationEventInfo>() {
								@Override
								public void onEvent(
										MapAnimationEventInfo eventInfo) {
									// Only the START phase is handled. The center is set to the
									// item's position, with a second ratio of 0.33 during
									// TRACK_NAVI and 0.45 otherwise.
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

			}
		}
	};

	/**
	 * 获取搜索数据
	 */
	private ArrayList<PoiItem> getPoiItemArray() {
		return poiItemArray;
	}

	private int getPoiItemArraySize() {
		return poiItemArray.size();
	}

	private void clearSearchData() {
		poiItemArray.clear();
	}

	/**
	 * Rebuilds the layer from scratch in list order. poiItemsAList must not be null, and an empty
	 * list leaves no marks.
	 */
	public void setPoiItems(ArrayList<PoiItem> poiItemsAList, int drawable) {
		// Must come before the clears, because it walks annotationArray to take each mark off the
		// overlay.
		removeAnnotation();
		annotationArray.clear();
		poiItemArray.clear();
		poiItemArray.addAll(poiItemsAList);
		for (int i = 0; i < poiItemArray.size(); i++) {
			PoiItem item = poiItemArray.get(i);
			NucleicAnnotation annotation = new NucleicAnnotation(item);
			if (annotationIconId == 0) {
				annotation.setIcon(1516,
						new Vector2DF(0.5f, 0.9f));
			} else {
				annotation.setIcon(annotationIconId, new Vector2DF(0.5f, 0.9f));
			}
			if (annotationSelectIconId == 0) {
				annotation.setSelectIcon(1517,
						new Vector2DF(0.5f, 0.9f));
			} else {
				annotation.setSelectIcon(annotationSelectIconId, new Vector2DF(
						0.5f, 0.9f));
			}

			annotation.setListenter(markListener);

			annotationArray.add(annotation);
		}
		addAnnotation(annotationArray);
		// Visibility follows showAnnotation. Its initial value, false, hides every new mark, and
		// true shows them.
		setAnnotationHidden(!showAnnotation);
	}

	/**
	 * Only deselects, and an empty layer returns at once.
	 */
	public void clearAllSelectedAnnotation() {
		if (annotationArray == null || annotationArray.size() == 0) {
			return;
		}
		for (int i = 0; i < annotationArray.size(); i++) {
			NucleicAnnotation annotation = annotationArray.get(i);
			annotation.setSelect(false);
		}
	}

	private void addAnnotation(ArrayList<NucleicAnnotation> annotationArray) {
		for (int i = 0; i < annotationArray.size(); i++) {
			OverlayManager.getInstance().add(annotationArray.get(i));
		}
	}

	/**
	 * removeAnnotation already empties annotationArray, and this also drops the stored items.
	 */
	public void clear() {
		removeAnnotation();
		annotationArray.clear();
		poiItemArray.clear();
	}

	/**
	 * Works on an empty list too, since the loop simply does not run.
	 */
	private void removeAnnotation() {
		for (int i = 0; i < annotationArray.size(); i++) {
			NucleicAnnotation annotation = annotationArray.get(i);
			OverlayManager.getInstance().remove(annotation);

		}
		annotationArray.clear();
	}

	/**
	 * Drops the oldest mark from the overlay and from both lists together, so they keep the same
	 * order. An empty layer is left as it is.
	 */
	private void removeFirstAnnotation() {
		if (annotationArray.size() > 0) {
			NucleicAnnotation annotation = annotationArray.get(0);
			OverlayManager.getInstance().remove(annotation);
			annotationArray.remove(0);
			if (poiItemArray.size() > 0) {
				poiItemArray.remove(0);
			}
		}
	}

	private void setShowAnnotation(boolean showAnnotation) {
		this.showAnnotation = showAnnotation;
	}

	public void setMarkClickListener(MarkClickListener markClickListener) {
		this.markClickListener = markClickListener;
	}

	/**
	 * Affects only the marks present now.
	 */
	protected void setAnnotationHidden(Boolean status) {
		for (NucleicAnnotation annotation : annotationArray) {
			annotation.setHidden(status);
		}
	}

}
