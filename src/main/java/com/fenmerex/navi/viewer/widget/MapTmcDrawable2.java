/*
 * Draws a vertical traffic bar for a route. It takes TMC sections from a RouteBase, turns each
 * section's pixel value into a fraction of the bar, and paints the sections from the bottom up. On
 * top it draws a fill for the part already driven, a white outline and, if enabled, a car marker.
 * The constructor registers listeners with NaviRouteManager and NaviManager: TMC updates and route
 * or reroute completion re-query the sections, while navigation data changes recompute
 * drivingProgress. queryData sets mTmcsection, ends and isTmcStatus together, and draw depends on
 * ends being filled whenever mTmcsection is non-null.
 */
package com.fenmerex.navi.viewer.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.TmcSections;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapTmcDrawable2 extends Drawable {
	int iconWidth = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
			R.dimen.fdnavi_map_tmc_drawable_car_icon_width);
	int iconHeight = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
			R.dimen.fdnavi_map_tmc_drawable_car_icon_height);

	int lineWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tmc_drawable_line_width);
	int moveTop = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
			R.dimen.fdnavi_map_tmc_drawable_car_icon_margin_top);

	int strokeWidth = 3;
	private String TAG = "MapTmcDrawable";
	private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
	/**
	 * Fraction of the route already driven. setDrivingProgress adds 0.03 and caps the result at
	 * 1.0, and the initial value matches that offset.
	 */
	private double drivingProgress = 0.03;
	private boolean isCarShow = false;
	private TmcSections mTmcsection;
	private boolean isHorizontal = true;

	private int height = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
			R.dimen.fdnavi_guide_map_view_route_line_height_p);
	/**
	 * Passed to getTmcSections as the pixel length of the bar; height is the fallback bar height
	 * when the bounds have zero height.
	 */
	private int width = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
			R.dimen.fdnavi_guide_map_view_route_line_width_p);

	/**
	 * 重新算路监听
	 */
	private RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();
	/**
	 * 算路监听
	 */
	private RouteEventInfoListener routeListener = new RouteEventInfoListener();
	private RouteBase routeBase;

	private Drawable carDrawable;
	private Drawable vCarDrawable;
	private boolean isTmcStatus;
	/**
	 * Reads the routeBase field when it fires, so after updateRouteBase it re-queries the new
	 * route.
	 */
	private Listener.SuccinctListener tmpUpdateListener = new Listener.SuccinctListener() {

		@Override
		public void onEvent() {
		    update(routeBase);
		}
	};

	/**
	 * tmc状态
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface TMCState {
	}

	private class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {

		@Override
		public void onEvent(RouteEventInfo data) {

			if (data.getEvent() == RouteEventType.COMPLETE) {
				// Both registered instances pass this check, so a finished route and a finished
				// reroute are handled the same way.
				if (this == routeListenerAuto || this == routeListener) {
					// Uses the controller's current route rather than the event data, and turns
					// TMC colors on; a null route info is ignored.
					RouteInfo routeInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
					if (routeInfo != null) {
						RouteBase routeBase = routeInfo.getRouteBase();
						updateRouteBase(routeBase, true);
					}
				}

			}
		}

	}

	private class NaviDataChangeListener implements Listener.GenericListener<NaviDataChangeEventInfo> {
		@Override
		public void onEvent(NaviDataChangeEventInfo data) {
			final NaviDataChangeEventInfo info = data;
			int totalDistance = info.getCurrentRoadTotalDistance();
			// Returning early on zero keeps the double division from giving NaN or an infinite
			// progress.
			if (totalDistance == 0)
				return;
			// Example: a total of 10000 with 2500 left to the end gives 0.75, which
			// setDrivingProgress stores as 0.78.
			drivingProgress = ((double) (totalDistance - info.getDistanceToEnd())) / totalDistance;
			setDrivingProgress(drivingProgress);
		}
	}

	public MapTmcDrawable2(RouteBase routeBase, boolean isShow) {
		this.routeBase = routeBase;
		this.isCarShow = isShow;
		carDrawable = GlobalUtil.getContext().getResources().getDrawable(
					R.drawable.fdnavi_ic_navi_map_tmc_car);
		vCarDrawable = GlobalUtil.getContext().getResources().getDrawable(
					R.drawable.fdnavi_bg_map_traffic_bar2_portrait);


		// Listeners are registered first, then update and updateProcess fill in the sections and
		// progress so the first draw has data.
		NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener,routeBase);
		NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
		NaviManager.getInstance().addRouteListener(routeListener);
		NaviManager.getInstance().addRerouteListener(routeListenerAuto);

		update(routeBase);
		updateProcess();

	}

	/**
	 * ends[i] is pixels[i] divided by the last pixels value, so the last entry is 1.0. For
	 * example, pixels {40,100,200} gives {0.2,0.5,1.0}.
	 */
	public float[] ends;

	/**
	 * 计算百分比
	 */
	private void calPercent() {
		if (ends != null && mTmcsection != null && mTmcsection.length > 0) {
			int lengthMeter = mTmcsection.pixels[mTmcsection.length - 1];
			for (int i = 0; i < ends.length; i++) {
				ends[i] = (float) mTmcsection.pixels[i] / lengthMeter;
			}
		    }
	}

	/**
	 * 获取指定tmc状态的百分比
	 * 
	 * @param tmctype tmc的状态所对应值,另外两个特殊值，0和5，这两个值表示没有tmc状态
	 */
	public int getTMCStatePercentage(int tmctype) {

		if (mTmcsection != null && mTmcsection.length > 0) {
			boolean unknown = tmctype == 0 || tmctype == 5;
			int[] states = mTmcsection.states;
			int[] pixels = mTmcsection.pixels;
			int totalEml = 0;
			int stateEml = 0;
			// Loops over states.length and reads pixels at the same index, so pixels must be at
			// least as long as states.
			for (int i = 0, count = states.length; i < count; i++) {
				totalEml += pixels[i];// 统计总路程
				if (unknown) {
					if (states[i] == 5 || states[i] == 0) {
						stateEml += pixels[i];// 统计无tmc状态的路程
					}
				} else {
					if (tmctype == states[i]) {
						stateEml += pixels[i];// 统计此状态下的路程
					}
				}
			}
			if (totalEml == 0)
				return 0;
			return (stateEml * 100) / (totalEml);
		}
		return 0;

	}

	/**
	 * 判断路线是否有tmc数据
	 * 
	 * @return 是否有数据
	 */
	public boolean hasTmcStatus() {
		return isTmcStatus;
	}

	/**
	 * 判断路况数据是否全部无效
	 */
	private boolean isAllDataInvalid(TmcSections sections) {
		// Only states 1, 2 and 3 count as valid. A route whose states are all 0, 4, 5 or anything
		// else is treated as having no data.
		final int length = sections.states.length;
		for (int i = 0; i < length; i++) {
			if (sections.states[i] == 1 || sections.states[i] == 2 || sections.states[i] == 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 从路径上查询路况信息
	 */
	private void queryData(RouteBase path) {
		TmcSections sections = null;//获取路径的路况信息
		if (path != null) {
			sections = path.getTmcSections(width);//获取tmc数据
			// Any of these conditions clears sections, so the else branch below resets ends and
			// isTmcStatus as well.
			if(sections == null || sections.length <=0
					|| sections.states.length <= 0
					|| sections.pixels.length <= 0
					|| isAllDataInvalid(sections)){
				// 数据无效时不显示tmc
				sections = null;
			}
		}
		mTmcsection = sections;
		if(sections != null){
			Log.e("ztt" , sections.toString());
		    isTmcStatus = true;
			//计算路况
			if (mTmcsection.length > 0) {
				ends = new float[mTmcsection.length];
				calPercent();
			}
		}else {
			ends = null;
			isTmcStatus = false;
		}
	}
	/**
	 * 设置导航轨迹比例
	 */
	private void setDrivingProgress(double rt) {
		// Example: an input of 0.99 becomes 1.02 and is capped to 1.0.
		double drivingProgress = rt + 0.03;
		this.drivingProgress = drivingProgress > 1.0?1.0:drivingProgress;
		invalidateSelf();
	}
	/**
	 *重设mtcdrawable状态
	 */
	private void update(RouteBase path) {
        queryData(path);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mTmcsection == null) {
			return;
		}
		canvas.save();
		Rect bounds = getBounds();
		// top is the full bar height. mMoveUpY, set below, leaves half an icon at the bottom, and
		// sections and progress are scaled to that height.
		int top = bounds.height() == 0 ? height : bounds.height();
	
		// Centers the line inside the icon width. For example, an icon of 40 and a line of 10 give
		// start 15 and end 25.
		int start = (iconWidth - lineWidth) / 2;
		int end = start + lineWidth;
		int mMoveUpY = top - iconHeight/2;

		int radrix = lineWidth / 2;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Each rectangle runs from the bottom up to fraction times mMoveUpY. The longest, last
		// section is drawn first and earlier, shorter ones paint over its lower part, so each
		// section ends up showing as its own band. Example with ends {0.2,0.5,1.0} and mMoveUpY
		// 300: the heights drawn are 300, 150 and 60.
		for (int i = mTmcsection.length - 1; i >= 0; i--) {
			// Default color for any state other than 1 to 4, which includes 0 and 5.
			String color = "#ff0092FF";
			if (mTmcsection.states[i] == 1) {// 道路通畅
				color = "#ff01ba1f";
			} else if (mTmcsection.states[i] == 2) {// 道路缓行
				color = "#ffffba01";
			} else if (mTmcsection.states[i] == 3) {// 道路拥挤
				color = "#ffe31a1a";
			} else if (mTmcsection.states[i] == 4) {// 道路堵车
				color = "#ff701200";
			}
			paint.setColor(Color.parseColor(color));
            // Computes directly the same value calPercent would have stored.
            float fraction = ends.length == 0 ? (float)mTmcsection.pixels[i]
                    / mTmcsection.pixels[mTmcsection.pixels.length - 1] : ends[i];
            int height = (int) ( fraction * mMoveUpY);
            RectF rectFAll =null;
            // The topmost section gets a rounded cap over the upper half plus a plain rectangle
            // down to the bottom, so only the top end of the bar is rounded.
            if(i == mTmcsection.length -1){
				RectF rectFCurve = new RectF(start+strokeWidth, strokeWidth, end - strokeWidth, mMoveUpY/2);
				canvas.drawRoundRect(rectFCurve,  radrix,radrix, paint);
				rectFAll = new RectF(start+strokeWidth, mMoveUpY/2-10 , end- strokeWidth, mMoveUpY);

			}else {
				rectFAll = new RectF(start+strokeWidth, mMoveUpY-height, end -strokeWidth, mMoveUpY );
			}
			canvas.drawRect(rectFAll, paint);

		}
		paint.setColor(Color.parseColor("#596170"));
		{
			// The driven overlay grows upward from the bottom. Example: progress 0.5, mMoveUpY 300
			// and icon height 40 give an overlay top of 150 - 150 + 20... that is, 300 - 150 + 20
			// = 170.
			int height = (int) (drivingProgress * mMoveUpY);
			RectF rectFPointer = new RectF(start+strokeWidth, mMoveUpY - height + iconHeight/2, end - strokeWidth, top - strokeWidth);
			canvas.drawRoundRect(rectFPointer, radrix, radrix, paint);
			// Plain rectangle over the upper part of the overlay that squares off its rounded top
			// corners.
			RectF rectFAll = new RectF(start+strokeWidth, mMoveUpY - height + iconHeight/2,end - strokeWidth,
							mMoveUpY-height/2);
			canvas.drawRect(rectFAll, paint);
		}
		Paint paintBackground = new Paint();
		paintBackground.setStyle(Paint.Style.STROKE);
		paintBackground.setStrokeWidth(strokeWidth);
		// -0x1 is the ARGB int for opaque white.
		paintBackground.setColor(-0x1);
		paintBackground.setAntiAlias(true);
		RectF rectFAll = new RectF(start + strokeWidth, 0 + strokeWidth, end- strokeWidth, top - strokeWidth);
		canvas.drawRoundRect(rectFAll, radrix, radrix, paintBackground);

		if (isCarShow) {
		    // The car's top edge moves up as progress grows. It is clamped so the icon never
		    // reaches past the bottom of the bounds.
		    int carTop = (int) (mMoveUpY * (1 - drivingProgress)) ;
			if (carTop >= (top - iconHeight)) {
			    carTop = top - iconHeight;
			}
			// vCarDrawable, not carDrawable, is the one drawn, and it spans the full width of the
			// bounds.
			vCarDrawable.setBounds(0, carTop, bounds.right, carTop +  iconHeight);
			vCarDrawable.draw(canvas);
		}
		canvas.restore();
	}

	/**
	 * 更新tmcdrawable，（更新tmc数据和背景）
	 * 
	 * @param routeBase
	 * @param status 是否启用tmc颜色
	 */
	public void updateRouteBase(RouteBase routeBase, boolean status) {
        // Order matters here. TMC colors are set on the new route, the update listener is
        // moved to the new route, and only then is the field replaced and the data re-queried.
        routeBase.enableTmcColors(status);
        NaviRouteManager.getInstance().removeTMCUpdateInfo();
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        this.routeBase = routeBase;
        update(routeBase);
	}

	/**
	 * 更新路程
	 */
	public void updateProcess() {
		NaviController controller = NaviController.InstanceHolder.naviController;
		// Applies the same 0.03 offset and 1.0 cap as the listener path.
		double rate = controller.getDrivingProgress();
		setDrivingProgress(rate);
	}

	
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	/**
	 * 设置横竖屏
	 */
	public void setIsHorizotal(boolean isH) {
		this.isHorizontal = isH;
	}
}
