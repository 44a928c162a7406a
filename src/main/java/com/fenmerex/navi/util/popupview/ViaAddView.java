/*
 * Shows a map bubble for a tapped location with its name and two buttons, btn_via and btn_end,
 * which share one click listener. The outer popup keeps the coordinates and an optional Poi. The
 * inner ViaPointPopView shows a placeholder name until setName supplies the real one. At that
 * point the name's width is capped so the buttons still fit within the screen width. On each draw
 * pass the bubble is re-placed above its point, lifted by its own height plus
 * MyPopupView.getPoiHeight.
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
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

/**
 * 添加途经点气泡
 */
public class ViaAddView extends MyPopupView {
	/**
	 * Held for callers through getPoi and setPoi; the bubble's own views never read it.
	 */
	public Poi poi;

	public ViaAddView() {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), null);
		this.setmView(nameMaxSeverareaview);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}

	public ViaAddView(int lon, int lat, View.OnClickListener onClickListener) {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), onClickListener);
		this.setLon(lon);
		this.setLat(lat);
		this.setmView(nameMaxSeverareaview);
		this.setmType(0);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void draw() {
		super.draw();
		mView.invalidate();
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public Poi getPoi() {
		return poi;
	}

	public void setImage() {
		((ViaPointPopView) mView).setImage();
	}

	public void setName(String name) {
		((ViaPointPopView) mView).setName(name);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public class ViaPointPopView extends LinearLayout {
		public LinearLayout linearLayout;
		public TextView tv_poi_name;
		public LinearLayout lin_btns;
		public LinearLayout btn_via;
		public LinearLayout btn_end;
        public ImageView iv_via_icon;
        public ImageView iv_end_icon;
		public View.OnClickListener onClickListener;

		public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			// Must be assigned before initView, which attaches it to both buttons; assigning it
			// afterwards would leave the buttons with a null listener.
			this.onClickListener = onClickListener;
			initView(context);
			this.setWillNotDraw(false);

		}

		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}

		private void initView(Context context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// With attachToRoot true, inflate returns this view, so linearLayout is the bubble
			// itself.
			linearLayout = (LinearLayout) inflater.inflate(
					R.layout.fdnavi_via_add_point_pop_view, this, true);
			tv_poi_name = (TextView) this.findViewById(R.id.tv_poi_name);
			lin_btns = (LinearLayout) this.findViewById(R.id.lin_btns);
			btn_via = (LinearLayout) this.findViewById(R.id.btn_via);
			btn_end = (LinearLayout) this.findViewById(R.id.btn_end);
            iv_via_icon = (ImageView) this.findViewById(R.id.iv_via_icon);
            iv_end_icon = (ImageView) this.findViewById(R.id.iv_end_icon);
			btn_via.setOnClickListener(onClickListener);
			btn_end.setOnClickListener(onClickListener);
            // Placeholder text shown until setName is called.
            tv_poi_name.setText("地址解析中...");
		}
		public void setImage() {
		}

		public void setName(String name) {
			tv_poi_name.setText(name);
			// The name and the button row are both measured with UNSPECIFIED specs to get their
			// natural, unconstrained widths.
			int viewWidth = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int viewHeight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            tv_poi_name.measure(viewWidth, viewHeight);
            int nameWidth = tv_poi_name.getMeasuredWidth();
            viewWidth = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            viewHeight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            lin_btns.measure(viewWidth, viewHeight);
            int btnWidth = lin_btns.getMeasuredWidth();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // The name gets the screen width minus the buttons and a fixed gap. On a 1080 px
            // screen with 400 px of buttons and a 135 px gap, the limit is 545 px, so a 700 px
            // name is capped at 545.
            int maxWidth = screenWidth - btnWidth - LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_45);
            // 名称过长时限制宽度，给按钮留出空间
            if (nameWidth > maxWidth) {
                // Inside this LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams,
                // so tv_poi_name's params must be of that type or this cast fails.
                LayoutParams layoutParams = (LayoutParams) tv_poi_name.getLayoutParams();
                layoutParams.width = maxWidth;
                // Nothing here resets this width, so it stays in effect for names set later.
                tv_poi_name.setLayoutParams(layoutParams);
            }

		}

		@Override
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// Both buttons get the same listener, which receives the clicked view and must tell
			// the two buttons apart from it.
			btn_via.setOnClickListener(onClickListener);
			btn_end.setOnClickListener(onClickListener);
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
				// The top margin is y minus the POI height minus the bubble height: with y 600, a
				// POI height of 50 and a bubble 120 px tall, the top margin is 430.
				int top = (int) (goal.y) - poiHeight
						- measuredHeight;

				ViewGroup.LayoutParams params = this.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					MarginLayoutParams margin = (RelativeLayout.LayoutParams) params;
					// The left margin is the point's x minus half the bubble width, which centres
					// the bubble on the point.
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
