/*
 * Syncs one vehicle record with the server history service according to its local status: 1 is
 * sent as an add, 2 as an update and 3 as a delete, all under history type 500 and keyed by the
 * record's hash. The local database changes only after the server call completes, and that write
 * is handed to the shared single-thread executor rather than done inside the callback. On failure
 * nothing changes locally, so the record keeps its status.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;

import java.util.ArrayList;

public class CarTask extends Task {
    /**
     * This is the vehicle to sync. The callbacks read this field when they fire, so the task
     * should not be given a new record while a request is still pending.
     */
    public Information information;

    public CarTask() {
    }

    public Information getInformation() {
        return information;
    }

    @Override
    public void run() {
        super.run();
        if (information == null) {
            return;
        }
        // Status 0, or any value other than 1, 2 or 3, matches no branch and the task does
        // nothing.
        if (information.getLocalStatus() == 1) {
            // Any exception thrown while building or sending the add request is caught below and
            // ignored.
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(500);
                dataBeanX.setHash(information.getHash());
                dataBeanX.setDatetime(information.getUpdateTime());
                // If the record cannot be turned into a CarModel, the add is skipped and its
                // status stays 1.
                final CarModel carModel = CarModel.toCar(information);
                if (carModel == null) {
                    return;
                }
                dataBeanX.setData(carModel);
                new JourneyPresenter().addHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting to 0 before the write marks the record as in sync, so
                                // the row saved by hash no longer carries the pending status.
                                information.setLocalStatus(0);
                                CarProvideUtil.updateCarByHash(information);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {
                    }
                });
            } catch (Exception e) {
            }
        } else if (information.getLocalStatus() == 2) {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(500);
                dataBeanX.setHash(information.getHash());
                dataBeanX.setDatetime(information.getUpdateTime());
                // This is the same conversion guard as the add path; a null model leaves status 2
                // in place.
                final CarModel carModel = CarModel.toCar(information);
                if (carModel == null) {
                    return;
                }
                dataBeanX.setData(carModel);
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                information.setLocalStatus(0);
                                CarProvideUtil.updateCarByHash(information);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {

                    }
                });
            } catch (Exception e) {
            }
        } else if (information.getLocalStatus() == 3) {
            try {
                int hash = information.getHash();
                ArrayList<String> hashs = new ArrayList<String>();
                // The delete API takes hashes as strings, so the int hash is converted by
                // concatenation; for example, 42 becomes "42".
                hashs.add(hash + "");
                new JourneyPresenter().deleteHistory(500, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The local row is removed only once the server confirms the
                                // delete.
                                CarProvideUtil.deleteCar(information);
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

    public void setInformation(Information information) {
        this.information = information;
    }
}
