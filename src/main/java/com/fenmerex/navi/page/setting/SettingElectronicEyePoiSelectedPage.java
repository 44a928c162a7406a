/*
 * Electronic-eye POI selection page. It answers annotation lookups through a mixin taken from
 * SettingElectronicEyePoiSelectedPageAspect, and it reports orientation 2 whenever landscape is
 * supported. Its page data is exposed as the favorites page's PoiPageData. The nested PoiPageData
 * keeps a Poi and an int type in the page bundle under fixed keys, and calls change() after each
 * write.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 电子眼POI选点页
 */
@PageSetting(flag = 1, value = SettingElectronicEyePoiSelectedViewer.class, orientation = 1, through = true, transparent = true)
public class SettingElectronicEyePoiSelectedPage extends MainFragmentPage implements AnnotationMixin {
    public static final int CLICK_MAP_POI_SELECT = 2;

    /**
     * Stays null until the first getAnnotation call, then is reused for every later lookup.
     */
    public AnnotationMixin annotationMixin;

    /**
     * 页面注解由切面提供
     */
    @Override
    public Annotation getAnnotation(Class c) {
        // Because creation is lazy, aspectOf() is reached only on the first lookup. If the aspect
        // singleton failed to build, that first lookup is where NoAspectBoundException is thrown.
        if (annotationMixin == null) {
            annotationMixin = SettingElectronicEyePoiSelectedPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported it always wins; the base class orientation is used only
        // otherwise.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public MapPoiSelectedFavoritePage.PoiPageData getPageData() {
        // The cast throws ClassCastException if the stored page data is not a
        // MapPoiSelectedFavoritePage.PoiPageData.
        return (MapPoiSelectedFavoritePage.PoiPageData) super.getPageData();
    }

    public static class PoiPageData extends AbsSearchPageData {

        /**
         * 默认
         */
        private static final int DEFAULT = 0;

        public void setPoi(Poi poi) {
            // Both setters write the bundle first and call change() second, so change() runs after
            // the new value is in place.
            this.getBundle().putSerializable("POI", poi);
            this.change();
        }

        public Poi getPoi() {
            // Returns null when no POI has been stored, because the bundle has no entry under that
            // key.
            return (Poi) this.getBundle().getSerializable("POI");
        }

        public void setType(int type) {
            this.getBundle().putInt("type", type);
            this.change();
        }

        public int getType() {
            // A bundle without the type key yields DEFAULT, which is 0.
            return this.getBundle().getInt("type", DEFAULT);
        }
    }


}
