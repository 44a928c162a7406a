/*
 * Declares the trail list page, shown through MyTrailListPorViewer, and the typed data it carries.
 * MyTrailListPageData keeps a start POI, an end POI and a list of GPS track items in the page
 * bundle under fixed keys. The page answers annotation queries through a mixin obtained once from
 * MyTrailListPageAspect. It switches to landscape orientation whenever HmiCommondata reports
 * landscape support.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.MyTrailListPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

@PageSetting(value = MyTrailListPorViewer.class, through = false, transparent = false, orientation = Configuration.ORIENTATION_PORTRAIT, flag = 1)
public class MyTrailListPage extends MainFragmentPage implements AnnotationMixin {

    @Override
    public MyTrailListPageData getPageData() {
        // The cast assumes the page data was created as MyTrailListPageData; any other PageData
        // type throws ClassCastException here.
        return (MyTrailListPageData) super.getPageData();
    }

    public static class MyTrailListPageData extends PageData {
        public Poi getEndPoi() {
            // Returns null when no end POI has been stored under KEY_END_POI.
            return (Poi) getBundle().getSerializable(KEY_END_POI);
        }

        public void setEndPoi(Poi poi) {
            getBundle().putSerializable(KEY_END_POI, poi);
        }

        public void setStartPoi(Poi startPoi) {
            getBundle().putSerializable(KEY_START_POI, startPoi);
        }

        public Poi getStartPoi() {
            // Returns null until setStartPoi has been called.
            return (Poi) getBundle().getSerializable(KEY_START_POI);
        }

        public void setTrailInfoList(ArrayList<GpsTrackModel.GpsTrackListItem> trailInfoArrayList) {
            getBundle().putSerializable(KEY_LIST, trailInfoArrayList);
        }

        public ArrayList<GpsTrackModel.GpsTrackListItem> getGpsTrackList() {
            // This cast is unchecked, so it yields whatever setTrailInfoList stored, or null if
            // that was never called.
            return (ArrayList<GpsTrackModel.GpsTrackListItem>) getBundle().getSerializable(KEY_LIST);
        }

        private static final String KEY_START_POI = "startPoi";
        private static final String KEY_END_POI = "endPoi";
        private static final String KEY_LIST = "GpsTrackList";

    }

    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // The mixin is built on the first request and reused afterwards. The first call throws if
        // aspectOf finds no aspect instance.
        if (annotationMixin == null) {
            annotationMixin = MyTrailListPageAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Landscape support overrides the portrait orientation declared above; otherwise the
        // parent class supplies the value.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }
}
