/*
 * A map mark for one PoiDataItem. createMark builds an Annotation at the item's position that
 * starts hidden and carries a fixed tag, and getzLevel returns a fixed level for this mark type.
 */
package com.fenmerex.navi.util.stealoilayer;

import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class StealOilAnnotation extends CommonMark<PoiDataItem>{
    private int AnnotationTag = 1001;

    public StealOilAnnotation(PoiDataItem origin) {
        super(origin);
    }

    @Override
    public void createMark() {
        Annotation m = new Annotation(27700, this.getOrigin().position, 1509, new Vector2DF(0.5f, 0.9f));
        m.setZLevel(27600);
        m.setHidden(true);
        m.setTag(AnnotationTag);
        setMark(m);
    }

    @Override
    public int getzLevel() {
        return 28100;
    }
}
