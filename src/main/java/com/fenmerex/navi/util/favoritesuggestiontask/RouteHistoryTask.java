/*
 * Applies one RouteHistoryModel change to journey history through JourneyPresenter, choosing add,
 * update or delete from the model's localStatus. The caller sets the model with
 * setRouteHistoryModel before run. Add and update send the whole record under history type 700
 * with its hash, while delete sends only the hash as an id.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;

import java.util.ArrayList;

public class RouteHistoryTask extends Task {

    /**
     * Read by run; while it is null, run returns without sending any request.
     */
    public RouteHistoryModel routeHistoryModel;

    public RouteHistoryModel getRouteHistoryModel() {
        return routeHistoryModel;
    }

    public void setRouteHistoryModel(RouteHistoryModel routeHistoryModel) {
        this.routeHistoryModel = routeHistoryModel;
    }

    @Override
    public void run() {
        // Task's own run step happens first, before the model is checked, even when the model is
        // null.
        super.run();
        if(this.routeHistoryModel == null)
            return ;
        // Status 1 adds and 2 updates, both wrapping the model in a DataBeanX with type 700, its
        // hash and its update_timestamp as datetime; 3 deletes by hash; any other status,
        // including the default 0, sends nothing.
        if(routeHistoryModel.getLocalStatus() == 1) {  // 添加
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(700);
                dataBeanX.setHash(routeHistoryModel.getHash());
                dataBeanX.setDatetime(routeHistoryModel.getUpdateTimestamp());
                dataBeanX.setData(routeHistoryModel);
                // On completion a Runnable is queued on the shared single-thread executor from
                // HmiCommondata; onFail does nothing, so a failed add is not reported back to this
                // task.
                new JourneyPresenter().addHistory(dataBeanX, 0,
                        new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object obj) {
                                HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onFail(Object e) {

                            }
                        });
            } catch (Exception ex) {
            }
        }else if(routeHistoryModel.getLocalStatus() == 2){ // 更新
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(700);
                dataBeanX.setHash(routeHistoryModel.getHash());
                dataBeanX.setDatetime(routeHistoryModel.getUpdateTimestamp());
                dataBeanX.setData(routeHistoryModel);
                // Builds the same payload as the add branch and differs only in calling
                // updateHistory.
                new JourneyPresenter().updateHistory(dataBeanX, 0,
                        new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object obj) {
                                HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onFail(Object e) {
                            }
                        });
            } catch (Exception ex) {
            }
        }else if(routeHistoryModel.getLocalStatus() == 3){  // 删除
            // An Exception thrown while building or sending a request is caught and dropped in
            // each branch, so it does not leave run.
            try {
                int hash = routeHistoryModel.getHash();
                ArrayList<String> deleteIds = new ArrayList<String>();
                // The delete identifies the entry by the hash as a decimal string, e.g. hash -17
                // becomes the id -17, and uses the same type 700 as add and update, so the three
                // calls must stay in step.
                deleteIds.add("" + hash);
                new JourneyPresenter().deleteHistory(700,deleteIds, 0,
                        new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object obj) {
                                HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onFail(Object e) {
                            }
                        });
            } catch (Exception ex) {

            }
        }
    }
}
