/*
 * Pushes one locally changed search-history record to the journey history service, then updates
 * the local copy to match. The bean's local status picks the action: 1 adds, 2 updates and 3
 * deletes, all under history type 300. Any other status does nothing. On success the presenter
 * callback hands the local write to the shared single-thread executor, so local suggestion writes
 * run one after another off the callback thread. A failed call leaves the local status unchanged,
 * so the record stays pending for a later task.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * des : 按本地状态同步搜索建议记录的任务
 */

public class SuggestionTask extends Task {
    /**
     * Record to sync; it must be set through setSearchHistoryBean before the task runs, otherwise
     * run returns without doing anything.
     */
    private SearchHistoryBean searchHistoryBean;

    public SearchHistoryBean getSearchHistoryBean() {
        return searchHistoryBean;
    }

    @Override
    public void run() {
        // The base Task's run happens first, even when no bean is set.
        super.run();
        if (searchHistoryBean == null) {
            return;
        }
        // Any exception thrown while building or sending the request is swallowed, so the task
        // ends quietly with the record still pending.
        try {
            if (searchHistoryBean.getLocalStatus() == 1) {
                // Add and update send the same payload: the bean's hash as the key, its update
                // time as the datetime and the bean converted by SuggestionModel as the data.
                final JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(300);
                dataBeanX.setHash(searchHistoryBean.getHash());
                dataBeanX.setDatetime(searchHistoryBean.getUpdatetime());
                dataBeanX.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));
                JourneyPresenter journeyPresenter = new JourneyPresenter();
                journeyPresenter.addHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Status 0 marks the record as synced, and updateSuggestionByHash
                                // then saves the bean with that status.
                                searchHistoryBean.setLocalStatus(0);
                                SuggestionUtils.getInstance().updateSuggestionByHash(searchHistoryBean, false);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object data) {

                    }
                });
            } else if (searchHistoryBean.getLocalStatus() == 2) {
                final JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
                dataBeanX.setHistoryType(300);
                dataBeanX.setHash(searchHistoryBean.getHash());
                dataBeanX.setDatetime(searchHistoryBean.getUpdatetime());
                dataBeanX.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));
                JourneyPresenter journeyPresenter = new JourneyPresenter();
                journeyPresenter.updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                searchHistoryBean.setLocalStatus(0);
                                SuggestionUtils.getInstance().updateSuggestionByHash(searchHistoryBean, false);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object data) {

                    }
                });
            } else if (searchHistoryBean.getLocalStatus() == 3) {
                int hash = searchHistoryBean.getHash();
                List hashList = new ArrayList();
                // The delete call takes hashes as strings, so the int hash becomes its decimal
                // text; for example, 12345 becomes "12345".
                hashList.add(hash + "");
                JourneyPresenter journeyPresenter = new JourneyPresenter();
                journeyPresenter.deleteHistory(300, hashList, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // After a remote delete the local suggestion is removed outright
                                // rather than reset to status 0.
                                SuggestionUtils.getInstance().deleteSuggestion(searchHistoryBean);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object data) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void setSearchHistoryBean(SearchHistoryBean searchHistoryBean) {
        this.searchHistoryBean = searchHistoryBean;
    }
}
