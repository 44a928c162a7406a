/*
 * Drives the route-planning screen for a computed set of alternative routes. route() starts the
 * calculation from page data. setMethodSeleted() then applies one chosen alternative everywhere:
 * the tab row, the traffic-light and charge label, the details list, map fitting, and the
 * restriction, steal-oil, weather and turn-restriction layers. Many buttons and layers show only
 * when HmiCommondata's guidance type is 2, and that type is re-read on every call rather than
 * cached. The fields routeIndex, trackList, cityList and segmentList carry state between these
 * calls, and the parallel view lists must stay index-aligned with the route alternatives.
 */
package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyNoTouchRecyclerView;
import com.fenmerex.navi.util.foglayer.FogRouteLayerManager;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.widget.routedetailswidget.RouteDetailsAdapter;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteFailWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.RouteBase;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {


    /**
     * Shown only when refreshSafeRoute finds safe routes supported and guidance type 2; clicks go
     * through onClickSafeRoute.
     */
    private ViewGroup btn_route_method_safe;

    /**
     * Kept mutually exclusive with btn_route_method_journey by refreshAddJurney; exactly one of
     * the two is visible after each call.
     */
    private RelativeLayout btn_route_method_navi;
    /**
     * Injected viewer that reports whether weather is selected and holds the experience and
     * route-limit buttons this class shows or hides.
     */
    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    private Context mContext;
    private TextView txt_plan, tv_route_method_light;
    private ViewGroup btn_route_experience;
    private RelativeLayout btn_route_method_journey;
    RelativeLayout ll_route_loading;
    private SlidingUpPanelLayout slidingLayout;
    private RouteFailWidget routeFailWidget;
    private MyNoTouchRecyclerView rv_route_details;
    private RouteDetailsAdapter routeDetailsAdapter;
    /**
     * Backing list shared with routeDetailsAdapter; refreshDetail clears and refills it in place
     * so the adapter keeps the same list reference.
     */
    private List<MultiItemEntity> routeDetailsModelList;
    /**
     * The five lists below are parallel and indexed by route alternative. setMethodSeleted loops
     * over ll_route_methods.size(), so the other four must be at least that long.
     */
    private ArrayList<LinearLayout> ll_route_methods;
    private ArrayList<TextView> tv_route_method_times;
    private ArrayList<TextView> tv_route_method_distances;
    private ArrayList<ImageView> iv_route_method_lights;
    private ArrayList<TextView> tv_route_method_lights;
    /**
     * Used as the height of the failure widget built in setRouteFail.
     */
    int bottomViewHeight;
    /**
     * routeIndex is the alternative last applied by setMethodSeleted and is compared against
     * repeated clicks; trailId is passed to drawExpOverlay.
     */
    private int routeIndex, trailId;
    private ArrayList<Poi> poiArrayList;
    private Poi endPoi;
    /**
     * Indexed by the same positions as the preferences array in refreshPreference, so it needs an
     * entry for every index 0 to 6 that can be true.
     */
    static String[] PREFERENCE_LIST;
    private TextView txt_preference;
    private RouteLimitTypeModel mRouteLimitTypeModel;
    /**
     * A non-zero value switches the journey button text to the save-journey string.
     */
    private int planId;
    /**
     * cityList and segmentList are handed to getCityListOnRoute to pick the weather query points
     * for the selected route.
     */
    LinkedHashMap<Integer, PoiCity> cityList;
    LinkedHashMap<Integer, Integer> segmentList;
    /**
     * Refilled in place by setExperienceButton, so it must be non-null before that method runs.
     */
    ArrayList<GpsTrackModel.GpsTrackListItem> trackList;

    private void onClickSafeRoute() {
        // When the viewer's isSafeRoute() is false, the user must confirm in a dialog. Both dialog
        // buttons dismiss it, write an explicit true or false, refresh the button and re-route.
        // Otherwise the global flag is flipped without asking.
        if (!isSafeRoute()) {
            showSafeRouteDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(true);
                    setSafeRouteButton();
                    // The flag is written before reRoute(0) so that the new calculation sees the
                    // updated safe-route setting.
                    RouteUtils.getInstance().reRoute(0);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(false);
                    setSafeRouteButton();
                    RouteUtils.getInstance().reRoute(0);
                }
            });
        } else {
            // Inverts whatever HmiCommondata currently holds. A true flag becomes false and then
            // triggers the same button refresh and re-route as the dialog path.
            HmiCommondata.getG_instance().setSafeRoute(!HmiCommondata.getG_instance().isSafeRoute());
            setSafeRouteButton();
            RouteUtils.getInstance().reRoute(0);
        }

    }

    private void refreshAddJurney(boolean isAddJurney) {
        if (!isAddJurney) {
            btn_route_method_navi.setVisibility(View.VISIBLE);
            btn_route_method_journey.setVisibility(View.GONE);
        } else {
            btn_route_method_navi.setVisibility(View.GONE);
            btn_route_method_journey.setVisibility(View.VISIBLE);
            // planId 0 shows the plain journey label; any other value shows the save-journey
            // label.
            if (planId != 0) {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_save_journey));
            } else {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_journey));
            }
        }
    }

    private void refreshDetail() {
        // Returns without touching the list when there is no current route or it has no sections,
        // so the previous rows stay on screen.
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null) {
            return;
        }
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos() == null) {
            return;
        }
        // The sections are copied so that appending the extra entry below never changes the list
        // held by the current RouteInfo.
        List<RouteInfo.RouteSectionInfo> routeSectionInfos = new ArrayList<RouteInfo.RouteSectionInfo>(NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos());
        routeDetailsModelList.clear();
        // One extra entry with item type 2 is always appended after the real sections. For
        // example, 4 sections produce 5 adapter rows.
        RouteInfo.RouteSectionInfo sectionInfo = new RouteInfo.RouteSectionInfo(1, "");
        sectionInfo.setItemType(2);
        routeSectionInfos.add(sectionInfo);
        routeDetailsModelList.addAll(routeSectionInfos);
        routeDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新预览界面
     *
     * @category 刷新预览界面
     */
    private void refreshRoutePreview(final TrailInfo trailInfo) {
        // Waits for the next layout pass so the content view has its final size before the map is
        // fitted to the trail.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the fit is scheduled only once per
                // refreshRoutePreview call.
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) return;
                // The fit runs 300 ms after layout, and only when isNeedUse() returned false.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fitWorldArea(trailInfo);
                    }
                }, 300L);
            }
        });
    }

    /**
     * 刷新安全路线
     *
     * @category 刷新安全路线
     */
    private void refreshSafeRoute() {
        // Both conditions must hold. If safe routes are supported but guidance type is 0, the
        // button is hidden and updateStartNaviView receives true.
        boolean isShow = HmiCommondata.getG_instance().isSupportSafeRoute() && HmiCommondata.getG_instance().getGuidType() == 2;
        if (isShow) {
            btn_route_method_safe.setVisibility(View.VISIBLE);
            updateStartNaviView(false);
        } else {
            btn_route_method_safe.setVisibility(View.GONE);
            updateStartNaviView(true);
        }
    }

    private void route() {
        // A single end POI takes precedence over the POI list. Each source is cleared after
        // routing starts, so a later call does not route again from the same page data.
        endPoi = ((RouteMethodPage) getPage()).getPageData().getEndPoi();
        if (endPoi != null && endPoi.getPoint() != null) {
            RouteUtils.getInstance().beginRoute(endPoi, 1);
            // 隐藏搜索点气泡
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
            // 重置参数
            ((RouteMethodPage) getPage()).getPageData().setEndPoi(null);
        } else {
            // 从融合页面获取数据
            poiArrayList = ((RouteMethodPage) getPage()).getPageData().getPoiList();
            // When neither an end POI with a point nor a list is present, nothing is routed and no
            // state changes.
            if (poiArrayList != null) {
                RouteUtils.getInstance().beginRouteByList(poiArrayList, 1);
                // 重置参数
                ((RouteMethodPage) getPage()).getPageData().setPoiList(null);
            }
        }
    }

    /**
     * 路线限行显示按钮事件
     *
     * @param view 路线限行显示按钮控件
     */
    private void routeLimitClick(View view) {
        // The dismiss listener is attached after show(), but it still runs because dismissal
        // happens later on a user action.
        RouteLimitTypeChooseDialog dialog = new RouteLimitTypeChooseDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogInterface instanceof RouteLimitTypeChooseDialog) {
                    // A value above ROUTE_LIMIT_SHOW_TYPE_NONE may show a hint if the model allows
                    // it; any other value reports that filtering is off.
                    int limitType = ((RouteLimitTypeChooseDialog) dialogInterface).m_limitType;
                    if (limitType > Configs.ROUTE_LIMIT_SHOW_TYPE_NONE) {
                        // 提示 选择的限行样式
                        if (mRouteLimitTypeModel != null && mRouteLimitTypeModel.showTipsEnable(limitType))
                            ToastUtil.showToast("可当放大地图查看路径上的限行");
                    } else {
                        ToastUtil.showToast("限行筛选已关闭");
                    }
                    // 更新限行绘制类型
                    updateRouteLimitDrawType(limitType);
                    // 设置新的偏好值
                    if (limitType != FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get())
                        FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.set(limitType);
                }
            }
        });
    }

    /**
     * 搜索沿途迷雾
     */
    private void searchFogAlongRoute() {
        // Old fog annotations are removed before the bounds check, so they disappear even when no
        // valid selected route exists.
        FogRouteLayerManager.getInstance().removeFogAnnotation();
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        int index = NaviRouteManager.getInstance().getSelectedRouteIndex();
        // Guards against a missing route array or a selected index outside it. For example, index
        // 2 with 2 routes returns here.
        if (routInfo == null || index < 0 || index >= routInfo.length) {
            return;
        }
        RouteBase routeBase = routInfo[index].getRouteBase();
        FogRouteLayerManager.getInstance().searchFogAlongRoute(routeBase, true);
    }

    /**
     * 搜索沿途偷油点
     */
    private void searchStealOilAlongRoute() {
        // Outside guidance type 2 the steal-oil layer is cleared entirely. Otherwise only its
        // annotations are removed before a fresh search along the selected route.
        if (HmiCommondata.getG_instance().getGuidType() != 2) {
            StealOilRouteLayerManager.getInstance().clear();
            return;
        }
        StealOilRouteLayerManager.getInstance().removeStealOilAnnotation();
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        int index = NaviRouteManager.getInstance().getSelectedRouteIndex();
        if (routInfo == null || index < 0 || index >= routInfo.length) {
            return;
        }
        RouteBase routeBase = routInfo[index].getRouteBase();
        StealOilRouteLayerManager.getInstance().searchStealOilAlongRoute(routeBase, true);
    }

    /**
     * 设置体验路线按钮
     *
     * @category 设置体验路线按钮
     */
    private void setExperienceButton(GpsTrackModel trackList) {
        // 控制体验路线按钮的显隐
        if (trackList != null && trackList.getCount() != 0 && HmiCommondata.getG_instance().getGuidType() == 2) {
            // The tracks are copied into the shared field rather than the model list being kept.
            // The button shows only for a non-empty model under guidance type 2.
            this.trackList.clear();
            this.trackList.addAll(trackList.getTrackDataList());
            btn_route_experience.setVisibility(View.VISIBLE);
        } else {
            btn_route_experience.setVisibility(View.GONE);
        }
    }

    /**
     * 设置路线线路的选中状态
     *
     * @param method      设置路线的选中状态
     * @param isDuplicate 是否触发重复操作
     * @category 设置路线线路的选中状态
     */
    private void setMethodSeleted(int method, boolean isDuplicate) {
        // Invalid input leaves every view untouched. For example, method 3 with 3 routes returns
        // before the popup is hidden.
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null || routInfo.length <= 0 || method < 0 || method >= routInfo.length) {
            return;
        }
        // 隐藏弹出窗口
        PopViewManager.getInstance().hide();
        // 重置列表选中位置
        rv_route_details.scrollToPosition(0);
        // 接收多次相同的点击时
        if (isDuplicate && this.routeIndex == method) {
            // 如果滑动视图状态是折叠状态
            if (slidingLayout.getSlideState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return;
        }
        // 选中其他路线时
        if (routInfo.length > 1) {
            for (int i = 0; i < ll_route_methods.size(); i++) {
                LinearLayout ll_route_method = ll_route_methods.get(i);
                if (i == method) {
                    ll_route_method.setSelected(true);
                    tv_route_method_distances.get(i).setSelected(true);
                    tv_route_method_times.get(i).setSelected(true);
                    tv_route_method_lights.get(i).setSelected(true);
                    iv_route_method_lights.get(i).setSelected(true);
                } else {
                    ll_route_method.setSelected(false);
                    tv_route_method_distances.get(i).setSelected(false);
                    tv_route_method_times.get(i).setSelected(false);
                    tv_route_method_lights.get(i).setSelected(false);
                    iv_route_method_lights.get(i).setSelected(false);
                }
            }
        } else {
            // 只有一条路线时
            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_lights.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
        }
        // 更新路线线路的选中状态
        NaviStatusController.InstanceHolder.naviStatusController.selectedRoute(method);
        // routeIndex is updated before getRouteDetail and the restriction and weather calls below,
        // which all read routInfo[routeIndex].
        routeIndex = method;
        // 更新路线线路的红绿灯信息
        int charge = routInfo[method].getToolCharge();
        String light = null;
        // The charge text is used only when bShowCharge is set and the charge is positive. For
        // example, charge 15 with 8 lights formats both numbers, while charge 0 falls back to the
        // lights-only string.
        if (HmiCommondata.getG_instance().bShowCharge && charge > 0) {
            light = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_charge), charge, routInfo[method].getTrafficLightNumber());
        } else {
            light = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_light), routInfo[method].getTrafficLightNumber());
        }
        tv_route_method_light.setText(light);
        // 加载该条路线的详情设置
        getRouteDetail(routInfo[routeIndex]);
        // 刷新界面UI并更新信息
        refreshDetail();
        // 如果滑动视图状态不是展开状态
        if (slidingLayout.getSlideState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            adjustMap();
        }
        // 选择线路时将一些视图清除
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        searchStealOilAlongRoute();
        // 清除覆盖物
        clearOverLay();
        // Guidance type 0 skips the full-route restriction highlight.
        if (HmiCommondata.getG_instance().getGuidType() != 0) {
            // 高亮显示该路线的全程限行
            FDLogic.getInstance().updateRouteRestriction(routInfo[routeIndex].getRouteBase().getRouteBase());
        }
        // 显示途经城市天气
        if (mapToolsViewer.isWeatherSelected()) {
            RouteOverlayManager.getInstance().clearRouteWeather();
            Point[] cityPoint = RouteUtils.getInstance().getCityListOnRoute(routInfo[routeIndex].getRouteBase(), cityList, segmentList);
            WeatherHelper.getInstance().setCallback(onWeatherBack);
            WeatherHelper.getInstance().getWeatherInfosByPts(cityPoint);
        }
        // Under guidance type 2, limit-length annotations are removed and turn restrictions are
        // shown for the newly selected route.
        if (HmiCommondata.getG_instance().getGuidType() == 2) {
            // 清除限长标注
            LimitlengthLayerManager.getInstance().removeAnnotation();
            // 显示路线转向限制
            ShowRouteTurnRestriction();
        }
    }

    /**
     * 设置路线详情列表是否可触摸
     *
     * @category 设置路线细节
     */
    private void setRouteDetailListTouch(boolean enableTouch) {
        rv_route_details.setIsenableTouch(enableTouch);
    }

    /**
     * 设置路线搜索失败样式
     *
     * @category 设置路线搜索失败样式
     */
    private void setRouteFail(String content) {
        // Touch on the sliding panel stays disabled until something else enables it again.
        ll_route_loading.setVisibility(View.VISIBLE);
        slidingLayout.setTouchEnabled(false);
        routeFailWidget = new RouteFailWidget(mContext);
        routeFailWidget.setHeight(bottomViewHeight);
        routeFailWidget.setTextFail(content);
        // The container is emptied first, so repeated failures show one bottom-aligned widget
        // rather than a stack of them.
        ll_route_loading.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_route_loading.addView(routeFailWidget, lp);
    }

    /**
     * 刷新体验效果显示
     */
    private void refreshExp() {
        // The experience button shows whenever isExp() is true. The overlay is drawn only when the
        // EXP_VISIBLE preference is also set; otherwise it is hidden.
        if (isExp()) {
            mapToolsViewer.setExpVisibility(View.VISIBLE);
            if (FDUserPreference.EXP_VISIBLE.get()) {
                RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
                // Destination coordinates are collected into parallel x and y arrays. With 0
                // destinations, empty arrays are passed to drawExpOverlay.
                int destinationNum = routePoisInfo.getRoutePlan().getDestinationNum();
                int[] destX = new int[destinationNum];
                int[] destY = new int[destinationNum];
                for (int i = 0; i < destinationNum; i++) {
                    PoiFavorite destination = routePoisInfo.getRoutePlan().getDestination(i);
                    destX[i] = destination.pos.x;
                    destY[i] = destination.pos.y;
                }
                FDLogic.getInstance().drawExpOverlay(trailId, destX, destY, false);
                FDLogic.getInstance().hideExpOverlay(false);
            } else {
                FDLogic.getInstance().hideExpOverlay(true);
            }
        } else {
            mapToolsViewer.setExpVisibility(View.GONE);
        }
        mapToolsViewer.refreshView();
    }

    private void refreshPreference() {
        String preference = "";
        // Position i in this array matches PREFERENCE_LIST[i]. Slot 0 requires all three
        // experience conditions to be true.
        boolean[] preferences = new boolean[7];
        preferences[0] = HmiCommondata.getG_instance().isConsiderExp() & isExp() & HmiCommondata.getG_instance().isExpSuccess();
        preferences[1] = FDUserPreference.Navi_AVOID_TOLL.get();
        preferences[2] = FDUserPreference.Navi_AVOID_HIGHWAY.get();
        preferences[3] = FDUserPreference.Navi_AVOID_SAIL.get();
        preferences[4] = FDUserPreference.Navi_AVOID_TMC.get();
        preferences[5] = FDUserPreference.Navi_SHORTWAY_STATE.get();
        preferences[6] = FDUserPreference.Navi_HIGHWAY_STATE.get();
        for (int i = 0; i < preferences.length; i++) {
            // Only the first enabled preference is named. A second one appends "..." and stops the
            // loop. For example, avoiding tolls and highways gives PREFERENCE_LIST[1] followed by
            // "...".
            if (preferences[i]) {
                if (!preference.equals("")) {
                    preference += "...";
                    break;
                }
                preference += PREFERENCE_LIST[i];
            }
        }
        // With no preference enabled, the default string is shown at size 12.
        if (preference.equals("")) {
            txt_preference.setTextSize(12);
            txt_preference.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_preference_default));
        } else {
            // Font size depends on length, with the three dots of "..." not counted. A name of 4
            // or fewer characters gets size 10 with dots or 12 without; longer names get 8 with
            // dots or 9 without.
            int count = preference.length();
            if (preference.contains("...")) {
                count -= 3;
                if (count <= 4) {
                    txt_preference.setTextSize(10);
                } else {
                    txt_preference.setTextSize(8);
                }
            } else {
                if (count <= 4) {
                    txt_preference.setTextSize(12);
                } else {
                    txt_preference.setTextSize(9);
                }
            }
            txt_preference.setText(preference);
        }
    }

    /**
     * 显示路线限行界面操作按钮
     */
    private void refreshRouteLimitState() {
        // The route-limit button shows only for guidance type 2.
        int guidType = HmiCommondata.getG_instance().getGuidType();
        if (guidType == 2) {
            mapToolsViewer.setRouteLimitVisibility(View.VISIBLE);
        } else {
            mapToolsViewer.setRouteLimitVisibility(View.GONE);
        }
    }

    /**
     * Registered with WeatherHelper in setMethodSeleted each time weather is requested for a
     * selected route.
     */
    WeatherHelper.OnWeatherBack onWeatherBack;
}
