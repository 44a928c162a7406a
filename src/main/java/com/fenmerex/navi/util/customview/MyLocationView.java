/*
 * Map button that shows the vehicle lock state. init inflates the layout and loads the drawables
 * once, and setMode swaps the button background between the lock and unlock images.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;
import com.norrifen.zhnavimanager.map.ZHLockMode;

/**
 * 锁车按钮
 */
public class MyLocationView extends RelativeLayout {

	public Button btn_location;
	public Drawable drawable_lock;
	public Drawable drawable_unlock;
	public Drawable drawable_compass;

	public MyLocationView(Context context) {
		super(context);
		init(context);
	}

	public MyLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.fdnavi_fdmap_widget_location_portrait, this);
		btn_location = (Button) findViewById(R.id.btn_map_my_location);

		// The inner button is made non-clickable while this layout is made clickable, so taps
		// reach click listeners set on MyLocationView instead of being consumed by the button.
		btn_location.setClickable(false);
		Resources resources = getContext().getResources();
		// 锁车按钮
		drawable_lock = resources
				.getDrawable(R.drawable.fdnavi_fdmap_btn_location_portrait);
		// 非锁车
		drawable_unlock = resources
				.getDrawable(R.drawable.fdnavi_fdmap_btn_location2_portrait);
		// 指南针
		drawable_compass = resources
				.getDrawable(R.drawable.fdnavi_fdmap_btn_map_3d_bule_portrait);
		
		setClickable(true);

	}

	/**
	 * A null drawable leaves the current background unchanged.
	 */
	private void setDrawable(Drawable d) {
		if (d == null) {
			return;
		}
		btn_location.setBackgroundDrawable(d);
	}

	/**
	 * Only ZHLockMode.LOCK picks the lock image; every other mode, including null, shows the
	 * unlock image.
	 */
	public void setMode(ZHLockMode mode) {
		Drawable drawable = null;
		if (mode == ZHLockMode.LOCK) {
			drawable = drawable_lock;
		} else {
			drawable = drawable_unlock;
		}

		setDrawable(drawable);

	}
}
