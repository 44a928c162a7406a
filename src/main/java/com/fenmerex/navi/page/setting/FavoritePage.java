/*
 * Hosts the favourites screen: it is shown with FavoritePorViewer, takes page results, and carries
 * its own page data type holding a page mode and a chosen Poi in the page bundle. When a
 * route-manager page returns data that is not PoiPageData, the chosen Poi is repackaged and handed
 * back to the page underneath before this page closes. In landscape-capable setups the orientation
 * comes from a fixed value instead of the annotation.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.FavoritePorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

/**
 * Same values as FavoritePageAspect.pageSetting, which is what annotation lookups on this page
 * return.
 */
@PageSetting(value = FavoritePorViewer.class, flag = 1, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, transparent = true)
public class FavoritePage extends MainFragmentPage {

    /**
     * 跳转POI的请求码
     */
    public static final int REQUESTCODE_FAVORITE_POI      = 1001;
    /**
     * 跳转家的请求码
     */
    public static final int REQUESTCODE_FAVORITE_HOME     = 1002;
    /**
     * 跳转公司的请求码
     */
    public static final int REQUESTCODE_FAVORITE_COMPANY  = 1003;
    /**
     * 跳转行程单编辑的请求码
     */
    public static final int REQUESTCODE_ROUTE_MANAGER     = 1004;
    /**
     * 普通类型
     */
    public static final int PAGE_TYPE_NORMAL              = 0;
    /**
     * 行程单页面跳转收藏页面
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER       = 1;
    /**
     * 收藏-车队
     */
    public static final int PAGE_TYPE_TEAM = 5;

    @Override
    public PoiPageData getPageData() {
        // Precondition: the page must have been opened with a PoiPageData, otherwise this cast
        // throws ClassCastException.
        return (PoiPageData) super.getPageData();
    }


    @Override
    public int getPageOrientation() {
        // When HmiCommondata reports landscape support the page returns the fixed value 2;
        // otherwise it uses the inherited orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }

    /**
     * Stores its fields in the PageData bundle under the two keys below.
     */
    public static class PoiPageData extends PageData {

        static final String RESULT_CHOOSE_POI = "result_choose_poi";
        static final String RESULT_PAGE_TYPE  = "result_page_type";

        public int getPageType() {
            return getBundle().getInt(RESULT_PAGE_TYPE, 0);
        }

        public void setPageType(int pageType) {
            getBundle().putInt(RESULT_PAGE_TYPE, pageType);
        }

        public Poi getResult() {
            return (Poi) getBundle().getSerializable(RESULT_CHOOSE_POI);
        }

        public void setResult(Poi result) {
            // Unlike setPageType, storing a result also calls change().
            getBundle().putSerializable(RESULT_CHOOSE_POI, result);
            change();
        }
    }

    @Override
    public void onPageResult(int requestcode, int resultcode, PageData data) {
        super.onPageResult(requestcode, resultcode, data);
        // A null result is ignored after the superclass has handled it.
        if (data == null) {
            return;
        }
        if (!(data instanceof PoiPageData)) {//route更新数据返回
            // Data returned under this request code is expected to be
            // MapPoiSelectedPage.PoiPageData; any other type fails the cast.
            if (requestcode == REQUESTCODE_ROUTE_MANAGER) {
                MapPoiSelectedPage.PoiPageData temp  = (MapPoiSelectedPage.PoiPageData) data;
                Poi                            poi   = temp.getResult();
                // A fresh MapPoiSelectedPage.PoiPageData holding only the Poi is passed on, not
                // the returned object.
                MapPoiSelectedPage.PoiPageData route = new MapPoiSelectedPage.PoiPageData();
                route.setResult(poi);
                // The result is set on the current back-stack entry before PageManager.back(), so
                // it is already in place when this page is left.
                BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK,route);
                PageManager.back();
            }
        }
    }
}
