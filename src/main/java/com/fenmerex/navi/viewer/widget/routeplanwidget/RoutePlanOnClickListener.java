package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

/**
 * Events of RoutePlanWidget: back, the settled text of the focused box, focus changes, the IME
 * search action and needRoute once every box holds a point.
 */
public interface RoutePlanOnClickListener {

    void onBackClick(View v);

    void onTextAfter(String s, boolean hasFocus);

    void onFocusChange(View v, boolean hasFocus);

    void onGoClick(String s);

    void needRoute();
}
