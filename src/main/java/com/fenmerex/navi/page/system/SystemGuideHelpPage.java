/*
 * Defines a portrait page shown through SystemGuideHelpViewer, together with the Bundle-backed
 * data object that carries its parameters. Annotation lookups are not answered from the class
 * annotation. They go through a mixin that is fetched lazily from SystemGuideHelpPageAspect and
 * that returns the aspect's fixed PageSetting constant. Callers fill the nested data class key by
 * key, and the page reads it back through getPageData.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemGuideHelpViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

/**
 * Uses the same viewer, flag, through, transparent and orientation values as the aspect's
 * pageSetting constant. getAnnotation below answers from that constant, so any change here must be
 * copied there.
 */
@PageSetting(value = SystemGuideHelpViewer.class, flag = 1, through = false, transparent = false, orientation =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
public class SystemGuideHelpPage  extends MainFragmentPage implements AnnotationMixin {

    /**
     * These are the accepted values for the pageType key. An unset pageType reads back as 0, which
     * matches none of them.
     */
    public static final int PAGE_TYPE_MAP = 1;
    public static final int PAGE_TYPE_ROUTE = 2;
    public static final int PAGE_TYPE_SETTING = 3;
    public static final int PAGE_TYPE_EXP_ROUTE = 4;
    public static final int PAGE_TYPE_SAFE_ROUTE = 5;
    public static final int PAGE_TYPE_GUIDE = 6;
    public static final int PAGE_TYPE_TRUCK = 7;

    private static final String SEARCH_POI_RETURN = "search_poi_return";

    /**
     * Holds the mixin once the first getAnnotation call has built it, and is null until then.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**注解由SystemGuideHelpPageAspect提供，首次调用时创建*/
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        // The first call builds the mixin through the aspect singleton, and later calls reuse it.
        // aspectOf throws NoAspectBoundException if the aspect failed to initialise.
        if (ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpPageAspect$com_limpidj_android_anno_AnnotationMixin = SystemGuideHelpPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public void setTheme() {
        // 设置状态栏颜色
        setFullScreen(false);
        // Runs after full-screen mode is turned off and colours the main activity's status bar
        // with a fixed colour constant.
        StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF7A7A7A);
    }

    @Override
    public SystemGuideHelpPageData getPageData() {
        // The cast succeeds only when the stored data object is a SystemGuideHelpPageData; any
        // other PageData throws ClassCastException.
        return (SystemGuideHelpPageData) super.getPageData();
    }

    /**数据实体*/
    public static class SystemGuideHelpPageData extends PageData{

        public int getPageType() {
            Bundle bundle = this.getBundle();
            // Bundle.getInt gives 0 when setPageType was never called.
            return bundle.getInt("pageType");
        }

        public void setPageType(int pageType) {
            Bundle bundle = this.getBundle();
            bundle.putInt("pageType", pageType);
        }

        public Poi getEndPoi() {
            // Bundle.getSerializable gives null when no end POI was stored.
            return (Poi) getBundle().getSerializable("endPoi");
        }

        public void setEndPoi(Poi endPoi) {
            getBundle().putSerializable("endPoi", endPoi);
        }


        public int getTrialID() {
            Bundle bundle = this.getBundle();
            return bundle.getInt("trialID");
        }

        public void setTrialID(int trialID) {
            Bundle bundle = this.getBundle();
            bundle.putInt("trialID", trialID);
        }

        public ArrayList<Poi> getPoiList() {
            // Whatever Serializable is stored under poilist is cast to ArrayList<Poi>, and a
            // missing key gives null.
            return (ArrayList<Poi>) getBundle().getSerializable("poilist");
        }

        public void setPoiList(ArrayList<Poi> poiList) {
            getBundle().putSerializable("poilist", poiList);
        }

        /**获取搜索到的POI信息*/
        public Poi getReturnPoiObj() {
            return (Poi) this.getBundle().getSerializable(SEARCH_POI_RETURN);
        }

        public void setReturnPoiObj(Poi poiObj) {
            this.getBundle().putSerializable(SEARCH_POI_RETURN, poiObj);
            // Only this setter calls change() after writing. Whatever reacts to change() therefore
            // runs for the returned POI and not for the other keys.
            this.change();
        }

        public int getGuidePageType() {
            return this.getBundle().getInt("guidePageType");
        }

        public void setGuidePageType(int pageType) {
            // Stored under guidePageType, a key separate from pageType, so the two values never
            // overwrite each other.
            this.getBundle().putInt("guidePageType",pageType);
        }


    }
}
