/*
 * Declares the page for picking a point, shown by ChoosePointPorViewer as set in its PageSetting.
 * It also holds int constants for the page type and a PoiPageData bundle that carries a key, a
 * type and the chosen Poi. Annotation lookups go through getAnnotation, which builds a mixin from
 * ChoosePointPageAspect on first use and then delegates to it. When a page opened from here
 * returns RESULT_OK, onPageResult leaves this page, going to a new RouteManagerPage only for a
 * PoiPageData of the route-manager set-home type.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.ChoosePointPorViewer;
import com.fenmerex.navi.viewer.widget.PageDataType;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * #Description 选择家公司的界面
 */
@PageSetting(value = ChoosePointPorViewer.class, flag = 1, orientation = 1, transparent = true)
public class ChoosePointPage extends MainFragmentPage implements AnnotationMixin {

    // 返回值标识
    public static final String RESULT_CHOOSE_POI = "result_choose_poi";
    /**
     * 页面的类型
     */
    public static final int PAGE_TYPE_FAVORITE = 0;
    public static final int PAGE_TYPE_HOME = 1;
    public static final int PAGE_TYPE_COMPANY = 2;
    // 添加家的界面
    public static final int PAGE_TYPE_HOME_SEARCH = 3;
    // 添加公司的界面
    public static final int PAGE_TYPE_COMPANY_SEARCH = 4;

    /**
     * Stays null until the first getAnnotation call; after that it holds the mixin used for every
     * later lookup on this page instance.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_ChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The null check builds the mixin once per page, so aspectOf() is first reached on the
        // first annotation lookup rather than at construction.
        if (ajc$instance$com_fenmerex_navi_page_setting_ChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin
                == null) {
            ajc$instance$com_fenmerex_navi_page_setting_ChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin = ChoosePointPageAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_ChoosePointPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public PoiPageData getPageData() {
        // The page must have been opened with a PoiPageData, or this cast throws
        // ClassCastException.
        return (PoiPageData) super.getPageData();
    }


    @Override
    public int getPageOrientation() {
        // Landscape when HmiCommondata reports landscape support; otherwise the superclass value
        // is used.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData result) {
        super.onPageResult(requestCode, resultCode, result);
        // Any other result code leaves this page open. On RESULT_OK the page is always left,
        // whatever the data type.
        if (resultCode == Activity.RESULT_OK) {
            if (result instanceof PoiPageData) {
                PoiPageData poiPageData = (PoiPageData) result;
                // 该类型返回到路线管理页
                if (poiPageData.getType() == PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME) {
                    PageManager.back2Page(new RouteManagerPage());
                } else {
                    PageManager.back();
                }
            } else {
                PageManager.back();
            }
        }
    }


    /**
     * 页面数据
     *
     */
    public static class PoiPageData extends AbsSearchPageData {
        public String getkey() {
            // Reads the "key" entry; Bundle.getString gives null if setKey was never called.
            return getBundle().getString("key");
        }

        public void setKey(String key) {
            getBundle().putString("key", key);
        }

        public int getType() {
            // When no type was stored, this defaults to 3, which matches PAGE_TYPE_HOME_SEARCH.
            return getBundle().getInt("type", 3);
        }

        public void setType(int type) {
            getBundle().putInt("type", type);
        }

        // 设置poi
        public void setResult(Poi result) {
            // Stores the Poi under RESULT_CHOOSE_POI, the same key getResult reads, then calls
            // change() on the base data class.
            getBundle().putSerializable(RESULT_CHOOSE_POI, result);
            change();
        }

        // 获取选择的Poi
        public Poi getResult() {
            // Returns null when setResult has not been called.
            return (Poi) getBundle().getSerializable(RESULT_CHOOSE_POI);
        }

    }
}
