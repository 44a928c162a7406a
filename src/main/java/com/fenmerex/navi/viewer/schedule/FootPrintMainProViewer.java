/*
 * Drives a "my footprints" map screen: a bottom panel shows how many cities and places the user
 * has visited or plans to visit, and taps on trip overlay circles narrow that panel to one city or
 * road and move the map there. appear() finds views, docks the zoom and scale controls, resets the
 * panel and loads the overlay. onStart() registers tripLoadListener and enables trip popups, and
 * onStop() undoes both. A city or road tap opens a popup whose MyClickListener calls
 * updateBottomByCity or updateBottomByRoad. Those methods leave a point in myPoint, which the
 * listener then centers on, and isbackStatus tells fitMapArea whether to refit the map.
 */
package com.fenmerex.navi.viewer.schedule;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.FootPrintListPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.tripoverlay.TripOverlayHelper;
import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.TripDestType;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.MapUtils;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

/**
 * 功能：我的足迹主页面
 */
@SuppressWarnings("unused")
public class FootPrintMainProViewer extends MapBaseViewer implements
        View.OnClickListener {
    /**
     * View references assigned by findViews() from the current content view; they are re-read
     * whenever appear() reports a view change, so they always point into the active layout.
     */
    public ViewGroup lay_footprint_location;
    public ViewGroup lay_bottom_info;
    public TextView txt_location;
    public TextView txt_go;
    public TextView txt_will_go;
    public ViewGroup lay_my_foot_print;
    /**
     * Created by the aspect's pretreatment when null; addZoomView() creates their views once and
     * then re-parents them into lay_center_info.
     */
    public MapZoomViewer mapZoomViewer;
    public MapScaleViewer mapScaleViewer;
    public Button btn_list;
    public ViewGroup btn_back;
    public ViewGroup group_title;

    /**
     * Created by the aspect when null and bound to btn_map_location in appear() on the first
     * initialization only.
     */
    public MapToLocationViewer mapLocationViewer;

    /**
     * Runs the aspect's pretreatment directly with a join point for this instance, so all three
     * sub-viewers exist before appear() touches them.
     */
    public FootPrintMainProViewer() {
        // 子Viewer由FootPrintMainProViewerAspect在构造完成后创建
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        FootPrintMainProViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    @Override
    public void setMyViewerParam() {

        if (HmiCommondata.getG_instance().isSupportLand()) {
            // With landscape support the same layout serves both orientations, so value and
            // landContentViewId share one id and layoutCount is 2; otherwise only the single
            // layout is registered.
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_main_pro;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_main_pro;
            this.myViewerParam.layoutCount = 1;
        }

    }

    @Override
    public void appear() {
        if (this.isInitViewer()) {
            this.finderViewer(this.mapLocationViewer,
                    com.ellaza.android.mapbarmap.R.id.btn_map_location);
        }

        // findViews() must run before bottomInfoChange() further down, which writes to the text
        // views it assigns.
        if (this.isViewChange()) {
            findViews();
        }

        if (this.isViewChange()) {
            // Docking the controls is redone on every view change because the new layout has a
            // fresh lay_center_info.
            addZoomView();
        }

        // 非横竖屏切换时
        if (isGoing()) {
            // Unlocks the map only on forward navigation, so returning from a child page keeps the
            // current map mode.
            MapController.getInstance().lockMapMode(LockMapMode.UNLOCK_2D,
                    false);
        }

        // Runs on every appear(), so returning from a popup selection resets the panel to the
        // overall totals and hides the location row.
        bottomInfoChange();

        if (isGoing()) {
            // The car marker is hidden while this screen is shown; onDestroy() turns it back on.
            MyPositionOverlayManager.getInstance().setShowCar(false);
        }

        if (this.isGoing() || this.isBacking()) {
            // The overlay loads when going or backing; onStop() calls exit() under the same
            // condition.
            TripOverlayHelper.getInstance().load();
        }


        if (isBacking()) {
            // Read by fitMapArea: after a return to this page the map area is not refitted.
            isbackStatus = true;
        } else {
            isbackStatus = false;
        }

    }

    // 返回本页面时不再重新适配地图区域
    public boolean isbackStatus = false;

    /**
     * Writes totals from the native trip store, e.g. 3 visited cities and 12 visited places give
     * "已去过3个城市，12个地点。"; the planned line is built the same way from the will-go counts.
     */
    private void bottomInfoChange() {
        lay_footprint_location.setVisibility(View.GONE);

        int cityCount = TripPlanManage.nativeDestCitys(TripDestType.emHaveGo);
        int location = TripPlanManage.nativeGetHaveGoListSize();
        txt_go.setText("已去过" + cityCount + "个城市，" + location + "个地点。");

        int cityCountWillGo = TripPlanManage
                .nativeDestCitys(TripDestType.emWillGo);
        int locationWillGo = TripPlanManage.nativeGetWillGoListSize();
        txt_will_go.setText("将要去" + cityCountWillGo + "个城市，"
                + locationWillGo + "个地点。");
    }

    private void findViews() {
        View view = getContentView();

        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);

        lay_bottom_info = (ViewGroup) view.findViewById(R.id.lay_bottom_info);

        btn_list = (Button) view.findViewById(R.id.btn_list);
        lay_footprint_location = (ViewGroup) view
                .findViewById(R.id.lay_footprint_location);
        txt_location = (TextView) view.findViewById(R.id.txt_location);
        txt_go = (TextView) view.findViewById(R.id.txt_go);
        txt_will_go = (TextView) view.findViewById(R.id.txt_will_go);
        lay_my_foot_print = (ViewGroup) view.findViewById(R.id.lay_my_foot_print);
        group_title = (ViewGroup) view.findViewById(R.id.group_title);
        // Only the back and list buttons get this viewer as their click listener here.
        btn_back.setOnClickListener(this);
        btn_list.setOnClickListener(this);

    }

    private void addZoomView() {
        // useByCreate runs only on first initialization; later view changes reuse the same
        // sub-viewer views.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }

        RelativeLayout lay_center_info = (RelativeLayout) this.getContentView()
                .findViewById(R.id.lay_center_info);
        View view_zoom = mapZoomViewer.getContentView();
        View view_scale = mapScaleViewer.getContentView();

        // A view can have only one parent, so the zoom and scale views are detached from the previous layout
        // before addView(); otherwise addView() throws IllegalStateException.
        if (view_zoom.getParent() != null) {
            ViewGroup parent = (ViewGroup) view_zoom.getParent();
            parent.removeView(view_zoom);
        }
        if (view_scale.getParent() != null) {
            ((ViewGroup) view_scale.getParent()).removeView(view_scale);
        }

        // 缩放控件放在右下角
        RelativeLayout.LayoutParams lp_zoom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zoom control is pinned bottom-right with the zoom-to-right margin on the right and a
        // space_8 margin on the bottom.
        lp_zoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_zoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_zoom.setMargins(
                0,
                0,
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        // 比例尺放在左下角
        RelativeLayout.LayoutParams lp_scale = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Scale is pinned bottom-left, mirroring the zoom margins.
        lp_scale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_scale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_scale.setMargins(
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
                0,
                0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));

        // 设置回到当前位置按钮的边距
        RelativeLayout.LayoutParams lp_rule = (RelativeLayout.LayoutParams) mapLocationViewer
                .getContentView().getLayoutParams();
        lp_rule.setMargins(LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                0,
                0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        mapLocationViewer.getContentView().setLayoutParams(lp_rule);

        // Added only after the detach above, so each view has a single parent.
        lay_center_info.addView(view_zoom, lp_zoom);
        lay_center_info.addView(view_scale, lp_scale);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBack();
        } else if (v.getId() == R.id.btn_list) {
            // Locks the map before opening the list page; onBack() locks it the same way.
            MapController.getInstance().lockMapMode(LockMapMode.LOCK);
            PageManager.go(new FootPrintListPage());
        } else if (v.getId() == R.id.lay_bottom_info) {

        }
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Returning true consumes the key, so every back press goes through onBack() and its popup
        // cleanup.
        return true;
    }

    private void onBack() {
        // Popup parent, trip popups and visibility are cleared before PageManager.back(), so no
        // popup stays attached to this page's layout.
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowTripDest(false);
        PopViewManager.getInstance().hide();
        MapController.getInstance().lockMapMode(LockMapMode.LOCK);
        PageManager.back();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Enables trip popups inside lay_my_foot_print; onClickRoad and onClickCity ignore taps
        // while this flag is false.
        PopViewManager.getInstance().setbShowTripDest(true);
        PopViewManager.getInstance().setFather(this.lay_my_foot_print);
        AnnotationPanelController.getInstance().setOperation(false);
        // Overlay callbacks reach this page only between onStart and onStop.
        TripOverlayHelper.getInstance().setTripLoadListener(tripLoadListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the car marker hidden in appear().
        MyPositionOverlayManager.getInstance().setShowCar(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is detached first, so exiting the overlay does not call back into a stopped
        // page.
        TripOverlayHelper.getInstance().setTripLoadListener(null);
        // 如果足迹信息页未返回到该页面
        if (isGoing() || isBacking()) {
            TripOverlayHelper.getInstance().exit();
        }
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowTripDest(false);
        PopViewManager.getInstance().hide();
    }

    /**
     * Popup click handler that carries the tapped circle; its constructor is private, so only
     * tripLoadListener creates it, one per tap.
     */
    public class MyClickListener implements View.OnClickListener {


        public TripDestCircleInfo tripDestCircleInfo;

        private MyClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (tripDestCircleInfo == null) {
                return;
            }

            // A non-empty road key means a road circle: zoom 10.1 on the road; otherwise the
            // circle is a city: zoom 8.
            if (!TextUtils.isEmpty(tripDestCircleInfo.getRoadNameKey())) {
                updateBottomByRoad(tripDestCircleInfo);
                // myPoint was just set by the update call; x of 0 means no matching destination
                // was found, so the circle center is used instead.
                if (myPoint.x != 0) {
                    MapController.getInstance().setMapCenter(myPoint);
                } else {
                    MapController.getInstance().setMapCenter(
                            new Point(tripDestCircleInfo.getCircleCenter_lon(),
                                    tripDestCircleInfo.getCircleCenter_lat()));
                }
                MapController.getInstance().setMapZoomLevel(10.1f);
            } else {
                updateBottomByCity(tripDestCircleInfo);
                if (myPoint.x != 0) {
                    MapController.getInstance().setMapCenter(myPoint);
                } else {
                    MapController.getInstance().setMapCenter(
                            new Point(tripDestCircleInfo.getCircleCenter_lon(),
                                    tripDestCircleInfo.getCircleCenter_lat()));
                }
                MapController.getInstance().setMapZoomLevel(8f);
            }

        }

        public void setTripDestCircleInfo(
                TripDestCircleInfo tripDestCircleInfo) {
            this.tripDestCircleInfo = tripDestCircleInfo;
        }

    }

    /**
     * If the city lookup throws, name stays "" and the location row is blank. myPoint is reset
     * first so that a missing road list leaves it at (0,0).
     */
    private void updateBottomByCity(TripDestCircleInfo tripDestCircleInfo) {
        lay_footprint_location.setVisibility(View.VISIBLE);
        String name = "";

        try {
            name = CityManager.getInstance()
                    .getCityObjByPoint(
                            new Point(tripDestCircleInfo.getCircleCenter_lon(),
                                    tripDestCircleInfo.getCircleCenter_lat()))
                    .getName();
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }

        txt_location.setText(name);
        myPoint.set(0, 0);

        ArrayList<TripDestCircleInfo> roadList = null;
        // The native lock guards reading the overlay's lists; each exit path below calls
        // unlockSync().
        NativeEnv.lockSync();
        ArrayList<SRoadCircleInfo> roadDestCircleList = TripOverlayHelper.getInstance().roadDestCircleList;
        for (int i = 0; i < roadDestCircleList.size(); i++) {
            SRoadCircleInfo sRoadCircleInfo = roadDestCircleList.get(i);
            if (sRoadCircleInfo == null) {
                continue;
            }

            // Takes the road list of the first entry whose adminCode equals the circle's city id;
            // null entries are skipped.
            if (sRoadCircleInfo.adminCode == tripDestCircleInfo.getCityID()) {
                roadList = sRoadCircleInfo.roadList;
                break;
            }
        }
        // With no matching city the panel keeps its previous counts and myPoint stays (0,0).
        if (roadList == null) {
            NativeEnv.unlockSync();
            return;
        }


        int goNumber = 0;
        int willGoNumber = 0;
        // The first road gives myPoint; any type other than emHaveGo counts as planned, e.g.
        // [HaveGo, WillGo, HaveGo] gives 2 visited and 1 planned.
        for (int i = 0; i < roadList.size(); i++) {
            if (i == 0) {
                myPoint.set(roadList.get(i).getCircleCenter_lon(), roadList
                        .get(i).getCircleCenter_lat());
            }

            if (roadList.get(i).getType() == TripDestType.emHaveGo) {
                goNumber++;
            } else {
                willGoNumber++;
            }


        }

        NativeEnv.unlockSync();
        txt_go.setText("已去过" + goNumber + "个地点。");
        txt_will_go.setText("将要去" + willGoNumber + "个地点。");
    }

    /**
     * Shared between the two update methods and MyClickListener.onClick; (0,0) marks that no
     * destination point was found.
     */
    public Point myPoint = new Point();

    /**
     * Counts goList entries whose road name equals the tapped road key; entries with a null name
     * are skipped.
     */
    private void updateBottomByRoad(TripDestCircleInfo tripDestCircleInfo) {
        lay_footprint_location.setVisibility(View.VISIBLE);

        String roadName = tripDestCircleInfo.getRoadNameKey();
        txt_location.setText(roadName);

        myPoint.set(0, 0);

        int goNumber = 0;
        int willGoNumber = 0;
        NativeEnv.lockSync();
        // The list is read while the native lock is held, and it is released only after counting.
        ArrayList<stTripDest> goCircleList = TripOverlayHelper.getInstance().goList;
        for (int i = 0; i < goCircleList.size(); i++) {
            stTripDest stTripDest = goCircleList.get(i);
            if (stTripDest == null) {
                continue;
            }

            if (stTripDest.getRoadName() == null
                    || !stTripDest.getRoadName().equals(
                    tripDestCircleInfo.getRoadNameKey())) {
                continue;
            }
            // myPoint is set from the first matching entry; with no match it stays (0,0).
            if (goNumber + willGoNumber == 0) {
                myPoint.set(stTripDest.getLon(), stTripDest.getLat());
            }
            if (stTripDest.getType() == TripDestType.emHaveGo) {
                goNumber++;
            } else {
                willGoNumber++;
            }

        }

        NativeEnv.unlockSync();
        txt_go.setText("已去过" + goNumber + "个地点。");
        txt_will_go.setText("将要去" + willGoNumber + "个地点。");
    }

    /**
     * 点击足迹信息详情
     *
     * @param hash 足迹的哈希ID
     */
    private void goDetail(int hash) {
        // Opens the footprint info page for one destination, identified by its hash.
        FootPrintInfoPage page = new FootPrintInfoPage();
        page.getPageData().setHashID(hash);
        PageManager.go(page);
    }

    /**
     * Registered in onStart() and cleared in onStop(); it routes overlay taps and area fitting
     * back to this page.
     */
    public TripOverlayHelper.TripLoadListener tripLoadListener = new TripOverlayHelper.TripLoadListener() {

        @Override
        public void onClickSingle(stTripDest pstTripDestCircle) {
            // A single destination tap opens its detail page directly, with no popup.
            if (pstTripDestCircle == null) {
                return;
            }
            goDetail(pstTripDestCircle.getHash());
        }

        @Override
        public void onClickRoad(final TripDestCircleInfo tripDestCircleInfo) {
            if (tripDestCircleInfo == null) {
                return;
            }
            // Ignores taps while popups are disabled, i.e. before onStart or after onBack/onStop.
            if (!PopViewManager.getInstance().isbShowTripDest()) {
                return;
            }
            MyClickListener myClickListener = new MyClickListener();
            myClickListener.setTripDestCircleInfo(tripDestCircleInfo);
            // The popup's click handler is the place where the bottom panel and zoom change; this
            // method only shows it and re-centers the map.
            PopViewManager.getInstance().showTripDest(tripDestCircleInfo,
                    myClickListener);
            MapController.getInstance().doAnimations(
                    new Listener.GenericListener<MapAnimationEventInfo>() {

                        @Override
                        public void onEvent(MapAnimationEventInfo eventInfo) {
                            // Centers on the circle only when the animation's START event arrives.
                            if (eventInfo.getEvent() == MapAnimationEventType.START) {
                                MapController.getInstance()
                                        .setMapCenter(
                                                new Point(tripDestCircleInfo
                                                        .getCircleCenter_lon(),
                                                        tripDestCircleInfo
                                                                .getCircleCenter_lat()));
                            }
                        }

                    });
        }

        @Override
        public void onClickCity(final TripDestCircleInfo tripDestCircleInfo) {
            if (tripDestCircleInfo == null) {
                return;
            }
            // Same flow as onClickRoad; the city/road split happens later in
            // MyClickListener.onClick.
            if (!PopViewManager.getInstance().isbShowTripDest()) {
                return;
            }
            MyClickListener myClickListener = new MyClickListener();
            myClickListener.setTripDestCircleInfo(tripDestCircleInfo);
            PopViewManager.getInstance().showTripDest(tripDestCircleInfo,
                    myClickListener);
            MapController.getInstance().doAnimations(
                    new Listener.GenericListener<MapAnimationEventInfo>() {

                        @Override
                        public void onEvent(MapAnimationEventInfo eventInfo) {
                            if (eventInfo.getEvent() == MapAnimationEventType.START) {
                                MapController.getInstance()
                                        .setMapCenter(
                                                new Point(tripDestCircleInfo
                                                        .getCircleCenter_lon(),
                                                        tripDestCircleInfo
                                                                .getCircleCenter_lat()));
                            }
                        }

                    });
        }

        @Override
        public void fitMapArea(Rect rect) {
            // Skipped when the view is gone or the page was re-entered by going back, so the
            // user's map position is kept.
            if (getContentView() == null) {
                return;
            }
            if (isbackStatus) return;
            boolean isLandscape = isLandscape();
            // Computes the visible map rect between group_title and lay_bottom_info for the
            // current orientation, then fits the trip area into it.
            Rect rcMap = MapUtils.screenRectWithAppropriateSpace(
                    getContentView(),
                    null, group_title, null, lay_bottom_info, isLandscape);
            MapController.getInstance().fitWorldAreaToRect(rect, rcMap);
        }
    };
}
