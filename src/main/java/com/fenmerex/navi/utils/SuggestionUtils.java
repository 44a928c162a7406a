/*
 * Keeps the local search-history store, reached through SuggestionProviderUtil, in step with the
 * server history of type 300, reached through a new JourneyPresenter per call. Adds and deletes
 * first write the local row. Only when the user is logged in and connected do they then call the
 * server, and on the result they either remove the row or rewrite it with a local status marking
 * the failed step. Clearing calls the server without that check.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionModel;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

/**
 * Class description:
 * <p>
 *    搜索历史的工具类
 */
public class SuggestionUtils {

    public static SuggestionUtils getInstance() {
        return InstanceHolder.suggestionUtils;
    }

    public static final class InstanceHolder {
        public static final SuggestionUtils suggestionUtils = new SuggestionUtils();
    }

    /**
     * 清空搜索历史并同步至服务器
     */
    public void clearSuggestionToHttp() {
        // All rows are marked deleted locally before the server call. They are removed with
        // deleteSuggestion(..., null, 5) only after the server confirms, and a failure leaves them
        // marked.
        SuggestionProviderUtil.setLocalDeleteAll();
        JourneyPresenter mJourneyPresenterImpl = new JourneyPresenter();
        mJourneyPresenterImpl.removeHistory(300, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                SuggestionProviderUtil.deleteSuggestion(GlobalUtil.getContext(), null, 5);
            }

            @Override
            public void onFail(Object o) {
            }
        });
    }


    /**
     * 删除搜索历史并同步至服务器
     */
    public void deleteSuggestionTpHttp(final SearchHistoryBean searchHistoryBean) {
        // Beans without a hash (zero) are ignored, since the hash keys both the local update and
        // the server id.
        if (searchHistoryBean == null || searchHistoryBean.getHash() == 0) {
            return;
        }
        int type = 1;//0：同步至服务器，1：仅本地

        // Only a logged-in, connected user syncs; otherwise the row is only marked below.
        if(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()){
            type = 0;
        }

        // Status 3 is written by hash in both cases, so a local-only delete keeps the row marked
        // rather than removing it. The physical delete happens only after the server succeeds.
        searchHistoryBean.setLocalStatus(3);
        updateSuggestionByHash(searchHistoryBean, false);

        if (type == 0) {
            try {

                int id = searchHistoryBean.getHash();

                final ArrayList<String> ids = new ArrayList<>();
                // The server takes ids as strings, so the int hash is converted; for example,
                // 12345 becomes "12345".
                ids.add(id + "");
                JourneyPresenter mJourneyPresenterImpl = new JourneyPresenter();
                mJourneyPresenterImpl.deleteHistory(300, ids,
                        0, new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object o) {

                                // The final row delete runs on the shared single-thread executor,
                                // so it runs in sequence with other tasks queued there.
                                HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        SuggestionProviderUtil.deleteSuggestionByHash(searchHistoryBean);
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
    }


    /**
     * 添加搜索历史并同步至服务器
     */
    public void addSuggestionToHttp(final SearchHistoryBean searchHistoryBean) {
        // A bean needs a keyword or a POI, and the POI custom-named "我的位置" is never stored.
        if (searchHistoryBean == null || (searchHistoryBean.getKeyword().equals("") && searchHistoryBean.getPoi() == null)) {
            return;
        }
        if (searchHistoryBean.getPoi() != null && searchHistoryBean.getPoi().getCustomName() != null && searchHistoryBean.getPoi().getCustomName().equals("我的位置")) {
            return;
        }

        searchHistoryBean.setCategoryFlag(5);

        // localUpdate stays true unless the user is logged in and online. It is passed to the
        // provider, decides whether the server is called, and on the local-only path triggers the
        // HttpUtils flag call before the insert.
        boolean localUpdate = true;

        if(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected()){
            localUpdate = false;
        }

        if (localUpdate) {
            HttpUtils.setAllIsNeedShowMergeDialog();
        }
        // Each add gets a fresh hash and timestamp from HttpUtils before the local write, and the
        // same values become the server record's hash and datetime.
        searchHistoryBean.setHash(HttpUtils.getHash());
        searchHistoryBean.setUpdatetime(HttpUtils.getSystemTime());
        int insertLocalType = insertSuggestion(searchHistoryBean, localUpdate);

        // An insertLocalType of 0 leads to a server add and 1 to a server update; -1 or any other
        // value makes no server call.
        if (!localUpdate && insertLocalType != -1) {
            try {
                JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(300);
                dataBeanX.setHash(searchHistoryBean.getHash());
                dataBeanX.setDatetime(searchHistoryBean.getUpdatetime());
                dataBeanX.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));

                if (insertLocalType == 0) {
                    JourneyPresenter mJourneyPresenterImpl = new JourneyPresenter();
                    mJourneyPresenterImpl.addHistory(dataBeanX, 0, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(Object o) {
                            // A failed server add rewrites the row with status 1 and a failed
                            // update (below) with status 2, both with localUpdate false.
                            searchHistoryBean.setLocalStatus(1);
                            insertSuggestion(searchHistoryBean, false);
                        }
                    });
                } else if (insertLocalType == 1) {
                    JourneyPresenter mJourneyPresenterImpl = new JourneyPresenter();
                    mJourneyPresenterImpl.updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onFail(Object o) {
                            searchHistoryBean.setLocalStatus(2);
                            insertSuggestion(searchHistoryBean, false);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while building or sending also falls back to status 1, even when
                // the local write was an update.
                searchHistoryBean.setLocalStatus(1);
                insertSuggestion(searchHistoryBean, false);
            }
        }
    }

    /**
     * 本地插入或更新
     */
    public int insertSuggestion(SearchHistoryBean suggestionBean, boolean localUpdate) {
        // Returns the provider's own code, which addSuggestionToHttp reads as 0, 1 or -1.
        return SuggestionProviderUtil.insertOrUpdateSuggestionBean(suggestionBean, localUpdate);
    }

    /**
     * 本地插入或更新
     */
    public int insertSuggestionByHash(SearchHistoryBean suggestionBean, boolean localUpdate) {
        return SuggestionProviderUtil.insertOrUpdateSuggestionBeanByHash(suggestionBean, localUpdate);
    }

    /**
     * 本地根据hash更新
     */
    public int updateSuggestionByHash(SearchHistoryBean suggestionBean, boolean localUpdate) {
        return SuggestionProviderUtil.updateSuggestionBeanByHash(suggestionBean, localUpdate);
    }

    /**
     * 本地根据hash删除
     */
    public void deleteSuggestion(SearchHistoryBean suggestionBean) {
        SuggestionProviderUtil.deleteSuggestionByHash(suggestionBean);
    }

    /**
     * 设置本地数据库表名
     */
    public void setTableName() {
        // The provider's table is selected from the current user id read here.
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        SuggestionProviderUtil.querySetTableName(GlobalUtil.getContext(), fdUserId);
    }
}
