/*
 * Closes the location-selection screen when the close button is tapped, by calling finish on the
 * SelectLocationActivity given at construction.
 */
package app.orderapply.ui;

import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;

/*** 关闭按钮的事件处理*/
public class CloseClickListener implements View.OnClickListener {

    private final SelectLocationActivity activity;

    public CloseClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
