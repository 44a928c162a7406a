/*
 * Electronic-eye search result list page. Annotation lookups are delegated to a mixin from
 * SettingElectronicSearchResultListPageAspect, created on first use. Orientation is forced to 2
 * when landscape is supported and is otherwise taken from the base page.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 电子眼搜索结果列表
 */
@PageSetting(flag = 1, value = SettingElectronicSearchResultListViewer.class, orientation = 1, through = true, transparent = true)
public class SettingElectronicSearchResultListPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Null until the first getAnnotation call fills it; reused afterwards.
     */
    public AnnotationMixin annotationMixin;

    /**
     * 页面注解由切面提供
     */
    @Override
    public Annotation getAnnotation(Class c) {
        // The first call reaches aspectOf(), which throws NoAspectBoundException if the aspect
        // singleton could not be created.
        if (annotationMixin == null) {
            annotationMixin = SettingElectronicSearchResultListPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Landscape support overrides the base page orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }


}
