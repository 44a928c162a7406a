/*
 * Rebuilds the navigation engine's avoidance areas from the report module's limit-region data.
 * Each region's centre and its size in metres become a rectangle in map units. A single lazily
 * created instance is shared through getInstance. addAvoidInfo clears existing areas and avoided
 * segments on every path, and adds new areas only when HmiCommondata's guide type is neither 0 nor
 * 1.
 */
package com.fenmerex.navi.util.avoidmanager;

import android.graphics.Rect;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportManage;
import com.ellaza.navi.AvoidanceArea;
import com.ellaza.navi.AvoidanceManager;

import java.util.ArrayList;

public class AvoidUtil {
    public static AvoidUtil g_instance;
    public static AvoidUtil getInstance(){
        if ( null == g_instance ){
            g_instance = new AvoidUtil();
        }
        return g_instance;
    }

    /**
     * Clearing comes before adding, so repeated calls replace the areas instead of stacking
     * duplicates. A null or empty region list takes the else branch, which clears the areas
     * without calling enableAllAreas.
     */
    public void addAvoidInfo() {
        //清除传给道路的回避区域，重绘回避区域
        ArrayList<ReportInfoLimitRegion> regionArrayList = ReportManage.nativeGetTotalLimitRegionData();
        if (regionArrayList != null && regionArrayList.size() > 0) {
            AvoidanceManager.getInstance().enableAllAreas(true);
            //防止多次绘制
            AvoidanceManager.getInstance().clearAvoidedSegments();
            AvoidanceManager.getInstance().setAvoidanceAreaMaxSize(100000);
            AvoidanceManager.getInstance().removeAllAreas();

            // 引导类型为0或1时不添加回避区域
            if (HmiCommondata.getG_instance().getGuidType() == 0
                    || HmiCommondata.getG_instance().getGuidType() == 1) {
                // For guide types 0 and 1 the method returns with areas enabled but none added.
                return;
            }
            int size = regionArrayList.size();
            for (int i = 0; i < size; i++) {
                ReportInfoLimitRegion region = regionArrayList.get(i);
                if (region == null)
                    continue;
                // Sizes go from metres to screen pixels and then to world units, so they track the
                // current map scale; height is used along the latitude axis.
                int hight = MapManager.getInstance().meter2Pixel(region.getHeight());
                float worldHei = MapManager.getInstance()
                        .unitScreen2World(hight);
                int width = MapManager.getInstance().meter2Pixel(region.getWidth());
                float worldWi = MapManager.getInstance().unitScreen2World(width);
                // region.getLat()/100000.0f为纬度，按当前纬度的余弦值修正经度方向的宽度
                float cosa = (float) Math.cos(region.getLat() / 100000.0f / 180.0f * Math.PI);
                // The threshold stops a division by a near-zero cosine near the poles. Example: a
                // stored latitude of 3990000 is 39.9 degrees, cos is about 0.767, and a width of
                // 1000 world units becomes about 1304.
                if (cosa > 1.1920929e-07F) {
                    worldWi /= cosa;
                }
                Rect rect = new Rect();
                // The half sizes are truncated to int, and the rectangle is centred on the
                // region's lon/lat.
                rect.left = region.getLon() - (int) (worldWi / 2);
                rect.top = region.getLat() - (int) (worldHei / 2);
                rect.right = region.getLon() + (int) (worldWi / 2);
                rect.bottom = region.getLat() + (int) (worldHei / 2);
                // Degenerate rectangles are skipped, for example when a world size below 2
                // truncates each half to 0.
                if ((rect.left < rect.right) && (rect.top < rect.bottom)) {
                    AvoidanceArea area = new AvoidanceArea(rect, region.getTypeName());
                    AvoidanceManager.getInstance().addArea(area);
                }
            }
        } else {
            AvoidanceManager.getInstance().clearAvoidedSegments();
            AvoidanceManager.getInstance().removeAllAreas();
        }
    }
}
