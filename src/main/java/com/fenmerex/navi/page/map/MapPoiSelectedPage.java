/*
 * Defines the page that shows a selected POI. Its page data stores the input POI and a chosen
 * result POI in a bundle. Annotation lookups go to a mixin that is created lazily from
 * MapPoiSelectedPageAspect. The orientation switches to 2 whenever landscape support is reported.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = MapPoiSelectedPorViewer.class, orientation = 1, flag = 1, transparent = true, through = true)
public class MapPoiSelectedPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is created on the first lookup and reused after that. aspectOf throws if the
        // aspect failed to initialize.
        if (annotationMixin == null) {
            annotationMixin = MapPoiSelectedPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // On landscape-capable setups the orientation is forced to 2. Otherwise the base page
        // decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }


    @Override
    public com.fenmerex.navi.page.map.MapPoiSelectedPage.PoiPageData getPageData() {
        // The cast assumes the page was opened with PoiPageData. Any other page data type throws
        // ClassCastException here.
        return (PoiPageData) super.getPageData();
    }


    public static class PoiPageData extends AbsSearchPageData {

        /**
         * This is the bundle key for the chosen result. The input POI uses the separate key "POI",
         * so both values can be held at once.
         */
        static final String RESULT_SELECT_POI = "result_select_poi";


        public Poi getPoi() {
            return (Poi) getBundle().getSerializable("POI");
        }


        public Poi getResult() {
            return (Poi) getBundle().getSerializable(RESULT_SELECT_POI);
        }


        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
            // Each setter stores the value first and then calls change(), so whatever change()
            // triggers already sees the new value.
            change();
        }


        public void setResult(Poi poi) {
            getBundle().putSerializable(RESULT_SELECT_POI, poi);
            change();
        }
    }
}
