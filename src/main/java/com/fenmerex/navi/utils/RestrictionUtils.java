/*
 * Turns restriction data into display objects. One method reads the rules held by the
 * RestrictionController singleton into a list placed at a POI; the other splits one rule text into
 * time, object, area and strategy fields. getInstance returns one shared instance, created by the
 * holder class on first access.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.RestrictionModel;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;

/**
 * 显示poi限行信息Util
 */
public class RestrictionUtils {
    public static RestrictionUtils getInstance() {
        return InstanceHolder.restrictionUtils;
    }

    public static final class InstanceHolder {
        public static final RestrictionUtils restrictionUtils = new RestrictionUtils();
    }

    /**
     * 封装poi的限行数据源
     */
    public ArrayList<SAllRestrictinfo> getPoiRestrictionList(int infoCount, Poi poi) {
        ArrayList<SAllRestrictinfo> list = new ArrayList<>();
        // Indexes 0 to infoCount-1 are read from the controller, and a zero or negative infoCount
        // returns an empty list. Empty descriptions are dropped, so the list can be shorter than
        // infoCount.
        if (infoCount > 0) {
            String description = "";
            for (int i = 0; i < infoCount; i++) {
                description = RestrictionController.getInstance().getRegulationDescriptionAtIndex(i);
                if (!StringUtil.isEmpty(description)) {
                    SAllRestrictinfo info = new SAllRestrictinfo(description, poi.getPoint().x, poi.getPoint().y, 0, 0);
                    info.setFliteType(RestrictionController.getInstance().getRegulationVechileTypeAtIndex(i));
                    // The city is found from the entry's own point and stripped of its province; a
                    // null name leaves the city unset.
                    String locationRegionName = CityManager.getInstance().getLocationRegionName(info.pt);
                    String cityName = CityManager.getInstance().getNameWithoutProvice(locationRegionName);
                    if (cityName != null) {
                        info.setCity(cityName);
                    }
                    list.add(info);
                }
            }
        }

        return list;
    }

    /**
     * 转换显示内容--限行对象、限行时间、限行范围、限行策略
     */
    public RestrictionModel strToRestrictionModel(String str) {
        RestrictionModel model = new RestrictionModel();
        if (str == null) {
            return model;
        }
        // 分离限行时间、限行对象
        String[] strings = str.split("限行对象:");
        if (strings != null && strings.length >= 2) {
            String time = strings[0].replace("限行时间:", "");
            model.setTime(time);
            // 分离限行对象、限行范围
            String[] strings1 = strings[1].split("限行范围:");
            if (strings1 != null && strings1.length >= 2) {
                String object = strings1[0];
                model.setObject(object);
                // 分离限行范围、限行策略
                String[] strings2 = strings1[1].split("限行策略:");
                if (strings2 != null && strings2.length >= 2) {
                    String area = strings2[0];
                    String regulation = strings2[1];
                    model.setArea(area);
                    model.setRegulation(regulation);
                }
            }
        }
        return model;
    }


}
