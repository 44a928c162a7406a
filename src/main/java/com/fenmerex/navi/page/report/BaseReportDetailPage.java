/*
 * Serves as the common base for report detail pages. It keeps the page out of full-screen mode and
 * styles the status bar after the map's day or night look. It lets the page rotate with the user
 * when landscape support is on. Its PageData carries the report being shown in the page bundle
 * under a single key.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.report.ReportInfoBase;

/**
 * <p> Description: 上报的详情信息页面</p>
 */

public class BaseReportDetailPage extends MainFragmentPage {

    @Override
    public void setTheme() {
        setFullScreen(false);
        // The status bar style follows the map's night-style flag as it stands when the theme is
        // applied.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    public static class BaseReportDetailPageData extends PageData {
        /**
         * Bundle key shared by setReportBean and getReportBean. Both must use it for a stored
         * report to be found again.
         */
        private final String REPORT_TYPE = "report_type";

        /**
         * 获取上报数据bean
         *
         * @return 上报数据
         */
        public ReportInfoBase getReportBean() {
            // Returns null when no report has been stored. The cast throws if the value under this
            // key is not a ReportInfoBase.
            return (ReportInfoBase) getBundle().getSerializable(REPORT_TYPE);
        }

        /**
         * 设置上报数据bean
         *
         * @param report 上报数据
         */
        public void setReportBean(ReportInfoBase report) {
            getBundle().putSerializable(REPORT_TYPE, report);
        }
    }


    @Override
    public BaseReportDetailPageData getPageData() {
        // The cast assumes the page was opened with a BaseReportDetailPageData; any other PageData
        // subtype throws ClassCastException here.
        return (BaseReportDetailPageData) super.getPageData();
    }


    /**
     * 使其支持横屏
     *
     * @return 横竖屏代码
     */
    @Override
    public int getPageOrientation() {
        // With landscape support, SCREEN_ORIENTATION_USER lets rotation follow the user's setting.
        // Without it, the superclass decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        } else {
            return super.getPageOrientation();
        }
    }
}
