package app.equipment.track;

import android.util.Log;

import com.welvivik.serverstation.modules.bean.TrackBean;

import app.network.BaseCallback;

import m.d_2;

public class TrackCallback extends BaseCallback {

    public final TrackViewModel viewModel;

    public TrackCallback(TrackViewModel viewModel) {
        this.viewModel = viewModel;

    }

    /**
     * A null result is dropped. Otherwise the bean goes to track, and any exception from that is
     * logged.
     */
    @Override
    public void onSuccess(d_2 call, Object object) {
        TrackBean bean =  (TrackBean) object;
        if (bean != null) {
            try {
                viewModel.track.j(bean);

            } catch (Exception e) {
                Log.e("TrackCallback", "Failed to publish track", e);
            }
        }
    }

    @Override
    public void onError(d_2 call, Throwable e) {

    }
}
