/*
 * A map mark for one Poi: createMark builds an annotation at the POI's longitude and latitude with
 * the icon chosen by the manager. Equality and hash come from the wrapped POI, and the draw level
 * is either the stored one or a fixed 16385.
 */
package com.ellaza.android.manager.overlay.set;

import android.graphics.Point;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class POIObjectCommonOverlay extends CommonMark<Poi> {
	/**是否为周边POI*/
	public boolean pois = false;

	public POIObjectCommonOverlay(Poi origin) {
		super(origin);
	}

	@Override
	public void update() {
	}

	@Override
	public boolean isOverLay() {
		return false;
	}

	@Override
	public void createMark() {
		Poi poi = getOrigin();
		// The Point takes longitude as x and latitude as y.
		Annotation annotation = new Annotation(16385, new Point(poi
				.getLon(), poi.getLat()), getIconId(), new Vector2DF(0.5f, 1.f));
		annotation.setIconTextSize(14);
		setMark(annotation);
	}

	@Override
	public boolean equals(Object o) {
		// Marks are equal when their POIs are equal. The argument is cast without a check, so a
		// null or a non-CommonMark argument throws.
		return getOrigin().equals(((CommonMark) o).getOrigin());
	}
	
	@Override
	public int hashCode() {
		// Agrees with equals so that HashSet treats marks for the same POI as one.
		return getOrigin().hashCode();
	}
	
	@Override
	public int getzLevel() {
		// Only marks flagged as nearby POIs report the level stored by setzLevel.
		if(pois){
			return super.getzLevel();//使用该标注的zLevel的值
		}
		return 16385;
	}
	
	/**设置该标注是否为周边POI*/
	public void setPois(boolean pois) {
		this.pois = pois;
	}
	
}
