/*
 * Wraps one planned route. A RouteBase supplies the id, the RoutePlan and the traffic sections. An
 * optional RoutePoisInfo, when present, supplies the start, via and end POIs in place of those
 * derived from the plan's destination list. The remaining fields, such as length, estimated time,
 * line path and the section lists, are plain values filled in through setters. equalsStartToEnd
 * compares two routes by id, or else by their destinations. The nested RouteSectionInfo is one
 * expandable list entry whose restriction codes are folded into bit flags and turned into icon
 * drawables.
 */
package com.ellaza.android.manager.bean;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.chad.library1.adapter.base1.entity.AbstractExpandableItem;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.TmcSections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteInfo implements Serializable {
    /**
     * False until setDetailLoad(true) is called; nothing in this class sets it on its own.
     */
    public boolean isDetailLoad = false;
    public RouteBase routeBase;
    /**
     * Cache of routeBase.getPlan(), refreshed on every getRoutePlan call and not set by the
     * constructor, so reading the field directly can give null or an earlier plan.
     */
    public RoutePlan routePlan;
    public RoutePoisInfo routePoisInfo;
    public Rect rect;
    public int length;
    public int FuelConsume;
    public int toolCharge;
    public String description;
    public int lat;
    public int lon;
    public int sectionNum;
    public int zoomLevel;
    public ArrayList<Point[]> linePath;
    public ArrayList<RouteSectionInfo> routeSectionInfos;
    public ArrayList<RouteSectionInfo> routeSecondSectionInfos;
    public ArrayList<Point> segmentOFirstPoint;
    public int estimateTime;
    public int trafficLightNumber;
    public int heavyDistance;

    /**
     * The RoutePlan is not read here; getRoutePlan fetches it on demand. routeBase must be
     * non-null for getId, getTmcBarPixelInfo and toString.
     */
    public RouteInfo(RoutePoisInfo routePoisInfo, RouteBase routeBase) {
        this.routePoisInfo = routePoisInfo;
        this.routeBase = routeBase;
    }

    /**
     * Two routes count as equal when their ids match. Otherwise they must have the same number of
     * destinations and equal positions at every index, using pos when isUseRealPos is true and
     * displayPos otherwise. Example: both plans have 3 destinations and index 1 differs, so the
     * loop breaks there and the result is false. Both routes need a non-null RoutePlan unless the
     * ids already match.
     */
    public boolean equalsStartToEnd(RouteInfo info, boolean isUseRealPos) {
        boolean same;
        if (getId() == info.getId()) {
            same = true;
        } else {
            int startEndNum = getRoutePlan().getDestinationNum();
            int my = info.getRoutePlan().getDestinationNum();
            if (startEndNum == my) {
                same = true;
                for (int i = 0; i < my; i++) {
                    if (isUseRealPos) {
                        if (!getRoutePlan()
                                .getDestination(i).pos
                                .equals(info.getRoutePlan()
                                        .getDestination(i).pos)) {
                            same = false;
                            break;
                        }
                    } else {
                        if (!getRoutePlan().getDestination(i).displayPos
                                .equals(info.getRoutePlan().getDestination(i).displayPos)) {
                            same = false;
                            break;
                        }
                    }

                }

            } else {
                same = false;
            }
        }
        // The result is logged only when the ROUTE tag is loggable at level 3.
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            Log.i(LogTag.ROUTE, " -->> " + ", result = " + same);
        }
        return same;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Without RoutePoisInfo, the end is the last destination, at index getDestinationNum() - 1;
     * for 4 destinations that is index 3.
     */
    public Poi getEndPoi() {
        if (routePoisInfo != null) {
            return routePoisInfo.getEndPoi();
        }
        return Poi.valueOf(getRoutePlan().getDestination(getRoutePlan().getDestinationNum() - 1));
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public int getFuelConsume() {
        return FuelConsume;
    }

    public int getHeavyDistance() {
        return heavyDistance;
    }

    /**
     * The id is whatever routeBase.getRouteBase() returns, so a null routeBase throws
     * NullPointerException here.
     */
    public long getId() {
        return routeBase.getRouteBase();
    }

    public int getLat() {
        return lat;
    }

    public int getLength() {
        return length;
    }

    public ArrayList<Point[]> getLinePath() {
        return linePath;
    }

    public int getLon() {
        return lon;
    }

    public Rect getRect() {
        return rect;
    }

    public RouteBase getRouteBase() {
        return routeBase;
    }

    /**
     * When routeBase is null, the last cached plan is returned; that is null if no earlier call
     * cached one and the field was never assigned.
     */
    public RoutePlan getRoutePlan() {
        if (routeBase != null) {
            routePlan = routeBase.getPlan();
        }
        return routePlan;
    }

    public RoutePoisInfo getRoutePoisInfo() {
        return routePoisInfo;
    }

    public ArrayList<RouteSectionInfo> getRouteSecondSectionInfos() {
        return routeSecondSectionInfos;
    }

    public ArrayList<RouteSectionInfo> getRouteSectionInfos() {
        return routeSectionInfos;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public ArrayList<Point> getSegmentOFirstPoint() {
        return segmentOFirstPoint;
    }

    /**
     * Without RoutePoisInfo, the start is destination 0 of the plan.
     */
    public Poi getStartPoi() {
        if (routePoisInfo != null) {
            return routePoisInfo.getStartPoi();
        }
        return Poi.valueOf(getRoutePlan().getDestination(0));
    }

    /**
     * Delegates to routeBase, passing roadWidth through unchanged.
     */
    public TmcSections getTmcBarPixelInfo(int roadWidth) {
        return routeBase.getTmcSections(roadWidth);
    }

    public int getToolCharge() {
        return toolCharge;
    }

    public int getTrafficLightNumber() {
        return trafficLightNumber;
    }

    /**
     * Without RoutePoisInfo, the via points are the destinations strictly between the first and
     * the last.
     */
    public ArrayList<Poi> getViaPois() {
        if (routePoisInfo != null) {
            return routePoisInfo.getViaPois();
        }
        // Two slots are subtracted for start and end. A plan with 4 destinations gives 2 via POIs
        // from indices 1 and 2, and one with 2 gives an empty list. With fewer than 2 destinations
        // the capacity is negative and the ArrayList constructor throws IllegalArgumentException.
        int distinationNum = getRoutePlan().getDestinationNum() - 2;
        ArrayList<Poi> add = new ArrayList<Poi>(distinationNum);
        for (int i = 0; i < distinationNum; i++) {
            add.add(Poi.valueOf(getRoutePlan().getDestination(i + 1)));
        }
        return add;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isDetailLoad() {
        return isDetailLoad;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailLoad(boolean isDetailLoad) {
        this.isDetailLoad = isDetailLoad;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setFuelConsume(int fuelConsume) {
        FuelConsume = fuelConsume;
    }

    public void setHeavyDistance(int heavyDistance) {
        this.heavyDistance = heavyDistance;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLinePath(ArrayList<Point[]> linePath) {
        this.linePath = linePath;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setRouteSecondSectionInfos(ArrayList<RouteSectionInfo> routeSecondSectionInfos) {
        this.routeSecondSectionInfos = routeSecondSectionInfos;
    }

    public void setRouteSectionInfos(ArrayList<RouteSectionInfo> routeSectionInfos) {
        this.routeSectionInfos = routeSectionInfos;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public void setSegmentOFirstPoint(ArrayList<Point> segmentOFirstPoint) {
        this.segmentOFirstPoint = segmentOFirstPoint;
    }

    public void setToolCharge(int toolCharge) {
        this.toolCharge = toolCharge;
    }

    public void setTrafficLightNumber(int trafficLightNumber) {
        this.trafficLightNumber = trafficLightNumber;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Start, end and via POIs are resolved through the getters, so printing needs either
     * RoutePoisInfo or a non-null plan. The routePlan part shows the cached field as it stood
     * before those getters ran, because string concatenation evaluates left to right.
     */
    @Override
    public String toString() {
        return "RouteInfo{" +
                "id=" + getId() +
                ", routeBase=" + routeBase +
                ", routePlan=" + routePlan +
                ", rect=" + rect +
                ", length=" + length +
                ", description='" + description + '\'' +
                ", estimateTime=" + estimateTime +
                ", trafficLightNumber=" + trafficLightNumber +
                ", heavyDistance=" + heavyDistance +
                ", startPoi=" + getStartPoi() +
                ", endPoi=" + getEndPoi() +
                ", viaPois=" + getViaPois() +
                '}';
    }

    /**
     * One row of an expandable section list. Restriction flags are distinct powers of two, so
     * restrictionType can hold several at once.
     */
    public static class RouteSectionInfo extends AbstractExpandableItem<RouteSectionInfo>
            implements MultiItemEntity, Serializable {
        /**
         * These flag constants are instance fields, not static, so they are reached through an
         * instance. NONE means no restriction bit is set.
         */
        public final int NONE = 0;
        /**
         * 大型车辆
         */
        public final int HEAVY = 1;
        /**
         * 轴重
         */
        public final int AXIS = 2;
        /**
         * 货车
         */
        public final int TRUCK = 4;
        /**
         * 宽
         */
        public final int WIDTH = 8;
        /**
         * 高
         */
        public final int HEIGHT = 16;

        /**
         * 全部车型
         */
        public final int RESTRICTION = 32;

        /**
         * Bitwise OR of the flags above, built up by addRestrictionType and reset by
         * clearRestrictionType.
         */
        public int restrictionType = 0;
        public int action = 0;
        public String info;
        public int distance;
        public int startSegIndex;
        public int endSegIndex;
        public Point actPoint;
        /**
         * Returned by both getItemType and getLevel; defaults to 0.
         */
        public int itemType = 0;
        // for traffic
        public int index = 0;
        public int trafficNum = 0;

        /**
         * Other fields keep their defaults: no restriction, item type 0, distance 0 and a null
         * actPoint.
         */
        public RouteSectionInfo(int action, String info) {
            super();
            this.action = action;
            this.info = info;
        }

        /**
         * Maps one numeric code to a flag and ORs it in, so repeated calls accumulate. Code 6
         * gives AXIS, 1 or 2 gives TRUCK, 3 gives HEIGHT, 5 gives HEAVY, 4 gives WIDTH, and any
         * other value gives RESTRICTION. Example: codes 1 then 3 give 4 | 16 = 20, and adding code
         * 2 afterwards leaves 20.
         */
        public void addRestrictionType(int axis) {
            if (axis == 6) {
                restrictionType |= AXIS;
            } else if ((axis == 1 || axis == 2)) {
                restrictionType |= TRUCK;
            } else if (axis == 3) {
                restrictionType |= HEIGHT;
            } else if (axis == 5) {
                restrictionType |= HEAVY;
            } else if (axis == 4) {
                restrictionType |= WIDTH;
            } else {
                restrictionType |= RESTRICTION;
            }
        }

        /**
         * Needed before reusing an entry, because addRestrictionType only ever sets bits and never
         * clears them.
         */
        public void clearRestrictionType() {
            restrictionType = NONE;
        }

        public Point getActPoint() {
            return actPoint;
        }

        public int getAction() {
            return action;
        }

        public int getDistance() {
            return distance;
        }

        public int getEndSegIndex() {
            return endSegIndex;
        }

        public int getIndex() {
            return index;
        }

        public String getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * The level reported to the expandable adapter is the same number as the item type.
         */
        @Override
        public int getLevel() {
            return itemType;
        }

        /**
         * Returns null when restrictionType is NONE. Otherwise it returns one drawable per set
         * flag, in the fixed order HEAVY, AXIS, TRUCK, WIDTH, HEIGHT, RESTRICTION, choosing the _h
         * resource when selected and the _p one otherwise. Example: restrictionType 20 yields the
         * truck icon, then the height icon. Callers must check for null before using the list.
         */
        public final List<Drawable> getRestrictionDrawables(Resources resources, boolean selected) {
            if (restrictionType == NONE) {
                return null;
            }
            List<Drawable> drawableList = new ArrayList<>(1);
            if ((restrictionType & HEAVY) == HEAVY) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_truck_heavy_traffic_restriction_small_h
                        : R.drawable.fdnavi_truck_heavy_traffic_restriction_small_p));
            }
            if ((restrictionType & AXIS) == AXIS) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_truck_axis_traffic_restriction_small_h
                        : R.drawable.fdnavi_truck_axis_traffic_restriction_small_p));
            }
            if ((restrictionType & TRUCK) == TRUCK) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_truck_traffic_restriction_small_h
                        : R.drawable.fdnavi_truck_traffic_restriction_small_p));
            }
            if ((restrictionType & WIDTH) == WIDTH) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_truck_width_traffic_restriction_small_h
                        : R.drawable.fdnavi_truck_width_traffic_restriction_small_p));
            }
            if ((restrictionType & HEIGHT) == HEIGHT) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_truck_height_traffic_restriction_small_h
                        : R.drawable.fdnavi_truck_height_traffic_restriction_small_p));
            }
            if ((restrictionType & RESTRICTION) == RESTRICTION) {
                drawableList.add(resources.getDrawable(selected ? R.drawable.fdnavi_traffic_restriction_small_h
                        : R.drawable.fdnavi_traffic_restriction_small_p));
            }
            return drawableList;
        }

        public int getStartSegIndex() {
            return startSegIndex;
        }

        public int getTrafficNum() {
            return trafficNum;
        }

        public void setActPoint(Point actPoint) {
            this.actPoint = actPoint;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setEndSegIndex(int endSegIndex) {
            this.endSegIndex = endSegIndex;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setStartSegIndex(int startSegIndex) {
            this.startSegIndex = startSegIndex;
        }

        public void setTrafficNum(int trafficNum) {
            this.trafficNum = trafficNum;
        }

        @Override
        public String toString() {
            return "RouteSectionInfo [action=" + action + ", info=" + info + ", distance=" + distance + ", trafficNum=" + trafficNum
                    + ", actPoint=" + actPoint + "]";
        }

    }
}
