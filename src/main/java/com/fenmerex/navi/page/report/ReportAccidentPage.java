/*
 * Hosts the accident report screen, shown by ReportAccidentViewer, and passes results from pages
 * it opened back to that viewer. A result that carries no data and is RESULT_OK makes the viewer
 * refresh its photo. A RESULT_OK result with data under REQUEST_POI_FROM_REPORT_ACCIDENT supplies
 * a chosen Poi, read from ReportChoosePointPage data. Theme and landscape handling match the other
 * report pages, and its own PageData can carry a Poi in the bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportAccidentViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = ReportAccidentViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportAccidentPage extends MainFragmentPage {

    /**
     * 详细位置启动页面Poi返回值
     */
    public final static int REQUEST_POI_FROM_REPORT_ACCIDENT = 1;

    /**
     * 拍照页面返回值
     */
    public final static int REQUEST_PHOTO_FROM_REPORT_ACCIDENT = 2;

    @Override
    public ReportAccidentPageData getPageData() {
        return (ReportAccidentPageData) super.getPageData();
    }

    public static class ReportAccidentPageData extends PageData {
        public Poi getResultPoi() {
            // Both accessors use this same literal key, so a rename must change both. This returns
            // null when no Poi was stored.
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi poi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", poi);
        }
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData bundle) {
        // The superclass handles the result before any viewer update here.
        super.onPageResult(requestCode, resultCode, bundle);
        // A result without data never reaches the request-code switch. The request code is not
        // checked, so any RESULT_OK without data triggers updatePhoto.
        if (bundle == null) {
            if (resultCode == Activity.RESULT_OK) {
                ((ReportAccidentViewer) getViewer()).updatePhoto();
            }
            return;
        }
        // Only REQUEST_POI_FROM_REPORT_ACCIDENT is acted on. Results with data under any other
        // code are ignored after the superclass call.
        switch (requestCode) {
            case REQUEST_POI_FROM_REPORT_ACCIDENT:
                if (resultCode == Activity.RESULT_OK) {
                    // The cast assumes the data came as ReportChoosePointPageData. Any other
                    // PageData under this code would throw ClassCastException.
                    Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) bundle).getReturnPoiObj();
                    // A null Poi leaves the viewer's current location unchanged.
                    if (poi == null) {
                        return;
                    }
                    ((ReportAccidentViewer) getViewer()).updatePoi(poi);
                }
                break;
        }
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // Status bar styling tracks the map's current night-style flag, the same as the other
        // report pages.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    /**
     * 使其支持横屏
     *
     * @return 横竖屏代码
     */
    @Override
    public int getPageOrientation() {
        // With landscape support the page follows the user's rotation; otherwise the superclass's
        // orientation applies.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        } else {
            return super.getPageOrientation();
        }
    }

}
