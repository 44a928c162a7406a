/*
 * Map popup bubble for distance measuring. It shows a text label and a delete button anchored at a
 * world coordinate. The constructors build a themed ViaPointPopView, attach it hidden, and the
 * full constructor sets the popup type. draw() invalidates the view and shows it only when the
 * popup is flagged visible. onDraw converts lon/lat to screen coordinates and sets margins so the
 * bubble is centered on the point, with its bottom edge at the point. The click listener is wired
 * to the delete button.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class DistancePopView extends MyPopupView {
	public Context context;

	public DistancePopView(Context context) {
		super();
		this.context = context;
		// 添加View
		final ViaPointPopView customPopView = new ViaPointPopView(context, null);
		setmView(customPopView);
		customPopView.setVisibility(View.INVISIBLE);
	}

	public DistancePopView(Context context, int lon, int lat, View.OnClickListener onClickListener) {
		super();
		this.context = context;
		// 添加View
		final ViaPointPopView customPopView = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);

		this.setLon(lon);
		this.setLat(lat);
		setmView(customPopView);
		// 测距气泡类型
		setmType(7);
		customPopView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void draw() {
		super.draw();
		mView.invalidate();
		// Shows the view only when the popup is marked visible and is still hidden. A view that
		// was made GONE stays GONE.
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public void setName(String name) {
		((ViaPointPopView) mView).setPoiName(name);
	}

	public class ViaPointPopView extends LinearLayout {

		public LinearLayout linearLayout;
		public TextView tv_poi_name;
		public ImageButton tv_delete_btn;
		public View.OnClickListener onClickListener;

		public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			// The listener must be assigned before initView, because initView hands it to the
			// delete button.
			this.onClickListener = onClickListener;
			initView(context);
			setWillNotDraw(false);
		}

		private void initView(Context context) {
			// 加载POI气泡的布局文件
			Context skinContext = NaviSkinManager.getInstance().getThemeContext(context);
			linearLayout = (LinearLayout) LayoutInflater.from(skinContext).inflate(
					R.layout.fdnavi_measuring_distance_pop_view, this, true);
			tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
			tv_delete_btn = (ImageButton) findViewById(R.id.tv_delete_btn);
			tv_delete_btn.setOnClickListener(onClickListener);
			// Starts with an empty label until setPoiName is called.
			tv_poi_name.setText("");
		}

		@Override
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// Unlike the common bubble, the listener is attached to the delete button, so clicks
			// reach it from that button.
			tv_delete_btn.setOnClickListener(onClickListener);
		}

		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (lon != 0 && lat != 0) {
				int height = getMeasuredHeight();
				int width = getMeasuredWidth();
				measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
				PointF currentPoint = MapManager.getInstance().getMapRenderer()
						.world2screen(new Point(lon, lat));
				// With zero offset the bubble's bottom edge sits on the point. For example, y=800
				// and height=100 gives a top margin of 700, and x=500 with width 200 gives left
				// 400.
				int poiHeight = 0;
				ViewGroup.LayoutParams params = getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
					p.setMargins((int) currentPoint.x - width / 2, (int) currentPoint.y + poiHeight - height, -1000, -1000);
					setLayoutParams(p);
				} else if (params instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
					p.setMargins((int) currentPoint.x - width / 2, (int) currentPoint.y + poiHeight - height, -1000, -1000);
					setLayoutParams(p);
				}
			}
		}

		public void setPoiName(String name) {
			tv_poi_name.setText(name);
		}
	}
}
