/*
 * Page data for search pages, kept in the Bundle under fixed string keys. The getters for the
 * need-return flag, the search response and the POI purpose fall back to the previous page's data
 * when their own value is absent. That fallback recurses page by page until a value is found or a
 * page without AbsSearchPageData is reached. The setters for the returned POI, the POI list and
 * the purpose call change(), which sets isChange. Once isChange is set, getChangeMetrics reports
 * this object's own metrics instead of the previous page's.
 */
package com.fenmerex.navi.page.search;

import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.ChangeMetrics;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 所有搜索相关的页面Data类型的基类
 *
 */
public abstract class AbsSearchPageData extends PageData {

    /**
     * 数据key，搜索结果列表模式
     **/
    public static final String SEARCH_RESULT_LIST_MODE = "search_result_list_mode";

    /**
     * 数据key，搜索结果返回页面
     **/
    public static final String SEARCH_NEED_RETURN = "search_need_return";

    /**
     * 数据key，搜索结果返回页面用poi
     **/
    public static final String SEARCH_POI_RETURN = "search_poi_return";

    /**
     * 数据key，搜索结果返回页面用poi list
     **/
    public static final String SEARCH_POI_RETURN_LIST = "search_poi_return_list";

    /**
     * 搜索结果页面类型：搜索主页
     **/
    public static final int PAGE_TYPE_SEARCH_MAIN = 0;

    /**
     * Page type value 5; the PAGE_TYPE constants in this class take each value from 0 to 5 exactly
     * once.
     */
    public static final int PAGE_TYPE_SEARCH_CITY_DISTRIBUTION = 5;

    /**
     * 搜索结果页面类型：出行规划
     **/
    public static final int PAGE_TYPE_ROUTEMANAGER = 2;

    /**
     * 搜索结果页面类型：我的收藏
     **/
    public static final int PAGE_TYPE_FAVORITE = 3;

    /**
     * 搜索结果页面类型：电子之眼
     **/
    public static final int PAGE_TYPE_ELECTRONIC = 4;

    /** 本类型：快搜 **/
    public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;

    /**
     * 搜索结果数据
     */
    public static final String SEARCH_RESULT_OBJ = "search_result_obj";

    /**
     * 搜索结果数据局部变化的key
     **/
    public static final int KEY_FOR_NROMAL_RESPONSE = 100;

    /** 指定此次搜索用途 **/
    public static final String SPECIFY_POI_PURPOSE = "specifyPoiPurpose";
    /**
     * 数据key，页面类型
     */
    public final String SEARCH_PAGE_TYPE = "search_page_type";
    /**
     * 数据key，上一页面选中项的index，用于回显
     */
    public final String SEARCH_SELECTED_INDEX = "search_selected_index";
    @Override
    public void change() {
        // Marks this data as changed itself, so from now on getChangeMetrics uses this object's
        // own metrics.
        isChange = true;
        super.change();
    }

    @Override
    public void partChange(int key) {
        // A partial change also sets isChange, so it switches metrics away from the previous page
        // just like a full change.
        isChange = true;
        super.partChange(key);
    }

    /**
     * Starts false, so until change or partChange is called the metrics are borrowed from the
     * previous page's search data; nothing in this class resets it.
     */
    public boolean isChange = false;

    /**
     * Example: unchanged data above a search page returns that page's metrics; if that page is
     * also unchanged the lookup continues further back, and with no earlier search data it uses
     * its own.
     */
    @Override
    public ChangeMetrics getChangeMetrics() {
        if (isChange) {
            return super.getChangeMetrics();
        }
        AbsSearchPageData preData = getPrePageData();

        if (preData != null) {
            return preData.getChangeMetrics();
        } else {
            return super.getChangeMetrics();
        }
    }

