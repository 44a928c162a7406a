/*
 * Page launcher that records map browsing as the entry type on the shared NaviLauncher, then asks
 * RouteUtils to open the map browsing page.
 */
package app.mapview;

import android.util.Log;

import com.fenmerex.navi.utils.RouteUtils;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;

/**
 * 浏览地图动作
 * 用于打开导航的地图浏览界面
 */
public class BrowseMapAction implements PageLauncher{
    /**  导航上下文  */
    public final NaviLauncher naviContext;

    /**
     * 构造函数
     * @param context 导航上下文
     */
    public BrowseMapAction(NaviLauncher context){
        this.naviContext = context;
    }

    /**
     * 启动浏览地图界面
     */
    @Override
    public void launch() {
        Log.i("LOGIN", "onPagego");
        // The entry type is written before the page switch, so it is already set when goBrowseMap
        // runs.
        naviContext.enterType = NaviEnterType.NaviEnterType_Map;
        RouteUtils.getInstance().goBrowseMap();
    }
}
