/*
 * Reconciles six kinds of per-user records held on the device with the server's copies when excute
 * runs: favorite Poi entries, SearchHistoryBean suggestions, RouteHistoryModel tracks,
 * DBUserCameraData camera points, Information vehicles and CarLogoBean icons. Every kind except
 * car logos follows the same path: historyAnchor returns a '#'-separated anchor string for one
 * category code, FDLogic turns it into AnchorPoint entries, and an HttpUtils comparison sorts
 * local and server records into upload, operation-upload, server-delete, local-delete and download
 * lists. Car logos skip the anchor step and compare the server's custom icon list directly through
 * CarLogoUtils. Server-side changes become tasks on the shared SyncTaskManager, while local
 * deletions and downloaded records are written at once, mostly on the shared cached thread pool,
 * with completion signals posted to the GlobalUtil handler. isMerge is read once inside excute,
 * while isSecret is read only later, inside the favorite callback.
 */
package com.ellaza.android.task;

import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.CarLogoDownloadTask;
import com.fenmerex.navi.util.favoritesuggestiontask.CarLogoTask;
import com.fenmerex.navi.util.favoritesuggestiontask.CarTask;
import com.fenmerex.navi.util.favoritesuggestiontask.ElectronEyeTask;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteModel;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteTask;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryTask;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionModel;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionTask;
import com.fenmerex.navi.util.favoritesuggestiontask.SyncTaskManager;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.AnchorPoint;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.RouteHistoryManager;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.listener.SyncDelegate;
import com.ellaza.android.tripplan.TripPlanManage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <登录账号 用此类做同步数据工作>
 *
 */
public class UserFavoriteSyncTask extends BaseTask {

    /**
     * When true, excute asks FDLogic to merge local data natively after starting every sync step.
     * It is read once per excute call, so changing it afterwards has no effect on that run.
     */
    public boolean isMerge = false;

    /**
     * Fluent setter that returns this so it can be chained before excute. The flag it sets is read
     * only inside the favorite callback, after home and company have been checked.
     */
    public UserFavoriteSyncTask setSecret(boolean secret) {
        isSecret = secret;
        return this;
    }

    /**
     * Reports the flag stored by setSecret. The field is also public, so direct field access and
     * these accessors read and write the same value.
     */
    public boolean isSecret() {
        return isSecret;
    }

    /**
     * When true, favorite sync stops right after initHomeAndCompany: home and company placeholders
     * are still queued, but no local favorites are compared, uploaded, deleted or downloaded.
     * Suggestions, route history, cameras, cars and car logos never read it.
     */
    public boolean isSecret = false;

