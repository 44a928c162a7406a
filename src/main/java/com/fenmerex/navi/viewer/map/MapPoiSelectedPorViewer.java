/*
 * Screen viewer for picking a point on the map and handing it back to the previous page as a
 * result. It shows the chosen POI's name and address, a truck restriction button, and zoom, scale,
 * location and TMC sub-viewers. The constructor passes itself to
 * MapPoiSelectedPorViewerAspect.pretreatment, and view injection goes through a listener from the
 * same aspect that is cached on first use. appear binds the views, then either centres on a POI
 * from the page data or looks up the last location and, when the map is unlocked, queries the
 * cursor. Map-move messages schedule a delayed cursor query, panel messages replace poi, and an
 * asynchronous restriction query sets poi's limit state and the restriction button.
 */
package com.fenmerex.navi.viewer.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.cursor.MapCursorHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import com.limpidj.android.anno.Monitor;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 地图 选择 POI
 */

public class MapPoiSelectedPorViewer extends MapBaseViewer implements View.OnClickListener,InjectViewListener {

	public static final int REQUESTCODE_SELECT_POI = 1001;
	/**
	 * Filled by ajc$preClinit in the static initializer, so it is ready before any constructor
	 * builds a join point from it.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public MapZoomViewer mapZoomViewer;

	public MapScaleViewer mapScaleViewer;

	public MapToLocationViewer mapLocationViewer;

	public MapTmcViewer mapTmcViewer;
	
	public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

	/**
	 * Current selection; null until page data, the last-location callback or a panel update sets
	 * it. The confirm button refuses to return a result while it is null.
	 */
	public Poi poi;
	
	
	public TextView tv_title;
	public boolean stateTMC = false;
	/** TextView 输入 关键字显示 */
	public TextView txt_searchKey;
	/** ImageView 输入 x 点击 */
	public ImageView btn_close;
	public RelativeLayout rel_bottom_bar;
	/** Button 限行信息 点击 */
	public Button btn_truck_limit;
	
	public TextView tv_poi_name;
	public TextView tv_poi_address;
	public RelativeLayout rel_poi_detail;

	/** RelativeLayout 输入框布局 */
	public RelativeLayout btn_input;

	/** RelativeLayout 返回 按钮 */
	public RelativeLayout btn_back;

	/** Button POI 确认 按钮 */
	public Button btn_poi_ok;
	 
	/**
	 * Asks the annotation panel controller for the POI under the map cursor. It runs only through
	 * startGetPoiInfo, which keeps at most one pending post.
	 */
	public Runnable myRun = new Runnable() {
		@Override
		public void run() {
			AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
		}
	};
	/**
	 * Created lazily by whichever inject method runs first; both methods then share it.
	 */
	public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	static {
		ajc$preClinit();
	}

	/**
	 * Runs the aspect's pretreatment on every construction, using the static part prepared by the
	 * class initializer.
	 */
	public MapPoiSelectedPorViewer() {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		MapPoiSelectedPorViewerAspect.aspectOf().pretreatment(joinPoint);
	}

