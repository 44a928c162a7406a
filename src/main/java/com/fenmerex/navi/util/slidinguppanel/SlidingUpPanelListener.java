package com.fenmerex.navi.util.slidinguppanel;

/**
 * Told the panel's slide offset (0 collapsed, 1 expanded) each time the panel moves.
 */
public interface SlidingUpPanelListener {

    void onSliding(float slideOffset);
}
