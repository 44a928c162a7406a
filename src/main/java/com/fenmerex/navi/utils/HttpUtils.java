/*
 * Static helpers for a navigation app's account features: MD5 request signatures, a URL-safe
 * Base64 encoder, phone and password format checks, the user portrait image, and reconciling
 * locally stored records. Guest rows (user id 0) are compared with the signed-in user's rows by
 * the Visitor2User methods, which fill add and edit lists. showMergeDialog builds those lists for
 * six record kinds and, on confirm, passes them to the merge*List methods, which stamp a
 * LOCAL_STATUS code and write each record locally. The User2Server methods sort local records
 * against server AnchorPoint entries by hash and timestamp into caller-supplied lists. Shared
 * state lives outside the class: UserCommondata supplies user id, credential and time offset, and
 * the "login" and "merge" preferences hold the cached portrait URL and per-user merge flags.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.Configs;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.logic.AnchorPoint;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.RouteHistoryManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.UserFavoriteSyncTask;
import com.ellaza.android.widget.CustomDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 签名工具类
 *
 */
public class HttpUtils {
    /**
     * Codes stored in each record's localStatus. The merge*List methods stamp ADD (1) or EDIT (2)
     * before writing. The User2Server methods read the code to pick an output list: DEFAULT
     * becomes EDIT when the local copy is newer than the server's, and EDIT becomes ADD when the
     * server has no entry with that hash.
     */
    public static final int LOCAL_STATUS_DEFAULT = 0;                          //默认
    public static final int LOCAL_STATUS_ADD = 1;                              //添加
    public static final int LOCAL_STATUS_EDIT = 2;                             //编辑
    public static final int LOCAL_STATUS_DELETE = 3;                             //删除

    public static long getSystemTime() {
        // Whole seconds since the epoch minus the offset kept by UserCommondata. Integer division
        // drops the milliseconds before subtracting. E.g. 1,000,500 ms with an offset of 3 gives
        // 1000 - 3 = 997; a negative offset moves the result forward instead.
        return System.currentTimeMillis() / 1000 - UserCommondata.getG_instance().getTimeDifference();
    }

