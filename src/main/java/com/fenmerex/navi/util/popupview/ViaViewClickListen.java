package com.fenmerex.navi.util.popupview;

/** The add and delete buttons of the via-point pop-up that PopViewManager shows. */
public interface ViaViewClickListen {

    void onViaAddClick();

    void onViaDelClick();
}
