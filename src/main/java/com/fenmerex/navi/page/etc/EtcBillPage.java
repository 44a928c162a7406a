/*
 * Declares the page that shows EtcBillViewer. Its page settings are read through an annotation
 * mixin supplied by EtcBillPageAspect. Orientation follows the shared HMI data, and a returned
 * result with no data and code -1 makes the viewer reload its photo.
 */
package com.fenmerex.navi.page.etc;

import android.app.Activity;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.etc.EtcBillViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = EtcBillViewer.class, orientation = 1, transparent = false, through = false)
public class EtcBillPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    // Annotation lookups go through the mixin supplied by the aspect, created on first use.
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        // The mixin is cached in this field, so the aspect is asked only once per page; aspectOf
        // throws if the aspect could not be built.
        if (annotationMixin == null) {
            annotationMixin = EtcBillPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // When landscape support is reported, orientation 2 is always returned; otherwise the base
        // class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        super.onPageResult(requestCode, resultCode, data);
        // Only a result that has null data and result code -1 refreshes the photo. The cast relies
        // on the viewer being the EtcBillViewer named in the page setting.
        if (data == null) {
            if (resultCode == Activity.RESULT_OK) {
                ((EtcBillViewer) getViewer()).updatePhoto();
            }
        }
    }
}
