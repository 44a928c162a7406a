package com.fenmerex.navi.viewer.widget.routeotherwidget;

import android.view.View;

/** The cancel and OK buttons of RoutePreferenceWidget. */
public interface RoutePreferenceOnClickListener {

    void onCancelClick(View view);

    void onOKClick(View view);
}
