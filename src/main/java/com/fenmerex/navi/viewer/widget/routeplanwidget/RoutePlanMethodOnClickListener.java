package com.fenmerex.navi.viewer.widget.routeplanwidget;

/**
 * Clicks of RoutePlanMethodWidget: swap start and end, the end box, add a destination, the
 * departure time (all zero when the user leaves now) and back.
 */
public interface RoutePlanMethodOnClickListener {

    void onChangeClick();

    void onDestClick();

    void onAddDestClick();

    void onSetTimeModifyClick(int year, int month, int day, int hour, int minute);

    void onBackClick();
}
