/*
 * Shows a panel of route preference toggle buttons and seeds their selected states from stored
 * user preferences. When the user confirms, it pushes the chosen states into user preferences,
 * AvoidChoiceHelper, shared HMI data and the RoutePoisInfo held by NaviRouteManager, then starts a
 * route. Construction inflates the layout, binds every button, registers the widget as the click
 * listener for all of them and loads the saved states. Taps on option buttons only flip selection,
 * and some options clear conflicting ones. Nothing is committed until OK runs restart. A
 * RoutePreferenceOnClickListener must be set before cancel or OK is tapped, because onClick calls
 * it without a null check.
 */
package com.fenmerex.navi.viewer.widget.routeotherwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.manager.AvoidChoiceHelper;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.navi.NaviSession;

public class RoutePreferenceWidget extends RelativeLayout implements View.OnClickListener {
    /**
     * Container whose layout-params height getViewHeight and setHeight read and write. Its parent
     * must use RelativeLayout.LayoutParams, or their casts fail.
     */
    public RelativeLayout ll_route_preference;
    public Button btn_preference_cancel;
    public Button btn_preference_ok;

    public Button btn_preference_set_avoid_congestion;
    public Button btn_preference_set_avoid_high;
    public Button btn_preference_set_avoid_charge;
    public Button btn_preference_set_high_priority;
    public Button btn_preference_set_distance_priority;
    public Button btn_preference_set_avoid_ferry;
    //偏好显示体验优先
    public Button btn_preference_exp_priority;

    public Context mContext;

    public RoutePreferenceWidget(Context context) {
        super(context);
        init(context);
    }

    public RoutePreferenceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    public RoutePreferenceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Every constructor ends here. The button fields stay null until findViewById fills them, and
     * initPreference reads those buttons, so initPreference has to run last.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater from = LayoutInflater.from(context);

        from.inflate(R.layout.fdnavi_fdroute_widget_route_preference_portrait, this, true);
        ll_route_preference = findViewById(R.id.ll_route_preference);
        btn_preference_cancel = findViewById(R.id.btn_preference_cancel);
        btn_preference_ok = findViewById(R.id.btn_preference_ok);
        btn_preference_set_avoid_congestion = findViewById(R.id.btn_preference_set_avoid_congestion);
        btn_preference_set_avoid_high = findViewById(R.id.btn_preference_set_avoid_high);
        btn_preference_set_avoid_charge = findViewById(R.id.btn_preference_set_avoid_charge);
        btn_preference_set_high_priority = findViewById(R.id.btn_preference_set_high_priority);
        btn_preference_set_distance_priority = findViewById(R.id.btn_preference_set_distance_priority);
        btn_preference_set_avoid_ferry = findViewById(R.id.btn_preference_set_avoid_ferry);
        btn_preference_exp_priority = findViewById(R.id.btn_preference_exp_priority);

