/*
 * Shows a map screen for choosing a point when planning a group trip, with a bottom card giving
 * the POI name, address, distance and type. appear() reads an optional "Poi" from the page bundle:
 * without one the viewer enters pick mode, where canMove is true, the current location is
 * reverse-geocoded, and map-centre events trigger a 500 ms debounced cursor-POI query whose result
 * arrives through updatePoiInfo. With a POI given it is shown as fixed and the map is centred on
 * it. The zoom and scale subviewers are reattached into the centre layout. The traffic button
 * mirrors a stored preference. onResume and onStop switch the annotation panel's select-point and
 * long-press modes on and off around the page's visible life.
 */
package com.fenmerex.navi.viewer.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.other.TeamChoosePointPage;
import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * FileName  : MapPoiSelectedTeamPorViewer
 * Function  : 旅途-查看地图上某一点的Poi信息界面 —— 选点方式之一
 */
public class MapPoiSelectedTeamPorViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * Subviewers are filled in by the injector that injectView creates.
     */
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    private RelativeLayout btn_back;
    private ImageView btn_close;
    private Poi poiInfo;
    private TextView tv_poi_name;//地名
    private TextView tv_poi_address;//地址
    private TextView tv_poi_distance;//距离
    private ImageView iv_icon;
    private TextView tv_poi_type;
    private TextView edt_search;
    private TextView tv_poi_ok;
    private LinearLayout btn_poi_ok; //添加目的地
    /**
     * Local copy of the stored traffic preference; updateBtnTmcState reloads it from the
     * preferences, so the stored value is authoritative.
     */
    private boolean stateTMC;
    private Button btn_tmc;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_team_portrait;
        myViewerParam.layoutCount = 1;
    }

    private RelativeLayout guide_map_content_view;
    private LinearLayout rel_bottom_bar;
    private RelativeLayout rl_title;
    private TextView tv_title;

    @Override
    public void appear() {
        //获取外面传进来的poi
        poiInfo = (Poi) getPage().getPageData().getBundle().get("Poi");
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }

        if (isInitView()) {
            View view = getContentView();
            //竖屏显示
            if (!isLandscape()) {
                rel_bottom_bar = (LinearLayout) view.findViewById(R.id.rel_bottom_bar);
                guide_map_content_view = (RelativeLayout) view.findViewById(R.id.guide_map_content_view);
                btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
                btn_close = (ImageView) view.findViewById(R.id.btn_close);
                tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
                edt_search = (TextView) view.findViewById(R.id.edt_search);
                tv_poi_address = (TextView) view.findViewById(R.id.tv_poi_address);
                tv_poi_distance = (TextView) view.findViewById(R.id.tv_poi_distance);
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                tv_poi_type = (TextView) view.findViewById(R.id.tv_poi_type);
                tv_poi_ok = (TextView) view.findViewById(R.id.tv_poi_ok);
                btn_poi_ok = (LinearLayout) view.findViewById(R.id.btn_poi_ok);
                btn_tmc = (Button) view.findViewById(R.id.btn_tmc);
                rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                //注册监听事件
                btn_tmc.setOnClickListener(this);
                btn_back.setOnClickListener(this);
                btn_poi_ok.setOnClickListener(this);
                btn_close.setOnClickListener(this);
                edt_search.setOnClickListener(this);

            }

            addZoomView();

            //更新按钮
            updateBtnTmcState();

            // No POI given: clear the card, fill it from a reverse lookup of the last location,
            // and allow map dragging to pick a new point.
            if (poiInfo == null) {
                //初始化信息
                setNullPoiInfo();
                LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {

                    @Override
                    public void onEvent(Poi poi) {
                        // The geocode result is dropped when isNeedUse() is true at callback time.
                        if (isNeedUse()) {
                            return;
                        }
                        poiInfo = poi;
                        setPoiInfo(poiInfo);
                    }
                });
                canMove = true;
                rl_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                // A given POI is fixed: map moves do not re-query, and the annotation panel gets
                // the result of Poi.clonePOI rather than poiInfo itself.
                canMove = false;
                //克隆一份Poi对象
                Poi poi = Poi.clonePOI(poiInfo);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.INVISIBLE);
                setPoiInfo(poiInfo);
            }
        }
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
    }

    /**
     * Stores the flag first and then posts the map update, which reads the preference back; after
     * quick toggles the map follows the last stored value.
     */
    protected void updateTMC(boolean enable) {
        LaysPanelPreferences.setTmcState(enable);
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
            }
        });
    }

    /**
     * The zoom and scale subviewers are created once, then their views are moved into rel_center:
     * zoom at the bottom right, scale at the bottom left, each with margins taken from dimension
     * resources.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        //进行View的安置
        RelativeLayout rel_center = (RelativeLayout) getContentView().findViewById(R.id.rel_center);
        View zoom = mapZoomViewer.getContentView();
        View scale = mapScaleViewer.getContentView();

        //如果View已经被使用了，那么删除之后重新设置
        if (zoom.getParent() != null && scale.getParent() != null) {
            ((ViewGroup) zoom.getParent()).removeView(zoom);
            ((ViewGroup) scale.getParent()).removeView(scale);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int rightPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
        int bottomPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        lp.setMargins(0, 0, rightPadding, bottomPadding);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int leftPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p);
        bottomPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
        lp1.setMargins(leftPadding, 0, 0, bottomPadding);

        rel_center.addView(zoom, lp);
        rel_center.addView(scale, lp1);
    }

    private void setNullPoiInfo() {
        tv_poi_name.setText("");
        tv_poi_address.setText("");
        tv_poi_distance.setText("");
        tv_poi_type.setVisibility(View.GONE);
        edt_search.setText("");
    }

    //地图中心点改变，更新poi信息
    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void mapMoveChange() {
        // Only in pick mode (canMove) do centre changes start a POI query.
        if (canMove) {
            startGetPoiInfo();
        }
    }

    //更新Poi信息
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        // Returns silently when the annotation panel has no POI yet.
        Poi annotationPoi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
        if (annotationPoi == null) {
            return;
        }
        //克隆一份POI对象
        poiInfo = Poi.clonePOI(annotationPoi);

        //更新
        tv_poi_name.setText(poiInfo.getName());
        tv_poi_address.setText(poiInfo.getAddress());
        int meter = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiInfo.getPoint());
        String size = GISUtils.formatDistance(meter, GISUtils.DistanceUnit.CN, false);
        tv_poi_distance.setText(size);

    }

    private void setPoiInfo(Poi poiInfo) {
        // Returns early when the portrait views were never bound.
        if (tv_poi_name == null) {
            return;
        }
        tv_poi_name.setText(poiInfo.getName());
        tv_poi_address.setText(poiInfo.getAddress());
        int meter = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiInfo.getPoint());
        String size = GISUtils.formatDistance(meter, GISUtils.DistanceUnit.CN, false);
        tv_poi_distance.setText(size);
        if (StringUtil.isEmpty(poiInfo.getTypeName())) {
            tv_poi_type.setVisibility(View.GONE);
        } else {
            tv_poi_type.setText(poiInfo.getTypeName());
            tv_poi_type.setVisibility(View.VISIBLE);
        }
        edt_search.setText(poiInfo.getName());
        // Recentres the map on the shown POI, unlike updatePoiInfo.
        MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
    }

    private void onBtnTmc() {
        // Toggles the local flag, stores it and applies it to the map, then redraws the button
        // from the stored value.
        stateTMC = !stateTMC;
        updateTMC(stateTMC);
        updateBtnTmcState();
    }

    private void updateBtnTmcState() {
        if (btn_tmc == null) {
            return;
        }

        // Also re-applies the stored traffic state to the map, so each appear syncs the map with
        // the preference.
        stateTMC = LaysPanelPreferences.getTmcState();
        updateTMC(stateTMC);
        if (stateTMC) {
            btn_tmc.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_tmc_portrait);
        } else {
            btn_tmc.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_tmc_off_portrait);
        }
    }

    private boolean canMove;
    private Runnable myRun;

    private void addPoint(Poi poi) {
    }

    @Override
    public void onClick(View view) {
        //返回按钮监听事件
        if (view.getId() == R.id.btn_back) {
            // setbResetPoint(false) is called before leaving the page.
            setbResetPoint(false);
            PageManager.back();
        } else if (view.getId() == R.id.btn_poi_ok) {//底部“添加本条目的地”按钮
            // The confirm button needs a loaded POI; before the lookup finishes it only shows the
            // loading toast.
            if (poiInfo == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
                return;
            }
            addPoint(poiInfo);
        } else if (view.getId() == R.id.btn_tmc) {//底部TMC栏的on/off按钮
            onBtnTmc();
        } else if (view.getId() == R.id.btn_close) {//旅途创建页面x按钮
            PageManager.back2Page(new TeamCreatePage());//返回旅途创建页面
        } else if (view.getId() == R.id.edt_search) {//旅途地点搜索输入框
            // The search box text is passed as the key to the search page so the user continues
            // from the current name.
            TeamChoosePointPage teamChoosePointPage = new TeamChoosePointPage();
            teamChoosePointPage.getPageData().setKey(edt_search.getText().toString());
            //返回地点搜索页面，并且传递输入框上的文字至地点搜索页面
            PageManager.back2Page(teamChoosePointPage);
        }
    }

    //获取POI数据
    private void startGetPoiInfo() {
        // Debounce: each call cancels the pending query and re-posts it 500 ms out, so moves at 0,
        // 200 and 400 ms produce a single query at 900 ms.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        GlobalUtil.getHandler().postDelayed(myRun, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // While visible, panel operation and move-to-select mode follow canMove, and long-press
        // selection is turned off.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(canMove);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(canMove);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Restores long-press selection and leaves move-to-select mode when the page stops.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
    }

    public boolean isCanMove() {
        return canMove;
    }

    private static JoinPoint.StaticPart initJoinPoint;
    private InjectViewListener injectorInstance;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static initialization join point once, when the class is loaded, for use by every
     * constructor call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MapPoiSelectedTeamPorViewer.java", MapPoiSelectedTeamPorViewer.class);
        initJoinPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewer", "", "", ""), 56);
    }

    public MapPoiSelectedTeamPorViewer() {
        // pretreatment runs in finally, so the aspect still receives the join point if field setup
        // throws.
        JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, this);
        try {
            this.stateTMC = false;
            this.canMove = false;
            // Pending task for startGetPoiInfo; asking the annotation panel for the cursor-point
            // POI leads to the update that updatePoiInfo handles.
            this.myRun = new Runnable() {
                public void run() {
                    //主动查询
                    AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
                }
            };
        } finally {
            MapPoiSelectedTeamPorViewerAspect.aspectOf().pretreatment(joinPoint);
        }
    }

    public void injectView() {
        // The injector is created lazily, only once, and shared by injectView and
        // injectViewToSubViewer.
        if (this.injectorInstance == null) {
            this.injectorInstance = MapPoiSelectedTeamPorViewerAspect.aspectOf().createInjector(this);
        }
        this.injectorInstance.injectView();
    }

    public void injectViewToSubViewer() {
        if (this.injectorInstance == null) {
            this.injectorInstance = MapPoiSelectedTeamPorViewerAspect.aspectOf().createInjector(this);
        }
        this.injectorInstance.injectViewToSubViewer();
    }
}
