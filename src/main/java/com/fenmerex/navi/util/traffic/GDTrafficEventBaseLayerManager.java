/*
 * Turns lists of traffic events and accident-prone spots into map marks and keeps them on the
 * OverlayManager. Each set* call first removes and forgets the previous marks of that kind, builds
 * one annotation per item with an icon and a click listener, adds them all, then applies the
 * current showAnnotation flag. This means setShowAnnotation may be called before or after data
 * arrives. A click on a mark hands its model to the registered click listener and, only if one is
 * set, moves the map to centre on the item's position. The two kinds are stored separately but
 * share annotationIconId.
 */
package com.fenmerex.navi.util.traffic;

import android.graphics.Point;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Vector2DF;

import java.util.ArrayList;

public class GDTrafficEventBaseLayerManager {
	private ArrayList<GDTrafficEventModel.DataBean> poiItemArray = new ArrayList<GDTrafficEventModel.DataBean>();
	private ArrayList<GDTrafficEventAnnotation> annotationArray = new ArrayList<>();

	private ArrayList<GDAccidentProneModel.Model> accidentPrones = new ArrayList<>();
	private ArrayList<GDAccidentProneAnnotation> annotationsArrayAccidentPrones = new ArrayList<>();
	private MarkClickListener markClickListener;
	private AccidentProneMarkClickListener accidentProneMarkClickListener;
	/**
	 * Remembered so that marks built later get the same visibility as those already shown; it
	 * defaults to visible.
	 */
	private boolean showAnnotation = true;
	/**
	 * Shared by both set* methods: each item's chosen icon is written here, and traffic events
	 * read it as their starting icon.
	 */
	public int annotationIconId = 0;
	public int annotationSelectIconId = 0;

	/**
	 * Adds every mark in the list to the overlay. Removal later goes through the field lists, so
	 * these marks must also be held there.
	 */
	public void addAccidentProneAnnotation(ArrayList<GDAccidentProneAnnotation> annotationArray) {
		for (int i = 0; i < annotationArray.size(); i++) {
			OverlayManager.getInstance().add(annotationArray.get(i));
		}
	}

	public void addTrafficEventAnnotation(ArrayList<GDTrafficEventAnnotation> annotationArray) {
		for (int i = 0; i < annotationArray.size(); i++) {
			OverlayManager.getInstance().add(annotationArray.get(i));
		}
	}

	/**
	 * Each mark is removed from the overlay before the references are dropped; clearing the list
	 * first would leave its marks on the map with nothing left to remove them.
	 */
	public void removeAccidentProneAnnotation() {
		for (int i = 0; i < annotationsArrayAccidentPrones.size(); i++) {
			OverlayManager.getInstance().remove(annotationsArrayAccidentPrones.get(i));
		}
		annotationsArrayAccidentPrones.clear();
	}

	public void removeTrafficEventAnnotation() {
		for (int i = 0; i < annotationArray.size(); i++) {
			OverlayManager.getInstance().remove(annotationArray.get(i));
		}
		annotationArray.clear();
	}

	/**
	 * A null list removes all accident-prone marks and stops there; an empty list ends the same
	 * way, because the loop adds nothing.
	 */
	public void setAccidentProneDataBeans(ArrayList<GDAccidentProneModel.Model> poiItemArray) {
		removeAccidentProneAnnotation();
		annotationsArrayAccidentPrones.clear();
		accidentPrones.clear();
		if (poiItemArray == null) {
			return;
		}
		// The items are copied into accidentPrones, so adding to or removing from the caller's
		// list later does not change these marks.
		accidentPrones.addAll(poiItemArray);
		for (int i = 0; i < accidentPrones.size(); i++) {
			GDAccidentProneModel.Model model = accidentPrones.get(i);
			GDAccidentProneAnnotation annotation = new GDAccidentProneAnnotation(model);
			int nIcon = 0;
			// Every accident-prone mark uses icon 1522, and the value is also stored in
			// annotationIconId, which setTrafficEventDataBeans reads.
			nIcon = 1522;
			annotationIconId = nIcon;
			Vector2DF vector2DF = null;
			if (nIcon == 0) {
				nIcon = 1524;
				vector2DF = new Vector2DF(0.5f, 0.5f);
			} else {
				vector2DF = new Vector2DF(0.5f, 0.5f);
			}
			annotation.setIcon(nIcon, vector2DF);
			// This listener ignores clicks on any mark that is not a GDAccidentProneAnnotation.
			annotation.setListenter(accidentPronemarkListener);
			annotationsArrayAccidentPrones.add(annotation);
		}
		addAccidentProneAnnotation(annotationsArrayAccidentPrones);
		setAccidentPronenAnnotationHidden(showAnnotation ? false : true);
	}

	public void setAccidentPronenAnnotationHidden(Boolean hidden) {
		for (GDAccidentProneAnnotation annotation : annotationsArrayAccidentPrones) {
			annotation.setHidden(hidden);

		}
	}

	public void setMarkClickListener(MarkClickListener markClickListener) {
		this.markClickListener = markClickListener;
	}

	public void setMarkListener(AccidentProneMarkClickListener markClickListener) {
		this.accidentProneMarkClickListener = markClickListener;
	}

