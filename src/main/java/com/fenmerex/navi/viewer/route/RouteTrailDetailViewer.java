/*
 * Shows one recorded GPS track at a time from a list: start and end names, date, total length,
 * total time and average speed, with previous and next buttons to step through the list. appear
 * registers the viewer with TripPlanManage and binds the buttons to onClick. Showing a track asks
 * TripPlanManage for its trail by user id and hash, which may show a progress bar. onGetTrail
 * stores the returned TrailInfo, and the experience button later turns that TrailInfo into a
 * five-slot POI list for onClickExperienceListener. currentIndex and tripPageInfoList are the
 * shared state behind the stepping.
 */
package com.fenmerex.navi.viewer.route;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyFdProgressbar;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.MainActivity;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class RouteTrailDetailViewer extends MyBaseViewer implements View.OnClickListener, TripPlanManage.OnGetTrailInterface {
    public String TAG = "RouteTrailDetailViewer";
    public TextView txt_start;
    public TextView txt_end;
    public TextView item_date;
    public TextView txt_item_total_length;
    public TextView txt_item_total_time;
    public TextView txt_item_aver_speed;
    /**
     * Replaced wholesale by updateDataInfo, and passed as-is to MyTrailListPage by the more-trail
     * button.
     */
    public ArrayList<GpsTrackModel.GpsTrackListItem> tripPageInfoList = new ArrayList<GpsTrackModel.GpsTrackListItem>();
    /**
     * startPoiInfo and endPoiInfo are only forwarded to MyTrailListPage; the route built by
     * onExperienceRoute uses the startPoi, viaPoi and endPoi fields instead.
     */
    public Poi startPoiInfo;
    public Poi endPoiInfo;
    // 轨迹详情按钮
    public ViewGroup btn_more_trail;
    public Button btn_previous;
    public Button btn_next;
    // 当前索引
    public int currentIndex = -1;
    // 右上角关闭按钮
    public ViewGroup btn_route_close;
    // 去走走 按钮
    public ViewGroup btn_route_experience;
    // 进度条
    public MyFdProgressbar myFdProgressbar;
    /**
     * Runs on the main handler TIME_DELAY ms after showProgress, so the bar hides itself even when
     * no trail result arrives.
     */
    public Runnable myRun = new Runnable() {

        @Override
        public void run() {
            dismissProgress();

        }
    };
    /**
     * Milliseconds for Handler.postDelayed, so 30000 is 30 seconds.
     */
    public static final int TIME_DELAY = 30000;
    /**
     * Set by setTrailInfo or by a successful onGetTrail; onExperienceRoute does nothing while it
     * is null.
     */
    public TrailInfo trailInfo;
    public Poi startPoi;
    /**
     * Length of trailInfo.getEndName() from the last getRoutePoiInfo call; it picks how many via
     * points are filled.
     */
    public int endNameNum = 0;
    public Poi viaPoi1;
    public Poi viaPoi2;
    public Poi viaPoi3;
    public Poi endPoi;
    public onClickExperienceListener onClickExperienceListener;
    public OnCloseListener onCloseListener;
    public OnGetTrailInfoListener onGetTrailInfoListener;

    @Override
    public void appear() {
        // Listener registration and view binding are guarded separately, so one can happen without
        // the other.
        if (this.isInitViewer()) {
            TripPlanManage.getInstance().addListener(this);

        }
        if (this.isInitView()) {
            View view = this.getContentView();

            // 上一条数据按钮
            btn_previous = (Button) view.findViewById(R.id.btn_previous);
            // 下一条数据按钮
            btn_next = (Button) view.findViewById(R.id.btn_next);
            item_date = (TextView) view.findViewById(R.id.item_date);
            txt_item_total_length = (TextView) view.findViewById(R.id.txt_item_total_length);
            txt_item_total_time = (TextView) view.findViewById(R.id.txt_item_total_time);
            txt_item_aver_speed = (TextView) view.findViewById(R.id.txt_item_aver_speed);
            txt_start = (TextView) view.findViewById(R.id.txt_start);
            txt_end = (TextView) view.findViewById(R.id.txt_end);
            btn_more_trail = (ViewGroup) view.findViewById(R.id.btn_more_trail);
            btn_route_close = (ViewGroup) view.findViewById(R.id.btn_route_close);
            btn_route_experience = (ViewGroup) view.findViewById(R.id.btn_route_experience);

            btn_previous.setOnClickListener(this);
            btn_next.setOnClickListener(this);
            btn_more_trail.setOnClickListener(this);
            btn_route_close.setOnClickListener(this);
            btn_route_experience.setOnClickListener(this);
        }

    }

    @Override
    public void setMyViewerParam() {
        // Selects the trail-detail layout for MyBaseViewer to inflate.
        myViewerParam.value = R.layout.fdnavi_fdroute_trail_detail;
        myViewerParam.layoutCount = 1;
    }

    public TrailInfo getTrailInfo() {
        return trailInfo;
    }

    public void setTrailInfo(TrailInfo trailInfo) {
        this.trailInfo = trailInfo;
    }

    /**
     * Unlike the close button, which goes through onClickClose and m_onClickListener, this hides
     * the panel and notifies onCloseListener.
     */
    public void hide() {
        getContentView().setVisibility(View.GONE);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    private void onClickClose() {
        getContentView().setVisibility(View.GONE);
        // The listener gets a null View, so it must not read the view it is passed.
        if (m_onClickListener != null) {
            m_onClickListener.onClick(null);
        }
    }

    private void goMyTrailListPage() {
        MyTrailListPage myTrailListPage = new MyTrailListPage();
        myTrailListPage.getPageData().setTrailInfoList(tripPageInfoList);
        myTrailListPage.getPageData().setStartPoi(startPoiInfo);
        myTrailListPage.getPageData().setEndPoi(endPoiInfo);

        PageManager.go(myTrailListPage);
    }

    /**
     * onBtnPreviousClick 上一条数据点击
     */
    private void onBtnPreviousClick() {
        // The index moves before the empty-list check, and updateBntState runs first. Going from 1
        // to 0 disables previous, so the button cannot push the index below zero.
        currentIndex--;
        updateBntState(currentIndex);
        if (tripPageInfoList.size() == 0) {
            return;
        }
        if (currentIndex >= 0) {
            updateViewInfo(currentIndex);
        }
    }

    /**
     * onBtnNextClick 下一条数据点击
     */
    private void onBtnNextClick() {
        currentIndex++;
        updateBntState(currentIndex);
        if (tripPageInfoList.size() == 0) {
            return;
        }
        // Past the last item nothing is redrawn. The next button is disabled once the index
        // reaches size - 1.
        if (currentIndex < (tripPageInfoList.size())) {
            updateViewInfo(currentIndex);
        }
    }

    /**
     * updateDataInfo 刷新数据
     */
    public void updateDataInfo(ArrayList<GpsTrackModel.GpsTrackListItem> tripPageInfoList, int index) {
        // The list reference is kept, not copied, and button states are not refreshed here.
        this.tripPageInfoList = tripPageInfoList;
        currentIndex = index;
        updateViewInfo(currentIndex);
    }

    /**
     * updateViewInfo 更新视图信息
     */
    private void updateViewInfo(int position) {
        // Empty lists and positions at or past the end leave the views unchanged.
        if (tripPageInfoList.size() <= 0) {
            return;
        }
        if (position >= tripPageInfoList.size()) {
            return;
        }
        GpsTrackModel.GpsTrackListItem info = tripPageInfoList.get(position);
        if (info == null) {
            return;
        }
        // 在这里请求路线数据数据
        boolean isExiting = TripPlanManage.getInstance().getTrailnfoById(info.getUserId(), info.getHash());
        if (!isExiting) {
            showProgress();
        }
        GpsTrackModel.GpsTrackListItem.TrackDataBean trackDataBean = info.getTrackDataBean();
        if (trackDataBean == null) {
            // A missing track data bean leaves the previous item's texts on screen; the trail
            // request above has already been made.
            return;
        }
        // Only the start-name object is null-checked, and the end name comes from
        // getEndTrailName0.
        if (trackDataBean.getStartTrailName() != null) {
            txt_start.setText(trackDataBean.getStartTrailName().getStartName());
            txt_end.setText(trackDataBean.getEndTrailName0().getEndName());
        } else {
            txt_start.setText("");
            txt_end.setText("");
        }
        String date = DateFormatUtils.stampToDate2(trackDataBean.getTrailTime().getTimeStamp());
        item_date.setText(date);
        int totalTime = trackDataBean.getTotalTime();

        // Integer division already floors, so dm is whole hours. For example 45 gives dm 0 and
        // "45min".
        int dm = (int) Math.floor(totalTime / 60);
        String time = "";
        if (dm == 0) {
            time = (totalTime % 60) + "min";
        } else {
            // A partial hour becomes hours rounded half-up to one decimal. For example 90 gives
            // 1.5 and "1.5h", while 61 gives 1.0166…, rounded to "1.0", which is trimmed to "1h".
            int m = totalTime % 60;
            if (m != 0) {
                double sumTime = totalTime / 60.0;
                BigDecimal bd = new BigDecimal(sumTime);
                bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                String str = bd.toString();
                // With one decimal place, ".0" only matches a zero tenth, so "10.0" becomes "10"
                // while "10.5" is kept.
                if (str.contains(".0")) {
                    str = str.substring(0, str.indexOf("."));
                }
                time = str + "h";
            } else {
                // 整小时，显示小时数
                time = dm + "h";
            }
        }

        // The length is divided by 1000 and labelled km. DecimalFormat rounds half-even to one
        // decimal, so 12345 shows "12.3km" and 5000 becomes "5.0", trimmed to "5km".
        Double db = trackDataBean.getTotalLength() / 1000.0;
        String str = new java.text.DecimalFormat("0.0").format(db);
        if (str.contains(".0")) {
            str = str.substring(0, str.indexOf("."));
        }
        txt_item_total_length.setText(str + "km");
        txt_item_total_time.setText(time);
        txt_item_aver_speed.setText(trackDataBean.getAverSpeed() + "km/h");

    }

    /** 更新按钮状态 */
    private void updateBntState(int index) {
        if (tripPageInfoList.size() == 0) {
            return;
        }
        // Index 0 or below disables previous only, a middle index enables both, and the last index
        // or beyond disables next.
        if (index <= 0) {
            btn_previous.setEnabled(false);
            btn_next.setEnabled(true);
        } else if (index < (tripPageInfoList.size() - 1)) {
            btn_previous.setEnabled(true);
            btn_next.setEnabled(true);
        } else if (index >= (tripPageInfoList.size() - 1)) {
            btn_previous.setEnabled(true);
            btn_next.setEnabled(false);
        }
    }

    private void showProgress() {
        // The bar is created once and added to the main activity's root view group. Later calls
        // only make it visible again.
        if (myFdProgressbar == null) {
            myFdProgressbar = new MyFdProgressbar(GlobalUtil.getMainActivity());
            MainActivity.getInstance().getRootViewGroup().addView(myFdProgressbar);
        }
        myFdProgressbar.setVisibility(View.VISIBLE);
        // Removing the pending runnable before reposting keeps one timer alive, and each new
        // request restarts the full 30 seconds.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        GlobalUtil.getHandler().postDelayed(myRun, TIME_DELAY);
    }

    private void dismissProgress() {
        // Cancelling the timer here stops a stale myRun from hiding a bar shown by a later
        // request.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        if (myFdProgressbar != null) {
            myFdProgressbar.setVisibility(View.GONE);
        }
    }

    /** 监听器 */
    public View.OnClickListener m_onClickListener = null;

    public void setM_onClickListener(View.OnClickListener m_onClickListener) {
        this.m_onClickListener = m_onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other id are ignored.
        if (v.getId() == R.id.btn_route_close) {
            onClickClose();
        } else if (v.getId() == R.id.btn_more_trail) {
            // 我的轨迹
            goMyTrailListPage();
        } else if (v.getId() == R.id.btn_previous) {
            // 上一条数据
            onBtnPreviousClick();
        } else if (v.getId() == R.id.btn_next) {
            // 下一条数据
            onBtnNextClick();
        } else if (v.getId() == R.id.btn_route_experience) {
            // 去走走
            onExperienceRoute();
        }
    }

    /**
     * onExperienceRoute 体验路线
     */
    private void onExperienceRoute() {
        // Each precondition (network, trail info, file URL) fails silently, with no toast or
        // listener call.
        if (!NetStatusManager.getInstance().isConnected()) {
            return;
        }
        if (trailInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(trailInfo.getFileUrl())) {
            return;
        }
        // 将体验的tag开启，使规划路线时使用的是体验数据
        HmiCommondata.getG_instance().setConsiderExp(true);
        // 在此处清空lt轨迹层，在发起请求的时候就可以显示url轨迹
        FDLogic.getInstance().clearTrackOverlay();
        // 清空上一次体验的速度分布图
        FDLogic.getInstance().clearTrackOverSpeed();
        getRoutePoiInfo();
        // The shared RoutePoisInfo is changed in place, so other users of NaviRouteManager see the
        // experience URL too.
        RoutePoisInfo mRoutePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        mRoutePoisInfo.setConsiderExp(true);
        mRoutePoisInfo.setExpUrl(trailInfo.getFileUrl());

        // The start is the device's last known location, not the trail's own start name converted
        // in getRoutePoiInfo.
        Poi startPoi = MapBarLocationManager.getInstance().getLastPoi();
        // The list always has five slots: start, via 1 to 3, then end. A via point the trail does
        // not have is null; when getRoutePoiInfo sets no end, the end keeps the field's value.
        ArrayList<Poi> poiList = new ArrayList<Poi>();
        poiList.add(startPoi);
        poiList.add(viaPoi1);
        poiList.add(viaPoi2);
        poiList.add(viaPoi3);
        poiList.add(endPoi);
        // 去走走 按钮点击事件回调
        if (onClickExperienceListener != null) {
            onClickExperienceListener.onExperienceRoute(poiList);
        }

    }

    // 去走走方法 点击事件
    public static interface onClickExperienceListener {
        void onExperienceRoute(ArrayList<Poi> mposList);
    }

    // 关闭按钮 点击事件
    public static interface OnCloseListener {
        void onClose();
    }

    // 如果需要请求数据 监听
    public static interface OnGetTrailInfoListener {
        void onGetTrailInfo(TrailInfo trailInfo);
    }

    /**
     * The last entry of getEndName() is the destination and earlier entries become via points, at
     * most three; the via points are cleared first. An empty array falls back to a point from the
     * shared trail info, named "终点", and endPoi is left as it was if that point is null. Lengths
     * above 4 set no via point and leave endPoi as it was.
     */
    private void getRoutePoiInfo() {
        // Every name goes through TripAndTrailConvertToPoi. The via fields are cleared on each
        // call so a shorter trail does not keep an earlier trail's via points.
        startPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getStartName());
        viaPoi1 = viaPoi2 = viaPoi3 = null;
        endNameNum = trailInfo.getEndName().length;
        if (endNameNum == 1) {
            // 仅终点
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
        } else if (endNameNum == 2) {
            // 一个途经点
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
        } else if (endNameNum == 3) {
            // 两个途经点
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
        } else if (endNameNum == 4) {
            // 三个途经点
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[3]);
        } else if (endNameNum == 0) {
            // 将该轨迹当作点来处理
            Point point = TripPlanManage.nativeGetPointFromShareTrailInfo();
            if (point != null) {
                endPoi = new Poi();
                endPoi.setName("终点");
                endPoi.setLocation(point);
            }
        }
    }

    // 根据hash值去请求数据后的回调
    @Override
    public void onGetTrail(TripPlanManage.RLT_GET_TRAIL ret, TripPlanManage.RLT_FAIL_CODE failCode, TrailInfo trailInfo) {
        // When isNeedUse() is true, or this viewer's page is not on top of the back stack, the
        // result is dropped. The progress bar then stays until the timeout.
        if (isNeedUse()) {
            return;
        }
        if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        dismissProgress();
        // The result is stored only when onGetTrailInfoListener is set. Without one, trailInfo
        // keeps its earlier value and the experience button uses that.
        if (ret.equals(TripPlanManage.RLT_GET_TRAIL.RLT_SUCESS)) {
            if (onGetTrailInfoListener != null) {
                this.trailInfo = trailInfo;
                onGetTrailInfoListener.onGetTrailInfo(trailInfo);
            }
        } else {
            int messageId = 0;
            // A timeout and no network get their own messages; any other failure code falls
            // through to the generic trail error.
            if (failCode.equals(TripPlanManage.RLT_FAIL_CODE.CODE_EXCEED_TIME)) {
                // 请求超时
                messageId = R.string.fdnavi_trail_net_outtime;
            } else if (failCode.equals(TripPlanManage.RLT_FAIL_CODE.CODE_NO_NET)) {
                // 当前网络不可用
                messageId = R.string.fdnavi_fd_data_offline;
            } else {
                // 其他错误
                messageId = R.string.fdnavi_trail_error;
            }
            ToastUtil.showToast(messageId);
        }
    }

    /**
     * Read only by goMyTrailListPage, so it must be set before the more-trail button is used.
     */
    public void setStartPoiInfo(Poi startPoiInfo) {
        this.startPoiInfo = startPoiInfo;
    }

    public void setEndPoiInfo(Poi endPoiInfo) {
        this.endPoiInfo = endPoiInfo;
    }

    public onClickExperienceListener getOnClickExperienceListener() {
        return onClickExperienceListener;
    }

    public void setOnClickExperienceListener(onClickExperienceListener onClickExperienceListener) {
        this.onClickExperienceListener = onClickExperienceListener;
    }

    public OnCloseListener getOnCloseListener() {
        return onCloseListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public OnGetTrailInfoListener getOnGetTrailInfoListener() {
        return onGetTrailInfoListener;
    }

    /**
     * Must be set before the request returns, or a successful result leaves trailInfo unchanged.
     */
    public void setOnGetTrailInfoListener(OnGetTrailInfoListener onGetTrailInfoListener) {
        this.onGetTrailInfoListener = onGetTrailInfoListener;
    }
}
