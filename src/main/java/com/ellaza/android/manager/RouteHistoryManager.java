/*
 * Keeps the current user's route history in a local database through RouteHistoryProviderUtil and
 * mirrors additions and deletions to a server through JourneyPresenter. addRouteHistory and
 * deleteRouteHistory write the database first, and they contact the server only for a logged-in
 * user with a network connection. A failed upload stores the record again with local status 1. A
 * delete marks the row with status 3, and the row is removed by hash only after the server
 * confirms. A route that matches a stored one reuses that entry's hash and raises its frequency
 * instead of adding a new entry.
 */
package com.ellaza.android.manager;

import android.content.Context;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.db.RouteHistoryProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;

public class RouteHistoryManager {

    /**
     * Threshold for isRouteHistoryFull: 50 or more stored records with a hash above zero count as
     * full.
     */
    public static final int ROUTE_HISTORY_MAX_COUNT = 50;

    public static final class InstanceHolder {
        public static final RouteHistoryManager routeHistoryManager = new RouteHistoryManager();
    }

    public static RouteHistoryManager getInstance() {
        return InstanceHolder.routeHistoryManager;
    }

    public RouteHistoryManager() {
        super();
    }

    /**
     * 插入数据库
     */
    private int insertRouteHistoryToDB(RouteHistoryModel routeHistoryModel, boolean isLocal) {
        // Passes the isLocal flag through unchanged and returns the provider's result;
        // addRouteHistory treats -1 as a failed insert.
        return RouteHistoryProviderUtil.insertOrUpdateRouteHistoryModel(routeHistoryModel, isLocal);
    }

    /**
     * 根据hash插入或更新
     */
    private int insertRouteHistoryByHashToDB(RouteHistoryModel routeHistoryModel, boolean isLocal) {
        return RouteHistoryProviderUtil.insertOrUpdateRouteHistoryModelByHash(routeHistoryModel, isLocal);

    }

    /**
     * 本地数据库根据hash更新
     */
    private int updateRouteHistoryByHashToDB(RouteHistoryModel routeHistoryModel, boolean isLocal) {
        return RouteHistoryProviderUtil.updateRouteHistoryModelByHash(routeHistoryModel, isLocal);

    }

    /**
     * 本地数据库根据hash删除
     */
    private void deleteRouteHistoryByHashDB(RouteHistoryModel routeHistoryModel) {

        RouteHistoryProviderUtil.deleteRouteHistoryModelByHash(routeHistoryModel);

    }

