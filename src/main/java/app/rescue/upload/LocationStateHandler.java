/*
 * Callback that, whatever result arrives, sets the static LocationUtils.enabled flag and then
 * posts a LocationEnabledEvent on the event bus.
 */
package app.rescue.upload;

import java.util.List;

import app.base2.LocationEnabledEvent;
import app.callback2.ResultCallback;
import app.eventbus.EventBusManager;

public class LocationStateHandler implements ResultCallback {


    @Override
    public void onResult(Object result) {
        List<String> locationStates = (List<String>) result;
        LocationUtils.enabled = true;
        EventBusManager.post(new LocationEnabledEvent());
    }
}
