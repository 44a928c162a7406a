/*
 * Closes the photo-source popup when a touch on its content is released above the top edge of
 * pop_layout.
 */
package app.liver.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.sinotrukFwz.dms.R;

public class TouchDismissListener implements View.OnTouchListener {
    public final LiverReturnPieceFragment fragment;

    public TouchDismissListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = fragment.popupView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getY is relative to the touched view and getTop is relative to pop_layout's parent,
            // so the comparison holds when that parent is popupView.
            if (y < top) {
                fragment.popupWindow.dismiss();
            }
        }
        // Returns true for every event, so the touch is consumed even when the popup stays open.
        return true;
    }
}
