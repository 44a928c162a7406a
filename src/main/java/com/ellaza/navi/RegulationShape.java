/*
 * Holds one restriction area's vertices together with a type taken from RegulationShapeType: 0 for
 * none, 1 for a polyline, 2 for a polygon.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 限行区域形状数据
 */
public class RegulationShape {
    /**
     * 区域类型，{@link RegulationShapeType}
     */
    public int mType;
    /** 限行区域顶点数据 */
    public Point[] mPoints;

    public RegulationShape(Point[] points, int type) {
        // The array is stored as given, not copied.
        mPoints = points;
        mType = type;
    }
    public class RegulationShapeType{
    	/**
    	 * 无
    	 */
    	public static final int none = 0;

    	/**
    	 * 线
    	 */
    	public static final int polyline = 1<<0;

    	/**
    	 * 面
    	 */
    	public static final int polygon = 1<<1;
    }
}
