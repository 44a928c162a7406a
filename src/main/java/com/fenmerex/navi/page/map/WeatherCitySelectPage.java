/*
 * Declares the weather city selection page, bound to WeatherCitySelectViewer. Its page data
 * carries a province name as a public field. Annotation lookups go through a cached mixin from
 * WeatherCitySelectPageAspect. The orientation becomes 2 when landscape support is reported.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.WeatherCitySelectViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * Unlike the map pages, this page does not set transparent or through here.
 */
@PageSetting(value = WeatherCitySelectViewer.class, orientation = 1, flag = 1)
public class WeatherCitySelectPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            // The mixin is created on the first lookup and kept for the page's later calls.
            annotationMixin = WeatherCitySelectPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public com.fenmerex.navi.page.map.WeatherCitySelectPage.WeatherCitySelectPageData getPageData() {
        // The cast requires the page to have been opened with WeatherCitySelectPageData.
        return (WeatherCitySelectPageData) super.getPageData();
    }

    public static class WeatherCitySelectPageData extends PageData {
        /**
         * This is a plain mutable field. Unlike the PoiPageData setters, writing it calls no
         * change step.
         */
        public String provinceName;
    }
}
