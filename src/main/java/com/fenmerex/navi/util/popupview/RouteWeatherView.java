/*
 * Shows a map bubble with the city name, a weather icon and a weather text for one point on a
 * route, all read from a RouteWeatherIconOverlay. The outer popup holds the map coordinates and
 * the overlay. The inner ViaPointPopView is a non-static inner class, so it reads both directly
 * when it fills its views and when it positions itself. Callers build it with a point and an
 * overlay and call initWeather to fill the views; each draw pass then repositions the bubble and
 * reveals it.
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

import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 路线天气气泡
 */
public class RouteWeatherView extends MyPopupView {
	public RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay;

	public RouteWeatherView() {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), null);
		this.setmView(nameMaxSeverareaview);
		// The bubble starts hidden and stays that way until draw reveals it after the visibility
		// flag is set.
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
	}

	public RouteWeatherView(Point point,
			RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay,
			View.OnClickListener onClickListener) {
		ViaPointPopView nameMaxSeverareaview = new ViaPointPopView(
				GlobalUtil.getMainActivity(), onClickListener);
		// The point's x is used as longitude and its y as latitude; onDraw converts this pair back
		// to screen pixels.
		this.setLon(point.x);
		this.setLat(point.y);
		this.setmView(nameMaxSeverareaview);
		this.setmType(5);
		nameMaxSeverareaview.setVisibility(View.INVISIBLE);
		this.routeWeatherIconOverlay = routeWeatherIconOverlay;
	}
	@Override
	public void draw() {
		super.draw();
		// Invalidating makes onDraw run again, and onDraw is where the bubble's screen position is
		// recomputed from its map coordinates.
		mView.invalidate();
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public RouteOverlayManager.RouteWeatherIconOverlay getRouteWeatherIconOverlay() {
		return routeWeatherIconOverlay;
	}

	public void initWeather() {
		((ViaPointPopView) mView).initWeather();
	}
	
	public void setImage() {
		((ViaPointPopView) mView).setImage();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}


	public void setRouteWeatherIconOverlay(
			RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay) {
		this.routeWeatherIconOverlay = routeWeatherIconOverlay;
	}

	public void showRouteWeather(){
		// With no overlay attached this does nothing; otherwise the overlay is flagged as shown
		// before the manager gets it.
		if(routeWeatherIconOverlay != null){
			routeWeatherIconOverlay.setbShow(true);
			RouteOverlayManager.getInstance().showRouteWeather(routeWeatherIconOverlay);
		}
	}

	public class ViaPointPopView extends LinearLayout {
		public LinearLayout linearLayout;
		public ImageView iv_weather;

		public TextView tv_city;
		public TextView tv_weather;
		public View.OnClickListener onClickListener;

		public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
			super(context);
			// The constructor only stores the listener; it reaches the bubble only through
			// setOnClickListener.
			this.onClickListener = onClickListener;
			initView(context);
			// ViewGroups skip onDraw by default; clearing this flag makes onDraw run, and onDraw
			// does the positioning.
			this.setWillNotDraw(false);

		}


		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}


		private void initView(Context context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// With attachToRoot true, inflate returns the root, so linearLayout is this view
			// itself and its measured size is the bubble's own size.
			linearLayout = (LinearLayout) inflater.inflate(
					R.layout.fdnavi_route_weather_pop_view, this, true);
			tv_city = (TextView) this.findViewById(R.id.tv_city);
			tv_weather = (TextView) this.findViewById(R.id.tv_weather);
			iv_weather = (ImageView) this.findViewById(R.id.iv_weather);

		}

		public void initWeather() {
			// The overlay must already be set. The views are filled only when both the origin and
			// its info are present; otherwise they keep their previous content.
			if (routeWeatherIconOverlay.getOrigin() != null) {
				WeatherHelper.SCity sCity = routeWeatherIconOverlay.getOrigin();
				if(sCity.info != null){
					tv_city.setText(sCity.info.cityname);
					iv_weather.setImageResource(WeatherHelper.getWeatherIcon_Blue(routeWeatherIconOverlay.weatherStatus, routeWeatherIconOverlay.bDay));
					tv_weather.setText(
							"途经时" + WeatherController.getInstance().getWeatherStatus2String(routeWeatherIconOverlay.weatherStatus));
				}

			}
		}

		public void setImage() {

		}
		@Override
		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// The listener is set on the whole bubble, not on a single child.
			super.setOnClickListener(onClickListener);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// lon and lat belong to the enclosing popup. A zero in either skips positioning and
			// leaves the last layout params in place.
			if (lon != 0 && lat != 0) {
				int measuredHeight = linearLayout.getMeasuredHeight();
				int measuredWidth = linearLayout.getMeasuredWidth();
				// Re-measuring at the current size with EXACTLY holds the size fixed while the
				// margins move the view.
				this.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));

				PointF goal = MapManager.getInstance().getMapRenderer().world2screen(
						new Point(lon, lat));
				// The bubble's bottom sits above the point by an extra 63/197 of its height.
				// Integer math multiplies first, so a 100 px bubble at screen y 500 gives 500 -
				// 100 - 6300/197 = 500 - 100 - 31 = 369.
				int top = (int) (goal.y) + 0 - measuredHeight - measuredHeight * 63/ 197;

				ViewGroup.LayoutParams params = this.getLayoutParams();
						
				// Position is set only through margins, so the params must be RelativeLayout or
				// LinearLayout params; with any other type the bubble stays where it was.
				if (params instanceof RelativeLayout.LayoutParams) {
					MarginLayoutParams margin = (RelativeLayout.LayoutParams) params;
					margin.setMargins((int) (goal.x) - 1 * measuredWidth / 2,
							top, -1000, -1000); // 气泡的x,y坐标
					setLayoutParams(margin);
				} else if (params instanceof LinearLayout.LayoutParams) {
					MarginLayoutParams margin = (LinearLayout.LayoutParams) params;
					margin.setMargins((int) (goal.x) - 1 * measuredWidth / 2,
							top, -1000, -1000); // 气泡的x,y坐标
					setLayoutParams(margin);
				}

			}

		}
	}

}
