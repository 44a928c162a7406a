/*
 * Shows one stored trip plan (its date, start, up to three via points and destination) and starts
 * route planning from it. On appear, the plan is fetched by the key in the page data, and the list
 * rows are shown or hidden by the via-point count. Zoom and scale widgets are then placed in the
 * center area, and after layout the map is fitted to the plan's travel info inside the visible
 * area. The key, the fetched plan and the Poi fields are shared by init, the click handler and the
 * delete-result listener. That listener is only registered between onStart and onStop, and
 * FDLogic's travel info is cleared on back, the back key, either navigation button and a
 * successful delete.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.TrackScheduleDialogHelper;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

/**
 * The three map sub-viewers are filled by the aspect's pretreatment during construction, so they
 * are non-null before appear runs.
 */
public class TripPlanDetailsInfoViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
    public Context context;
    private InjectViewListener injectorInstance;

    public ViewGroup btn_back;

    public ViewGroup btn_tripPlan_edit;

    public TextView txt_date_and_time;
    public TextView txt_start;
    public ImageView line_1;
    public ViewGroup lay_though_1;

    public TextView txt_through_1;
    public ImageView line_2;

    public ViewGroup lay_though_2;
    public TextView txt_through_2;
    public ImageView line_3;

    public ViewGroup lay_though_3;
    public TextView txt_through_3;
    public ImageView line_4;

    public TextView txt_finish;

    public ViewGroup lay_nav_return;
    public ViewGroup lay_nav_go;

    public ViewGroup tripPlan_detail_title;

    public ViewGroup lay_bottom_info;

    public ImageView img_list_point;

    /**
     * The edit dialog is given the current plan with select mode 0 just before it is shown, so it
     * always edits the plan loaded by the last init.
     */
    public TrackScheduleDialogHelper trackScheduleDialogHelper = new TrackScheduleDialogHelper();

    public MapZoomViewer mapZoomViewer;
    public MapScaleViewer mapScaleViewer;
    public MapToLocationViewer mapLocationViewer;
    public Poi startPoi;
    public Poi endPoi;
    /**
     * Via-point count from the last init; getRoutePoiInfo reads it to decide how many via Pois to
     * build, so init must have run before either navigation click.
     */
    public int passNameNum = 0;
    public Poi viaPoi1;
    public Poi viaPoi2;
    public Poi viaPoi3;
    /**
     * Stays -1 until init reads it from the page data; the same key drives the native lookup,
     * setTravelInfo and fitTravelInfo.
     */
    public int key = -1;

    public TripPlanInfo tripPlanInfo;

    @Override
    public void setMyViewerParam() {
        // With landscape support, the chained assignment sets landContentViewId and value to the
        // same layout and two layouts are counted; otherwise only value is set and the count is 1.
        int layoutCount;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            layoutCount = 2;
            myViewerParam.landContentViewId =
                myViewerParam.value = R.layout.fdnavi_fdsetting_tripplan_details_info_por;
        } else {
            layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdsetting_tripplan_details_info_por;
        }
        myViewerParam.layoutCount = layoutCount;
    }

    /**
     * The aspect's pretreatment is called directly with a join point whose this is the new viewer,
     * so the map sub-viewers exist once construction returns; aspectOf throws
     * NoAspectBoundException if the aspect failed to initialize.
     */
    public TripPlanDetailsInfoViewer() {
        super();
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        TripPlanDetailsInfoViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    @Override
    public void injectView() {
        // The injector is created lazily once and shared by both inject methods.
        if (injectorInstance == null)
            injectorInstance = TripPlanDetailsInfoViewerAspect.aspectOf().createInjector(this);
        injectorInstance.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injectorInstance == null)
            injectorInstance = TripPlanDetailsInfoViewerAspect.aspectOf().createInjector(this);
        injectorInstance.injectViewToSubViewer();
    }

    /**
     * Rebinds every view reference from the current content view and makes this the click
     * listener; appear calls it only on a view change, since a new content view leaves the old
     * references pointing at detached views. Clicks on the title and bottom info are received but
     * onClick does nothing for them.
     */
    private void findViews() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_tripPlan_edit = (ViewGroup) contentView.findViewById(R.id.btn_tripPlan_edit);

        txt_date_and_time = (TextView) contentView.findViewById(R.id.txt_date_and_time);
        txt_start = (TextView) contentView.findViewById(R.id.txt_start);
        line_1 = (ImageView) contentView.findViewById(R.id.line_1);
        lay_though_1 = (ViewGroup) contentView.findViewById(R.id.lay_though_1);

        txt_through_1 = (TextView) contentView.findViewById(R.id.txt_through_1);
        line_2 = (ImageView) contentView.findViewById(R.id.line_2);

        lay_though_2 = (ViewGroup) contentView.findViewById(R.id.lay_though_2);

        txt_through_2 = (TextView) contentView.findViewById(R.id.txt_through_2);
        line_3 = (ImageView) contentView.findViewById(R.id.line_3);

        lay_though_3 = (ViewGroup) contentView.findViewById(R.id.lay_though_3);

        txt_through_3 = (TextView) contentView.findViewById(R.id.txt_through_3);
        line_4 = (ImageView) contentView.findViewById(R.id.line_4);

        txt_finish = (TextView) contentView.findViewById(R.id.txt_finish);

        lay_nav_return = (ViewGroup) contentView.findViewById(R.id.lay_nav_return);
        lay_nav_go = (ViewGroup) contentView.findViewById(R.id.lay_nav_go);

        tripPlan_detail_title = (ViewGroup) contentView.findViewById(R.id.tripPlan_detail_title);
        lay_bottom_info = (ViewGroup) contentView.findViewById(R.id.lay_bottom_info);

        img_list_point = (ImageView) contentView.findViewById(R.id.img_list_point);

        btn_back.setOnClickListener(this);
        btn_tripPlan_edit.setOnClickListener(this);
        tripPlan_detail_title.setOnClickListener(this);
        lay_bottom_info.setOnClickListener(this);

        lay_nav_return.setOnClickListener(this);
        lay_nav_go.setOnClickListener(this);
    }

    private void addZoomView() {
        // useByCreate runs only on the viewer's first init, so the sub-viewers are created once
        // and their content views are reused on later view changes.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }

        RelativeLayout zoomAndMapContainer = (RelativeLayout) getContentView().findViewById(R.id.lay_center_info);

        View mapZoomView = mapZoomViewer.getContentView();
        View mapScaleView = mapScaleViewer.getContentView();

        // addView() throws IllegalStateException for a child that still has a parent. The zoom
        // and scale views are therefore detached from a previous container first.
        if (mapZoomView.getParent() != null) {
            ((ViewGroup) mapZoomView.getParent()).removeView(mapZoomView);
        }
        if (mapScaleView.getParent() != null) {
            ((ViewGroup) mapScaleView.getParent()).removeView(mapScaleView);
        }
        // 缩放控件放在右下角
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zoom control sits bottom-right, inset by the zoom-to-right and space_8 dimens.
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomParams.setMargins(0
                ,
                              0
                ,
                              LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p)
                ,
                              LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        // 比例尺放在左下角
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Scale bar sits bottom-left, inset by the scale-to-left and space_8 dimens.
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p)
                ,
                               0
                ,
                               0
                ,
                               LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        zoomAndMapContainer.addView(mapZoomView
                ,
                                    zoomParams);
        zoomAndMapContainer.addView(mapScaleView
                ,
                                    scaleParams);

        // The location button keeps its existing layout params and only gets new left and bottom
        // margins; the cast needs it to already sit in a RelativeLayout.
        View locationView = mapLocationViewer.getContentView();
        RelativeLayout.LayoutParams locationParms = (RelativeLayout.LayoutParams) locationView.getLayoutParams();
        locationParms.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                                 0,
                                 0,
                                 LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        locationView.setLayoutParams(locationParms);
    }

    /**
     * Builds start, end and up to three via Pois from the plan; with no plan it returns and the
     * Pois from an earlier call remain. With passNameNum 2, viaPoi1 comes from pass point 0,
     * viaPoi2 from pass point 1 and viaPoi3 is null. Counts above three hit default and leave all
     * three via fields unchanged.
     */
    private void getRoutePoiInfo() {
        if (tripPlanInfo == null) {
            return;
        }
        startPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getStartPoint());
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());
        switch (passNameNum) {
            case 0:
                viaPoi1 = null;
                viaPoi2 = null;
                viaPoi3 = null;
                break;
            case 1:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = null;
                viaPoi3 = null;
                break;
            case 2:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
                viaPoi3 = null;
                break;
            case 3:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
                viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(2));
                break;
            default:
                break;
        }
    }

    /**
     * Loads the plan for the page's key; when the native lookup returns null a toast is shown and
     * the method returns before any text or FDLogic call, so the views keep what they showed
     * before.
     */
    private void init() {
        key = ((TripPlanDetailsInfoPage) getPage()).getPageData().getKey();
        tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(key);
        if (null == tripPlanInfo) {
            ToastUtil.showToast("出错啦！");
            return;
        }
        // The plan date is passed to stampToDate2 and the resulting string is shown as is.
        String goTime = DateFormatUtils.stampToDate2(tripPlanInfo.getPlanDate());
        txt_date_and_time.setText(goTime);
        txt_start.setText(tripPlanInfo.getStartPoint().getName());
        txt_finish.setText(tripPlanInfo.getEndPoint().getName());
        // With n via points, line_1 to line_(n+1) and lay_though_1 to lay_though_n are shown. For
        // example, with 2 via points, line_1 to line_3 and both rows are visible, while line_4 and
        // lay_though_3 are gone. Zero shows img_list_point in place of every line, and counts
        // above three match no branch, leaving visibility as it was.
        passNameNum = tripPlanInfo.getPassPoint().size();
        if (passNameNum == 0) {
            img_list_point.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
            line_4.setVisibility(View.GONE);
            lay_though_1.setVisibility(View.GONE);
            lay_though_2.setVisibility(View.GONE);
            lay_though_3.setVisibility(View.GONE);
        } else if (passNameNum == 1) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.GONE);
            line_4.setVisibility(View.GONE);
            lay_though_2.setVisibility(View.GONE);
            lay_though_3.setVisibility(View.GONE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());

        } else if (passNameNum == 2) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            lay_though_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.VISIBLE);
            line_4.setVisibility(View.GONE);
            lay_though_3.setVisibility(View.GONE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());
            txt_through_2.setText(tripPlanInfo.getPassPoint().get(1).getName());
        } else if (passNameNum == 3) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            lay_though_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.VISIBLE);
            lay_though_3.setVisibility(View.VISIBLE);
            line_4.setVisibility(View.VISIBLE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());
            txt_through_2.setText(tripPlanInfo.getPassPoint().get(1).getName());
            txt_through_3.setText(tripPlanInfo.getPassPoint().get(2).getName());
        }
        // Hands the key to FDLogic so the map shows this plan; refreshRoutePreview later fits the
        // map to the same key.
        FDLogic.getInstance().setTravelInfo(key);
    }

    @Override
    public void appear() {
        // Order matters: views are rebound and context set before init, because init writes into
        // those views and the delete listener reads context. addZoomView then runs after init, and
        // the map fit is scheduled last.
        if (isInitViewer()) {
            this.finderViewer(mapLocationViewer,
                              R.id.btn_map_location);
        }
        if (isViewChange()) {
            context = getContext();
            findViews();
        }
        init();
        if (isViewChange()) {
            addZoomView();
        }
        // Only while the page is going, the map lock is set to UNLOCK_2D with false as the second
        // argument.
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,
                                                                   false);
        }
        refreshRoutePreview();
    }

    /**
     * Waits for the next global layout so the content view has final bounds, and removes the
     * listener in its first call so it fires once per appear. It skips the fit when isNeedUse is
     * true; otherwise, after 300 ms, it sends the visible rectangle shrunk by dimens to
     * fitTravelInfo.
     */
    private void refreshRoutePreview() {
        View contentView = getContentView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse())
                    return;
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        getContentView().getGlobalVisibleRect(rect);
                        //矫正 Rect
                        rect.left = rect.left + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
                        rect.top = rect.top + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
                        rect.right = rect.right - LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
                        // The bottom inset comes from the dialog bottom landscape width dimen, not
                        // from a map-area dimen like the other three sides.
                        rect.bottom = rect.bottom - LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width);
                        FDLogic.getInstance().fitTravelInfo(key, rect.left, rect.top, rect.right, rect.bottom);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            FDLogic.getInstance().clearTravelInfo();
            PageManager.back();
        } else if (v.getId() == R.id.btn_tripPlan_edit) {
            // Without a loaded plan the edit click does nothing.
            if (tripPlanInfo == null) {
                return;
            }
            trackScheduleDialogHelper.setSelectTripPlanMode(0, tripPlanInfo);
            trackScheduleDialogHelper.showDialog();
        } else if (v.getId() == R.id.tripPlan_detail_title) {
            return;
        } else if (v.getId() == R.id.lay_bottom_info) {
            return;
        } else if (v.getId() == R.id.lay_nav_return) {
            // Return trip: starts at the last known location, visits the via points in reverse and
            // ends at the plan's start. getRoutePoiInfo runs first so the Pois match the currently
            // loaded plan.
            FDLogic.getInstance().clearTravelInfo();
            //获取poi点
            getRoutePoiInfo();
            Poi lastPoi = MapBarLocationManager.getInstance().getLastPoi();
            RouteUtils.getInstance().reversal(lastPoi, viaPoi3, viaPoi2, viaPoi1, startPoi, false);
        } else if (v.getId() == R.id.lay_nav_go) {
            // Forward trip: plan start, via points in order, plan end, with the same false flag as
            // the return trip.
            FDLogic.getInstance().clearTravelInfo();
            //获取poi点
            getRoutePoiInfo();
            RouteUtils.getInstance().reversal(startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Same travel-info cleanup as btn_back, so the plan does not stay on the map after leaving
        // by the back key.
        FDLogic.getInstance().clearTravelInfo();
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Annotation panel operation is turned off whenever this viewer starts.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        // The listener is held only between onStart and onStop, so delete results arriving while
        // stopped are not handled here.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {

		@Override
		public void onNetResultCallback(int netModule, int rspCode, TripPlanDelegateBackInfo backInfo) {
                // 只处理行程删除的结果
                if (netModule == enNetModule.enNetModule_TripPlan && backInfo.getOperation() == TripPlanDelegateBackInfo.enDelete) {
                    int errorType = backInfo.getErrorType();
                    Loading.dismiss();
                    // On success the travel info is cleared, a tip is shown and the page goes
                    // back; on any other error type, a failure hint is shown and the page stays.
                    if (errorType == TripPlanDelegateBackInfo.emTripError_Correct) {
                        FDLogic.getInstance().clearTravelInfo();
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                        PageManager.back();
                    } else {
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                    }
                }
        }
    };

}
