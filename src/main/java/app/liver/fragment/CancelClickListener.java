/*
 * Closes the photo-source popup when its cancel button is tapped, leaving the photo list and
 * maxPhotoCount untouched.
 */
package app.liver.fragment;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LiverReturnPieceFragment fragment;

    public CancelClickListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
