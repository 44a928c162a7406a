/*
 * Map mark for one fog-zone item, built at the item's position and tagged with AnnotationTag;
 * FogBaseLayerManager later replaces its icons, listener and hidden state, so the icon given here
 * only applies until then.
 */
package com.fenmerex.navi.util.foglayer;

import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class FogAnnotation extends CommonMark<FdFoggyItem> {

    private int AnnotationTag = 1001;

    public FogAnnotation(FdFoggyItem data) {
        super(data);
    }

    @Override
    public void createMark() {
        // 创建雾区标注，锚点位于图标水平中心、靠近底部处，初始隐藏
        Annotation annotation = new Annotation(27700, getOrigin().getPosition(), 1511, new Vector2DF(0.5f, 0.9f));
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
