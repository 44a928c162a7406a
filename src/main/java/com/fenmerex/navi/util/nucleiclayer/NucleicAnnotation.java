/*
 * Map mark for one PoiItem, placed at its position and drawn above its own layer level.
 */
package com.fenmerex.navi.util.nucleiclayer;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.PoiItem;

public class NucleicAnnotation extends CommonMark<PoiItem> {
	private int AnnotationTag = 1001;

	public NucleicAnnotation(PoiItem origin) {
		super(origin);
	}

	@Override
	public void createMark() {
		// Starts hidden and tagged 1001, and the layer manager's setAnnotationHidden decides when
		// it shows.
		Annotation mark = new Annotation(27700,
				(getOrigin()).position, 1516,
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
