/*
 * Opens a search-related page 50 ms later on GlobalUtil's handler, chosen by the option's search
 * view type. A null option opens the search main page without changing the entry type. Favorite
 * opens the favorites page. PoiSearch opens the search main page seeded with the current map
 * center and, when one is given, the option's keyword. Any other view type returns without opening
 * a page.
 */
package app.mapview;

import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.bean.ZHSearchPoiOption;

/**
 * 搜索页面启动动作
 * 根据不同的搜索视图类型启动相应的页面：收藏页或搜索主页
 */
public class SearchPageAction implements PageLauncher{
 
    /**  导航上下文  */
    public final NaviLauncher naviContext;

    /**  搜索POI配置选项  */
    public final ZHSearchPoiOption option;

    /**
     * 构造函数
     * @param context 导航上下文
     * @param opt 搜索POI配置选项
     */
    public SearchPageAction(NaviLauncher context,ZHSearchPoiOption opt){
        naviContext = context;
        option = opt;
    }

    /**
     * 启动搜索相关页面
     * 根据option.getSearchPoiViewType()的不同类型进入不同的页面：
     * - Favorite: 收藏页面
     * - PoiSearch: 搜索主页面
     * - 其他: 不跳转
     * 延迟50ms执行
     */
    @Override
    public void launch() {
        GlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // openPage stays unassigned only on the default branch, which returns early, so
                // PageManager.go is never reached without a page.
                MainFragmentPage openPage;
                // A null option skips setting enterType, so the NaviLauncher keeps whatever entry
                // type it had before.
                if(option == null) {
                    // 无配置时：进入搜索主页面
                    openPage = new SearchMainPage();
                }else {
                    // Switching on a null view type throws NullPointerException.
                    switch (option.getSearchPoiViewType()) {
                        case Favorite:
                            // 收藏页面
                            naviContext.enterType = NaviEnterType.NaviEnterType_Favorite;
                            openPage = new FavoritePage();
                            break;
                        case PoiSearch:
                            // 搜索POI
                            naviContext.enterType = NaviEnterType.NaviEnterType_Search;
                            // Both branches give the page the map center as its return POI, and
                            // only the keyword branch also fills in the input keyword. A null or
                            // empty keyword counts as no keyword.
                            if(TextUtils.isEmpty(option.getKeyword())) {
                                // 进入搜索主页面
                                openPage = new SearchMainPage();
                                Poi poi = new Poi();
                                Point center = MapController.InstanceHolder.mapController.getMapCenter();
                                // The map center's y is stored as latitude and x as longitude.
                                poi.setLat(center.y);
                                poi.setLon(center.x);
                                ((SearchMainPage) openPage).getPageData().setReturnPoiObj(poi);
                            }else{
                                // 带关键字进入搜索主页面
                                openPage = new SearchMainPage();
                                Poi poi = new Poi();
                                Point center = MapController.InstanceHolder.mapController.getMapCenter();
                                poi.setLat(center.y);
                                poi.setLon(center.x);
                                ((SearchMainPage) openPage).getPageData().setReturnPoiObj(poi);
                                ((SearchMainPage) openPage).getPageData().setInputKeyword(option.getKeyword());
                            }
                            ((SearchMainPage) openPage).getPageData().setResultCity(null);
                            break;
                        default:
                            // Returning here leaves the current page in place and the entry type
                            // unchanged.
                            return;
                    }
                }

                PageManager.go(openPage);
            }
        }, 50L);
    }
}
