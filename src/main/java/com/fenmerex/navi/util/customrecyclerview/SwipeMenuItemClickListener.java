package com.fenmerex.navi.util.customrecyclerview;

/**
 * Told which swipe menu button of which row was tapped.
 */
public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
