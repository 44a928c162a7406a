/*
 * Abstract base for viewers that adds shared behaviour on top of BaseViewer: a theme-change cycle,
 * an overlay RelativeLayout hosted in the main activity's center view, visibility helpers and map
 * layout calculations. Theme messages arriving through onMsg run beforeThemeChange, reload the
 * layout, then onThemeChange, so subclasses override saveViewStatus and restoreViewStatus to carry
 * state across the reload. The overlay is created lazily and then shown, hidden or removed from
 * onInterViewStart and onInterViewStop, depending on whether the page is backing or going. The
 * junction-rect and map-center methods read orientation, notch data and lock mode to configure the
 * shared MapManager and MapController singletons.
 */
package com.fenmerex.navi.viewer.base;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;
import com.ellaza.android.util.ToastUtil;
import com.wcl.notchfit.args.NotchProperty;

/**
 * 自定义业务Viewer，用于管理多主题以及通用功能的添加
 * <p>
 * 使用方法比较简单，您只需要让viewer继承该Viewer，你可以无限制地使用BaseViewer中的API，同时支持多主题功能
 *
 */
public abstract class MyBaseViewer extends BaseViewer {

    /**
     * Bottom edge in pixels of the junction rectangle; initJunctionRect writes it only on the
     * portrait branch, so in landscape it keeps its previous value, initially 0.
     */
    protected int juctionBottom = 0;

    /**
     * Extra spacing added when a notch is present: the portrait branch converts it with dp2px,
     * while the landscape branch adds it to the margin as raw pixels.
     */
    public static final int FITCH_DELTA_P = 5;
    public static final int FITCH_DELTA_LAND = 5;

