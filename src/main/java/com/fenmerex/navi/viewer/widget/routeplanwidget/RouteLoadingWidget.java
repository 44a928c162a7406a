/*
 * Shows the loading panel while a route is planned. It chooses a portrait or landscape layout from
 * the current orientation, and picks a loading message from the route settings and the truck's
 * vehicle info at construction. setHeight later resizes the inner container.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.navi.VehicleInfo;

public class RouteLoadingWidget extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_route_loading;
    private TextView txt_loading;

    public RouteLoadingWidget(Context context) {
        super(context);
        init(context);
    }

    public RouteLoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteLoadingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs once from each constructor, so the layout and message are fixed when the widget is
     * created. A later rotation changes them only if the widget is built again.
     */
    private void init(Context context) {
        this.mContext = context;
        boolean isLand = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        }
        if (!isLand) {
            LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_loading_portrait, this, true);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_loading_land, this, true);
        }
        rl_route_loading = (RelativeLayout) findViewById(R.id.rl_route_loading);
        txt_loading = (TextView) findViewById(R.id.txt_loading);
        // Later checks overwrite earlier ones. If both safe route and experience are set, the
        // experience text shows; a vehicle length above 18 overrides both. If none apply, the
        // layout's own text stays.
        if (HmiCommondata.getG_instance().isSafeRoute()) {
            txt_loading.setText(getResources().getString(R.string.fdnavi_fd_route_safe_loading));
        }

        if (HmiCommondata.getG_instance().isConsiderExp()) {
            txt_loading.setText(getResources().getString(R.string.fdnavi_fd_route_experience_loading));
        }
        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
        if(vehicleInfo!=null&&vehicleInfo.length>18){
            txt_loading.setText(getResources().getString(R.string.fdnavi_fd_route_long_loading));
        }
    }

    public void setHeight(int height) {
        // The cast holds only while rl_route_loading's parent is a RelativeLayout, so both
        // orientation layouts must keep that id in such a parent.
        LayoutParams lp = (LayoutParams) rl_route_loading.getLayoutParams();
        lp.height = height;
        rl_route_loading.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
    }
}
