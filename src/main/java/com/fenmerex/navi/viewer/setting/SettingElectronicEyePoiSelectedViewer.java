/*
 * Drives a map screen where the user picks a POI for the electronic-eye setting, showing its name,
 * distance from the last known position and address in a panel over the map. appear() reads the
 * page's type and POI: with no POI or type 2 it fills the panel from the last location and sets
 * canMove, otherwise it shows the given POI fixed in place. While canMove holds, map-move messages
 * schedule a delayed cursor-point lookup, and annotation-panel messages reach updatePoiInfo, which
 * refreshes the panel and poi. onResume and onStop switch the shared annotation-panel controller's
 * click and move modes, and the set button passes poi on to the my-location page for a result.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import com.limpidj.android.anno.Monitor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingElectronicEyePoiSelectedViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {
    /**
     * Static join-point descriptor for constructor initialization; the static block fills it
     * through ajc$preClinit before any constructor runs, so the constructor can hand it to the
     * aspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Injector from the aspect, created on first use by whichever of injectView or
     * injectViewToSubViewer runs first and then reused by both.
     */
    public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;
    public ViewGroup btn_back;
    public TextView txt_map_poi_name;
    public TextView txt_map_poi_distance;
    public TextView txt_map_poi_address;
    public Button btn_set_ele_eye;
    public ViewGroup lay_select_poi;
    public TextView txt_title;
    public ViewGroup lay_input_title;
    public ImageView btn_close;
    public TextView edt_search;

    /**
     * True when the selected point follows map movement (no POI was passed in, or type 2), false
     * when a fixed POI was given. onResume uses it for the controller's move-select mode, and
     * mapMoveChange uses it to gate lookups.
     */
    public boolean canMove = false;
    /**
     * POI from the page data or the location callback, used to fill the panel.
     */
    public Poi poiInfo;
    /**
     * POI sent on when the set button is pressed; it stays null until a location result arrives or
     * a POI is passed in, and updatePoiInfo replaces it only while it is non-null.
     */
    public Poi poi;
    public int type;
    /**
     * Both sub-viewers are created by the aspect's pretreatment during construction, so they are
     * non-null by the time appear runs.
     */
    public MapZoomViewer mapZoomViewer;
    public MapTmcViewer mapTmcViewer;

    static {
        ajc$preClinit();
    }

    public SettingElectronicEyePoiSelectedViewer() {
        // Passes this instance to the aspect, which creates the sub-viewers and registers the
        // receivers that call updatePoiInfo and mapMoveChange.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        SettingElectronicEyePoiSelectedViewerAspect.aspectOf().pretreatment(joinPoint);
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("SettingElectronicEyePoiSelectedViewer.java", SettingElectronicEyePoiSelectedViewer.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer", "", "", ""), 82);
    }

    /**
     * Moves the zoom control's view into guide_map_content_view, anchored bottom-right with
     * margins from dimension resources. The zoom viewer is created only on first init. The view is
     * detached from any current parent first, because Android throws IllegalStateException when
     * adding a view that already has a parent.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
        }
        RelativeLayout container = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
        // 将缩放控件移入地图内容区右下角
        View guideZoomView = mapZoomViewer.getContentView();
        if (guideZoomView.getParent() != null) {
            ((ViewGroup) guideZoomView.getParent()).removeView(guideZoomView);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_normal_p));
        container.addView(guideZoomView, lp);

    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same layout; when landscape is supported it also becomes
        // landContentViewId and layoutCount is 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_ele_eye_poi_selected_por;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdsetting_ele_eye_poi_selected_por;
        }
    }

    @Override
    public void appear() {

        if (isInitViewer()) {
            // On first init the traffic sub-viewer is bound to the btn_map_tmc view.
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }
        if (isViewChange()) {
            // Views are looked up again whenever the content view changed, since older references
            // would belong to the layout that was replaced.
            bindView();
            type = ((SettingElectronicEyePoiSelectedPage) getPage()).getPageData().getType();
            // Type 2 shows the plain title; any other type shows the search input row.
            if (type == 2) {
                txt_title.setVisibility(View.VISIBLE);
                lay_input_title.setVisibility(View.GONE);
            } else {
                txt_title.setVisibility(View.GONE);
                lay_input_title.setVisibility(View.VISIBLE);
            }
            poiInfo = ((SettingElectronicEyePoiSelectedPage) getPage()).getPageData().getPoi();
            if (poiInfo == null || type == 2) {
                // The layer and panel are cleared before the asynchronous location request, so the
                // previous POI stays hidden until the result arrives.
                PoiLayer.getInstance().clearSinglePoiItemLayer();
                // 清空
                setNullPoiInfo();
                LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                    @Override
                    public void onEvent(Poi result) {
                        // The result arrives later; when isNeedUse() is true it is dropped, poi
                        // stays null and the set button then shows a toast instead of going on.
                        if (isNeedUse()) {
                            return;
                        }
                        poiInfo = result;
                        poi = Poi.clonePOI(poiInfo);
                        setPoiInfo(poiInfo);
                    }
                });
                // canMove is set at once, before the callback, so map moves start lookups right
                // away.
                canMove = true;
            } else {
                canMove = false;
                poi = Poi.clonePOI(poiInfo);
                // poi gets category 0 and is handed to the annotation panel with operation turned
                // on; the panel text comes from poiInfo.
                poi.setCategory(0);
                setPoiInfo(poiInfo);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
            }

        }
        if (isViewChange()) {
            // Runs after bindView in the same view-change pass, so the zoom control is placed in
            // the new layout.
            addZoomView();
        }
        if (isBacking()) {
            // When returning to this page, the traffic viewer redraws its state.
            mapTmcViewer.updateUI();
        }

    }

    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingElectronicEyePoiSelectedViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingElectronicEyePoiSelectedViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Looks up the panel views and registers this viewer as click listener on five of them. It
     * must run before setNullPoiInfo or setPoiInfo, which write to these fields.
     */
    private void bindView() {
        View contextView = getContentView();
        btn_back = (ViewGroup) contextView.findViewById(R.id.btn_back);
        txt_map_poi_name = (TextView) contextView.findViewById(R.id.txt_map_poi_name);
        txt_map_poi_distance = (TextView) contextView.findViewById(R.id.txt_map_poi_distance);
        txt_map_poi_address = (TextView) contextView.findViewById(R.id.txt_map_poi_address);
        btn_set_ele_eye = (Button) contextView.findViewById(R.id.btn_set_ele_eye);
        lay_select_poi = (ViewGroup) contextView.findViewById(R.id.lay_select_poi);
        txt_title = (TextView) contextView.findViewById(R.id.txt_title);
        lay_input_title = (ViewGroup) contextView.findViewById(R.id.lay_input_title);
        btn_close = (ImageView) contextView.findViewById(R.id.btn_close);
        edt_search = (TextView) contextView.findViewById(R.id.edt_search);

        btn_back.setOnClickListener(this);
        btn_set_ele_eye.setOnClickListener(this);
        lay_select_poi.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        edt_search.setOnClickListener(this);

    }

    /**
     * 清空
     */
    private void setNullPoiInfo() {
        txt_map_poi_name.setText("");
        txt_map_poi_distance.setText("");
        txt_map_poi_address.setText("");
        edt_search.setText("");
    }

    /**
     * 给界面设上数据
     */
    private void setPoiInfo(Poi poiinfo) {
        // Distance is measured from the last known position to the POI point and formatted with
        // the CN unit. The map is also recentred on the POI, and the search box gets its name so
        // that tapping it searches for that name.
        txt_map_poi_name.setText(poiinfo.getName());

        int dis = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiinfo.getPoint());
        String distanceStr = GISUtils.formatDistance(dis, GISUtils.DistanceUnit.CN,
                false);
        txt_map_poi_distance.setText(distanceStr);

        txt_map_poi_address.setText(poiinfo.getAddress());
        MapController.InstanceHolder.mapController.setMapCenter(poiinfo.getPoint());
        edt_search.setText(poiinfo.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        //entering the viewer.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(canMove);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(canMove);
        // 禁止长按、点击poi点以及点击收藏点
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the defaults changed in onResume; setOperation is left as it is.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_set_ele_eye) {
            // poi is null while the location result is pending or was dropped.
            if (poi == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
            } else {
                SettingElectronicEyeMyLocationPage page = new SettingElectronicEyeMyLocationPage();
                page.getPageData().setPoi(poi);
                // The target page gets the chosen POI with type 2, and is opened with request code
                // 2.
                page.getPageData().setType(2);
                PageManager.goForResult(page, 2);
            }
        } else if (v.getId() == R.id.lay_select_poi) {

        } else if (v.getId() == R.id.btn_close) {
            PageManager.go(new BrowseMapPage());
        } else if (v.getId() == R.id.edt_search) {
            SearchMainPage page = new SearchMainPage();
            page.getPageData().setInputKeyword(edt_search.getText().toString());
            PageManager.go(page);
        }

    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void mapMoveChange() {
        // Only the moving-point mode reacts to map moves; with a fixed POI the event is ignored.
        if (canMove) {
            startGetPoiInfo();
        }
    }

    /**
     * 开始反向获取poi信息
     */
    private void startGetPoiInfo() {
        // Removing the pending run before posting makes this a debounce: moves at 0, 200 and 400
        // ms give a single lookup at 900 ms.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        GlobalUtil.getHandler().postDelayed(myRun, 500);
    }

    /**
     * 反向获取poi信息任务
     */
    public Runnable myRun = new Runnable() {
        @Override
        public void run() {
            // The return value is ignored here; updatePoiInfo reads the panel data when an
            // annotation-panel message arrives.
            AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
        }
    };

    /**
     * 获取是否可以移动
     */
    public boolean isCanMove() {
        return canMove;
    }

    /**
     * 更新poi信息
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        // Updates apply only when both the panel data and poi are non-null, so nothing changes
        // before the first POI is known. When the fit name equals the fdnavi_search_map_choice
        // string, the set button is disabled and greyed; any other name enables it with the normal
        // text colour.
        Poi info = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
        if (info != null && poi != null) {
            poi = Poi.clonePOI(info);
            int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint());
            txt_map_poi_name.setText(poi.getFitName());
            txt_map_poi_distance.setText(GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false));
            txt_map_poi_address.setText(poi.getAddress());
            if (poi.getFitName().equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_search_map_choice))) {
                btn_set_ele_eye.setEnabled(false);
                btn_set_ele_eye.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_route_gray));
            } else {
                btn_set_ele_eye.setEnabled(true);
                btn_set_ele_eye.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            }
        }
    }
}
