package com.fenmerex.navi.util.customlistener;

/**
 * Told when the tool panel has opened or closed, so the junction view can be shown again (true)
 * or kept hidden (false).
 */
public interface OnRefreshJunctionListener {

    void onRefresh(boolean needShowJunction);
}
