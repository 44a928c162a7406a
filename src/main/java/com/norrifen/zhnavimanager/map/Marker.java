/*
 * Public marker type built on one MarkerLogic, to which every display operation is forwarded. A
 * Marker is made from a MarkerOption, which creates a new map annotation, or by re-wrapping the
 * MarkerLogic that getObject returns. The click listener is kept here, not on the annotation, and
 * onMarkerClick relays to it.
 */
package com.norrifen.zhnavimanager.map;

import com.norrifen.marker.InfoWindowStyle;
import com.norrifen.marker.MarkerLogic;

public class  Marker implements OnMarkerClickListener{

	/**
	 * Final, so a Marker stays bound to the same MarkerLogic and annotation for its whole life.
	 */
	private final MarkerLogic markerLogic;
	private OnMarkerClickListener markerClickListener;

	public Marker(MarkerOption options){
		this.markerLogic = new MarkerLogic(options);
	}

	/**
	 * Expects a MarkerLogic, such as the value of getObject(), unlike MarkerLogic(Object), which
	 * expects the library annotation; other types throw ClassCastException.
	 */
	public Marker(Object object){
		this.markerLogic = (MarkerLogic)object;
	}

	public InfoWindowStyle getInfoWindowStyle() {
		return this.markerLogic.getInfoWindowStyle();
	}

	public Object getObject() {
		return this.markerLogic;
	}

	/**
	 * The snippet is stored as the annotation's subtitle.
	 */
	public String getSnippet() {
		return this.markerLogic.getSubtitle();
	}

	public String getTitle() {
		return this.markerLogic.getTitle();
	}

	public void hideInfoWindow() {
		this.markerLogic.hideCallout();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if(this.markerClickListener!=null){
			this.markerClickListener.onMarkerClick(marker);
		}
		return false;
	}

	public void setClickable(boolean clickable) {

		this.markerLogic.setClickable(clickable);
	}

	/**
	 * The argument is passed straight through as the hidden flag, so true hides the marker.
	 */
	public void setHidden(boolean visible) {
		this.markerLogic.setHidden(visible);

	}

	public void setIcon(int resId,Vector2DF vPos) {
		this.markerLogic.setIcon(resId, vPos);
	}

	public void setIconText(String str, int color, int size, Vector2DF vPos) {
		this.markerLogic.setIconText(str, color, size, vPos);
	}

	public void setIconTextSize(int size) {
		this.markerLogic.setIconTextSize(size);
	}

	/**
	 * infoWindowStyle.anchor must be non-null, because MarkerLogic copies its x and y.
	 */
	public void setInfoWindowStyle(InfoWindowStyle infoWindowStyle) {
		this.markerLogic.setInfoWindowStyle(infoWindowStyle);
	}

	/**
	 * Replaces any earlier listener; null stops onMarkerClick from relaying.
	 */
	public void setMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
		this.markerClickListener = onMarkerClickListener;
	}

	public void setSelected(boolean selected) {

		this.markerLogic.setSelected(selected);
	}

	public void setSnippet(String s) {
		this.markerLogic.setSubtitle(s);
	}

	public void setTitle(String s) {
		this.markerLogic.setTitle(s);
	}

	public void setZLevel(int level) {
		this.markerLogic.setZLevel(level);
	}

	public void showInfoWindow() {
		this.markerLogic.showCallout();
	}

}
