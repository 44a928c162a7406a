/*
 * Defines a portrait page shown through SystemGuideHelpUpdateViewer and a Bundle-backed data class
 * with the same keys and constants as SystemGuideHelpPage. getAnnotation creates a mixin from
 * SystemGuideHelpUpdatePageAspect on first use and caches it, and that mixin answers with the
 * aspect's static PageSetting constant. Callers store values in the data object before the page
 * reads them through getPageData.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemGuideHelpUpdateViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

/**
 * @short 系统引导help图页面
 */
@PageSetting(value = SystemGuideHelpUpdateViewer.class,
        flag = 1, through = false, transparent = false, orientation =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
public class SystemGuideHelpUpdatePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Values for the pageType key. A page whose pageType was never set reads 0 and matches none of
     * them.
     */
    public static final int PAGE_TYPE_MAP = 1;
    public static final int PAGE_TYPE_ROUTE = 2;
    public static final int PAGE_TYPE_SETTING = 3;
    public static final int PAGE_TYPE_EXP_ROUTE = 4;
    public static final int PAGE_TYPE_SAFE_ROUTE = 5;
    public static final int PAGE_TYPE_GUIDE = 6;
    public static final int PAGE_TYPE_TRUCK = 7;

    /**
     * Key shared by getReturnPoiObj and setReturnPoiObj, so both always touch the same Bundle
     * entry.
     */
    private static final String SEARCH_POI_RETURN = "search_poi_return";

    /**
     * Stays null until the first getAnnotation call, then keeps the mixin for this page.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpUpdatePageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**注解由SystemGuideHelpUpdatePageAspect提供，首次调用时创建*/
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        // The mixin is created only once per page. aspectOf throws NoAspectBoundException when the
        // aspect's singleton could not be built.
        if (ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpUpdatePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpUpdatePageAspect$com_limpidj_android_anno_AnnotationMixin = SystemGuideHelpUpdatePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_system_SystemGuideHelpUpdatePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public void setTheme() {
        // 设置状态栏颜色
        setFullScreen(false);
        // Applied after full-screen mode is cleared; tints the main activity's status bar with a
        // fixed colour constant.
        StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF7A7A7A);
    }

    @Override
    public SystemGuideHelpUpdatePageData getPageData() {
        // Throws ClassCastException unless the stored data object really is a
        // SystemGuideHelpUpdatePageData.
        return (SystemGuideHelpUpdatePageData) super.getPageData();
    }

    /**数据实体*/
    public static class SystemGuideHelpUpdatePageData extends PageData{

        public int getPageType() {
            Bundle bundle = this.getBundle();
            // Reads 0 when no page type was stored, because Bundle.getInt defaults to 0.
            return bundle.getInt("pageType");
        }

        public void setPageType(int pageType) {
            Bundle bundle = this.getBundle();
            bundle.putInt("pageType", pageType);
        }

        public Poi getEndPoi() {
            // Returns null if setEndPoi was never called.
            return (Poi) getBundle().getSerializable("endPoi");
        }

        public void setEndPoi(Poi endPoi) {
            getBundle().putSerializable("endPoi", endPoi);
        }


        public int getTrialID() {
            Bundle bundle = this.getBundle();
            // A missing trialID also reads as 0, so 0 cannot be told apart from an unset value.
            return bundle.getInt("trialID");
        }

        public void setTrialID(int trialID) {
            Bundle bundle = this.getBundle();
            bundle.putInt("trialID", trialID);
        }

        public ArrayList<Poi> getPoiList() {
            // Casts the Serializable under poilist to ArrayList<Poi>, giving null when nothing was
            // stored.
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
            // This is the only setter that calls change(), so code tied to change() reacts to a
            // new returned POI but not to the other fields.
            this.change();
        }

        public int getGuidePageType() {
            return this.getBundle().getInt("guidePageType");
        }

        public void setGuidePageType(int pageType) {
            // Uses the guidePageType key, distinct from pageType, so setting one leaves the other
            // untouched.
            this.getBundle().putInt("guidePageType",pageType);
        }


    }
}
