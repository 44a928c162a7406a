/*
 * Holds the HomeFragment as the HomeOptionsAdapter click callback and declares no methods beyond
 * its constructor.
 */
package app.home;

import app.home.options.HomeOptionsAdapter;

public class ManagerAdapterListenerImpl implements HomeOptionsAdapter.OptionClickCallback {
    public final HomeFragment holder;

    public ManagerAdapterListenerImpl(HomeFragment holder) {
        this.holder = holder;
    }
}