    /**
     * 获取请求字段base64（json字段base64编码）
     *
     * @param json
     * @return
     */
    public static String base64(String json) {
        // Encodes the string's platform-default bytes, which are UTF-8 on Android. URL_SAFE
        // replaces '+' and '/' with '-' and '_'. NO_PADDING and NO_WRAP are not set, so the output
        // keeps '=' padding and line breaks, including a trailing newline. A null json throws
        // NullPointerException.
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE);
    }

    /**
     * 获取签名
     *
     * @param requestUrl
     * @param timestamp  时间戳
     * @return
     */
    public static String getSign(String requestUrl, String timestamp) {
        // The signed string is the URL followed by apikey, timestamp and apisecret in exactly this
        // order and spelling; any change alters the digest. E.g. "/x" with "100" gives the MD5 of
        // "/x?apikey=<key>&timestamp=100&apisecret=<secret>".
        return getMD5Str(requestUrl + "?apikey=" + Configs.getApiKey() + "&timestamp="
                + timestamp + "&apisecret=" + Configs.getApiSecret());
    }

    /**
     * 获取userid方式验证的签名
     *
     * @param requestUrl
     * @param timestamp  时间戳
     * @return
     */
    public static String getSignUserId(String requestUrl, String timestamp) {
        // Same digest scheme as getSign, keyed by the signed-in user: the URL, then userId,
        // timestamp and token, in that order. The id and credential are read from UserCommondata
        // at call time, so a signature built before login completes uses the old values. A null
        // credential is concatenated as the text null.
        return getMD5Str(requestUrl + "?userId=" + UserCommondata.getG_instance().getFdUserId() + "&timestamp="
                + timestamp + "&token=" + UserCommondata.getG_instance().getFdCredential());
    }

    /**
     * 获取当前时间hash
     *
     * @return
     */
    public static int getHash() {
        // Tenths of a second since the epoch, minus a fixed constant, cast to int, which keeps the
        // low 32 bits of the long. Two calls made 250 ms apart differ by 2 or 3, depending on
        // where the tenth-second boundaries fall.
        return (int) (System.currentTimeMillis() / 100 - 15400000000L);
    }

    /**
     * Hex
     *
     * @param inputString
     * @return
     */
    public static String getMD5Str(String inputString) {
        MessageDigest messageDigest = null;

        try {
            // getInstance throws NoSuchAlgorithmException only when no provider offers MD5. The
            // handler below then ends the whole process with exit(-1) instead of returning a
            // value.
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            // The input is hashed as UTF-8 bytes, so non-ASCII characters in a URL or secret give
            // the same digest on every device, whatever its default charset.
            messageDigest.update(inputString.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For MD5, digest() returns 16 bytes and resets the MessageDigest object.
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // 0xFF & widens each signed byte to 0..255, so negative bytes don't print as ffffffxx.
            // Values below 16 give one hex digit and get a leading 0. Every byte therefore becomes
            // two lowercase characters, and the result is 32 characters long. E.g. byte 0x0A gives
            // "0a" and byte -1 gives "ff".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    /**
     * 取消登录状态改变表名
     */
    public static void changeDBTableName() {
        // The default-car clear, the table-name switches and the trip-message init run on a new
        // background thread, in the listed order. The method returns before any of them has run,
        // so callers can't count on the new tables being in use right after the call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //清除默认车型
                CarsUtils.getInstance().clearDefaultCar();
                //改变车型数据表名
                CarsUtils.getInstance().setTableName();
                //改变收藏夹表名
                FavoriteUtils.getInstance().setTableName();
                //改变搜索历史表名
                SuggestionUtils.getInstance().setTableName();
                //更改电子眼表名
                ElectronEyeUtils.getInstance().setTableName();
                //更改汽车品牌图标表名
                CarLogoUtils.getInstance().setTableName();
                //初始化行程消息
                MessageUtils.getInstance().initTripMessage();
                //在主线程初始化汽车品牌图标
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // This is posted only after CarLogoUtils.setTableName has returned on the
                        // background thread, so initCarLogo runs after the table switch for car
                        // logos.
                        CarLogoUtils.getInstance().initCarLogo();
                    }
                });
            }
        }).start();
    }

    /**
     * @param des
     * @return
     */
    public static boolean isMobileNO(String des) {
        // Null or empty input returns false before the regex is tried.
        if (TextUtils.isEmpty(des)) {
            return false;
        }
        // Accepts exactly 11 digits: a three-digit prefix from the listed groups, then eight
        // digits. matches() tests the whole string, so spaces, '+' or a country code make it fail.
        // E.g. an 11-digit string starting 138 passes. One starting 154 fails because 15[^4]
        // rejects a 4 as the third digit. A 10-digit string fails on length.
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return des.matches(telRegex);
    }

    /**
     * 验证密码是6~10位，不允许全数字和全字母
     *
     * @param des
     * @return
     */
    public static boolean isPassword(String des) {
        if (TextUtils.isEmpty(des)) {
            return false;
        }
        // The two lookaheads reject strings made only of digits or only of letters. The body then
        // allows 6 to 10 ASCII letters or digits and nothing else. E.g. "abc123" passes; "123456"
        // and "abcdef" fail a lookahead; "ab12" is too short; "abc_123" fails on the underscore.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$";
        return des.matches(regex);
    }

    /**
     * 设置底图状态栏用户头像
     *
     * @param imageView
     * @param isHorzor
     */
    public static void setPortrait(ImageView imageView, boolean isHorzor, boolean isSkin) {
        // A signed-in user gets the cached portrait.png from the app's private files directory. A
        // guest gets the map user button drawable, themed through SkinLoader when isSkin is true
        // and set directly otherwise.
        if (UserCommondata.getG_instance().isG_user()) {
            boolean isDownPortrait = false;
            File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
            SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String portraitUrl = sp.getString("portrait", "");
            // The cache is used only when the file exists and the URL saved under "portrait" in
            // the "login" preferences equals the user's current icon URL. A missing file or a
            // changed icon URL sends control to the download branch.
            if (file.exists() && portraitUrl.equals(UserCommondata.getG_instance().getUserInfoModel().getIconUrl())) {
            } else {
                isDownPortrait = true;
            }
            // On the download branch, nothing here sets the ImageView and it isn't passed to
            // saveFile, so the view keeps its current image for this call. A later call shows the
            // file once it exists and the saved URL matches.
            if (isDownPortrait) {
                File fileDown = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
                GlideUtils.saveFile(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), fileDown);
                SharedPreferences.Editor editor = sp.edit();
                // The icon URL is recorded right after saveFile returns, and commit() writes
                // synchronously. From then on, the cache test depends only on whether portrait.png
                // exists.
                editor.putString("portrait", UserCommondata.getG_instance().getUserInfoModel().getIconUrl());
                editor.commit();
            } else {
                imageView.setImageDrawable(FileUtils.file2Drawable(file));
            }
        } else {
            if (isSkin) {
                SkinLoader.getInstance().setTheme(imageView, "fdnavi_pic_setting_default", R.drawable.fdnavi_btn_map_user_n, 3);
            } else {
                imageView.setImageResource(R.drawable.fdnavi_btn_map_user_n);
            }
        }
    }

    /**
     * 设置底图状态栏用户头像
     *
     * @param imageView
     * @param isHorzor
     */
    public static void setPortrait(ImageView imageView, boolean isHorzor, boolean isSkin, boolean isSetting) {
        // Same cache and download logic as the three-argument overload. The only difference is the
        // guest image, which here is the settings user button drawable. Any change to the portrait
        // cache rules has to be made in both copies.
        if (UserCommondata.getG_instance().isG_user()) {
            boolean isDownPortrait = false;
            File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
            SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String portraitUrl = sp.getString("portrait", "");
            if (file.exists() && portraitUrl.equals(UserCommondata.getG_instance().getUserInfoModel().getIconUrl())) {
            } else {
                isDownPortrait = true;
            }
            if (isDownPortrait) {
                File fileDown = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
                GlideUtils.saveFile(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), fileDown);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("portrait", UserCommondata.getG_instance().getUserInfoModel().getIconUrl());
                editor.commit();
            } else {
                imageView.setImageDrawable(FileUtils.file2Drawable(file));
            }
        } else {
            if (isSkin) {
                SkinLoader.getInstance().setTheme(imageView, "fdnavi_pic_setting_default", R.drawable.fdnavi_btn_set_user_n, 3);
            } else {
                imageView.setImageResource(R.drawable.fdnavi_btn_set_user_n);
            }
        }
    }

    /**
     * 合并收藏夹object
     *
     * @param list
     */
    public static void mergeFavoriteAddList(ArrayList<Poi> list, BaseViewer baseViewer) {
        // A null list is ignored and null elements are skipped. Each Poi is stamped ADD (1) before
        // it is written, so the stored record carries that status.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            Poi poi = list.get(i);
            if (poi != null) {
                poi.setLocalStatus(LOCAL_STATUS_ADD);
                // A hash of 1 or 2 sends the Poi to the often-address slot with that number, set
                // both on the Poi and through setupOftenAddress. Any other hash is added as an
                // ordinary favorite without a toast. E.g. hash 2 fills slot 2, while hash 5
                // becomes a plain favorite.
                if (poi.getHash() == 1) {
                    poi.setOftenAddressTrench(1);
                    FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 1);
                } else if (poi.getHash() == 2) {
                    poi.setOftenAddressTrench(2);
                    FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 2);
                } else {
                    FavoriteProviderUtil.addFavoriteNoToast(GlobalUtil.getContext(), poi);
                }
            }
        }
    }

    /**
     * 合并收藏夹object
     *
     * @param list
     */
    public static void mergeFavoriteEditList(ArrayList<Poi> list, BaseViewer baseViewer) {
        // Stamps EDIT (2) and updates by hash. Entries chosen as edits by syncFavoriteVisitor2User
        // already carry the signed-in user's hash, copied in with setHash.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            Poi poi = list.get(i);
            if (poi != null) {
                poi.setLocalStatus(LOCAL_STATUS_EDIT);
                FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
            }
        }
    }

    /**
     * 合并电子眼object
     *
     * @param list
     */
    public static void mergeElectronEyeAddList(ArrayList<DBUserCameraData> list) {
        // Stamps ADD on each non-null camera record and inserts it. A null list returns at once.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            DBUserCameraData cameraInfo = list.get(i);
            if (cameraInfo != null) {
                cameraInfo.setLocalStatus(LOCAL_STATUS_ADD);
                ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), cameraInfo);
            }
        }
    }

    /**
     * 合并电子眼
     *
     * @param list
     */
    public static void mergeElectronEyeEditList(ArrayList<DBUserCameraData> list) {
        // Stamps EDIT and updates by hash. syncElectronEyeVisitor2User picks an edit only when the
        // guest and user hashes are equal, so the guest's own hash already matches the user's
        // record.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            DBUserCameraData cameraInfo = list.get(i);
            if (cameraInfo != null) {
                cameraInfo.setLocalStatus(LOCAL_STATUS_EDIT);
                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), cameraInfo);
            }
        }
    }

    /**
     * 合并路线记录
     *
     * @param list
     */
    public static void mergeRouteHistoryAddList(ArrayList<RouteHistoryModel> list) {
        // Stamps ADD on each non-null route record and inserts it through RouteHistoryManager.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            RouteHistoryModel routeHistoryModel = list.get(i);
            if (routeHistoryModel != null) {
                routeHistoryModel.setLocalStatus(LOCAL_STATUS_ADD);
                RouteHistoryManager.getInstance().insertRouteHistoryByHashToLocal(routeHistoryModel);
            }
        }
    }

    /**
     * 合并路线记录
     *
     * @param list
     */
    public static void mergeRouteHistoryEditList(ArrayList<RouteHistoryModel> list) {
        // Stamps EDIT and updates through RouteHistoryManager. Each entry's hash equals the user
        // route's, either from the start or after syncRouteHistoryVisitor2User copied it.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            RouteHistoryModel routeHistoryModel = list.get(i);
            if (routeHistoryModel != null) {
                routeHistoryModel.setLocalStatus(LOCAL_STATUS_EDIT);
                RouteHistoryManager.getInstance().updateRouteHistoryToLocal(routeHistoryModel);
            }
        }
    }

    /**
     * 合并搜索记录
     *
     * @param list
     */
    public static void mergeSuggestionAddList(ArrayList<SearchHistoryBean> list) {
        // Stamps ADD on each non-null search-history entry and inserts it, passing false as the
        // second argument.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            SearchHistoryBean cameraInfo = list.get(i);
            if (cameraInfo != null) {
                cameraInfo.setLocalStatus(LOCAL_STATUS_ADD);
                SuggestionUtils.getInstance().insertSuggestionByHash(cameraInfo, false);
            }
        }
    }

    /**
     * 合并搜索记录
     *
     * @param list
     */
    public static void mergeSuggestionEditList(ArrayList<SearchHistoryBean> list) {
        // Stamps EDIT and updates by hash. As with routes, the hash already equals the signed-in
        // user's entry, either because the two matched or because syncSuggestionVisitor2User
        // copied it.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            SearchHistoryBean cameraInfo = list.get(i);
            if (cameraInfo != null) {
                cameraInfo.setLocalStatus(LOCAL_STATUS_EDIT);
                SuggestionUtils.getInstance().updateSuggestionByHash(cameraInfo, false);
            }
        }
    }

    /**
     * 设置数据合并状态，用户内数据
     *
     * @return
     */
    public static boolean getIsNeedShowMergeDialog() {
        // User id 0 returns false, so a guest is never prompted. Otherwise the flag is read from
        // "merge_<id>" in the "merge" preferences, with a default of true, so a user with no
        // stored key is prompted. E.g. id 42 with no key gives true; after
        // setUserIsNeedShowMergeDialog it gives false.
        if (UserCommondata.getG_instance().getFdUserId() == 0) return false;
        SharedPreferences mPreferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        return mPreferences.getBoolean("merge_" + UserCommondata.getG_instance().getFdUserId(), true);
    }

    /**
     * 设置用户之前的用户数据合并状态
     */
    public static void setAllIsNeedShowMergeDialog() {
        // Acts only while the user id is 0 and returns at once otherwise. It rewrites every key in
        // the "merge" preferences to true, so getIsNeedShowMergeDialog gives true again for every
        // previously stored user. Each entry is written as a boolean whatever it held before, and
        // commit() writes synchronously.
        if (UserCommondata.getG_instance().getFdUserId() != 0) return;
        SharedPreferences mPreferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        // getAll supplies the keys to rewrite; all changes go through the one editor and land in a
        // single commit.
        Map<String, ?> map = mPreferences.getAll();
        Set<? extends Map.Entry<String, ?>> set = map.entrySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            editor.putBoolean((String) entry.getKey(), true);
        }
        editor.commit();
    }

    /**
     * 当前用户合并状态
     */
    public static void setUserIsNeedShowMergeDialog() {
        // Stores false under "merge_<id>" for the signed-in user, so getIsNeedShowMergeDialog
        // returns false until setAllIsNeedShowMergeDialog resets it. Id 0 is skipped.
        if (UserCommondata.getG_instance().getFdUserId() == 0) return;
        SharedPreferences mPreferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean("merge_" + UserCommondata.getG_instance().getFdUserId(),
                false);
        edit.commit();
    }

    /**
     * 已登录已选好数据显示合并弹窗
     */
    public static void showMergeDialog() {
        //从数据库获取未登录用户数据
        ArrayList<Poi> localFavoriteList = FavoriteProviderUtil.queryOtherTable(GlobalUtil.getContext(), 0, -1, false);
        //从数据库获取已登录用户数据
        ArrayList<Poi> userFavoriteList = FavoriteProviderUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), -1, true);
        // For each record kind, the guest table (user id 0) is compared with the signed-in user's
        // table. The Visitor2User helper fills the add and edit lists, and may overwrite hashes on
        // guest objects that it puts in the edit list.
        ArrayList<Poi> mergeAddFavoriteList = new ArrayList<>();
        ArrayList<Poi> mergeEditFavoriteList = new ArrayList<>();
        syncFavoriteVisitor2User(localFavoriteList, userFavoriteList, mergeAddFavoriteList, mergeEditFavoriteList);
        //搜索历史
        //从数据库获取未登录用户数据
        ArrayList<SearchHistoryBean> localSuggestionList = SuggestionProviderUtil.queryOtherTable(GlobalUtil.getContext(), 0, -1, false);
        //从数据库获取已登录用户数据
        ArrayList<SearchHistoryBean> userSuggestionList = SuggestionProviderUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), -1, true);
        ArrayList<SearchHistoryBean> mergeAddSuggestionList = new ArrayList<>();
        ArrayList<SearchHistoryBean> mergeEditSuggestionList = new ArrayList<>();
        syncSuggestionVisitor2User(localSuggestionList, userSuggestionList, mergeAddSuggestionList, mergeEditSuggestionList);
        //路线记录
        //从数据库获取未登录用户数据
        ArrayList<RouteHistoryModel> localRouteList = RouteHistoryManager.getInstance().getRouteHistoryListVisitor();
        //从数据库获取已登录用户数据
        ArrayList<RouteHistoryModel> userServerList = RouteHistoryManager.getInstance().getRouteHistoryList(true);

        ArrayList<RouteHistoryModel> mergeAddRouteList = new ArrayList<>();
        ArrayList<RouteHistoryModel> mergeEditRouteList = new ArrayList<>();
        syncRouteHistoryVisitor2User(localRouteList, userServerList, mergeAddRouteList, mergeEditRouteList);
        //电子眼
        //从数据库获取未登录用户数据
        ArrayList<DBUserCameraData> localElectronEyeList = ElectronEyeProvideUtil.queryOtherTable(GlobalUtil.getContext(), 0, false);
        //从数据库获取已登录用户数据
        ArrayList<DBUserCameraData> userElectronEyeList = ElectronEyeProvideUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), true);

        ArrayList<DBUserCameraData> mergeAddElectronEyeList = new ArrayList<>();
        ArrayList<DBUserCameraData> mergeEditElectronEyeList = new ArrayList<>();
        syncElectronEyeVisitor2User(localElectronEyeList, userElectronEyeList, mergeAddElectronEyeList, mergeEditElectronEyeList);
        //汽车品牌logo
        //从数据库获取未登录用户数据
        ArrayList<CarLogoBean> mLocalCarLogoList = CarLogoEyeProvideUtil.queryOtherTable(0);
        //从数据库获取已登录用户数据
        ArrayList<CarLogoBean> mUserCarLogoList = CarLogoEyeProvideUtil.queryOtherTable(UserCommondata.getG_instance().getFdUserId());

        ArrayList<CarLogoBean> mergeAddCarLogoList = new ArrayList<>();
        ArrayList<CarLogoBean> mergeEditCarLogoList = new ArrayList<>();
        // Car logos and cars use the comparison helpers in CarLogoUtils and CarsUtils. Cars come
        // back split into separate car and truck add and edit lists.
        CarLogoUtils.syncCarLogoVisitor2User(mLocalCarLogoList, mUserCarLogoList, mergeAddCarLogoList, mergeEditCarLogoList);
        //汽车
        //从数据库获取未登录用户数据
        ArrayList<Information> mLocalCarList = CarProvideUtil.queryOtherTable(0);
        //从数据库获取已登录用户数据
        ArrayList<Information> mUserCarList = CarProvideUtil.queryOtherTable(UserCommondata.getG_instance().getFdUserId());

        ArrayList<Information> mergeAddCarList = new ArrayList<>();
        ArrayList<Information> mergeEditCarList = new ArrayList<>();

        ArrayList<Information> mergeAddTruckList = new ArrayList<>();
        ArrayList<Information> mergeEditTruckList = new ArrayList<>();
        CarsUtils.syncCarVisitor2User(mLocalCarList, mUserCarList, mergeAddCarList, mergeEditCarList,
                mergeAddTruckList, mergeEditTruckList);
        //判断数据是否有上限，如果超过，则不提示合并
        boolean isFavoriteFull = FavoriteUtils.getInstance().favoriteIsFull();
        boolean isRouteHistoryFull = RouteHistoryManager.getInstance().isRouteHistoryFull();
        boolean isEyeFull = ElectronEyeUtils.getInstance().isFull();
        boolean isCarLogoFull = CarLogoUtils.getInstance().isFull();
        boolean isCarFull = CarsUtils.getInstance().isCarFull();
        boolean isTruckFull = CarsUtils.getInstance().isTruckFull();
        int size1 = mergeAddFavoriteList.size();
        int size3 = mergeAddSuggestionList.size();
        int size4 = mergeAddElectronEyeList.size();
        int size5 = mergeAddRouteList.size();
        // && binds tighter than ||, so each category's add/edit test is paired only with its own
        // full flag. Search history, car edits and truck edits have no full check, and
        // FDLogic.nativeCheckGuestData() alone can open the dialog. The whole disjunction is gated
        // by getIsNeedShowMergeDialog(). E.g. three pending favorite adds with a full favorite
        // store, and nothing else pending, show no dialog unless the native check returns true.
        if (getIsNeedShowMergeDialog() && ((size1 > 0 || mergeEditFavoriteList.size() > 0) && !isFavoriteFull
                || size3 > 0 || mergeEditSuggestionList.size() > 0
                || (size4 > 0 || mergeEditElectronEyeList.size() > 0) && !isEyeFull
                || (size5 > 0 || mergeEditRouteList.size() > 0) && !isRouteHistoryFull
                || (mergeAddCarLogoList.size() > 0 || mergeEditCarLogoList.size() > 0) && !isCarLogoFull
                || mergeAddCarList.size() > 0 && !isCarFull
                || mergeEditCarList.size() > 0
                || mergeAddTruckList.size() > 0 && !isTruckFull
                || mergeEditTruckList.size() > 0
                || FDLogic.nativeCheckGuestData())) {
            // The dialog is built on the main activity and touches views, which Android allows
            // only on the main thread. This method therefore has to be called there, even though
            // it also runs the database queries above.
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_local_data));
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_merge));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirm writes the in-memory lists built above, adds before edits for each
                    // kind, with cars and trucks going through the same CarsUtils methods. After
                    // that it deletes every guest row (user id 0) from the six stores.
                    mergeFavoriteAddList(mergeAddFavoriteList, null);
                    mergeFavoriteEditList(mergeEditFavoriteList, null);
                    mergeSuggestionAddList(mergeAddSuggestionList);
                    mergeSuggestionEditList(mergeEditSuggestionList);
                    mergeRouteHistoryAddList(mergeAddRouteList);
                    mergeRouteHistoryEditList(mergeEditRouteList);
                    mergeElectronEyeAddList(mergeAddElectronEyeList);
                    mergeElectronEyeEditList(mergeEditElectronEyeList);
                    CarLogoUtils.getInstance().mergeCarLogoAddList(mergeAddCarLogoList);
                    CarLogoUtils.getInstance().mergeCarLogoEditList(mergeEditCarLogoList);
                    CarsUtils.getInstance().mergeCarAddList(mergeAddCarList);
                    CarsUtils.getInstance().mergeCarAddList(mergeAddTruckList);
                    CarsUtils.getInstance().mergeCarEditList(mergeEditCarList);
                    CarsUtils.getInstance().mergeCarEditList(mergeEditTruckList);
                    //删掉本地未登录时用户数据的所有数据
                    //删除数据库收藏夹
                    FavoriteProviderUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                    //删除数据库搜索历史
                    SuggestionProviderUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                    //删除数据库路线记录
                    RouteHistoryManager.getInstance().deleteAllDataByUserId(GlobalUtil.getContext(), 0);
                    //删除数据库电子眼
                    ElectronEyeProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                    //删除汽车品牌图标数据库
                    CarLogoEyeProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                    //删除汽车数据库
                    CarProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                    // setMerge(true) flags this sync run as following a merge. The cancel path and
                    // the no-dialog path start the task without that flag.
                    UserFavoriteSyncTask userFavoriteSyncTask = new UserFavoriteSyncTask();
                    userFavoriteSyncTask.setMerge(true);
                    userFavoriteSyncTask.excute();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining stores false for this user, so the prompt stays hidden until the
                    // flags are reset. The guest rows are left in place, and an ordinary sync is
                    // started.
                    setUserIsNeedShowMergeDialog();
                    //同步收藏夹的时候，更新用户收藏列表
                    new UserFavoriteSyncTask().excute();
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } else {
            //同步收藏夹的时候，更新用户收藏列表
            new UserFavoriteSyncTask().excute();
        }
    }

    /**
     * 同步用户操作对比，判断是否有冲突，操作数据表，返回的列表数据需要手动调用接口同步
     *
     * @param sourceList      源数据
     * @param targetList      目标数据
     * @param addList         需要发起添加的列表
     * @param editList        需要发起编辑的列表
     * @param deleteList      多余需要删除的列表
     * @param equalList       相同不需要处理的列表、
     * @param targetOnlyList
     */
    public static void syncFavoriteUser2Server(ArrayList<Poi> sourceList, ArrayList<AnchorPoint> targetList,
                                               ArrayList<Poi> addList, ArrayList<Poi> editList,
                                               ArrayList<Poi> deleteList, ArrayList<Poi> equalList, ArrayList<
                    AnchorPoint> targetOnlyList) {
        // First pass, over local records: each is matched to server entries by hash alone and then
        // sorted by its localStatus. Output lists are only appended to, never cleared. Null
        // entries in either list are skipped. Unavailable local Pois are skipped in this pass but
        // still take part in the second pass's hash matching.
        for (int i = 0; i < sourceList.size(); i++) {
            Poi poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            if (!poiSource.isAvailable()) {
                continue;
            }
            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                AnchorPoint poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                //服务器返回数据不是实体，判断hash，验证是否是同个位置
                if (poiSource.getHash() == poiTarget.getHash()) {
                    // A hash match marks the record as known to the server even when the local
                    // copy is not newer. In that case it lands in no output list and the scan
                    // continues, because break is reached only on the newer branch. E.g. local
                    // updateTime 200 against server timestamp 200 adds nothing anywhere.
                    isExistId = false;
                    //根据时间戳判断是否需要更新
                    if (poiSource.getUpdateTime() > poiTarget.getTimestamp()) {
                        //本地状态为添加
                        if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                            addList.add(poiSource);
                        } else {
                            if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(poiSource);
                            } else {
                                if (poiSource.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                    deleteList.add(poiSource);
                                } else {
                                    //本地时间>服务器时间，但是服务器存在，并且标记为初始值，则认为是编辑
                                    if (poiSource.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                        // E.g. local hash 7 at updateTime 200 with status 0,
                                        // against server hash 7 at timestamp 150, is re-stamped 2
                                        // and goes to editList. In the second pass that server
                                        // entry stays out of targetOnlyList, because 150 is not
                                        // above 200.
                                        poiSource.setLocalStatus(LOCAL_STATUS_EDIT);
                                        editList.add(poiSource);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            //找到本地不同于服务器的位置
            if (isExistId) {
                // No server entry shares the hash. ADD stays an add; EDIT is re-stamped ADD and
                // sent as an add; DEFAULT and DELETE both go to equalList.
                if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                    addList.add(poiSource);
                } else {
                    if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        poiSource.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(poiSource);
                    } else {
                        equalList.add(poiSource);
                    }
                }
            }
        }
        // Second pass, over server entries: an entry goes to targetOnlyList when no local record
        // shares its hash, or when the first local record with that hash has an older update time
        // than the server timestamp. Equal times add nothing.
        for (int j = 0; j < targetList.size(); j++) {
            AnchorPoint poiTarget = targetList.get(j);
            if (poiTarget == null) {
                continue;
            }
            boolean isExistId = true;
            for (int i = 0; i < sourceList.size(); i++) {
                Poi poiSource = sourceList.get(i);
                if (poiSource == null) {
                    continue;
                }

                if (poiTarget.getHash() == poiSource.getHash()) {
                    isExistId = false;
                    if (poiTarget.getTimestamp() > poiSource.getUpdateTime()) {
                        targetOnlyList.add(poiTarget);
                    }
                    break;
                }
            }
            if (isExistId) {
                //本地不存在，Target存在
                targetOnlyList.add(poiTarget);
            }
        }

    }

    /**
     * 同步用户操作对比，判断是否有冲突，操作数据表，返回的列表数据需要手动调用接口同步
     *
     * @param sourceList      源数据
     * @param targetList      目标数据
     * @param addList         需要发起添加的列表
     * @param editList        需要发起编辑的列表
     * @param deleteList      多余需要删除的列表
     * @param equalList       相同不需要处理的列表、
     * @param targetOnlyList
     */
    public static void syncElectronEyeUser2Server(ArrayList<DBUserCameraData> sourceList,
                                                  ArrayList<AnchorPoint> targetList,
                                                  ArrayList<DBUserCameraData> addList,
                                                  ArrayList<DBUserCameraData> editList,
                                                  ArrayList<DBUserCameraData> deleteList,
                                                  ArrayList<DBUserCameraData> equalList,
                                                  ArrayList<AnchorPoint> targetOnlyList) {
        // Same two-pass classification as syncFavoriteUser2Server, except there is no availability
        // check, so every non-null local camera record is classified.
        for (int i = 0; i < sourceList.size(); i++) {
            DBUserCameraData poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }

            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                AnchorPoint poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                if (poiSource.getHash() == poiTarget.getHash()) {
                    isExistId = false;
                    if (poiSource.getUpdateTime() > poiTarget.getTimestamp()) {
                        if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                            addList.add(poiSource);
                        } else {
                            if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(poiSource);
                            } else {
                                if (poiSource.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                    deleteList.add(poiSource);
                                } else {
                                    if (poiSource.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                        poiSource.setLocalStatus(LOCAL_STATUS_EDIT);
                                        editList.add(poiSource);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (isExistId) {
                if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                    addList.add(poiSource);
                } else {
                    if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        poiSource.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(poiSource);
                    } else {
                        equalList.add(poiSource);
                    }
                }
            }

        }
        // Server entries with no local hash match, or newer than the first matching local record,
        // go to targetOnlyList.
        for (int j = 0; j < targetList.size(); j++) {
            AnchorPoint poiTarget = targetList.get(j);
            if (poiTarget == null) {
                continue;
            }
            boolean isExistId = true;
            for (int i = 0; i < sourceList.size(); i++) {
                DBUserCameraData poiSource = sourceList.get(i);
                if (poiSource == null) {
                    continue;
                }
                if (poiTarget.getHash() == poiSource.getHash()) {
                    isExistId = false;
                    if (poiTarget.getTimestamp() > poiSource.getUpdateTime()) {
                        targetOnlyList.add(poiTarget);
                    }
                    break;
                }
            }
            if (isExistId) {
                targetOnlyList.add(poiTarget);
            }
        }

    }

    /**
     * 同步用户操作对比，判断是否有冲突，操作数据表，返回的列表数据需要手动调用接口同步
     *
     * @param sourceList      源数据
     * @param targetList      目标数据
     * @param addList         需要发起添加的列表
     * @param editList        需要发起编辑的列表
     * @param deleteList      多余需要删除的列表
     * @param equalList       相同不需要处理的列表、
     * @param targetOnlyList
     */
    public static void syncSuggestionUser2Server(ArrayList<SearchHistoryBean> sourceList,
                                                 ArrayList<AnchorPoint> targetList,
                                                 ArrayList<SearchHistoryBean> addList,
                                                 ArrayList<SearchHistoryBean> editList,
                                                 ArrayList<SearchHistoryBean> deleteList,
                                                 ArrayList<SearchHistoryBean> equalList,
                                                 ArrayList<AnchorPoint> targetOnlyList) {
        // Same two-pass rules, using getUpdatetime() as the local time. E.g. local status 1 with
        // no server match goes to addList. Local status 3 with no match goes to equalList, because
        // deleteList is filled only on a hash match where the local copy is newer.
        for (int i = 0; i < sourceList.size(); i++) {
            SearchHistoryBean poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                AnchorPoint poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                if (poiSource.getHash() == poiTarget.getHash()) {
                    isExistId = false;
                    if (poiSource.getUpdatetime() > poiTarget.getTimestamp()) {
                        if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                            addList.add(poiSource);
                        } else {
                            if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(poiSource);
                            } else {
                                if (poiSource.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                    deleteList.add(poiSource);
                                } else {
                                    if (poiSource.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                        poiSource.setLocalStatus(LOCAL_STATUS_EDIT);
                                        editList.add(poiSource);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (isExistId) {
                if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                    addList.add(poiSource);
                } else {
                    if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        poiSource.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(poiSource);
                    } else {
                        equalList.add(poiSource);
                    }
                }
            }

        }
        // Second pass as in the other User2Server methods, comparing the server timestamp with
        // getUpdatetime().
        for (int j = 0; j < targetList.size(); j++) {
            AnchorPoint poiTarget = targetList.get(j);
            if (poiTarget == null) {
                continue;
            }
            boolean isExistId = true;
            for (int i = 0; i < sourceList.size(); i++) {
                SearchHistoryBean poiSource = sourceList.get(i);
                if (poiSource == null) {
                    continue;
                }

                if (poiTarget.getHash() == poiSource.getHash()) {
                    isExistId = false;
                    if (poiTarget.getTimestamp() > poiSource.getUpdatetime()) {
                        targetOnlyList.add(poiTarget);
                    }
                    break;
                }
            }
            if (isExistId) {
                targetOnlyList.add(poiTarget);
            }
        }
    }

    /**
     * 同步用户操作对比，判断是否有冲突，操作数据表，返回的列表数据需要手动调用接口同步
     *
     * @param sourceList      源数据
     * @param targetList      目标数据
     * @param addList         需要发起添加的列表
     * @param editList        需要发起编辑的列表
     * @param deleteList      多余需要删除的列表
     * @param equalList       相同不需要处理的列表、
     * @param targetOnlyList
     */
    public static void syncRouteHistoryUser2Server(ArrayList<RouteHistoryModel> sourceList,
                                                   ArrayList<AnchorPoint> targetList,
                                                   ArrayList<RouteHistoryModel> addList,
                                                   ArrayList<RouteHistoryModel> editList,
                                                   ArrayList<RouteHistoryModel> deleteList,
                                                   ArrayList<RouteHistoryModel> equalList,
                                                   ArrayList<AnchorPoint> targetOnlyList) {
        // Same rules again, comparing getUpdateTimestamp() with the server timestamp.
        for (int i = 0; i < sourceList.size(); i++) {
            RouteHistoryModel poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                AnchorPoint poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                if (poiSource.getHash() == poiTarget.getHash()) {
                    isExistId = false;
                    if (poiSource.getUpdateTimestamp() > poiTarget.getTimestamp()) {
                        if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                            addList.add(poiSource);
                        } else {
                            if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(poiSource);
                            } else {
                                if (poiSource.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                    deleteList.add(poiSource);
                                } else {
                                    if (poiSource.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                        poiSource.setLocalStatus(LOCAL_STATUS_EDIT);
                                        editList.add(poiSource);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // E.g. a local route with status 2 and a hash the server lacks is re-stamped 1 and
            // placed in addList.
            if (isExistId) {
                if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                    addList.add(poiSource);
                } else {
                    if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        poiSource.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(poiSource);
                    } else {
                        equalList.add(poiSource);
                    }
                }
            }

        }
        for (int j = 0; j < targetList.size(); j++) {
            AnchorPoint poiTarget = targetList.get(j);
            if (poiTarget == null) {
                continue;
            }
            boolean isExistId = true;
            for (int i = 0; i < sourceList.size(); i++) {
                RouteHistoryModel poiSource = sourceList.get(i);
                if (poiSource == null) {
                    continue;
                }

                if (poiTarget.getHash() == poiSource.getHash()) {
                    isExistId = false;
                    if (poiTarget.getTimestamp() > poiSource.getUpdateTimestamp()) {
                        targetOnlyList.add(poiTarget);
                    }
                    break;
                }
            }
            if (isExistId) {
                targetOnlyList.add(poiTarget);
            }
        }

    }

    /**
     * 同步用户操作对比，判断是否有冲突，操作数据表，返回的列表数据需要手动调用接口同步
     *
     * @param sourceList      源数据
     * @param targetList      目标数据
     * @param addList         需要发起添加的列表
     * @param editList        需要发起编辑的列表
     * @param deleteList      多余需要删除的列表
     * @param equalList       相同不需要处理的列表、
     * @param targetOnlyList
     */
    public static void syncCarUser2Server(ArrayList<Information> sourceList,
                                          ArrayList<AnchorPoint> targetList,
                                          ArrayList<Information> addList,
                                          ArrayList<Information> editList,
                                          ArrayList<Information> deleteList,
                                          ArrayList<Information> equalList,
                                          ArrayList<AnchorPoint> targetOnlyList) {
        // In the car version, a hash match always ends the inner scan, because break sits outside
        // the timestamp test. Only the first server entry with that hash is considered.
        for (int i = 0; i < sourceList.size(); i++) {
            Information poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            //hash为负数的车不参与对比
            if (poiSource.hash < 0) {
                // A negative-hash local car goes straight to equalList and skips both server
                // matching and the add path.
                equalList.add(poiSource);
                continue;
            }

            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                AnchorPoint poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                if (poiSource.getHash() == poiTarget.getHash()) {
                    isExistId = false;

                    // E.g. local update time 150 against server timestamp 200 puts the car in no
                    // list, and the scan stops at that server entry.
                    if (poiSource.getUpdateTime() > poiTarget.getTimestamp()) {
                        if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                            addList.add(poiSource);
                        } else {
                            if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(poiSource);
                            } else {
                                if (poiSource.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                    deleteList.add(poiSource);
                                } else {
                                    if (poiSource.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                        poiSource.setLocalStatus(LOCAL_STATUS_EDIT);
                                        editList.add(poiSource);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }


            // Same no-match rules as the other User2Server methods: ADD is added, EDIT becomes
            // ADD, and anything else is equal.
            if (isExistId) {
                if (poiSource.getLocalStatus() == LOCAL_STATUS_ADD) {
                    addList.add(poiSource);
                } else {
                    if (poiSource.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        poiSource.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(poiSource);
                    } else {
                        equalList.add(poiSource);
                    }
                }
            }

        }
        // Negative server hashes are handled before any matching, so those entries never reach
        // targetOnlyList.
        for (int j = 0; j < targetList.size(); j++) {
            AnchorPoint poiTarget = targetList.get(j);
            if (poiTarget == null) {
                continue;
            }
            //服务器hash为负数，本地生成一条删除记录
            if (poiTarget.hash < 0) {
                // The new Information has only hash and localStatus set. deleteList can therefore
                // hold both local cars and these placeholders built from server entries.
                Information information = new Information();
                information.hash = poiTarget.hash;
                information.localStatus = LOCAL_STATUS_DELETE;
                deleteList.add(information);
                continue;
            }
            boolean isExistId = true;
            for (int i = 0; i < sourceList.size(); i++) {
                Information poiSource = sourceList.get(i);
                if (poiSource == null) {
                    continue;
                }
                if (poiTarget.getHash() == poiSource.getHash()) {
                    isExistId = false;
                    if (poiTarget.getTimestamp() > poiSource.getUpdateTime()) {
                        targetOnlyList.add(poiTarget);
                    }
                    break;
                }
            }
            if (isExistId) {
                targetOnlyList.add(poiTarget);
            }
        }

    }

    /**
     * 本地游客数据和已登录用户数据对比
     *
     * @param sourceList 源列表(游客)
     * @param targetList 目标列表(已登录)
     * @param addList    由源数据决定,游客数据状态是0,已登录数据是1--期望添加数据
     * @param editList   由目标数据决定，只有两种情况，游客为编辑，或者已登录比游客更新--期望是修改
     */
    public static void syncFavoriteVisitor2User(ArrayList<Poi> sourceList,
                                                ArrayList<Poi> targetList,
                                                ArrayList<Poi> addList,
                                                ArrayList<Poi> editList) {
        //循环游客，对比已登录用户，判断更新时间，是否需要修改，并根据同个ID做标记，如果未登录有，已登录没有认为是添加
        for (int i = 0; i < sourceList.size(); i++) {
            Poi poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            // Unavailable guest entries are neither added nor edited.
            if (!poiSource.isAvailable()) {
                continue;
            }
            //默认不存在
            boolean isExistId = true;
            for (int j = 0; j < targetList.size(); j++) {
                Poi poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                // Unavailable user entries never count as a match, so a guest entry that only
                // matches one of them is added.
                if (!poiTarget.isAvailable()) {
                    continue;
                }
                //地点类型相同，判断更新时间
                if (poiSource.getFdType() != 0 && poiTarget.getFdType() != 0 && poiSource.getFdType() == poiTarget.getFdType()) {
                    //判断游客更新时间>已登录，更新已登录数据，赋值为已登录hash，注意由于是编辑，所以hash不变
                    if (poiSource.getUpdateTime() > poiTarget.getUpdateTime()) {
                        // The guest entry adopts the user's hash, so the object later passed to
                        // mergeFavoriteEditList carries the user entry's hash.
                        poiSource.setHash(poiTarget.getHash());
                        //游客为编辑状态
                        editList.add(poiSource);
                    } else {
                        //游客时间没有已登录大，什么也不做
                    }
                    //不用再判断是否存在了
                    isExistId = false;
                    break;
                } else if (poiSource.getLon() == poiTarget.getLon() && poiSource.getLat() == poiTarget.getLat()) {
                    //如果经纬度一样（证明是同一个点位），地点类型不同，但是游客时间>已登录，只用改游客数据
                    if (poiSource.getUpdateTime() > poiTarget.getUpdateTime()) {
                        //防止家、公司同坐标的重复
                        if (poiSource.getFdType() == 0 && poiTarget.getFdType() == 0) {
                            // E.g. guest fdType 0 and user fdType 0 at the same lon/lat, with the
                            // guest newer, becomes an edit under the user's hash. Guest fdType 3
                            // against user fdType 5 at the same point counts as existing and is
                            // neither added nor edited.
                            poiSource.setHash(poiTarget.getHash());
                            //游客为编辑状态
                            editList.add(poiSource);
                        }
                    }
                    //不用再判断是否存在了
                    isExistId = false;
                    break;
                }
            }
            // Reached only when no available user entry matched by fdType or by exact lon/lat,
            // compared with ==. The first matching user entry in list order decides the outcome.
            if (isExistId) {
                addList.add(poiSource);
            }
        }
    }

    /**
     * 搜索历史同步
     *
     * @param sourceList 源列表（游客）
     * @param targetList 目标列表（已登录）
     * @param addList
     * @param editList
     */
    public static void syncSuggestionVisitor2User(ArrayList<SearchHistoryBean> sourceList
            , ArrayList<SearchHistoryBean> targetList, ArrayList<SearchHistoryBean> addList,
                                                  ArrayList<SearchHistoryBean> editList) {
        //默认都不存在
        for (int i = 0; i < sourceList.size(); i++) {
            SearchHistoryBean poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            boolean isExistId = true;
            // A user entry matches by equal hash first, then by equal keyword; the first match in
            // list order ends the scan. On a hash match, both arms of the conditional compare the
            // same update times, so the guest becomes an edit exactly when its updatetime is
            // greater. A keyword-only match adopts the user's hash before being edited.
            for (int j = 0; j < targetList.size(); j++) {
                SearchHistoryBean poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                //Hash相同
                if (poiSource.getHash() == poiTarget.getHash()) {
                    //根据更新时间判断是否是修改
                    if (poiSource.getKeyword().equals(poiTarget.getKeyword()) ? (poiSource.getUpdatetime() > poiTarget
                            .getUpdatetime()) : poiSource.getUpdatetime() > poiTarget.getUpdatetime()) {
                        //游客比已登录时间大---编辑状态
                        editList.add(poiSource);
                    } else {
                        //游客比已登录时间小---不做任何修改
                    }
                    //设置存在状态
                    isExistId = false;
                    break;
                } else if (poiSource.getKeyword().equals(poiTarget.getKeyword())) {
                    if (poiSource.getUpdatetime() > poiTarget.getUpdatetime()) {
                        poiSource.setHash(poiTarget.getHash());
                        editList.add(poiSource);
                    }
                    isExistId = false;
                    break;
                }
            }

            // E.g. a guest search whose hash and keyword match no user entry goes to addList and
            // keeps its own hash.
            if (isExistId) {
                addList.add(poiSource);
            }
        }
    }

    /**
     * 路线历史记录
     *
     * @param sourceList 源列表（游客）
     * @param targetList 目标列表（已登录）
     * @param addList
     * @param editList
     */
    public static void syncRouteHistoryVisitor2User(ArrayList<RouteHistoryModel> sourceList,
                                                    ArrayList<RouteHistoryModel> targetList, ArrayList<RouteHistoryModel> addList,
                                                    ArrayList<RouteHistoryModel> editList) {
        //默认都不存在
        for (int i = 0; i < sourceList.size(); i++) {
            RouteHistoryModel poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            boolean isExistId = true;
            // A user route matches by equal hash, or by identical destination name, latitude and
            // longitude compared exactly. The first match in list order ends the scan, and on a
            // hash match the destination test does not change the result.
            for (int j = 0; j < targetList.size(); j++) {
                RouteHistoryModel poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                //Hash相同
                if (poiSource.getHash() == poiTarget.getHash()) {
                    //根据更新时间判断是否是修改
                    if (poiSource.getNameDest().equals(poiTarget.getNameDest()) && poiSource.getLatDest() == poiTarget.getLatDest() && poiSource.getLonDest() == poiTarget.getLonDest() ? (poiSource.getUpdateTimestamp() > poiTarget.getUpdateTimestamp()) : poiSource
                            .getUpdateTimestamp() > poiTarget.getUpdateTimestamp()) {
                        //游客比已登录时间大---编辑状态
                        editList.add(poiSource);
                    } else {
                        //游客比已登录时间小---不做任何修改
                    }
                    //设置存在状态
                    isExistId = false;
                    break;
                } else if (poiSource.getNameDest().equals(poiTarget.getNameDest()) && poiSource.getLatDest() == poiTarget.getLatDest() && poiSource.getLonDest() == poiTarget.getLonDest()) {
                    //哈希不同，但是目的地相同
                    if (poiSource.getUpdateTimestamp() > poiTarget.getUpdateTimestamp()) {
                        // A destination-only match copies the user route's hash before the edit is
                        // recorded, so mergeRouteHistoryEditList receives the user's hash.
                        poiSource.setHash(poiTarget.getHash());
                        editList.add(poiSource);
                    }
                    isExistId = false;
                    break;
                }
            }

            // Only guest routes matching no user route by hash or destination are added, and they
            // keep their own hash.
            if (isExistId) {
                addList.add(poiSource);
            }
        }
    }

    /**
     * 电子眼同步
     *
     * @param sourceList 源列表（游客）
     * @param targetList 目标列表（已登录）
     * @param addList
     * @param editList
     */
    public static void syncElectronEyeVisitor2User(ArrayList<DBUserCameraData> sourceList,
                                                   ArrayList<DBUserCameraData> targetList, ArrayList<DBUserCameraData> addList,
                                                   ArrayList<DBUserCameraData> editList) {
        for (int i = 0; i < sourceList.size(); i++) {
            DBUserCameraData poiSource = sourceList.get(i);
            if (poiSource == null) {
                continue;
            }
            boolean isExistId = true;
            // A hash match ends the scan and gives an edit only when the guest is newer and its
            // position equals the user's x and y. A position-only match marks the camera as
            // existing but does not break, so a later user entry with the same hash can still make
            // it an edit. The guest hash is never replaced.
            for (int j = 0; j < targetList.size(); j++) {
                DBUserCameraData poiTarget = targetList.get(j);
                if (poiTarget == null) {
                    continue;
                }
                //Hash相同
                if (poiSource.getHash() == poiTarget.getHash()) {
                    //根据更新时间判断是否是修改
                    if (poiSource.getUpdateTime() > poiTarget.getUpdateTime() && poiSource.position.equals(poiTarget.position.x, poiTarget.position.y)) {
                        //游客比已登录时间大---编辑状态
                        editList.add(poiSource);
                    } else {
                        //游客比已登录时间小---不做任何修改
                    }
                    //设置存在状态
                    isExistId = false;
                    break;
                } else if (poiSource.position.equals(poiTarget.position.x, poiTarget.position.y)) {
                    isExistId = false;
                }
            }

            // E.g. a guest camera at the same position as a user camera with a different hash is
            // neither added nor edited.
            if (isExistId) {
                addList.add(poiSource);
            }
        }
    }

    /**
     * 将图片以JPEG格式保存到文件
     *
     * @param bitmap
     * @param name   文件路径
     * @return
     */
    public static File saveBitmapFile(Bitmap bitmap, String name) {
        // name is taken as a full file path, and any file already there is deleted before writing.
        File file = new File(name);
        BufferedOutputStream bos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            // A missing parent directory makes FileOutputStream throw FileNotFoundException, which
            // is an IOException, so the method returns null.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // 100 is the highest JPEG quality setting. JPEG stores no alpha channel, so
            // transparency in the bitmap is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns null.
            return null;
        } finally {
            // The stream is closed on both paths. On the success path, a close failure is only
            // printed and the file is still returned.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

}
