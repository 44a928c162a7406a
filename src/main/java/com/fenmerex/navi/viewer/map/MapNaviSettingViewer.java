/*
 * A navigation settings popup covering voice guidance frequency, map view mode, overview display
 * and six route-preference toggles. Guidance, view mode and overview choices are applied and saved
 * as soon as they are clicked. Route toggles only change the boolean fields. When the popup is
 * dismissed, they are written to FDUserPreference and a reroute starts, but only if they differ
 * from the stored values and takeEffect is still true. A 10-second auto-dismiss timer restarts on
 * every click or scroll; when it fires it clears takeEffect, so pending route edits are dropped.
 */
package com.fenmerex.navi.viewer.map;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.route.PrejectionPage;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.fenmerex.navi.viewer.widget.CustomScrollView;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;

public class MapNaviSettingViewer extends MyPopupViewer implements View.OnClickListener {

    public Button btn_setting_green_hand, btn_setting_old_hand;

    public Button btn_setting_2d, btn_setting_2d_north, btn_setting_3d, btn_small_map, btn_article_road;

    /**
     * Their selected states mirror the six route-preference booleans through setAvoidState.
     */
    public Button btn_setting_avoid_congestion, btn_setting_avoid_high_speed, btn_setting_avoid_tolls,
            btn_setting_high_priority, btn_setting_distance_priority, btn_setting_avoid_ferries;

    public TextView btn_setting_HUD;
    public ImageView image_HUD_flag;
    public ImageView img1;
    public RelativeLayout rel_navi_setting_complete;
    public RelativeLayout rel_navi_setting_more;

    /**
     * Only 2 and 0 are handled by the update and save methods; any other value leaves both the
     * buttons and the stored preference unchanged.
     */
    public int guidanceMode;
    public LockMapMode naviLockMapMode;
    public boolean isShowSmallMap;
    public LockMapManager lockMapManager = LockMapManager.getInstance();

    /**
     * Pending route preferences edited in the popup. checkSwitchState loads them from
     * FDUserPreference, and they are written back only by setPreference during onDismiss.
     */
    public boolean tmcState, toolState, highStat, highwayState, shortwayState, sailingState;
    /**
     * Decides whether the next onDismiss applies pending route edits. The timeout, More and HUD
     * paths clear it, and onDismiss resets it to true afterwards.
     */
    public boolean takeEffect = true;

    /** 是否处于漫游模式 */
    public boolean isRoamMode;

    /** 漫游模式下隐藏的布局 */
    public ViewGroup lay_roam_gone;

    /**
     * The delay is in seconds; startTimer multiplies it by 1000, so 10 becomes a 10000 ms
     * postDelayed.
     */
    public static final int TIME_DISMISS = 10;
    public CustomScrollView scroll_view;
    /**
     * Set on first initialisation; while it is null, startTimer and stopTimer do nothing.
     */
    public Handler myHandler;

    public OnPopupDismissListener onDismissListener = null;
    public OnBtnClickListener onBtnClickListener = null;