        btn_preference_cancel.setOnClickListener(this);
        btn_preference_ok.setOnClickListener(this);
        btn_preference_set_avoid_congestion.setOnClickListener(this);
        btn_preference_set_avoid_high.setOnClickListener(this);
        btn_preference_set_avoid_charge.setOnClickListener(this);
        btn_preference_set_high_priority.setOnClickListener(this);
        btn_preference_set_distance_priority.setOnClickListener(this);
        btn_preference_set_avoid_ferry.setOnClickListener(this);
        btn_preference_exp_priority.setOnClickListener(this);
        initPreference();
    }

    /**
     * Round-trips six stored flags. Each stored preference is written into AvoidChoiceHelper under
     * its key and read back from the helper to set the matching button. It is then read back once
     * more and stored again, so the preferences end up holding whatever the helper returns for
     * each key.
     */
    private void initPreference() {
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TMC", FDUserPreference.Navi_AVOID_TMC.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TOLL", FDUserPreference.Navi_AVOID_TOLL.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_HIGHWAY", FDUserPreference.Navi_AVOID_HIGHWAY.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("HIGHWAY_STATE", FDUserPreference.Navi_HIGHWAY_STATE.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("SHORTWAY_STATE", FDUserPreference.Navi_SHORTWAY_STATE.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_SAILINGROUTE", FDUserPreference.Navi_AVOID_SAIL.get());
        btn_preference_set_avoid_congestion.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TMC"));
        btn_preference_set_avoid_charge.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TOLL"));
        btn_preference_set_avoid_high.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_HIGHWAY"));
        btn_preference_set_high_priority.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("HIGHWAY_STATE"));
        btn_preference_set_distance_priority.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("SHORTWAY_STATE"));
        btn_preference_set_avoid_ferry.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_SAILINGROUTE"));
        // Experience priority is not stored in FDUserPreference; it comes from HmiCommondata. The
        // button is selected only when isConsiderExp and isExpSuccess are both true and the button
        // is visible. Visibility is checked during construction, before any setShowExp call can
        // change it.
        btn_preference_exp_priority.setSelected(HmiCommondata.getG_instance().isConsiderExp() && btn_preference_exp_priority.getVisibility() == VISIBLE && HmiCommondata.getG_instance().isExpSuccess());
        FDUserPreference.Navi_AVOID_TMC.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TMC"));
        FDUserPreference.Navi_AVOID_TOLL.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TOLL"));
        FDUserPreference.Navi_AVOID_HIGHWAY.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_HIGHWAY"));
        FDUserPreference.Navi_HIGHWAY_STATE.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("HIGHWAY_STATE"));
        FDUserPreference.Navi_SHORTWAY_STATE.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("SHORTWAY_STATE"));
        FDUserPreference.Navi_AVOID_SAIL.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_SAILINGROUTE"));

    }

    /**
     * Commits the current selections and is called only from the OK branch of onClick. Each flag
     * goes to AvoidChoiceHelper and FDUserPreference, then reloadAllValue runs. After that, the
     * same flags are written into the current RoutePoisInfo, which onClick relies on before
     * calling beginRoute.
     */
    private void restart() {
        boolean Navi_AVOID_TMC = btn_preference_set_avoid_congestion.isSelected();
        boolean Navi_AVOID_TOLL = btn_preference_set_avoid_charge.isSelected();
        boolean Navi_AVOID_HIGHWAY = btn_preference_set_avoid_high.isSelected();
        boolean Navi_HIGHWAY_STATE = btn_preference_set_high_priority.isSelected();
        boolean Navi_SHORTWAY_STATE = btn_preference_set_distance_priority.isSelected();
        boolean Navi_AVOID_SAIL = btn_preference_set_avoid_ferry.isSelected();
        // A button that is selected but not visible counts as off. So after setShowExp(false),
        // committing always stores false for considerExp.
        boolean bExp = btn_preference_exp_priority.isSelected() && btn_preference_exp_priority.getVisibility() == VISIBLE;
        HmiCommondata.getG_instance().setConsiderExp(bExp);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TMC", Navi_AVOID_TMC);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TOLL", Navi_AVOID_TOLL);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_HIGHWAY", Navi_AVOID_HIGHWAY);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("HIGHWAY_STATE", Navi_HIGHWAY_STATE);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("SHORTWAY_STATE", Navi_SHORTWAY_STATE);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_SAILINGROUTE", Navi_AVOID_SAIL);
        FDUserPreference.Navi_AVOID_TMC.set(Navi_AVOID_TMC);
        FDUserPreference.Navi_AVOID_TOLL.set(Navi_AVOID_TOLL);
        FDUserPreference.Navi_AVOID_HIGHWAY.set(Navi_AVOID_HIGHWAY);
        FDUserPreference.Navi_HIGHWAY_STATE.set(Navi_HIGHWAY_STATE);
        FDUserPreference.Navi_SHORTWAY_STATE.set(Navi_SHORTWAY_STATE);
        FDUserPreference.Navi_AVOID_SAIL.set(Navi_AVOID_SAIL);

        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.reloadAllValue();

        // getRoutePoisInfo is used without a null check, so NaviRouteManager must already hold
        // route POI info when OK is tapped.
        RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        routePoisInfo.avoidHighway(Navi_AVOID_HIGHWAY);
        routePoisInfo.avoidSailing(Navi_AVOID_SAIL);
        routePoisInfo.avoidToll(Navi_AVOID_TOLL);
        routePoisInfo.avoidCongestion(Navi_AVOID_TMC);
        routePoisInfo.setHighwayRule(Navi_HIGHWAY_STATE);
        routePoisInfo.setShortwayRule(Navi_SHORTWAY_STATE);
        routePoisInfo.setConsiderExp(bExp);
    }


    /**
     * Receives cancel and OK taps. It is set through setRoutePreferenceOnClickListener and must be
     * non-null before either button is tapped.
     */
    public RoutePreferenceOnClickListener routePreferenceOnClickListener;

    public RoutePreferenceOnClickListener getRoutePreferenceOnClickListener() {
        return routePreferenceOnClickListener;
    }


    /**
     * 获取view高度
     */
    public int getViewHeight() {
        // Returns the height stored in the layout params, not the measured height. It can
        // therefore be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than a pixel size.
        return ((RelativeLayout.LayoutParams) ll_route_preference.getLayoutParams()).height;
    }

    /**
     * 设置view高度
     */
    public void setHeight(int height) {
        // The params must be passed back through setLayoutParams, which requests a new layout.
        // Changing the height field alone would not do that.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_route_preference.getLayoutParams();
        layoutParams.height = height;
        ll_route_preference.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View view) {
        // Cancel discards the toggled selections; they are only reverted to stored values when a
        // new widget runs initPreference.
        if (view.getId() == R.id.btn_preference_cancel) {
            routePreferenceOnClickListener.onCancelClick(view);

        } else if (view.getId() == R.id.btn_preference_ok) {
            // While a route calculation is in progress the OK tap is ignored entirely: selections
            // are not saved and the listener is not notified.
            if (NaviSession.getInstance().isRouting()) {
                return;
            }
            // restart must come before beginRoute so the new avoid and priority flags are already
            // in RoutePoisInfo when routing begins.
            restart();
            routePreferenceOnClickListener.onOKClick(view);

            RouteUtils.getInstance().beginRoute();
        } else {
            // Option taps only flip the tapped button's selected state, plus the exclusions below.
            // Nothing is persisted here.
            if (view.getId() == R.id.btn_preference_set_avoid_congestion) {
                btn_preference_set_avoid_congestion.setSelected(!btn_preference_set_avoid_congestion.isSelected());
            } else if (view.getId() == R.id.btn_preference_set_avoid_high) {
                btn_preference_set_avoid_high.setSelected(!btn_preference_set_avoid_high.isSelected());
                // Turning avoid-highway on clears highway priority. Turning it off leaves highway
                // priority unchanged.
                if (btn_preference_set_avoid_high.isSelected()) {
                    btn_preference_set_high_priority.setSelected(false);
                }
            } else if (view.getId() == R.id.btn_preference_set_avoid_charge) {
                btn_preference_set_avoid_charge.setSelected(!btn_preference_set_avoid_charge.isSelected());
                // Turning avoid-toll on also clears highway priority.
                if (btn_preference_set_avoid_charge.isSelected()) {
                    btn_preference_set_high_priority.setSelected(false);
                }
            } else if (view.getId() == R.id.btn_preference_set_high_priority) {
                btn_preference_set_high_priority.setSelected(!btn_preference_set_high_priority.isSelected());
                // Selecting highway priority clears avoid-highway, avoid-toll and distance
                // priority. Example: with avoid-toll and distance priority on, tapping highway
                // priority leaves only highway priority selected. Tapping avoid-toll again then
                // clears highway priority, leaving only avoid-toll.
                if (btn_preference_set_high_priority.isSelected()) {
                    btn_preference_set_avoid_high.setSelected(false);
                    btn_preference_set_avoid_charge.setSelected(false);
                    btn_preference_set_distance_priority.setSelected(false);
                }
            } else if (view.getId() == R.id.btn_preference_set_distance_priority) {
                btn_preference_set_distance_priority.setSelected(!btn_preference_set_distance_priority.isSelected());
                // Distance priority and highway priority exclude each other in both directions
                // through this branch and the one above.
                if (btn_preference_set_distance_priority.isSelected()) {
                    btn_preference_set_high_priority.setSelected(false);
                }
            } else if (view.getId() == R.id.btn_preference_set_avoid_ferry) {

                // Avoid-ferry, avoid-congestion and experience priority toggle without affecting
                // any other option.
                btn_preference_set_avoid_ferry.setSelected(!btn_preference_set_avoid_ferry.isSelected());
            } else if (view.getId() == R.id.btn_preference_exp_priority) {
                btn_preference_exp_priority.setSelected(!btn_preference_exp_priority.isSelected());
            }
        }
    }

    public void setRoutePreferenceOnClickListener(RoutePreferenceOnClickListener routePreferenceOnClickListener) {
        this.routePreferenceOnClickListener = routePreferenceOnClickListener;
    }

    /**
     * GONE removes the button from layout. Both initPreference and restart treat a non-visible
     * button as unselected. The null check only matters if this runs before init has bound the
     * field.
     */
    public void setShowExp(boolean show) {
        if (btn_preference_exp_priority != null) {
            btn_preference_exp_priority.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
