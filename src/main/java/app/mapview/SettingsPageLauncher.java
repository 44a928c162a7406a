/*
 * Opens a settings screen chosen by the caller's option. launch posts a task to the global handler
 * with a 50 ms delay. That task maps the option's view type to a page, sets the launcher's enter
 * type and hands the page to the page manager. A null option opens the main settings page and
 * leaves the enter type unchanged. An unlisted type opens nothing.
 */
package app.mapview;

import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.bean.ZHSettingsOption;

/**
 * 跳转设置界面导航
 */
public class SettingsPageLauncher implements PageLauncher {
    /**
     * The shared launcher whose enterType this class updates once the page has been chosen.
     */
    public final NaviLauncher naviController;
    /**
     * May be null, which selects the main settings page.
     */
    public final ZHSettingsOption settingsOption;

    public SettingsPageLauncher(NaviLauncher controller, ZHSettingsOption settingsOption) {
        this.naviController = controller;
        this.settingsOption = settingsOption;
    }

    @Override
    public void launch() {
        // The work runs on the global handler 50 milliseconds later, not inside launch, so
        // enterType and the page change only then.
        GlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainFragmentPage mainFragmentPage=null;
                // A null option opens the main page but leaves enterType as it was, unlike the
                // explicit main type below.
                if (settingsOption==null){
                    mainFragmentPage=new SettingMainPage();
                }else {
                    switch (settingsOption.getSettingViewType()){
                        case ZHSettingViewTypeMain:
                            // Only the main type is marked as a settings-main entry; every other
                            // listed type is marked as a settings-child entry.
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingMain;
                            mainFragmentPage=new SettingMainPage();
                            break;
                        case ZHSettingViewTypeNavi:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage =new NavigationSettingPage();//导航界面
                            break;
                        case ZHSettingViewTypeMapDsip:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new MapSettingPage();//地图界面
                            break;
                        case ZHSettingViewTypeSystem:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new SystemSettingPage();//系统设置界面
                            break;
                        case ZHSettingViewTypeOfflineData:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new OfflineDataPage();//离线数据界面
                            break;
                        case ZHSettingViewTypeCameraMgr:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            // The camera page depends on the user's camera count: any non-zero
                            // count, for example 3, opens the management page, while zero opens
                            // the empty-state page.
                            int userCameraNum = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum();
                            boolean hasElectronicEyes=userCameraNum!=0;
                            if (hasElectronicEyes) {
                                mainFragmentPage = new ElectronicEyeManagementPage();//已设置电子眼
                            } else {
                                mainFragmentPage = new SettingElectronicEyeNullPage();//未设置电子眼
                            }
                            break;
                        case ZHSettingViewTypeCarSettings:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new SettingVehicleManagementPage();//车辆信息设置
                            break;
                        case ZHSettingViewTypeAbout:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new SettingAboutUsPage();//关于
                            break;
                        case ZHSettingViewTypeScheduleMgr:
                            naviController.enterType= NaviEnterType.NaviEnterType_SettingChild;
                            mainFragmentPage=new ScheduleManagementPage();//行程管理
                            break;
                            // Any unlisted view type returns before PageManager.go, so nothing
                            // opens and enterType keeps its old value.
                            default:return;
                    }
                }
                // Always reached with a non-null page, because every case assigns one and the
                // default returns.
                PageManager.go(mainFragmentPage);
            }
        }, 50);
    }
}
