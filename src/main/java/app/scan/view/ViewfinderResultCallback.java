/*
 * Adds each candidate point that the ZXing decoder reports to the given view's
 * possibleResultPoints collection.
 */
package app.scan.view;

import com.welvivik.serverstation.modules.zxing.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {
    /**
     * Every reported point is appended to this view's possibleResultPoints list.
     */
    public final ViewfinderView viewfinder;

    public ViewfinderResultCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.possibleResultPoints.add(point);
    }
}
