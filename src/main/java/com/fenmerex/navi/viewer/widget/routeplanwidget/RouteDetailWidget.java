/*
 * A RelativeLayout that, whichever of its three constructors builds it, fills itself with the
 * route plan portrait layout.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;

public class RouteDetailWidget extends RelativeLayout implements View.OnClickListener {
    /**
     * Set in init before inflation, so it holds the constructor's context.
     */
    public Context mContext;


    public RouteDetailWidget(Context context) {
        super(context);
        init(context);
    }

    public RouteDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteDetailWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Passing true attaches the inflated views to this widget as children, so this should run once
     * per instance.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.fdnavi_fdroute_widget_route_plan_portrait, this, true);
    }

    /**
     * Clicks are accepted but ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
