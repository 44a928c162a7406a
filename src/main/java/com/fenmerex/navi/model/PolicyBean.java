/*
 * Plain mutable data holder: a version, a code and a detailed block holding weight-limit entries,
 * a status, a safe-routing flag and maximum truck dimensions.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

public class PolicyBean {
    public PolicyBean() {
    }

    public static class SWeihtLimt{
        /**
         * Starts as an empty list, so entries can be appended without a null check.
         */
        public List<WeightLimit> params = new ArrayList<WeightLimit>();
        public int status;
        /**
         * Defaults to true, so safe routing stays enabled unless cleared.
         */
        public boolean bSafeRouting = true;
        public STruckMaxLWH TruckMaxLWH = new STruckMaxLWH();
    }
    public static class WeightLimit{
        public int AlexNumber;
        public int HoldWeight;
    }
    public static class STruckMaxLWH{
        public double Long;
        public double Width;
        public double High;
    }
    public String version;
    public int code;
    public SWeihtLimt detailed;
}
