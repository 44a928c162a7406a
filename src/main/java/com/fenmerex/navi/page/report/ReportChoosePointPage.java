/*
 * Provides a transparent, pass-through page for picking a point during a report, shown by the
 * viewer named in @PageSetting. Annotation lookups on the page go through a mixin that
 * ReportChoosePointPageAspect builds once, and that mixin always answers with the aspect's fixed
 * PageSetting. The nested data class keeps the limit-area width and height, a limit flag and the
 * chosen Poi in the page bundle. The construction and danger report pages cast their returned data
 * to this class to read that Poi.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportChoosePointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

/**
 * 证据选择点
 * 
 */
@PageSetting(value = ReportChoosePointViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportChoosePointPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Caches the mixin after the first getAnnotation call; it is null until then.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * Lazily creates the mixin from the aspect and delegates the annotation lookup to it.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is built once per page instance and reused afterwards. aspectOf throws
        // NoAspectBoundException if the aspect's static setup failed.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportChoosePointPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_report_ReportChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    public static class ReportChoosePointPageData extends PageData {
        /**
         * Bundle keys: each getter reads the key its matching setter writes, so both sides must
         * use the same constant.
         */
        private static final String REPORT_LIMIT_AREA_HEIGHT = "report_limit_area_height";
        private static final String REPORT_LIMIT_AREA_WIDTH = "report_limit_area_width";
        private static final String REPORT_POI_RETURN = "report_poi_return";
        private final String REPORT_IS_LIMIT_AREA = "report_is_limit_area";

        public int getLimitHeight() {
            return getBundle().getInt(REPORT_LIMIT_AREA_HEIGHT);
        };

        public int getLimitWidth() {
            return getBundle().getInt(REPORT_LIMIT_AREA_WIDTH);
        };

        /**
         * Returns the Poi stored by setReturnPoiObj, cast from the bundle's Serializable. The
         * report pages return early when this is null.
         */
        public Poi getReturnPoiObj() {
            return (Poi) getBundle().getSerializable(REPORT_POI_RETURN);
        };

        public boolean isReportLimitArea() {
            return getBundle().getBoolean(REPORT_IS_LIMIT_AREA);
        }

        /**
         * Stores only the flag; the width and height are written by their own setters.
         */
        public void setIsReportLimitArea(boolean isLimit) {
            getBundle().putBoolean(REPORT_IS_LIMIT_AREA, isLimit);
        }

        public void setLimitHeight(int limitHeight) {
            getBundle().putInt(REPORT_LIMIT_AREA_HEIGHT, limitHeight);
        }

        public void setLimitWidth(int limitWidth) {
            getBundle().putInt(REPORT_LIMIT_AREA_WIDTH, limitWidth);
        }

        /**
         * Unlike the other setters, this one calls change() after storing the value.
         */
        public void setReturnPoiObj(Poi poi) {
            getBundle().putSerializable(REPORT_POI_RETURN, poi);
            change();
        };
    };

    @Override
    public ReportChoosePointPageData getPageData() {
        // The cast holds only while the page's data object is a ReportChoosePointPageData.
        return (ReportChoosePointPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 whenever HmiCommondata reports landscape support, which overrides the portrait
        // orientation given in @PageSetting. Otherwise the base class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }

    @Override
    public void setTheme() {
        // Leaves full screen first, then styles the status bar to follow MapManager's night style;
        // for example, night style on gives the night status bar.
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

}
