/*
 * Syncs one saved place (Poi) with the server history service under history type 200, keyed by its
 * hash: local status 1 is sent as an add, 2 as an update and 3 as a delete. Hashes 1 and 2 get
 * special handling tied to the home and company flags in UserCommondata, both when choosing the
 * action and after the server answers. Local changes are made only after the server reports
 * completion, in a job posted to the shared single-thread executor; a failed call changes nothing
 * locally.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class FavoriteTask extends Task {
    /**
     * This is the place to sync. The callbacks read this field when they run, so it should not be
     * replaced while a request is pending.
     */
    public Poi poi;

    public FavoriteTask() {
    }

    public Poi getPoi() {
        return poi;
    }

    @Override
    public void run() {
        super.run();
        if (poi == null) {
            return;
        }
        // hash 1 为家, hash 2 为公司
        if (poi.getHash() == 1 && !UserCommondata.getG_instance().isHasHome()) {
            // This forces an add whatever status the entry had, so if no home is recorded yet, an
            // entry marked 2 or 3 is also sent as an add.
            poi.setLocalStatus(1);
        }
        if (poi.getHash() == 2 && !UserCommondata.getG_instance().isHasCompany()) {
            poi.setLocalStatus(1);
        }
        // After the overrides above, any status other than 1, 2 or 3 sends nothing.
        if (poi.getLocalStatus() == 1) {
            // Exceptions from building or sending the request are caught and ignored.
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                // The Poi is sent as a FavoriteModel copy made now, so later edits to the Poi are
                // not in the request.
                final FavoriteModel favoriteModel = FavoriteModel.poi2Favorite(poi);
                dataBeanX.setData(favoriteModel);
                new JourneyPresenter().addHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // For home and company, only the flag in UserCommondata is set and
                                // the Poi's status and row are left as they are. Other places are
                                // reset to 0 and saved by hash.
                                if (poi.getHash() == 1) {
                                    UserCommondata.getG_instance().setHasHome(true);
                                } else if (poi.getHash() == 2) {
                                    UserCommondata.getG_instance().setHasCompany(true);
                                } else {
                                    poi.setLocalStatus(0);
                                    FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {
                    }
                });
            } catch (Exception e) {
            }
        } else if (poi.getLocalStatus() == 2) {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(200);
                dataBeanX.setHash(poi.getHash());
                dataBeanX.setDatetime(poi.getUpdateTime());
                final FavoriteModel favoriteModel = FavoriteModel.poi2Favorite(poi);
                dataBeanX.setData(favoriteModel);
                // Update treats every hash alike, home and company included, and on completion
                // clears the status and saves the row.
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                poi.setLocalStatus(0);
                                FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errInfo) {

                    }
                });
            } catch (Exception e) {
            }
        } else if (poi.getLocalStatus() == 3) {
            try {
                int hash = poi.getHash();
                ArrayList<String> hashs = new ArrayList<String>();
                // The hash travels as its decimal string inside a one-element list; for example, 2
                // becomes "2".
                hashs.add(hash + "");
                new JourneyPresenter().deleteHistory(200, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Home and company are removed through the favorites controller
                                // with 2 and 3 as its first argument. Other places are removed
                                // through the provider by uniqueness with category 1.
                                if (poi.getHash() == 1) {
                                    FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);
                                } else if (poi.getHash() == 2) {
                                    FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
                                } else {
                                    FavoriteProviderUtil.deleteDataByUniquenessAndCategory(GlobalUtil.getContext(), poi, 1);
                                }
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

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
