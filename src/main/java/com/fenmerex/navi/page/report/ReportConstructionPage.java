/*
 * Runs a transparent, pass-through page for reporting construction, shown by
 * ReportConstructionViewer, and takes results back from the pages it opens. onPageResult treats a
 * result with no data as a photo update and a result from request 1 as a chosen point read from
 * ReportChoosePointPageData. Annotation lookups use a mixin that ReportConstructionPageAspect
 * builds once. ReportConstructionPageData holds a single Poi in the page bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportConstructionViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

/**
 * 举报施工
 *
 */
@PageSetting(value = ReportConstructionViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportConstructionPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Photo results are recognised by null data, not by this code.
     */
    public static final int REQUEST_PHOTO_FROM_REPORT_CONSTRUCTION = 2;
    public static final int REQUEST_POI_FROM_REPORT_CONSTRUCTION = 1;
    /**
     * Holds the mixin once the first annotation lookup has created it.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportConstructionPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * Lazily creates the mixin from the aspect and delegates the annotation lookup to it.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        // Created on the first lookup and reused after that; aspectOf throws if the aspect's setup
        // failed.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportConstructionPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportConstructionPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportConstructionPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_report_ReportConstructionPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    public static class ReportConstructionPageData extends PageData {
        public Poi getResultPoi() {
            // Uses the same key string as ReportDangerPageData.
            return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
        }

        public void setResultPoi(Poi resultPoi) {
            getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
        }
    }

    public ReportConstructionPageData getPageData() {
        return (ReportConstructionPageData) super.getPageData();
    }

    public int getPageOrientation() {
        // Returns 2 when landscape is supported; otherwise the base class value applies.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    public void onPageResult(int requestCode, int resultCode, PageData data) {
        // Runs the base handling before the page-specific updates.
        super.onPageResult(requestCode, resultCode, data);
        // Null data counts as a photo result whatever the request code: resultCode -1 refreshes
        // the viewer's photo, and any other code does nothing.
        if (data == null) {
            if (resultCode == Activity.RESULT_OK) {
                ((ReportConstructionViewer) getViewer()).updatePhoto();
            }
        } else if (requestCode == REQUEST_POI_FROM_REPORT_CONSTRUCTION && resultCode == Activity.RESULT_OK) {
            // Assumes that request 1 always returns ReportChoosePointPageData; any other type
            // would throw ClassCastException. Example: requestCode 1, resultCode -1 and data
            // holding a Poi lead to updatePoi(poi).
            ReportChoosePointPage.ReportChoosePointPageData reportChoosePointPageData = (ReportChoosePointPage.ReportChoosePointPageData) data;
            Poi poi = reportChoosePointPageData.getReturnPoiObj();
            // No point was chosen, so the viewer keeps its current POI.
            if (poi == null) {
                return;
            }
            ((ReportConstructionViewer) getViewer()).updatePoi(poi);
        }
    }

    public void setTheme() {
        // Leaves full screen, then matches the status bar to MapManager's night style.
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }
}
