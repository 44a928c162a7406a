/*
 * Drives the main settings screen of the navigation app. Each time the screen appears it shows the
 * default vehicle card, the login state and a new-feature marker. Taps are routed to settings,
 * vehicle, account and data pages, or to confirmation dialogs for restoring defaults and clearing
 * the cache. appear() must bind views and set context before initUserInfo and initVehicleData run,
 * because both read those fields. The title bar and status bar colors follow the scroll position
 * through the isScrolled flag. Between onStart and onStop, two listeners are registered with
 * GlideUtils and CarsUtils so that loaded portraits and finished vehicle downloads refresh the
 * screen.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.etc.EtcBillPage;
import com.fenmerex.navi.page.login.IMEIPersonalPage;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.newfunctiontip.NewFunctionTip;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.AnnulusView;
import com.fenmerex.navi.viewer.widget.CircleImageView;
import com.fenmerex.navi.viewer.widget.MyScrollView;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.MyImageView;
import com.ellaza.android.Configs;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.navi.NaviEnterType;

/**
 * Serves as the single click listener for every tappable row and button bound in bindView,
 * dispatching on the view id in onClick.
 */
public class SettingMainViewer extends MyBaseViewer implements View.OnClickListener {

    /**
     * Assigned only in appear when the view has changed, and read for resources by
     * initVehicleData, the scroll listener and both dialog builders; it stays null until that
     * first assignment.
     */
    public Context context;

    public ViewGroup btn_back;
    public MyImageView img_car_brand;
    public TextView txt_license_plate_display;
    public TextView txt_vehicle_state_main;
    public TextView txt_vehicle_state_train;
    public ViewGroup btn_setting_vehicle_management;
    public ViewGroup lay_favorite_point;
    public ViewGroup lay_offline_data;
    public ViewGroup lay_electronic_eye;
    public ViewGroup lay_etc;
    public ViewGroup lay_schedule_management;
    public ViewGroup lay_title;
    public ViewGroup lay_system_settings;
    public Button btn_system_setting;
    public ViewGroup lay_navigation_settings;
    public Button btn_navigation_setting;
    public ViewGroup lay_map_settings;
    public Button btn_map_setting;
    public Button btn_default_setting;
    public ViewGroup lay_clear_cache_setting;
    public Button btn_clear_cache_setting;
    public ViewGroup lay_about_setting;
    public Button btn_about_setting;
    public TextView txt_display_length;
    public TextView txt_display_width;
    public TextView txt_display_height;
    public TextView txt_display_current_weight;
    public LinearLayout ll_login;
    public CircleImageView iv_portrait;
    public TextView tv_username;
    public ViewGroup lay_vehicle_data_display;
    public ViewGroup lay_vehicle_data_null;
    public ViewGroup lay_add_vehicle;
    public MyScrollView scroll;
    public TextView txt_setting_vehicle_management;
    public Button btn_back_btn;
    /**
     * Written by the scroll listener and read by appear, so a page shown again restores the status
     * bar color that matches the current scroll position instead of always resetting it.
     */
    public boolean isScrolled;
    public ViewGroup lay_vehicle_data_number;
    public ViewGroup lay_truck_status_display;
    public ImageView img_navi_set_new;


    /**
     * Registered in onStart and cleared in onStop; it ignores a null drawable and calls that
     * arrive before iv_portrait has been bound.
     */
    public GlideUtils.OnDrawableLoadedListener onDrawableLoadedListener = new GlideUtils.OnDrawableLoadedListener() {
        @Override
        public void onDrawableLoaded(Drawable drawable) {
            if (iv_portrait != null && drawable != null) {
                iv_portrait.setImageDrawable(drawable);
            }
        }
    };
    /**
     * Built lazily on the first tap and then reused, whereas clearCacheDialog is rebuilt on every
     * tap.
     */
    public CustomDialog factorySettingsDialog;
    public CustomDialog clearCacheDialog;

    /**
     * Re-renders the vehicle card when CarsUtils reports a finished download, so a new default
     * truck shows without leaving the page; it is only attached while the viewer is started.
     */
    public CarsUtils.OnCarDownloadListener onCarDownloadListener = new CarsUtils.OnCarDownloadListener() {
        @Override
        public void onCarDownloadComplete() {
            initVehicleData();
        }
    };