    @Override
    public void appear() {
        super.appear();
        // The handler is fetched only during initialisation and then reused for every later
        // appearance.
        if (isInitViewer()) {
            myHandler = GlobalUtil.getHandler();
        }
        // Views are looked up and listeners attached only when isViewChange reports a new content
        // view. There are two layouts (see setMyViewerParam), so the fields must be rebound to the
        // current layout's widgets.
        if (isViewChange()) {
            View contentView = getContentView();
            scroll_view = (CustomScrollView) contentView.findViewById(R.id.scroll_view);
            // 1.导航播报频率
            btn_setting_green_hand = (Button) contentView.findViewById(R.id.btn_setting_green_hand);
            btn_setting_old_hand = (Button) contentView.findViewById(R.id.btn_setting_old_hand);
            btn_setting_green_hand.setOnClickListener(this);
            btn_setting_old_hand.setOnClickListener(this);

            btn_setting_2d = (Button) contentView.findViewById(R.id.btn_setting_2d);

            btn_setting_2d_north = (Button) contentView.findViewById(R.id.btn_setting_2d_north);
            btn_setting_3d = (Button) contentView.findViewById(R.id.btn_setting_3d);
            btn_setting_HUD = (TextView) contentView.findViewById(R.id.txt_setting_HUD);
            image_HUD_flag = (ImageView) contentView.findViewById(R.id.image_HUD_flag);

            btn_setting_2d.setOnClickListener(this);
            btn_setting_2d_north.setOnClickListener(this);
            btn_setting_3d.setOnClickListener(this);
            btn_setting_HUD.setOnClickListener(this);

            btn_small_map = (Button) contentView.findViewById(R.id.btn_small_map);
            btn_article_road = (Button) contentView.findViewById(R.id.btn_article_road);
            btn_small_map.setOnClickListener(this);
            btn_article_road.setOnClickListener(this);

            // 3.行车偏爱设置（回避车）
            btn_setting_avoid_congestion = (Button) contentView.findViewById(R.id.btn_setting_avoid_congestion);
            btn_setting_avoid_high_speed = (Button) contentView.findViewById(R.id.btn_setting_avoid_high_speed);
            btn_setting_avoid_tolls = (Button) contentView.findViewById(R.id.btn_setting_avoid_tolls);
            btn_setting_high_priority = (Button) contentView.findViewById(R.id.btn_setting_high_priority);
            btn_setting_distance_priority = (Button) contentView.findViewById(R.id.btn_setting_distance_priority);
            btn_setting_avoid_ferries = (Button) contentView.findViewById(R.id.btn_setting_avoid_ferries);

            btn_setting_avoid_congestion.setOnClickListener(this);
            btn_setting_avoid_high_speed.setOnClickListener(this);
            btn_setting_avoid_tolls.setOnClickListener(this);
            btn_setting_high_priority.setOnClickListener(this);
            btn_setting_distance_priority.setOnClickListener(this);
            btn_setting_avoid_ferries.setOnClickListener(this);

            rel_navi_setting_complete = (RelativeLayout) contentView.findViewById(R.id.rel_navi_setting_complete);
            rel_navi_setting_more = (RelativeLayout) contentView.findViewById(R.id.rel_navi_setting_more);
            rel_navi_setting_complete.setOnClickListener(this);
            rel_navi_setting_more.setOnClickListener(this);
            lay_roam_gone = (ViewGroup) contentView.findViewById(R.id.lay_roam_gone);

            // Roam mode hides the HUD entry and the lay_roam_gone group completely.
            int visibility = isRoamMode ? View.GONE : View.VISIBLE;

            // 模块描述:三易产品隐藏HUD
            btn_setting_HUD.setVisibility(ProductChecker.isSanyi() && !isRoamMode ? View.INVISIBLE : visibility);
            image_HUD_flag.setVisibility(ProductChecker.isSanyi() && !isRoamMode ? View.INVISIBLE : visibility);
            lay_roam_gone.setVisibility(visibility);

            scroll_view.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChanged(CustomScrollView scrollView, int l, int t, int oldl, int oldt) {
                    // Scrolling counts as user activity and restarts the auto-dismiss countdown.
                    startTimer();
                }
            });
        }

        // 初始化页面
        if (isShowing()) {
            init();
        }
    }

    /**
     * Reloads every section from stored preferences and controllers. Because checkSwitchState
     * overwrites the route fields, any unsaved toggles are discarded.
     */
    private void init() {
        // 初始化导航播报频率选择状态
        initBroadcastFrequency();

        // 初始化导航模式选择状态
        initNaviViewMode();

        // 初始化全览显示设置选择状态
        initOverviewMode();

        initNaviPreference();

        // Sends the fixed event id 100400 into EventManager's cycle; the same send is posted again
        // after each dismissal.
        notifyJunction();
    }

    /**
     * 读取路线偏好设置
     */
    public void checkSwitchState() {
        // Overwrites the in-memory toggles, so calling this mid-edit throws away unsaved route
        // choices.
        highStat = FDUserPreference.Navi_AVOID_HIGHWAY.get();
        sailingState = FDUserPreference.Navi_AVOID_SAIL.get();
        toolState = FDUserPreference.Navi_AVOID_TOLL.get();
        tmcState = FDUserPreference.Navi_AVOID_TMC.get();
        highwayState = FDUserPreference.Navi_HIGHWAY_STATE.get();
        shortwayState = FDUserPreference.Navi_SHORTWAY_STATE.get();
    }

    private void initNaviPreference() {
        checkSwitchState();
        setAvoidState();

    }

    /**
     * Copies all six booleans onto the buttons. It runs after every toggle, so the buttons show
     * the exclusion rules that onClick applies.
     */
    private void setAvoidState() {
        btn_setting_avoid_congestion.setSelected(tmcState);
        btn_setting_avoid_tolls.setSelected(toolState);
        btn_setting_avoid_high_speed.setSelected(highStat);
        btn_setting_high_priority.setSelected(highwayState);
        btn_setting_distance_priority.setSelected(shortwayState);
        btn_setting_avoid_ferries.setSelected(sailingState);
    }

    /**
     * 初始化导航播报频率选择状态
     */
    private void initBroadcastFrequency() {
        guidanceMode = FDUserPreference.Navi_GUIDANCE.get();
        updateBroadcastFrequencyState(guidanceMode);
    }

    /**
     * 初始化导航模式选择状态
     */
    private void initNaviViewMode() {
        // Reads the view mode from the NaviStatusController singleton, the same place saveNaviMode
        // writes to.
        naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
        updateNaviViewModeState(naviLockMapMode);
    }

    /**
     * 初始化全览显示设置选择状态
     */
    private void initOverviewMode() {
        isShowSmallMap = SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable();
        updateSelectOverviewModeState(isShowSmallMap);
    }

    @Override
    public void onClick(View v) {
        // Any click restarts the countdown before the action runs, so an active user keeps the
        // popup open.
        startTimer();
        int id = v.getId();
        if (id == R.id.btn_setting_green_hand) {
            // 2 and 0 are the only guidance values that updateBroadcastFrequencyState and
            // saveBroadcastFrequency act on.
            setBroadcastFrequency(2);
        } else if (id == R.id.btn_setting_old_hand) {
            setBroadcastFrequency(0);
        } else if (id == R.id.btn_setting_2d) {
            setNaviMode(LockMapMode.HEAD_UP_2D);
        } else if (id == R.id.btn_setting_2d_north) {
            setNaviMode(LockMapMode.LOCK);
        } else if (id == R.id.btn_setting_3d) {
            setNaviMode(LockMapMode.HEAD_UP_3D);
        } else if (id == R.id.txt_setting_HUD) {
            onBtnHUD();
        } else if (id == R.id.btn_setting_avoid_congestion) {
            // Route toggles change only fields and buttons here; persisting and rerouting wait for
            // onDismiss.
            tmcState = !tmcState;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_high_speed) {
            highStat = !highStat;
            // Avoiding highways, avoiding tolls and shortest distance each clear highway priority.
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_tolls) {
            toolState = !toolState;
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_high_priority) {
            // Highway priority excludes avoid-highway, avoid-toll and shortest distance. Example:
            // with highStat and toolState true, one tap gives highwayState true and both avoid
            // flags false. The congestion and ferry flags are left unchanged.
            highwayState = !highwayState;
            highStat = false;
            toolState = false;
            shortwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_distance_priority) {
            shortwayState = !shortwayState;
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_ferries) {
            sailingState = !sailingState;
            setAvoidState();
        } else if (id == R.id.btn_small_map) {
            // The two overview buttons are exclusive: true selects the small map, false selects
            // the road strip.
            setNaviSmallMapEnable(true);
        } else if (id == R.id.btn_article_road) {
            setNaviSmallMapEnable(false);
        } else if (id == R.id.rel_navi_setting_complete) {
            onBtnComplete();
        } else if (id == R.id.rel_navi_setting_more) {
            onBtnMore();
        }
    }

    /**
     * Applies immediately: the buttons are updated first, then NaviManager and the stored
     * preference.
     */
    private void setBroadcastFrequency(int guidanceMode) {
        this.guidanceMode = guidanceMode;
        updateBroadcastFrequencyState(this.guidanceMode);
        saveBroadcastFrequency(this.guidanceMode);
    }

    /**
     * 2:新手模式，0:老手模式
     */
    private void updateBroadcastFrequencyState(int guidanceMode) {
        // Any value other than 2 or 0 leaves both buttons as they were.
        if (guidanceMode == 2) {
            btn_setting_green_hand.setSelected(true);
            btn_setting_old_hand.setSelected(false);
        } else if (guidanceMode == 0) {
            btn_setting_green_hand.setSelected(false);
            btn_setting_old_hand.setSelected(true);
        }
    }

    /**
     * @param naviLockMapMode
     */
    private void setNaviMode(LockMapMode naviLockMapMode) {
        this.naviLockMapMode = naviLockMapMode;
        updateNaviViewModeState(this.naviLockMapMode);
        saveNaviMode(this.naviLockMapMode);
    }

    /**
     * HEAD_UP_3D sets all three buttons itself and returns early. An unlisted mode returns without
     * touching any button, so the previous selection stays.
     */
    private void updateNaviViewModeState(LockMapMode naviLockMapMode) {
        final LockMapMode mode = naviLockMapMode;
        if (mode == LockMapMode.HEAD_UP_2D) {
            btn_setting_2d.setSelected(true);
            btn_setting_2d_north.setSelected(false);
        } else if (mode == LockMapMode.HEAD_UP_3D) {
            btn_setting_2d.setSelected(false);
            btn_setting_2d_north.setSelected(false);
            btn_setting_3d.setSelected(true);
            return;
        } else if (mode == LockMapMode.LOCK) {
            btn_setting_2d.setSelected(false);
            btn_setting_2d_north.setSelected(true);
        } else {
            return;
        }
        // Shared tail for the two 2D branches, which both deselect 3D.
        btn_setting_3d.setSelected(false);
    }

    /**
     * @param isShowSmallMap
     */
    private void setNaviSmallMapEnable(boolean isShowSmallMap) {
        this.isShowSmallMap = isShowSmallMap;
        updateSelectOverviewModeState(isShowSmallMap);
        saveNaviSmallMapEnable(this.isShowSmallMap);
    }

    private void updateSelectOverviewModeState(boolean isShowSmallMap) {
        if (isShowSmallMap) {
            btn_small_map.setSelected(true);
            btn_article_road.setSelected(false);
        } else {
            btn_small_map.setSelected(false);
            btn_article_road.setSelected(true);
        }
    }

    /**
     * 保存导航模式:2D,3D,...
     * 
     * @param naviLockMapMode
     */
    private void saveNaviMode(LockMapMode naviLockMapMode) {
        // Applies the mode to the live map first, then records it in NaviStatusController, where
        // initNaviViewMode reads it back.
        MapController.InstanceHolder.mapController.lockMapMode(naviLockMapMode);
        NaviStatusController.InstanceHolder.naviStatusController.setNaviLockMapMode(naviLockMapMode);
    }

    /**
     * @param guidanceMode
     */
    private void saveBroadcastFrequency(int guidanceMode) {
        // Only 2 and 0 are passed to NaviManager and stored; other values fall through the switch
        // with no effect.
        switch (guidanceMode) {
            case 2:
                NaviManager.getInstance().setGuidancdMode(2);
                FDUserPreference.Navi_GUIDANCE.set(2);
                break;
            case 0:
                NaviManager.getInstance().setGuidancdMode(0);
                FDUserPreference.Navi_GUIDANCE.set(0);
                break;
        }
    }

    /**
     * @param isShowSmallMap
     */
    private void saveNaviSmallMapEnable(boolean isShowSmallMap) {
        SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(isShowSmallMap);
    }

    /**
     * 保存导航设置参数
     */
    private void saveNaviSettingParameter() {
        if (guidanceMode != FDUserPreference.Navi_GUIDANCE.get()) {
            saveBroadcastFrequency(guidanceMode);
        }
        if (naviLockMapMode != NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode()) {
            saveNaviMode(naviLockMapMode);
        }
        if (isShowSmallMap != SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
            saveNaviSmallMapEnable(isShowSmallMap);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Removing myrun here stops a pending timeout from calling dismiss again after this
        // dismissal.
        stopTimer();
        // Posting, rather than calling directly, queues notifyJunction on the handler so it runs
        // after onDismiss returns.
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                notifyJunction();
            }
        });

        // Route edits are applied only if no path cleared takeEffect and at least one of the six
        // flags differs from storage.
        if (takeEffect && ifChangeState()) {

            boolean tmcStateTemp = tmcState;
            boolean highStatTemp = highStat;
            boolean toolStateTemp = toolState;
            boolean highwayStateTemp = highwayState;
            boolean shortwayStateTemp = shortwayState;
            boolean sailingStateTemp = sailingState;

            reroute();
        }
        // Reset so the next showing starts with apply-on-dismiss enabled, whatever path led here.
        takeEffect = true;
        if (onDismissListener != null) {
            onDismissListener.OnDismiss();
        }

        // A settings upload task is started after every dismissal, whether or not anything
        // changed.
        new UserSettingInfoUploadTask().excute();
    }

    /**
     * Cancels any queued countdown before posting a new one, so at most one myrun is pending at a
     * time.
     */
    private void startTimer() {
        if (myHandler == null) {
            return;
        }

        stopTimer();

        myHandler.postDelayed(myrun, TIME_DISMISS * 1000);
    }

    /**
     * Timeout path: takeEffect is cleared before dismiss so onDismiss skips rerouting, and
     * onDismiss then sets it back to true.
     */
    public Runnable myrun = new Runnable() {

        @Override
        public void run() {
            takeEffect = false;
            dismiss();

        }
    };

    @Override
    public void onShow() {
        // Each show reloads state from storage and starts a fresh 10-second countdown.
        super.onShow();
        init();
        startTimer();
    }

    /**
     * 路线偏爱选择改变时重算路线
     */

    private void reroute() {
        // Writes the six flags into the RoutePoisInfo held by NaviRouteManager before saving them
        // and requesting the reroute.
        RoutePoisInfo policy = NaviRouteManager.getInstance().getRoutePoisInfo();
        policy.avoidHighway(highStat);
        policy.avoidSailing(sailingState);
        policy.avoidToll(toolState);
        policy.avoidCongestion(tmcState);
        policy.setHighwayRule(highwayState);
        policy.setShortwayRule(shortwayState);

        // Once stored, ifChangeState reports no change until a toggle flips again.
        setPreference();
        RouteUtils.getInstance().reRoute(1);
    }

    private void setPreference() {
        FDUserPreference.Navi_AVOID_HIGHWAY.set(highStat);
        FDUserPreference.Navi_AVOID_SAIL.set(sailingState);
        FDUserPreference.Navi_AVOID_TOLL.set(toolState);
        FDUserPreference.Navi_AVOID_TMC.set(tmcState);
        FDUserPreference.Navi_HIGHWAY_STATE.set(highwayState);
        FDUserPreference.Navi_SHORTWAY_STATE.set(shortwayState);
    }

    private void stopTimer() {
        if (myHandler == null) {
            return;
        }
        myHandler.removeCallbacks(myrun);
    }

    /**
     * True when any of the six fields differs from its stored preference. Example: tapping
     * avoid-congestion twice restores the stored value, so no reroute happens.
     */
    private boolean ifChangeState() {
        if (highStat != FDUserPreference.Navi_AVOID_HIGHWAY.get()
                || sailingState != FDUserPreference.Navi_AVOID_SAIL.get()
                || toolState != FDUserPreference.Navi_AVOID_TOLL.get()
                || tmcState != FDUserPreference.Navi_AVOID_TMC.get()
                || highwayState != FDUserPreference.Navi_HIGHWAY_STATE.get()
                || shortwayState != FDUserPreference.Navi_SHORTWAY_STATE.get()) {
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void setMyViewerParam() {
        // The portrait layout goes in value and the landscape layout in landContentViewId;
        // layoutCount 2 declares both.
        myViewerParam.value = R.layout.fdnavi_fdmap_navi_setting_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_navi_setting_land;
        myViewerParam.layoutCount = 2;
    }

    private void notifyJunction() {
        EventManager.getInstance().sendToCycle(100400);
    }

    /**
     * 模块描述: 完成按钮点击事件处理
     */
    private void onBtnComplete() {
        // Runs the full dismissal handling directly: apply check, listener and upload. onDismiss
        // already resets takeEffect to true, so the next line keeps that state.
        onDismiss();
        takeEffect = true;
    }

    /**
     * 模块描述: 更多按钮点击事件处理
     */
    private void onBtnMore() {
        // Clearing takeEffect means pending route edits are not applied when the popup is later
        // dismissed; navigation is left to the listener, if one is set.
        takeEffect = false;
        if (onBtnClickListener != null) {
            onBtnClickListener.OnBtnMore();
        }

    }

    /**
     * 模块描述:点击HUD图标时进入HUD界面
     */
    private void onBtnHUD() {
        // Route edits are dropped in the same way before PageManager switches to PrejectionPage.
        takeEffect = false;
        PageManager.go(new PrejectionPage());
    }

    /**
     * 设置弹窗消失监听器
     */
    public void setPopupDismisstListener(OnPopupDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 模块描述:弹窗消失时的回调接口类
     */
    public static interface OnPopupDismissListener {

        /**
         * 模块描述：弹窗消失时调用方法
         */
        public void OnDismiss();
    }

    /**
     * 设置按钮监听器
     */
    public void setBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * 模块描述：按钮监听器接口类
     */
    public static interface OnBtnClickListener {

        /**
         * 模块描述:更多按钮点击响应方法
         */
        public void OnBtnMore();
    }

    /**
     * Only used at the next appear that rebinds views, because visibility is applied inside the
     * isViewChange block.
     */
    public void setRoamMode(boolean isRoamMode) {
        this.isRoamMode = isRoamMode;
    }
}
