/*
 * Inflates a fixed layout into this LinearLayout, makes its container non-clickable, and swaps the
 * icon button's background between two traffic-light drawables.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

public class MyTmcView extends LinearLayout {
	ViewGroup btn_tmc;
	Button icon_tmc;

	public MyTmcView(Context context) {
		super(context);
        init(context);
	}

	public MyTmcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

	public MyTmcView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}
	
	private void init(Context context){
		View.inflate(context, R.layout.fdnavi_fdmap_widget_tmc_portrait, this);
		btn_tmc = (ViewGroup)findViewById(R.id.btn_map_my_tmc);
		icon_tmc	= (Button)findViewById(R.id.icon_tmc);
		btn_tmc.setClickable(false);
	}
	
	/**
	 * true selects the _01 drawable and false the _02 one; icon_tmc must have been found during
	 * init.
	 */
	public void updateBtnTmcState(boolean isTmcdata){
		icon_tmc.setBackgroundResource(isTmcdata ? R.drawable.fdnavi_ic_map_traffic_light_01 : R.drawable.fdnavi_ic_map_traffic_light_02);
	}

}
