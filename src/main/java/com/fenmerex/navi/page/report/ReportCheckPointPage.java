/*
 * Hosts the checkpoint report screen, shown by ReportCheckPointViewer, and routes results from
 * pages it started back to the viewer. A RESULT_OK result with no data refreshes the photo. A
 * RESULT_OK result with data under REQUEST_POI_FROM_REPORT_CHECK_POINT carries a Poi from
 * ReportChoosePointPage data, which updates the viewer's location. It shares the status bar theme
 * and landscape handling of the accident page, and its PageData can hold a Poi in the bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportCheckPointViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

/**
 * <p> Description: 检查站上报（用于处理页面生命周期等相关）</p>
 */
@PageSetting(value = ReportCheckPointViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportCheckPointPage extends MainFragmentPage {

    /**
     * 详细位置启动页面Poi返回值
     */
    public final static int REQUEST_POI_FROM_REPORT_CHECK_POINT = 1;

    /**
     * 拍照页面返回值
     */
    public final static int REQUEST_PHOTO_FROM_REPORT_CHECK_POINT = 2;

    @Override
    public ReportCheckPointPageData getPageData() {
        return (ReportCheckPointPageData) super.getPageData();
    }

    public static class ReportCheckPointPageData extends PageData {
        public Poi getResultPoi() {
            // The same literal key serves both accessors and the accident page's data. A missing
            // entry gives null.
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi poi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", poi);
        }
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData bundle) {
        // Base handling of the result comes first, before the viewer is touched.
        super.onPageResult(requestCode, resultCode, bundle);
        // Results without data stop here whatever the request code. Only RESULT_OK leads to
        // updatePhoto, and any other result code is ignored.
        if(bundle==null){
            if(resultCode==Activity.RESULT_OK){
                ((ReportCheckPointViewer)getViewer()).updatePhoto();
            }
            return ;
        }
        // Only REQUEST_POI_FROM_REPORT_CHECK_POINT is handled. Results with data under other codes
        // do nothing more.
        switch (requestCode) {
            case REQUEST_POI_FROM_REPORT_CHECK_POINT:
                if (resultCode == Activity.RESULT_OK) {
                    // The cast expects ReportChoosePointPageData; a different PageData subtype
                    // under this code throws ClassCastException.
                    Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) bundle).getReturnPoiObj();
                    // A null Poi is ignored, and the viewer keeps its previous location.
                    if (poi == null) {
                        return;
                    }
                    ((ReportCheckPointViewer) getViewer()).updatePoi(poi);
                }
                break;
        }
    }




    @Override
    public void setTheme() {
        setFullScreen(false);
        // The status bar style is taken from the map's night-style flag when the theme is applied.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    /**
     * 使其支持横屏
     *
     * @return 横竖屏代码
     */
    @Override
    public int getPageOrientation() {
        // Landscape support switches the page to user-driven rotation; otherwise the superclass's
        // orientation is kept.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        } else {
            return super.getPageOrientation();
        }
    }

}
