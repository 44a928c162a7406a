/*
 * Helpers for guidance views: classify the next road for the turn prompt, suffix the road name for
 * some classes, and split distance text into number and unit. getNextRoadNaviType reads the active
 * route from NaviController and the event's turn type and road names to choose a NaviType;
 * formNextRoadName then adjusts the name for that type, and NaviType.getKey gives the prompt verb.
 */
package com.fenmerex.navi.viewer.base;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.util.StringUtil;

public abstract class GuideBaseViewer extends MyBaseViewer {

    private String TAG = "GuideBaseViewer";

    /**
     * 格式化距离,去除里面的数字,
     * 只保留单位
     */
    protected String formDistanceUnit(String distanceStr) {
        // For "1.2公里", getNumber gives "1.2" and removing it leaves "公里"; if the digits are not
        // contiguous, as in "1公里2", the joined "12" is not found and the whole string is returned.
        String numberStr = getNumber(distanceStr);
        String unit = distanceStr.replace(numberStr, "");

        return unit;
    }

    protected String formNextRoadName(NaviType naviTyp, String showRoadName) {

        // Only NEXT_HAS_DIRECTION and NEXT_HAS_EXIT change the name, appending "方向"; every other
        // type returns it unchanged.
        if (naviTyp == NaviType.NO_NEXT_ROAD) {

        } else if (naviTyp == NaviType.NEXT_HAS_DIRECTION) {
            showRoadName = showRoadName + "方向";
        } else if (naviTyp == NaviType.NEXT_EQUALS_CURRENT) {

        } else if (naviTyp == NaviType.NEXT_EQUALS_END) {

        } else if (naviTyp == NaviType.NEXT_HAS_EXIT) {
            showRoadName = showRoadName + "方向";
        } else if (naviTyp == NaviType.FORMAL_NEXT) {

        }

        return showRoadName;
    }

    /**
     * 获取下一条道路的导航类型
     * 下一条路的名字是否和当前道路相同
     * 是否和当前导航的目的地相同
     * 是否包含出口
     */
    protected NaviType getNextRoadNaviType(NaviDataChangeEventInfo naviInfo, String nextRoadName) {
        RouteInfo pref = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        NaviType naviTyp;
        // Without an active route the result is NO_NEXT_ROAD, whatever the turn type.
        if (pref == null) {
            naviTyp = NaviType.NO_NEXT_ROAD;
        } else {
            int turnType = naviInfo.getNextTurnType();
            // Turn type values 2 and 1 return at once and skip all name checks below.
            if (turnType == 2) {
                naviTyp = NaviType.NEXT_HAS_DIRECTION;
                return naviTyp;
            } else if (turnType == 1) {
                naviTyp = NaviType.NEXT_HAS_EXIT;
                return naviTyp;
            }

            String curRoadName = naviInfo.getCurrentRoadName();
            // The route's end POI must be non-null here.
            String endRoadName = pref.getEndPoi().getFitName();
            // nextRoadName 的取值要对
            if (StringUtil.isEmpty(nextRoadName)) {
                naviTyp = NaviType.NO_NEXT_ROAD;
            } else if (nextRoadName.contains(",") || nextRoadName.contains("方向")) {
                naviTyp = NaviType.NEXT_HAS_DIRECTION;
            } else if (nextRoadName.equals(curRoadName)) {
                naviTyp = NaviType.NEXT_EQUALS_CURRENT;
            } else if (nextRoadName.equals(endRoadName)) {
                naviTyp = NaviType.NEXT_EQUALS_END;
            } else if (nextRoadName.contains("出口")) {
                naviTyp = NaviType.NEXT_HAS_EXIT;
            } else {
                naviTyp = NaviType.FORMAL_NEXT;
            }
        }
        return naviTyp;
    }

    /**
     * 从字符串里去除文字，只保留数字和小数点
     */
    protected String getNumber(String text) {
        text = text.trim();
        String str = "";
        if (text != null && !"".equals(text)) {
            for (int i = 0; i < text.length(); i++) {
                // Keeps characters '0' to '9' (codes 48 to 57) and '.' (46) in order, so " 3.5km "
                // gives "3.5"; text with none of them gives "".
                if (text.charAt(i) >= 48 && text.charAt(i) <= 57 || text.charAt(i) == 46) {
                    str += text.charAt(i);
                }
            }
        }
        return str;
    }

    /**
     * Key is the verb shown before the road name; NEXT_HAS_DIRECTION and NEXT_HAS_EXIT share the
     * same key.
     */
    public enum NaviType {
        // 沿路行驶
        NO_NEXT_ROAD("沿路行驶"),
        // 前往其他道路，如果NextRoadName包含逗号
        NEXT_HAS_DIRECTION("前往"),
        // 行驶
        NEXT_EQUALS_CURRENT("行驶"),
        // 到达
        NEXT_EQUALS_END("到达"),
        // 前往（出口）,有出口的概念
        NEXT_HAS_EXIT("前往"),
        // 进入XXX,
        FORMAL_NEXT("进入");

        private String key;

        NaviType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
