/*
 * Wraps one map annotation and forwards every marker operation to it, converting app-side
 * Vector2DF and InfoWindowStyle into the map library's Vector2DF and CalloutStyle on the way. An
 * instance gets its annotation either by building one from a MarkerOption or by casting an
 * existing annotation object. Every method below the constructors reads annotation, so they need
 * an instance made by one of those two constructors. Marker holds one MarkerLogic and calls it for
 * all of its public operations.
 */
package com.norrifen.marker;

import android.graphics.Point;
import android.graphics.PointF;

import com.ellaza.map.CalloutStyle;
import com.norrifen.zhnavimanager.map.MarkerOption;

public class MarkerLogic {
	private com.ellaza.map.Annotation annotation;
	MarkerProperties properties;

	/**
	 * Stores the properties only; annotation stays unset.
	 */
	public MarkerLogic(MarkerProperties properties){
		this.properties = properties;
	}

	/**
	 * Copies coordinates into new Point and library Vector2DF objects, so the annotation shares no
	 * object with the option; getPos() and getVpos() must both be non-null.
	 */
	public MarkerLogic(MarkerOption options){
		Point pos = new Point(options.getPos().x,options.getPos().y);
		com.ellaza.map.Vector2DF vPos = new com.ellaza.map.Vector2DF(options.getVpos().x,options.getVpos().y);
		annotation = new com.ellaza.map.Annotation(options.getzLevel(), pos, options.getIconId(), vPos);
	}

	/**
	 * The argument must be a library Annotation, for example the value of getAnnotation();
	 * anything else throws ClassCastException.
	 */
	public MarkerLogic(Object marker){
		this.annotation = (com.ellaza.map.Annotation)marker;
	}

	/**
	 * Returned as Object so callers need no import of the map library types.
	 */
	public Object getAnnotation(){
		return this.annotation;
	}


	public void setZLevel(int level){
		this.annotation.setZLevel(level);
	}
	public void setIcon(int resId, com.norrifen.zhnavimanager.map.Vector2DF vPos){
		this.annotation.setIcon(resId, new com.ellaza.map.Vector2DF(vPos.x, vPos.y));
	}

	/**
	 * Reads the current callout style, overwrites the four text fields and the anchor coordinates
	 * in place, then writes the style back; anything else the fetched style carries is written
	 * back as read. style.anchor must be non-null, and only its x and y are copied, so later
	 * changes to the caller's PointF have no effect.
	 */
	public void setInfoWindowStyle(InfoWindowStyle style){
		CalloutStyle style1 = this.annotation.getCalloutStyle();
		style1.titleSize = style.titleSize;
		style1.subtitleSize = style.subtitleSize;
		style1. titleColor = style.titleColor;
		style1.subtitleColor = style.subtitleColor;

		style1.anchor.x = style.anchor.x;
		style1.anchor.y = style.anchor.y;
		this.annotation.setCalloutStyle(style1);

	}

	public void setTitle(String title){
		this.annotation.setTitle(title);
	}

	public void setIconText(String str, int color, int size, com.norrifen.zhnavimanager.map.Vector2DF vPos){
		this.annotation.setIconText(str, color, size, new com.ellaza.map.Vector2DF(vPos.x, vPos.y));
	}
	public void setSelected(boolean isSelected){
		this.annotation.setSelected(isSelected);
	}
	public void showCallout(){
		// Paired with hideCallout, which passes false to the same call.
		this.annotation.showCallout(true);
	}
	public void setIconTextSize(int size){
		this.annotation.setIconTextSize(size);
	}
	public void setSubtitle(String subtitle){
		this.annotation.setSubtitle(subtitle);
	}
	public void setHidden(boolean hidden){
		this.annotation.setHidden(hidden);
	}
	public void hideCallout(){
		this.annotation.showCallout(false);
	}

	public void setClickable(boolean clickable){
		this.annotation.setClickable(clickable);
	}

	/**
	 * Builds a new InfoWindowStyle with its own PointF, so the returned object shares nothing with
	 * the annotation; editing it changes nothing until it is passed to setInfoWindowStyle.
	 */
	public InfoWindowStyle getInfoWindowStyle(){
		CalloutStyle style1 = this.annotation.getCalloutStyle();
		InfoWindowStyle style = new InfoWindowStyle();
		style.titleSize = style1.titleSize;
		style.subtitleSize = style1.subtitleSize;
		style.titleColor = style1.titleColor;
		style.subtitleColor = style1.subtitleColor;

		style.anchor = new PointF();
		style.anchor.x = style1.anchor.x;
		style.anchor.y = style1.anchor.y;
		return style;

	}


	public String getTitle(){
		return this.annotation.getTitle();
	}
	public String getSubtitle(){
		return this.annotation.getSubtitle();
	}
}
