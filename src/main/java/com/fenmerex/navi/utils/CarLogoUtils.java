/*
 * Manages the navigation car icon: ten built-in icons held in parallel arrays, plus up to three
 * custom icons stored as rows through CarLogoEyeProvideUtil and as image files in a per-user
 * directory. The selection lives in the Navi_CAR_LOGO preference, either as a built-in index
 * string such as "3" or as "logo" followed by a custom row id such as "logo42", and the lookup
 * methods turn that value into a list index, a drawable, a bitmap or an overlay path. Add, edit
 * and delete use a local-only path when no user is logged in or the network is down. Otherwise
 * they call CarLogoPresenter first and then copy the result into the local table. The compare and
 * merge methods sort local and server lists into work lists, checkPic reconciles table rows with
 * the files on disk, and the image methods turn a picked Uri into a PNG in the user directory.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CarLogoPresenterListener;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.CarLogoPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.file.MapbarStorageUtil;

import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CarLogoUtils {
    /**
     * Holder-class singleton: the JVM initialises InstanceHolder only on the first getInstance
     * call, and does it once, so the instance is created lazily without explicit locking.
     */
    public static final class InstanceHolder {
        public static final CarLogoUtils carLogoManager = new CarLogoUtils();
    }

    public static CarLogoUtils getInstance() {
        return InstanceHolder.carLogoManager;
    }

    /**
     * Built-in icon drawables. Index i here, in pathArray and in nameArray refers to the same
     * built-in icon, so the three arrays must keep the same order and length of ten. The numbers 0
     * to 9 stored in the preference index into these arrays.
     */
    public int[] imgArray = {R.drawable.fdnavi_ic_3d, R.drawable.fdnavi_ic_default, R.drawable.fdnavi_ic_truck,
            R.drawable.fdnavi_ic_hood,
            R.drawable.fdnavi_ic_desert_camel, R.drawable.fdnavi_ic_red_car, R.drawable.fdnavi_ic_car_logo_04,
            R.drawable.fdnavi_ic_car_logo_01, R.drawable.fdnavi_ic_car_logo_02, R.drawable.fdnavi_ic_car_logo_03};

    /**
     * Asset paths handed to the position overlay for built-in icons. A path is also used as the
     * local file name of a bean, which setNaviCarLogo compares against the first entry.
     */
    public String[] pathArray = {"map3d/models/ic_3d.png", "map3d/models/ic_default.png",
            "map3d/models/ic_truck.png", "map3d/models/ic_hood.png", "map3d/models/ic_desert_camel.png",
            "map3d/models/ic_red_car.png", "map3d/models/ic_car_logo_04.png", "map3d/models/ic_car_logo_01.png",
            "map3d/models/ic_car_logo_02.png", "map3d/models/ic_car_logo_03.png"};

    /**
     * Labels are resolved once, when the singleton is constructed. The application context must
     * therefore already be available at that point, and the labels do not follow a later change of
     * resources.
     */
    public String[] nameArray = {GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_default),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_2d),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_truck),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_hood),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_desert_camel),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_red_car),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_04),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_01),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_02),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_03) };

    /**
     * Builds the per-user icon directory without a trailing slash, so callers append "/" and a
     * file name. For user id 7 the result is the storage base plus "carLogo/user_7". Because the
     * id is read on each call, the result changes after login or logout.
     */
    public String getDirPath() {
        int userId = UserCommondata.getG_instance().getFdUserId();
        return MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_" + userId;
    }

    /**
     * Returns the position of the current selection in the combined list of ten defaults followed
     * by the custom rows. For "logo42" with custom ids [17, 42], the match at i = 1 gives 11. A
     * built-in value of "12" is out of range and becomes 0, and a custom id that is not found also
     * stays 0.
     */
    public int getSelectIndex() {
        int index = 0;
        try {
            String carLogo = FDUserPreference.Navi_CAR_LOGO.get();
            if (carLogo.contains("logo")) {
                int logoId = Integer.valueOf(carLogo.replace("logo", ""));
                ArrayList<CarLogoBean> carLogoList = getCustomList(false);
                for (int i = 0; i < carLogoList.size(); i++) {
                    if (carLogoList.get(i).getLogoID() == logoId) {
                        index = i + 10;
                        break;
                    }
                }
            } else {
                index = Integer.valueOf(carLogo);
                if (index >= 10) {
                    index = 0;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * At most three custom icons are allowed, so a count of 3 or more blocks any further
     * additions.
     */
    public boolean isFull() {
        return CarLogoEyeProvideUtil.queryCarLogoCount(false) >= 3;
    }

    /**
     * Adds a custom icon. On the server path the listener is notified twice: once with the server
     * result, and again from insertLocalDB with the outcome of the local insert. The bean is saved
     * locally even when the upload fails, in which case it keeps its existing logo id.
     */
    public void addCarLogo(final CarLogoBean carLogoBean, final CarLogoPresenterListener commonPresenterListener) {
        if (commonPresenterListener == null) {
            return;
        }
        if (isFull()) {
            commonPresenterListener.onFull();
            return;
        }
        // The path is local unless a user is logged in and the network is connected. A visitor
        // therefore never reaches the server branch.
        boolean isLocal =
                !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        if (isLocal) {
            // Local changes set the merge-dialog flag through HttpUtils before the row is written.
            HttpUtils.setAllIsNeedShowMergeDialog();
            carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
            insertLocalDB(carLogoBean, commonPresenterListener);
        } else {
            final CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
            // Cancelling the loading dialog cancels the presenter call and reports failure to the
            // caller with a null error.
            int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    carLogoPresenter.cancelCall();
                    commonPresenterListener.onFail(null);
                }
            }, R.string.fdnavi_fd_setting_add_car_logo_loading);
            addServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                @Override
                public void onComplete(CarLogoModel obj) {
                    commonPresenterListener.onComplete(obj);
                    // The server-assigned URL and icon id are copied onto the bean before the
                    // insert, so that the local row can later be matched to the server by id in
                    // compareList.
                    carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                    carLogoBean.setServerFileName(obj.getCustomCarIcon().getCarIconURL());
                    carLogoBean.setLogoID(obj.getCustomCarIcon().getCarIconId());
                    insertLocalDB(carLogoBean, commonPresenterListener);
                    Loading.dismiss(loadingId);
                }

                @Override
                public void onFail(CarLogoModel error) {
                    commonPresenterListener.onFail(error);
                    carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                    insertLocalDB(carLogoBean, commonPresenterListener);
                    Loading.dismiss(loadingId);
                }
            });
        }
    }

    /**
     * Deletes a single icon on the server and ignores the result. Both callbacks are empty, and
     * the local table is left unchanged.
     */
    public void deleteServerCarLogo(CarLogoBean oldCarLogoBean) {
        String logoIds = oldCarLogoBean.getLogoID()+"";
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.deleteCustomCarIcon(logoIds, new CommonPresenterListener() {
            @Override
            public void onComplete(Object obj) {

            }

            @Override
            public void onFail(Object error) {

            }
        });
    }

    /**
     * Deletes the checked custom icons. Loops start at 10 because the list is expected to hold the
     * ten defaults first, matching the offset used by getSelectIndex. If the deleted icon is the
     * current selection, the preference is reset to the first built-in icon, "0".
     */
    public void delServerCustomCarLogo(final ArrayList<CarLogoBean> carLogoList,
                                       final CommonPresenterListener commonPresenterListener) {
        boolean isLocal =
                !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        if (isLocal) {
            // Offline or visitor deletion only marks each row with local status 3 and a fresh
            // update time. The row is kept, so compareList can later put it into delList.
            for (int i = 10; i < carLogoList.size(); i++) {
                CarLogoBean carLogoBean = carLogoList.get(i);
                if (carLogoBean != null) {
                    if (carLogoBean.isCheck()) {
                        String logoId = FDUserPreference.Navi_CAR_LOGO.get();
                        // The "logo" prefix is stripped before parsing, so a built-in value such
                        // as "2" also parses. The check on the next line then skips it because it
                        // lacks the prefix.
                        int carLogoId = Integer.valueOf(logoId.replace("logo", ""));
                        if (logoId.contains("logo") && carLogoBean.getLogoID() == carLogoId) {
                            FDUserPreference.Navi_CAR_LOGO.set("0");
                        }
                        carLogoBean.setLocalStatus(3);
                        carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                        CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                    }
                }
            }
            commonPresenterListener.onComplete(null);
        } else {
            String oldCarLogos = "";
            // Collects the checked ids as a comma-separated string. Ids 17 and 42 give "17,42".
            for (int i = 10; i < carLogoList.size(); i++) {
                CarLogoBean carLogoBean = carLogoList.get(i);
                if (carLogoBean != null && carLogoBean.isCheck()) {
                    String logoId = FDUserPreference.Navi_CAR_LOGO.get();
                    int carLogoId = Integer.valueOf(logoId.replace("logo", ""));
                    if (logoId.contains("logo") && carLogoBean.getLogoID() == carLogoId) {
                        FDUserPreference.Navi_CAR_LOGO.set("0");
                    }
                    oldCarLogos =
                            (oldCarLogos.equals("") ? "" : oldCarLogos + ",") + carLogoBean.getLogoID();
                }
            }
            Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
            CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
            // Local rows are removed only after the server confirms. On failure the local table is
            // untouched, but any preference reset made above has already been applied.
            carLogoPresenter.deleteCustomCarIcon(oldCarLogos, new CommonPresenterListener() {
                @Override
                public void onComplete(Object obj) {
                    for (int i = 10; i < carLogoList.size(); i++) {
                        CarLogoBean carLogoBean = carLogoList.get(i);
                        if (carLogoBean != null && carLogoBean.isCheck()) {
                            CarLogoEyeProvideUtil.deleteCarLogo(carLogoBean);
                        }
                    }
                    commonPresenterListener.onComplete(null);
                    Loading.dismiss();
                }

                @Override
                public void onFail(Object error) {
                    commonPresenterListener.onFail(null);
                    Loading.dismiss();
                }
            });
        }
    }

    /**
     * Applies a custom bean to the map position overlay. The ic_3d file name first tries the
     * loaded skin's car bitmap and returns early if there is one. Otherwise the bitmap is read
     * from the user directory, and nothing changes if the file is missing.
     */
    public void setNaviCarLogo(CarLogoBean carLogoBean) {
        if (carLogoBean.getLocalFileName().equals("map3d/models/ic_3d.png")) {
            if (SkinLoader.getInstance().isLoadSuccess() && SkinLoader.getInstance().getmCarLogo() != null) {
                MyPositionOverlayManager.getInstance().changeCarLogo(SkinLoader.getInstance().getmCarLogo());
                return;
            }
        }
        File file = new File(CarLogoUtils.getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        if (file.exists()) {
            Bitmap bitmap = FileUtils.file2Bitmap(file);// IO操作
            MyPositionOverlayManager.getInstance().changeCarLogo(bitmap);
            // The bitmap is recycled right after it is handed to the overlay, so it must not be
            // used again here.
            bitmap.recycle();
        }
    }

    /**
     * Uploads the bean's image from the user directory. The listener receives the CarLogoModel
     * that addCarLogo reads for the icon URL and id.
     */
    public void addServerCustomCarLogo(CarLogoBean carLogoBean, CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        File file = new File(CarLogoUtils.getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.addCustomCarIcon(file, commonPresenterListener);
    }

    /**
     * Works the same way as addServerCustomCarLogo, but calls the presenter's update request.
     */
    public void updateServerCustomCarLogo(CarLogoBean carLogoBean, CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        File file = new File(CarLogoUtils.getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.updateCustomCarIcon(file, commonPresenterListener);
    }

    /**
     * Edit counterpart of addCarLogo, using the same local or server decision and the same double
     * notification. It writes with updateLocalDB instead of inserting a new row.
     */
    public void editCarLogo(final CarLogoBean carLogoBean, final CarLogoPresenterListener commonPresenterListener) {
        if (commonPresenterListener == null) {
            return;
        }
        boolean isLocal =
                !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        if (isLocal) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
            updateLocalDB(carLogoBean, commonPresenterListener);
        } else {
            final CarLogoPresenter carLogoPresenter = new CarLogoPresenter();

            int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    carLogoPresenter.cancelCall();
                    commonPresenterListener.onFail(null);
                }
            }, R.string.fdnavi_fd_setting_add_car_logo_loading);
            updateServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                @Override
                public void onComplete(CarLogoModel obj) {
                    commonPresenterListener.onComplete(obj);
                    carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                    carLogoBean.setServerFileName(obj.getCustomCarIcon().getCarIconURL());
                    carLogoBean.setLogoID(obj.getCustomCarIcon().getCarIconId());
                    updateLocalDB(carLogoBean, commonPresenterListener);
                    Loading.dismiss(loadingId);
                }

                @Override
                public void onFail(CarLogoModel error) {
                    commonPresenterListener.onFail(error);
                    carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                    updateLocalDB(carLogoBean, commonPresenterListener);
                    Loading.dismiss(loadingId);
                }
            });
        }
    }

    /**
     * Passes the request straight to the presenter. The caller's listener receives the server list
     * of icons.
     */
    public void getServerCustomList(CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.getCustomCarIcon(commonPresenterListener);
    }

    /**
     * Resolves the preference to a drawable. A custom value returns the image file as a drawable,
     * or null when the row or the file is missing. A built-in value indexes imgArray.
     */
    public Drawable getCarLogoDrawable() {
        Drawable carLogoDrawble = null;
        try {
            String logoId = FDUserPreference.Navi_CAR_LOGO.get();
            if (logoId.contains("logo")) {
                CarLogoBean carLogoBean = CarLogoUtils.getInstance().getCustomCarLogoById(logoId);
                if (carLogoBean != null) {
                    File file = new File(CarLogoUtils.getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
                    if (file.exists()) {
                        carLogoDrawble = FileUtils.file2Drawable(file);
                        return carLogoDrawble;
                    }
                }
            } else {
                int index = Integer.valueOf(logoId);
                carLogoDrawble = GlobalUtil.getContext().getResources().getDrawable(CarLogoUtils.getInstance().imgArray
                        [index]);
                return carLogoDrawble;
            }
        } catch (Exception e) {
            carLogoDrawble = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_ic_3d);
            return carLogoDrawble;
        }
        return carLogoDrawble;
    }

    /**
     * Pushes the saved selection to the position overlay when the map starts. A custom value goes
     * through setNaviCarLogo, and a built-in value passes the asset path from pathArray.
     */
    public void initCarLogo() {
        try {
            String logoId = FDUserPreference.Navi_CAR_LOGO.get();
            if (logoId.contains("logo")) {
                CarLogoBean carLogoBean = CarLogoUtils.getInstance().getCustomCarLogoById(logoId);
                if (carLogoBean != null) {
                    CarLogoUtils.getInstance().setNaviCarLogo(carLogoBean);
                }
            } else {
                int nIndex = Integer.valueOf(logoId);
                MyPositionOverlayManager.getInstance().changeCarLogo(CarLogoUtils.getInstance().pathArray[nIndex]); //显示小车的图标
            }
        } catch (Exception e) {
            // Bad preferences such as "15" throw an index error, so the value is reset to "0" and
            // the first built-in path is shown.
            FDUserPreference.Navi_CAR_LOGO.set("0");
            MyPositionOverlayManager.getInstance().changeCarLogo(CarLogoUtils.getInstance().pathArray[0]); //显示小车的图标
            String err = e.getMessage();
        }
    }

    /**
     * Strips the "logo" prefix and looks up the row by the remaining number, so "logo42" queries
     * id 42. Parse or query errors return null, and callers test for null.
     */
    public CarLogoBean getCustomCarLogoById(String logoId) {
        try {
            return CarLogoEyeProvideUtil.queryCarLogoByLogoId(Integer.valueOf(logoId.replace("logo", "")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the ten built-in entries with logo id 0, taking the name and the image from the same
     * index. These make up positions 0 to 9 of the combined selection list.
     */
    public ArrayList<CarLogoBean> getDefaultList() {
        ArrayList<CarLogoBean> defaultList = new ArrayList<CarLogoBean>();
        CarLogoBean carLogoBean = null;
        for (int i = 0; i < 10; i++) {
            carLogoBean = new CarLogoBean();
            carLogoBean.setLogoID(0);
            carLogoBean.setLogoName(nameArray[i]);
            carLogoBean.setResId(imgArray[i]);
            defaultList.add(carLogoBean);
        }
        return defaultList;
    }

    public ArrayList<CarLogoBean> getCustomList(boolean all) {
        return CarLogoEyeProvideUtil.queryCarLogo(all);
    }

    /**
     * A return value of 0 from the insert counts as success and passes the bean to onComplete. Any
     * other value reports onFail(null).
     */
    public void insertLocalDB(CarLogoBean carLogoBean, CommonPresenterListener commonPresenterListener) {
        int ret = CarLogoEyeProvideUtil.insertCarLogo(GlobalUtil.getContext(), carLogoBean);
        if (ret == 0) {
            commonPresenterListener.onComplete(carLogoBean);
        } else {
            commonPresenterListener.onFail(null);
        }
    }

    /**
     * Uses the same rule as insertLocalDB: only a return value of 0 counts as success.
     */
    public void updateLocalDB(CarLogoBean carLogoBean, CommonPresenterListener commonPresenterListener) {
        int ret = CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
        if (ret == 0) {
            commonPresenterListener.onComplete(carLogoBean);
        } else {
            commonPresenterListener.onFail(null);
        }
    }

    /**
     * Moves visitor-created icons to the current user. For each bean whose file exists in the
     * user_0 directory, the file is copied into getDirPath() and a row is inserted. Beans without
     * that file are skipped entirely.
     */
    public void mergeCarLogoAddList(ArrayList<CarLogoBean> insertList) {
        if (insertList == null) {
            return;
        }
        for (int i = 0; i < insertList.size(); i++) {
            CarLogoBean carLogoBean = insertList.get(i);
            if (carLogoBean != null) {
                File file = new File(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean
                        .getLocalFileName());
                if (file.exists()) {
                    FileUtils.copyFile(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" +
                            carLogoBean.getLocalFileName(), getDirPath() + "/" + carLogoBean.getLocalFileName(), CarLogoUtils
                            .getInstance().getDirPath());
                    CarLogoEyeProvideUtil.insertCarLogo(GlobalUtil.getContext(), carLogoBean);
                }
            }
        }
    }

    /**
     * Same copy step as mergeCarLogoAddList, but the existing row is updated instead of a new one
     * being inserted.
     */
    public void mergeCarLogoEditList(ArrayList<CarLogoBean> editList) {
        if (editList == null) {
            return;
        }
        for (int i = 0; i < editList.size(); i++) {
            CarLogoBean carLogoBean = editList.get(i);
            if (carLogoBean != null) {
                File file = new File(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean
                        .getLocalFileName());
                if (file.exists()) {
                    FileUtils.copyFile(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" +
                            carLogoBean.getLocalFileName(), getDirPath() + "/" + carLogoBean.getLocalFileName(), CarLogoUtils
                            .getInstance().getDirPath());
                    CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                }
            }
        }
    }

    /**
     * Reconciles the current user's rows with the directory in two passes. First, a row whose file
     * is missing is deleted if it has no server file name, or downloaded back under its local name
     * if it has one. Then every file in the directory that no row names is deleted.
     */
    public void checkPic() {
        ArrayList<CarLogoBean> carLogoList = setTableName();
        for (int i = 0; i < carLogoList.size(); i++) {
            CarLogoBean carLogoBean = carLogoList.get(i);
            if (carLogoBean != null) {
                File file = new File(CarLogoUtils.getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
                if (!file.exists()) {
                    if (StringUtil.isEmpty(carLogoBean.getServerFileName())) {
                        CarLogoEyeProvideUtil.deleteCarLogo(carLogoBean);
                    } else {
                        downloadFile(carLogoBean);
                    }
                }
            }
        }

        File file = new File(getDirPath());
        if (file.isDirectory() && file.exists()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                File f = fileList[i];
                if (f != null) {
                    boolean delete = true;
                    for (int j = 0; j < carLogoList.size(); j++) {
                        // Matching uses the plain file name against getLocalFileName. A download
                        // target from the first pass carries that same name, so it is kept.
                        if (carLogoList.get(j).getLocalFileName().equals(f.getName())) {
                            delete = false;
                        }
                    }

                    if (delete) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this returns the rows stored for the current user id.
     */
    public ArrayList<CarLogoBean> setTableName() {
        int userId = UserCommondata.getG_instance().getFdUserId();
        return CarLogoEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), userId);
    }

    /**
     * Matches visitor rows to user rows by local file name. Unmatched rows go to syncList, and
     * matched rows with a strictly newer update time go to editList. For example, local times 200
     * and 100 against a server time of 150 put only the first row into editList.
     */
    public static void syncCarLogoVisitor2User(ArrayList<CarLogoBean> localList, ArrayList<CarLogoBean> serverList,
                                        ArrayList<CarLogoBean> syncList,
                                        ArrayList<CarLogoBean> editList) {
        for (int i = 0; i < localList.size(); i++) {
            CarLogoBean localCarLogo = localList.get(i);
            if (localCarLogo != null) {
                boolean isInsert = true;
                for (int j = 0; j < serverList.size(); j++) {
                    CarLogoBean serverCarLogo = serverList.get(j);
                    if (serverCarLogo != null && localCarLogo.getLocalFileName()
                            .equals(serverCarLogo.getLocalFileName())) {
                        isInsert = false;
                        if (localCarLogo.getUpdateTime() > serverCarLogo.getUpdateTime()) {
                            editList.add(localCarLogo);
                        }
                        break;
                    }
                }
                if (isInsert) {
                    syncList.add(localCarLogo);
                }
            }
        }
    }

    /**
     * Compares local rows with the server list by id. The three-icon limit decides how many new
     * local rows can be uploaded: with two icons on the server, surplusCount is 1, so the first
     * new local row goes to addList and the next one goes to downloadList.
     */
    public void compareList(ArrayList<CarLogoBean> localList, ArrayList<CarLogoModel.CustomCarIconBean> serverList, ArrayList<CarLogoBean> addList,
                            ArrayList<CarLogoBean> editList,
                            ArrayList<CarLogoBean> delList, ArrayList<CarLogoBean> downloadList,
                            ArrayList<CarLogoModel.CustomCarIconBean> cancelList) {

        int surplusCount = 3 - serverList.size();

        for (int i = 0; i < localList.size(); i++) {
            CarLogoBean localCarLogo = localList.get(i);
            if (localCarLogo != null) {
                // Rows that already have a server id, or that carry local status 3, are matched by
                // id. Rows with id 0 and any other status count as new.
                if (localCarLogo.getLogoID() != 0 || localCarLogo
                        .getLocalStatus() == 3) {
                    boolean isInsert = true;
                    for (int j = 0; j < serverList.size(); j++) {
                        CarLogoModel.CustomCarIconBean serverCarLogo = serverList.get(j);
                        if (serverCarLogo != null && localCarLogo.getLogoID() == serverCarLogo
                                .getCarIconId()) {
                            isInsert = false;
                            // When the local row is newer, status 3 sends it to delList and any
                            // other status sends it to editList. The break sits inside this
                            // branch, so the loop continues when the local row is not newer.
                            if (localCarLogo.getUpdateTime() > serverCarLogo.getUpdateTime()) {
                                if (localCarLogo.getLocalStatus() == 3) {
                                    delList.add(localCarLogo);
                                } else {
                                    editList.add(localCarLogo);
                                }
                                break;
                            }
                        }
                    }
                    // A row with an id that the server no longer lists goes to downloadList. A row
                    // with status 3 and id 0 is not added to any list.
                    if (isInsert && localCarLogo.getLogoID() != 0) {
                        downloadList.add(localCarLogo);
                    }
                } else {
                    if (surplusCount > 0) {
                        addList.add(localCarLogo);
                        surplusCount--;
                    } else {
                        downloadList.add(localCarLogo);
                    }
                }
            }
        }
        // Second pass over the server list: server icons missing locally, and matched icons that
        // are newer on the server with a different URL, go to cancelList.
        for (int i = 0; i < serverList.size(); i++) {
            CarLogoModel.CustomCarIconBean serverCarLogo = serverList.get(i);
            if (serverCarLogo != null) {
                boolean isInsert = true;
                for (int j = 0; j < localList.size(); j++) {
                    CarLogoBean localCarLogo = localList.get(j);
                    if (localCarLogo != null && serverCarLogo.getCarIconId() == localCarLogo.getLogoID()) {
                        isInsert = false;
                        if (serverCarLogo.getUpdateTime() > localCarLogo.getUpdateTime() && !serverCarLogo.getCarIconURL
                                ().equals(localCarLogo.getServerFileName())) {
                            cancelList.add(serverCarLogo);
                        }
                        break;
                    }
                }
                if (isInsert) {
                    cancelList.add(serverCarLogo);
                }
            }
        }
    }

    /**
     * Saves the server image into the user directory under the bean's local file name, so checkPic
     * and setNaviCarLogo find it at the path they expect.
     */
    public void downloadFile(CarLogoBean carLogoBean) {
        String fileName = carLogoBean.getLocalFileName();
        File imageFile = new File(getDirPath() + "/" + fileName);
        GlideUtils.saveFile(GlobalUtil.getContext(), carLogoBean.getServerFileName(), imageFile);
    }

    /**
     * Reads the picked image, crops it into a circle with toRoundBitmap, and writes it as a PNG
     * named with the current millisecond time into getDirPath(). It returns null for a null Uri,
     * for a file that cannot be opened, or for any earlier exception.
     */
    public File saveRoundFile(Uri uri) {
        if (uri == null) {
            return null;
        }

        File file = null;
        try {
            Bitmap bitmap = FileUtils.getBitmap(GlobalUtil.getContext().getContentResolver(), uri);
            Bitmap bitmap2 = toRoundBitmap(bitmap);
            // 压缩图像
            {
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                String outDir =GlobalUtil.getContext().getCacheDir().getPath() + File.pathSeparator + "CompressHelper";
                //即输出路径。
                String outDir1 = getDirPath();
                // 压缩输出目录
                File outFile = null;
                // 输出图片格式
                Bitmap.CompressFormat outFormat = Bitmap.CompressFormat.PNG;
                // 质量
                int quality = 80;
                // 返回自定义文件名
                String outFileName = ""+System.currentTimeMillis();

                String outFileType = outFormat.name().toLowerCase();

                // 判断目录不存在则生成目录
                outFile = new File(outDir1);
                // Creates the user directory on first use, so the output stream can be opened.
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }

                // 判断文件名是否存在了
                String name = outFileName;
                if (TextUtils.isEmpty(outFileName)) {
                    name = outFile.getName();
                }
                name += "." + outFileType;
                // 输出文件
                String out = outFile.getAbsolutePath() + File.separator + name;

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(out);
                    if (bitmap2 != null) {
                        // PNG is lossless, so Android ignores the quality value of 80 for this
                        // format.
                        bitmap2.compress(outFormat, quality, fileOutputStream);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                file= new File(out);
                // The rounded bitmap is recycled only after the file has been written and closed.
                bitmap2.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Scales the picked image to fit within 100 by 100 and saves it as a PNG in the user
     * directory, with the current time as the file name prefix. Any exception returns null.
     */
    public File saveFile(Uri uri) {
        if (uri == null) {
            return null;
        }

        File file = null;
        try {
            Context context = GlobalUtil.getContext();

            CompressHelper compressHelper = new CompressHelper.Builder(context)
                    .setDestinationDirectoryPath(getDirPath())
                    .setFileNamePrefix(""+System.currentTimeMillis())
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setMaxWidth(100)
                    .setMaxHeight(100)
                    .build();
            file = compressHelper.compressToUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Crops the centre square of the bitmap and masks it to a circle. For a 300 by 200 image,
     * roundPx is 100 and clip is 50, so the source rectangle is (50, 0, 250, 200) and the output
     * is 200 by 200. The input bitmap is recycled, so the caller must not use it afterwards.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Integer division floors odd differences. A 301 by 200 image gives a clip of 50 and a
            // 201-pixel-wide source, which drawBitmap scales into the 200-pixel destination.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the canvas to fully transparent, so the area outside the circle stays transparent
        // in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // 圆角半径为边长一半，画出圆形
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap pixels only where the circle was drawn, which cuts the image to
        // the circle's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        bitmap.recycle();
        return output;

    }

}
