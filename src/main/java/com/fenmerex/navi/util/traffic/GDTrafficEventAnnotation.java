/*
 * Wraps a traffic event model as a map mark. createMark builds an Annotation at the event's
 * position, starts it hidden with a fixed tag, and hands it to the base class through setMark.
 * getzLevel reports a fixed z level.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDTrafficEventModel;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class GDTrafficEventAnnotation extends CommonMark<GDTrafficEventModel.DataBean> {
	private int AnnotationTag = 1001;
	public GDTrafficEventAnnotation(GDTrafficEventModel.DataBean object) {
		super(object);
	}

	@Override
	public void createMark() {

		Annotation annotation = new Annotation(27700, getOrigin().getPosition(), 1524,
				new Vector2DF(0.5f, 0.5f));
		annotation.setZLevel(27600);
		annotation.setHidden(true);
		annotation.setTag(AnnotationTag);
		setMark(annotation);
	}

	@Override
	public int getzLevel() {
		return 28100;
	}

}
