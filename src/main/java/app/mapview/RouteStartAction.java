/*
 * Opens a route page after clearing stored navigation info, deferring the page build by 50 ms on
 * GlobalUtil's handler. It builds a point list whose first slot is the start and whose later slots
 * hold destinations, padding it to five entries with nulls inserted right after the start. With no
 * option, no destinations or no valid destination, it opens the route manager page. With at least
 * one valid destination, it opens the route method page. The matching entry type is written to the
 * shared NaviLauncher before PageManager.go runs.
 */
package app.mapview;

import android.text.TextUtils;

import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;

import java.util.ArrayList;

/**
 * 路线启动动作
 * 用于打开路线规划页面，根据配置选择路线方式或路线管理页面
 */
public class RouteStartAction implements PageLauncher{
 
    /**  导航上下文  */
    public final NaviLauncher naviContext;

    /**  导航选项配置  */
    public final ZHNaviCompositeOption option;

    /**
     * 构造函数
     * @param context 导航上下文
     * @param opt 导航选项配置（可为null）
     */
    public RouteStartAction(NaviLauncher context, ZHNaviCompositeOption opt) {
        this.naviContext = context;
        this.option = opt;
    }

    /**
     * 启动路线规划页面
     * 有终点时进入路线方式页面（RouteMethodPage），否则进入路线管理页面（RouteManagerPage）
     * 延迟50ms执行
     */
    @Override
    public void launch() {
        // Navigation info is cleared right away, before the delayed page build runs.
        NaviPreferences.clearNaviInfo();
        // launch returns before any page is built or opened; the work below runs 50 ms later
        // through the handler.
        GlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This empty Poi is kept as the start only when a valid start is configured;
                // otherwise it is replaced by the last known location.
                Poi poi = new Poi();
                ArrayList<Poi> poiList = new ArrayList<>();
                MainFragmentPage openPage = null;

                if (RouteStartAction.this.option == null) {
                    // 无配置时：进入路线管理页面
                    Poi lastPoi = LocationController.InstanceHolder.locationController.getLastPoi();
                    // The list becomes the last location followed by four empty slots, five
                    // entries in all, the same shape the padding below produces.
                    poiList.add(lastPoi);
                    poiList.add(null);
                    poiList.add(null);
                    poiList.add(null);
                    poiList.add(null);
                    RouteStartAction.this.naviContext.enterType = NaviEnterType.NaviEnterType_RouteManager;
                    openPage = new RouteManagerPage();
                    ((RouteManagerPage)openPage).getPageData().setPoiList(poiList);
                } else {
                    // 有配置时：处理起点和终点
                    ZHDestinationInfo startDest = RouteStartAction.this.option.getStart();
                    // A start counts as valid only with a non-empty name, a position, and both x
                    // and y above zero. Zero or negative coordinates count as missing.
                    if (startDest == null || TextUtils.isEmpty(startDest.getName()) || startDest.getPos() == null|| startDest.getPos().x <= 0 || startDest.getPos().y <= 0) {
                        // 起点无效时，使用最后定位点作为起点
                        poi = LocationController.InstanceHolder.locationController.getLastPoi();
                    } else {
                        // 使用配置中的起点
                        poi.setName(startDest.getName());
                        // Position x is stored as longitude and y as latitude.
                        poi.setLon(startDest.getPos().x);
                        poi.setLat(startDest.getPos().y);
                    }
                    poiList.add(poi);

                    ArrayList<ZHDestinationInfo> destList = RouteStartAction.this.option.getDest();
                    if(destList == null || destList.size() == 0){
                        // 无终点时：进入路线管理页面
                        while (poiList.size() < 5) {
                            // Nulls are inserted at index 1, right after the start, until the list
                            // holds five entries, so [start] becomes [start, null, null, null,
                            // null].
                            poiList.add(1, null);
                        }
                        RouteStartAction.this.naviContext.enterType = NaviEnterType.NaviEnterType_RouteManager;
                        openPage = new RouteManagerPage();
                        ((RouteManagerPage)openPage).getPageData().setPoiList(poiList);
                    }else {
                        // 有终点时：进入路线方式选择页面
                        for (int i = 0; i < destList.size(); i++) {
                            ZHDestinationInfo destInfo = destList.get(i);
                            // Invalid destinations are skipped. If all of them are skipped,
                            // the route manager page opens instead.
                            if (destInfo == null || TextUtils.isEmpty(destInfo.getName()) || destInfo.getPos() == null || destInfo.getPos().x <= 0 || destInfo.getPos().y <= 0) {
                                continue; // 跳过无效终点
                            }
                            // Each valid destination is appended after the start, in the order
                            // given.
                            Poi destPoi = new Poi();
                            destPoi.setName(destInfo.getName());
                            destPoi.setLon(destInfo.getPos().x);
                            destPoi.setLat(destInfo.getPos().y);
                            poiList.add(destPoi);
                        }

                        // hasDest is computed before padding because padding always brings the
                        // size to at least five. Example: three destinations with the second
                        // invalid give [start, d1, d3] and hasDest true; padding then yields
                        // [start, null, null, d1, d3].
                        boolean hasDest = poiList.size() > 1;
                        // 补齐路线点列表到5个位置
                        while (poiList.size() < 5) {
                            // With five or more valid destinations, the list already exceeds five
                            // entries and no nulls are added.
                            poiList.add(1, null);
                        }

                        if (hasDest) {
                            RouteStartAction.this.naviContext.enterType = NaviEnterType.NaviEnterType_Method;
                            openPage = new RouteMethodPage();
                            ((RouteMethodPage)openPage).getPageData().setPoiList(poiList);
                        } else {
                            RouteStartAction.this.naviContext.enterType = NaviEnterType.NaviEnterType_RouteManager;
                            openPage = new RouteManagerPage();
                            ((RouteManagerPage)openPage).getPageData().setPoiList(poiList);
                        }
                    }
                }
                // Every branch above assigns openPage and sets the entry type before reaching this
                // line.
                PageManager.go(openPage);
            }
        }, 50L);
    }

}
