/*
 * Map mark for one RouteTurnRestrictionPoint, placed at the point's x and y and drawn above its
 * own layer level.
 */
package com.fenmerex.navi.util.limitlengthlayer;

import android.graphics.Point;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;
import com.ellaza.navi.RouteTurnRestrictionPoint;

public class LimitlengthAnnotation extends CommonMark<RouteTurnRestrictionPoint> {
	private int AnnotationTag = 1003;

	public LimitlengthAnnotation(RouteTurnRestrictionPoint origin) {
		super(origin);
	}

	@Override
	public void createMark() {
		// Starts hidden and tagged 1003, and the layer manager's setAnnotationHidden later decides
		// when it shows.
		Annotation mark = new Annotation(27700,
				new Point(getOrigin().point.x, getOrigin().point.y),
				4044,
				new Vector2DF(0.5f, 0.9f));
		mark.setZLevel(27600);
		mark.setHidden(true);
		mark.setTag(AnnotationTag);
		setMark(mark);
	}

	@Override
	public int getzLevel() {
		// 高于标注自身的层级(27600)
		return 28100;
	}

}
