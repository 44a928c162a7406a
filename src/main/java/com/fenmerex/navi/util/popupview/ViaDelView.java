/*
 * Shows a map bubble for an existing via point with its name and a single delete button. The inner
 * ViaPointPopView inflates its layout through the skin manager's theme context. It then sets the
 * button's icon and its "删除" label in code, and setName replaces the placeholder text. Each draw
 * pass re-places the bubble above its point by the same rule as the add bubble: its own height
 * plus MyPopupView.getPoiHeight.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 删除途经点气泡
 */
public class ViaDelView extends MyPopupView {
	public ViaDelView() {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), null);
		this.setmView(nameMaxSeverareaview);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}
	
	public ViaDelView(int lon, int lat, View.OnClickListener onClickListener) {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), onClickListener);
		this.setLon(lon);
		this.setLat(lat);
		this.setmView(nameMaxSeverareaview);
		this.setmType(1);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}
	@Override
	public void draw() {
		super.draw();
		mView.invalidate();
		// Only an INVISIBLE view is revealed; a view set GONE stays hidden.
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}
	public void setName(String name) {
		((ViaPointPopView) mView).setPoiName(name);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}

	public class ViaPointPopView extends LinearLayout {
		public LinearLayout linearLayout;
        public TextView tv_poi_name;
        public ImageView iv_via_icon;
        public TextView txt_via;
        public LinearLayout btn_via;
		public View.OnClickListener onClickListener;

		public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			// Assigned before initView, which attaches it to btn_via.
			this.onClickListener = onClickListener;
			initView(context);
			this.setWillNotDraw(false);
		}


		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}


		private void initView(Context context) {
			// The inflater is built from the context returned by the skin manager rather than the
			// plain one, so the layout's resources are resolved against that context.
			Context themeContext = NaviSkinManager.getInstance().getThemeContext(context);
			LayoutInflater inflater = LayoutInflater.from(themeContext);
			linearLayout = (LinearLayout) inflater.inflate(
					R.layout.fdnavi_via_point_pop_view, this, true);
			tv_poi_name = (TextView) this.findViewById(R.id.tv_poi_name);
			btn_via = (LinearLayout) this.findViewById(R.id.btn_via);
			iv_via_icon = (ImageView) this.findViewById(R.id.iv_via_icon);
			txt_via = (TextView) this.findViewById(R.id.txt_via);
			btn_via.setOnClickListener(onClickListener);
            tv_poi_name.setText("地址解析中...");

			// Set after inflation, so the icon and label override whatever the layout declares for
			// the button.
			iv_via_icon.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
			txt_via.setText("删除");
		}

		public void setPoiName(String name) {
			// Unlike the add bubble, no width cap is applied to the name here.
			tv_poi_name.setText(name);
		}
		@Override
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// Only btn_via receives clicks through this listener.
			btn_via.setOnClickListener(onClickListener);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// A zero lon or lat skips placement and keeps the previous layout params.
			if (lon != 0 && lat != 0) {
				int measuredHeight = linearLayout.getMeasuredHeight();
				int measuredWidth = linearLayout.getMeasuredWidth();
				this.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));

				PointF goal = MapManager.getInstance().getMapRenderer()
						.world2screen(new Point(lon, lat));
				int poiHeight = MyPopupView.getPoiHeight();
				// With screen y 600, a POI height of 50 and a bubble 100 px tall, the top margin
				// is 450.
				int top = (int) (goal.y) - poiHeight
						- measuredHeight;

				ViewGroup.LayoutParams params = this.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					MarginLayoutParams margin = (RelativeLayout.LayoutParams) params;
					// Centres horizontally: a bubble 200 px wide at screen x 400 gets a left
					// margin of 300.
					margin.setMargins((int) (goal.x) - measuredWidth / 2, top,
							-1000, -1000); // 气泡的x,y坐标
					setLayoutParams(margin);
				} else if (params instanceof LinearLayout.LayoutParams) {
					MarginLayoutParams margin = (LinearLayout.LayoutParams) params;
					margin.setMargins((int) (goal.x) - measuredWidth / 2, top,
							-1000, -1000); // 气泡的x,y坐标
					setLayoutParams(margin);
				}
				
			}

		}
	}

}
