/*
 * Map popup bubble that shows a POI name above a world coordinate. Its inner view repositions
 * itself on each draw. The constructors build a CommonPopView, attach it as the popup's view and
 * hide it until draw() makes it visible. During onDraw the stored lon/lat is converted to screen
 * coordinates through the map renderer. Layout margins are then set so the bubble is centered
 * horizontally and sits above the POI icon, whose height depends on screen density.
 */
package com.fenmerex.navi.util.popupview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;

public class CommonInfoView extends MyPopupView {
	public Context context;
	public CommonInfoView(Context context) {
		super();
		this.context = context;
		// 添加View
		final CommonPopView customPopView = new CommonPopView(context, null);
		// Starts invisible so the bubble is not shown before draw() runs and positions it.
		setmView(customPopView);
		customPopView.setVisibility(View.INVISIBLE);
	}

	public CommonInfoView(Context context, int lon, int lat, View.OnClickListener onClickListener) {
		super();
		this.context = context;
		// 添加View
		final CommonPopView customPopView = new CommonPopView(context, onClickListener);
		
		this.setLon(lon);
		this.setLat(lat);
		setmView(customPopView);
		customPopView.setVisibility(View.INVISIBLE);
	}

	public void setName(String name){
	    ((CommonPopView) mView).setName(name);
	}
	
	@Override
	public void draw() {
		super.draw();
		// Invalidating triggers CommonPopView.onDraw, which recalculates the margins from the
		// current map position before the bubble is made visible.
		this.mView.invalidate();
		mView.setVisibility(View.VISIBLE);
	}
	
	
	public int getPoiIconHeight() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Maps density to a pixel offset: up to 160 gives 70, up to 240 gives 109, 241 to 320
			// gives 137, and above 320 gives 195. If context is not an Activity, the cast throws
			// and 0 is returned.
			int density = dm.densityDpi;
			if (density <= 160) {
				return 70;
			} else if (density <= 240) {
				return 109;
			} else if (density > 320) {
				return 195;
			} else {
				return 137;
			}
		} catch (Exception e) {
			return 0;
		}
	}
	
	
	public class CommonPopView extends LinearLayout {
		public LinearLayout linearLayout;
		public TextView tv_poi_name;
		public View.OnClickListener onClickListener;
		
		public CommonPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			this.onClickListener = onClickListener;
			initView(context);
			this.setWillNotDraw(false);
		}
		
		private void initView(Context context) {
			// 加载POI气泡的布局文件
			linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.fdnavi_common_info_pop_view, this, true);
			tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
		}
		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}
		
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Positioning is skipped when either coordinate is 0, leaving the last margins in
			// place.
			if (lon != 0 && lat != 0) {
				int height = this.getMeasuredHeight();
				int width = this.getMeasuredWidth();
				// Re-measures at exactly the current measured size, so width and height stay fixed
				// while the margins are recomputed.
				measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
				PointF currentPoint = MapManager
						.getInstance().getMapRenderer()
						.world2screen(new Point(lon, lat));
				int poiHeight = getPoiIconHeight();
				ViewGroup.LayoutParams params = getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
					// The left margin centers the bubble on the point's x. The top margin puts its
					// bottom edge poiHeight pixels above the point. Example: x=500, y=800,
					// width=200, height=100, poiHeight=137 gives left 400 and top 563.
					p.setMargins((int) currentPoint.x - width / 2, (int) currentPoint.y - poiHeight - height,-1000, -1000);
					// Reassigning the layout params requests a new layout, so the bubble follows
					// map movement across draws.
					setLayoutParams(p);
				} else if (params instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
					p.setMargins((int) currentPoint.x - width / 2, (int) currentPoint.y - poiHeight - height, -1000, -1000);
					setLayoutParams(p);
				}
			}
		}

		public void setName(String name) {
			tv_poi_name.setText(name);
		}
		
		@Override
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}
	}
	
	public void setOnClickListener(final View.OnClickListener onClickListener) {
		  // Delegates to the inner view, so for CommonPopView the listener is only stored, not
		  // wired to clicks.
		  this.mView.setOnClickListener(onClickListener);
	}
}