    /**
     * 获取上一个页面的数据
     */
    public AbsSearchPageData getPrePageData() {
        // Looks only one step back; a previous page whose data is not an AbsSearchPageData yields
        // null, which ends every fallback chain in this class.
        BasePage prePage = getPage().getPrev();
        if (prePage == null) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> 没有获取到页面");
            }
            return null;
        }
        PageData prePageData = prePage.getPageData();
        if (prePageData instanceof AbsSearchPageData) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> 获取页面数据成功");
            }
            return (AbsSearchPageData) prePageData;
        } else {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY,
                        " -->> 获取页面失败：类型不匹配(pageClass = " + prePage.getClass().getName()
                                + ",pageDataClass = " + prePageData.getClass().getName() + ")");
            }
            return null;
        }
    }

    /**
     * 根据key获取返回的poiList
     *
     * @return 结果
     */
    public  ArrayList<Poi> getReturnPoiList() {
        // Unchecked cast; returns null when nothing was stored, and unlike the getters below it
        // does not consult the previous page.
        return (ArrayList<Poi>) getBundle().getSerializable(SEARCH_POI_RETURN_LIST);
    }

    /**
     * 根据key获取返回的poi
     */
    public  Poi getReturnPoiObj() {
        return (Poi) getBundle().getSerializable(SEARCH_POI_RETURN);
    }

    /**
     * 获取当前SearchData放的PageType
     *
     */
    public int getPageType() {
        // Defaults to 0, the same value as PAGE_TYPE_SEARCH_MAIN, when no type was stored.
        return getBundle().getInt(SEARCH_PAGE_TYPE, 0);
    }

    /**
     * 设置当前SearchData的PageType
     *
     */
    public void setPageType(int pageType) {
        getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
    }

    /**
     * 是否需要返回，默认否
     *
     */
    public  boolean isSearchNeedReturn() {
        // Read as a nullable Boolean rather than a primitive so that "not stored" can be told
        // apart from false and can trigger the fallback.
        Boolean iss = (Boolean) getBundle().getSerializable(SEARCH_NEED_RETURN);
        if (iss == null) {
            // 没有传入 则从前一个页面获取
            AbsSearchPageData preData = getPrePageData();
            if (preData == null) {
                return false;
            }
            // Recursive: with pages A (flag true), B and C (no flag), C returns true via B and
            // then A; if the chain ends without a stored value the result is false.
            return preData.isSearchNeedReturn();
        } else {
            return iss;
        }
    }

    /**
     * 设置是否需要返回
     *
     */
    public  void setSearchNeedReturn(Boolean b) {
        // Storing null makes later reads fall back to the previous page again.
        getBundle().putSerializable(SEARCH_NEED_RETURN, b);
    }

    /**
     * 获取搜索结果数据
     *
     */
    public  NormalQueryResponse getResponseObj() {
        Serializable responseObj = getBundle().getSerializable(AbsSearchPageData.SEARCH_RESULT_OBJ);
        if (responseObj == null) {
            // 没有传入 则从前一个页面获取
            AbsSearchPageData preData = getPrePageData();
            if (preData == null) {
                return null;
            }
            // Same fallback as isSearchNeedReturn; returns null only when no search data in the
            // chain holds a response.
            return preData.getResponseObj();
        }
        return (NormalQueryResponse) responseObj;
    }

    /**
     * 设置搜索结果数据
     *
     */
    public  void setResponseObj(NormalQueryResponse responseObj, boolean partChange) {
        // Storing the response alone does not set isChange; only the partChange branch below marks
        // the data.
        getBundle().putSerializable(AbsSearchPageData.SEARCH_RESULT_OBJ, responseObj);
        if (partChange) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.ds(LogTag.QUERY, " -->> set partDataChange");
            }
            // Reports a partial change under key 100 rather than calling change(), and through the
            // override above also sets isChange.
            partChange(KEY_FOR_NROMAL_RESPONSE);
        }
    }

    /**
     * 设置返回的poiList
     *
     */
    public  void setReturnPoiList(ArrayList<Poi> poiList) {
        // ArrayList implements Serializable, so this cast always succeeds, and null passes through
        // unchanged.
        Serializable serializable = (Serializable) poiList;

        getBundle().putSerializable(SEARCH_POI_RETURN_LIST, serializable);
        change();
    }

    /**
     * 设置返回的poi
     */
    public  void setReturnPoiObj(Poi poi) {
        getBundle().putSerializable(SEARCH_POI_RETURN, poi);
        change();
    }

    /**
     * 获取搜索发起类型
     *
     * @return SpecifyPoiPurpose
     */
    public  SpecifyPoiPurpose getSpecifyPoiPurpose() {
        SpecifyPoiPurpose specifyPoiPurpose = (SpecifyPoiPurpose) getBundle().getSerializable(SPECIFY_POI_PURPOSE);
        if (specifyPoiPurpose == null) {
            // 没有传入 则从前一个页面获取
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> 获取本类specifyPoiPurpose为空");
            }
            AbsSearchPageData preData = getPrePageData();
            if (preData == null) {
                return null;
            }
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> 返回上一个SpecifyPoiPurpose = "
                        + preData.getSpecifyPoiPurpose());
            }
            // When logging is on, the previous data's getter runs twice, once for the message and
            // once for the result, each with its own recursion.
            return preData.getSpecifyPoiPurpose();
        }
        return specifyPoiPurpose;
    }

    /**
     * 设置搜索发起类型
     *
     * @param specifyPoiPurpose SpecifyPoiPurpose
     */
    public  void setSpecifyPoiPurpose(SpecifyPoiPurpose specifyPoiPurpose) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> , this = " + this + ", specifyPoiPurpose = " + specifyPoiPurpose);
        }
        getBundle().putSerializable(SPECIFY_POI_PURPOSE, specifyPoiPurpose);
        // Like the two return-POI setters, this always calls change(), whereas setResponseObj does
        // so only on request.
        change();
    }
    /**
     * 获取上一个页面选中项的index，用于回显
     */
    public int getSelectedIndex() {
        // Defaults to 0, the first item, when no index was stored.
        return getBundle().getInt(SEARCH_SELECTED_INDEX, 0);
    }

    /**
     * 设置选中项的index，用于回显
     */
    public void setSelectedIndex(int index) {
        // Does not call change(), so isChange and the borrowed metrics stay as they are.
        getBundle().putInt(SEARCH_SELECTED_INDEX, index);
    }
}
