/*
 * Builds the header of a route point list, which offers quick ways to pick a point: current
 * location, choosing on the map, favorites, home, company, a "more" entry and several category
 * searches. getView inflates the header and registers this object as the click handler of every
 * button. onClick then maps the clicked view's id to one callback on the listener given through
 * setRouteListHeadPosSelectListener. That listener is the only way results leave this class, so
 * the owner sets it before the header can be clicked.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.utils.Search4sUtils;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;

public class RouteListHeadPoiSelect implements View.OnClickListener {
    private Context mContext;
    private BaseViewer baseViewer;
    private LinearLayout btn_my_location;
    private LinearLayout btn_map_choose;
    private LinearLayout btn_top_favorite;

    private ViewGroup btn_4s;
    private ViewGroup btn_food;
    private ViewGroup btn_gas;
    private ViewGroup btn_hotel;
    private ViewGroup btn_service;
    private ViewGroup btn_wc;
    private ViewGroup btn_home;
    private ViewGroup btn_collection;//搜收藏
    private ViewGroup btn_company;
    private ViewGroup btn_more;

    private TextView txt_4s;
    private TextView txt_food;
    private TextView txt_gas;
    private TextView txt_hotel;
    private TextView txt_service;
    private TextView txt_wc;

    /**
     * Read at click time, and for the location button only when the location callback fires.
     * Replacing it therefore also redirects location results that are still pending.
     */
    private RouteListHeadPosSelectListener routeListHeadPosSelectListener;
    private ImageView img_4s;

    /**
     * Only stores the context and viewer; nothing is inflated until getView runs.
     */
    public RouteListHeadPoiSelect(Context context, BaseViewer baseViewer) {
        super();
        mContext = context;
        this.baseViewer = baseViewer;
    }

    private void goCollection() {
        FavoritePage favoritePage = new FavoritePage();
        PageManager.go(favoritePage);
    }

    /**
     * Each call inflates a new header and rebinds every view field to it, so clicks and text reads
     * use the most recently returned view. The null parent means the root's XML layout parameters
     * are not applied until the caller adds the view to a container.
     */
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fdnavi_fdroute_list_head_poi_select, null);
        btn_my_location = (LinearLayout) view.findViewById(R.id.btn_my_location);
        btn_map_choose = (LinearLayout) view.findViewById(R.id.btn_map_choose);
        btn_top_favorite = (LinearLayout) view.findViewById(R.id.btn_top_favorite);
        btn_my_location.setOnClickListener(this);
        btn_map_choose.setOnClickListener(this);
        btn_top_favorite.setOnClickListener(this);
        btn_4s = (ViewGroup) view.findViewById(R.id.btn_4s);
        btn_food = (ViewGroup) view.findViewById(R.id.btn_food);
        btn_gas = (ViewGroup) view.findViewById(R.id.btn_gas);
        btn_hotel = (ViewGroup) view.findViewById(R.id.btn_hotel);
        btn_service = (ViewGroup) view.findViewById(R.id.btn_service);
        btn_wc = (ViewGroup) view.findViewById(R.id.btn_wc);
        btn_home = (ViewGroup) view.findViewById(R.id.btn_home);
        btn_collection = (ViewGroup) view.findViewById(R.id.btn_collection);
        btn_company = (ViewGroup) view.findViewById(R.id.btn_company);
        btn_more = (ViewGroup) view.findViewById(R.id.btn_more);

        txt_4s = (TextView) view.findViewById(R.id.txt_4s);
        txt_food = (TextView) view.findViewById(R.id.txt_food);
        txt_gas = (TextView) view.findViewById(R.id.txt_gas);
        txt_hotel = (TextView) view.findViewById(R.id.txt_hotel);
        txt_wc = (TextView) view.findViewById(R.id.txt_wc);
        txt_service = (TextView) view.findViewById(R.id.txt_service);

        // The 4S icon and label come from Search4sUtils instead of the layout, so each getView
        // call shows their current values.
        img_4s = (ImageView) view.findViewById(R.id.img_4s);
        img_4s.setBackgroundResource(Search4sUtils.getImageDrawable());
        txt_4s.setText(Search4sUtils.getString4s());

        btn_4s.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_gas.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        btn_service.setOnClickListener(this);
        btn_wc.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_company.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View myView) {
        // The location lookup is asynchronous. The listener receives the Poi later, inside the
        // callback, and is checked for null only there.
        if (myView.getId() == R.id.btn_my_location) {
            LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poi) {
                    if (myView != null) {
                        if (routeListHeadPosSelectListener != null) {
                            routeListHeadPosSelectListener.onMyLocationClick(myView, poi);
                        }
                    }
                }
            });
        } else if (myView.getId() == R.id.btn_map_choose) {
            routeListHeadPosSelectListener.onMapChooseClick(myView);
        } else if (myView.getId() == R.id.btn_top_favorite) {//常去地点
            routeListHeadPosSelectListener.onFavoriteClick(myView);
        } else if (myView.getId() == R.id.btn_home) {
            routeListHeadPosSelectListener.onHomeClick(myView);
        } else if (myView.getId() == R.id.btn_company) {
            routeListHeadPosSelectListener.onCompanyClick(myView);
        } else if (myView.getId() == R.id.btn_4s) {
            // The 4S label is fetched from Search4sUtils again rather than read from txt_4s, while
            // the other categories send the text shown on their own button. All categories pass
            // the same fixed "1030" code.
            routeListHeadPosSelectListener.onCategoryClick(myView, Search4sUtils.getString4s(), "1030");
        } else if (myView.getId() == R.id.btn_food) {
            routeListHeadPosSelectListener.onCategoryClick(myView, txt_food.getText().toString(), "1030");
        } else if (myView.getId() == R.id.btn_gas) {
            routeListHeadPosSelectListener.onCategoryClick(myView, txt_gas.getText().toString(), "1030");
        } else if (myView.getId() == R.id.btn_hotel) {
            routeListHeadPosSelectListener.onCategoryClick(myView, txt_hotel.getText().toString(), "1030");
        } else if (myView.getId() == R.id.btn_service) {
            routeListHeadPosSelectListener.onCategoryClick(myView, txt_service.getText().toString(), "1030");
        } else if (myView.getId() == R.id.btn_wc) {
            routeListHeadPosSelectListener.onCategoryClick(myView, txt_wc.getText().toString(), "1030");
        } else if (myView.getId() == R.id.btn_more) {
            routeListHeadPosSelectListener.onMoreClick(myView);
        } else if (myView.getId() == R.id.btn_collection) {
            // btn_collection shares onFavoriteClick with btn_top_favorite, so the listener can
            // tell the two apart only through the passed view.
            routeListHeadPosSelectListener.onFavoriteClick(myView);
        }
    }

    public void setRouteListHeadPosSelectListener(
            RouteListHeadPosSelectListener listener) {
        routeListHeadPosSelectListener = listener;
    }
}
