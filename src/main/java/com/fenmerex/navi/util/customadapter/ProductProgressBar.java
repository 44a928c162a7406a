package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal download progress (0 to 100) of a data or voice item: setProgress moves to the
 * new value smoothly where the platform can, setProgressNoAnimation jumps to it.
 */
public class ProductProgressBar extends ProgressBar {

    public ProductProgressBar(Context context) {
        this(context, null);
    }

    public ProductProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.setProgress(progress, true);
        } else {
            super.setProgress(progress);
        }
    }

    public void setProgressNoAnimation(int progress) {
        super.setProgress(progress);
    }
}
