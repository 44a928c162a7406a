/*
 * Builds and lays out a route result screen over the map. It has three route cards, each showing
 * time, distance, lights, price, oil and a title, plus a row of buttons whose clicks all come back
 * to this viewer. bindView looks up every view from the content view and fills index-aligned
 * lists, so the widgets of card i share index i in each list. Those lists and the tag button array
 * must already exist when it runs. adjustMap fits the planned routes into the map area left free
 * by the top panel and the sliding bottom panel. addZoomView and autoFit restack the scale bar,
 * location button, long-route hint, preference and refresh buttons above a given panel height, and
 * both do nothing when isNeedUse() is true.
 */
package com.fenmerex.navi.viewer.route;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.customview.MyNoTouchRecyclerView;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.routedetailswidget.RouteDetailsAdapter;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the single click, preference and plan-method listener for its own widgets, so every
 * registered view routes back into this class.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener,
		RoutePreferenceOnClickListener,
		RoutePlanMethodOnClickListener, InjectViewListener {

	private Button btn_gohome;

	private LinearLayout ll_route_method_all;
	/**
	 * Backing list handed to the RouteDetailsAdapter in bindView.
	 */
	private List<MultiItemEntity> routeDetailsModelList;

	private TextView txt_plan;
	RelativeLayout ll_route_loading;
	LinearLayout ll_route_weather;
	private TextView txt_preference;
	RecyclerView rv_city_weather;

	private LinearLayout btn_modifylength;
	private LinearLayout btn_restriction_close;
	private RelativeLayout rl_restriction;
	private ViewGroup ll_route_trail_detail;
	private RelativeLayout btn_route_method_preference;
	private RelativeLayout btn_route_method_navi;
	private RelativeLayout btn_route_method_explore;

	private RelativeLayout btn_route_method_journey;
	private ViewGroup btn_route_method_safe;
	private TextView txt_safe_route;
	private MyNoTouchRecyclerView rv_route_details;

	private LinearLayout ll_route_method_top;
	private LinearLayout ll_route_method_bottom;
	private LinearLayout ll_route_method_1;
	private LinearLayout ll_route_method_2;
	private LinearLayout ll_route_method_3;
	private Button btn_refresh;
	ImageButton btn_close;
	private Button btn_route_debug_info;

	private SlidingUpPanelLayout slidingLayout;
	private LinearLayout dragView;
	private Button btn_restriction_more;
	private ViewGroup btn_route_experience;
	private ViewGroup btn_more_trail;

	/**
	 * Holds the three route card containers in order: index 0 is ll_route_method_1 and index 2 is
	 * ll_route_method_3.
	 */
	private ArrayList<LinearLayout> ll_route_methods;

	/**
	 * This list and the ones below it are filled by bindView in card order, so a single index
	 * picks the same card's widget in every list. bindView only appends to them, so each must be
	 * created before it runs.
	 */
	private ArrayList<TextView> tv_route_method_times;
	private ArrayList<TextView> tv_route_method_distances;
	private ArrayList<ImageView> iv_route_method_lights;
	private ArrayList<TextView> tv_route_method_lights;
	private ArrayList<TextView> tv_route_method_prices;
	private ArrayList<ImageView> iv_route_method_oil;
	private ArrayList<TextView> tv_route_method_oil;
	private ArrayList<TextView> tv_route_method_routetitle;
	private TextView tv_route_method_light;
	private TextView tv_route_method_price1;
	private TextView tv_route_method_price2;
	private TextView tv_route_method_price3;
	private ImageView iv_route_method_oil1;
	private ImageView iv_route_method_oil2;
	private ImageView iv_route_method_oil3;
	private TextView tv_route_method_oil1;
	private TextView tv_route_method_oil2;
	private TextView tv_route_method_oil3;

	private TextView tv_route_method_time1;
	private TextView tv_route_method_time2;
	private TextView tv_route_method_time3;
	private TextView tv_route_method_distance1;
	private TextView tv_route_method_distance2;
	private TextView tv_route_method_distance3;
	private ImageView iv_route_method_light1;
	private ImageView iv_route_method_light2;
	private ImageView iv_route_method_light3;
	private TextView tv_route_method_light1;
	private TextView tv_route_method_light2;
	private TextView tv_route_method_light3;
	private TextView tv_route_method_routetitle1;
	private TextView tv_route_method_routetitle2;
	private TextView tv_route_method_routetitle3;
	private RouteDetailsAdapter routeDetailsAdapter;
	private TextView tv_restriction;
	private RelativeLayout rl_main_view;

	/**
	 * Camera that adjustMap animates and fits to the route bounds.
	 */
	private final MapCameraManager mapCameraManager;

	/**
	 * The four map widgets are supplied by injection and are read by bindView and addZoomView
	 * without null checks.
	 */
	@ViewerInject
	MapToLocationViewer mapLocationViewer;
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject
	MapTools2Viewer mapToolsViewer;

	private RelativeLayout rl_pop_content;

	private LinearLayout ll_left_btns ;

	private Button btn_map_clear;

	private RelativeLayout rel_vehicle_info;

	private View line1,line2;

	/**
	 * Tag buttons for the three route cards; bindView writes slots 0 to 2, so the array needs at
	 * least three elements.
	 */
	private Button[] btn_routerlt_tag;

	private RelativeLayout rl_longroute;
	private TextView tv_lengthwaring;

	/**
	 * Finds every child view from the content view, registers this viewer as their click listener
	 * and fills the per-card lists. It must run once per content view, because a second call would
	 * append another three entries to each list.
	 */
	private void bindView() {
		final View cv = getContentView();

		// The map tools widget is set up only when isInitViewer() holds; its expand button toggles
		// the overlay to the opposite of the stored visibility preference.
		if (isInitViewer()) {
			mapToolsViewer.useByCreate(this, null);
			mapToolsViewer.refreshView();
			mapToolsViewer.setOnExpClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FDLogic.getInstance().hideExpOverlay(
							!FDUserPreference.EXP_VISIBLE.get());
				}
			});
			mapToolsViewer.setVehicleInfoVisibility(View.GONE);
		}

		rl_pop_content = (RelativeLayout) cv.findViewById(R.id.rl_pop_content);

		btn_map_clear = (Button) cv.findViewById(R.id.btn_map_clear);
		btn_map_clear.setOnClickListener(this);

		ll_left_btns = (LinearLayout) cv.findViewById(R.id.ll_left_btns);

		rel_vehicle_info = (RelativeLayout) cv.findViewById(R.id.rel_vehicle_info);


		btn_refresh = (Button) cv.findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);

		rl_restriction = (RelativeLayout) cv.findViewById(R.id.rl_restriction);
		tv_restriction = (TextView) cv.findViewById(R.id.tv_restriction);
		btn_restriction_close = (LinearLayout) cv
				.findViewById(R.id.btn_restriction_close);
		btn_restriction_more = (Button) cv
				.findViewById(R.id.btn_restriction_more);
		btn_restriction_close.setOnClickListener(this);
		btn_restriction_more.setOnClickListener(this);

		rl_longroute = (RelativeLayout) cv.findViewById(R.id.rl_longroute);
		tv_lengthwaring = (TextView) cv.findViewById(R.id.tv_lengthwaring);
		btn_modifylength = (LinearLayout) cv.findViewById(R.id.btn_modifylength);
		btn_modifylength.setOnClickListener(this);

		rl_main_view = (RelativeLayout) cv.findViewById(R.id.rl_main_view);
		ll_route_method_top = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_top);
		ll_route_loading = (RelativeLayout) cv
				.findViewById(R.id.ll_route_loading);
		ll_route_method_all = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_all);
		ll_route_method_bottom = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_bottom);
		ll_route_method_1 = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_1);
		ll_route_method_2 = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_2);
		ll_route_method_3 = (LinearLayout) cv
				.findViewById(R.id.ll_route_method_3);

		ll_route_method_1.setOnClickListener(this);
		ll_route_method_2.setOnClickListener(this);
		ll_route_method_3.setOnClickListener(this);

		// The add order fixes the index mapping shared with the time, distance, light, price, oil
		// and title lists below.
		ll_route_methods.add(ll_route_method_1);
		ll_route_methods.add(ll_route_method_2);
		ll_route_methods.add(ll_route_method_3);

		tv_route_method_time1 = (TextView) cv
				.findViewById(R.id.tv_route_method_time1);
		tv_route_method_time2 = (TextView) cv
				.findViewById(R.id.tv_route_method_time2);
		tv_route_method_time3 = (TextView) cv
				.findViewById(R.id.tv_route_method_time3);
		tv_route_method_times.add(tv_route_method_time1);
		tv_route_method_times.add(tv_route_method_time2);
		tv_route_method_times.add(tv_route_method_time3);

		tv_route_method_distance1 = (TextView) cv
				.findViewById(R.id.tv_route_method_distance1);
		tv_route_method_distance2 = (TextView) cv
				.findViewById(R.id.tv_route_method_distance2);
		tv_route_method_distance3 = (TextView) cv
				.findViewById(R.id.tv_route_method_distance3);
		tv_route_method_distances.add(tv_route_method_distance1);
		tv_route_method_distances.add(tv_route_method_distance2);
		tv_route_method_distances.add(tv_route_method_distance3);
		iv_route_method_light1 = (ImageView) cv
				.findViewById(R.id.iv_route_method_light1);
		iv_route_method_light2 = (ImageView) cv
				.findViewById(R.id.iv_route_method_light2);
		iv_route_method_light3 = (ImageView) cv
				.findViewById(R.id.iv_route_method_light3);
		iv_route_method_lights.add(iv_route_method_light1);
		iv_route_method_lights.add(iv_route_method_light2);
		iv_route_method_lights.add(iv_route_method_light3);
		tv_route_method_light1 = (TextView) cv
				.findViewById(R.id.tv_route_method_light1);
		tv_route_method_light2 = (TextView) cv
				.findViewById(R.id.tv_route_method_light2);
		tv_route_method_light3 = (TextView) cv
				.findViewById(R.id.tv_route_method_light3);
		tv_route_method_lights.add(tv_route_method_light1);
		tv_route_method_lights.add(tv_route_method_light2);
		tv_route_method_lights.add(tv_route_method_light3);
		tv_route_method_price1 = (TextView) cv
				.findViewById(R.id.tv_route_method_price1);
		tv_route_method_price2 = (TextView) cv
				.findViewById(R.id.tv_route_method_price2);
		tv_route_method_price3 = (TextView) cv
				.findViewById(R.id.tv_route_method_price3);
		tv_route_method_prices.add(tv_route_method_price1);
		tv_route_method_prices.add(tv_route_method_price2);
		tv_route_method_prices.add(tv_route_method_price3);
		iv_route_method_oil1 = (ImageView) cv
				.findViewById(R.id.iv_route_method_oil1);
		iv_route_method_oil2 = (ImageView) cv
				.findViewById(R.id.iv_route_method_oil2);
		iv_route_method_oil3 = (ImageView) cv
				.findViewById(R.id.iv_route_method_oil3);
		iv_route_method_oil.add(iv_route_method_oil1);
		iv_route_method_oil.add(iv_route_method_oil2);
		iv_route_method_oil.add(iv_route_method_oil3);

		tv_route_method_oil1 = (TextView) cv
				.findViewById(R.id.tv_route_method_oil1);
		tv_route_method_oil2 = (TextView) cv
				.findViewById(R.id.tv_route_method_oil2);
		tv_route_method_oil3 = (TextView) cv
				.findViewById(R.id.tv_route_method_oil3);
		tv_route_method_oil.add(tv_route_method_oil1);
		tv_route_method_oil.add(tv_route_method_oil2);
		tv_route_method_oil.add(tv_route_method_oil3);

		tv_route_method_routetitle1 = (TextView) cv
				.findViewById(R.id.tv_route_method_routetitle1);
		tv_route_method_routetitle2 = (TextView) cv
				.findViewById(R.id.tv_route_method_routetitle2);
		tv_route_method_routetitle3 = (TextView) cv
				.findViewById(R.id.tv_route_method_routetitle3);
		tv_route_method_routetitle.add(tv_route_method_routetitle1);
		tv_route_method_routetitle.add(tv_route_method_routetitle2);
		tv_route_method_routetitle.add(tv_route_method_routetitle3);
		ll_route_trail_detail = (ViewGroup) cv
				.findViewById(R.id.ll_route_trail_detail);
		txt_plan = (TextView) cv.findViewById(R.id.txt_plan);
		btn_route_debug_info = (Button) cv
				.findViewById(R.id.btn_route_debug_info);
		line1 = cv.findViewById(R.id.view_line1);
		line2 = cv.findViewById(R.id.view_line2);
		// The debug button is the only view here with a null check, so a layout without it is
		// tolerated and the button stays hidden when present.
		if (btn_route_debug_info != null)
			btn_route_debug_info.setVisibility(View.GONE);
		tv_route_method_light = (TextView) cv
				.findViewById(R.id.tv_route_method_light);

		rv_route_details = (MyNoTouchRecyclerView) cv
				.findViewById(R.id.rv_route_details);
		// The adapter and a custom linear layout manager are attached to the details list, which
		// is a RecyclerView type named for not handling touch.
		routeDetailsAdapter = new RouteDetailsAdapter(routeDetailsModelList);
		rv_route_details.setAdapter(routeDetailsAdapter);
		MyLinearLayoutManager manager = new MyLinearLayoutManager(
				RouteMethodProViewer.this.getContext());
		rv_route_details.setLayoutManager(manager);

		ll_route_weather = (LinearLayout) cv
				.findViewById(R.id.ll_route_weather);
		rv_city_weather = (RecyclerView) cv.findViewById(R.id.rv_city_weather);

		btn_close = (ImageButton) cv.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this);
		btn_route_method_preference = (RelativeLayout) cv
				.findViewById(R.id.btn_route_preference);
		btn_route_method_navi = (RelativeLayout) cv
				.findViewById(R.id.btn_route_method_navi);
		btn_route_method_explore = (RelativeLayout) cv
				.findViewById(R.id.btn_route_method_explore);
		btn_route_method_journey = (RelativeLayout) cv
				.findViewById(R.id.btn_route_method_journey);
		txt_preference = (TextView) cv.findViewById(R.id.txt_preference);
		// Runs after the preference views are looked up but before their click listeners are set.
		refreshPreference();
		btn_route_method_preference.setOnClickListener(this);
		btn_route_method_explore.setOnClickListener(this);
		btn_route_method_journey.setOnClickListener(this);
		btn_route_method_navi.setOnClickListener(this);
		btn_route_experience = (ViewGroup) cv.findViewById(R.id.btn_route_experience);
		btn_more_trail = (ViewGroup) cv.findViewById(R.id.btn_more_trail);
		btn_route_experience.setOnClickListener(this);
		btn_more_trail.setOnClickListener(this);
		dragView = (LinearLayout) cv.findViewById(R.id.dragView);
		slidingLayout = (SlidingUpPanelLayout) cv.findViewById(R.id.sliding_layout);
		// Removing the panel shadow and making the drag view transparent lets the map show through
		// around the sliding panel.
		slidingLayout.setShadowHeight(0);
		dragView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
		// The refresh button shows only in portrait.
		if (isLandscape()) {
			btn_refresh.setVisibility(View.GONE);
		} else {
			btn_refresh.setVisibility(View.VISIBLE);
		}
		btn_route_method_safe = (ViewGroup) cv.findViewById(R.id.btn_route_method_safe);
		txt_safe_route = (TextView) cv.findViewById(R.id.txt_safe);

		// Slots 0, 1 and 2 match the first, second and third route cards.
		btn_routerlt_tag[0] = (Button) cv.findViewById(R.id.btn_route_result_tag1);
		btn_routerlt_tag[1] = (Button) cv.findViewById(R.id.btn_route_result_tag2);
		btn_routerlt_tag[2] = (Button) cv.findViewById(R.id.btn_route_result_tag3);
		ll_route_method_bottom.setOnClickListener(this);

		// btn_gohome is looked up only in portrait, so it stays null in landscape and any later
		// use must allow for that.
		if (!isLandscape()) {
			btn_gohome = (Button) cv.findViewById(R.id.btn_gohome);
			btn_gohome.setOnClickListener(this);
		}
		initSafeHelp();
	}

	/**
	 * 重新摆放比例尺和定位按钮（缩放按钮只从原父布局中移除）
	 */
	private void addZoomView(int panelHeight) {
		// When isNeedUse() is true the map widgets keep their current parents and positions.
		if (isNeedUse()) {
			return;
		}
		// The bottom offset is one small spacing plus the panel height. For example, an 8 px
		// spacing and a 300 px panel give a margin of 308.
		final int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4)
				+ panelHeight;
		RelativeLayout rl_main_view = (RelativeLayout) getContentView()
				.findViewById(R.id.rl_main_view);
		View zoomViewer = mapZoomViewer.getContentView();
		View scaleViewer = mapScaleViewer.getContentView();
		// A View that still has a parent cannot be added to another ViewGroup, since addView
		// throws IllegalStateException, so both widgets are detached first. Only the scale view is
		// added back here.
		if (zoomViewer.getParent() != null) {
			((ViewGroup) zoomViewer.getParent()).removeView(zoomViewer);
		}
		if (scaleViewer.getParent() != null) {
			((ViewGroup) scaleViewer.getParent()).removeView(scaleViewer);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), margin);
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The scale bar sits bottom-left, indented by the 100 dimen and 7 px higher than the
		// margin, so 315 px in the example above.
		scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_100), 0, 0, margin + 7);

		// Index 0 puts the scale bar first among rl_main_view's children, so it is drawn beneath
		// siblings added earlier.
		rl_main_view.addView(scaleViewer, 0, scaleParams);
		// The location button's existing params are changed in place to sit above the preference
		// button at the left edge. The cast requires its parent to be a RelativeLayout.
		RelativeLayout.LayoutParams parmas_gps = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
		parmas_gps.addRule(RelativeLayout.ABOVE, R.id.btn_route_preference);
		parmas_gps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mapLocationViewer.getContentView().setLayoutParams(parmas_gps);
	}

	/**
	 * Frames all planned routes inside the part of the screen not covered by the panels. It does
	 * nothing when the controller has no route info or an empty array.
	 */
	private void adjustMap() {
		final RouteInfo[] routInfo = NaviController.InstanceHolder.naviController
				.getRoutInfo();
		if (routInfo == null || routInfo.length == 0) {
			return;
		}

		final boolean islandScape = isLandscape();
		// The rectangle is computed once, before the animation starts, from the current sizes of
		// the top panel and dragView. Layout changes made after this call are not reflected in the
		// fit.
		final Rect screenRect = MapUtils.screenRectWithAppropriateSpace(
				getContentView(), null, ll_route_method_top, null, dragView,
				isLandscape());

		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.ds(LogTag.MAP, " -->> "
					+ ", screenRect = " + String.valueOf(screenRect));
		}
		// When the camera refuses changes, the map is left as it is.
		if (mapCameraManager.isCanChange()) {
			mapCameraManager
					.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
						@Override
						public void onEvent(
								MapAnimationEventInfo mapAnimationEventInfo) {
							// Only the START event acts. The view is tilted to elevation 90 and
							// turned to heading 0 before the fit, so the route bounds are fitted
							// under that camera pose.
							if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
								mapCameraManager.setElevation(90);
								// 正北方显示
								mapCameraManager.setHeading(0);
								// The fit is skipped when isNeedUse() is true, but the tilt and
								// heading changes still apply.
								if (!isNeedUse()) {
									mapCameraManager.fitWorldAreaToRect(
											RouteHelper.getInstance()
													.naviRouteManager
													.getFitRectForShowRoutes(),
											screenRect);
								}
							}
						}
					}
					);
		}
	}

	/**
	 * Static join point describing this class's constructor initialization, filled by
	 * ajc$preClinit.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;

	/**
	 * Uses the AspectJ runtime Factory to build a constructor-initialization join point for
	 * RouteMethodProViewer. The call has to run before ajc$tjp_0 is read.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("RouteMethodProViewer.java", RouteMethodProViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteMethodProViewer", "", "", ""), 213);
	}

	/**
	 * 按底部面板高度依次摆放“路线过长”提示、偏好按钮和刷新按钮
	 */
	private void autoFit(int panelHeight) {
		if (isNeedUse()) {
			return;
		}
		// The starting offset is the same as in addZoomView: a small spacing plus the panel
		// height.
		int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4)
				+ panelHeight;
		RelativeLayout.LayoutParams longRouteLayout = (RelativeLayout.LayoutParams) rl_longroute
				.getLayoutParams();
		// Each block changes the view's existing params only when they exist, so a view not yet
		// given params is left unplaced.
		if (longRouteLayout != null) {
			longRouteLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			longRouteLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The extra 5 px keeps the hint just off the panel. With a 308 px margin it sits at
			// 313.
			longRouteLayout.bottomMargin = margin + 5;
			rl_longroute.setLayoutParams(longRouteLayout);
			// 提示可见时，偏好按钮摆在其上方
			if (rl_longroute.getVisibility() == View.VISIBLE) {
				// A visible hint pushes the buttons up by a spacing plus the hint's declared
				// layout height. For example, 308 + 10 + 40 gives 358, and the buttons then sit at
				// 363. The declared height is a pixel value only when the layout sets a fixed
				// size.
				margin = margin + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5)
						+ longRouteLayout.height;
			}
		}

		RelativeLayout.LayoutParams preferenceLayout = (RelativeLayout.LayoutParams) btn_route_method_preference
				.getLayoutParams();
		if (preferenceLayout != null) {
			preferenceLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			preferenceLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The preference button and the refresh button get the same bottom margin, so the two
			// line up on the left and right edges.
			preferenceLayout.bottomMargin = margin + 5;
			btn_route_method_preference.setLayoutParams(preferenceLayout);
		}
		RelativeLayout.LayoutParams refreshLayout = (RelativeLayout.LayoutParams) btn_refresh
				.getLayoutParams();
		if (refreshLayout != null) {
			// Applied whether or not the refresh button is visible; in landscape bindView has
			// already hidden it.
			refreshLayout.bottomMargin = margin + 5;
			refreshLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			refreshLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btn_refresh.setLayoutParams(refreshLayout);
		}
	}

}
