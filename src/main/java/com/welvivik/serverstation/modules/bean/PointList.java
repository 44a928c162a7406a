/*
 * Groups a list of RescuePoint entries with device and version fields. userId and token start with
 * fixed strings in each new instance. RescuePoint adds radius and woCode to the point fields.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.List;

public class PointList {
    public String userId = "YOUR_API_USER_ID";
    public String token = "YOUR_API_TOKEN";
    public String deviceId;
    public String versionCode;
    public List<RescuePoint> pointList;
    public static class RescuePoint{
        public String latitude;
        public String longitude;
        public String radius;
        public String index;
        public String time;
        public String woCode;
    }
}
