/*
 * One map mark for a limit point, built at the point's position with fixed z-levels, a fixed icon
 * and a tag, and created hidden; the base layer manager sets per-type icons afterwards.
 */
package com.fenmerex.navi.util.limit3Layer;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

/**
 * 限制类导航覆盖物
 */

public class Limit3MarkAnnotation extends CommonMark<Limit3MapTilesModel> {
    private int AnnotationTag = 1001;
    public Limit3MarkAnnotation(Limit3MapTilesModel origin) {
        super(origin);
    }
    public int limitType;

    @Override
    public int getzLevel() {
        return 28100;
    }

    @Override
    public void createMark() {
        Annotation mark = new Annotation(27700, getOrigin().getPosition(),4044, new Vector2DF(0.5f, 0.9f));
        mark.setZLevel(27600);
        mark.setHidden(true);
        mark.setTag(AnnotationTag);
        setMark(mark);
    }

}
