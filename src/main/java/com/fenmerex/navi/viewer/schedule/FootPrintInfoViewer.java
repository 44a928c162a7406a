/*
 * Displays one trip destination, fetched by the page's hash ID. Its update time, name and address
 * go into text views, the map is centred on its coordinates and a single POI marker is shown for
 * it. The constructor relies on the aspect to create the zoom, scale and location sub-viewers, and
 * appear later places their views in the centre layout. The buttons go back, open the edit dialog,
 * or start routing to the destination. Between onStart and onStop a trip-plan listener handles
 * delete results by showing a toast and leaving the page, and onDestroy clears the POI layers.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.TrackScheduleDialogHelper;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;

public class FootPrintInfoViewer extends MapBaseViewer implements View.OnClickListener,InjectViewListener{

	public MapZoomViewer mapZoomViewer;
	public MapToLocationViewer mapLocationViewer;
	public MapScaleViewer mapScaleViewer;
	public InjectViewListener injectorListener;
	/**
	 * Loaded in appear when the view changes. The click handlers and the map centring all read it,
	 * so appear must run before any button is pressed.
	 */
	public stTripDest mstTripDest;
	public ViewGroup btn_back;
	public TextView tv_date;
	public TextView tv_footprint_name;
	public TextView tv_footprint_date;
	public ViewGroup btn_footprint_edit;
	public Button btn_footprint_go_there;
	public TrackScheduleDialogHelper trackScheduleDialogHelper;
	/**
	 * Set in appear; the trip-plan listener reads it to load its toast strings.
	 */
	public Context context;
	public FootPrintInfoViewer() {
		super();
		trackScheduleDialogHelper = new TrackScheduleDialogHelper();
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		FootPrintInfoViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}
	
	@Override
	public void injectView() {
		// The injector is made lazily and shared by injectView and injectViewToSubViewer, so
		// whichever method runs first creates it.
		if(injectorListener==null){
			injectorListener=FootPrintInfoViewerAspect
					.aspectOf().createInjector(this);
		}
		injectorListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if(injectorListener==null){
			injectorListener=FootPrintInfoViewerAspect
					.aspectOf().createInjector(this);
		}
		injectorListener.injectViewToSubViewer();
	}
	

	
	@Override
	public void appear() {
		if (isInitViewer()) {
			// On the first appear, this binds the location sub-viewer to the location button in
			// this layout, before addZoomView changes that button's margins.
			finderViewer(mapLocationViewer, R.id.btn_map_location);
		}
		if(isViewChange()){
			context=getContext();
			findViews();
			// The destination is fetched again on each view change. On later calls without a view
			// change, the values from the earlier fetch are reused for the centring below.
			mstTripDest = TripPlanManage.nativeGetDestInfoById(((FootPrintInfoPage) getPage()).getPageData().getHashID());
			tv_date.setText(DateFormatUtils.stampToDate2(mstTripDest.getUpdatetime()));
			tv_footprint_name.setText(mstTripDest.getName());
			tv_footprint_date.setText(mstTripDest.getAddress());
		}
		if (isViewChange()) {
			addZoomView();
		}
		if(isGoing()){
			// While a route is active, the map is switched to unlocked 2D mode; onBack sets LOCK
			// again when leaving.
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,false);
		}
		//地图移动到相应点
		Point p = new Point(mstTripDest.getLon(), mstTripDest.getLat());
		MapController.InstanceHolder.mapController.setMapCenter(p);
		// The destination is converted to a Poi and then to a PoiItem. A null PoiItem only skips
		// the marker, because the map has already been centred.
		PoiItem poiItem = Poi.change2PoiItem(TripAndTrailConvertToPoi.getInstance().footPrintConvertToPoi(mstTripDest));
		if(poiItem != null){
			PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
		}
	}

	private void findViews() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_footprint_name = (TextView) view.findViewById(R.id.tv_footprint_name);
		tv_footprint_date = (TextView) view.findViewById(R.id.tv_footprint_date);
		btn_footprint_edit = (ViewGroup) view.findViewById(R.id.btn_footprint_edit);
		btn_footprint_go_there = (Button) view.findViewById(R.id.btn_footprint_go_there);
		
		// All three buttons share this viewer as their listener, and onClick tells them apart by
		// view ID.
		btn_back.setOnClickListener(this);
		btn_footprint_edit.setOnClickListener(this);
		btn_footprint_go_there.setOnClickListener(this); 
	}

	@Override
	public void onClick(View viewer) {
		if (viewer.getId() == R.id.btn_back) {
			onBack();
		}else if(viewer.getId() == R.id.btn_footprint_edit){
			// The mode value 2 and the current destination are given to the helper before
			// showDialog, so the dialog opens on this destination.
			trackScheduleDialogHelper.setSelectFootPrintMode(2, mstTripDest);
			trackScheduleDialogHelper.showDialog();
		} else if(viewer.getId() == R.id.btn_footprint_go_there){
			Poi poi = TripAndTrailConvertToPoi.getInstance().footPrintConvertToPoi(mstTripDest);
			// The destination is converted to a Poi in the same way as in appear, then handed to
			// RouteUtils to route there.
			RouteUtils.getInstance().toThisPoint(poi);
		}
	}
	
	private void onBack() {
		// Pops the page first, then restores LOCK mode on the map. Both the back button and the
		// back key come through here.
		PageManager.back();
		MapController.InstanceHolder.mapController.lockMapMode(
				LockMapMode.LOCK);
	}

	private void addZoomView() {
		if (isInitViewer()) {
			// The sub-viewers are created with this viewer as host only on first init; later view
			// changes reuse their existing content views.
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout relativeLayout = (RelativeLayout) getContentView()
				.findViewById(R.id.lay_center_info);
		View viewMapZoom = mapZoomViewer.getContentView();
		View viewMapScal = mapScaleViewer.getContentView();
		// A View can have only one parent, and addView throws if it is still attached elsewhere.
		// So the zoom and scale views are detached first.
		if (viewMapZoom.getParent() != null) {
			((ViewGroup) viewMapZoom.getParent()).removeView(viewMapZoom);
		}
		if (viewMapScal.getParent() != null) {
			((ViewGroup) viewMapScal.getParent()).removeView(viewMapScal);
		}
		// The zoom view goes at the bottom-right of the centre layout. Its right margin comes from
		// the zoom-to-right dimension and its bottom margin from space_40.
		RelativeLayout.LayoutParams laybtnlocat = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		laybtnlocat.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		laybtnlocat.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		laybtnlocat
				.setMargins(
						0,
						0,
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_space_40));
		// The scale view goes at the bottom-left. Its left margin comes from the scale-to-left
		// dimension and its bottom margin from space_8.
		RelativeLayout.LayoutParams laybtnlocatScal = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		laybtnlocatScal.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		laybtnlocatScal.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		laybtnlocatScal
				.setMargins(
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
						0,
						0,
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_space_8));
		relativeLayout.addView(viewMapZoom, laybtnlocat);
		relativeLayout.addView(viewMapScal, laybtnlocatScal);

		// The location button keeps the rules of its current layout params, and only its margins
		// are replaced. setLayoutParams is called again so the edited params are applied.
		RelativeLayout.LayoutParams layBMapLocat = (RelativeLayout.LayoutParams) mapLocationViewer
				.getContentView().getLayoutParams();
		layBMapLocat
				.setMargins(
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
						0,
						0,
						(int) LayoutUtils
								.getPxByDimens(R.dimen.fdnavi_space_8));
		mapLocationViewer.getContentView().setLayoutParams(layBMapLocat);
	}

	@Override
	public boolean onBackPressed() {
		onBack();
		// Returning true consumes the back key, since onBack has already navigated.
		return true;
	}
	
	@Override
	public void setMyViewerParam() {
		// One layout is used by default. When landscape is supported, two layouts are declared and
		// the same resource serves as both the main and the landscape content view.
		myViewerParam.layoutCount = 1;
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_info_pro;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_info_pro;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Turns off the annotation panel's operation while this viewer is started.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
		// The listener is added here and removed in onStop, so delete results are handled only
		// while the viewer is started.
		TripPlanManage.addOnTripPlanListener(onTripPlanListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the marker layers that appear showed.
		PoiLayer.getInstance().clearAllPoiItemLayer();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		TripPlanManage.removeTripPlanListener(onTripPlanListener);
	}
	
	public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        
		@Override
		public void onNetResultCallback(int iNetType, int iNetState,
				TripPlanDelegateBackInfo info) {
			// Only destination-module callbacks for delete operations are handled; all other
			// callbacks are ignored.
			if (iNetType == enNetModule.enNetModule_TripDest) { // 目的地操作

				// 2: 删除操作
				if (info.getOperation() == TripPlanDelegateBackInfo.enDelete) {

					int errorType = info.getErrorType();
					
					// The loading indicator is dismissed whether the delete succeeded or failed.
					Loading.dismiss();
					if ( errorType == TripPlanDelegateBackInfo.emTripError_Correct ) { // 操作成功
						
						ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
						// After a successful delete, the schedule management page is opened if
						// both the will-go and have-go lists are empty. Otherwise the viewer just
						// goes back one page.
						if(TripPlanManage.nativeGetWillGoListSize()==0 &&TripPlanManage.nativeGetHaveGoListSize()==0){
							PageManager.go(new ScheduleManagementPage());
						}else{
							PageManager.back();
						}

					}else{
						ToastUtil
						.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));

					}
				}
			}
        }
	
	};
}
