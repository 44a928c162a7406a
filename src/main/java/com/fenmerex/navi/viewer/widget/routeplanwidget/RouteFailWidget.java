/*
 * Shows the route-planning failure panel. Each constructor inflates the portrait fail layout into
 * this view and caches its container and message text. Callers then size the container with
 * setHeight and fill the message with setTextFail.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

public class RouteFailWidget extends RelativeLayout implements
		View.OnClickListener {

	private Context mContext;
	private RelativeLayout rl_route_fail;
	private TextView tv_fail;
	
	public RouteFailWidget(Context context) {
		super(context);
		init(context);
	}
	
	public RouteFailWidget(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	public RouteFailWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * All three constructors call this, so the cached views exist before either setter runs.
	 * Inflating with attach set to true makes this widget the parent of the layout's root.
	 */
	private void init(Context context){
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_fail_portrait, this, true);
		rl_route_fail = (RelativeLayout)findViewById(R.id.rl_route_fail);
		tv_fail = (TextView)findViewById(R.id.tv_fail);
	}

	

	public void setHeight(int height){
		// The cast to RelativeLayout params holds only while rl_route_fail's parent is a
		// RelativeLayout. setLayoutParams is called again so the new height triggers a relayout.
		LayoutParams lp = (LayoutParams)rl_route_fail.getLayoutParams();
		lp.height = height;
		rl_route_fail.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void setTextFail(String text){
		tv_fail.setText(text);
	}
}
