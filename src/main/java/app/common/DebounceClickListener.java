/*
 * Runs a subclass's click handler at most once per two-second window and logs any click that
 * arrives sooner.
 */
package app.common;

import android.view.View;

import app.logging.Logger2;

import java.util.Calendar;

public abstract class DebounceClickListener implements View.OnClickListener{
    public long lastClickTime  = 0;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();

        // The test is strict, so a click exactly 2000 ms after the last accepted one is dropped;
        // lastClickTime starts at 0, so the first click always passes.
        if(now - lastClickTime > 2* 1000) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
        else
        {
            Logger2.info("NoDoubleListener","点击过快");
        }
    }

    public abstract void onDebouncedClick(View v);
}
