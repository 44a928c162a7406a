/*
 * Holds a decoded track-list response: a code, a count, an error message and a list of
 * GpsTrackListItem. Each item keeps its details as a JSON string in TrackData, and
 * getTrackDataBean decodes that string with Gson into a fresh TrackDataBean on every call.
 * TrackDataBean groups the totals with nested TrailTime and TrailName objects, and these are plain
 * holders with getters and setters. A model built by its constructor starts with an empty track
 * list, so getTrackDataList on such a model does not return null.
 */
package com.fenmerex.navi.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GpsTrackModel {

    /**
     * gpsTrackList : [{"UserId":123,"Hash":000111111,"GpsTrackFlag":1,"Datetime":123456789,"TrackData":[{"type":2,"totalTime":123456,"totalLength":45678,"highSpeed":88888,"averSpeed":6666,"StartTrailName":{"x":123456,"y":666666,"cityid":55,"TrailTime":{"year":2017,"month":11,"day":1,"hour":8,"minute":8,"timeStamp":123456}}}],"TrackFileUrl":"TrackFileUrl"}]
     * code : 0
     * count : 1
     * errmsg : msg info
     */
    public ArrayList<GpsTrackListItem> gpsTrackList = new ArrayList<>();
    public int code;
    /**
     * Reported count, not derived from gpsTrackList.size(); nothing here keeps the two in step.
     */
    public int count;
    public String errmsg;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * Returns the field itself under the List type, so changes made through the result reach
     * gpsTrackList.
     */
    public List<GpsTrackListItem> getTrackDataList() {
        return gpsTrackList;
    }


    /**
     * One track entry, whose numeric fields are stored as given and whose details wait, still
     * encoded, in TrackData.
     */
    public static class GpsTrackListItem {
        /**
         * UserId : 123
         * Hash : 111111
         * GpsTrackFlag : 1
         * Datetime : 123456789
         * TrackData : [{"type":2,"totalTime":123456,"totalLength":45678,"highSpeed":88888,"averSpeed":6666,"StartTrailName":{"x":123456,"y":666666,"cityid":55,"TrailTime":{"year":2017,"month":11,"day":1,"hour":8,"minute":8,"timeStamp":123456}}}]
         * TrackFileUrl : TrackFileUrl
         */

        public int UserId;
        public int Hash;
        public int GpsTrackFlag;
        public int Datetime;
        /**
         * Raw JSON text for one TrackDataBean, decoded only when getTrackDataBean is called.
         */
        public String TrackData;
        public String TrackFileUrl;

        public int getHash() {
            return Hash;
        }

        /**
         * Creates a Gson instance and decodes TrackData each time, returning a new object per
         * call, so edits to the result are not kept here. A null TrackData gives null, and text
         * that is not valid JSON for TrackDataBean throws JsonSyntaxException.
         */
        public TrackDataBean getTrackDataBean() {
            return new Gson().fromJson(TrackData, TrackDataBean.class);
        }


        public int getUserId() {
            return UserId;
        }

        /**
         * Gson builds it through the implicit no-argument constructor, so the four nested objects
         * start empty and stay non-null when the JSON leaves out their keys.
         */
        public static class TrackDataBean {
            /**
             * type : 2
             * totalTime : 123456
             * totalLength : 45678
             * highSpeed : 88888
             * averSpeed : 6666
             * StartTrailName : {"x":123456,"y":666666,"cityid":55,"TrailTime":{"year":2017,"month":11,"day":1,"hour":8,"minute":8,"timeStamp":123456}}
             */
            public TrailTime TrailTime = new TrailTime();// 行程开始时间对象
            public TrailTime TrailEndTime = new TrailTime();//行程结束时间对象
            public int type;

            public int totalTime;//轨迹耗时（s）

            public int totalLength;//轨迹长度（m）

            public int highSpeed;//最高时速

            public int averSpeed;//平均时速

            public TrailName StartTrailName = new TrailName();
            /**
             * Gson matches field names as written, so the JSON key must be EndTrailName0 for this
             * field to be filled.
             */
            public TrailName EndTrailName0 = new TrailName();

            /**
             * Returns the field named TrailTime; Java tells this field apart from the type of the
             * same name by context.
             */
            public TrailTime getTrailTime() {
                return TrailTime;
            }

            public TrailTime getTrailEndTime() {
                return TrailEndTime;
            }

            public int getType() {
                return type;
            }


            public int getTotalTime() {
                return totalTime;
            }

            public int getTotalLength() {
                return totalLength;
            }

            public int getHighSpeed() {
                return highSpeed;
            }

            public int getAverSpeed() {
                return averSpeed;
            }

            public TrailName getStartTrailName() {
                return StartTrailName;
            }

            public TrailName getEndTrailName0() {
                return EndTrailName0;
            }

            /**
             * Plain holder of two names, integer x and y values and a city id; nothing here checks
             * or converts the coordinates.
             */
            public static class TrailName {
                /**
                 * x : 123456
                 * y : 666666
                 * cityid : 55
                 * TrailTime : {"year":2017,"month":11,"day":1,"hour":8,"minute":8,"timeStamp":123456}
                 */
                public String startName;
                public int x; //起点默认位置（gcj-02）
                public int y; //终点默认位置（gcj-02）
                public int cityid;
                public String endName;

                public String getStartName() {
                    return startName;
                }

                public void setStartName(String startName) {
                    this.startName = startName;
                }

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }

                public int getCityid() {
                    return cityid;
                }

                public void setCityid(int cityid) {
                    this.cityid = cityid;
                }

                public String getEndName() {
                    return endName;
                }

                public void setEndName(String endName) {
                    this.endName = endName;
                }


            }

            /**
             * Keeps the calendar parts and timeStamp side by side without checking that they
             * agree; the parts are ints while timeStamp is a long.
             */
            public static class TrailTime {
                public int year;

                public int month;

                public int day;

                public int hour;

                public int minute;

                public long timeStamp;

                public int getYear() {
                    return year;
                }

                public void setYear(int year) {
                    this.year = year;
                }

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public int getDay() {
                    return day;
                }

                public void setDay(int day) {
                    this.day = day;
                }

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMinute() {
                    return minute;
                }

                public void setMinute(int minute) {
                    this.minute = minute;
                }

                public long getTimeStamp() {
                    return timeStamp;
                }

                public void setTimeStamp(long timeStamp) {
                    this.timeStamp = timeStamp;
                }
            }
        }

    }
}
