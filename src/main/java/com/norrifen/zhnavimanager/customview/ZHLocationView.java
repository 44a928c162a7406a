/*
 * Gives the base location view a name in this package and adds nothing of its own. Every
 * constructor and the mode setter hand their arguments unchanged to the superclass.
 */
package com.norrifen.zhnavimanager.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.customview.MyLocationView;
import com.norrifen.zhnavimanager.map.ZHLockMode;

public class ZHLocationView extends MyLocationView {

    public ZHLocationView(Context context) {
        super(context);
    }

    public ZHLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZHLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置锁定模式
     * @param mode
     */
    @Override
    public void setMode(ZHLockMode mode) {
        // Pass-through: handling of the lock mode is left entirely to the superclass.
        super.setMode(mode);
    }
}
