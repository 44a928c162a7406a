/*
 * Turns a ZHPoiCircle into a map CircleOverlay using its centre, radius and fill and border colour
 * strings, with a fixed border style, a border width of 1.2 scaled by DPI_SCALE, and layer 1.
 * Color.parseColor throws IllegalArgumentException for colour strings it cannot parse.
 */
package com.ellaza.android.manager;

import android.graphics.Color;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.map.CircleOverlay;
import com.norrifen.zhnavimanager.bean.ZHPoiCircle;

/**
 * 导航SDK定位圆圈覆盖物，满足SDK需求
 */
public class SDKLocationCircleOverlay extends CommonMark<ZHPoiCircle> {
    
    public SDKLocationCircleOverlay(ZHPoiCircle origin) {
        super(origin);
    }
    
    @Override
    public void createMark() {
        CircleOverlay mCircleOverlay = new CircleOverlay(getOrigin().getPoint(), getOrigin().getRadius());
        mCircleOverlay.setColor(Color.parseColor(getOrigin().getFillColor()));
        mCircleOverlay.setBorderColor(Color.parseColor(getOrigin().getBorderColor()));
        mCircleOverlay.setBorderStyle(2);
        mCircleOverlay.setBorderWidth(1.2f * DPI_SCALE);
        mCircleOverlay.setZLevel(27290);
        mCircleOverlay.setLayer(1);
        setMark(mCircleOverlay);
    }
    
    @Override
    public int getzLevel() {
        // Must match the z-level set in createMark so the reported level agrees with the drawn
        // one.
        return 27290;
    }
}
