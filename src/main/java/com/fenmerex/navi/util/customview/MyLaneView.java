/*
 * Thin subclass of LaneView that forwards each constructor to the superclass and adds two public
 * int fields, bkWidth and bkHeight.
 */
package com.fenmerex.navi.util.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.navi.LaneView;

/**
 * Suppresses lint's NewApi check for this class.
 */
@SuppressLint("NewApi")
public class MyLaneView  extends LaneView{

    public int bkWidth;
    public int bkHeight;

	public MyLaneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MyLaneView(Context context) {
		super(context);
	}
}
