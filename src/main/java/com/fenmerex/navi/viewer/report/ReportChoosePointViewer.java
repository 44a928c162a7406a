/*
 * Lets the user pick a report point on the map and, in limit-area mode, a rectangular area around
 * it. appear() binds views once, loads the starting POI from page data or ReportHelper, and places
 * the zoom and scale sub-viewers. Map moves, zoom events, marker drags and touches all feed shared
 * state (poi, limitAreaWidth, limitAreaHeight, limitArea), which setPoiInfo renders. The OK button
 * writes that state both to the back-stack result and to ReportHelper before going back. onStop
 * clears the limit-area flag and restores map rotation.
 */
package com.fenmerex.navi.viewer.report;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapPopViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.MarkSizeView;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.ReportChoosePointController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import com.limpidj.android.anno.Monitor;

/**
 * 在地图上选择点页面
 */
@SuppressWarnings("unused")
public class ReportChoosePointViewer extends MapBaseViewer implements View.OnClickListener,
		InjectViewListener {

	public ReportChoosePointViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		ReportChoosePointViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}


	/**
	 * Constant name for the chosen-POI result.
	 */
	public static final String RESULT_FOR_POI = "report_choose_point_result_for_poi";
	public Button btn_back, btn_poi_ok, btn_limit_shortcut_1, btn_limit_shortcut_2,
			btn_limit_shortcut_3, btn_limit_shortcut_4;
	public TextView tv_poi_name, tv_poi_address, tv_limit_area;
	public ViewGroup rel_bottom_bar;
	public GridLayout group_limit_area_shortcut;
	public Poi poi;
	public final int DEFAULT_LIMIT_AREA_SIZE = 200;
	public String limitArea = "";
	public boolean isLimitArea = false;
	/**
	 * Indexes match limitShortcutSize, so button i selects size limitShortcutSize[i]; filled in
	 * bindView.
	 */
	public Button[] btnLimitShortcutArray = new Button[4];
	public int limitAreaWidth;
	public int limitAreaHeight;
	/**
	 * Evaluates to {200, 500, 1000, 2000}, the side lengths applied by the four shortcut buttons;
	 * refreshLimitArea's zoom thresholds use the same numbers.
	 */
	public int[] limitShortcutSize = { DEFAULT_LIMIT_AREA_SIZE, DEFAULT_LIMIT_AREA_SIZE * 2 + 100,
			DEFAULT_LIMIT_AREA_SIZE * 5, DEFAULT_LIMIT_AREA_SIZE * 10 };

	public MapPopViewer mapPopViewer;
	public MapZoomViewer mapZoomViewer;
	public MapScaleViewer mapScaleViewer;
	public MapToLocationViewer mapLocationViewer;
	public MarkSizeView markSizeView;
	/**
	 * While true, event_map_zoom_change ignores zoom and scale events. It starts true and is set
	 * false only after a shortcut click, and refreshLimitArea sets it true again whenever it
	 * changes the zoom level itself.
	 */
	public boolean bChangeScale = true;
	/**
	 * Created lazily by whichever inject method runs first, then shared by both.
	 */
	private InjectViewListener injector;

	@Override
	public void injectView() {
		if (injector == null) {
			injector = ReportChoosePointViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = ReportChoosePointViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}

	@Override
	public void setMyViewerParam() {
		// In landscape-capable builds the same layout serves both orientations, with layoutCount
		// set to 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdreport_choose_point_pro;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_choose_point_pro;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void appear() {
		// The location button binding and touch listener registration happen only on first
		// initialisation, so the listener is not added twice.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			MapCameraManager.getInstance().addMapTouchListener(mapTouchListener);
		}
		// Views are rebound and data reloaded on every view change, such as an orientation switch;
		// zoom views are then re-attached to the new content view.
		if (isViewChange()) {
			init();
		}
		if (isViewChange()) {
			addZoomView();
		}

		// A preview avoid area added by backToLimitInfoPage is removed whenever the page is
		// entered or returned to, so only the area confirmed on the next OK remains.
		if (isGoing() || isBacking()) {
			FDLogic.getInstance().removePreviewAvoid();
		}

		// Map is unlocked into 2D mode; in limit-area mode rotation is also disabled, and onStop
		// re-enables it from the user preference.
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		if (isLimitArea) {
			MapManager.getInstance().getMapView().enableRotation(false);
		}
	}

	private void addPopView() {
		if (isInitViewer()) {
			mapPopViewer.useByCreate(this, null);
		}

		RelativeLayout rel_center_layout = (RelativeLayout) this.getContentView().findViewById(
				R.id.rel_search_map_center);
		View popContent = mapPopViewer.getContentView();

		if (popContent.getParent() != null) {
			((ViewGroup) popContent.getParent()).removeView(popContent);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (isLimitArea) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			params.addRule(RelativeLayout.ABOVE, R.id.middleView);
			params.setMargins(0, 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_25));
		}
		rel_center_layout.addView(popContent, params);
	}

	/**
	 * Attaches the shared zoom bar at bottom-right and the scale bar at bottom-left of the map
	 * centre layout, with a larger bottom margin in landscape.
	 */
	private void addZoomView() {
		// 绑定缩放栏
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}

		RelativeLayout rel_center_layout = (RelativeLayout) this.getContentView().findViewById(
				R.id.rel_search_map_center);
		View content = mapZoomViewer.getContentView();
		View scaleContent = mapScaleViewer.getContentView();

		// Android refuses to add a view that already has a parent, so views reused from an earlier
		// content view are detached first.
		if (content.getParent() != null && scaleContent.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
			((ViewGroup) scaleContent.getParent()).removeView(scaleContent);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		int bottomSpace = isLandscape() ? LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60)
				: LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p);

		params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				bottomSpace);

		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		params0.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		rel_center_layout.addView(content, params);
		rel_center_layout.addView(scaleContent, params0);
	}

	@Override
	public void onStop() {
		// isLimitArea is read before it is cleared so rotation is restored only when appear
		// disabled it.
		limitArea = "";
		if (isLimitArea) {
			MapManager.getInstance().getMapView()
					.enableRotation(FDUserPreference.System_ROTATE_MAP.get());
		}
		isLimitArea = false;
		// The ReportHelper flag is cleared too, so the next initData starts in plain point mode
		// unless it is set again.
		ReportHelper.getInstance().setLimitArea(false);
		super.onStop();
	}

	@Override
	public void onClick(View v) {

		// The four shortcut buttons map to indices 0 to 3 of btnLimitShortcutArray and
		// limitShortcutSize.
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_poi_ok) {
			onClickOkButton();
		} else if (v.getId() == R.id.btn_limit_shortcut_1) {
			onClickLimitShortcutButton(0);
		} else if (v.getId() == R.id.btn_limit_shortcut_2) {
			onClickLimitShortcutButton(1);
		} else if (v.getId() == R.id.btn_limit_shortcut_3) {
			onClickLimitShortcutButton(2);
		} else if (v.getId() == R.id.btn_limit_shortcut_4) {
			onClickLimitShortcutButton(3);
		}
	}

	private void init() {
		// bindView must run first because initData writes to the text views and marker it finds.
		bindView();
		initData();
	}

	private void bindView() {
		View contentView = getContentView();
		btn_back = (Button) contentView.findViewById(R.id.btn_back);
		markSizeView = (MarkSizeView) contentView.findViewById(R.id.mark_size);
		tv_poi_name = (TextView) contentView.findViewById(R.id.tv_poi_name);
		tv_poi_address = (TextView) contentView.findViewById(R.id.tv_poi_address);
		tv_limit_area = (TextView) contentView.findViewById(R.id.tv_limit_area);
		btn_poi_ok = (Button) contentView.findViewById(R.id.btn_poi_ok);
		rel_bottom_bar = (ViewGroup) contentView.findViewById(R.id.rel_bottom_bar);
		group_limit_area_shortcut = (GridLayout) contentView
				.findViewById(R.id.group_limit_area_shortcut);
		btn_limit_shortcut_1 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_1);
		btn_limit_shortcut_2 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_2);
		btn_limit_shortcut_3 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_3);
		btn_limit_shortcut_4 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_4);

		btn_back.setOnClickListener(this);
		btn_poi_ok.setOnClickListener(this);
		btn_limit_shortcut_1.setOnClickListener(this);
		btn_limit_shortcut_2.setOnClickListener(this);
		btn_limit_shortcut_3.setOnClickListener(this);
		btn_limit_shortcut_4.setOnClickListener(this);
		btnLimitShortcutArray[0] = btn_limit_shortcut_1;
		btnLimitShortcutArray[1] = btn_limit_shortcut_2;
		btnLimitShortcutArray[2] = btn_limit_shortcut_3;
		btnLimitShortcutArray[3] = btn_limit_shortcut_4;
	}

	private void initData() {
		// Without page data the method stops before reading the limit flag, so poi and isLimitArea
		// keep their previous values.
		final ReportChoosePointPage.ReportChoosePointPageData data = (ReportChoosePointPage.ReportChoosePointPageData) getPageData();
		if (data == null) {
			return;
		}
		isLimitArea = ReportHelper.getInstance().isLimitArea();
		// A POI returned through page data takes precedence over the one stored in ReportHelper.
		if (data.getReturnPoiObj() != null) {
			poi = data.getReturnPoiObj();
		} else if (ReportHelper.getInstance().getReportPoi() != null) {
			poi = ReportHelper.getInstance().getReportPoi();
		}
		// Each load starts from a 200 by 200 area and the default area text.
		limitAreaWidth = DEFAULT_LIMIT_AREA_SIZE;
		limitAreaHeight = DEFAULT_LIMIT_AREA_SIZE;
		limitArea = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_area_default);
		if (poi == null) {
			tv_poi_name.setText("");
			tv_poi_address.setText("");
			// With no POI, the last known location is reverse-geocoded asynchronously; the
			// callback fills poi and the text later, and returns early when isNeedUse() is true.
			LocationController.InstanceHolder.locationController.getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(final Poi result) {
							if (isNeedUse()) {
								return;
							}
							poi = result;
							setPoiInfo(poi);
						}
					});

		} else {
			// The off-centre ratio is set before centring, so the centring call already uses it.
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.35f);
			MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
			setPoiInfo(poi);
		}

		MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(14);
		if (isLimitArea) {
			markSizeView.setVisibility(View.VISIBLE);
			markSizeView.setIsMarkRect(true);
			markSizeView.setOnMoveListener(new MarkSizeView.onMoveListener() {
				@Override
				public void onMove(final int width, final int height) {

					// A zero-sized marker side is ignored, so the area never collapses to zero.
					if (width == 0 || height == 0) {
						return;
					}
					resetShortcutBtnState();
					// Dragging the marker gives a custom size, so the shortcut selection is
					// cleared and the pixel size is converted with pixel2Meter.
					limitAreaWidth = (int) pixel2Meter(width);
					limitAreaHeight = (int) pixel2Meter(height);
					setPoiInfo(poi);
				}
			});
			refreshLimitArea();
			// Shortcut index 0 (200) matches the 200 by 200 default size, so it starts selected.
			group_limit_area_shortcut.setVisibility(View.VISIBLE);
			// 默认被选中的button
			btnLimitShortcutArray[0].setSelected(true);
		} else {
			markSizeView.setVisibility(View.GONE);
			group_limit_area_shortcut.setVisibility(View.GONE);
		}
	}

	private void onClickLimitShortcutButton(final int btnIndex) {
		// Exactly one button ends selected; only the chosen index updates the size, text and zoom.
		for (int i = 0; i < btnLimitShortcutArray.length; i++) {
			if (i == btnIndex) {
				btnLimitShortcutArray[i].setSelected(true);
				limitAreaWidth = limitShortcutSize[i];
				limitAreaHeight = limitShortcutSize[i];
				limitArea = "长"
						+ GISUtils.formatDistance(limitAreaWidth, GISUtils.DistanceUnit.CN, false)
						+ ",宽"
						+ GISUtils.formatDistance(limitAreaHeight, GISUtils.DistanceUnit.CN, false);
				tv_limit_area.setText(limitArea);
				refreshLimitArea();
			} else {
				btnLimitShortcutArray[i].setSelected(false);
			}
		}
		// Runs after refreshLimitArea, so zoom events after a shortcut click are handled again and
		// recompute the size from the marker.
		bChangeScale = false;
	}

	private void onClickOkButton() {
		// OK with no POI yet (for example while reverse geocoding is pending) shows a toast and
		// stays on the page.
		if (poi == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		backToLimitInfoPage();
	}

	private void backToLimitInfoPage() {
		// Only limit-area mode registers the area as a preview avoid, centred on the POI's
		// longitude and latitude.
		if (isLimitArea) {
			FDLogic.getInstance().addPreviewAvoid(poi.getLon(), poi.getLat(), limitAreaWidth,
					limitAreaHeight);
		}
		ReportChoosePointPage.ReportChoosePointPageData returnData = new ReportChoosePointPage.ReportChoosePointPageData();
		returnData.setReturnPoiObj(poi);
		returnData.setLimitWidth(limitAreaWidth);
		returnData.setLimitHeight(limitAreaHeight);
		// The same values are stored in ReportHelper, so initData can restore the POI when the
		// page is opened again.
		ReportHelper.getInstance().setReportPoi(poi);
		ReportHelper.getInstance().setLimitWidth(limitAreaWidth);
		ReportHelper.getInstance().setLimitHeight(limitAreaHeight);
		// The result goes to the current back-stack entry before PageManager.back() pops it.
		BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, returnData);
		setbResetPoint(false);
		PageManager.back();
	}

	/**
	 * Converts a pixel length by dividing by 50 and the DPI factor, then multiplying by the
	 * renderer scale. Example: 100 px with dpi 2 and scale 100 gives 100 / 50 / 2 * 100 = 100.
	 */
	private float pixel2Meter(final float x) {
		final float scale = MapManager.getInstance().getMapView().getMapRenderer().getScale();
		final float dpi = MapManager.getInstance().getMapRenderer().getDpiFactor();
		return x / 50.0F / dpi * scale;
	}

	private void refreshLimitArea() {
		// Picks a zoom level from the width: up to 200 gives 14, up to 500 gives 13, below 2000
		// gives 12, otherwise 11. Shortcut sizes 200, 500, 1000 and 2000 therefore map to zoom 14,
		// 13, 12 and 11.
		if (limitAreaWidth <= DEFAULT_LIMIT_AREA_SIZE) {
			if (MapManager.getInstance().getMapView().getMapRenderer().getZoomLevel() != 14) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(14);
			}
		} else if (limitAreaWidth <= DEFAULT_LIMIT_AREA_SIZE * 2 + 100) {
			if (MapManager.getInstance().getMapView().getMapRenderer().getZoomLevel() != 13) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(13);
			}
		} else if (limitAreaWidth < DEFAULT_LIMIT_AREA_SIZE * 10) {
			if (MapManager.getInstance().getMapView().getMapRenderer().getZoomLevel() != 12) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(12);
			}
		} else {
			if (MapManager.getInstance().getMapView().getMapRenderer().getZoomLevel() != 11) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(11);
			}
		}
		// The marker is redrawn for the new width at whichever zoom is now set.
		markSizeView.refreshView(limitAreaWidth);
	}

	/**
	 * Debounces map moves: each move cancels the pending lookup and reschedules it, so a run of
	 * moves triggers one cursor POI query 500 ms after the last move.
	 */
	private void startGetPoiInfo() {
		GlobalUtil.getHandler().removeCallbacks(myRun);
		GlobalUtil.getHandler().postDelayed(myRun, 500);
	}

	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void mapMoveChange() {
		startGetPoiInfo();
	}

	@Monitor({ MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change })
	public void event_map_zoom_change() {
		// Zoom events are skipped when isNeedUse() is true or while bChangeScale is set, so zoom
		// changes made by refreshLimitArea do not overwrite the size just chosen.
		if (isNeedUse()) {
			return;
		}
		if (bChangeScale) {
			return;
		}
		resetShortcutBtnState();
		// The marker's pixel size stays the same while the map zooms, so the area is recomputed
		// from the same rectangle at the new scale.
		Rect rect = markSizeView.getRect();
		limitAreaWidth = (int) pixel2Meter(rect.right - rect.left);
		limitAreaHeight = (int) pixel2Meter(rect.bottom - rect.top);
		limitArea = "长"
				+ GISUtils.formatDistance(limitAreaWidth, GISUtils.DistanceUnit.CN, false)
				+ ",宽"
				+ GISUtils.formatDistance(limitAreaHeight, GISUtils.DistanceUnit.CN, false);
		tv_limit_area.setText(limitArea);
	}

	/**
	 * Posted by startGetPoiInfo; it only asks the controller for the POI under the cursor, and
	 * updatePoiInfo reads that POI when its monitored events fire.
	 */
	public Runnable myRun = new Runnable() {
		@Override
		public void run() {
			ReportChoosePointController.InstanceHolder.reportChoosePointController.getCursorPointPoiObject();
		}
	};

	/**
	 * Limit-area mode shows the area text in place of the address; otherwise the address is shown
	 * and the area text is hidden.
	 */
	private void setPoiInfo(final Poi poi) {
		tv_poi_name.setText(poi != null ? poi.getFitName() : "");
		if (isLimitArea) {
			// The text is rebuilt unless both sides equal 200, in which case limitArea keeps
			// whatever text it already holds, such as the default string set in initData.
			if (limitAreaWidth != DEFAULT_LIMIT_AREA_SIZE
					|| limitAreaHeight != DEFAULT_LIMIT_AREA_SIZE) {
				limitArea = "长"
						+ GISUtils.formatDistance(limitAreaWidth, GISUtils.DistanceUnit.CN, false)
						+ ",宽"
						+ GISUtils.formatDistance(limitAreaHeight, GISUtils.DistanceUnit.CN, false);
			}
			tv_poi_address.setVisibility(View.GONE);
			tv_limit_area.setVisibility(View.VISIBLE);
			tv_limit_area.setText(limitArea);
		} else {
			tv_poi_address.setVisibility(View.VISIBLE);
			tv_limit_area.setVisibility(View.GONE);
			tv_poi_address.setText(poi.getAddress());
		}
	}

	private void calculateCenterRatio() {
	}

	/**
	 * Clears all four shortcut selections once the size no longer comes from a shortcut.
	 */
	private void resetShortcutBtnState() {
		for (int i = 0; i < btnLimitShortcutArray.length; i++) {
			btnLimitShortcutArray[i].setSelected(false);
		}
	}

	@Monitor({ MsgID.fdnavi_event_map_report_choose_point_operation, MsgID.fdnavi_event_map_report_choose_point_update })
	public void updatePoiInfo() {
		// A null controller result leaves the current POI and text untouched.
		Poi chosenPoi = ReportChoosePointController.InstanceHolder.reportChoosePointController.getReportChoosePointDate();
		if (chosenPoi == null) {
			return;
		}
		// The controller's POI is cloned, so the viewer and ReportHelper keep their own copy.
		poi = Poi.clonePOI(chosenPoi);
		setPoiInfo(poi);
	}

	/**
	 * Registered with the camera manager in appear on first initialisation.
	 */
	public Listener.GenericListener<MapTouchEventInfo> mapTouchListener = new MapTouchListener();

	public class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {

		private MapTouchListener() {
		}

		@Override
		public void onEvent(final MapTouchEventInfo info) {
			if (isNeedUse()) {
				return;
			}
			if (isLimitArea) {
				resetShortcutBtnState();
				Rect rect = markSizeView.getRect();
				int oldwidth = rect.right - rect.left;
				limitAreaWidth = (int) pixel2Meter(oldwidth);
				int oldHeight = rect.bottom - rect.top;
				limitAreaHeight = (int) pixel2Meter(oldHeight);
				setPoiInfo(poi);
			}
		}
	}
}
