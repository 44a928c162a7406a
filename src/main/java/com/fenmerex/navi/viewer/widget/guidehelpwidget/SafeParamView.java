/*
 * Inflates the safe-routing help panel into itself, then fills five weight labels and a notice
 * text from the TruckPolicy limits. This happens once, during construction, and every constructor
 * runs the same init.
 */
package com.fenmerex.navi.viewer.widget.guidehelpwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.ellaza.android.mapbarmap.R;

public class SafeParamView extends RelativeLayout {

	public Context mContext;

	public TextView[] txtViews;

	public SafeParamView(Context ctx) {
		super(ctx);
		init(ctx);
	}

	public SafeParamView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx);
	}

	public SafeParamView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		init(ctx);
	}

	private void init(Context ctx) {
		this.mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.fdnavi_fdroute_safe_help,
				this, true);
		txtViews = new TextView[5];
		txtViews[0] = findViewById(R.id.txt_alex2);
		txtViews[1] = findViewById(R.id.txt_alex3);
		txtViews[2] = findViewById(R.id.txt_alex4);
		txtViews[3] = findViewById(R.id.txt_alex5);
		txtViews[4] = findViewById(R.id.txt_alex6);

		TextView tip = findViewById(R.id.txt_tip);
		for (int i = 0; i < txtViews.length; i++) {
			if(txtViews[i] != null){
				// Label i shows the limit for key i + 2, so the five views cover keys 2 to 6 in
				// tonnes; a view missing from the layout is skipped.
				txtViews[i].setText(TruckPolicy.getInstance().getLimit(i + 2) + "吨");
			}
		}
		// The notice embeds the limit for key 6, read when the view is built.
		tip.setText("新增安全算路功能，严格规避高速路段的限行；\n\n"
				+ "根据《交通运输部办公厅关于加快推进高速公路入口称重检测工作的通知》"
				+ "要求，2019年12月16日起，全国统一实施入口拒超，货车最大总质量限定为"
				+ TruckPolicy.getInstance().getLimit(6)
				+ "吨，所有车型以行驶证为准，与行驶证相冲突的，从行驶证核定值。");

	}
}
