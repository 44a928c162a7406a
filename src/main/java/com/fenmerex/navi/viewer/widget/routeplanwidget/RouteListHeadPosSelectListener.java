package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

import com.ellaza.android.query.bean.Poi;

/**
 * Choices of RouteListHeadPoiSelect: the current location (with its Poi), a point on the map,
 * favorites, home, company, a category search (its name and type code) and more.
 */
public interface RouteListHeadPosSelectListener {

    void onMyLocationClick(View v, Poi poi);

    void onMapChooseClick(View v);

    void onFavoriteClick(View v);

    void onHomeClick(View v);

    void onCompanyClick(View v);

    void onCategoryClick(View v, String visitorNum, String keyWord);

    void onMoreClick(View v);
}
