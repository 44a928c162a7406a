/*
 * Base for search pages. When a child page started with REQUEST_POI_FROM_SEARCH_CENTER (2)
 * finishes with RESULT_OK, it copies the returned POI and its purpose into this page's own data,
 * posts that data as this page's OK result and goes back. A chosen POI is thereby handed one level
 * further up the page stack, and a cancelled result is only logged.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;

import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 所有搜索相关的页面类型的基类
 *
 */
public abstract class AbsSearchPage extends MainFragmentPage {
    
    @Override
    public void onPageResult(int requestCode, int resultCode, PageData resultData) {
        if(Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.d(LogTag.FRAMEWORK_PAGE, " -->> onPageResult被调用，class = " + getClass());
        }
        if(requestCode == REQUEST_POI_FROM_SEARCH_CENTER) {
            if(resultCode == Activity.RESULT_OK) {
                AbsSearchPageData pageData = getPageData();
                // The cast assumes the child returned an AbsSearchPageData; any other PageData
                // type throws ClassCastException.
                AbsSearchPageData data = (AbsSearchPageData) resultData;
                pageData.setReturnPoiObj(data.getReturnPoiObj());
                pageData.setSpecifyPoiPurpose(data.getSpecifyPoiPurpose());
                setResult(Activity.RESULT_OK, pageData);
                PageManager.back();
            } else if(resultCode == Activity.RESULT_CANCELED) {
                if(Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> 传递poi被取消");
                }
            }
        }
    }

   @Override
    public AbsSearchPageData getPageData() {
        // Throws ClassCastException if the page was given a PageData that is not an
        // AbsSearchPageData.
        return (AbsSearchPageData) super.getPageData();
    }

    /**请求Poi页面的请求码**/
    public static final int REQUEST_POI_FROM_SEARCH_CENTER = 2;

}
