/*
 * Holds the HomeFragment as the ThirdHomeOptionsAdapter click callback and declares no methods
 * beyond its constructor.
 */
package app.home;

import app.home.options.ThirdHomeOptionsAdapter;

public class ServiceAdapterListenerImpl implements ThirdHomeOptionsAdapter.ThirdOptionClickCallback {
    public final HomeFragment holder;

    public ServiceAdapterListenerImpl(HomeFragment holder) {
        this.holder = holder;
    }
}
