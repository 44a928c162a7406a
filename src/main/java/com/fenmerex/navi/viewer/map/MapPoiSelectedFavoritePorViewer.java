/*
 * A map screen for picking a location to save as a favorite, home or company point. appear reads a
 * type and an optional POI from the page data, binds the views once, and then does one of two
 * things: it shows the given POI, or it starts from the last known location with map-move
 * selection switched on. While moving is allowed, each map-move message schedules a delayed cursor
 * POI lookup, and annotation-panel messages refresh the shown POI and the confirm button's enabled
 * state. Confirming saves the point through FavoriteUtils according to type and then navigates to
 * a page chosen by the same type. onResume and onStop switch the annotation panel's click and
 * selection modes around the visible period.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.PageDataType;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import com.limpidj.android.anno.Monitor;

/**
 * 地图选点（常用点、家、公司）
 */
public class MapPoiSelectedFavoritePorViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    public MapPoiSelectedFavoritePorViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        MapPoiSelectedFavoritePorViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }


    /**
     * 返回按钮
     */
    public RelativeLayout btn_back;
    /**
     * 关闭选中模式
     */
    public ImageView btn_close;
    /**
     * 扎标按钮
     */
    public LinearLayout btn_poi_ok;
    /**
     * 扎标文字信息
     */
    public TextView tv_poi_ok;
    /**
     * 搜索入口
     */
    public TextView edt_search;
    /**
     * 搜索点的地址
     */
    public TextView tv_poi_address;
    /**
     * 搜索点的名称
     */
    public TextView tv_poi_name;
    /**
     * 图标
     */
    public ImageView iv_icon;
    /**
     * 搜索点的距离
     */
    public TextView tv_poi_distance;
    /**
     * 搜索点的类别
     */
    public TextView tv_poi_type;

    public RelativeLayout guide_map_content_view;
    public LinearLayout rel_bottom_bar;

    /**
     * Page-data type that drives the icon, the button label, the save action and the destination
     * page: 0 adds a favorite, 1 or 3 sets home, 2 or 4 sets company. The two PageDataType
     * route-manager constants are also accepted, and they must differ from 0 to 4 because they
     * share switch statements with those labels.
     */
    public int type;

    /**
     * The point currently shown and offered for saving. It stays null until the page data, the
     * last-location callback or an annotation-panel update supplies one; while it is null, the
     * confirm button only shows a loading toast.
     */
    public Poi poiInfo;

    /**
     * 尺子缩放工具条
     */
    public MapScaleViewer mapScaleViewer;
    /**
     * 导航缩放工具条
     */
    public MapZoomViewer mapZoomViewer;

    /**
     * 回到当前位置
     */
    public MapToLocationViewer mapLocationViewer;
    /**
     * 实时路况
     */
    public MapTmcViewer mapTmcViewer;
    /**
     * 实时路况状态
     */
    public boolean stateTMC = false;
    /**
     * 初始状态时是否可移动地图
     */
    public boolean canMove = false;

    public TextView tv_title;

    public RelativeLayout rl_title;

    /**
     * The shared lock-map state; updatePoiInfo checks it to decide whether to show the location
     * manager's last POI instead of the panel's point.
     */
    public final LockMapManager lockMapManager = LockMapManager.getInstance();

    public boolean isCanMove() {
        return canMove;
    }


    /**
     * Both branches use the same portrait layout; when landscape is supported it is registered for
     * the landscape slot as well and the layout count becomes 2, otherwise only one layout is
     * registered.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_favorite_portrait;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_favorite_portrait;
            this.myViewerParam.layoutCount = 1;
        }
    }


    /**
     * 判断按钮是否可用
     */
    private void btn_poi_okUnEnabled() {
        // Disables and greys out the confirm button while the shown name equals the
        // fdnavi_search_map_choice string resource, and enables it otherwise. Types 1 and 3 share
        // the home icon, 2 and 4 share the company icon, 0 uses the favorite icon, and any other
        // type leaves the icon unchanged. poiInfo is read without a null check, so it must be set
        // first, as updatePoiInfo does.
        if (poiInfo.getName().equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_search_map_choice))) {
            //不可用，显示不可用的样子
            btn_poi_ok.setEnabled(false);
            tv_poi_ok.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_route_gray));
            switch (type) {
                case 1://设置家
                case 3:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_home_small_d_portrait);
                    break;
                case 2://设置公司
                case 4:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_company_small_d_portrait);
                    break;
                case 0://增加常用点
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_collection_portrait_02_d);
                    break;
            }
        } else {
            //可用，显示可用的样子
            btn_poi_ok.setEnabled(true);
            tv_poi_ok.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
            switch (type) {
                case 1://设置家
                case 3:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_home_small_n_portrait);
                    break;
                case 2://设置公司
                case 4:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_company_small_n_portrait);
                    break;
                case 0://增加常用点
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_collection_portrait_02);
                    break;
            }
        }
    }


    /**
     * 添加缩放View
     */
    private void addZoomView() {
        // The zoom and scale sub-viewers are created with this viewer as owner only on the first
        // viewer initialisation; later calls reuse their existing content views.
        if (isInitViewer()) {
            this.mapZoomViewer.useByCreate(this, null);
            this.mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout rel_center = (RelativeLayout) getContentView().findViewById(R.id.rel_center);

        View zoomView = this.mapZoomViewer.getContentView();
        View scaleView = this.mapScaleViewer.getContentView();

        // Both views are detached from their previous parent before being added to rel_center,
        // because Android's addView throws when a child already has a parent; the detach runs only
        // when both views have a parent.
        if (zoomView.getParent() != null && scaleView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }

        // Zoom sits at the bottom-right and scale at the bottom-left of rel_center, each inset by
        // its dimension resources, so the two bars stay on opposite corners above the bottom edge.
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30));
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));

        rel_center.addView(zoomView, zoomParams);
        rel_center.addView(scaleView, scaleParams);
    }


    /**
     * 页面appear
     */
    @Override
    public void appear() {
        // type and poiInfo are re-read from the page data on every appear, even when the views are
        // already bound, so returning to this page with new data changes the behaviour of later
        // clicks.
        type = ((MapPoiSelectedFavoritePage) getPage()).getPageData().getType();
        poiInfo = ((MapPoiSelectedFavoritePage) getPage()).getPageData().getPoi();
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }
        // View lookup, listener wiring and the initial POI display happen only on the first view
        // initialisation; later appears keep the existing bindings and the text already shown.
        if ((this.isInitView())) {
            View v = this.getContentView();
            rel_bottom_bar = (LinearLayout) v.findViewById(R.id.rel_bottom_bar);
            guide_map_content_view = (RelativeLayout) v.findViewById(R.id.guide_map_content_view);
            btn_back = (RelativeLayout) v.findViewById(R.id.btn_back);
            btn_close = (ImageView) v.findViewById(R.id.btn_close);
            tv_poi_name = (TextView) v.findViewById(R.id.tv_poi_name);
            edt_search = (TextView) v.findViewById(R.id.edt_search);
            tv_poi_address = (TextView) v.findViewById(R.id.tv_poi_address);
            tv_poi_distance = (TextView) v.findViewById(R.id.tv_poi_distance);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_poi_type = (TextView) v.findViewById(R.id.tv_poi_type);
            tv_poi_ok = (TextView) v.findViewById(R.id.tv_poi_ok);
            btn_poi_ok = (LinearLayout) v.findViewById(R.id.btn_poi_ok);
            rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
            tv_title = (TextView) v.findViewById(R.id.tv_title);

            this.btn_back.setOnClickListener(this);
            btn_poi_ok.setOnClickListener(this);
            btn_close.setOnClickListener(this);
            edt_search.setOnClickListener(this);
            // 添加缩放View
            addZoomView();
            // With no POI supplied, the fields are cleared and the screen waits for the last
            // location's reverse-geocoded POI; until it arrives, poiInfo stays null and confirming
            // shows the loading toast.
            if (poiInfo == null) {
                setNullPoiInfo();
                LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                    @Override
                    public void onEvent(Poi poi) {
                        // The callback may arrive after the page has moved on; when isNeedUse() is
                        // true the result is dropped so that poiInfo and the views are left
                        // untouched.
                        if (isNeedUse()) {
                            return;
                        }
                        poiInfo = poi;
                        setPoiInfo(poiInfo);
                    }
                });
                // canMove is read later by onResume to switch on map-move selection, and by
                // mapMoveChange to decide whether to query the cursor POI.
                canMove = true;
                // In free-selection mode the plain title is shown instead of the title bar that
                // holds the search entry.
                rl_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                // With a POI supplied, the map stays fixed and the annotation panel is given a
                // clone, so later changes made by the panel do not alter the page's own poiInfo
                // object.
                canMove = false;
                Poi poi = Poi.clonePOI(poiInfo);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.INVISIBLE);
                this.setPoiInfo(poiInfo);
            }
            // Sets the starting icon and button label per type; btn_poi_okUnEnabled later swaps
            // the icon between its normal and disabled variants as the shown point changes.
            switch (type) {
                case 0://增加常用点
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_collection_portrait_02);
                    tv_poi_ok.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_select_poi_set_favorite));
                    break;
                case 1://设置家
                case 3:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_home_small_n_portrait);
                    tv_poi_ok.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_select_poi_set_home));
                    break;
                case 2://设置公司
                case 4:
                    iv_icon.setImageResource(R.drawable.fdnavi_ic_search_company_small_n_portrait);
                    tv_poi_ok.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_select_poi_set_company));
                    break;
            }
        }
        // Entering the page forward unlocks the map into 2D so that the user can pan it to pick a
        // point.
        if(isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
        // Coming back from another page refreshes the traffic button, since the traffic state may
        // have been changed elsewhere.
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }

    /**
     * 设置空的地址信息
     */
    private void setNullPoiInfo() {
        tv_poi_name.setText("");
        tv_poi_address.setText("");
        tv_poi_distance.setText("");
        tv_poi_type.setVisibility(View.GONE);
        edt_search.setText("");
    }

    /**
     * 设置POI信息
     *
     * @param poi POI
     */
    private void setPoiInfo(Poi poi) {
        // Returns without effect when the views have not been bound yet, because this can run from
        // the asynchronous location callback.
        if (tv_poi_name == null) {
            return;
        }
        tv_poi_name.setText(poi.getName());
        tv_poi_address.setText(poi.getAddress());
        // The distance is measured from the last known position and formatted in CN units, for
        // example a point 1500 m away is formatted by formatDistance(1500, CN, false).
        int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint());
        String calculateDistance = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false);
        tv_poi_distance.setText(calculateDistance);
        if (StringUtil.isEmpty(poi.getTypeName())) {
            tv_poi_type.setVisibility(View.GONE);
        } else {
            tv_poi_type.setText(poi.getTypeName());
            tv_poi_type.setVisibility(View.VISIBLE);
        }
        edt_search.setText(poi.getName());
        // Re-centres the map on the point so that the shown POI and the map cursor match.
        MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
    }

    /**
     * 添加点（增加常用点、设置家、设置公司）
     */
    private void addPoint(Poi poi) {
        // Route-manager home and company types save through the same checks as types 1/3 and 2/4;
        // they differ only in the page goPage returns to.
        switch (type) {
            case 0://增加常用点
                // A full favorites list stops the save with a toast, and the user stays on this
                // page.
                if (FavoriteUtils.getInstance().favoriteIsFull()) {
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
                } else {
                    // Both confirm and complete navigate away through goPage; cancel does nothing,
                    // so the user stays here and can pick again.
                    FavoriteUtils.getInstance().addFavoriteCheck(getContext(), poi, new FavoriteUtils.FavoriteListener() {

                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            goPage();
                        }

                        @Override
                        public void onComplete() {
                            goPage();
                        }
                    });
                }
                break;
            case PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME://设置回家点
            case 1:
            case 3:
                FavoriteUtils.getInstance().addHomeCheck(poi, new FavoriteUtils.FavoriteListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        goPage();
                    }

                    @Override
                    public void onComplete() {
                        goPage();
                    }
                });
                break;
            case PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY://设置公司点
            case 2:
            case 4:
                FavoriteUtils.getInstance().addCompanyCheck(poi, new FavoriteUtils.FavoriteListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        goPage();
                    }

                    @Override
                    public void onComplete() {
                        goPage();
                    }
                });
                break;
        }
    }

    /**
     * 对应四种编号去对应的界面
     */
    private void goPage() {
        MainFragmentPage page = null;
        // The destination depends on where the picker was opened from: route-manager types return
        // to RouteManagerPage and types 3 and 4 return to SearchMainPage.
        switch (type) {
            case PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME:
            case PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY:
                page = new RouteManagerPage();
                break;
            case 3:
            case 4:
                page = new SearchMainPage();
                break;
            // Types 0, 1 and 2, and any unlisted type, open FavoritePage forward and return early,
            // so back2Page is never reached with a null page.
            default:
                PageManager.go(new FavoritePage());
                return;
        }
        PageManager.back2Page(page);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_back) {//返回按钮
            // Clears the reset-point flag before leaving, so that the previous page is not told to
            // reset its point.
            setbResetPoint(false);
            PageManager.back();

        } else if (v.getId() == R.id.btn_poi_ok) {//扎标按钮
            // Guards the window before the first POI arrives; addPoint and the checks it calls
            // need a real point.
            if (poiInfo == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
                return;
            }
            addPoint(poiInfo);

        } else if (v.getId() == R.id.btn_close) {//关闭地图选点界面
            PageManager.go(new BrowseMapPage());

        } else if (v.getId() == R.id.edt_search) {//搜索
            // The search page is seeded with the current name. Type 0 maps to request code 1001
            // and type 1 maps to 1002; any other type is sent as type 2 with code 1003.
            ChoosePointPage page = new ChoosePointPage();
            page.getPageData().setKey(edt_search.getText().toString());

            int request_code;
            switch (type) {
                case 0:// 增加常用点
                    page.getPageData().setType(0);
                    request_code = 1001;
                    break;
                case 1:// 设置回家点
                    page.getPageData().setType(1);
                    request_code = 1002;
                    break;
                default:// 设置公司点
                    page.getPageData().setType(2);
                    request_code = 1003;
                    break;

            }
            PageManager.goForResult(page, request_code);
        }
    }

    /**
     * Asks the annotation panel for the POI under the map cursor; the return value is discarded
     * here.
     */
    public Runnable myRun = new Runnable() {
        @Override
        public void run() {
            AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
        }
    };


    private void startGetPoiInfo() {
        // Debounces map-move events: any pending lookup is cancelled before a new one is posted
        // 500 ms later. For example, moves ending at 0 ms and at 300 ms give a single lookup at
        // 800 ms.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        GlobalUtil.getHandler().postDelayed(myRun, 500);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Panel operation and map-move point selection follow canMove. Long-press, POI-tap and
        // favorite-tap selection are switched off, so that the only ways to pick a point are
        // moving the map or the given POI.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(canMove);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(canMove);
        //关闭点选,收藏夹选
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(false);
    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void mapMoveChange() {//地图移动结束
        // Without canMove (a POI was supplied), map movement does not replace the shown point.
        if (canMove) {
            startGetPoiInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the panel's normal map interaction and hides it, undoing what onResume switched
        // off, so other pages get the default behaviour.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {//更新VIEW上的预览地点信息
        // Runs on panel operation and update messages; a null panel point is ignored, so the last
        // shown point remains.
        Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
        if (poi == null)
            return;
        poiInfo = Poi.clonePOI(poi);
        // In LOCK mode the panel's point is replaced by the location manager's last POI, so the
        // shown point follows the current position.
        if (lockMapManager.getMode() == LockMapMode.LOCK) {
            poiInfo = MapBarLocationManager.getInstance().getLastPoi();
        }
        // Only name, address and distance are refreshed here; the type label and search text keep
        // their values from setPoiInfo.
        tv_poi_name.setText(poiInfo.getName());
        tv_poi_address.setText(poiInfo.getAddress());
        int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiInfo.getPoint());
        tv_poi_distance.setText(GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false));
        // Rechecks whether the new point may be saved, for example disabling the button when the
        // name is the map-choice placeholder.
        btn_poi_okUnEnabled();
    }


    /**
     * 设置回家点
     */
    public void setHome(Poi poi) {
        // Saves the point as home with no listener, so unlike addPoint no page change follows.
        FavoriteUtils.getInstance().addHomeCheck(poi, null);
    }

    /**
     * 设置公司点
     */
    public void setCompany(Poi poi) {
        // Saves the point as company with no listener, so unlike addPoint no page change follows.
        FavoriteUtils.getInstance().addCompanyCheck(poi, null);
    }

    /**
     * Holds the view injector that the aspect creates; it is filled lazily by either inject method
     * and reused after that.
     */
    public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    @Override
    public void injectView() {
        // Creates the injector through the aspect on first use, so that injectView and
        // injectViewToSubViewer share one instance whichever is called first.
        if (this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapPoiSelectedFavoritePorViewerAspect.aspectOf().createInjector(this);
        }
        this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        // Same lazy creation as in injectView, kept so that this method also works when it is
        // called first.
        if (this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapPoiSelectedFavoritePorViewerAspect.aspectOf().createInjector(this);
        }
        this.ajc$instance$com_fenmerex_navi_viewer_map_MapPoiSelectedFavoritePorViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }
}
