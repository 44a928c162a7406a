/*
 * Shows a POI card for a place found along the route and lets the user add it as a via point, make
 * it the destination, continue navigation or close the card. appear() binds the layout once and
 * hides the card; one of the refreshContent overloads then fills the name and distance line,
 * stores the POI and shows the card. The click handlers read the stored poiInfo, may route
 * restricted POIs through a confirmation dialog, and hand the POI to RouteUtils. setGuid picks
 * between guidance-mode and route-editing calls, and the optional listener is told after a via or
 * destination was set.
 */
package com.fenmerex.navi.viewer.other;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;

/**
 * FileName  : DetourViewer
 * Function  : 途经点查询 —— POI详情卡片Viewer
 */
public class DetourViewer extends MyBaseViewer implements View.OnClickListener {
    /**
     * POI that the via and destination actions use; it stays null until a refresh supplies a named
     * or converted POI.
     */
    private Poi poiInfo;
    /**
     * When true, setVia and setDest call the guidance-mode RouteUtils methods instead of the
     * route-editing ones; defaults to false.
     */
    private boolean isGuid = false;

    /**
     * The text views are null until bindView has run from appear(), so this must be called after
     * appear(). A null argument leaves the card unchanged.
     */
    public void refreshContent(Poi poi) {
        if (poi == null) {
            return;
        }
        // A nameless POI shows the loading text and clears poiInfo, so Via/Dest toast the loading
        // message until a named POI arrives.
        if (TextUtils.isEmpty(poi.getName())) {
            poiInfo = null;
            txt_poi_name.setText(ResourcesUtils.getString(R.string.fdnavi_inverse_geocode_loading));
            txt_address.setText("");
        } else {
            poiInfo = poi;
            txt_poi_name.setText(poi.getName());
            txt_address.setText("距您" + poi.getDistance());
        }
        updatePathWayState();
        getContentView().setVisibility(View.VISIBLE);
    }

    /**
     * 根据Poi 设置相应的内容
     */
    public void refreshContent(PoiItem poi) {
        if (poi == null) {
            return;
        }
        poiInfo = Poi.poiItem2Poi(poi);
        txt_poi_name.setText(poi.name);
        StringBuffer stringBuffer = new StringBuffer();
        // Builds the second line from the distance to the last known position, then adds each
        // extra only when its increase is positive, e.g. distance, then two spaces and "多" plus
        // the formatted detour distance, then two spaces and "多" plus the formatted extra time.
        stringBuffer.append(GISUtils.describeDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.position, 0, GISUtils.DistanceUnit.CN));

