/*
 * Holds the HomeFragment as the SecondHomeOptionsAdapter click callback and declares no methods
 * beyond its constructor.
 */
package app.home;

import app.home.options.SecondHomeOptionsAdapter;

public class RepairAdapterListenerImpl implements SecondHomeOptionsAdapter.SecondOptionClickCallback {
    public final HomeFragment holder;

    public RepairAdapterListenerImpl(HomeFragment holder) {
        this.holder = holder;
    }
}