    /**
     * Measures the window area left visible by the main activity's decor view; this requires
     * MainActivity.getInstance() to be non-null when called.
     */
    public  static int getScreenVisibleDisplayHeight() {
        Rect outRect = new Rect();
        MainActivity.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    public static int getScreenVisibleDisplayWidth(){
        Rect outRect = new Rect();
        MainActivity.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.width();
    }

    /**
     * Lazily created overlay container that lives in the activity's center view rather than in
     * this viewer's content view; it stays null until initIntervalViewGroup or addInteralView
     * runs.
     */
    private ViewGroup viewList;

    /**
     * 只有夜间模式当做夜间模式，其它都当做普通模式
     */
    @Override
    protected boolean getDayNightTheme() {
        return !NaviSkinManager.getInstance().isNightMode();
    }

    /**
     * 多主题要用到，为改变主题做准备（比如保存状态等）
     *
     */
    public void beforeThemeChange() {
        saveViewStatus();
    }

    /**
     * 主题改变时会触发
     */
    public void onThemeChange() {
        restoreViewStatus();
    }

    /**
     * 只对要保存的状态的view才要重写
     */
    public void saveViewStatus() {

    }

    /**
     * 只对要恢复的状态的view才要重写
     */
    public void restoreViewStatus() {


    }



    /**
     * On return to this page the overlay is shown again, reversing the INVISIBLE state that
     * onInterViewStop set when the page was left going forward.
     */
    protected void onInterViewStart() {
        initIntervalViewGroup();
        if (this.isBacking()) {
            if (viewList != null) {
                viewList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While a transparent page lies over this page, its overlay in the center view (drawn above
     * the page layer) is hidden with it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (viewList != null) {
            viewList.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Leaving backwards detaches the overlay from the center view, while leaving forward only
     * hides it so that it can be shown again on return.
     */
    protected void onInterViewStop() {
        if (this.isBacking()) {
            if (viewList != null) {
                MainActivity.getInstance().getViewInCenter().removeView(viewList);
            }
        }
        if (this.isGoing()) {
            if (viewList != null) {
                viewList.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns early once viewList exists, so repeated calls never add a second container; the new
     * layout fills its parent.
     */
    private void initIntervalViewGroup() {
        if (viewList != null)
            return;
        viewList = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParamsVlist = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        MainActivity.getInstance().getViewInCenter().addView(viewList, layoutParamsVlist);
    }

    protected void addInteralView(View view, android.widget.RelativeLayout.LayoutParams layoutParams) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached from any existing one first; addView
        // would otherwise throw IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        initIntervalViewGroup();
        viewList.addView(view, layoutParams);
    }

    /**
     * 跳转到天迹详情，当前已在详情页时先返回再异步跳转
     */
    protected void goDetailPage(final int trailId, final String shareCode) {
        // If the detail page is already on top, back() runs first and the new page is pushed from
        // a posted Runnable, so the go call happens on a later handler message after the back
        // navigation.
        if (PageManager.getTarget() != null && PageManager.getTarget() instanceof TrackDetailsInfoPage) {
            PageManager.back();
            GlobalUtil.getHandler().post(new Runnable() {
                public void run() {
                    TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
                    trackDetailsInfoPage.getPageData().setKey(trailId);
                    trackDetailsInfoPage.getPageData().setPageType(2);
                    trackDetailsInfoPage.getPageData().getBundle().putString("shareCode", shareCode);
                    PageManager.go(trackDetailsInfoPage);

                }
            });
        } else {
            TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
            trackDetailsInfoPage.getPageData().setKey(trailId);
            trackDetailsInfoPage.getPageData().setPageType(2);
            trackDetailsInfoPage.getPageData().getBundle().putString("shareCode", shareCode);
            PageManager.go(trackDetailsInfoPage);
        }
    }

    public void setVisible() {

        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }

    }

    public void setInVisible() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.INVISIBLE);
        }

    }

    public void setGone() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }

    }

    /**
     * Maps true to VISIBLE and false to INVISIBLE, so the content view keeps its layout space when
     * hidden.
     */
    public void setViewShow(boolean isShowJvRect) {
        getContentView().setVisibility(isShowJvRect ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Computes the junction-view rectangle in pixels and hands it to MapManager as left, top,
     * right, bottom. In portrait, left is margin and right is margin plus width, where width is
     * the portrait screen width minus twice the margin, so the rectangle is centred horizontally;
     * bottom is junctionY plus the junction height.
     */
    protected void initJunctionRect() {
        int junctionY = 0;

        int margin = 0;
        int width = 0;
        int height = 0;
        int notchOffset = 0;
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        // The notch height is used only when the property exists and is enabled; otherwise
        // notchOffset stays 0 and neither notch branch runs.
        if (notchProperty != null && notchProperty.isNotchEnable()) {
            notchOffset = notchProperty.getNotchHeight();
        }
        if (LayoutUtils.isLandscape()) {
            junctionY = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_height_l) + junctionY;
            margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
            if (notchOffset > 0) {
                // With a notch, the left margin grows by the notch height plus FITCH_DELTA_LAND;
                // for example a 10px space and an 80px notch give 10+80+5=95.
                margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10) + notchOffset + FITCH_DELTA_LAND;
            }
            // Height is taken from whichever stored screen dimension corresponds to the landscape
            // height, given the orientation the app was initialised in.
            width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_width_l);
            // 横屏时路口图底边距屏幕底部留出space_10
            height = (HmiCommondata.getG_instance().isInitLandscape() ?
                    HmiCommondata.getG_instance().getmScreenHeight() :
                    HmiCommondata.getG_instance().getmScreenWidth()) - LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_space_10);
        } else {
            margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p);
            width = (!HmiCommondata.getG_instance().isInitLandscape() ?
                    HmiCommondata.getG_instance().getmScreenWidth() :
                    HmiCommondata.getG_instance().getmScreenHeight()) - 2 * margin;
            int junctionHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_jv_height_p);
            junctionY = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_height) + junctionY;
            if (notchOffset > 0) {
                // Assigns rather than adds to junctionY, which gives the same result because
                // junctionY starts at 0; FITCH_DELTA_P is converted from dp before being added.
                junctionY = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_height) + notchOffset + LayoutUtils.dp2px(FITCH_DELTA_P);
            }
            height = junctionHeight + junctionY;
            // Records the bottom edge for subclasses; only this portrait branch updates it.
            juctionBottom = height;
        }
        MapManager.getInstance().setDrawJunctionRect(margin, junctionY, margin + width, height);
    }

    protected void recoverMapCenter() {
        boolean annotationPanelState = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
        boolean truckAnnotationPanelState = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
        boolean truckOnRouteanelState = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();
        // The off-center ratio is changed only when none of the three panels is open; otherwise
        // the current map center is left untouched.
        if (!annotationPanelState && !truckAnnotationPanelState && !truckOnRouteanelState) {
            // 锁车
            LockMapMode lockMapMode = LockMapManager.getInstance().getMode();
            // These defaults go to setOffCenterRatio. In landscape y is always overridden and x
            // stays 0.648 only while the junction view is shown; portrait always ends with x=0.5.
            float x = 0.648f;
            float y = 0.73f;
            boolean showJunction;
            if (isLandscape()) {
                // Landscape: LOCK uses y=0.50 and every other mode uses 0.66; in all modes x drops
                // from 0.648 to 0.59375 when the junction view is not shown.
                if (lockMapMode == LockMapMode.LOCK) {
                    y = 0.50f;
                    showJunction = MapManager.getInstance().getShowJunction();
                    if (!showJunction) {
                        // 路口放大图不显示时，中心点微调
                        x = 0.59375f;
                    }
                } else if (lockMapMode == LockMapMode.HEAD_UP_3D || lockMapMode == LockMapMode.HEAD_UP_2D) {
                    y = 0.66f;
                    showJunction = MapManager.getInstance().getShowJunction();
                    if (!showJunction) {
                        x = 0.59375f;
                    }
                } else {
                    y = 0.66f;
                    showJunction = MapManager.getInstance().getShowJunction();
                    if (!showJunction) {
                        x = 0.59375f;
                    }
                }
            } else {
                // Portrait: LOCK gives y=0.50, raised to 0.66 when the junction shows; head-up
                // modes give 0.73, or 0.66 without the junction; other modes give 0.73, or 0.50
                // without the junction.
                if (lockMapMode == LockMapMode.LOCK) {
                    y = 0.50f;
                    showJunction = MapManager.getInstance().getShowJunction();
                    if (showJunction) {
                        y = 0.66f;
                    }
                } else if (lockMapMode == LockMapMode.HEAD_UP_3D || lockMapMode == LockMapMode.HEAD_UP_2D) {
                    y = 0.73f;
                    if (!MapManager.getInstance().getShowJunction()) {
                        y = 0.66f;
                    }

                } else {
                    y = 0.73f;
                    if (!MapManager.getInstance().getShowJunction()) {
                        y = 0.50f;
                    }
                }
                x = 0.50f;
            }
            MapController.InstanceHolder.mapController.setOffCenterRatio(x, y);
        }
    }

    /**
     * Starts from the content view's on-screen rectangle and insets each edge by
     * orientation-specific dimens. For example, a global rect (0,0,1080,1920) with insets 20, 100,
     * 20 and 200 becomes (20,100,1060,1720).
     */
    protected Rect initMapRouteScreenBounds() {
        Rect bounds = new Rect();
        getContentView().getGlobalVisibleRect(bounds);
        if (this.isLandscape()) {
            bounds.left = bounds.left + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_l);
            bounds.top = bounds.top + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_l);
            bounds.right = bounds.right - LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_l);
            bounds.bottom = bounds.bottom - LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_bottom_l);
        } else {
            bounds.left = bounds.left + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
            bounds.top = bounds.top + LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
            bounds.right = bounds.right - LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
            bounds.bottom = bounds.bottom - LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_bottom_p);
        }
        return bounds;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onMsg(int msgCode, int subCode, Object obj) {
        // Message codes: 0 shows a login-required toast; 1 opens track details with subCode as the
        // id and obj cast to a String share code, which throws ClassCastException for other types;
        // 2 rebuilds the layout for the current theme.
        switch (msgCode) {
            case 0:
                ToastUtil.showToastLong("收到了经验行程分享，但需要您先登录！");
                break;
            case 1:
                goDetailPage( subCode, (String) obj);
                break;
            case 2:
                // State is saved before the layout reload and restored after it, so subclass
                // overrides of saveViewStatus and restoreViewStatus bracket the reload.
                this.beforeThemeChange();
                this.reloadLayoutForThemeUseAgain();//对应BaseViewer.reloadLayoutForThemeUseAgain()函数
                onThemeChange();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only page viewers hide the soft keyboard when paused.
        if (this.isPageViewer()) {
            GlobalUtil.hideKeyboard();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume() {
        super.onResume();

       // Casts the main activity's root view group to MyFrameLayout, so this throws if the root is
       // any other type.
       ViewAlignmentShifter.getInstance().checkAndInit(
               (MyFrameLayout) ((MainActivity) GlobalUtil.getMainActivity()).getRootViewGroup());

        // The login page is pushed from a posted Runnable so that it opens after this resume
        // finishes, and the flag is cleared at once so later resumes do not open it again.
        if (UserCommondata.getG_instance().isNeedReLogin()) {
            GlobalUtil.getHandler().post(new Runnable() {
                public void run() {
                    LoginPage loginPage = new LoginPage();
                    PageManager.go(loginPage);
                }
            });
            UserCommondata.getG_instance().setNeedReLogin(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void preSubUse() {
        super.preSubUse();
    }

}