    @Override
    public void appear() {
        boolean isViewChange = isViewChange();
        if (isViewChange) {
            context = GlobalUtil.getContext();
            bindView();
        }
        initUserInfo(isViewChange);
        initVehicleData();
        if (isScrolled) {
            StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
        } else {
            // This is the same color value the unscrolled branch of the scroll listener applies,
            // so the status bar matches the blue title when the page is at the top.
            StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF25A2FC);
        }
        // The new-feature marker is refreshed only when the page is entered forward or returned
        // to, not on other appearances.
        if (isGoing() || isBacking()) {
            initNewStatus();
        }
    }


    /**
     * Looks up every widget in the current content view and attaches this viewer as the click
     * listener. It must run again after the content view changes, otherwise the fields would still
     * point at views of the previous layout.
     */
    private void bindView() {
        View contentView = getContentView();
        btn_back = contentView.findViewById(R.id.btn_back);
        img_car_brand = contentView.findViewById(R.id.img_car_brand);
        txt_license_plate_display = contentView.findViewById(R.id.txt_license_plate_display);
        txt_vehicle_state_main = contentView.findViewById(R.id.txt_vehicle_state_main);
        txt_vehicle_state_train = contentView.findViewById(R.id.txt_vehicle_state_train);
        btn_setting_vehicle_management = contentView.findViewById(R.id.btn_setting_vehicle_management);
        lay_favorite_point = contentView.findViewById(R.id.lay_favorite_point);
        lay_offline_data = contentView.findViewById(R.id.lay_offline_data);
        lay_electronic_eye = contentView.findViewById(R.id.lay_electronic_eye);
        lay_etc = contentView.findViewById(R.id.lay_etc);
        lay_schedule_management = contentView.findViewById(R.id.lay_schedule_management);
        lay_system_settings = contentView.findViewById(R.id.lay_system_settings);
        btn_system_setting = contentView.findViewById(R.id.btn_system_setting);
        lay_navigation_settings = contentView.findViewById(R.id.lay_navigation_settings);
        btn_navigation_setting = contentView.findViewById(R.id.btn_navigation_setting);
        lay_map_settings = contentView.findViewById(R.id.lay_map_settings);
        btn_map_setting = contentView.findViewById(R.id.btn_map_setting);
        btn_default_setting = contentView.findViewById(R.id.btn_default_setting);
        lay_clear_cache_setting = contentView.findViewById(R.id.lay_clear_cache_setting);
        btn_clear_cache_setting = contentView.findViewById(R.id.btn_clear_cache_setting);
        lay_about_setting = contentView.findViewById(R.id.lay_about_setting);
        btn_about_setting = contentView.findViewById(R.id.btn_about_setting);
        txt_display_length = contentView.findViewById(R.id.txt_display_length);
        txt_display_width = contentView.findViewById(R.id.txt_display_width);
        txt_display_height = contentView.findViewById(R.id.txt_display_height);
        txt_display_current_weight = contentView.findViewById(R.id.txt_display_current_weight);
        ll_login = contentView.findViewById(R.id.ll_login);
        iv_portrait = contentView.findViewById(R.id.iv_portrait);
        tv_username = contentView.findViewById(R.id.tv_username);
        lay_title = contentView.findViewById(R.id.lay_title);
        scroll = contentView.findViewById(R.id.scroll);
        txt_setting_vehicle_management = contentView.findViewById(R.id.txt_setting_vehicle_management);
        btn_back_btn = contentView.findViewById(R.id.btn_back_btn);
        lay_vehicle_data_display = contentView.findViewById(R.id.lay_vehicle_data_display);
        lay_vehicle_data_null = contentView.findViewById(R.id.lay_vehicle_data_null);
        lay_add_vehicle = contentView.findViewById(R.id.lay_add_vehicle);
        lay_vehicle_data_number = contentView.findViewById(R.id.lay_vehicle_data_number);
        lay_truck_status_display = contentView.findViewById(R.id.lay_truck_status_display);
        img_navi_set_new = contentView.findViewById(R.id.img_navi_set_new);

        btn_back.setOnClickListener(this);
        btn_setting_vehicle_management.setOnClickListener(this);
        lay_favorite_point.setOnClickListener(this);
        lay_offline_data.setOnClickListener(this);
        lay_electronic_eye.setOnClickListener(this);
        lay_etc.setOnClickListener(this);
        lay_schedule_management.setOnClickListener(this);
        lay_system_settings.setOnClickListener(this);
        btn_system_setting.setOnClickListener(this);
        lay_navigation_settings.setOnClickListener(this);
        btn_navigation_setting.setOnClickListener(this);
        lay_map_settings.setOnClickListener(this);
        btn_map_setting.setOnClickListener(this);
        btn_default_setting.setOnClickListener(this);
        lay_clear_cache_setting.setOnClickListener(this);
        btn_clear_cache_setting.setOnClickListener(this);
        lay_about_setting.setOnClickListener(this);
        btn_about_setting.setOnClickListener(this);
        // The portrait and the user name lead to the same place; onClick picks a login or personal
        // page for either one.
        iv_portrait.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        lay_add_vehicle.setOnClickListener(this);

        scroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // scrollY is converted from dip to px and back, and only the sign of the result
                // matters: a positive value switches to the white title, and zero or less restores
                // the blue one.
                int height = AnnulusView.dip2px(getContext(), scrollY);
                int alpha = AnnulusView.px2dp(getContext(), height);
                if (alpha > 0) {
                    // Remembered so that appear can reapply the white status bar after the page
                    // returns.
                    isScrolled = true;
                    lay_title.setBackgroundResource(R.color.fdnavi_setting_color_ffffff);
                    btn_back_btn.setBackgroundResource(R.drawable.fdnavi_fd_btn_back_por);
                    txt_setting_vehicle_management.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
                    StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
                } else {
                    isScrolled = false;
                    lay_title.setBackgroundResource(R.color.fdnavi_color_25A2FC);
                    btn_back_btn.setBackgroundResource(R.drawable.fdnavi_fd_btn_back_setting_por);
                    txt_setting_vehicle_management.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_ffffff));
                    StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF25A2FC);
                }
            }
        });
    }

    /**
     * Renders the card for TruckListController's default truck in one of three layouts: no truck
     * shows the add-vehicle entry, vechileType 0 shows brand, plate, main or train state and
     * dimensions, and any other type shows a bus icon and plate only. It is public because
     * onCarDownloadListener calls it as well.
     */
    public void initVehicleData() {
        Information defaultTruck = TruckListController.getInstance().getDefaultTruck();
        if (defaultTruck != null) {//这里根据车辆信息设置显示，当前车辆状态，车牌号，车辆尺寸
            btn_setting_vehicle_management.setVisibility(View.VISIBLE);
            lay_vehicle_data_display.setVisibility(View.VISIBLE);
            lay_vehicle_data_null.setVisibility(View.GONE);
            if (defaultTruck.vechileType == 0) {
                lay_vehicle_data_number.setVisibility(View.VISIBLE);
                lay_truck_status_display.setVisibility(View.VISIBLE);
                // Online, the brand icon is loaded from its remote URL with MyImageView caching
                // enabled. Offline, the brand id is mapped to a bundled drawable. In both cases a
                // brand that cannot be found by brandModelTxt falls back to the placeholder image.
                if (NetStatusManager.getInstance().isConnected()) {
                    TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(defaultTruck.brandModelTxt);
                    if (onlineCarBrand != null) {
                        String remoteImgUrl = onlineCarBrand.getIcon();
                        img_car_brand.isUseCache = true;
                        img_car_brand.setImageURL(remoteImgUrl);
                    } else {
                        img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                    }
                } else {
                    TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(defaultTruck.brandModelTxt);
                    if (onlineCarBrand != null) {
                        img_car_brand.setImageResource(CarBrandUtils.getInstance().getImageResource(onlineCarBrand.getId()));
                    } else {
                        img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                    }
                }
                // The plate text is city plus the upper-cased licence. For example, city "X" and
                // licence "ab12" give "XAB12". When licence is null the text view keeps whatever
                // it showed before.
                if (defaultTruck.licence != null) {
                    txt_license_plate_display.setText(defaultTruck.city + defaultTruck.licence.toUpperCase());
                }
                // vehicleStatus is compared to a localized string resource. On a match, the main
                // label is highlighted at 16 sp and the dimension fields come from length, width,
                // height and currentWeight. Otherwise, the train label is highlighted and the
                // train* fields are shown.
                if (defaultTruck.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {//主车状态
                    txt_vehicle_state_main.setTextColor(context.getResources().getColor(R.color.fdnavi_FD_C5));
                    txt_vehicle_state_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    txt_vehicle_state_train.setTextColor(context.getResources().getColor(R.color.fdnavi_news_item_has_read_textcolor));
                    txt_vehicle_state_train.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_12));
                    //尺寸和限重
                    txt_display_length.setText(defaultTruck.length);
                    txt_display_width.setText(defaultTruck.width);
                    txt_display_height.setText(defaultTruck.height);
                    txt_display_current_weight.setText(defaultTruck.currentWeight);
                } else {//挂车状态
                    txt_vehicle_state_main.setTextColor(context.getResources().getColor(R.color.fdnavi_news_item_has_read_textcolor));
                    txt_vehicle_state_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_12));
                    txt_vehicle_state_train.setTextColor(context.getResources().getColor(R.color.fdnavi_FD_C5));
                    txt_vehicle_state_train.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    //尺寸和限重
                    txt_display_length.setText(defaultTruck.trainLength);
                    txt_display_width.setText(defaultTruck.trainWidth);
                    txt_display_height.setText(defaultTruck.trainHeight);
                    txt_display_current_weight.setText(defaultTruck.trainCurrentWeight);
                }
            } else {
                img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_bus);
                if (defaultTruck.licence != null) {
                    txt_license_plate_display.setText(defaultTruck.city + defaultTruck.licence.toUpperCase());
                }
                lay_vehicle_data_number.setVisibility(View.GONE);
                lay_truck_status_display.setVisibility(View.GONE);
            }
        } else {//没有默认车辆时显示添加车辆入口
            btn_setting_vehicle_management.setVisibility(View.GONE);
            lay_vehicle_data_display.setVisibility(View.GONE);
            lay_vehicle_data_null.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the new-feature marker on the navigation settings row until NewFunctionTip reports
     * every click for the "NAVIGATION_SETTING" key as done.
     */
    private void initNewStatus() {
        if (NewFunctionTip.getInstance().isAllClick("NAVIGATION_SETTING")) {
            img_navi_set_new.setVisibility(View.GONE);
        } else {
            img_navi_set_new.setVisibility(View.VISIBLE);
        }
    }


    /**
     * In IMEI login mode without a user, the "unlogin" label is shown and both the name and the
     * portrait are made unclickable; with a user, the nickname is shown. In normal mode, either
     * the nickname or a login prompt is shown, and the views stay clickable so a tap can reach
     * LoginPage.
     */
    private void initUserInfo(boolean isViewChange) {
        if (Configs.isIMEILogin()) {
            if (!UserCommondata.getG_instance().isG_user()) {
                tv_username.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_unlogin));
                tv_username.setClickable(false);
                iv_portrait.setClickable(false);
            } else {
                tv_username.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
            }
        } else {
            if (UserCommondata.getG_instance().isG_user()) {
                tv_username.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
            } else {
                tv_username.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_login));
            }
        }


        // The portrait is loaded for every login state. While the viewer is started, a drawable
        // delivered through GlideUtils can also reach iv_portrait via onDrawableLoadedListener.
        HttpUtils.setPortrait(iv_portrait, isViewChange, false, true);
    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_main_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_main_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) {
            return true;
        }
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        MainFragmentPage page = null;
        if (v.getId() == R.id.btn_back) {
            back();
            return;
        } else if (v.getId() == R.id.lay_add_vehicle) {
            page = new SettingVehicleAddPage();
        } else if (v.getId() == R.id.btn_setting_vehicle_management) {
            page = new SettingVehicleManagementPage();
        } else if (v.getId() == R.id.lay_favorite_point) {
            page = new FavoritePage();
        } else if (v.getId() == R.id.lay_offline_data) {
            page = new OfflineDataPage();
        } else if (v.getId() == R.id.lay_electronic_eye) {
            // Opens the management page when the user has any saved cameras, and the empty-state
            // page when the count is 0.
            page = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() != 0 ? new ElectronicEyeManagementPage() : new SettingElectronicEyeNullPage();
        } else if (v.getId() == R.id.lay_schedule_management) {
            page = new ScheduleManagementPage();
        } else if (v.getId() == R.id.lay_etc) {
            goEtc();
            return;
        } else if (v.getId() == R.id.lay_system_settings
                || v.getId() == R.id.btn_system_setting) {
            page = new SystemSettingPage();
        } else if (v.getId() == R.id.lay_navigation_settings
                || v.getId() == R.id.btn_navigation_setting) {
            page = new NavigationSettingPage();
        } else if (v.getId() == R.id.lay_map_settings
                || v.getId() == R.id.btn_map_setting) {
            page = new MapSettingPage();
        } else if (v.getId() == R.id.btn_default_setting) {
            // 恢复出厂设置
            if (factorySettingsDialog == null) {
                initFactorySettingsDialog();
            }
            factorySettingsDialog.show();
            return;
        } else if (v.getId() == R.id.lay_clear_cache_setting
                || v.getId() == R.id.btn_clear_cache_setting) {
            // 清除缓存
            initClearCacheDialog();
            clearCacheDialog.show();
            return;
        } else if (v.getId() == R.id.lay_about_setting
                || v.getId() == R.id.btn_about_setting) {
            page = new SettingAboutUsPage();
        } else if (v.getId() == R.id.iv_portrait
                || v.getId() == R.id.tv_username) {
            // IMEI mode always opens IMEIPersonalPage whatever the login state. Otherwise, a
            // visitor who is not logged in gets LoginPage and a logged-in user gets PersonalPage.
            if (Configs.isIMEILogin()) {
                page = new IMEIPersonalPage();
            } else if (!UserCommondata.getG_instance().isG_user()) {
                page = new LoginPage();
            } else {
                page = new PersonalPage();
            }
        } else {
            return;
        }
        PageManager.go(page);
    }

    /**
     * ETC is handled outside the page switch in onClick and returns there, so it bypasses the
     * shared PageManager.go call.
     */
    private void goEtc(){
        PageManager.go(new EtcBillPage());
    }
    private void back() {
        // If navigation was launched straight into this settings screen, back clears the page
        // stack and exits the main activity when one exists. Otherwise it moves to the map
        // browsing page instead of popping the stack.
        if (NaviLauncher.getInstance().enterType == NaviEnterType.NaviEnterType_SettingMain) {
            //退出导航
            PageManager.clearBackStack();
            if (GlobalUtil.getMainActivity() != null) {
                ((MainActivity) GlobalUtil.getMainActivity()).exit();
            }
        } else {
            PageManager.go(new BrowseMapPage());
        }
    }

    /**
     * Builds the restore-defaults confirmation with an empty title. The listener installed last
     * calls NaviUtils.restoreDefaults and then shows a toast confirming the restore.
     */
    private void initFactorySettingsDialog() {
        factorySettingsDialog = new CustomDialog(GlobalUtil.getMainActivity());
        factorySettingsDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_setting_default));
        factorySettingsDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        factorySettingsDialog.setTitle("");
        factorySettingsDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        factorySettingsDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        factorySettingsDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NaviUtils.restoreDefaults(getContext());
                ToastUtil.showToast(R.string.fdnavi_fd_setting_default_restored);
            }
        });
    }

    /**
     * Builds the cache confirmation dialog in the same shape as the factory dialog, using the
     * cache message text.
     */
    private void initClearCacheDialog() {
        clearCacheDialog = new CustomDialog(GlobalUtil.getMainActivity());
        clearCacheDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_setting_clear));
        clearCacheDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        clearCacheDialog.setTitle("");
        clearCacheDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        clearCacheDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        clearCacheDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The cache size is read before clearing, so the toast reports the amount that
                    // is about to be freed. Any exception from either call is shown as a toast
                    // with its text instead of propagating out of the dialog click.
                    ToastUtil.showToastShort("已为您释放" + FileCacheUtils.getTotalCacheSize(context.getApplicationContext()) + "容量");
                    FileCacheUtils.clearAllCache(context.getApplicationContext());
                } catch (Exception e) {
                    ToastUtil.showToastShort("异常" + e.toString());
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        GlideUtils.setOnDrawableLoadedListener(onDrawableLoadedListener);
        CarsUtils.getInstance().setOnCarDownloadListener(onCarDownloadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlideUtils.setOnDrawableLoadedListener(null);
        CarsUtils.getInstance().setOnCarDownloadListener(null);
    }


}
