/*
 * Shows one recorded trail and lets the user act on it: initData picks the TrailInfo source from
 * the page type, draws its track through FDLogic, and fills the time range, stops, distance,
 * duration, speeds and over-speed count. appear() runs the steps in order: bind views, load data,
 * attach the zoom and scale widgets, then fit the map to the track once layout has settled. Click
 * handlers share trailInfo, endNameNum and pageType to expand the stop and vehicle panels, toggle
 * over-speed drawing, start a return or experience route, request a share code or save a shared
 * trail. A trip-plan listener, registered in onStart and removed in onStop, refits the track after
 * downloads and leaves the page after a delete; back, stop and destroy clear the overlays.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.sharecode.ShareCodePresenter;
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
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.trail.TrailInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 轨迹详情
 */
public class TrackDetailsInfoViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

    public TrackDetailsInfoViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        TrackDetailsInfoViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }


    public ImageView img_list_point; //显示列表图标
    public LinearLayout lay_bottom;
    public ImageView line_1; //穿越点line
    public ImageView line_2; //穿越点line
    public ImageView line_3; //穿越点line
    public ImageView line_4; //穿越点line
    public ViewGroup btn_back; //返回按鍵
    public ViewGroup btn_edit; //编辑按鍵
    public ViewGroup lay_expand; //展开的点击事件
    public ViewGroup lay_info2;
    public ViewGroup lay_bottom_info;
    /**
     * Rows for up to three via points. initData fills their text and the expand click shows one,
     * two or three of them, depending on endNameNum.
     */
    public ViewGroup lay_though_1;
    public ViewGroup lay_though_2;
    public ViewGroup lay_though_3;
    public ViewGroup lay_over_speed_count;
    public ViewGroup track_detail_title;
    public TextView txt_start; //起点
    public TextView txt_share_code;
    public TextView txt_through_1; //穿越点
    public TextView txt_through_2; //穿越点
    public TextView txt_through_3; //穿越点
    public TextView txt_end;  //终点
    public TextView txt_date_and_time; //日期和时间
    public TextView txt_total_length; //总里程
    public TextView txt_total_length_unit; //里程单位
    public TextView txt_total_time;  //总时间
    public ImageView img_go;
    public TextView txt_expnavi; //经验导航
    public Button btn_generate_share_code; //生成分享码
    public TextView txt_total_time_unit; //时间单位
    public TextView txt_aver_speed; //平均速度
    public TextView txt_high_speed; //最高速度
    public TextView txt_over_speed_count; //超速次数
    public ViewGroup lay_nav_return;
    public ViewGroup lay_nav_go;
    public ViewGroup lay_share_code;
    public ViewGroup btn_save;

    //-----------------------载具管理-----------------------
    public ViewGroup lay_vehicle_info; //载具布局
    public ImageView img_line;
    public ViewGroup lay_truck_info;
    public ViewGroup lay_car_info; //小车信息布局
    public TextView txt_truck_length;
    public TextView txt_truck_width;
    public TextView txt_truck_height;
    public TextView txt_truck_current_weight;
    public TextView txt_car_licence;
    //================================================

    public Poi startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi;
    /** 轨迹的路程信息 */
    public TrailInfo trailInfo;
    /** 经验导航的分享码 */
    public String mShareCode;
    /**
     * Created lazily by injectView or injectViewToSubViewer through the aspect, and then reused by
     * both.
     */
    public InjectViewListener injector;
    /**
     * Read from page data in initData. The value 2 loads the shared trail, 3 takes the trail from
     * page data, and any other value loads it by id. The same value also controls the save, edit
     * and share-code controls.
     */
    public int pageType;
    public TrackScheduleDialogHelper trackScheduleDialogHelper = new TrackScheduleDialogHelper();
    public MapZoomViewer mapZoomViewer;
    public MapScaleViewer mapScaleViewer;
    public MapToLocationViewer mapLocationViewer;
    public Context context;
    /**
     * Whether the stop panel is open. The lay_expand click flips it; counts of stops outside 0 to
     * 4 leave it false.
     */
    public boolean expandFlag = false;
    /**
     * Length of the trail's end-name array, which includes the final destination. For example, 3
     * means two via points plus the end; 0 makes getRoutePoiInfo fall back to the shared trail's
     * point.
     */
    public int endNameNum = 0;

    /**
     * Fits the drawn track into the part of the map not covered by panels. It takes this viewer's
     * on-screen rectangle, insets the left, top and right edges by their margin dimens, and raises
     * the bottom by the bottom dialog width before passing the rectangle to fitTrackOverlay. It is
     * called after layout and from the trip-plan listener, so it checks isNeedUse() and a null
     * trail at run time.
     */
    private void fitWorldArea() {
        if (isNeedUse() || trailInfo == null) {
            return;
        }
        Rect viewRect = new Rect();
        this.getContentView().getGlobalVisibleRect(viewRect);
        viewRect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
        viewRect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
        viewRect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
        viewRect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width);
        FDLogic.getInstance().fitTrackOverlay(trailInfo.getTrail_id(), viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);

    }

    /**
     * Both branches use the same layout. Landscape support only adds the same layout as the
     * landscape content view and reports two layouts.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * On first init it creates the zoom and scale sub-viewers. Each time, it re-parents their
     * views into lay_center_info: zoom goes bottom-right and scale bottom-left, each with a small
     * bottom margin. It also moves the location button's margins.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout lay_center_info = (RelativeLayout) this.getContentView().findViewById(
                R.id.lay_center_info);
        View zooom = mapZoomViewer.getContentView();
        View scale = mapScaleViewer.getContentView();
        // A View can have only one parent, so the zoom and scale views are detached from any previous
        // container before it is added here.
        if (zooom.getParent() != null) {
            ((ViewGroup) (zooom.getParent())).removeView(zooom);
        }
        if (scale.getParent() != null) {
            ((ViewGroup) (scale.getParent())).removeView(scale);
        }
        RelativeLayout.LayoutParams zoom_rl_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoom_rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoom_rl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoom_rl_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        RelativeLayout.LayoutParams scale_rl_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scale_rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scale_rl_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scale_rl_params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        lay_center_info.addView(zooom, zoom_rl_params);
        lay_center_info.addView(scale, scale_rl_params);

        // The cast assumes the location button sits in a RelativeLayout; any other parent's params
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapLocationViewer
                .getContentView().getLayoutParams();
        params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        mapLocationViewer.getContentView().setLayoutParams(params);
    }

    /**
     * Binds every widget from the current content view, so it must run again whenever the view is
     * replaced. lay_info2, track_detail_title and lay_share_code get listeners only so their taps
     * are consumed in onClick. txt_expnavi gets a color state list, which lets its color follow
     * view state such as the enabled flag set in initExpRoute.
     */
    private void findViews() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_edit = (ViewGroup) contentView.findViewById(R.id.btn_edit);
        lay_expand = (ViewGroup) contentView.findViewById(R.id.lay_expand);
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
        txt_end = (TextView) contentView.findViewById(R.id.txt_end);
        lay_nav_return = (ViewGroup) contentView.findViewById(R.id.lay_nav_return);
        lay_nav_go = (ViewGroup) contentView.findViewById(R.id.lay_nav_go);
        lay_bottom = (LinearLayout) contentView.findViewById(R.id.lay_bottom);
        txt_total_length = (TextView) contentView.findViewById(R.id.txt_total_length);
        txt_total_length_unit = (TextView) contentView.findViewById(R.id.txt_total_length_unit);
        txt_total_time = (TextView) contentView.findViewById(R.id.txt_total_time);
        txt_total_time_unit = (TextView) contentView.findViewById(R.id.txt_total_time_unit);
        txt_aver_speed = (TextView) contentView.findViewById(R.id.txt_aver_speed);
        img_list_point = (ImageView) contentView.findViewById(R.id.img_list_point);
        lay_bottom_info = (ViewGroup) contentView.findViewById(R.id.lay_bottom_info);
        lay_over_speed_count = (ViewGroup) contentView.findViewById(R.id.lay_over_speed_count);
        txt_over_speed_count = (TextView) contentView.findViewById(R.id.txt_over_speed_count);
        txt_high_speed = (TextView) contentView.findViewById(R.id.txt_high_speed);
        lay_info2 = (ViewGroup) contentView.findViewById(R.id.lay_info2);
        track_detail_title = (ViewGroup) contentView.findViewById(R.id.track_detail_title);
        btn_generate_share_code = (Button) contentView.findViewById(R.id.btn_generate_share_code);
        txt_share_code = (TextView) contentView.findViewById(R.id.txt_share_code);
        lay_share_code = (ViewGroup) contentView.findViewById(R.id.lay_share_code);
        img_line = (ImageView) contentView.findViewById(R.id.img_line);
        lay_truck_info = (ViewGroup) contentView.findViewById(R.id.lay_truck_info);
        txt_truck_length = (TextView) contentView.findViewById(R.id.txt_truck_length);
        txt_truck_width = (TextView) contentView.findViewById(R.id.txt_truck_width);
        txt_truck_height = (TextView) contentView.findViewById(R.id.txt_truck_height);
        txt_truck_current_weight = (TextView) contentView.findViewById(R.id.txt_truck_current_weight);
        lay_car_info = (ViewGroup) contentView.findViewById(R.id.lay_car_info);
        lay_vehicle_info = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_info);
        txt_car_licence = (TextView) contentView.findViewById(R.id.txt_car_licence);
        btn_save = (ViewGroup) contentView.findViewById(R.id.btn_save);
        txt_expnavi = (TextView) contentView.findViewById(R.id.txt_expnavi);
        img_go = (ImageView) contentView.findViewById(R.id.img_go);
        txt_expnavi.setTextColor(GlobalUtil.getResources().getColorStateList(R.color.fdnavi_bottomselecor));
        btn_back.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        lay_expand.setOnClickListener(this);
        lay_over_speed_count.setOnClickListener(this);
        lay_info2.setOnClickListener(this);
        track_detail_title.setOnClickListener(this);
        lay_nav_return.setOnClickListener(this);
        lay_nav_go.setOnClickListener(this);
        btn_generate_share_code.setOnClickListener(this);
        lay_share_code.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * The order matters: findViews must come before initData, which writes into the bound widgets.
     * addZoomView needs the new content view. The first-init refreshes read the trailInfo and
     * pageType that initData has just set.
     */
    @Override
    public void appear() {
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        if (isViewChange()) {
            this.context = getContext();
            findViews();
        }
        initData();
        if (isViewChange()) {
            addZoomView();
        }
        if (isGoing()) {
            // While the page is going, the map is put into unlocked 2D mode so the user can pan
            // around the drawn track.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
        refreshRoutePreview();
        if (isInitViewer()) {
            refreshShareCodeGen();
            refreshSave();
            toast();
        }
    }

    /**
     * Adds a one-shot layout listener that removes itself at once, so each appear() fits the track
     * only once. The extra 300 ms delay lets the panels settle before fitWorldArea reads the
     * visible rectangle.
     */
    private void refreshRoutePreview() {
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                // 布局完成后延迟调整轨迹的显示范围
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fitWorldArea();
                    }
                }, 300L);
            }
        });
    }

    /**
     * True for page types 2 and 3. refreshShareCodeGen repeats the same test inline.
     */
    private boolean isExp() {
        return pageType == 2 || pageType == 3;
    }

    /**
     * Explains why the go button may be disabled, using the same two conditions as initExpRoute. A
     * guide type other than 2 always takes the first message, even when a file URL exists; the
     * second message appears only under guide type 2 with an empty file URL.
     */
    private void toast() {
        if (HmiCommondata.getG_instance().getGuidType() != 2) {
            ToastUtil.showToast("小车模式不支持经验导航！");
        } else if (TextUtils.isEmpty(trailInfo.getFileUrl())) {
            ToastUtil.showToast("此记录未同步，不支持经验导航！");
        }
    }


    private void initExpRoute() {
        // The experience-route controls are enabled only when the trail has a file URL and the
        // guide type is 2. The click handler still rechecks the URL and the network.
        boolean flag = !TextUtils.isEmpty(trailInfo.getFileUrl()) && HmiCommondata.getG_instance().getGuidType() == 2;
        lay_nav_go.setEnabled(flag);
        txt_expnavi.setEnabled(flag);
        img_go.setEnabled(flag);
    }

    private void refreshShareCodeGen() {
        // The share-code row is hidden for trails with no file URL and for page types 2 and 3.
        // Otherwise it resets to the button-shown, code-hidden state that the generate click then
        // swaps.
        if (TextUtils.isEmpty(trailInfo.getFileUrl()) || pageType == 2 || pageType == 3) {
            lay_share_code.setVisibility(View.GONE);
        } else {
            lay_share_code.setVisibility(View.VISIBLE);
            btn_generate_share_code.setVisibility(View.VISIBLE);
            txt_share_code.setVisibility(View.GONE);
        }
    }

    private void refreshSave() {
        // pageType 2 shows save only, 3 shows neither button, and any other value shows edit only.
        if (pageType == 2) {
            btn_save.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
        } else if (pageType == 3) {
            btn_save.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The bundle's shareCode and the page key (used as the trail id) are read on every appear,
        // so trailInfo is reloaded each time.
        Bundle bundle = ((TrackDetailsInfoPage) getPage()).getPageData().getBundle();
        mShareCode = bundle.getString("shareCode");
        pageType = ((TrackDetailsInfoPage) getPage()).getPageData().getPageType();
        int trailId = ((TrackDetailsInfoPage) getPage()).getPageData().getKey();

        if (pageType == 2) {
            trailInfo = TripPlanManage.nativeGetShareTrailInfo(); //分享进来的轨迹
            // With no code passed in, the trail's own share code is used; saveExpRoute later sends
            // mShareCode.
            if (TextUtils.isEmpty(mShareCode)) {
                mShareCode = trailInfo.getShareCode();
            }
        } else if (pageType == 3) {
            trailInfo = ((TrackDetailsInfoPage) getPage()).getPageData().getTrailInfo();
        } else { //直接从轨迹列表跳转
            trailInfo = TripPlanManage.nativeGetCurTrailInfo(trailId);
        }
        initExpRoute();

        // The track is drawn right away, but fitting waits for layout through refreshRoutePreview.
        FDLogic.getInstance().drawTrackOverlay(trailInfo.getTrail_id(), true);

        // getEndName() must be non-null here; its length decides which name fields are filled and
        // which rows can be expanded.
        endNameNum = trailInfo.getEndName().length;

        String strtime = "";
        long startTime = trailInfo.getStartTime().getTimestamp();
        long endTime = trailInfo.getEndTime().getTimestamp();
        // Timestamps are in seconds and are scaled to milliseconds for Date. The end string is
        // built once for reuse below.
        Date startdate = new Date(startTime * 1000);
        Date enddate = new Date(endTime * 1000);
        String strdate = DateFormatUtils.stampToDate2(trailInfo.getEndTime().getTimestamp());

        //判断时间格式
        if (DateFormatUtils.isSameDate(startdate, enddate)) {
            strtime = DateFormatUtils.stampToDate2(trailInfo.getStartTime().getTimestamp())
                    + "~" + strdate.substring(11);
        } else if (DateFormatUtils.isSameYear(startdate, enddate) && !DateFormatUtils.isSameDate(startdate, enddate)) {
            strtime = DateFormatUtils.stampToDate2(trailInfo.getStartTime().getTimestamp())
                    + "~" + strdate.substring(5);
        } else {
            strtime = DateFormatUtils.stampToDate2(trailInfo.getStartTime().getTimestamp())
                    + "~" + DateFormatUtils.stampToDate2(trailInfo.getEndTime().getTimestamp());
        }

        txt_date_and_time.setText(strtime);
        txt_start.setText(trailInfo.getStartName().getName());
        // Entries fill the via rows in order and the last entry goes to the end row. For counts of
        // 0 or above 4, txt_end and the via rows keep their previous text.
        if (endNameNum == 1) {
            txt_end.setText(trailInfo.getEndName()[0].getName());
        } else if (endNameNum == 2) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_end.setText(trailInfo.getEndName()[1].getName());
        } else if (endNameNum == 3) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_through_2.setText(trailInfo.getEndName()[1].getName());
            txt_end.setText(trailInfo.getEndName()[2].getName());
        } else if (endNameNum == 4) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_through_2.setText(trailInfo.getEndName()[1].getName());
            txt_through_3.setText(trailInfo.getEndName()[2].getName());
            txt_end.setText(trailInfo.getEndName()[3].getName());
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
        // Total length is divided by 1000 and labelled km, then formatted to one decimal. For
        // example, 12345 gives "12.3", while 12000 gives "12.0", which the ".0" check trims to
        // "12".
        Double lengthKM = trailInfo.getTotalLength() / 1000.0;
        String sLength = decimalFormat.format(lengthKM);
        if (sLength.contains(".0")) { //保留一位小数，当为0的时候，直接显示整数
            sLength = sLength.substring(0, sLength.indexOf("."));
        }
        txt_total_length.setText(sLength);
        txt_total_length_unit.setText("km");
        // Total time is treated as minutes: hour is the integer quotient by 60 and minute the
        // remainder. For example, 45 shows "45 min", 120 shows "2 h", 150 shows 2.5 as "2.5 h",
        // and 61 rounds 1.0166 to "1.0", which is trimmed to "1 h".
        int time = trailInfo.getTotalTime();
        // 小时
        int hour = (int) Math.floor(time / 60);
        // 分钟
        int minute = (time % 60);
        if (hour == 0) {
            txt_total_time.setText(minute + "");
            txt_total_time_unit.setText("min");
        } else {
            if (minute == 0) {
                txt_total_time.setText(hour + "");
            } else {
                // BigDecimal with scale 1 and HALF_UP rounds the fractional hours to one decimal.
                String sTime = new BigDecimal(time / (double) 60).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                if (sTime.contains(".0")) { //保留一位小数，当为0的时候，直接显示整数
                    sTime = sTime.substring(0, sTime.indexOf("."));
                }
                txt_total_time.setText(sTime);
            }
            txt_total_time_unit.setText("h");
        }
        //平均速度和最高速度
        txt_aver_speed.setText(trailInfo.getAverSpeed() + "");
        txt_high_speed.setText(trailInfo.getHighSpeed() + "");

        //超速次数
        if (trailInfo.getOverSpeedCount() == 0) {
            lay_over_speed_count.setVisibility(View.GONE);
        } else {
            lay_over_speed_count.setVisibility(View.VISIBLE);
            txt_over_speed_count.setText(trailInfo.getOverSpeedCount() + "");
        }

        //展开的三个图标和图标之间的line和点击展开后的本行
        lay_bottom.setVisibility(View.GONE);
        lay_though_3.setVisibility(View.GONE);
        lay_though_2.setVisibility(View.GONE);
        lay_though_1.setVisibility(View.GONE);
        line_4.setVisibility(View.GONE);
        line_3.setVisibility(View.GONE);
        line_2.setVisibility(View.GONE);
        line_1.setVisibility(View.GONE);
        lay_vehicle_info.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // The track and over-speed overlays are cleared before leaving so they don't stay on
            // the shared map.
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            PageManager.back();
        } else if (v.getId() == R.id.btn_edit) {
            // Mode 1 with the current trail is set on the helper before its dialog is shown.
            trackScheduleDialogHelper.setSelectTrailMode(1, trailInfo);
            trackScheduleDialogHelper.showDialog();
        } else if (v.getId() == R.id.lay_over_speed_count) {   //超速次数点击
            // The selected state is both the toggle and the switch: once selected, the over-speed
            // segments are drawn; otherwise they are cleared.
            lay_over_speed_count.setSelected(!lay_over_speed_count.isSelected());
            if (lay_over_speed_count.isSelected()) {
                FDLogic.getInstance().drawTrackOverSpeed(trailInfo.getTrail_id());
            } else {
                FDLogic.getInstance().clearTrackOverSpeed();
            }
        } else if (v.getId() == R.id.lay_expand) {  //展开点击事件
            // Collapse hides every row, connector and the vehicle panel and shows the list icon
            // again.
            if (expandFlag) {
                lay_bottom.setVisibility(View.GONE);
                lay_though_3.setVisibility(View.GONE);
                lay_though_2.setVisibility(View.GONE);
                lay_though_1.setVisibility(View.GONE);
                line_4.setVisibility(View.GONE);
                line_3.setVisibility(View.GONE);
                line_2.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                img_list_point.setVisibility(View.VISIBLE);
                lay_vehicle_info.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                expandFlag = false;
            } else {
                if (endNameNum == 1 || endNameNum == 0) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_3.setVisibility(View.GONE);
                    lay_though_2.setVisibility(View.GONE);
                    lay_though_1.setVisibility(View.GONE);
                    line_4.setVisibility(View.GONE);
                    line_3.setVisibility(View.GONE);
                    line_2.setVisibility(View.GONE);
                    line_1.setVisibility(View.GONE);
                    img_list_point.setVisibility(View.VISIBLE);
                    expandFlag = true;
                } else if (endNameNum == 2) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                } else if (endNameNum == 3) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    lay_though_2.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    line_3.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                } else if (endNameNum == 4) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_3.setVisibility(View.VISIBLE);
                    lay_though_2.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    line_4.setVisibility(View.VISIBLE);
                    line_3.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                }
                // Vehicle data is fetched again on every expand, including the counts that change
                // no rows.
                initVehicleData();
            }
        } else if (v.getId() == R.id.lay_info2 || v.getId() == R.id.lay_share_code) {
            // 只拦截点击，不做处理
        } else if (v.getId() == R.id.track_detail_title) {
            // 只拦截点击，不做处理
        } else if (v.getId() == R.id.lay_nav_return) {
            // Routes back: the current location is the start, the via points are passed in reverse
            // order, and the trail's start point is the destination.
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            getRoutePoiInfo();
            Poi startPoi = MapBarLocationManager.getInstance().getLastPoi();
            RouteUtils.getInstance().reversal(startPoi, viaPoi3, viaPoi2, viaPoi1, this.startPoi, false);
        } else if (v.getId() == R.id.lay_nav_go) {
            // Both checks return silently, with no toast.
            if (!NetStatusManager.getInstance().isConnected()) {
                return;
            }
            if (TextUtils.isEmpty(trailInfo.getFileUrl())) {
                return;
            }
            // The experience flag is set both globally and on the route POI info, together with
            // the trail's file URL, before the route page opens.
            HmiCommondata.getG_instance().setConsiderExp(true);
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            getRoutePoiInfo();
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            routePoisInfo.setConsiderExp(true);
            routePoisInfo.setExpUrl(trailInfo.getFileUrl());

            Poi startPoi = MapBarLocationManager.getInstance().getLastPoi();
            // The list order is start, via 1–3, then end. Via points that getRoutePoiInfo did not
            // set are added as they stand, possibly null.
            ArrayList<Poi> poiList = new ArrayList<Poi>();
            poiList.add(startPoi);
            poiList.add(viaPoi1);
            poiList.add(viaPoi2);
            poiList.add(viaPoi3);
            poiList.add(endPoi);
            RouteMethodPage page = new RouteMethodPage();
            // Page type 3 and the trail id tell the route page to plan from this trail.
            page.getPageData().setPageType(3);
            page.getPageData().setPoiList(poiList);
            page.getPageData().setTrialID(trailInfo.getTrail_id());
            PageManager.go(page);
        } else if (v.getId() == R.id.btn_generate_share_code) {   //生成分享码按鈕的点击事件
            if (!NetStatusManager.getInstance().isConnected()) {
                return;
            }

            // The button is swapped for the code text before the request returns; onFail swaps it
            // back and shows a toast.
            btn_generate_share_code.setVisibility(View.GONE);
            txt_share_code.setVisibility(View.VISIBLE);
            new ShareCodePresenter().getTravelShareCode(trailInfo.getTrail_id(), new CommonPresenterListener<ShareCodeModel>() {

                @Override
                public void onComplete(ShareCodeModel result) {
                    txt_share_code.setText("分享码：RT" + result.getShareCode());
                }

                @Override
                public void onFail(ShareCodeModel model) {
                    btn_generate_share_code.setVisibility(View.VISIBLE);
                    txt_share_code.setVisibility(View.GONE);
                    ToastUtil.showToast("获取分享码失败！");
                }

            });
        } else if (v.getId() == R.id.btn_save) {
            saveExpRoute();
        }
    }

    private void getRoutePoiInfo() {
        // Converts the trail's name entries into Poi fields using the same count mapping as
        // initData. With zero entries, the end comes from the shared trail's point under a fixed
        // label, and endPoi is left unchanged if that point is null.
        startPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getStartName());

        if (endNameNum == 1 || endNameNum == 0) {
            if (endNameNum == 1) {
                endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            } else {
                Point point = TripPlanManage.nativeGetPointFromShareTrailInfo();
                if (point != null) {
                    endPoi = new Poi();
                    endPoi.setName("终点");
                    endPoi.setLocation(point);
                }
            }
        } else if (endNameNum == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
        } else if (endNameNum == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
        } else if (endNameNum == 4) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[3]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page for good hides the experience overlay as well as clearing the track and
        // over-speed overlays.
        FDLogic.getInstance().hideExpOverlay(true);
        FDLogic.getInstance().clearTrackOverSpeed();
        FDLogic.getInstance().clearTrackOverlay();
    }

    @Override
    public boolean onBackPressed() {
        // Clears the track and returns false, not consuming the back event.
        FDLogic.getInstance().clearTrackOverlay();
        return false;
    }

    public void initVehicleData() {
        // A null result hides the vehicle panel. For purpose 1, the truck size and weight are
        // shown, with weight divided by 1000 first (4500 shows "4.5"). Otherwise the plate is
        // shown, and an empty plate hides both the car row and the separator; plateNumber must be
        // non-null.
        VehicleInfo info = TripPlanManage.nativeGetcSharedVehicleInfo(trailInfo.getTrail_id());
        if (info != null) {
            lay_vehicle_info.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            if (info.purpose == 1) {
                //进行显示货车模式数据
                lay_truck_info.setVisibility(View.VISIBLE);
                lay_car_info.setVisibility(View.GONE);

                String truckLength = getValues(info.length);
                String truckWidth = getValues(info.width);
                String truckHeight = getValues(info.height);
                String truckWeight = getValues(info.weight / 1000.0F);
                txt_truck_length.setText(truckLength);
                txt_truck_width.setText(truckWidth);
                txt_truck_height.setText(truckHeight);
                txt_truck_current_weight.setText(truckWeight);
            } else {
                //小车模式
                lay_truck_info.setVisibility(View.GONE);
                if (!info.plateNumber.equals("")) {
                    //显示车牌
                    lay_car_info.setVisibility(View.VISIBLE);
                    txt_car_licence.setText(info.plateNumber);
                } else {
                    lay_car_info.setVisibility(View.GONE);
                    img_line.setVisibility(View.GONE);
                }
            }
        } else {
            lay_vehicle_info.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
    }

    private void saveExpRoute() {
        // Sends mShareCode to add the trail. Code 1063 switches both messages: on success to
        // "already saved", and on failure to "can't save your own". A null model takes the plain
        // message.
        new ShareCodePresenter().addTrack(mShareCode, new CommonPresenterListener<AddTrackModel>() {
            @Override
            public void onComplete(AddTrackModel model) {
                ToastUtil.showToast(model == null ? "保存成功！" : (model.getCode() == 1063 ? "已保存！" : "保存成功！"));
            }

            @Override
            public void onFail(AddTrackModel model) {
                ToastUtil.showToast(model == null ? "保存失败！" : (model.getCode() == 1063 ? "不能保存自己的经验行程！" : "保存失败！"));
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Annotation panel operation is turned off while this page is shown, and the listener is
        // registered here and removed in onStop.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is removed so callbacks stop once the page is hidden, and the track overlay
        // is cleared.
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        FDLogic.getInstance().clearTrackOverlay();
    }

    //去除多余的0
    private String getValues(float length) {
        // Drops a lone trailing ".0" from the float's text. For 4.0, "4.0" has the point at index
        // 1, so the prefix "4." is 2 long; one character remains after it and the text contains
        // ".0", so "4" is returned. "4.5" and "10.05" come back unchanged.
        String weight = String.valueOf(length);
        int i = weight.indexOf(".");
        String substring = weight.substring(0, i + 1);
        i = substring.length();
        if (weight.contains(".0") && ((weight.length() - i) == 1)) {
            return weight.substring(0, (i - 1));
        } else {
            return weight;
        }
    }

    /**
     * Handles four trip-plan results: a trail file download refits and redraws the track, a share
     * list only logs its first trail, share data refits the track, and a delete result dismisses
     * the loading view before acting on success or failure.
     */
    public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {

        @Override
        public void onNetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo info) {
            Log.e("TrailServer", "i = " + netModule + " j = " + resultCode);
            if (netModule == enNetModule.enNetModule_Trail && resultCode == enNetResultCode.enNetCode_FileDown && info.getTrailOperation() == TripPlanDelegateBackInfo.GET_TRAIL_DATA) {
                fitWorldArea();
                FDLogic.getInstance().drawTrackOverlay(trailInfo.getTrail_id(), true);
            } else if (netModule == enNetModule.enNetModule_Trail && resultCode == enNetResultCode.enNetCode_DataSuccess && info.getTrailOperation() == TripPlanDelegateBackInfo.GET_SHARE_LIST) {
                // Reads only the first trail for logging, so the returned list must be non-empty.
                TrailInfo trailInfo = (TrailInfo) TripPlanManage.nativeGetMoreTrailInfo().get(0);
                Log.e("TrailServer", "i = " + trailInfo.getTrail_id() + " name:" + trailInfo.getStartName().getName());
            } else if (netModule == enNetModule.enNetModule_Trail && resultCode == enNetResultCode.enNetCode_DataSuccess && info.getTrailOperation() == TripPlanDelegateBackInfo.GET_SHARE_DATA) {
                fitWorldArea();
                Log.e("TrailServer", "start draw");
            } else if (netModule == enNetModule.enNetModule_TripPlan && info.getOperation() == TripPlanDelegateBackInfo.enDelete) {
                // A correct delete clears the overlay, shows a toast and goes back. Any other
                // error shows a failure toast and stays; context comes from appear().
                int delTrailState = info.getErrorType();
                Loading.dismiss();
                if (delTrailState == TripPlanDelegateBackInfo.emTripError_Correct) {
                    FDLogic.getInstance().clearTrackOverlay();
                    ToastUtil.showToast(context.getResources().getString(
                            R.string.fdnavi_fd_report_delete_tip));
                    PageManager.back();
                } else {
                    ToastUtil.showToast(context.getResources().getString(
                            R.string.fdnavi_favorite_delete_hint));
                }
            }
        }
    };

    @Override
    public void injectView() {
        if (injector == null) {
            injector = TrackDetailsInfoViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injector == null) {
            injector = TrackDetailsInfoViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectViewToSubViewer();
    }

}
