/*
 * Keeps user-set camera points in step across three stores: the engine's in-memory list
 * (ElectronEyeController, persisted by saveUserCamera2File), a local database
 * (ElectronEyeProvideUtil), and remote history records of type 400 (JourneyPresenter). Each point
 * carries an integer hash that is also written as a "hash," prefix in front of userData, and
 * database rows are matched by that hash. Each change first updates the engine and database, then
 * calls the remote side only when a user is signed in and the network is connected. Remote
 * failures are recorded by setting localStatus to 1 (add), 2 (update) or 3 (delete). setTableName
 * and pushDB2File rebuild the engine list from the database.
 */
package com.fenmerex.navi.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.ElectronEyeModel;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;
import java.util.List;

public class ElectronEyeUtils {


    /**
     * Holder idiom: the JVM creates the single instance when this nested class is first
     * initialized, which happens on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final ElectronEyeUtils electronEyeUtils = new ElectronEyeUtils();
    }

    public static ElectronEyeUtils getInstance() {

        return InstanceHolder.electronEyeUtils;

    }

    /**
     * 电子眼添加
     *
     * @return 0 添加成功 3 添加点数达到99个 其他 引擎添加失败的返回值
     */
    public int addElectronEye(UserCameraData userCameraData) {
        int ret = 4;
        int num = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum();
        if (num >= 99) {
            ret = 3;
        } else {
            int hash = HttpUtils.getHash();
            // Prefixes the new hash, so hash 123 with userData "home" becomes "123,home".
            // pushDB2File later relies on this form.
            userCameraData.userData = hash + "," + userCameraData.userData;
            ret = ElectronEyeController.InstanceHolder.electronController.addUserCamera(userCameraData);
            if (ret == 0) {
                //添加电子眼成功
                UserCameraData userCameraData_temp = ElectronEyeController.InstanceHolder.electronController.getUserCameraData(num);
                if (userCameraData_temp != null) {
                    // A -1 from the database step undoes the engine add and makes the method
                    // return 4. If the entry can't be read back, ret stays 0 and the method saves
                    // and returns it.
                    int ret2 = addElectronEyeToHttp(toDBUserCameraData(userCameraData_temp), hash);
                    if (ret2 != -1) {
                        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
                        return 0;
                    }
                    ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData_temp.id);
                    ret = 4;

                }
            }
            // Also reached when the engine add fails; the method then returns the engine's own
            // code.
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();

        }
        return ret;
    }

    /**
     * 电子眼添加到http数据
     */
    public int addElectronEyeToHttp(DBUserCameraData userCameraData, int hash) {
        if (userCameraData == null) {
            return -1;
        }
        boolean isOffline = true;
        // Online means a signed-in user together with a live connection. Either one missing counts
        // as offline.
        if (UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()) {
            isOffline = false;
        }
        if (isOffline) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            // Offline adds are marked with status 1 before the insert, and the method returns 0
            // whatever the insert returned.
            userCameraData.setLocalStatus(1);
        }

        userCameraData.setHash(hash);
        userCameraData.setUpdateTime(HttpUtils.getSystemTime());

        int ret = ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), userCameraData);
        if (isOffline) {
            return 0;
        }
        if (ret == 2) {
            return -1;
        }
        try {
            // The remote record takes the same hash and update time as the database row, with the
            // point converted to ElectronEyeModel as its payload.
            JourneyHistoryModel.DataBeanX historyModel = new JourneyHistoryModel.DataBeanX();
            historyModel.setHistoryType(400);
            historyModel.setHash(userCameraData.getHash());
            historyModel.setDatetime(userCameraData.getUpdateTime());
            historyModel.setData(ElectronEyeModel.toElectronEyeModel(userCameraData));

            new JourneyPresenter().addHistory(historyModel, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object result) {
                }

                @Override
                public void onFail(Object errorResult) {
                    // A rejected or failed remote add puts the row back to status 1, saved by
                    // hash.
                    userCameraData.setLocalStatus(1);
                    ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
                }
            });
        } catch (Exception e) {
            userCameraData.setLocalStatus(1);
            ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
        }

        return 0;
    }


    /**
     * Each database row must be looked up before its engine entry is removed. Rows that are not
     * found go in as null and are skipped below, as are rows with hash 0.
     */
    public void delElectronEyeToHttp(List<UserCameraData> userCameraDataList) {
        final List<DBUserCameraData> userCameraDataList1 = new ArrayList<>();
        for (int i = 0; i < userCameraDataList.size(); i++) {
            if (userCameraDataList.get(i) != null) {
                //获取id
                userCameraDataList1.add(queryDBUserCameraData(userCameraDataList.get(i)));
                ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraDataList.get(i).id);
            }
        }
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        List<String> hashList = new ArrayList<>();
        boolean isOffline = true;
        // The online check comes after the engine entries are already gone, so the engine removal
        // happens whether or not the remote call follows.
        if (UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()) {
            isOffline = false;
        }
        for (int i = 0; i < userCameraDataList1.size(); i++) {
            if (userCameraDataList1.get(i) != null && userCameraDataList1.get(i).getHash() != 0) {
                DBUserCameraData userCameraData = userCameraDataList1.get(i);
                // Rows are marked status 3 rather than deleted; only a successful remote delete
                // removes them. Offline, they stay marked.
                userCameraData.setLocalStatus(3);
                userCameraData.setUpdateTime(HttpUtils.getSystemTime());
                ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData);
                hashList.add(userCameraData.getHash() + "");
            }
        }
        if (!isOffline) {
            // With an empty input the online branch still calls deleteHistory, passing an empty
            // hash list.
            new JourneyPresenter().deleteHistory(400, hashList, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object result) {
                    for (int i = 0; i < userCameraDataList1.size(); i++) {
                        if (userCameraDataList1.get(i) != null && userCameraDataList1.get(i).getHash() != 0) {
                            DBUserCameraData userCameraData = userCameraDataList1.get(i);
                            ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), userCameraData);
                        }
                    }
                }

                @Override
                public void onFail(Object errorResult) {

                }

            });
        }


    }


    /**
     * 通过用户类删除用户个人设置点（只删除个人设置点）
     * @param multiUserCameraDataList 电子眼列表
     * @param isClearAll 是否删除全部
     */
    public void delElectronEyeToHttpByMultiUserCameraData(List<MultiUserCameraData> multiUserCameraDataList,boolean isClearAll , final CommonPresenterListener commonPresenterListener) {
        final List<DBUserCameraData> userCameraDataList = new ArrayList<>();
        for (int i = 0; i < multiUserCameraDataList.size(); i++) {
            if (multiUserCameraDataList.get(i) != null) {
                //获取id
                userCameraDataList.add(queryDBUserCameraData(multiUserCameraDataList.get(i).getUserCameraData()));
                ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(multiUserCameraDataList.get(i).getUserCameraData().id); //删除用户设置点引擎
            }
        }
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        List<String> hashList = new ArrayList<>();
        boolean isOffline = true;
        if (UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()) {
            isOffline = false;
        }
        for (int i = 0; i < userCameraDataList.size(); i++) {
            if (userCameraDataList.get(i) != null && userCameraDataList.get(i).getHash() != 0) {
                DBUserCameraData userCameraData = userCameraDataList.get(i);
                userCameraData.setLocalStatus(3);
                userCameraData.setUpdateTime(HttpUtils.getSystemTime());
                ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData); //将个人设置点标记为删除状态
                hashList.add(userCameraData.getHash() + "");
            }
        }
        if (!isOffline) {
            if(isClearAll){
                // Clear-all drops every type-400 record remotely. On success it deletes every
                // local row, not only the ones passed in.
                new JourneyPresenter().removeHistory(400, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object result) {
                        ElectronEyeProvideUtil.deleteAllElectronEye(GlobalUtil.getContext());
                        if(commonPresenterListener != null){
                            commonPresenterListener.onComplete(null);
                        }
                    }

                    @Override
                    public void onFail(Object errorResult) {
                        if(commonPresenterListener != null){
                            commonPresenterListener.onComplete(null);
                        }
                    }
                });
            }else{
                // Partial delete: only the rows collected above are removed locally, and only
                // after the remote delete succeeds.
                new JourneyPresenter().deleteHistory(400, hashList, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object result) {
                        for (int i = 0; i < userCameraDataList.size(); i++) {
                            if (userCameraDataList.get(i) != null && userCameraDataList.get(i).getHash() != 0) {
                                DBUserCameraData userCameraData = userCameraDataList.get(i);
                                ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), userCameraData);
                            }
                        }
                        if(commonPresenterListener != null){
                            commonPresenterListener.onComplete(null);
                        }
                    }

                    @Override
                    public void onFail(Object errorResult) {
                        if(commonPresenterListener != null){
                            commonPresenterListener.onComplete(null);
                        }

                    }
                });
            }
        }else{
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(commonPresenterListener!=null){
                        commonPresenterListener.onComplete(null);
                    }
                }
            });

        }


    }


    /**
     * 电子眼删除
     */
    public boolean deleteElectronEye(int hash) {
        boolean flag = false;
        UserCameraData userCameraData = ElectronEyeController.InstanceHolder.electronController.getUserCameraData(hash);
        if (userCameraData == null) {
            return false;
        }
        DBUserCameraData dbUserCameraData = queryDBUserCameraData(userCameraData);

        deleteElectronTpHttp(dbUserCameraData);
        flag = ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData.id);
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();

        return flag;
    }

    /**
     * Unlike the int overload, a -1 from deleteElectronTpHttp (no row, or hash 0) returns false
     * and leaves the engine entry in place.
     */
    public boolean deleteElectronEye(UserCameraData userCameraData) {
        boolean flag = false;
        DBUserCameraData dbUserCameraData = queryDBUserCameraData(userCameraData);

        int ret = deleteElectronTpHttp(dbUserCameraData);
        if (ret == -1) {
            return false;
        } else {
            flag = ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData.id);
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        }
        return flag;
    }

    /**
     * 电子眼删除状态标记
     *
     * @return 0 删除成功 -1 删除失败
     */
    public int deleteElectronTpHttp(final DBUserCameraData userCameraData) {
        if (userCameraData != null && userCameraData.getHash() != 0) {
            boolean isOffline = true;
            if (UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()) {
                isOffline = false;
            }
            userCameraData.setLocalStatus(3);
            userCameraData.setUpdateTime(HttpUtils.getSystemTime());
            ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData);

            if (!isOffline) {

                try {
                    final int hash = userCameraData.getHash();
                    List<String> hashList = new ArrayList<>();
                    hashList.add(hash + "");
                    new JourneyPresenter().deleteHistory(400, hashList, 0, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), userCameraData);
                        }

                        @Override
                        public void onFail(Object errorResult) {

                        }

                    });

                } catch (Exception e) {

                }

            }
        } else {
            return -1;
        }
        return 0;
    }


    /**
     * 电子眼是否达到上限
     */
    public boolean isFull() {
        int count = ElectronEyeProvideUtil.queryElectronEyeCount(GlobalUtil.getContext(), false);
        if (count >= 99) {
            return true;
        }
        return false;
    }

    /**
     * 将数据库的数据传到C文件中
     */
    public void pushDB2File() {
        try {
            List<DBUserCameraData> dbUserCameraDataList = ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);
            ElectronEyeController.InstanceHolder.electronController.clearAllUser();
            // After clearAllUser, any remaining entries are removed one by one at index 0 until
            // the count reaches 0.
            while (ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() > 0) {
                ElectronEyeController.InstanceHolder.electronController.removeUserCamera(0);
                continue;
            }
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();

            for (int i = 0; i < dbUserCameraDataList.size(); i++) {
                DBUserCameraData userCameraData = dbUserCameraDataList.get(i);
                // Copies the alternate updatetime and userdata fields into the primary ones when
                // the primary ones are empty.
                if (userCameraData.getUpdateTime() == 0 && userCameraData.getUpdatetime() != 0) {
                    userCameraData.setUpdateTime(userCameraData.getUpdatetime());
                }
                if (TextUtils.isEmpty(userCameraData.userData) && !TextUtils.isEmpty(userCameraData.getUserdata())) {
                    userCameraData.userData = userCameraData.getUserdata();
                }
                if (!TextUtils.isEmpty(userCameraData.userData)) {
                    String[] hashStrs = userCameraData.userData.split(",");
                    // Without a comma, the hash is prefixed: hash 55 with "home" gives "55,home".
                    // If the first part differs from the row's hash, it is replaced and status 2
                    // is set, so "12,home" gives "55,home". Anything after the second part is
                    // dropped.
                    if (hashStrs.length < 2) {
                        userCameraData.userData = userCameraData.getHash() + "," + userCameraData.userData;
                    } else if (!hashStrs[0].equals(userCameraData.getHash() + "")) {
                        userCameraData.userData = userCameraData.getHash() + "," + hashStrs[1];
                        userCameraData.setLocalStatus(2);
                    }

                    int ret = ElectronEyeController.InstanceHolder.electronController.addUserCamera(userCameraData);
                    if (ret != 0) {

                        // Rows the engine refuses are marked status 3 in the database.
                        userCameraData.setLocalStatus(3);
                        ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
                    }
                }
            }
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        } catch (Exception e) {

        }

    }

    /**
     * 电子眼数据升级：为引擎中的旧数据补充hash并写入数据库
     */
    public void pushVersion100() {
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        List<DBUserCameraData> tableName = ElectronEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), fdUserId, true);
        // Reads indices 0 to count − 1, which covers the whole engine list.
        UserCameraData[] dataList = ElectronEyeController.InstanceHolder.electronController.getUserCameras(0, ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() - 1);
        if (dataList.length > 0) {

            if (tableName.size() == 0) {
                int initHash = HttpUtils.getHash();
                for (int i = 0; i < dataList.length; i++) {
                    DBUserCameraData dbUserCameraData;
                    UserCameraData data = dataList[i];
                    if (!data.userData.contains(",")) {
                        // Hashes count down from one fresh value: with initHash 1000, index 2 gets
                        // 998, so entries within this pass don't collide. The engine entry is
                        // replaced in place to carry the prefix.
                        data.userData = (initHash - i) + "," + data.userData;
                        ElectronEyeController.InstanceHolder.electronController.replaceUserCamera(i, data);
                        dbUserCameraData = toDBUserCameraData(data);
                        dbUserCameraData.setHash((initHash - i));
                        dbUserCameraData.setUpdateTime(HttpUtils.getSystemTime());
                    } else {
                        // Entries that already have a comma are converted as they are, with no
                        // hash or update time set here.
                        dbUserCameraData = toDBUserCameraData(data);
                    }
                    ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), dbUserCameraData);

                }


            }

        }


    }


    /**
     * 查询对应的数据库电子眼数据
     */
    public DBUserCameraData queryDBUserCameraData(UserCameraData userCameraData) {
        // Looks the row up by hash through ElectronEyeProvideUtil. Callers treat a null result as
        // a missing row.
        return ElectronEyeProvideUtil.queryElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
    }

    /**
     * 设置表名并将数据库数据同步到引擎文件
     */
    public void setTableName() {
        // The list returned by querySetTableName is not used here; the call is made for the
        // current user id before pushDB2File reads the database.
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        ElectronEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), fdUserId, true);


        // pushDB2File runs right away on the main looper's thread. Otherwise it is posted to
        // GlobalUtil's handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pushDB2File();
        } else {
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    pushDB2File();
                }
            });
        }
    }

    /**
     * 将UserCameraData 转换为 DBUserCameraData对象
     */
    public DBUserCameraData toDBUserCameraData(UserCameraData userCameraData) {
        // Copies only the engine fields. Hash, update time and local status are left for callers
        // to set.
        DBUserCameraData dbUserCameraData = new DBUserCameraData(userCameraData.position, userCameraData.type, userCameraData.speedLimit, userCameraData.name, userCameraData.userData);
        dbUserCameraData.absDistance = userCameraData.absDistance;
        dbUserCameraData.angle = userCameraData.angle;
        dbUserCameraData.id = userCameraData.id;
        dbUserCameraData.isUserCamera = userCameraData.isUserCamera;
        dbUserCameraData.reportDistance = userCameraData.reportDistance;
        return dbUserCameraData;
    }

    /**
     * Returns 4 when no database row matches or the engine replace fails. On success it copies
     * name, userData, type and speed limit into the row (position is not copied), then saves the
     * engine file only if the database step succeeds.
     */
    public int updateElectronEye(int id, UserCameraData userCameraData) {
        DBUserCameraData data = queryDBUserCameraData(userCameraData);
        if (data == null) {
            return 4;
        }
        int ret2 = ElectronEyeController.InstanceHolder.electronController.replaceUserCamera(id, userCameraData);
        if (ret2 == 0) {
            //替换成功
            data.name = userCameraData.name;
            data.userData = userCameraData.userData;
            data.type = userCameraData.type;
            data.speedLimit = userCameraData.speedLimit;
        } else {
            return 4;
        }


        int ret = updateElectronEyeToHttp(data);
        if (ret != -1) {
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
            return 0;
        } else {
            return 4;
        }

    }

    /**
     * Mirrors addElectronEyeToHttp for edits, using status 2. It returns -1 for a null record,
     * hash 0, or an online update that returns 2; otherwise it returns 0 without waiting for the
     * remote result.
     */
    public int updateElectronEyeToHttp(DBUserCameraData userCameraData) {
        if (userCameraData != null && userCameraData.getHash() != 0) {
            boolean isOffline = true;
            if (UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()) {
                isOffline = false;
            }
            if (isOffline) {
                HttpUtils.setAllIsNeedShowMergeDialog();
                // Offline edits are flagged status 2 and saved locally. Like the add path, they
                // set HttpUtils' merge-dialog flag.
                userCameraData.setLocalStatus(2);
            }
            userCameraData.setUpdateTime(HttpUtils.getSystemTime());
            int ret = ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData);
            if (isOffline) {
                return 0;
            }
            if (ret == 2) {
                return -1;
            }

            try {
                JourneyHistoryModel.DataBeanX model = new JourneyHistoryModel.DataBeanX();
                model.setHistoryType(400);
                model.setHash(userCameraData.getHash());
                model.setDatetime(userCameraData.getUpdateTime());
                model.setData(ElectronEyeModel.toElectronEyeModel(userCameraData));
                new JourneyPresenter().updateHistory(model, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object result) {


                    }

                    @Override
                    public void onFail(Object errorResult) {
                        // A failed remote update re-marks the row as status 2, saved by hash.
                        userCameraData.setLocalStatus(2);
                        ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
                    }

                });
            } catch (Exception e) {
                userCameraData.setLocalStatus(2);
                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
            }
        } else {
            return -1;
        }
        return 0;
    }

}
