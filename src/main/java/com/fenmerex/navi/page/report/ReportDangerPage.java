/*
 * Runs a transparent, pass-through page for reporting dangers and hazards, shown by
 * ReportDangerViewer, and receives results from the pages it starts. In onPageResult, a result
 * with no data refreshes the photo, and request 1 with data passes the Poi from
 * ReportChoosePointPageData to the viewer. Annotation lookups go through a mixin built once by
 * ReportDangerPageAspect. ReportDangerPageData keeps one Poi in the page bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportDangerViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

/**
 * 举报危险和隐患
 *
 */
@PageSetting(value = ReportDangerViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportDangerPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Photo results arrive with null data and are not matched by code.
     */
    public static final int REQUEST_PHOTO_FROM_REPORT_DANGER = 2;
    public static final int REQUEST_POI_FROM_REPORT_DANGER = 1;
    /**
     * Mixin cache; empty until the first getAnnotation call.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportDangerPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * Lazily creates the mixin from the aspect and delegates the annotation lookup to it.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        // Built on first use and reused after that; aspectOf throws if the aspect could not be set
        // up.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportDangerPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportDangerPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportDangerPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_report_ReportDangerPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    public static class ReportDangerPageData extends PageData {
        public Poi getResultPoi() {
            // The key string is shared with ReportConstructionPageData.
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi resultPoi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
        }
    }

    public ReportDangerPageData getPageData() {
        return (ReportDangerPageData) super.getPageData();
    }

    public int getPageOrientation() {
        // Returns 2 when HmiCommondata reports landscape support; otherwise the base class value.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    public void onPageResult(int requestCode, int resultCode, PageData data) {
        // Base result handling runs before the viewer updates.
        super.onPageResult(requestCode, resultCode, data);
        // Null data means a photo result regardless of request code: resultCode -1 updates the
        // photo, and the explicit return stops any further checks.
        if (data == null) {
            if (resultCode == Activity.RESULT_OK) {
                ((ReportDangerViewer) getViewer()).updatePhoto();
            }
            return;
        }
        if (requestCode == REQUEST_POI_FROM_REPORT_DANGER) {
            if (resultCode == Activity.RESULT_OK) {
                // Request 1 must return ReportChoosePointPageData, or this cast throws
                // ClassCastException. Example: request 1, result -1, and a Poi present lead to
                // updatePoi(poi).
                ReportChoosePointPage.ReportChoosePointPageData reportChoosePointPageData = (ReportChoosePointPage.ReportChoosePointPageData) data;
                Poi poi = reportChoosePointPageData.getReturnPoiObj();
                // Nothing was chosen, so the viewer is left unchanged.
                if (poi == null) {
                    return;
                }
                ((ReportDangerViewer) getViewer()).updatePoi(poi);
            }
        }
    }

    public void setTheme() {
        // Leaves full screen, then sets the status bar from MapManager's night style.
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }
}
