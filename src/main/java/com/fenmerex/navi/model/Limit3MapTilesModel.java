/*
 * Holds one limit entry of a map tile: an android.graphics.Point position, a type matching one of
 * the LIMIT_DATA_TYPE constants, and a float value.
 */
package com.fenmerex.navi.model;

import android.graphics.Point;

public class Limit3MapTilesModel {
    public Point point;
    public int type;
    public float value;
    public static int LIMIT_DATA_TYPE_HEIGHT = 1;//限高值
    public static int LIMIT_DATA_TYPE_WEIGHT = 2;//限重
    public static int LIMIT_DATA_TYPE_ALEXWEIGHT = 3;//限轴重值
    public static int LIMIT_DATA_TYPE_WIDTH = 4;//限宽值

    /**
     * Returns the same object as the public point field, not a copy.
     */
    public Point getPosition() {
        return point;
    }
}
