/*
 * Gives the base scale view a name in this package and adds no behavior. Its three constructors
 * pass context, attributes and style straight to the superclass.
 */
package com.norrifen.zhnavimanager.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.customview.MyScaleView;

public class ZHScaleView extends MyScaleView {

    public ZHScaleView(Context context) {
        super(context);
    }

    public ZHScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZHScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
