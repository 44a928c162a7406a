/*
 * Shows a map bubble for one trip destination circle, labelled with a place name and a footprint
 * count. The outer popup keeps the map coordinates and the TripDestCircleInfo. The non-static
 * inner ViaPointPopView reads that info to build its label in initTripDest, and reads the
 * coordinates in onDraw to place itself above the point. setTripDestCircleInfo must come before
 * initTripDest; if no info is set, initTripDest returns without changing the label. Clicks are
 * handled only by the lin_pop child.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.tripplan.TripDestCircleInfo;

/**
 * 行程目的地气泡
 */
public class TripDestView extends MyPopupView {
	public TripDestCircleInfo tripDestCircleInfo;

	public TripDestView() {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), null);
		this.setmView(nameMaxSeverareaview);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}

	public TripDestView(Point point, TripDestCircleInfo tripDestCircleInfo,
			View.OnClickListener onClickListener) {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), onClickListener);
		this.setLon(point.x);
		this.setLat(point.y);
		this.setmView(nameMaxSeverareaview);
		this.setmType(6);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
		this.tripDestCircleInfo = tripDestCircleInfo;
	}
	@Override
	public void draw() {
		super.draw();
		mView.invalidate();
		// Testing != VISIBLE reveals a view that was set GONE as well as one that is INVISIBLE.
		if (bVisible && mView.getVisibility() != View.VISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public void initTripDest() {
		((ViaPointPopView) mView).initTripDest();
	}
	
	public void setImage() {
		((ViaPointPopView) mView).setImage();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}

	public void setTripDestCircleInfo(TripDestCircleInfo tripDestCircleInfo) {
		this.tripDestCircleInfo = tripDestCircleInfo;
	}

	public class ViaPointPopView extends LinearLayout {
		public LinearLayout linearLayout;
		public ViewGroup lin_pop;
		public TextView tv_info;
		public View.OnClickListener onClickListener;

		public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			// Stored before initView, but it only takes effect through setOnClickListener, which
			// attaches it to lin_pop.
			this.onClickListener = onClickListener;
			initView(context);
			this.setWillNotDraw(false);

		}

		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}

		private void initView(Context context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			linearLayout = (LinearLayout) inflater.inflate(
					R.layout.fdnavi_trip_dest_pop_view, this, true);
			tv_info = (TextView) this.findViewById(R.id.tv_info);
			lin_pop = (ViewGroup) this.findViewById(R.id.lin_pop);
		}

		public void initTripDest() {
			if (tripDestCircleInfo == null) {
				return;
			}
			String firstPoiRoadName = tripDestCircleInfo.getRoadNameKey();
			// With no road name, the label falls back to the name of the city that contains the
			// circle centre.
			if (TextUtils.isEmpty(firstPoiRoadName)) {
				// 可能是行政区域名称气泡
				Point point = new Point(tripDestCircleInfo.getCircleCenter_lon(),
						tripDestCircleInfo.getCircleCenter_lat());

				String name = "";
				try {
					// If no city exists at the point, the exception is logged and the name stays
					// empty, giving a label such as ":3个足迹".
					name = CityManager.getInstance().getCityObjByPoint(point)
							.getName();
				} catch (CityManager.CityNoExistException e) {
					e.printStackTrace();
				}
				tv_info.setText(name + ":" + tripDestCircleInfo.getDestNum() + "个足迹");
				return;
			}
			String name = firstPoiRoadName;
			try {
				// Everything up to and including the first 市 is dropped, so "北京市朝阳路" becomes
				// "朝阳路". If 市 is the last character, the name becomes empty.
				if (firstPoiRoadName.contains("市")) {
					name = firstPoiRoadName.substring(firstPoiRoadName
							.indexOf("市") + 1);
				}
			} catch (Exception e) {
				// 出错时沿用原始路名
			} finally {
				// The finally block sets the label on every path of the road-name branch. A name
				// longer than 6 characters is cut to its first 6 plus "...". An empty name skips
				// the cut, and the label then starts with " : ".
				if (!TextUtils.isEmpty(name)) {
					if (name.length() > 6 ) {
						name = name.substring(0, 6) + "...";
					} 
				}
				tv_info.setText(name + " : "
						+ tripDestCircleInfo.getDestNum() + "个足迹");
			}
			
			
		}
		public void setImage() {
			
		}
		@Override
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// Only lin_pop gets the listener, so taps elsewhere in the bubble do not reach it.
			lin_pop.setOnClickListener(onClickListener);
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
				// The bubble's bottom sits 40 px above the point: at screen y 500, a bubble 80 px
				// tall gets a top margin of 380.
				int top = (int) (goal.y) - 40 - measuredHeight;

				ViewGroup.LayoutParams params = this.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					MarginLayoutParams margin = (RelativeLayout.LayoutParams) params;
					// Centres the bubble horizontally: a bubble 120 px wide at screen x 300 gets a
					// left margin of 240.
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
