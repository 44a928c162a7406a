/*
 * Starts a device location request when the locate button is tapped and hands the result to
 * LocateCallback.
 */
package app.orderapply.ui;

import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;

import app.location.ZhLocationUtils;

/*** 点击定位按钮的事件处理*/
public class LocateClickListener implements View.OnClickListener {

    private final SelectLocationActivity activity;

    public LocateClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // autoLocate works as a busy flag: it is cleared here and set again by LocateCallback, so
        // taps while a request is pending are ignored.
        if (activity.autoLocate) {
            activity.autoLocate = false;
            activity.pendingLocate = true;
            final ZhLocationUtils locationUtils = new ZhLocationUtils();
            locationUtils.start(activity, 0, new LocateCallback(activity));
        }
    }
}
