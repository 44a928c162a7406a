/*
 * Holds a display point on a route together with its segment index and two length values, all as
 * public fields.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * turnrestriction的显示点类。
 */
public class RouteTurnRestrictionPoint {
    public int segIndex = 0;
    public int wheelBaseLength = 0;
    public int trailerWBLength = 0;
    public Point point;
    
    /**
     * Private, so no code outside this class can construct one from Java.
     */
    private RouteTurnRestrictionPoint(int segIndex, Point point, int wheelBaseLength, int trailerWBLength){
            this.point = point;
            this.segIndex = segIndex;
            this.wheelBaseLength = wheelBaseLength;
            this.trailerWBLength = trailerWBLength;
    }
}
