/*
 * Wraps an accident-prone model as a map mark. createMark builds an Annotation at the model's
 * position, starts it hidden with a fixed tag, and hands it to the base class through setMark.
 * getzLevel reports a fixed z level.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class GDAccidentProneAnnotation extends CommonMark<GDAccidentProneModel.Model> {
	private int AnnotationTag = 1001;
	public GDAccidentProneAnnotation(GDAccidentProneModel.Model object) {
		super(object);
	}

	@Override
	public void createMark() {

		Annotation annotation = new Annotation(27700,getOrigin().getPosition(), 1524,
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