    /**
     * 上传服务器删除
     */
    private void deleteRouteHistoryToService(final RouteHistoryModel routeHistoryModel) {
        try {
            // The server delete takes a list of hash strings. Only this record's hash is sent,
            // with the same history type value 700 that is used when uploading.
            int hash = routeHistoryModel.getHash();
            ArrayList<String> hashlist = new ArrayList<String>();
            hashlist.add(hash + "");

            CommonPresenterListener listener = new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    // On server success, the local row is deleted by hash on the shared
                    // single-thread executor. On failure or an exception nothing happens, so the
                    // row stays marked with status 3.
                    HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            deleteRouteHistoryByHashDB(routeHistoryModel);
                        }
                    });
                }

                @Override
                public void onFail(Object eventData) {
                }
            };
            JourneyPresenter presenter = new JourneyPresenter();
            presenter.deleteHistory(700, hashlist, 0, listener);
        } catch (Exception e) {
        }
    }


    /**
     * 添加到服务器
     *
     * @param routeHistoryModel
     */
    public void addRouteHistoryToHttp(final RouteHistoryModel routeHistoryModel) {
        try {
            // Wraps the record for upload, using its hash and update timestamp as the server
            // entry's hash and datetime.
            JourneyHistoryModel.DataBeanX searchPoiModel = new JourneyHistoryModel.DataBeanX();

            searchPoiModel.setHistoryType(700);
            searchPoiModel.setHash(routeHistoryModel.getHash());
            searchPoiModel.setDatetime(routeHistoryModel.getUpdateTimestamp());

            searchPoiModel.setData(routeHistoryModel);
            JourneyPresenter presenter = new JourneyPresenter();
            CommonPresenterListener listener = new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {

                }

                @Override
                public void onFail(Object eventData) {
                    // An upload failure and an exception while building the request both re-save
                    // the record with local status 1 through the non-local insert path. Success
                    // changes nothing locally.
                    routeHistoryModel.setLocalStatus(1);
                    insertRouteHistoryToDB(routeHistoryModel, false);
                }
            };
            presenter.addHistory(searchPoiModel, 0, listener);
        } catch (Exception e) {
            routeHistoryModel.setLocalStatus(1);
            insertRouteHistoryToDB(routeHistoryModel, false);
        }
    }


    /**
     * 本地和云端添加
     *
     * @param data
     */
    public void addRouteHistory(RoutePoisInfo data) {
        if (data == null) {
            return;
        }
        // Starts as a new record with a fresh hash, current timestamps, status 0 and frequency 1,
        // then looks for a matching stored route among the non-local records.
        RouteHistoryModel routeHistoryModel = new RouteHistoryModel(data);

        routeHistoryModel.setHash(HttpUtils.getHash());
        routeHistoryModel.setAddTimestamp(HttpUtils.getSystemTime());
        routeHistoryModel.setUpdateTimestamp(HttpUtils.getSystemTime());
        routeHistoryModel.setHistoryId(routeHistoryModel.getHash());
        routeHistoryModel.setLocalStatus(0);
        routeHistoryModel.setFrequency(1);

        ArrayList<RouteHistoryModel> histories = getRouteHistoryList(false);
        for (int i = 0; i < histories.size(); i++) {
            RouteHistoryModel route = histories.get(i);
            // On the first match, the new record takes over the old hash, history id and add time
            // and increments the frequency. For example, an existing entry with frequency 3 is
            // saved again with frequency 4 under the same hash, and only the update time is new.
            if (isSameRouteHistoryModel(route, routeHistoryModel)) {
                routeHistoryModel.setHash(route.getHash());
                routeHistoryModel.setAddTimestamp(route.getAddTimestamp());
                routeHistoryModel.setUpdateTimestamp(HttpUtils.getSystemTime());
                routeHistoryModel.setHistoryId(route.getHash());
                routeHistoryModel.setLocalStatus(0);
                routeHistoryModel.setFrequency(route.getFrequency() + 1);
                break;
            }
        }


        // Offline or not logged in, the record is saved as local only and never uploaded.
        // Otherwise it is uploaded only when the database write did not return -1.
        boolean isLocal = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
        int result = insertRouteHistoryToDB(routeHistoryModel, isLocal);
        if (!isLocal && result != -1) {
            addRouteHistoryToHttp(routeHistoryModel);
        }

    }

    /**
     * 删除
     *
     * @param data
     */
    public void deleteRouteHistory(RouteHistoryModel data) {
        // Records with hash 0 are ignored, since every later step works by hash.
        if (data== null || data.getHash() == 0){
            return;
        }

        // isLocal ends up false only for a logged-in user with a connection, the same condition
        // addRouteHistory uses.
        boolean isLocal = true;
        if (!(!UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected())) {
            isLocal = false;
        }
        // The row is updated by hash to status 3 in every case. Only the online path later removes
        // it, after the server accepts the delete.
        data.setLocalStatus(3);
        updateRouteHistoryByHashToDB(data, false);
        if (!isLocal) {
            deleteRouteHistoryToService(data);
        }

    }


    /**
     * 获取当前用户的列表
     *
     * @return hash 大于 0 的记录
     */
    public ArrayList<RouteHistoryModel> getRouteHistoryList(boolean isLocal) {
        // Reads the rows for the current user id with the given isLocal flag, and the hash filter
        // runs in memory afterwards, so an empty result gives an empty list.
        ArrayList<RouteHistoryModel> routeHistoryModelArrayList = RouteHistoryProviderUtil.queryOtherTable(GlobalUtil.getMainActivity(), UserCommondata.getG_instance().getFdUserId(), isLocal);
        ArrayList<RouteHistoryModel> list = new ArrayList<RouteHistoryModel>();
        for (int i = 0; i < routeHistoryModelArrayList.size(); i++) {
            if (routeHistoryModelArrayList.get(i).getHash() > 0) {
                list.add(routeHistoryModelArrayList.get(i));
            }
        }
        return list;
    }

    /**
     * 获取列表（游客模式）
     *
     * @return hash 大于 0 的记录
     */
    public ArrayList<RouteHistoryModel> getRouteHistoryListVisitor() {
        // 游客模式下用户 id 为 0
        ArrayList<RouteHistoryModel> routeHistoryModelArrayList = RouteHistoryProviderUtil.queryOtherTable(GlobalUtil.getMainActivity(), 0, false);
        ArrayList<RouteHistoryModel> list = new ArrayList<RouteHistoryModel>();
        for (int i = 0; i < routeHistoryModelArrayList.size(); i++) {
            if (routeHistoryModelArrayList.get(i).getHash() > 0) {
                list.add(routeHistoryModelArrayList.get(i));
            }
        }
        return list;
    }


    /**
     * 本地优先插入
     */
    public void insertRouteHistoryByHashToLocal(RouteHistoryModel data) {
        // Null and hash 0 are ignored here and in the two methods below, and each calls its
        // provider method with isLocal false.
        if (data == null || data.getHash() == 0) {
            return;
        }
        insertRouteHistoryByHashToDB(data, false);
    }

    /**
     * 本地优先更新
     */
    public void updateRouteHistoryToLocal(RouteHistoryModel data) {
        if (data == null || data.getHash() == 0){
            return;
        }
        updateRouteHistoryByHashToDB(data, false);
    }

    /**
     * 本地优先保存
     */
    public void saveRouteHistoryToLocal(RouteHistoryModel data) {
        if (data == null || data.getHash() == 0) {
            return;
        }
        insertRouteHistoryToDB(data, false);
    }


    /**
     * 是否满了
     *
     * @return
     */
    public boolean isRouteHistoryFull() {
        // Counts only what getRouteHistoryList(false) returns, so rows with a hash of 0 or below
        // do not count; 50 counted rows already return true.
        ArrayList<RouteHistoryModel> histories = getRouteHistoryList(false);
        return histories.size() >= ROUTE_HISTORY_MAX_COUNT;
    }


    /**
     * 设置表名
     */
    public void setTableName() {
        // Passes the current user id to the provider, which uses it to set the table name.
        int gfdUserId = UserCommondata.getG_instance().getFdUserId();
        RouteHistoryProviderUtil.querySetTableName(GlobalUtil.getMainActivity(), gfdUserId);
    }


    /**
     * 清空数据库
     *
     * @param context
     * @param g_user_id 清空userid
     */
    public void deleteAllDataByUserId(Context context, int g_user_id) {
        // Clears all data for the given user id through the provider's table-based delete.
        RouteHistoryProviderUtil.deleteAllDataByTableName(g_user_id);
    }

    /**
     * 删除所有
     */
    public void deleteAllRouteHistoryData() {
        // Each stored record goes through deleteRouteHistory, so every row is marked status 3 and,
        // when online, gets its own server delete request.
        ArrayList<RouteHistoryModel> histories = getRouteHistoryList(false);
        for (int i = 0; i < histories.size(); i++) {
            deleteRouteHistory(histories.get(i));
        }
    }


    /**
     * 判断参数是否相同
     *
     * @return
     */
    private boolean isSameRouteHistoryModel(RouteHistoryModel routeHistory1, RouteHistoryModel routeHistory2) {
        // 目的地判断
        if (!(StringUtil.isEmpty(routeHistory1.getNameDest())) && !(StringUtil.isEmpty(routeHistory2.getNameDest()))) {
            // A destination or via slot is compared only when both names are non-empty, and it
            // counts as different only if the names differ and the latitude or longitude also
            // differs. Example: destinations named A and B at the same coordinates still match,
            // and an empty name on either side skips the slot.
            if (!routeHistory1.getNameDest().equals(routeHistory2.getNameDest())) {
                if (routeHistory1.getLatDest() != routeHistory2.getLatDest() || routeHistory1.getLonDest() != routeHistory2.getLonDest()) {
                    return false;
                }
            }
        }
        // 途经点1判断
        if (!(StringUtil.isEmpty(routeHistory1.getNameVia1())) && !(StringUtil.isEmpty(routeHistory2.getNameVia1()))) {
            if (!routeHistory1.getNameVia1().equals(routeHistory2.getNameVia1())) {
                if (routeHistory1.getLatVia1() != routeHistory2.getLatVia1() || routeHistory1.getLonVia1() != routeHistory2.getLonVia1()) {
                    return false;
                }
            }
        }
        // 途经点2判断
        if (!(StringUtil.isEmpty(routeHistory1.getNameVia2())) && !(StringUtil.isEmpty(routeHistory2.getNameVia2()))) {
            if (!routeHistory1.getNameVia2().equals(routeHistory2.getNameVia2())) {
                if (routeHistory1.getLatVia2() != routeHistory2.getLatVia2() || routeHistory1.getLonVia2() != routeHistory2.getLonVia2()) {
                    return false;
                }
            }
        }
        // 途经点3判断
        if (!(StringUtil.isEmpty(routeHistory1.getNameVia3())) && !(StringUtil.isEmpty(routeHistory2.getNameVia3()))) {
            if (!routeHistory1.getNameVia3().equals(routeHistory2.getNameVia3())) {
                if (routeHistory1.getLatVia3() != routeHistory2.getLatVia3() || routeHistory1.getLonVia3() != routeHistory2.getLonVia3()) {
                    return false;
                }
            }
        }
        // 名称及坐标判断
        if (!(StringUtil.isEmpty(routeHistory1.getName())) && !(StringUtil.isEmpty(routeHistory2.getName()))) {
            // The main name check works the other way round: equal names with a different latitude
            // or longitude make the records differ, while different names alone never do.
            if (routeHistory1.getName().equals(routeHistory2.getName())) {
                if (routeHistory1.getLat() != routeHistory2.getLat() || routeHistory1.getLon() != routeHistory2.getLon()) {
                    return false;
                }
            }
        }
        // When every check passes, or is skipped because a name is empty, the two records count as
        // the same route, and addRouteHistory then merges them.
        return true;
    }

}
