/*
 * On any successful response, whatever its body, posts a new RefreshScanDataEvent through
 * EventBusManager; failures post nothing. The view model argument is not kept.
 */
package app.home.callbacks;

import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;

import app.eventbus.EventBusManager;
import app.network.BaseCallback;
import retrofit2.Call;

public class RefreshScanDataCallback extends BaseCallback {
    public RefreshScanDataCallback(HomeViewModel viewModel) {
    }
    @Override
    public void onSuccess(Call call, Object entity) {
        String s = (String) entity;
        EventBusManager.post(new RefreshScanDataEvent());
    }

    @Override public void onError(Call a, Throwable t) { }
}
