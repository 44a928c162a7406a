/*
 * Shows the enlarged guidance panel during navigation (turn icon, distance to the next turn,
 * action text, next road name) and sets where the map's center point sits on screen.
 * updateNaviInfo is the entry point. It does nothing unless MapManager reports junction display
 * on. Otherwise it reads the current navi data and guidance text from NaviController, fills the
 * views through setGuideInfo, then recomputes the off-center ratio. appear re-binds views and the
 * lane view only when isViewChange reports a layout change, and resets the cached icon id so the
 * new layout gets its icon.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.MNaviElements;
import com.ellaza.navi.GuidanceText;
import com.ellaza.navi.LaneView;

// 诱导扩大view
public class MapExpandViewer extends GuideBaseViewer {

    private String TAG = "MapExpandViewer";
    /**
     * 转向图标
     */
    private ImageView iv_guideTurn;
    /**
     * 转向图标距离转向文字
     */
    private TextView txt_guide_expand_turn_distance;
    /**
     * description shows the distance unit split off the formatted distance, and description2 shows
     * the action text, such as "后 左转".
     */
    private TextView txt_guide_expand_turn_description;
    private TextView txt_guide_expand_turn_description2;
    /**
     * 下一条道路名
     */
    private TextView txt_guide_expand_turn_road;
    /**
     * 路口放大图
     */
    private ViewGroup junctionView;

    private ViewGroup group_bk;

    private GuidanceText guidanceText;
    private NaviDataChangeEventInfo naviData;

    /**
     * Holds the last drawable resource id put into iv_guideTurn, or -1 when none is shown yet; any
     * valid id then differs and forces a redraw.
     */
    private int turnIconIdTemp = -1;


    private boolean bShowJunction;
    private final LockMapManager lockMapManager = LockMapManager.getInstance();

    /**
     * Bound only in the portrait layout; in landscape it is destroyed and left null, so every use
     * must null-check.
     */
    private LaneView laneView;

    /**
     * 当前地图是否显示路口放大。
     *
     * @return true为显示放大；false为不显示放大。
     */
    private boolean getIsShowExpand() {
        return MapManager.getInstance().getShowJunction();
    }


    private void initJunctionView() {
        if (junctionView == null) {
            return;
        }

    }

    /**
     * Builds the panel text from navi data, preferring the TTS guidance text when it matches the
     * current turn; a null data returns without touching the views.
     */
    private void setGuideInfo(NaviDataChangeEventInfo data, GuidanceText guidanceTextModel) {

        if (data == null) {
            return;
        }

        // TTS引导文字与当前转向图标一致且名称、动作不为空时，使用TTS引导文字显示
        boolean existGuideText;
        int turnIconId = data.getCurrentTurnIcon(); // 获取转向图标ID

        // Guidance text is used only when its turnIconId equals the current icon and both name and
        // action are non-empty; e.g. current icon 5 with guidance icon 7 falls back to the
        // NaviType key and the formatted road name.
        if (guidanceTextModel != null && guidanceTextModel.turnIconId == turnIconId) {
            // TTS显示的ID一致
            if (!guidanceTextModel.name.equals("") && !guidanceTextModel.action.equals("")) {
                existGuideText = true;
            } else {
                existGuideText = false;
            }
        } else {
            existGuideText = false;
        }

        // 下一道路和终点属性
        NaviType naviType = getNextRoadNaviType(data, data.getNextRoadName());
        if (naviType == NaviType.NEXT_EQUALS_END && turnIconId == 0) { // 下一道路为终点且转向图标为0时，改用图标1
            turnIconId = 1;
        }

        // 转向图标设置
        int realTurnIconId = MNaviElements.engineIconId2HUDResourceId(turnIconId);
        if (realTurnIconId > 0) {
            if (turnIconIdTemp != realTurnIconId) {
                turnIconIdTemp = realTurnIconId;
                Drawable drawableTurn = getContext().getResources().getDrawable(realTurnIconId);
                iv_guideTurn.setImageDrawable(drawableTurn);
            }
        }



        // One formatted string feeds two views: getNumber reads the numeric part before
        // formDistanceUnit overwrites distanceInfo with the unit, so these two steps must stay in
        // this order.
        String distanceInfo = GISUtils.formatDistance(data
                .getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN);
        // 转向距离
        txt_guide_expand_turn_distance.setText(getNumber(distanceInfo));
        // 转向距离单位
        distanceInfo = formDistanceUnit(distanceInfo);
        txt_guide_expand_turn_description.setText(distanceInfo);
        // TTS播报信息
        String description2;
        // Example: action "左转" gives "后 左转", while action "保持" gives " 保持".
        if (existGuideText) {

            // 对于“保持”，前面不加“后”
            if (guidanceTextModel.action.equals("保持")) {
                description2 = " " + guidanceTextModel.action;
            } else {
                // "后左转弯进入"
                description2 = "后 " + guidanceTextModel.action;
            }

        } else {
            description2 = "后 " + naviType.getKey();
        }
        txt_guide_expand_turn_description2.setText(description2);

        // 道路名
        String roadName;
        if (existGuideText) {
            roadName = guidanceTextModel.name;
        } else {
            roadName = formNextRoadName(naviType, data.getNextRoadName());
        }
        // setText runs only when the road name differs from what is shown, avoiding a relayout on
        // every navi update.
        if (!txt_guide_expand_turn_road.getText().equals(roadName)) {
            txt_guide_expand_turn_road.setText(roadName);
        }
    }

    /**
     * Chooses the screen point the map centers on, from orientation, lock mode and the expand
     * flag. Example: portrait, locked, expand shown gives (0.5, 0.66); landscape, unlocked, expand
     * shown gives (0.648, 0.66), keeping the default Y.
     */
    private void setMapOffCenterRatio() {
        AnnotationPanelController annotationPanelController = AnnotationPanelController.InstanceHolder.annotationPanelController;
        boolean isInAlong = annotationPanelController.getAnnotationPanelState();
        boolean isTruckInAlong = annotationPanelController.getTruckAnnotationPanelState();
        boolean isTruckOnRoute = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();
        // While any of the along-route, truck along-route or truck on-route panels is open,
        // nothing is set and the previous ratio stays in effect.
        if (!isInAlong &&
                !isTruckInAlong &&
                !isTruckOnRoute
                ) {
            // These defaults survive only as the landscape unlocked Y value; every other branch
            // assigns both coordinates.
            float ratioX = 0.648f;
            float ratioY = 0.66f;
            if (!isLandscape()) {
                if (lockMapManager.getMode() == LockMapMode.LOCK) {
                    if (!getIsShowExpand()) {
                        ratioX = 0.5f;
                        ratioY = 0.5f;
                    } else {
                        ratioX = 0.5f;
                        ratioY = 0.66f;
                    }
                } else {
                    ratioX = 0.5f;
                    if (getIsShowExpand()) {
                        ratioY = 0.73f;
                    } else {
                        ratioY = 0.66f;
                    }
                }
            } else {
                // 横屏
                if (lockMapManager.getMode() != LockMapMode.LOCK) {
                    if (!getIsShowExpand()) {
                        ratioX = 0.59375f;
                    } else {
                        ratioX = 0.648f;
                    }
                } else {
                    if (!getIsShowExpand()) {
                        ratioX = 0.59375f;
                    } else {
                        ratioX = 0.648f;
                    }
                    ratioY = 0.5f;
                }
            }
            MapController.InstanceHolder.mapController.setOffCenterRatio(ratioX, ratioY);
        }
    }

    @Override
    public void appear() {
        // Three separate isViewChange checks run in order: views are bound first because the lane
        // view lookup and updateNaviInfo below both need them.
        if (isViewChange()) {
            View view = this.getContentView();
            {
                iv_guideTurn = (ImageView) view.findViewById(R.id.image_guide_expand_turn);
                txt_guide_expand_turn_distance = (TextView) view.findViewById(R.id.txt_guide_expand_turn_distance);
                txt_guide_expand_turn_description = (TextView) view.findViewById(R.id.txt_guide_expand_turn_description);
                txt_guide_expand_turn_description2 = (TextView) view.findViewById(R.id.txt_guide_expand_turn_description2);
                txt_guide_expand_turn_road = (TextView) view.findViewById(R.id.txt_guide_expand_turn_road);
                junctionView = (ViewGroup) view.findViewById(R.id.expand_junction_view);
                group_bk = (ViewGroup) view.findViewById(R.id.rel_expand_turn);
            }
            // A freshly inflated ImageView is empty, so the cache is cleared to force the icon to
            // be set again.
            turnIconIdTemp = -1;

            initJunctionView();

        }

        if (isViewChange()) {
            if (!LayoutUtils.isLandscape()) {
                laneView = ((LaneView) (getContentView().findViewById(R.id.junction_view_lane)));
            } else {
                // The old lane view is destroyed before its reference is dropped when switching to
                // landscape.
                if (laneView != null) {
                    laneView.destroy();
                }
                laneView = null;
            }
        }

        if (isViewChange()) {
            updateNaviInfo();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the lane view, which exists only if the last layout was portrait.
        if (laneView != null) {
            laneView.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void setMyViewerParam() {
        // Two layouts: value is the portrait layout and landContentViewId the landscape one.
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_expand_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_widget_guide_expand_land;
        myViewerParam.layoutCount = 2;
    }

    /**
     * Public hook so other code can recompute the map center without refreshing the text.
     */
    public void updateMapViewOffset() {
        setMapOffCenterRatio();
    }

    public void updateNaviInfo() {

        // 如果没有显示扩大，则不需要更新相应的信息数据，直接返回，不进行任何的处理
        if (!getIsShowExpand()) return;

        naviData = NaviController.InstanceHolder.naviController.getNaviData();
        guidanceText = NaviController.InstanceHolder.naviController.getNaviGuidanceText();
        // An empty current road name skips both the text update and the offset, leaving the
        // previous content on screen.
        if (naviData != null && !StringUtil.isNull(naviData.getCurrentRoadName())) {
            setGuideInfo(naviData, guidanceText);
            updateMapViewOffset();
        }
    }
}
