/*
 * Keeps the user's saved places, ordinary favorites plus one home and one company entry marked by
 * the reserved hashes 1 and 2, in step between the local FavoriteProviderUtil store and the server
 * history calls of JourneyPresenter. Adds, updates and deletes first write the record locally with
 * a new update time and a local status value. When UserCommondata reports a user and
 * NetStatusManager reports a connection, the change is then sent to the server. A delete's
 * completion callback does the final local removal, and the add and update failure handlers write
 * the local status back. The check methods compare a point against the stored home, company and
 * favorites by position and ask through a CustomDialog before replacing a duplicate. One shared
 * instance is reached through getInstance; it has no fields, so all state lives in the provider,
 * FavoritesController and UserCommondata.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteModel;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.listener.SyncDelegate;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteUtils {

    /**
     * Reserved hash values for the home and company entries. Ordinary favorites get their hash
     * from HttpUtils.getHash, and checkIfValid rejects a hash of 0.
     */
    public static final int HASH_HOME = 1;
    public static final int HASH_COMPANY = 2;

    /**
     * Returns the single instance that InstanceHolder creates; the JVM initializes the holder
     * class on first access, so creation is lazy and happens once.
     */
    public static FavoriteUtils getInstance() {
        return InstanceHolder.favoriteUtils;
    }

    /**
     * Forwards to FavoriteProviderUtil.initOftenAddresses with the GlobalUtil context; the
     * instance itself keeps no state to set up.
     */
    public void init() {
        FavoriteProviderUtil.initOftenAddresses(GlobalUtil.getContext());
    }

    /**
     * Looks the stored Poi up by id in FavoritesController and routes it by hash. Hash 1 goes to
     * delHomeCompanyToHttp with type 2, hash 2 with type 3, and anything else to delFavoriteToHttp
     * with type 4. For example, an id whose Poi has hash 1 is zeroed locally and, when online,
     * ends in deleteOftenAddress(2, poi) once the server update completes.
     */
    public void deleteFavorite(int id) {
        Poi poi = FavoritesController.InstanceHolder.favoritesController.getPoi(id);
        if (poi.getHash() == HASH_HOME) {
            delHomeCompanyToHttp(poi,2);
        } else if (poi.getHash() == HASH_COMPANY){
            delHomeCompanyToHttp(poi,3);
        } else delFavoriteToHttp(poi,4);
    }

    /**
     * Type 2 makes the completion handler call deleteOftenAddress(2, poi). The poi must carry hash
     * 1 or 2, or delHomeCompanyToHttp returns without doing anything.
     */
    public void deleteHome(Poi poi) {
        delHomeCompanyToHttp(poi,2);
    }

    /**
     * Same path as deleteHome but with type 3, so deleteOftenAddress(3, poi) runs on server
     * success.
     */
    public void deleteCompany(Poi poi) {
        delHomeCompanyToHttp(poi,3);
    }

    /**
     * Deletes one entry through the server's history list. The local row is rewritten with status
     * 3 and a new time, and when online the poi's hash is sent to deleteHistory. The row itself is
     * removed only in onComplete: types 2 and 3 call deleteOftenAddress, and type 4 deletes the
     * favorite row with category argument 1. Offline, only the status 3 rewrite happens.
     */
    private void delFavoriteToHttp(Poi poi, int type) {
        // checkIfValid rejects null and any poi whose lon, lat or hash is 0; such a call changes
        // nothing.
        if (!checkIfValid(poi)) {
            return;
        }
        poi.setUpdateTime(HttpUtils.getSystemTime());
        // True when there is no user or no connection; in that case only the provider is written
        // and no server call is made.
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        // Set before the branch, so the row written in both the offline and the online path
        // carries status 3.
        poi.setLocalStatus(3);
        if (isLocalSave) {
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
        } else {
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            try {
                // deleteHistory takes the hashes as decimal strings; history type 200 is the same
                // value every server call in this class uses for these records.
                int hash = poi.getHash();
            ArrayList<String> list = new ArrayList<>();
                list.add(hash + "");
            new JourneyPresenter().deleteHistory(200, list,0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object params) {
                    // Runs only after the server accepts the deletion. The type captured from the
                    // enclosing call picks which local removal happens, and each branch returns so
                    // that only one runs.
                    if (type ==2) {
                        FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);
                        return;
                    }
                    if (type ==3) {
                        FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
                        return;
                    }
//                    删除收藏
                    if (type ==4){
                        FavoriteProviderUtil.deleteDataByUniquenessAndCategory(NaviApplication.getContext(),
                                poi,1);
                    }
                    }

                @Override
                public void onFail(Object params) {

                }
            });
            }catch (Exception e){

            }
        }
    }

    /**
     * Clears a home or company entry by zeroing its coordinates instead of deleting the row. The
     * zeroed record is written locally and, when online, replaces the server copy through
     * updateHistory. Any poi whose hash is neither 1 nor 2 is ignored. Type 2 or 3 chooses which
     * often address onComplete removes.
     */
    private void delHomeCompanyToHttp(Poi poi, int type) {
        if (poi == null) return;
        if (poi.getHash() == HASH_HOME || poi.getHash() == HASH_COMPANY) {
            // With lon and lat at 0, checkIfValid would now reject this poi, and the zeroed values
            // are what the server receives.
            poi.setLon(0);
            poi.setLat(0);
        }else return;
        // The update time set here is reused below as the server record's datetime, so local and
        // remote carry the same value.
        poi.setUpdateTime(HttpUtils.getSystemTime());
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        poi.setLocalStatus(3);
        if (isLocalSave) {
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
        } else {
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            try {
                // Builds the server record: history type 200, the reserved hash, the new update
                // time as datetime, and the poi converted by FavoriteModel.poi2Favorite. The add
                // and update paths build it the same way.
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                dataBeanX.setData(FavoriteModel.poi2Favorite(poi));
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object params) {
                        // Reached only on server success; a poi with hash 1 passed in as type 2 is
                        // removed as the home often address here.
                        if (type ==2) {
                            FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);
                            return;
                        }
                        if (type ==3) {
                            FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
                        }
                    }

                    @Override
                    public void onFail(Object params) {

                    }
                });
            }catch (Exception e){

            }
        }

    }

    /**
     * Deletes a batch of favorites. Each non-null, available poi is first rewritten locally with
     * status 3 and a new time, and its hash is collected. Offline, the caller is notified and
     * nothing else happens. With clearAll, removeHistory empties the server list; otherwise
     * deleteHistory sends the collected hashes. The caller's listener receives onComplete on
     * success and on failure, and this method never calls its onFail.
     */
    public void delFavoriteToHttp(final List<Poi> poiList, boolean clearAll, final CommonPresenterListener commonPresenterListener) {
        ArrayList<String> list = new ArrayList<>();
        // Computed once before the loop, so the whole batch takes one branch even if the
        // connection changes mid-loop.
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        for (int i = 0; i < poiList.size(); i++) {
            // Null or unavailable entries are neither marked nor sent; the completion loop below
            // applies the same test, so they are skipped there too.
            if (poiList.get(i) == null || !poiList.get(i).isAvailable()) {
                continue;
            }
            Poi poi = poiList.get(i);
            poi.setLocalStatus(3);
            poi.setUpdateTime(HttpUtils.getSystemTime());
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            // The hash goes in as a string, matching the list form deleteHistory takes.
            list.add(poi.getHash() + "");
        }
        if (isLocalSave) {
            // The listener call is queued on the GlobalUtil handler instead of being made inline,
            // so it runs after the handler picks it up and not inside this method's stack.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    if (commonPresenterListener != null) {
                        commonPresenterListener.onComplete(null);
                    }
                }
            });
        } else {
            if (clearAll) {
                // clearAll ignores the collected hashes for the server call. removeHistory for
                // type 200 drops everything, and only on success are all local favorites deleted
                // and the hasHome and hasCompany flags reset. On failure the rows keep status 3
                // and the listener still gets onComplete.
                new JourneyPresenter().removeHistory(200, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object params) {
                        FavoriteProviderUtil.deleteAllFavorite(NaviApplication.getContext());
                        UserCommondata.getG_instance().setHasHome(false);
                        UserCommondata.getG_instance().setHasCompany(false);

                        if (commonPresenterListener != null) {
                            commonPresenterListener.onComplete(null);
                        }
                    }

                    @Override
                    public void onFail(Object params) {

                        if (commonPresenterListener != null) {
                            commonPresenterListener.onComplete(null);
                        }
                    }
                });
            } else {
                new JourneyPresenter().deleteHistory(200, list,0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object params) {
                    // Walks the original list again after the server accepts the deletion, so
                    // local rows are removed only for entries the server was told about.
                    for (int i = 0; i < poiList.size(); i++) {
                        if (poiList.get(i) == null || !poiList.get(i).isAvailable()) {
                            continue;
                        }
                        Poi poi = poiList.get(i);
                        // Trench 1 maps to deleteOftenAddress(2), trench 2 to
                        // deleteOftenAddress(3), and trench 0 to deleting the favorite row with
                        // category argument 1; any other trench value is left untouched. For
                        // example, a poi with trench 2 is removed as the company entry.
                        if (poi.getOftenAddressTrench()==1){
                            FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2,poi);
                        }else if (poi.getOftenAddressTrench()==2){
                            FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3,poi);
                        }else if (poi.getOftenAddressTrench()==0){
                            FavoriteProviderUtil.deleteDataByUniquenessAndCategory(NaviApplication.getContext(),
                                    poi, 1);
                        }
                    }
                    if (commonPresenterListener != null) {
                        commonPresenterListener.onComplete(null);
                    }
                }

                @Override
                public void onFail(Object params) {

                    if (commonPresenterListener != null) {
                        commonPresenterListener.onComplete(null);
                    }
                }
            });
            }
        }
    }

    /**
     * 向服务器添加or修改收藏点
     *
     * @param poi 收藏点POI
     */
    public void addFavoriteToHttp(Poi poi) {
        // Rejects invalid points and the reserved home and company hashes with the same invalid
        // toast; those two entries are written by updateHomeCompanyToHttp instead.
        if (!checkIfValid(poi) ||
                poi.getHash() == FavoriteUtils.HASH_HOME ||
                poi.getHash() == FavoriteUtils.HASH_COMPANY) {
            ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
            return;
        }
        // Offline, the poi gets status 1 and HttpUtils.setAllIsNeedShowMergeDialog is called.
        // Online, the status is left as the poi already had it.
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        if (isLocalSave) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            poi.setLocalStatus(1);
        }
        // The time is set before the local insert so that the row and the server datetime match.
        poi.setUpdateTime(HttpUtils.getSystemTime());
        FavoriteProviderUtil.addFavorite(NaviApplication.getContext(), poi);

        // Nothing more happens offline; the row stays in the store with status 1.
        if (isLocalSave) {
        } else {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                dataBeanX.setData(FavoriteModel.poi2Favorite(poi));
                // addHistory sends the new favorite. Both onFail and a thrown exception write
                // status 1 back, which matches the offline result.
                new JourneyPresenter().addHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object params) {
//服务端创建成功
                    }

                    @Override
                    public void onFail(Object params) {
                        poi.setLocalStatus(1);
                        FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
                    }
                });
            }catch (Exception e){
                poi.setLocalStatus(1);
                FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            }

        }
    }

    /**
     * 向服务器修改收藏点
     *
     * @param poi 收藏点POI
     */
    public int updateFavoriteToHttp(Poi poi) {
        // Same flow as addFavoriteToHttp but with status 2 and updateHistory. Returns -1 when the
        // poi is rejected; otherwise returns the provider's result for the local update.
        if (!checkIfValid(poi) || poi.getHash() == FavoriteUtils.HASH_HOME ||
                poi.getHash() == FavoriteUtils.HASH_COMPANY) {
            ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
            return -1;
        }
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        if (isLocalSave) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            poi.setLocalStatus(2);
        }

        poi.setUpdateTime(HttpUtils.getSystemTime());

        // updateId comes from the local write made before the server call, so it does not reflect
        // the server outcome, which arrives later through the callbacks.
        int updateId = FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);

        if (isLocalSave) {
        } else {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                dataBeanX.setData(FavoriteModel.poi2Favorite(poi));
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object params) {
                    }

                    @Override
                    public void onFail(Object params) {
                        // A failed server update leaves the row with status 2, the same value the
                        // offline branch writes.
                        poi.setLocalStatus(2);
                        FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
                    }
                });
            }catch (Exception e){
                poi.setLocalStatus(2);
                FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            }
        }
        return updateId;
    }


    /**
     * A poi counts as valid when it is non-null and its lon, lat and hash are all nonzero. For
     * example, a poi with lat 0 and lon 116.4 returns false. The coordinate tests are exact
     * comparisons with 0.
     */
    private boolean checkIfValid(Poi poi) {
        if (poi == null) {
            return false;
        }
        if (poi.getLon() == 0 || poi.getLat() == 0 || poi.getHash() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Saves a point as home (type 2) or company (type 3). The hash is forced to 1 or 2, missing
     * navigation coordinates are filled from the display ones, and the entry is written with
     * setupOftenAddress on trench 1 or 2. When online, updateHistory is used if UserCommondata
     * already records that entry, and addHistory otherwise.
     */
    public void updateHomeCompanyToHttp(Poi poi, int type) {
        // An invalid poi gets the invalid toast and returns before any local or server write.
        if (!checkIfValid(poi)) {
            ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
            return;
        }
        boolean isLocalSave = !UserCommondata.getG_instance().isG_user()
                || !NetStatusManager.getInstance().isConnected();
        if (isLocalSave) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            poi.setLocalStatus(2);
        }
        poi.setUpdateTime(HttpUtils.getSystemTime());
        // A null, empty or "0" navigation latitude is replaced by lat. For example, naviLatSource
        // "0" with lat 39.9 gives naviLat 39.9; the longitude check below works the same way.
        if (poi.getNaviLatSource() == null || poi.getNaviLatSource().isEmpty() || poi.getNaviLatSource().equals("0")) {
            poi.setNaviLat(poi.getLat());
        }
        if (poi.getNaviLonSource() == null || poi.getNaviLonSource().isEmpty() || poi.getNaviLonSource().equals("0")) {
            poi.setNaviLon(poi.getLon());
        }
        // Read from UserCommondata before the local write; it chooses between updateHistory and
        // addHistory for the server copy.
        boolean hadHomeCompany = false;
        if (type == 2) {
            // Overwrites any generated hash, so a poi arriving from addHomeCheck with a new hash
            // is stored under 1.
            poi.setHash(FavoriteUtils.HASH_HOME);
            hadHomeCompany = UserCommondata.getG_instance().isHasHome();
            FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi,1);
        } else if (type ==3){
            poi.setHash(FavoriteUtils.HASH_COMPANY);
            hadHomeCompany = UserCommondata.getG_instance().isHasCompany();
            FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi,2);
        }


        if (isLocalSave) {

        } else {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                dataBeanX.setData(FavoriteModel.poi2Favorite(poi));
                // Both server branches handle onFail the same way, and so does the catch below:
                // status 2 is written back to the local row.
                if(hadHomeCompany) {
                    new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object params) {
                        }

                        @Override
                        public void onFail(Object params) {
                            poi.setLocalStatus(2);
                            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
                        }
                    });
                }else {
                    new JourneyPresenter().addHistory(dataBeanX, 0, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object params) {
//服务端创建成功
                        }

                        @Override
                        public void onFail(Object params) {
                            poi.setLocalStatus(2);
                            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
                        }
                    });
                }
            }catch (Exception e){
                poi.setLocalStatus(2);
                FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
            }
        }

    }

    /**
     * Saves a point as home after a duplicate check. If the point matches a stored favorite, the
     * user is asked, and confirming deletes that favorite and saves the point as home. If it
     * matches the company by position, confirming clears the company first. With neither match, it
     * saves directly and calls onComplete. Dialog paths report onConfirmClick or onCancelClick
     * instead of onComplete.
     */
    public void addHomeCheck(final Poi poi, final FavoriteListener favoriteListener) {
        if (poi == null) {
            return;
        }
        poi.setFdType(1);
        // The generated hash is used only for the isFavoritePoi lookup; updateHomeCompanyToHttp
        // later replaces it with HASH_HOME.
        poi.setHash(HttpUtils.getHash());
        poi.setCustomName("");
        final Poi oldPoi = isFavoritePoi(poi);
        if (oldPoi != null) {
            // The dialog is built on the activity from GlobalUtil.getMainActivity, and nothing is
            // saved until the user confirms.
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                // The old favorite is deleted first, then the point is saved as home, and only
                // then is the dialog dismissed and the listener told.
                public void onClick(DialogInterface dialog, int which) {
                    delFavoriteToHttp(oldPoi,4);
                    updateHomeCompanyToHttp(poi, 2);
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
                    customDialog.dismiss();
                    if (favoriteListener != null) {
                        favoriteListener.onConfirmClick();
                    }
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                    if (favoriteListener != null) {
                        favoriteListener.onCancelClick();
                    }
                }
            });
            customDialog.show();
        }else {
            // Reached only when no favorite matches. A company entry at the same position must
            // also be available to trigger the dialog.
            final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                    2, true);
            if (companyPoi != null && companyPoi.isAvailable() && companyPoi.isLatLonEquals(poi)) {
                final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        delHomeCompanyToHttp(companyPoi, 3);
                        updateHomeCompanyToHttp(poi, 2);
                        ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
                        customDialog.dismiss();
                        if (favoriteListener != null) {
                            favoriteListener.onConfirmClick();
                        }
                    }
                });
                customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                        if (favoriteListener != null) {
                            favoriteListener.onCancelClick();
                        }
                    }
                });
                customDialog.show();
            } else {
                // No conflict: the point is saved as home at once and onComplete is the listener
                // call on this path.
                updateHomeCompanyToHttp(poi, 2);
                if (favoriteListener != null) {
                    favoriteListener.onComplete();
                }
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
            }
        }

    }

    /**
     * Mirrors addHomeCheck with the home and company roles swapped. The hash is set straight to
     * HASH_COMPANY and fdType is left as the poi had it. A matching favorite is deleted on
     * confirm, and a home at the same position is cleared on confirm before the point is saved as
     * company.
     */
    public void addCompanyCheck(final Poi poi, final FavoriteListener favoriteListener) {
        if (poi == null) {
            return;
        }
        poi.setHash(HASH_COMPANY);
        poi.setCustomName("");
        final Poi oldPoi = isFavoritePoi(poi);
        if (oldPoi != null) {
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // The favorite is deleted before the new company entry is written, so both are
                    // not stored for the same place.
                    delFavoriteToHttp(oldPoi,4);
                    updateHomeCompanyToHttp(poi, 3);
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
                    customDialog.dismiss();
                    if (favoriteListener != null) {
                        favoriteListener.onConfirmClick();
                    }
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                    if (favoriteListener != null) {
                        favoriteListener.onCancelClick();
                    }
                }
            });
            customDialog.show();
        }else {
            final Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                    1, true);
            if (homePoi != null && homePoi.isAvailable() && homePoi.isLatLonEquals(poi)) {
                final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the home with type 2, then saves the company; in this branch the
                        // listener is told before the dialog is dismissed.
                        delHomeCompanyToHttp(homePoi, 2);
                        updateHomeCompanyToHttp(poi, 3);
                        ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
                        if (favoriteListener != null) {
                            favoriteListener.onConfirmClick();
                        }
                        customDialog.dismiss();
                    }
                });
                customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                        if (favoriteListener != null) {
                            favoriteListener.onCancelClick();
                        }
                    }
                });
                customDialog.show();
            } else {
                updateHomeCompanyToHttp(poi, 3);
                if (favoriteListener != null) {
                    favoriteListener.onComplete();
                }
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
            }
        }
    }

    /** 足记保存 判断是否已经添加过的对话框 */
    public void addFavoriteCheck(Context context, final Poi poi, final FavoriteListener favoriteListener) {
        // The full check comes before the null check, so a null poi with a full list still shows
        // the full toast.
        if (favoriteIsFull()) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
            return;
        }
        if (poi == null) {
            return;
        }
        // fdType 0 here, where addHomeCheck sets 1; the generated hash is what a direct add stores
        // the favorite under.
        poi.setFdType(0);
        poi.setHash(HttpUtils.getHash());
        poi.setCustomName("");
        final Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(context,
                1, true);
        if (homePoi != null && homePoi.isAvailable() && homePoi.isLatLonEquals(poi)) {
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // The home entry is zeroed with type 2 before the point is added as a plain
                    // favorite.
                    delHomeCompanyToHttp(homePoi, 2);
                    addFavoriteToHttp(poi);

                    if (favoriteListener != null) {
                        favoriteListener.onConfirmClick();
                    }
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                    if (favoriteListener != null) {
                        favoriteListener.onCancelClick();
                    }
                }
            });
            customDialog.show();
        }
        else {
            final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                    2, true);

            if (companyPoi != null && companyPoi.isAvailable() && companyPoi.isLatLonEquals(poi)) {
                final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Same as the home case but clears the company entry with type 3.
                        delHomeCompanyToHttp(companyPoi, 3);
                        addFavoriteToHttp(poi);
                        customDialog.dismiss();
                        if (favoriteListener != null) {
                            favoriteListener.onConfirmClick();
                        }
                    }
                });
                customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                        if (favoriteListener != null) {
                            favoriteListener.onCancelClick();
                        }
                    }
                });
                customDialog.show();
            } else {
                // Checked only after home and company, so a point matching both home and a
                // favorite shows the home dialog.
                final Poi oldPoi = isFavoritePoi(poi);
                if (oldPoi != null) {
                    final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                    customDialog.setTitle("");
                    customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
                    customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                    customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Copying the old hash makes updateFavoriteByHash target the stored
                            // row. For example, with stored hash 1234 and generated hash 5678, the
                            // update rewrites row 1234 and no second row is added.
                            poi.setHash(oldPoi.getHash());
                            updateFavoriteToHttp(poi);
                            customDialog.dismiss();
                            if (favoriteListener != null) {
                                favoriteListener.onConfirmClick();
                            }
                        }
                    });
                    customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                            if (favoriteListener != null) {
                                favoriteListener.onCancelClick();
                            }
                        }
                    });
                    customDialog.show();
                } else {
                    // No duplicate anywhere; the add and the onComplete callback happen without a
                    // dialog.
                    addFavoriteToHttp(poi);
                    if (favoriteListener != null) {
                        favoriteListener.onComplete();
                    }
                }
            }

        }
    }

    /**
     * onComplete follows a save made without a dialog, onConfirmClick follows a confirmed
     * replacement, and onCancelClick follows a declined dialog.
     */
    public interface FavoriteListener {

        public void onComplete();

        public void onConfirmClick();

        public void onCancelClick();
    }
    /**
     * 提示添加列表已满
     *
     * @return 返回是否为收藏列表已满。
     */
    public boolean favoriteIsFull() {
        // addFavoriteCheck, addOrDelFavorite and addOrToastFavorite call this before adding; the
        // update paths do not.
        return FavoriteProviderUtil.favoriteIsFull(GlobalUtil.getContext());
    }

    /**
     * Returns false for null, otherwise true if the point matches a stored favorite, the home or
     * the company. All three lookups run even when the first one already matches.
     */
    public boolean isFavoriteOrHomeCompany(Poi poi){
        boolean bFavorite = false;
        boolean bHome = false;
        boolean bCompany = false;

        if(poi == null){
            return false;
        }

        bFavorite = isFavorite(poi);
        bHome = isHome(poi);
        bCompany = isCompany(poi);

        if(bFavorite || bHome || bCompany){
            return true;
        }

        return false;
    }
    /**
     * Reads the trench 1 entry with flag true and returns it when the coordinates match the poi;
     * otherwise, or when nothing is stored, it returns null.
     */
    private Poi isHomePoi(Poi poi) {
        final Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                1, true);
        if (homePoi == null ? false : poi.isLatLonEquals(homePoi)) {
            return homePoi;
        } else
            return null;
    }
    /**
     * Boolean form of isHomePoi with the same query and the same comparison.
     */
    private boolean isHome(Poi poi) {
        final Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                1, true);
        return homePoi == null ? false : poi.isLatLonEquals(homePoi);
    }
    /**
     * Same as isHomePoi for the trench 2 entry.
     */
    private Poi isCompanyPoi(Poi poi) {
        final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                2, true);
        if (companyPoi == null ? false : poi.isLatLonEquals(companyPoi)) {
            return companyPoi;
        } else {
            return null;
        }
    }

    /**
     * Boolean form of isCompanyPoi.
     */
    private boolean isCompany(Poi poi) {
        final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),
                2, true);
        return companyPoi == null ? false : poi.isLatLonEquals(companyPoi);
    }
    /**
     * Delegates to the provider; callers treat a non-null result as the stored duplicate to
     * replace or update.
     */
    private Poi isFavoritePoi(Poi poi) {
        return FavoriteProviderUtil.isFavoritePoi(GlobalUtil.getContext(), poi);
    }
    /**
     * Boolean lookup used by the add-or-toast and the combined checks.
     */
    private boolean isFavorite(Poi poi) {
        return FavoriteProviderUtil.isFavorite(GlobalUtil.getContext(), poi);
    }

    /**
     * 地图界面添加 删
     * @param poi
     */
    public void addOrDelFavorite(Poi poi) {
        if (poi == null) {
            return;
        }
        // A new hash is assigned before the lookups; on the add path, the new favorite is stored
        // under this hash.
        poi.setHash(HttpUtils.getHash());
        poi.setCustomName("");
        //因为从地图上添加的参数要求完整，所以这里判断如果‘寻路终点’这两个参数没有值，放实际经纬度进去
        if (poi.getNaviLatSource() == null || poi.getNaviLatSource().isEmpty() || poi.getNaviLatSource().equals("0")) {
            poi.setNaviLat(poi.getLat());
        }
        if (poi.getNaviLonSource() == null || poi.getNaviLonSource().isEmpty() || poi.getNaviLonSource().equals("0")) {
            poi.setNaviLon(poi.getLon());
        }

        // All three lookups run up front, but only the first non-null one in the chain below is
        // acted on.
        final Poi oldPoi = isFavoritePoi(poi);
        final Poi homePoi = isHomePoi(poi);
        final Poi oldCompanyPoi = isCompanyPoi(poi);
        if (oldPoi != null) {
            // The toast is shown before the delete call and does not wait for any server result.
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
            delFavoriteToHttp(oldPoi,4);
        } else if (homePoi != null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
            delHomeCompanyToHttp(homePoi, 2);
        } else if (oldCompanyPoi != null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
            delHomeCompanyToHttp(oldCompanyPoi, 3);
        } else {
            // The full check applies only on the add path; removing an entry never needs it.
            if (FavoriteUtils.getInstance().favoriteIsFull()) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
                return;
            }
            addFavoriteToHttp(poi);
        }

    }

    /**
     * Add only: a point already stored as a favorite, home or company gets the already-saved toast
     * and nothing is removed.
     */
    public void addOrToastFavorite(Poi poi){
        if (poi == null) {
            return;
        }
        poi.setHash(HttpUtils.getHash());
        poi.setCustomName("");
        // The hash set above is the one a new favorite is stored under if these checks pass.
        if (isFavorite(poi) || isHome(poi) || isCompany(poi)) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_is_fav);
        } else {
            if (favoriteIsFull()) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
                return;
            }
            addFavoriteToHttp(poi);
        }
    }

    /**
     * Passes the current fdUserId to FavoriteProviderUtil.querySetTableName with argument 1, then
     * calls SyncDelegate.onFavComplete once that provider call has returned.
     */
    public void setTableName(){
        int userId = UserCommondata.getG_instance().getFdUserId();
        FavoriteProviderUtil.querySetTableName(NaviApplication.getContext(), userId,1);
        SyncDelegate.getInstance().onFavComplete();
    }

    /**
     * Refreshes the controller with updateFavoritesData(false) before returning its list, so the
     * result comes from the data just reloaded.
     */
    public List<Poi> getFavorite() {
        FavoritesController.InstanceHolder.favoritesController.updateFavoritesData(false);
        return FavoritesController.InstanceHolder.favoritesController.getFavoritesPoi();
    }

    /**
     * The same trench 1 query that the home duplicate checks use.
     */
    public Poi getHome() {
        return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
    }

    /**
     * The same trench 2 query that the company duplicate checks use.
     */
    public Poi getCompany() {
        return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
    }

    /**
     * Holder class for the lazy single instance; the field is public, so callers can also reach it
     * without getInstance.
     */
    public static final class InstanceHolder {

        public static final FavoriteUtils favoriteUtils = new FavoriteUtils();
    }

    /**
     * Applies one server record to the local store. Records with hash 1 or 2 are written as home
     * or company through setupOftenAddress, but only when available. Any other hash is looked up
     * locally: with no row it is added without a toast, otherwise the row with that hash is
     * updated. For example, server hash 5678 with no local row is inserted.
     */
    public void insertOrUpdateServerData(FavoriteModel favorite) {
        if (favorite == null) return;
        Poi poi = FavoriteModel.favorite2Poi(favorite);
        if (poi.getHash() == HASH_HOME) {
            // An unavailable home record is ignored, so the local home entry keeps its current
            // value.
            if (!poi.isAvailable()) {
                return;
            }
            FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(),poi,1);
        } else if (poi.getHash() == HASH_COMPANY) {
            if (!poi.isAvailable()) {
                return;
            }
            FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(),poi,2);
        }else {
            ArrayList<Poi> list = FavoriteProviderUtil.queryHash(NaviApplication.getContext(), poi.getHash());

            // Both a null and an empty result count as no local row, which leads to an insert
            // instead of an update.
            if (list == null || list.size() == 0) {
                FavoriteProviderUtil.addFavoriteNoToast(NaviApplication.getContext(), poi);

            } else {
                FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(),poi);
            }
        }
    }


}
