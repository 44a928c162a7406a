package com.fenmerex.navi.presenter;

/**
 * Callback of adding or editing a custom car logo; onFull reports that no more logos can be added.
 */
public interface CarLogoPresenterListener extends CommonPresenterListener<Object> {

    void onFull();
}
