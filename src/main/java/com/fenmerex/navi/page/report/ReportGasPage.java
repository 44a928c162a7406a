/*
 * Hosts the gas-report viewer and routes results from pages it opens back into that viewer. A
 * point-picking page returns a ReportChoosePointPageData, and its POI is shown in the viewer. A
 * return carrying no page data refreshes the photo instead. It also lets orientation follow the
 * user when landscape is supported and sets a non-fullscreen status bar matched to the map's day
 * or night style.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportGasViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportGasViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportGasPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Carries the chosen POI under a fixed Bundle key. getResultPoi returns null if the POI was
     * never set.
     */
    public static class ReportGasPageData extends PageData {

        public Poi getResultPoi() {
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi resultPoi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
        }

    }

    /**
     * Request codes for pages opened from here. onPageResult compares the incoming requestCode
     * against REQUEST_POI_FROM_REPORT_GAS.
     */
    public final static int REQUEST_POI_FROM_REPORT_GAS = 1;

    public static final int REQUEST_PHOTO_FROM_REPORT_GAS = 2;

    private AnnotationMixin annotationMixin;

    @SuppressWarnings("rawtypes")
    @Override
    public Annotation getAnnotation(Class annotationType) {
        if (annotationMixin == null) {
            annotationMixin = ReportGasPageAspect.aspectOf().createAnnotationMixin(ReportGasPage.this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public ReportGasPageData getPageData() {
        return (ReportGasPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        }
        return super.getPageOrientation();
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData pageData) {
        super.onPageResult(requestCode, resultCode, pageData);
        // This branch does not look at requestCode, so every return without data ends here. Only
        // RESULT_OK leads to updatePhoto.
        if (pageData == null) {
            //没有回传数据，认为是从图库或相机返回，进行回显操作
            if (resultCode == Activity.RESULT_OK) {
                ((ReportGasViewer) getViewer()).updatePhoto();
            }
            return;
        }
        // Example: requestCode 1 with RESULT_OK reads the returned POI; a cancelled pick, or any
        // other code, leaves the viewer untouched.
        if (requestCode == REQUEST_POI_FROM_REPORT_GAS && resultCode == Activity.RESULT_OK) {
            // For this request code, pageData must be a ReportChoosePointPageData or the cast
            // throws. A null POI leaves the viewer unchanged.
            Poi resultPoi = ((ReportChoosePointPage.ReportChoosePointPageData) pageData).getReturnPoiObj();
            if (resultPoi != null) {
                ((ReportGasViewer) getViewer()).updatePoi(resultPoi);
            }
        }
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // The status bar style follows the map's current night style at the moment the theme is
        // applied.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }
}
