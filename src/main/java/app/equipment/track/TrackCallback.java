package app.equipment.track;

import android.util.Log;

import com.welvivik.serverstation.modules.bean.TrackBean;

import app.network.BaseCallback;

import retrofit2.Call;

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
    public void onSuccess(Call call, Object object) {
        TrackBean bean =  (TrackBean) object;
        if (bean != null) {
            try {
                viewModel.track.setValue(bean);

            } catch (Exception e) {
                Log.e("TrackCallback", "Failed to publish track", e);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable e) {

    }
}