	public static void ajc$preClinit() {
		Factory factory = new Factory("MapPoiSelectedPorViewer.java", MapPoiSelectedPorViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer", "", "", ""), 83);
	}
	
	@Override
	public void injectView() {
		// Builds the delegate on first use; the same null check appears in injectViewToSubViewer
		// so the call order between the two does not matter.
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapPoiSelectedPorViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapPoiSelectedPorViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedPorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}
	
	private void addZoomView() {
		// The sub-viewers are created only during first setup; later calls reuse their existing
		// content views.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}

		RelativeLayout rel_center =  getContentView().findViewById(R.id.rel_center);
		View mapZoomView = mapZoomViewer.getContentView();
		View mapScaleView = mapScaleViewer.getContentView();
		// Detaches both views from their previous parent so they can be added to rel_center again
		// after a layout change.
		if (mapZoomView.getParent() != null && mapScaleView.getParent() != null) {
			((ViewGroup) mapZoomView.getParent()).removeView(mapZoomView);
			((ViewGroup) mapScaleView.getParent()).removeView(mapScaleView);
		}
		// Zoom sits at the bottom right and scale at the bottom left; both are raised by the
		// fdnavi_space_10 dimension.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10) );
		rel_center.addView(mapZoomView, params);
		rel_center.addView(mapScaleView, params2);
	}
	
	private void addTruckLimitDetailView() {
		if (isInitViewer()) {
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		RelativeLayout rel_bottom = getContentView().findViewById(R.id.rel_bottom_bar);
		View mapTruckView = mapTruckLimitDetailViewer.getContentView();
		mapTruckView.setBackgroundColor(getContext().getResources().getColor(R.color.fdnavi_white));
		if (mapTruckView.getParent() != null ) {
			((ViewGroup) mapTruckView.getParent()).removeView(mapTruckView);
		}
		// In landscape the view has already been detached above and is not added again, so it does
		// not appear.
		if (isLandscape()) {
			return;
		}

		rel_bottom.addView(mapTruckView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 返回到路线管理页
	 */
	private void goSearchMainPage() {
			// Reached from a tap on txt_searchKey.
			PageManager.back2Page(new RouteManagerPage());
	}
	
	@Override
	public void appear() {

		// Sub-viewers are bound only on first init. Views and POI data are bound on view init, and
		// the sub-views are re-attached whenever the view changes.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
		}
		if (isInitView()) {
			View viewParent= getContentView();
			rel_bottom_bar = (RelativeLayout)viewParent.findViewById(R.id.rel_bottom_bar);
			rel_poi_detail = (RelativeLayout)viewParent.findViewById(R.id.rel_poi_detail);
			btn_back = (RelativeLayout)viewParent.findViewById(R.id.btn_back);
			btn_input = (RelativeLayout)viewParent.findViewById(R.id.btn_input);
			btn_close = (ImageView) viewParent.findViewById(R.id.btn_close);
			txt_searchKey = (TextView) viewParent.findViewById(R.id.txt_searchKey);
			tv_title = (TextView) viewParent.findViewById(R.id.tv_title);
			btn_truck_limit = (Button) viewParent.findViewById(R.id.btn_poi_detail_limit);
			tv_poi_name = (TextView) viewParent.findViewById(R.id.tv_poi_name);
			tv_poi_address = (TextView) viewParent.findViewById(R.id.tv_poi_address);
			btn_poi_ok = (Button)viewParent.findViewById(R.id.btn_poi_ok);
			btn_back.setOnClickListener(this);
			btn_poi_ok.setOnClickListener(this);
			txt_searchKey.setOnClickListener(this);
			btn_close.setOnClickListener(this);
			MapPoiSelectedPage pageData = ((MapPoiSelectedPage)getPage());
			poi = pageData.getPageData().getPoi();
			// With no POI in the page data: clear the single-POI layer, show the title instead of
			// the input box, blank all texts, then fill them asynchronously from the last
			// location.
			if (poi == null) {
				PoiLayer.getInstance().clearSinglePoiItemLayer();
				btn_input.setVisibility(View.INVISIBLE);
				tv_title.setVisibility(View.VISIBLE);
				txt_searchKey.setText("");
				tv_poi_name.setText("");
				tv_poi_address.setText("");
				LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
					
					@Override
					public void onEvent(Poi poi) {
						// The callback can arrive later; it is dropped when isNeedUse() is true,
						// and the text update is skipped if views are not bound yet.
						if(isNeedUse()){
							return;
						}
						MapPoiSelectedPorViewer.this.poi = poi;
						if (txt_searchKey == null) {
							return;
						}
						MapPoiSelectedPorViewer.this.txt_searchKey.setText(MapPoiSelectedPorViewer.this.poi.getFitName());
						tv_poi_name.setText(MapPoiSelectedPorViewer.this.poi.getFitName());
						tv_poi_address.setText(MapPoiSelectedPorViewer.this.poi.getAddress());
					}
				});
				
				// The cursor is forced and queried only in UNLOCK mode; in any other lock mode the
				// texts wait for the location callback or a later message.
				if(LockMapMode.UNLOCK==LockMapManager.getInstance().getMode()){
					MapCursorHelper.InstanceHolder.mapCursorHelper.forceUpdate();
					startGetPoiInfo();
				}
			} else {
				// With a POI: show the input box, hide the title, and start a restriction query
				// for that POI.
				btn_input.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.INVISIBLE);
				// 设置地图中心为该位置
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
				txt_searchKey.setText(poi.getFitName());
				tv_poi_name.setText(poi.getFitName());
				tv_poi_address.setText(poi.getAddress());
				refreshRestriction(poi);
			}	
		}
		if (isViewChange()) {
			addZoomView();
			addTruckLimitDetailView();
		}
		
        if(isGoing()){
        	// 地图切换为2D非锁车模式
        	MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
		
		// On return to this screen the TMC sub-viewer refreshes its UI.
		if (isBacking() ) {
			mapTmcViewer.updateUI();
		}	
	}

	@Override
	public void onClick(View v) {
		// btn_back and a plain btn_poi_ok fall through to PageManager.back() at the end.
		// btn_close, txt_searchKey, a rejected confirm, the restriction dialog path and unknown
		// IDs all return early.
		int resId = v.getId();
		if (resId == R.id.btn_back) {
			setbResetPoint(false);
				
		} else if (resId == R.id.btn_poi_ok) {
			if (poi == null) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
				return;
			}
			// Used only on the unrestricted path; the dialog path builds its own result when the
			// user confirms.
			MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
			// 先做判断 判断结果 控制 toast
			RoutePlanWidget routePlanWidget = HmiCommondata.getG_instance().getRoutePlanWidget();
			// The duplicate-point check is skipped when no route plan widget exists.
			if (routePlanWidget != null) {
				if (routePlanWidget.isExistPoint(poi.getPoint())) {
					ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
					return;
				}
			}
			// A restricted POI is returned only after the user confirms the dialog; the confirm
			// callback sets RESULT_OK and goes back itself.
			if (poi.getIsLimit() == RestrictionStatus.YES) {
				RouteUtils.getInstance().ptInRegulationDialog(Activity.RESULT_OK, new RouteUtils.ptInRegulationDialogListen() {
					
					@Override
					public void onConfirmClick() {
						MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
						pageData.setResult(MapPoiSelectedPorViewer.this.poi);
						BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
						PageManager.back();
					}
				});
				
				return;
			}
			
			pageData.setResult(poi);
			BackStackManager.getInstance().getCurrent().setResult((Activity.RESULT_OK),
					pageData);
			
		} else if (resId == R.id.btn_close) {
			//点击关闭按钮，回到地图浏览页
			PageManager.go(new BrowseMapPage());
			return;
		} else if (resId == R.id.txt_searchKey) {
			goSearchMainPage();
			return;
		} else {
			return;
		}
		// Reached only from btn_back and from btn_poi_ok after the result has been set.
		PageManager.back();
	}
	
