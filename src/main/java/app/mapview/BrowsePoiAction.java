/*
 * Page launcher that opens the map browsing page for one given POI. It marks the entry type as map
 * on the shared NaviLauncher, clears stored navigation info through NaviPreferences, then hands
 * the POI to RouteUtils.
 */
package app.mapview;

import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;

/**
 * 浏览POI详情页面动作
 * 用于打开POI详情页面展示指定的POI点
 */
public class BrowsePoiAction implements PageLauncher{
 
    /**  导航上下文  */
    public final NaviLauncher naviContext;

    /**  POI数据对象  */
    public final Poi poi;

    /**
     * 构造函数
     * @param context 导航上下文
     * @param poi POI数据对象
     */
    public BrowsePoiAction(NaviLauncher context, Poi poi){
        this.naviContext = context;
        this.poi = poi;
    }

    /**
     * 启动POI详情页面
     */
    @Override
    public void launch() {
        naviContext.enterType = NaviEnterType.NaviEnterType_Map;
        // This is cleared before the page switch, so goBrowseMap starts with no stored navigation
        // info left from an earlier session.
        NaviPreferences.clearNaviInfo();
        RouteUtils.getInstance().goBrowseMap(poi);
    }
}
