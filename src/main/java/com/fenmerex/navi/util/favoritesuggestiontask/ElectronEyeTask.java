/*
 * Syncs one user-added camera record with the server history service according to its local
 * status: 1 is sent as an add, 2 as an update and 3 as a delete, all under history type 400 and
 * keyed by the record's hash. The record is sent as an ElectronEyeModel snapshot. The local
 * database changes only after the server reports completion, through a job posted to the shared
 * single-thread executor. When the server call fails, the local record is left as it was.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

public class ElectronEyeTask extends Task {
    /**
     * This is the camera record to sync. Callbacks read this field when they run, not when the
     * request was made, so it should stay the same until the request finishes.
     */
    public DBUserCameraData dbUserCameraData;

    public ElectronEyeTask() {
    }

    public DBUserCameraData getDbUserCameraData() {
        return dbUserCameraData;
    }

    @Override
    public void run() {
        super.run();
        if (dbUserCameraData == null) {
            return;
        }
        // Any status other than 1, 2 or 3, including 0, falls through every branch and nothing is
        // sent.
        if (dbUserCameraData.getLocalStatus() == 1) {
            // Exceptions from building or sending the request are caught and ignored.
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(400);
                dataBeanX.setHash(dbUserCameraData.getHash());
                dataBeanX.setDatetime(dbUserCameraData.getUpdateTime());
                // The snapshot copies the fields at this moment; changes made to the record
                // afterwards are not in the request.
                dataBeanX.setData(ElectronEyeModel.toElectronEyeModel(dbUserCameraData));
                new JourneyPresenter().addHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The status is cleared before the row is rewritten by hash, so
                                // the saved row is marked in sync.
                                dbUserCameraData.setLocalStatus(0);
                                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {
                    }
                });
            } catch (Exception e) {
            }
        } else if (dbUserCameraData.getLocalStatus() == 2) {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(400);
                dataBeanX.setHash(dbUserCameraData.getHash());
                dataBeanX.setDatetime(dbUserCameraData.getUpdateTime());
                // Update sends the same full snapshot as add, so the server receives the whole
                // record, not just the changed fields.
                dataBeanX.setData(ElectronEyeModel.toElectronEyeModel(dbUserCameraData));
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                dbUserCameraData.setLocalStatus(0);
                                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {

                    }
                });
            } catch (Exception e) {
            }
        } else if (dbUserCameraData.getLocalStatus() == 3) {
            try {
                int hash = dbUserCameraData.getHash();
                ArrayList<String> hashs = new ArrayList<String>();
                // The hash goes in as its decimal string inside a one-element list; for example,
                // 1234 becomes "1234".
                hashs.add(hash + "");
                new JourneyPresenter().deleteHistory(400, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The local row is deleted only after the server confirms; a
                                // failed delete keeps the row with status 3.
                                ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void setDbUserCameraData(DBUserCameraData dbUserCameraData) {
        this.dbUserCameraData = dbUserCameraData;
    }
}