	/**
	 * The flag is stored first so data sets that arrive later follow it, then it is applied to
	 * both existing mark lists.
	 */
	public void setShowAnnotation(boolean showAnnotation) {
		this.showAnnotation = showAnnotation;
		setTrafficEventAnnotationHidden(showAnnotation ? false : true);
		setAccidentPronenAnnotationHidden(showAnnotation ? false : true);
	}

	public void setTrafficEventAnnotationHidden(Boolean hidden) {
		for (GDTrafficEventAnnotation annotation : annotationArray) {
			annotation.setHidden(hidden);

		}
	}

	public void setTrafficEventDataBeans(ArrayList<GDTrafficEventModel.DataBean> poiItemArray) {
		removeTrafficEventAnnotation();
		annotationArray.clear();
		this.poiItemArray.clear();
		if (poiItemArray == null) {
			return;
		}
		this.poiItemArray.addAll(poiItemArray);
		for (int i = 0; i < this.poiItemArray.size(); i++) {
			GDTrafficEventModel.DataBean model = this.poiItemArray.get(i);
			GDTrafficEventAnnotation annotation = new GDTrafficEventAnnotation(model);
			// Unknown event types keep the last icon id
			int nIcon = annotationIconId;
			// Event types map to icons as 101→1522, 102→1521, 103→1520 and 104→1523, which are the
			// same four types GDTrafficDataManager keeps.
			if (model.getEventtype() == 101) {
				nIcon = 1522;
				annotationIconId = nIcon;
			} else if (model.getEventtype() == 102) {
				nIcon = 1521;
				annotationIconId = nIcon;
			} else if (model.getEventtype() == 103) {
				nIcon = 1520;
				annotationIconId = nIcon;
			} else if (model.getEventtype() == 104) {
				nIcon = 1523;
				annotationIconId = nIcon;
			}
			Vector2DF vector2DF = null;
			// annotationIconId stays 0 only until an item of type 101 to 104 has been handled or
			// setAccidentProneDataBeans has run. Until then, an item of another type falls back to
			// icon 1524.
			if (annotationIconId == 0) {
				nIcon = 1524;
				vector2DF = new Vector2DF(0.5f, 0.5f);
			} else {
				vector2DF = new Vector2DF(0.5f, 0.5f);
			}
			annotation.setIcon(nIcon, vector2DF);
			annotation.setListenter(markListener);
			annotationArray.add(annotation);
		}

		addTrafficEventAnnotation(annotationArray);
		setTrafficEventAnnotationHidden(showAnnotation ? false : true);
	}

	/**
	 * 点标监听
	 */
	private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (eventInfo == null) {
				return;
			}
			// Only CLICK events are handled, and the instanceof check guards the cast in case
			// another mark type reaches this listener.
			if (eventInfo.getEvent() == MarkEventType.CLICK) {
				if (!(eventInfo.getCommonMark() instanceof GDTrafficEventAnnotation)) {
					return;
				}

				GDTrafficEventAnnotation annotationItemMark = (GDTrafficEventAnnotation) eventInfo.getCommonMark();
				GDTrafficEventModel.DataBean poiItem = annotationItemMark.getOrigin();
				// Without a registered click listener the map does not move either.
				if (markClickListener != null) {
					markClickListener.onMarkClick(poiItem);
					final Point pt = poiItem.getPosition();
					// The map is recentred when the animation starts. The second ratio passed is
					// 0.33 while TRACK_NAVI is active and 0.45 otherwise, and the first stays 0.5.
					MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
						@Override
						public void onEvent(MapAnimationEventInfo eventInfo) {
							switch (eventInfo.getEvent()) {
							case START:
								MapController.InstanceHolder.mapController.setMapCenter(pt);
								MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, NaviStatus.TRACK_NAVI.isActive() ? 0.33f : 0.45f);
								break;
							}
						}
					});
				}
			}
		}
	};

	/**
	 * 点标监听
	 */
	private Listener.GenericListener<CommomMarkEventInfo> accidentPronemarkListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (eventInfo == null) {
				return;
			}
			// Same flow as markListener, but for accident-prone marks and
			// accidentProneMarkClickListener.
			if (eventInfo.getEvent() == MarkEventType.CLICK) {
				if (!(eventInfo.getCommonMark() instanceof GDAccidentProneAnnotation)) {
					return;
				}

				GDAccidentProneAnnotation annotationItemMark = (GDAccidentProneAnnotation) eventInfo.getCommonMark();
				GDAccidentProneModel.Model poiItem = annotationItemMark.getOrigin();
				if (accidentProneMarkClickListener != null) {
					accidentProneMarkClickListener.onMarkClick(poiItem);
					final Point pt = poiItem.getPosition();
					MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
						@Override
						public void onEvent(MapAnimationEventInfo eventInfo) {
							switch (eventInfo.getEvent()) {
								case START:
									MapController.InstanceHolder.mapController.setMapCenter(pt);
									MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, NaviStatus.TRACK_NAVI.isActive() ? 0.33f : 0.45f);
									break;
							}
						}
					});
				}
			}
		}
	};

	/**
	 * Receives the traffic event behind a clicked mark, and is called before the map is recentred.
	 */
	public static interface MarkClickListener {
		public void onMarkClick(GDTrafficEventModel.DataBean poiItem);
	}

	/**
	 * Receives the accident-prone spot behind a clicked mark, and is called before the map is
	 * recentred.
	 */
	public static interface AccidentProneMarkClickListener {
		public void onMarkClick(GDAccidentProneModel.Model poiItem);
	}

}