    /**
     * 检索收藏
     */
    private void syncFavorite() {
        // Requests the favorite anchor string with category code 200, and downloadFavoriteList
        // later passes the same code to getHistoryByIds, so the two values must stay equal. onFail
        // does nothing, so a failed request also skips the home/company handling and any
        // onFavComplete signal.
        new JourneyPresenter().historyAnchor(200, 0, new CommonPresenterListener() {

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onComplete(final Object data) {
                // Parsing, database reads and the comparison are handed to the shared cached
                // thread pool rather than done inside the listener, so the thread that delivers
                // the response is not held up by them.
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A response that is not an FDStringModel, or one whose data is null,
                            // ends the run quietly: no tasks are queued and initHomeAndCompany is
                            // not called.
                            if (data != null && data instanceof FDStringModel) {
                                if (((FDStringModel) data).getData() != null) {
                                    // The payload is read as version#timestamp#anchors. For
                                    // example "2#15#xyz" gives version 2, timestamp 15 and anchor
                                    // text "xyz" for getVectorAnchor. A payload that splits into
                                    // two or four parts keeps the empty list, so the comparison
                                    // below receives no server anchors.
                                    String[] arr = ((FDStringModel) data).getData().split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    if (arr.length == 3) {
                                        // Integer.valueOf and Long.valueOf throw
                                        // NumberFormatException on non-numeric parts. The outer
                                        // catch then abandons the whole favorite run, including
                                        // home and company handling.
                                        int version = Integer.valueOf(arr[0]);
                                        long timestamp = Long.valueOf(arr[1]);
                                        String anchorStr = arr[2];
                                        list = FDLogic.getInstance().getVectorAnchor(version, timestamp, anchorStr);
                                    }

                                    // Runs before the secret check, so the home and company flags
                                    // and placeholder tasks are settled even when the rest of the
                                    // favorite sync is skipped.
                                    initHomeAndCompany(list);
                                    if (isSecret) {
                                        return;
                                    }
                                    // Loads the current user's local favorites by the id held in
                                    // UserCommondata. The -1 and true arguments are passed
                                    // unchanged to FavoriteProviderUtil.
                                    final ArrayList<Poi> localList = FavoriteProviderUtil.queryOtherTable(GlobalUtil.getContext(),
                                            UserCommondata.getG_instance().getFdUserId(), -1, true);
                                    final ArrayList<Poi> uploadPoiList = new ArrayList<>();
                                    final ArrayList<Poi> uploadOperatePoiList = new ArrayList<>();
                                    final ArrayList<Poi> deleteRservePoiList = new ArrayList<>();
                                    final ArrayList<Poi> deleteLocalPoiList = new ArrayList<>();
                                    final ArrayList<AnchorPoint> downloadList = new ArrayList<>();
                                    // Fills the five empty lists in place from the local rows and
                                    // server anchors. Nothing is returned, so the loops below act
                                    // only on what this call added to each list.
                                    HttpUtils.syncFavoriteUser2Server(localList, list, uploadPoiList, uploadOperatePoiList
                                            , deleteRservePoiList, deleteLocalPoiList, downloadList);

                                    // getInstance hands out the shared SyncTaskManager, so tasks
                                    // queued here join those queued by the other sync steps and by
                                    // initHomeAndCompany in one manager.
                                    SyncTaskManager task = SyncTaskManager.getInstance();
                                    // Each item to send to the server is wrapped in its own
                                    // FavoriteTask and queued. Null entries are skipped without
                                    // stopping the loop.
                                    for (int i = 0; i < uploadPoiList.size(); i++) {
                                        Poi p = uploadPoiList.get(i);
                                        if (p != null) {
                                            FavoriteTask task2 = new FavoriteTask();
                                            task2.setPoi(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    // Uses the same FavoriteTask as plain uploads, and the task
                                    // receives nothing but the Poi. Whatever separates an
                                    // operation upload from a new upload therefore has to travel
                                    // inside the Poi.
                                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                                        Poi p = uploadOperatePoiList.get(i);
                                        if (p != null) {
                                            FavoriteTask task2 = new FavoriteTask();
                                            task2.setPoi(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    // Server-side deletions are also plain FavoriteTask entries
                                    // that carry only the Poi, so the delete intent must likewise
                                    // be carried by the record given to setPoi.
                                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                                        Poi p = deleteRservePoiList.get(i);
                                        if (p != null) {
                                            FavoriteTask task2 = new FavoriteTask();
                                            task2.setPoi(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    // Local deletions are applied right away on this pool thread
                                    // through FavoriteProviderUtil instead of being queued as
                                    // tasks.
                                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                                        Poi p = deleteLocalPoiList.get(i);
                                        if (p != null) {
                                            FavoriteProviderUtil.deleteDataByUniquenessAndCategory(
                                                    GlobalUtil.getContext(), p, 1);
                                        }
                                    }
                                    // Started last, after the local deletions, so server copies
                                    // are written only once the removed rows are gone. With an
                                    // empty list it returns without making any request.
                                    downloadFavoriteList(downloadList);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载服务器的传入的收藏列表
     */
    private void downloadFavoriteList(ArrayList<AnchorPoint> downloadList) {
        // Builds a comma-separated id string from the anchor hashes. Unlike the suggestion, camera
        // and route paths, only null points are skipped here, so a hash of 0 is sent: hashes 5, 0,
        // 9 give "5,0,9".
        String hashids = "";
        try {
            for (int i = 0; i < downloadList.size(); i++) {
                AnchorPoint point = downloadList.get(i);
                if (point != null) {
                    // The empty-string test decides whether a comma is needed. Because the string
                    // starts empty, the first hash is written without a leading comma.
                    if (hashids.equals("")) {
                        hashids = "" + point.hash;
                    } else {
                        hashids += "," + point.hash;
                    }
                }
            }
            // No ids means no request, and in that case SyncDelegate.onFavComplete is not posted
            // for this run.
            if (hashids.equals("")) {
                return;
            }
            JourneyPresenter presenter = new JourneyPresenter();
            // Fetches full records for the listed ids under category code 200, matching the anchor
            // request in syncFavorite. onFail is empty, so a failed request leaves the local table
            // as the comparison left it.
            presenter.getHistoryByIds(200, hashids, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(final Object data) {
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // An unexpected response type, a null list or an empty list
                                // returns early, again without posting onFavComplete.
                                if (data != null && data instanceof JourneyHistoryListModel) {
                                    List<JourneyHistoryListModel.DataBean> historyList = ((JourneyHistoryListModel) data).getHistoryList();
                                    if (historyList == null || historyList.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < historyList.size(); i++) {
                                        JourneyHistoryListModel.DataBean s = historyList.get(i);
                                        if (s != null && s.getData() != null) {
                                            // Each entry's data arrives as an untyped Gson map. It
                                            // is written back to JSON and parsed into
                                            // FavoriteModel so the map's keys fill the model's
                                            // typed fields. Any exception here is caught outside
                                            // the loop and stops the remaining entries.
                                            LinkedTreeMap m = (LinkedTreeMap) s.getData();
                                            // A new Gson is built for every entry.
                                            // enableComplexMapKeySerialization changes only how
                                            // maps with non-string keys are written out.
                                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                            FavoriteModel favoriteModel = gson.fromJson(gson.toJson(m), FavoriteModel.class);
                                            // Local status 0 is stamped on every downloaded
                                            // favorite before storage. The suggestion, car, camera
                                            // and route downloads set the same value, while the
                                            // home and company placeholders get 1.
                                            favoriteModel.setLocalStatus(0);
                                            FavoriteUtils.getInstance().insertOrUpdateServerData(favoriteModel);
                                        }
                                    }
                                    // Posted to the GlobalUtil handler only after every entry in
                                    // the list has been stored, so whatever reacts to
                                    // onFavComplete sees the full set of downloaded favorites.
                                    GlobalUtil.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SyncDelegate.getInstance().onFavComplete();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 根据服务器锚点标记是否已有家与公司，缺少的添加同步任务
     */
    private void initHomeAndCompany(ArrayList<AnchorPoint> p) {
        try {
            // Marks the account as synced before the scan, and the mark stays set even if the scan
            // below throws.
            UserCommondata.getG_instance().setSynced(true);
            // Only the anchor values 1 and 2 are checked. The flags are only ever switched to true
            // here, so a flag that is already true stays true and no placeholder is queued for it.
            // A null element throws, and the catch drops the remaining checks and both placeholder
            // steps.
            for (int i = 0; i < p.size(); i++) {
                AnchorPoint point = p.get(i);
                if (point.hash == 1) {// 家
                    UserCommondata.getG_instance().setHasHome(true);
                }
                if (point.hash == 2) {// 公司
                    UserCommondata.getG_instance().setHasCompany(true);
                }
            }
            // A missing home anchor queues a Poi carrying only hash 1, the current time from
            // HttpUtils.getSystemTime and local status 1, so the server is sent an entry for that
            // slot.
            if (!UserCommondata.getG_instance().isHasHome()) {
                // 添加家的同步任务
                Poi home = new Poi();
                home.setHash(1);
                home.setUpdateTime(HttpUtils.getSystemTime());
                home.setLocalStatus(1);
                FavoriteTask task = new FavoriteTask();
                task.setPoi(home);
                SyncTaskManager.getInstance().addTask(task);
            }
            // Same as the home branch but with hash 2. The two branches are independent, so an
            // empty anchor list queues both placeholders.
            if (!UserCommondata.getG_instance().isHasCompany()) {
                // 添加公司的同步任务
                Poi company = new Poi();
                company.setHash(2);
                company.setUpdateTime(HttpUtils.getSystemTime());
                company.setLocalStatus(1);
                FavoriteTask task = new FavoriteTask();
                task.setPoi(company);
                SyncTaskManager.getInstance().addTask(task);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检索建议
     */
    private void syncSuggestion() {
        // Suggestion sync follows the favorite flow with category code 300. It has no home/company
        // step, never checks isSecret and posts no completion signal.
        new JourneyPresenter().historyAnchor(300, 0, new CommonPresenterListener() {

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onComplete(final Object data) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (data != null && data instanceof FDStringModel) {
                                if (((FDStringModel) data).getData() != null) {
                                    // Uses the same version#timestamp#anchors split as favorites.
                                    // A payload that does not split into exactly three parts
                                    // leaves the server anchor list empty.
                                    String[] arr = ((FDStringModel) data).getData().split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    if (arr.length == 3) {
                                        // A non-numeric version or timestamp throws here, and the
                                        // catch below ends the suggestion run without queuing
                                        // anything.
                                        int version = Integer.valueOf(arr[0]);
                                        long timestamp = Long.valueOf(arr[1]);
                                        String anchorStr = arr[2];
                                        list = FDLogic.getInstance().getVectorAnchor(version, timestamp, anchorStr);
                                    }

                                    // Loads the current user's local search history rows. The -1
                                    // and true arguments are passed as given.
                                    final ArrayList<SearchHistoryBean> localList = SuggestionProviderUtil.queryOtherTable(GlobalUtil.getContext(),
                                            UserCommondata.getG_instance().getFdUserId(), -1, true);
                                    final ArrayList<SearchHistoryBean> uploadPoiList = new ArrayList<>();
                                    final ArrayList<SearchHistoryBean> uploadOperatePoiList = new ArrayList<>();
                                    final ArrayList<SearchHistoryBean> deleteRservePoiList = new ArrayList<>();
                                    final ArrayList<SearchHistoryBean> deleteLocalPoiList = new ArrayList<>();
                                    final ArrayList<AnchorPoint> downloadIdsStr = new ArrayList<>();
                                    // Fills the five lists in place. The last one is named
                                    // downloadIdsStr but holds AnchorPoint entries, not a string.
                                    HttpUtils.syncSuggestionUser2Server(localList, list, uploadPoiList, uploadOperatePoiList
                                            , deleteRservePoiList, deleteLocalPoiList, downloadIdsStr);

                                    // Upload, operation-upload and server-delete entries all
                                    // become SuggestionTask objects carrying only the bean, so the
                                    // bean itself must carry what tells these cases apart.
                                    SyncTaskManager task = SyncTaskManager.getInstance();
                                    for (int i = 0; i < uploadPoiList.size(); i++) {
                                        SearchHistoryBean p = uploadPoiList.get(i);
                                        if (p != null) {
                                            SuggestionTask task2 = new SuggestionTask();
                                            task2.setSearchHistoryBean(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                                        SearchHistoryBean p = uploadOperatePoiList.get(i);
                                        if (p != null) {
                                            SuggestionTask task2 = new SuggestionTask();
                                            task2.setSearchHistoryBean(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                                        SearchHistoryBean p = deleteRservePoiList.get(i);
                                        if (p != null) {
                                            SuggestionTask task2 = new SuggestionTask();
                                            task2.setSearchHistoryBean(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    // Local deletions go through SuggestionUtils at once instead
                                    // of being queued.
                                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                                        SearchHistoryBean p = deleteLocalPoiList.get(i);
                                        if (p != null) {
                                            SuggestionUtils.getInstance().deleteSuggestion(p);
                                        }
                                    }
                                    // Downloads are requested last, after the local deletions have
                                    // been applied.
                                    downloadSuggestionList(downloadIdsStr);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载服务器历史追加到本地
     */
    private void downloadSuggestionList(ArrayList<AnchorPoint> downloadIdsStr) {
        // Joins the anchor hashes into a comma-separated id list, skipping null points and hash 0:
        // hashes 0, 7, 12 give "7,12". An empty result returns before any request is made.
        String hashids = "";
        try {
            for (int i = 0; i < downloadIdsStr.size(); i++) {
                AnchorPoint point = downloadIdsStr.get(i);
                if (point != null && point.hash != 0) {
                    if (hashids.equals("")) {
                        hashids = "" + point.hash;
                    } else {
                        hashids += "," + point.hash;
                    }
                }
            }
            if (hashids.equals("")) {
                return;
            }
            JourneyPresenter presenter = new JourneyPresenter();
            // Requests the full suggestion records with category code 300, the same code
            // syncSuggestion used for its anchor request. onFail is empty, so failures leave local
            // data unchanged.
            presenter.getHistoryByIds(300, hashids, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(final Object data) {
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (data != null && data instanceof JourneyHistoryListModel) {
                                    List<JourneyHistoryListModel.DataBean> historyList = ((JourneyHistoryListModel) data).getHistoryList();
                                    if (historyList == null || historyList.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < historyList.size(); i++) {
                                        JourneyHistoryListModel.DataBean s = historyList.get(i);
                                        if (s != null && s.getData() != null) {
                                            LinkedTreeMap m = (LinkedTreeMap) s.getData();
                                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                            // Converts the untyped Gson map into SuggestionModel
                                            // through a JSON round trip. Suggestion2SearchHistory
                                            // then turns it into the bean type that
                                            // insertSuggestion accepts.
                                            SuggestionModel searchHistoryModel = gson.fromJson(gson.toJson(m), SuggestionModel.class);
                                            searchHistoryModel.setLocalStatus(0);
                                            // Every downloaded suggestion is inserted with false
                                            // as the second argument. A failure on any entry is
                                            // caught outside the loop, so the entries after it are
                                            // not stored.
                                            SuggestionUtils.getInstance()
                                                    .insertSuggestion(SuggestionModel.Suggestion2SearchHistory(searchHistoryModel), false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 爱车
     */
    private void syncCar() {
        // Vehicle sync uses category code 500 for both the anchor request and the later
        // getHistoryByIds call. onFail is empty, so a failed anchor request also skips the
        // default-vehicle handling in downloadCarList.
        new JourneyPresenter().historyAnchor(500, 0, new CommonPresenterListener() {
            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onComplete(final Object data) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (data != null && data instanceof FDStringModel) {
                                if (((FDStringModel) data).getData() != null) {
                                    String[] arr = ((FDStringModel) data).getData().split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    // A non-numeric version or timestamp throws, and the catch
                                    // below ends the vehicle run before downloadCarList is
                                    // reached.
                                    if (arr.length == 3) {
                                        int version = Integer.valueOf(arr[0]);
                                        long timestamp = Long.valueOf(arr[1]);
                                        String anchorStr = arr[2];
                                        list = FDLogic.getInstance().getVectorAnchor(version, timestamp, anchorStr);
                                    }

                                    // Unlike the other kinds, the local vehicle list is queried by
                                    // user id alone, with no context argument.
                                    final ArrayList<Information> localList = CarProvideUtil.queryOtherTable(UserCommondata.getG_instance().getFdUserId());
                                    final ArrayList<Information> uploadPoiList = new ArrayList<>();
                                    final ArrayList<Information> uploadOperatePoiList = new ArrayList<>();
                                    final ArrayList<Information> deleteRservePoiList = new ArrayList<>();
                                    final ArrayList<Information> deleteLocalPoiList = new ArrayList<>();
                                    final ArrayList<AnchorPoint> downloadIdsStr = new ArrayList<>();
                                    // The comparison fills the five lists in place. The first
                                    // three become CarTask entries, and the fourth is deleted
                                    // locally through CarProvideUtil at once.
                                    HttpUtils.syncCarUser2Server(localList, list, uploadPoiList, uploadOperatePoiList
                                            , deleteRservePoiList, deleteLocalPoiList, downloadIdsStr);

                                    SyncTaskManager task = SyncTaskManager.getInstance();
                                    for (int i = 0; i < uploadPoiList.size(); i++) {
                                        Information p = uploadPoiList.get(i);
                                        if (p != null) {
                                            CarTask task2 = new CarTask();
                                            task2.setInformation(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                                        Information p = uploadOperatePoiList.get(i);
                                        if (p != null) {
                                            CarTask task2 = new CarTask();
                                            task2.setInformation(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                                        Information p = deleteRservePoiList.get(i);
                                        if (p != null) {
                                            CarTask task2 = new CarTask();
                                            task2.setInformation(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                                        Information p = deleteLocalPoiList.get(i);
                                        if (p != null) {
                                            CarProvideUtil.deleteCar(p);
                                        }
                                    }
                                    // Called even when the download list is empty, because
                                    // downloadCarList still applies a pending default vehicle and
                                    // notifies the download listener in that case.
                                    downloadCarList(downloadIdsStr);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载服务器车辆列表
     */
    private void downloadCarList(ArrayList<AnchorPoint> downloadIdsStr) {
        // Unlike the sibling download methods this one has no outer try, so an exception while
        // joining ids reaches the catch in syncCar's runnable.
        String hashids = "";
        for (int i = 0; i < downloadIdsStr.size(); i++) {
            AnchorPoint point = downloadIdsStr.get(i);
            // Only null points and negative hashes are skipped, so hash 0 is sent: hashes 0, -3, 8
            // give "0,8".
            if (point != null && point.hash >= 0) {
                if (hashids.equals("")) {
                    hashids = "" + point.hash;
                } else {
                    hashids += "," + point.hash;
                }
            }
        }
        // With nothing to download, the completion steps still run at once on the GlobalUtil
        // handler, so the vehicle settings and listener are handled the same way as after a
        // download.
        if (hashids.equals("")) {// 没有了的话，就直接显示吧
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A non-zero pending default hash is saved to TRUCK_DEFAULT, reset to 0 so it
                    // is applied only once, and then changeVehicleInfo is triggered. For example,
                    // a pending hash 42 becomes the stored default 42 and the pending value drops
                    // to 0.
                    if (CarsUtils.getInstance().getDefaultHash() != 0) {// 设置默认车
                        FDUserPreference.TRUCK_DEFAULT.set(CarsUtils.getInstance().getDefaultHash());
                        CarsUtils.getInstance().setDefaultHash(0);
                        TruckInformationSettingController.getInstance().changeVehicleInfo();
                    }
                    // The download listener is optional and is told of completion only when one is
                    // registered.
                    if (CarsUtils.getInstance().getOnCarDownloadListener() != null) {
                        CarsUtils.getInstance().getOnCarDownloadListener().onCarDownloadComplete();
                    }
                }
            });
            return;
        }
        JourneyPresenter presenter = new JourneyPresenter();
        // Fetches full vehicle records for the joined ids. If the response list is null or empty,
        // the runnable returns before the completion post below, so neither the default vehicle
        // nor the listener is handled.
        presenter.getHistoryByIds(500, hashids, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(final Object data) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data != null && data instanceof JourneyHistoryListModel) {
                                List<JourneyHistoryListModel.DataBean> historyList = ((JourneyHistoryListModel) data).getHistoryList();
                                if (historyList == null || historyList.size() == 0) {
                                    return;
                                }
                                // Each entry has its own try, so one malformed vehicle is skipped
                                // while the rest are still processed. In the other download loops,
                                // one failure ends the loop.
                                for (int i = 0; i < historyList.size(); i++) {
                                    try {
                                        JourneyHistoryListModel.DataBean s = historyList.get(i);
                                        if (s != null && s.getData() != null) {
                                            LinkedTreeMap m = (LinkedTreeMap) s.getData();
                                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                            CarModel carModel = gson.fromJson(gson.toJson(m), CarModel.class);
                                            Information car = CarModel.toInformation(carModel);
                                            // A vehicle is rejected when conversion gives null,
                                            // its hash is 0, isAvailableAll is false, or its hash
                                            // differs from the entry's hash. For example, entry
                                            // hash 8 carrying a car with hash 9 is removed through
                                            // deleteErrorCar(8) instead of being stored.
                                            if (car == null || car.hash == 0 || !car.isAvailableAll() || s.getHash() != car.hash) {// 数据是异常的
                                                CarsUtils.getInstance().deleteErrorCar(s.getHash());
                                            } else {
                                                car.setLocalStatus(0);
                                                // Accepted vehicles get local status 0 before
                                                // addDownloadCar stores them.
                                                CarsUtils.getInstance().addDownloadCar(car);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                                // Completion is posted once after the whole list has been handled,
                                // so the default-vehicle step and the listener run only after
                                // every accepted car has been stored. The block mirrors the one
                                // used when nothing was downloaded.
                                GlobalUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (CarsUtils.getInstance().getDefaultHash() != 0) {// 设置默认车
                                            FDUserPreference.TRUCK_DEFAULT.set(CarsUtils.getInstance().getDefaultHash());
                                            CarsUtils.getInstance().setDefaultHash(0);
                                            TruckInformationSettingController.getInstance().changeVehicleInfo();
                                        }
                                        if (CarsUtils.getInstance().getOnCarDownloadListener() != null) {
                                            CarsUtils.getInstance().getOnCarDownloadListener().onCarDownloadComplete();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }


    /**
     * 车标
     */
    private void syncCarLogo() {
        // Car logos skip the anchor step: the server's custom icon list is fetched directly and
        // compared with the local list. This callback does its work in place, without moving to
        // the thread pool.
        CarLogoUtils.getInstance().getServerCustomList(new CommonPresenterListener<CarLogoModel>() {
            @Override
            public void onComplete(final CarLogoModel data) {
                try {
                    // The true argument is passed as given to getCustomList, and the result is the
                    // local side of the comparison.
                    ArrayList<CarLogoBean> localList = CarLogoUtils.getInstance().getCustomList(true);
                    ArrayList<CarLogoBean> uploadPoiList = new ArrayList<>();
                    ArrayList<CarLogoBean> uploadOperatePoiList = new ArrayList<>();
                    ArrayList<CarLogoBean> deleteRservePoiList = new ArrayList<>();
                    ArrayList<CarLogoBean> deleteLocalPoiList = new ArrayList<>();
                    ArrayList<CarLogoModel.CustomCarIconBean> downloadIdsStr = new ArrayList<>();
                    // compareList fills the five lists in place. A null data object makes
                    // getCustomCarIcons throw, and the catch below absorbs it, so nothing is
                    // queued.
                    CarLogoUtils.getInstance().compareList(localList, data.getCustomCarIcons(), uploadPoiList, uploadOperatePoiList
                            , deleteRservePoiList, deleteLocalPoiList, downloadIdsStr);

                    SyncTaskManager task = SyncTaskManager.getInstance();
                    for (int i = 0; i < uploadPoiList.size(); i++) {
                        CarLogoBean p = uploadPoiList.get(i);
                        if (p != null) {
                            CarLogoTask task2 = new CarLogoTask();
                            task2.setCarLogoBean(p);
                            task.addTask(task2);
                        }
                    }

                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                        CarLogoBean p = uploadOperatePoiList.get(i);
                        if (p != null) {
                            CarLogoTask task2 = new CarLogoTask();
                            task2.setCarLogoBean(p);
                            task.addTask(task2);
                        }
                    }

                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                        CarLogoBean p = deleteRservePoiList.get(i);
                        if (p != null) {
                            CarLogoTask task2 = new CarLogoTask();
                            task2.setCarLogoBean(p);
                            task.addTask(task2);
                        }
                    }

                    // Local logo deletions are applied directly through CarLogoEyeProvideUtil, not
                    // queued.
                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                        CarLogoBean p = deleteLocalPoiList.get(i);
                        if (p != null) {
                            CarLogoEyeProvideUtil.deleteCarLogo(p);
                        }
                    }

                    // Each icon to fetch becomes its own CarLogoDownloadTask on the same
                    // SyncTaskManager, so logo downloads are queued rather than done inline as in
                    // the other kinds.
                    for (int i = 0; i < downloadIdsStr.size(); i++) {
                        CarLogoModel.CustomCarIconBean p = downloadIdsStr.get(i);
                        if (p != null) {
                            CarLogoDownloadTask task2 = new CarLogoDownloadTask();
                            task2.setCustomCarIconBean(p);
                            // setAddLocal(true) is set on every download task built here, and the
                            // flag travels with each icon into the manager.
                            task2.setAddLocal(true);
                            task.addTask(task2);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(CarLogoModel carLogoModel) {

            }
        });
    }


    /**
     * 电子眼（查询服务器同步到本地）
     */
    private void syncElectronEye() {
        // Camera sync uses category code 400. pushDB2File is called when this anchor request
        // fails, when nothing needs downloading, after a download response is processed, and when
        // the download request fails.
        new JourneyPresenter().historyAnchor(400, 0, new CommonPresenterListener() {

            @Override
            public void onFail(Object o) {
                // 同步失败，将数据库写入文件
                ElectronEyeUtils.getInstance().pushDB2File();
            }

            @Override
            public void onComplete(final Object data) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data != null && data instanceof FDStringModel) {
                                if (((FDStringModel) data).getData() != null) {
                                    String[] arr = ((FDStringModel) data).getData().split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    // A non-numeric version or timestamp throws, and the empty
                                    // catch below ends the run without reaching the download step
                                    // or its pushDB2File calls.
                                    if (arr.length == 3) {
                                        int version = Integer.valueOf(arr[0]);
                                        long timestamp = Long.valueOf(arr[1]);
                                        String anchorStr = arr[2];
                                        list = FDLogic.getInstance().getVectorAnchor(version, timestamp, anchorStr);
                                    }
                                    // Loads the current user's local camera rows. Unlike favorites
                                    // and suggestions, no -1 argument is passed.
                                    final ArrayList<DBUserCameraData> localList = ElectronEyeProvideUtil.queryOtherTable(GlobalUtil.getContext(),
                                            UserCommondata.getG_instance().getFdUserId(), true);
                                    final ArrayList<DBUserCameraData> uploadPoiList = new ArrayList<>();
                                    final ArrayList<DBUserCameraData> uploadOperatePoiList = new ArrayList<>();
                                    final ArrayList<DBUserCameraData> deleteRservePoiList = new ArrayList<>();
                                    final ArrayList<DBUserCameraData> deleteLocalPoiList = new ArrayList<>();
                                    final ArrayList<AnchorPoint> downloadIdsStr = new ArrayList<>();
                                    // The five lists are filled in place. The first three become
                                    // ElectronEyeTask entries, and the fourth is deleted from the
                                    // local provider at once.
                                    HttpUtils.syncElectronEyeUser2Server(localList, list, uploadPoiList, uploadOperatePoiList
                                            , deleteRservePoiList, deleteLocalPoiList, downloadIdsStr);
                                    SyncTaskManager task = SyncTaskManager.getInstance();
                                    for (int i = 0; i < uploadPoiList.size(); i++) {
                                        DBUserCameraData p = uploadPoiList.get(i);
                                        if (p != null) {
                                            ElectronEyeTask task2 = new ElectronEyeTask();
                                            task2.setDbUserCameraData(p);
                                            task.addTask(task2);
                                        }
                                    }

                                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                                        DBUserCameraData p = uploadOperatePoiList.get(i);
                                        if (p != null) {
                                            ElectronEyeTask task2 = new ElectronEyeTask();
                                            task2.setDbUserCameraData(p);
                                            task.addTask(task2);
                                        }
                                    }

                                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                                        DBUserCameraData p = deleteRservePoiList.get(i);
                                        if (p != null) {
                                            ElectronEyeTask task2 = new ElectronEyeTask();
                                            task2.setDbUserCameraData(p);
                                            task.addTask(task2);
                                        }
                                    }

                                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                                        DBUserCameraData p = deleteLocalPoiList.get(i);
                                        if (p != null) {
                                            ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), p);
                                        }
                                    }

                                    // Called after the local deletions, so the pushDB2File that
                                    // ends the download path writes a table that already reflects
                                    // them.
                                    downloadElectronEyeList(downloadIdsStr);

                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * 下载服务器电子眼列表
     */
    private void downloadElectronEyeList(ArrayList<AnchorPoint> downloadIdsStr) {
        // Joins non-null, non-zero hashes into a comma list; for example, 0, 4, 6 gives "4,6".
        String hashids = "";
        try {
            for (int i = 0; i < downloadIdsStr.size(); i++) {
                AnchorPoint point = downloadIdsStr.get(i);
                if (point != null && point.hash != 0) {
                    if (hashids.equals("")) {
                        hashids = "" + point.hash;
                    } else {
                        hashids += "," + point.hash;
                    }
                }
            }
            // Here and in the finally block below, pushDB2File is posted to the GlobalUtil
            // handler. The two onFail handlers instead call it directly on whichever thread
            // delivers the failure.
            if (hashids.equals("")) {// 无需下载，直接将数据库写入文件
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ElectronEyeUtils.getInstance().pushDB2File();
                    }
                });
                return;
            }
            JourneyPresenter presenter = new JourneyPresenter();
            // Fetches the full camera records with the same code 400 as the anchor request.
            presenter.getHistoryByIds(400, hashids, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(final Object data) {
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (data != null && data instanceof JourneyHistoryListModel) {
                                    List<JourneyHistoryListModel.DataBean> historyList = ((JourneyHistoryListModel) data).getHistoryList();
                                    if (historyList == null || historyList.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < historyList.size(); i++) {
                                        JourneyHistoryListModel.DataBean s = historyList.get(i);
                                        if (s != null && s.getData() != null) {
                                            LinkedTreeMap m = (LinkedTreeMap) s.getData();
                                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                            DBUserCameraData localE = gson.fromJson(gson.toJson(m), DBUserCameraData.class);
                                            // DBUserCameraData offers two spellings of the update
                                            // time. When getUpdateTime gives 0 but getUpdatetime
                                            // does not, the latter is copied over; for example, 0
                                            // and 57 become 57 and 57.
                                            if (localE.getUpdateTime() == 0 && localE.getUpdatetime() != 0) {
                                                localE.setUpdateTime(localE.getUpdatetime());
                                            }
                                            // Same fallback for user data: an empty userData takes
                                            // the getUserdata value when that is non-empty. If
                                            // both are empty, nothing changes.
                                            if (TextUtils.isEmpty(localE.userData) && !TextUtils.isEmpty(localE.getUserdata())) {
                                                localE.userData = localE.getUserdata();
                                            }
                                            // Status 0 is set before the position check, but a
                                            // record reaches the database only when its map has a
                                            // lat key.
                                            localE.setLocalStatus(0);
                                            // An entry without lat is skipped entirely and never
                                            // inserted.
                                            Object tObject = ((LinkedTreeMap) s.getData()).get("lat");
                                            if (null != tObject) {
                                                // Going through BigDecimal and toPlainString accepts
                                                // numbers printed in exponent form. If Gson holds
                                                // lat as the Double 1.2345678E7, toString gives that
                                                // exponent text and toPlainString gives "12345678".
                                                BigDecimal lat = new BigDecimal(((LinkedTreeMap) s.getData()).get("lat").toString());
                                                BigDecimal lon = new BigDecimal(((LinkedTreeMap) s.getData()).get("lon").toString());
                                                // The Point takes lat as x and lon as y, and
                                                // intValue drops any fraction: lat 12345678.9
                                                // becomes x 12345678. A missing lon makes toString
                                                // throw, and the catch absorbs it, ending the loop
                                                // before later entries.
                                                localE.position = new Point(Double.valueOf(lat.toPlainString()).intValue(), Double.valueOf(lon.toPlainString()).intValue());
                                                ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), localE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            } finally {
                                // 无论结果如何都将数据库写入文件
                                GlobalUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ElectronEyeUtils.getInstance().pushDB2File();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onFail(Object o) {
                    // A failed download request still writes the database to file, so the file is
                    // refreshed from the local table even when no server records arrive.
                    ElectronEyeUtils.getInstance().pushDB2File();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 我的轨迹
     */
    private void syncRouteHistory() {
        // Route history uses category code 700 for both requests and, like suggestions, posts no
        // completion signal.
        new JourneyPresenter().historyAnchor(700, 0, new CommonPresenterListener() {

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onComplete(final Object data) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (data != null && data instanceof FDStringModel) {
                                if (((FDStringModel) data).getData() != null) {
                                    String[] arr = ((FDStringModel) data).getData().split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    // A payload that does not split into exactly three parts
                                    // leaves the anchor list empty, and a non-numeric part ends
                                    // the run through the catch below.
                                    if (arr.length == 3) {
                                        int version = Integer.valueOf(arr[0]);
                                        long timestamp = Long.valueOf(arr[1]);
                                        String anchorStr = arr[2];
                                        list = FDLogic.getInstance().getVectorAnchor(version, timestamp, anchorStr);
                                    }
                                    // The local side comes from RouteHistoryManager, with the true
                                    // argument passed as given.
                                    final ArrayList<RouteHistoryModel> localList = RouteHistoryManager.getInstance().getRouteHistoryList(true);
                                    final ArrayList<RouteHistoryModel> uploadPoiList = new ArrayList<>();
                                    final ArrayList<RouteHistoryModel> uploadOperatePoiList = new ArrayList<>();
                                    final ArrayList<RouteHistoryModel> deleteRservePoiList = new ArrayList<>();
                                    final ArrayList<RouteHistoryModel> deleteLocalPoiList = new ArrayList<>();
                                    final ArrayList<AnchorPoint> downloadIdsStr = new ArrayList<>();
                                    // Fills the five lists in place. The first three become
                                    // RouteHistoryTask entries, and local deletions go through
                                    // RouteHistoryManager right away.
                                    HttpUtils.syncRouteHistoryUser2Server(localList, list, uploadPoiList, uploadOperatePoiList
                                            , deleteRservePoiList, deleteLocalPoiList, downloadIdsStr);

                                    SyncTaskManager task = SyncTaskManager.getInstance();
                                    for (int i = 0; i < uploadPoiList.size(); i++) {
                                        RouteHistoryModel p = uploadPoiList.get(i);
                                        if (p != null) {
                                            RouteHistoryTask task2 = new RouteHistoryTask();
                                            task2.setRouteHistoryModel(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < uploadOperatePoiList.size(); i++) {
                                        RouteHistoryModel p = uploadOperatePoiList.get(i);
                                        if (p != null) {
                                            RouteHistoryTask task2 = new RouteHistoryTask();
                                            task2.setRouteHistoryModel(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < deleteRservePoiList.size(); i++) {
                                        RouteHistoryModel p = deleteRservePoiList.get(i);
                                        if (p != null) {
                                            RouteHistoryTask task2 = new RouteHistoryTask();
                                            task2.setRouteHistoryModel(p);
                                            task.addTask(task2);
                                        }
                                    }
                                    for (int i = 0; i < deleteLocalPoiList.size(); i++) {
                                        RouteHistoryModel p = deleteLocalPoiList.get(i);
                                        if (p != null) {
                                            RouteHistoryManager.getInstance().deleteRouteHistory(p);
                                        }
                                    }
                                    // Downloads are requested last, after local deletions have
                                    // been applied.
                                    downloadRouteHistoryList(downloadIdsStr);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载服务器轨迹列表
     */
    private void downloadRouteHistoryList(ArrayList<AnchorPoint> downloadIdsStr) {

        String hashids = "";
        try {
            for (int i = 0; i < downloadIdsStr.size(); i++) {
                AnchorPoint point = downloadIdsStr.get(i);
                // Only non-null, non-zero hashes are joined, and an empty result returns before
                // any request is made.
                if (point != null && point.hash != 0) {
                    if (hashids.equals("")) {
                        hashids = "" + point.hash;
                    } else {
                        hashids += "," + point.hash;
                    }
                }
            }
            if (hashids.equals("")) {
                return;
            }
            JourneyPresenter presenter = new JourneyPresenter();
            // Requests full track records with the same code 700 used for the anchor request.
            // onFail is empty.
            presenter.getHistoryByIds(700, hashids, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(final Object data) {
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (data != null && data instanceof JourneyHistoryListModel) {
                                    List<JourneyHistoryListModel.DataBean> historyList = ((JourneyHistoryListModel) data).getHistoryList();
                                    if (historyList == null || historyList.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < historyList.size(); i++) {
                                        JourneyHistoryListModel.DataBean s = historyList.get(i);
                                        if (s != null && s.getData() != null) {
                                            LinkedTreeMap m = (LinkedTreeMap) s.getData();
                                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                            // Each map is round-tripped through JSON into
                                            // RouteHistoryModel, stamped with status 0 and saved
                                            // locally. A failing entry ends the loop for the rest.
                                            RouteHistoryModel model = gson.fromJson(gson.toJson(m), RouteHistoryModel.class);
                                            model.setLocalStatus(0);
                                            RouteHistoryManager.getInstance().saveRouteHistoryToLocal(model);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 当前是否多用户数据合并版本
     */
    public void setMerge(boolean isMerge) {
        // Must be called before excute, which reads the flag once when deciding whether to run
        // nativeMergedLocalData.
        this.isMerge = isMerge;
    }

    /**
     * 当前是否多用户数据合并版本
     */
    public boolean isMerge() {
        return isMerge;
    }

    /**
     * Starts all six sync steps in order, favorites first and car logos last, then applies the
     * merge and automatic-upload settings to the native layer.
     */
    @Override
    public void excute() {
        // A single try covers every step, so an exception thrown synchronously by one step skips
        // all the steps after it, including the native settings.
        try {
            syncFavorite();
            syncSuggestion();
            syncRouteHistory();
            syncElectronEye();
            syncCar();
            syncCarLogo();

            // Nothing here waits for the work the sync steps hand to listeners and the thread
            // pool, so the native merge is not ordered after the server records have been stored.
            if (isMerge) {
                FDLogic.getInstance().nativeMergedLocalData();
            }

            // Destination-data uploads follow AUTO_SYNCHRONOUS_FOOTPRINT, while trail and
            // trip-plan uploads both follow AUTO_SYNCHRONOUS_TRACK, so one preference switches
            // both of those.
            TripPlanManage.nativeSetAutoUpLoadDestData(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT
                    .get());
            TripPlanManage.nativeSetAutoUpLoadTrail(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
            TripPlanManage.nativeSetAutoUpLoadTripPlanData(FDUserPreference.AUTO_SYNCHRONOUS_TRACK
                    .get());
            // Called last, after the upload switches are applied, with true as its only argument.
            FDLogic.getInstance().nativeDriveSynchronize(true);

        } catch (Exception e) {
        }
    }
}
