/*
 * Turns a login result into the app's current-user record and installs it in the shared
 * UserCommondata holder, then writes it to "mUser.dat", with one completion method per login
 * route. The phone and wechat routes also write a login time and a cleared firstLogin flag into
 * the "login" preferences file, and the phone route also writes the phone and password there. In
 * each route, needSync true starts a settings download task and then a favorites sync task.
 * getSimpleUserInfoDetail and setMyUserInfo copy profile fields out of and back into the in-memory
 * record.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MyUserInfo;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.model.UserInfoBean;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserFavoriteSyncTask;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.norrifen.mapview.NaviSdkManager;

import java.util.ArrayList;

public class UserUtils {

    /**
     * Returns the one instance built by the static initializer of InstanceHolder, which runs the
     * first time the holder class is used.
     */
    public static UserUtils getInstance() {
        return InstanceHolder.userUtils;
    }

    /**
     * 保存用户名，密码
     */
    public void saveUserName(String name, String passWord) {
        // Uses the same "login" file and keys as PhoneLoginComplete, so either call overwrites the
        // other's stored phone and password; commit() writes synchronously and blocks the caller
        // until stored.
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", name);
        editor.putString("password", passWord);
        editor.putBoolean("firstLogin", false);
        editor.commit();
    }

    /**
     * 手机账号/设备号/第三方 登陆完成 处理事务
     **/

    public void sdkLoginComplete(String authMode, FDUserInfoModel fdUserInfoModel, boolean needSync) {
        // FD2MyUserInfo returns null when the model or its data is null, so the setAuthMode call
        // needs a model that carries data.
        MyUserInfo userInfo = FD2MyUserInfo(fdUserInfoModel, true);
        userInfo.setAuthMode(authMode);  //此处是SDK账号的sdk登录逻辑
        UserCommondata.getG_instance().setUserInfoModel(userInfo);
        // Persists the record now held in UserCommondata, so the file matches the in-memory user
        // that was just set.
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());

        // Both tasks are created fresh on each call; settings download is started before the
        // favorites sync.
        if (needSync) {
            //用户设置
            new UserSettingInfoDownloadTask().excute();
            //常用地址和路线
            new UserFavoriteSyncTask().excute();
        }
        //通知
        NaviSdkManager.getInstance().notifyLoginSuccess();
    }

    /**
     * fd用户模型转换为MyUserInfo
     */
    public MyUserInfo FD2MyUserInfo(FDUserInfoModel user, boolean haveWeChatName) {
        // A missing model or missing data yields null instead of an empty record.
        if (user == null || user.getData() == null) {
            return null;
        }
        MyUserInfo userInfo = new MyUserInfo();
        FDUserInfoModel.DataBean currentData = user.getData();

        /**关键字段*/
        userInfo.setUserId(currentData.getUserId());
        // User id and credential are always copied; the profile and bound-account groups below are
        // copied only when present.
        userInfo.setCredential(currentData.getCredential());
        /**一般字段*/
        if (currentData.getUserInfo() != null) {
            //baseinfo
            if (currentData.getUserInfo().getBaseInfo() != null) {
                userInfo.setBirthday(currentData.getUserInfo().getBaseInfo().getBirthday());
                userInfo.setEmail(currentData.getUserInfo().getBaseInfo().getEmail());
                userInfo.setIconUrl(currentData.getUserInfo().getBaseInfo().getIconUrl());
                userInfo.setNickName(currentData.getUserInfo().getBaseInfo().getNickName());
                userInfo.setSex(currentData.getUserInfo().getBaseInfo().getSex());
            }
            if (currentData.getUserInfo().getExpandInfo() != null) {
                ArrayList<UserInfoBean.ExtendInfoItem> bandInfo = currentData.getUserInfo().getExpandInfo().getBandInfo();
                // getBandInfo must return a list here, since size() is called on it directly.
                if (bandInfo.size() > 0) {
                    for (UserInfoBean.ExtendInfoItem item : bandInfo) {
                        // Each entry's identity type must be non-null; types other than the two
                        // matched are skipped, and if a type repeats, the later entry's identifier
                        // wins.
                        if (item.getIdentityType().equals("mapbar")) {  //手机号
                            userInfo.setMapbarPhone(item.getIdentifier());
                        } else if (item.getIdentityType().equals("wechat")) {
                            //微信的openId
                            userInfo.setWechatId(item.getIdentifier());
                            // Every caller in this class passes true, so the bound name is always
                            // copied on these paths.
                            if (haveWeChatName) {
                                //微信的名称
                                userInfo.setWechatName(item.getName());
                            }
                        }
                    }
                }
            }
        }

        return userInfo;
    }

    /**
     * 手机登陆完成
     */
    public void PhoneLoginComplete(String phone, String pwd, FDUserInfoModel fdUserInfoModel,
                                   String maptoken, boolean needSync) {
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", phone);
        editor.putString("password", pwd);
        // Login time is stored as epoch milliseconds.
        editor.putLong("loginTime", System.currentTimeMillis());
        editor.putBoolean("firstLogin", false);
        editor.commit();
        MyUserInfo userInfo = FD2MyUserInfo(fdUserInfoModel, true);
        userInfo.setAuthMode("mapbar");
        // Token from the login response is kept on the record alongside the credential copied from
        // the model.
        userInfo.setMapBarToken(maptoken);
        UserCommondata.getG_instance().setUserInfoModel(userInfo);
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());

        if (needSync) {
            //用户设置
            new UserSettingInfoDownloadTask().excute();
            //常用地址和路线
            new UserFavoriteSyncTask().excute();
        }
    }

    /**
     * 微信登陆完成
     */
    public void wechatLoginComplete(String openId, FDUserInfoModel fdUserInfoModel, String maptoken, boolean needSync) {
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike the phone route, phone and password are not written, so any earlier values stay
        // in the file.
        editor.putLong("loginTime", System.currentTimeMillis());
        editor.putBoolean("firstLogin", false);
        editor.commit();
        //用户登录方式
        MyUserInfo userInfo = FD2MyUserInfo(fdUserInfoModel, true);
        userInfo.setAuthMode("wechat");
        userInfo.setMapBarToken(maptoken);
        //微信openid
        userInfo.setWechatId(openId);
        UserCommondata.getG_instance().setUserInfoModel(userInfo);
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());

        //上传历史收藏/常用路线到服务器一次
        if (!UserCommondata.getG_instance().isSynced()) {
            new UserFavoriteSyncTask().setSecret(true).excute();
        }

        if (needSync) {
            //用户设置
            new UserSettingInfoDownloadTask().excute();
            //常用地址和路线
            new UserFavoriteSyncTask().excute();
        }
    }

    /**
     * IMEI 登陆完成
     */
    public void imeiLoginComplete(FDUserInfoModel fdUserInfoModel, boolean needSync) {
        // Device-id route writes no preferences and only sets the auth mode before storing the
        // record.
        MyUserInfo userInfo = FD2MyUserInfo(fdUserInfoModel, true);
        //登录方式
        userInfo.setAuthMode("imei");   //此处是设备号Imei的登录逻辑
        UserCommondata.getG_instance().setUserInfoModel(userInfo);
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());
        if (needSync) {
            //用户设置
            new UserSettingInfoDownloadTask().excute();
            //常用地址和路线
            new UserFavoriteSyncTask().excute();
        }
    }

    /**
     * 简单用户信息
     */
    public SimpleUserInfo.InfoBean getSimpleUserInfoDetail() {
        // Returns null when no user is flagged; otherwise the stored user model must be non-null.
        if (!UserCommondata.getG_instance().isG_user())
            return null;
        SimpleUserInfo.InfoBean simpleUserInfo = new SimpleUserInfo.InfoBean();
        MyUserInfo userInfoModel = UserCommondata.getG_instance().getUserInfoModel();
        /**简单信息*/
        simpleUserInfo.setBirthday(userInfoModel.getBirthday());
        simpleUserInfo.setEmail(userInfoModel.getEmail());
        simpleUserInfo.setNickName(userInfoModel.getNickName());
        simpleUserInfo.setSex(userInfoModel.getSex());
        simpleUserInfo.setIconUrl(userInfoModel.getIconUrl());
        // Update time is the value from HttpUtils.getSystemTime turned into a decimal string.
        simpleUserInfo.setUpdateTime(HttpUtils.getSystemTime() + "");
        return simpleUserInfo;
    }

    /**
     * 更新用户model 简单信息
     */
    public void setMyUserInfo(SimpleUserInfo simUser) {
        // A null argument is ignored; otherwise getUserInfo must be non-null and the current user
        // model must exist.
        if (simUser == null)
            return;
        /**简单信息*/
        UserCommondata.getG_instance().getUserInfoModel().setBirthday(simUser.getUserInfo().getBirthday());
        UserCommondata.getG_instance().getUserInfoModel().setEmail(simUser.getUserInfo().getEmail());
        UserCommondata.getG_instance().getUserInfoModel().setIconUrl(simUser.getUserInfo().getIconUrl());
        UserCommondata.getG_instance().getUserInfoModel().setNickName(simUser.getUserInfo().getNickName());
        // Only the in-memory record changes; nothing here writes "mUser.dat".
        UserCommondata.getG_instance().getUserInfoModel().setSex(simUser.getUserInfo().getSex());

    }

    public static final class InstanceHolder {
        public static final UserUtils userUtils = new UserUtils();
    }
}
