package app.home.callbacks;

import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;

import app.eventbus.EventBusManager;
import app.network.BaseCallback;
import m.d_2;

public class RefreshScanDataCallback extends BaseCallback {
    public RefreshScanDataCallback(HomeViewModel viewModel) {
    }
    @Override
    public void onSuccess(d_2 call, Object entity) {
        String s = (String) entity;
        // Fires on every success whatever the body holds. Errors post nothing.
        EventBusManager.post(new RefreshScanDataEvent());
    }

    @Override public void onError(d_2 a, Throwable t) { }
}
