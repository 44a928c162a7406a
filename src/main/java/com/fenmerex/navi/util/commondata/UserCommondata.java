/*
 * Holds the logged-in user's data in one lazily created shared instance and applies login state
 * changes. setUserInfoModel passes the user id, credential, base address, auth mode and negated
 * server time offset to TripPlanManage, then starts the heartbeat. On a new thread it then points
 * the per-user data tables at the current user and resets messages, and finally posts car-logo
 * setup to GlobalUtil's handler. reLogin tears down a logged-in session and either sends the user
 * to the login page or records isNeedReLogin while the app is in the background.
 */
package com.fenmerex.navi.util.commondata;

import com.fenmerex.navi.model.MyUserInfo;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.util.HeartBeatHelper;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.RouteHistoryManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 用户相关
 * 
 */
public class UserCommondata {
	public static UserCommondata g_instance;

	public static UserCommondata getG_instance() {
		if (g_instance == null) {
			g_instance = new UserCommondata();
		}
		return g_instance;
	}

	/**
	 * 登录数据
	 * */
	public MyUserInfo g_userInfo = new MyUserInfo();

	public MyUserInfo getUserInfoModel() {
		return g_userInfo;
	}

	/**
	 * @param userInfo 登录数据，为null时退出登录
	 */
	public void setUserInfoModel(MyUserInfo userInfo) {

		if (userInfo == null) {
			// Logout sends user id -1 with empty strings. The time offset is negated and cast to
			// int, which holds only while the offset fits in an int of milliseconds.
			TripPlanManage.nativeSetUserId(-1, "", "", "",(int) -getTimeDifference());
			g_user = false;
			g_userInfo = new MyUserInfo();
		} else {
            TripPlanManage.nativeSetUserId(userInfo.getUserId(), userInfo.getCredential(), Configs.FD_BASE_IP,userInfo.getAuthMode(),(int) -getTimeDifference());
			g_user = true;
			g_userInfo = userInfo;
		}
        // Runs for both login and logout.
        HeartBeatHelper.getInstance().start();
        // The table switches run off the calling thread, so they may finish after setUserInfoModel
        // returns. setTableName calls precede the message reset within this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 重新设置车辆、收藏夹、建议地址、路线历史等数据表名，并重置用户消息
                CarsUtils.getInstance().setTableName();
                FavoriteUtils.getInstance().setTableName();
                SuggestionUtils.getInstance().setTableName();
                RouteHistoryManager.getInstance().setTableName();
                ElectronEyeUtils.getInstance().setTableName();
                CarLogoUtils.getInstance().setTableName();
                MessageUtils.getInstance().deleteUserMessage();
                MessageUtils.getInstance().initTripMessage();
                //车标在初始化时，必须初始化
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CarLogoUtils.getInstance().initCarLogo();
                    }
                });
            }
        }).start();

	}

	/**
	 * @return true 登录
	 */
	public boolean isG_user() {
		return g_user;
	}

	/** 登录 */
	public boolean g_user = false;

	/**
	 * 本地时间和服务器相差的毫秒
	 */
	public long timeDifference = 0;

	/**
	 * 获得本地时间和服务器相差的毫秒
	 */
	public long getTimeDifference() {
		return timeDifference;
	}

	/**
	 * 设置本地时间和服务器相差的毫秒
	 * 
	 * @param time
	 */
	public void setTimeDifference(long time) {
		this.timeDifference = time;
	}

	public String getAuthMode() {
		return g_userInfo.getAuthMode();
	}

	public String getToken() {
		return g_userInfo.getMapBarToken();
	}

	public String getFdCredential() {
		return g_userInfo.getCredential();
	}

	public int getFdUserId() {
		return g_userInfo.getUserId();
	}

    /**
     * 更新信息 检查更新
     */
    public HashMap<String, String> updateHashMap;

	public HashMap<String, String> getUpdateHashMap() {
		return updateHashMap;
	}

	public void setUpdateHashMap(HashMap<String, String> updateHashMap) {
		this.updateHashMap = updateHashMap;
	}

	//权限状态
	public int authState;

	public int getAuthState(){
		return authState;
	}

	public void setAuthState(int authState){
		this.authState = authState;
	}

	public void reLogin(){
		// Acts only when logged in. setUserInfoModel(null) clears g_user, so a second call does
		// nothing.
		if(isG_user()){
			//删除本地头像
			File headfile = new File(NaviApplication.getContext().getFilesDir().getPath() + "/portrait.png");
			if(headfile.exists()){
				headfile.delete();
			}
			setUserInfoModel(null);
			// Overwrites the saved user file with null, so the logged-out state is also stored on
			// disk.
			FileUtils.saveObjectInRom(NaviApplication.getContext(), "mUser.dat", null);
			// During navigation the user only sees the toast and stays on the current page.
			// Otherwise the toast is followed by LoginPage in the foreground, or by setting
			// isNeedReLogin when the app is in the background.
			if(NaviStatus.NAVI_RELATED.isActive() || NaviStatus.NAVIGATING.isActive()){
				ToastUtil.showToast(R.string.fdnavi_fd_login_token_timeout);
			}else {
				ToastUtil.showToast(R.string.fdnavi_fd_login_token_timeout);
				if(!GlobalUtil.isBackGround()){
					PageManager.go(new LoginPage());
				} else {
					isNeedReLogin = true;
				}
			}
		}
	}

	/**
	 * 用户导航设置实体
	 */
	public UserNaviSettingModel.NaviSettingBean userNaviSettingModel = new UserNaviSettingModel.NaviSettingBean();

	public UserNaviSettingModel.NaviSettingBean getUserNaviSettingModel() {
		return userNaviSettingModel;
	}

	public void setUserNaviSettingModel(UserNaviSettingModel.NaviSettingBean userNaviSettingModel) {
		this.userNaviSettingModel = userNaviSettingModel;
	}
	public int userNaviSettingHash = 0;
	public boolean hasHome = false;
	public boolean hasCompany = false;
	//同步状态
	public boolean isSynced = false;

	public int getUserNaviSettingHash() {
		return userNaviSettingHash;
	}

	public void setUserNaviSettingHash(int userNaviSettingHash) {
		this.userNaviSettingHash = userNaviSettingHash;
	}

	public boolean isHasHome() {
		return hasHome;
	}

	public void setHasHome(boolean hasHome) {
		this.hasHome = hasHome;
	}

	public boolean isHasCompany() {
		return hasCompany;
	}

	public void setHasCompany(boolean hasCompany) {
		this.hasCompany = hasCompany;
	}
	public boolean isSynced() {
		return isSynced;
	}

	public void setSynced(boolean synced) {
		isSynced = synced;
	}

	/**
	 * Starts empty and changes only through setCarsHash.
	 */
	public String carsHash = "";

	public String getCarsHash() {
		return carsHash;
	}

	public void setCarsHash(String carsHash) {
		this.carsHash = carsHash;
	}

	public boolean isNeedReLogin() {
		return isNeedReLogin;
	}

	public void setNeedReLogin(boolean needReLogin) {
		isNeedReLogin = needReLogin;
	}

	/**
	 * Set by reLogin when the app was in the background; cleared only through setNeedReLogin.
	 */
	public boolean isNeedReLogin = false;
}