	@Override
	public void onResume() {
		// While this screen is resumed, map-move point selection is on and POI and favorite taps
		// are off; onStop reverses all three settings.
		super.onResume();
		//设置点击POI，Fav点是否响应
		AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(true);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(false);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(false);
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support two layouts are declared, but both use the same portrait
		// resource.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_portrait;
		} else {
			myViewerParam.layoutCount = 1;
			myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_portrait;
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
        // On leaving or returning, the truck panel is hidden only if it is showing and the
        // need-close flag is set; the flag is then reset to true.
        if(isGoing() || isBacking()){
			if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() && 
					HmiCommondata.getG_instance().isNeedCloseResInfo()) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			}
			HmiCommondata.getG_instance().setNeedCloseResInfo(true);
		}
		//设置移动图推手势Mode
		AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
		//设置点击POI，Fav点是否响应
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(true);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(true);
		// Drops restriction listeners registered with the controller while this screen was active.
		RestrictionController.getInstance().cleanListener();
	}

	/**
	 * 更新POI或者收藏点信息
	 */
	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updatePoiInfo() {
		//如果面板是显示状态
		if(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()){	
			// Runs only while the annotation panel is shown and a POI already exists; otherwise
			// nothing changes.
			if(poi == null){
				return;
			}
			//获取poi详细信息
			Poi poi2 = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
			//如果点击的点和检索点是同一个点
			if(poi2.isLatLonEquals(poi)){
				//如果检索点限行，点击点沿用
				if(poi.getIsLimit() == RestrictionStatus.YES){
					// Example: if the current poi is marked YES and the panel POI has the same
					// latitude and longitude, the panel POI is marked YES before it replaces poi.
					poi2.setIsLimit(RestrictionStatus.YES);
				}
			}
			//变更全局的poi
			poi = Poi.clonePOI(poi2);
			//刷新页面
			tv_poi_name.setText(poi.getFitName());
			tv_poi_address.setText(poi.getAddress());
			// When the check holds, the restriction button is hidden until the new query result
			// arrives through updateRestriction.
			if (EventManager.getInstance().isContains(100040)){
				btn_truck_limit.setVisibility(View.GONE);
				//获取限行
				refreshRestriction(poi);
			}
		}
	}
	
	@Monitor(MsgID.fdnavi_event_navi_tap_restriction)
	public void updateUI() {
		// The POI detail area is shown again only when the truck annotation panel is not showing.
		if (! AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
			rel_poi_detail.setVisibility(View.VISIBLE);
		}
	}
	
	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void mapMoveChange() {
		// Each map move restarts the 500 ms delay instead of querying at once.
		startGetPoiInfo();
		
	}
	
	@Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
	public void updatePoiLimitInfoClose() {
		// Posted to the global handler so the visibility change runs on that handler's thread.
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				rel_poi_detail.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 获取指针下点POI的数据
	 */
	private void startGetPoiInfo(){
		// Removing before posting keeps one pending run. Example: moves at 0, 200 and 400 ms give
		// a single query at 900 ms.
		GlobalUtil.getHandler().removeCallbacks(myRun);
		GlobalUtil.getHandler().postDelayed(myRun, 500);
	}
	
	/**
	 * 刷新限行信息
	 */
	private void refreshRestriction(final Poi point){
		// Query uses the current time and the vehicle info held by
		// TruckInformationSettingController.
		DateTime time = new DateTime();
		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
		RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
			
			@Override
			public void onRegulationResult(int isLimit, int totalNum, int x, int y) {
				if (point == null) {
					return;
				}
				
				// A result is applied only when its x and y match the queried point exactly;
				// results for any other coordinates are ignored.
				if (point.getPoint().x == x && point.getPoint().y == y) {
					ArrayList<SAllRestrictinfo> allPoiLimitInfo = RestrictionUtils.getInstance().getPoiRestrictionList(totalNum,point);
					updateRestriction(isLimit,allPoiLimitInfo);
				}
			}
		}, point.getPoint(), vehicleInfo, time);
	}
	
	private void updateRestriction(int isLimit,final ArrayList<SAllRestrictinfo> restrictionModels) {
		// Results are dropped when isNeedUse() is true, the same check the location callback uses.
		if (isNeedUse()) {
			return;
		}
		
		// The button is shown only when the restriction list is non-empty, whether the status is
		// YES or NO.
		boolean postive = (restrictionModels != null && restrictionModels.size() > 0);
		// YES and NO each set poi's flag, text and background; any other status marks poi INVALID
		// and hides the button.
		if (isLimit == RestrictionStatus.YES) {
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.YES);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if (postive) {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}else {
				btn_truck_limit.setVisibility(View.GONE);
			}	
		}else if (isLimit == RestrictionStatus.NO) {
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.NO);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if (postive) {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}else {
				btn_truck_limit.setVisibility(View.GONE);
			}
		}else {
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_truck_limit.setVisibility(View.GONE);
		}
		// The listener is replaced on each result. A click with an empty list does nothing;
		// otherwise it shows the restriction panel and hides the POI detail, which updateUI and
		// updatePoiLimitInfoClose can show again.
		btn_truck_limit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (restrictionModels == null || restrictionModels.size() < 1) {
					return;
				}
				AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
				rel_poi_detail.setVisibility(View.GONE);
			}
		});
	
	}

	 
}