        if (poi.distanceIncrease > 0) {
            String detourDistanceStr = GISUtils.formatDistance(poi.detourDistance, GISUtils.DistanceUnit.CN, true);
            stringBuffer.append("  多" + detourDistanceStr);
        }
        if (poi.timeIncrease > 0) {
            String timeIncreaseStr = TimeUtils.formatTime5(poi.timeIncrease);
            stringBuffer.append("  多" + timeIncreaseStr);
        }
        txt_address.setText(stringBuffer);
        updatePathWayState();
        getContentView().setVisibility(View.VISIBLE);
    }

    private void updatePathWayState() {

    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_detour_detail;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // Views are looked up again only when the content view has changed; bindView leaves the
        // card hidden until a refresh shows it.
        if (isViewChange()) {
            bindView();
        }
    }

    private ViewGroup btn_set_via;
    private ImageView img_via;
    private TextView txt_via;
    private ViewGroup btn_set_dest;
    private ImageView img_dest;
    private TextView txt_dest;
    private RelativeLayout btn_route_continue_navi;
    private ViewGroup group_close;
    private ImageView img_close;
    private TextView txt_poi_name;
    private TextView txt_address;


    /**
     * Caches the card's child views and registers this viewer as click listener for the close
     * area, close icon, via button, destination button and continue button.
     */
    private void bindView() {
        View viewGroup = getContentView();
        group_close = (ViewGroup) viewGroup.findViewById(R.id.group_close);
        img_close = (ImageView) viewGroup.findViewById(R.id.img_close);
        txt_poi_name = (TextView) viewGroup.findViewById(R.id.txt_poi_name);
        txt_address = (TextView) viewGroup.findViewById(R.id.txt_address);
        btn_set_via = (ViewGroup) viewGroup.findViewById(R.id.btn_set_via);
        img_via = (ImageView) viewGroup.findViewById(R.id.img_via);
        txt_via = (TextView) viewGroup.findViewById(R.id.txt_via);
        btn_set_dest = (ViewGroup) viewGroup.findViewById(R.id.btn_set_dest);
        img_dest = (ImageView) viewGroup.findViewById(R.id.img_dest);
        txt_dest = (TextView) viewGroup.findViewById(R.id.txt_dest);
        btn_route_continue_navi = (RelativeLayout) viewGroup.findViewById(R.id.btn_route_continue_navi);
        group_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        btn_set_via.setOnClickListener(this);
        btn_set_dest.setOnClickListener(this);
        btn_route_continue_navi.setOnClickListener(this);
        hide();
    }

    /**
     * Hiding the card also hides the map's annotation panel.
     */
    public void hide() {
        getContentView().setVisibility(View.GONE);
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
    }

    public void setGuid(boolean isGuid) {
        this.isGuid = isGuid;
    }

    @Override
    public void onClick(View view) {
        // Close handling is a separate check; the close ids match nothing in the second chain, so
        // a close click only hides.
        int id = view.getId();
        if (id == R.id.group_close) {
            hide();
        } else if (id == R.id.img_close) {
            hide();
        }
        if (id == R.id.btn_set_via || id == R.id.img_via || id == R.id.txt_via) {
            addViaClick();
        } else if (id == R.id.btn_set_dest || id == R.id.img_dest || id == R.id.txt_dest) {
            addDestClick();
        } else if (id == R.id.btn_route_continue_navi) {
            onPoiContinue();
        }
    }

    /**
     * 继续导航操作
     */
    private void onPoiContinue() {
        NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
        hide();
    }


    /**
     * Checks run in order: a full via list wins over a missing POI, and a via point needs both a
     * start and an end point on the current route. toastMsg stays 0 when a via is set or the
     * dialog is shown.
     */
    private void addViaClick() {
        int toastMsg = 0;
        if (RouteUtils.getInstance().isViaFull()) {
            toastMsg = R.string.fdnavi_fd_route_method_via_full;
        } else if (poiInfo == null) {
            toastMsg = R.string.fdnavi_fd_map_select_poi_load;
        } else {
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            if (routePoisInfo.getStartPoi() != null && routePoisInfo.getEndPoi() != null) {
                if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
                    // A restricted POI opens the regulation dialog with type 3, and setVia runs
                    // only if the user confirms.
                    RouteUtils.getInstance().ptInRegulationDialog(3, new RouteUtils.ptInRegulationDialogListen() {
                        @Override
                        public void onConfirmClick() {
                            setVia();

                        }
                    });
                } else {
                    setVia();
                }

            } else {
                toastMsg = R.string.fdnavi_fd_route_method_via_fail;
            }
        }
        if (toastMsg != 0) {
            ToastUtil.showToastInWorkThread(toastMsg);
        }
    }

    /**
     * Needs only a loaded POI, not an existing route; a restricted POI goes through the regulation
     * dialog with type 4 first.
     */
    private void addDestClick() {
        if (poiInfo == null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
            return;
        } else {
            if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
                RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                    @Override
                    public void onConfirmClick() {
                        setDest();

                    }
                });
            } else {
                setDest();
            }
        }
        // Runs whenever poiInfo is set, even while the dialog is still waiting for confirmation.
        TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
    }

    /**
     * Both paths end by hiding the card and then telling the listener, if one is set, that a via
     * was added.
     */
    private void setVia() {
        if (isGuid) {
            RouteUtils.getInstance().autoSetVia(poiInfo, 1);
        } else {
            RouteUtils.getInstance().addVia(poiInfo, 0);
        }
        hide();
        if (null != onDetourViewerClick) {
            onDetourViewerClick.onAddViaClick();
        }
    }

    private void setDest() {
        if (isGuid) {
            // The auto-navigation flag is set before quiteToThisPoint so the new destination
            // starts guidance automatically.
            NaviManager.getInstance().setAutoNavi(true);
            RouteUtils.getInstance().quiteToThisPoint(poiInfo);
        } else {
            RouteUtils.getInstance().addEndRoute(poiInfo);
        }
        hide();
        if (null != onDetourViewerClick) {
            onDetourViewerClick.onAddDestClick();
        }
    }

    /**
     * Optional callback target; every use checks it for null.
     */
    private OnDetourViewerClick onDetourViewerClick;

    public void setOnDetourViewerClick(OnDetourViewerClick onDetourViewerClick) {
        this.onDetourViewerClick = onDetourViewerClick;
    }

    /**
     * Requires bindView to have run, otherwise the button field is still null.
     */
    public void setContinueNaviShow(int visibility) {
        btn_route_continue_navi.setVisibility(visibility);
    }

    public interface OnDetourViewerClick {
        void onAddViaClick();

        void onAddDestClick();

        void onContinueClick();
    }
}
