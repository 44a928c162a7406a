/*
 * Deletes expired themes, requests the theme list, and hands the response to a cached thread pool
 * for comparison. complate is called right after the request is issued, so the task never waits
 * for the theme response.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.theme.ThemePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ThemeUtils;

/**
 * 主题更新检查
 */

public class ThemeTask extends BaseTask {

    @Override
    public void excute() {
        try {
            // 删除过期的主题
            ThemeUtils.getInstance().deleteOverdueTheme();
            new ThemePresenter().getNaviThemeInfo(new CommonPresenterListener<ThemeListModel>() {
                @Override
                public void onComplete(final ThemeListModel data) {
                    // The comparison runs on the shared cached thread pool rather than inside the
                    // callback, and any exception it throws is swallowed.
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ThemeUtils.getInstance().compareTheme(data);
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void onFail(ThemeListModel throwable) {

                };

            });
        } catch (Exception e) {

        }
        // Reached whether or not the deletion or the request threw.
        complate();
    }
    }
