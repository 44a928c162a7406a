/*
 * Shows one user camera on the map, next to a left panel with its name, distance from the last
 * known position, address, type and speed limit. The camera is read from the page data of
 * SettingBrowseElectronicPage each time the viewer appears. appear() then marks the camera on the
 * PoiLayer, centres the map on it, turns off the navigation map style and exits the electronic eye
 * controller. A zoom sub-viewer and a traffic sub-viewer are created by the aspect's pretreatment,
 * which the constructor calls, and the zoom view is moved into the map-centre layout. Going back
 * locks the map again, and onDestroy clears the marked point.
 */
package com.fenmerex.navi.viewer.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.UserCameraData;

import org.aspectj.lang.Aspects;

/**
 * 设置-浏览电子眼
 */
public class SettingBrowseElectronicViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * The sub-viewer fields are read in appear() and addZoomView(), so they must exist once
     * construction ends. pretreatment creates only the ones that are still null.
     */
    public SettingBrowseElectronicViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        SettingBrowseElectronicViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    // 返回
    public ViewGroup btn_back;
    // 左侧布局
    public ViewGroup lay_browse_ele;
    // 电子眼名称
    public TextView txt_display_eye_name;
    // 电子眼距离
    public TextView txt_display_eye_distance;
    // 电子眼地址
    public TextView txt_display_eye_address;
    // 电子眼类型
    public TextView txt_display_eye_type;
    // 电子眼限速
    public TextView txt_display_eye_speed;

    public TextView km_unit;
    public MapZoomViewer mapZoomViewer;
    public MapTmcViewer mapTmcViewer;
    public ViewGroup group_title;

    /**
     * Created lazily through the aspect on the first call to injectView or injectViewToSubViewer,
     * then reused by both.
     */
    private InjectViewListener injector;
    /**
     * The camera being shown. It is replaced from the page data on every appear().
     */
    public UserCameraData userCameraData;

    /**
     * useByCreate runs only on the first init. Re-attaching runs on every call, because a rebuilt
     * layout has a new rel_map_center.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
        }
        RelativeLayout mapCenterLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_map_center);
        View zoomView = mapZoomViewer.getContentView();
        // An Android view can have only one parent, so the zoom view is detached from its old
        // layout first. Without this, addView would throw.
        if (zoomView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
        }
        // Pins the zoom view to the bottom-right corner, with right and bottom margins taken from
        // dimension resources.
        RelativeLayout.LayoutParams zoomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomLayoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        mapCenterLayout.addView(zoomView, zoomLayoutParams);
    }

    // 初始化控件
    private void findViews(View contentView) {
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        txt_display_eye_name = (TextView) contentView.findViewById(R.id.txt_display_eye_name);
        txt_display_eye_distance = (TextView) contentView.findViewById(R.id.txt_display_eye_distance);
        txt_display_eye_address = (TextView) contentView.findViewById(R.id.txt_display_eye_address);
        txt_display_eye_type = (TextView) contentView.findViewById(R.id.txt_display_eye_type);
        txt_display_eye_speed = (TextView) contentView.findViewById(R.id.txt_display_eye_speed);
        km_unit = (TextView) contentView.findViewById(R.id.km_unit);
        lay_browse_ele = (ViewGroup) contentView.findViewById(R.id.lay_browse_ele);
        group_title = (ViewGroup) contentView.findViewById(R.id.group_title);
        btn_back.setOnClickListener(this);
        //拦截左侧布局和标题上的点击
        lay_browse_ele.setOnClickListener(this);
        group_title.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cast fails for any page that is not a SettingBrowseElectronicPage. updateUI needs
        // the text views bound by findViews.
        userCameraData = ((SettingBrowseElectronicPage) getPage()).getPageData().getUserCameraData();
        updateUI();
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Returning true marks the back key as handled, so onBack() is the only back action.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBack();
            return;
        } else if (v.getId() == R.id.lay_browse_ele) {
            // Clicks here are consumed and do nothing.
            return;
        } else if (v.getId() == R.id.group_title) {

            return;
        }
    }

    private void onBack() {
        PageManager.back();
        // After going back the map is locked again, undoing the 2D unlock done in appear().
        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
    }

    @Override
    public void setMyViewerParam() {
        // 是否支持横竖屏处理，true为支持横竖屏
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // Both orientations use the same portrait layout; only layoutCount differs.
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_browse_electronic_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_browse_electronic_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            // The traffic sub-viewer is bound before the panel views, and only when the content
            // view changes.
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }
        if (isViewChange()) {
            findViews(getContentView());
        }
        // Page data and labels refresh on every appear, including returns, so the distance uses
        // the current last position.
        initData();

        // Both positions of the PoiItem are the camera position. onDestroy clears this single-item
        // layer.
        PoiItem poiItem = new PoiItem(0, 0, "", userCameraData.position, userCameraData.position);
        poiItem.setPoiItemTypeId(1);
        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
        // The map is unlocked to 2D only while isGoing() is true.
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);

        }
        // Centres the map on the camera. The off-centre ratio is set later through the handler.
        MapCameraManager.getInstance().setWorldCenter(userCameraData.position);

        updateMap();

        if (isViewChange()) {
            // The zoom view is re-attached only after a layout change, and the traffic sub-viewer
            // is refreshed only while isBacking() is true.
            addZoomView();
        }
        updateMapViewOffset();
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }


    private void updateMap() {
        MapManager.getInstance().enabledNaviStyle(false);
        ElectronEyeController.InstanceHolder.electronController.exit();

    }

    /**
     * 更新界面展示
     */
    private void updateUI() {
        String type = "";
        // Type 2 hides the speed and unit views. Type 1 shows them with speedLimit, so 60 shows
        // "60". Any other type leaves the type text empty and the visibility unchanged.
        if (userCameraData.type == 2) { //违章摄像头
            type = getContext().getString(R.string.fdnavi_fd_illegal_camera);
            txt_display_eye_speed.setVisibility(View.GONE);
            km_unit.setVisibility(View.GONE);
        } else if (userCameraData.type == 1) { //测速摄像头
            txt_display_eye_speed.setVisibility(View.VISIBLE);
            km_unit.setVisibility(View.VISIBLE);
            type = getContext().getString(R.string.fdnavi_fd_speed_camera);
            int speedLimit = userCameraData.speedLimit;
            txt_display_eye_speed.setText(String.valueOf(speedLimit));
        }
        if (userCameraData != null) {
            txt_display_eye_name.setText(userCameraData.name);
            // Distance from the last location to the camera, formatted with the CN distance unit.
            int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), userCameraData.position);
            txt_display_eye_distance.setText(GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false));
            // Without userData both the address and the type text are cleared, so the type shows
            // only when userData is present.
            if (TextUtils.isEmpty(userCameraData.userData)) {
                txt_display_eye_address.setText("");
                txt_display_eye_type.setText("");
            } else {
                // The address is the second comma-separated field. For example, "a,Main Rd,b"
                // gives "Main Rd", while a value with no comma gives an empty address.
                String[] stringList = userCameraData.userData.split(",");
                String address = "";
                if (stringList != null && stringList.length > 1) {
                    address = stringList[1];
                }
                txt_display_eye_address.setText(address);
                txt_display_eye_type.setText(type);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs only when the ELECTRONIC tag allows level 3.
        if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
            Log.i(LogTag.ELECTRONIC, "crash_ onPause method called");
        }
        // onPause sets the annotation panel operation flag to true, and onStart sets it back to
        // false.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除光点
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }

    /**
     * 通过 handler 设置地图中心偏移
     */
    private void updateMapViewOffset() {
        // Posting to the main handler delays the call until the current message, such as appear(),
        // has finished.
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.426f);
            }
        });
    }

    @Override
    public void injectView() {
        // Both inject methods share one injector, which is created on first use.
        if (injector == null) {
            injector = Aspects.aspectOf(SettingBrowseElectronicViewerAspect.class).createInjector(this);
        }
        injector.injectView();

    }

    @Override
    public void injectViewToSubViewer() {
        if (injector == null) {
            injector = Aspects.aspectOf(SettingBrowseElectronicViewerAspect.class).createInjector(this);
        }
        injector.injectViewToSubViewer();

    }
}
