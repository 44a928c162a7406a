package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

/**
 * Events of one route-plan text box: its delete button (with the box's index), its text, its
 * focus and the IME search action (with the typed text).
 */
public interface RoutePlanEditTextOnClickListener {

    void onDelRouteClick(int idx);

    void onTextChange(String text, View from);

    void onFocusChange(View v, boolean hasFocus);

    void onGoClick(String txt);
}
