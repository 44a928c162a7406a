/*
 * Gives MyTmcView a name in this package and adds nothing. Each of its three constructors hands
 * its arguments unchanged to the superclass.
 */
package com.norrifen.zhnavimanager.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.customview.MyTmcView;

public class ZHTmcView extends MyTmcView {

    public ZHTmcView(Context context) {
        super(context);
    }

    public ZHTmcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZHTmcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
