/*
 * Carries a response made of an integer code, a message and a list of traffic event records, and
 * turns each record's coded fields into display text, icon ids and times. DataBean's eventtype
 * drives most of this: getTypeString, getTrafficIconIconResourceId and getDesString all branch on
 * it. getDesString joins the direction, type, traffic and restriction texts into one sentence
 * built around startspot. The time helpers parse the yyyyMMddHHmmss strings eventbegintime and
 * eventendtime in the default time zone and return 0 or an empty string when parsing fails.
 * Positions come from the start longitude and latitude through GISUtils.bd09togcj02 and are
 * recomputed on every call.
 */
package com.fenmerex.navi.model;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GDTrafficEventModel {

    public int code;
    public String msg;
    /**
     * Stays null until assigned; getData returns it unchecked.
     */
    public ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One event. Every derived getter reads the fields live, so changing a field changes the next
     * text, icon or time returned.
     */
    public static class DataBean {

        public String id;
        public String deptcode;
        public String eventcode;
        public int eventlevel;
        public int eventtype;
        public int traffic;
        public int direction;
        public String startlat;

        public String startlng;

        public String endlat;

        public String endlng;

        public String eventbegintime;
        public String eventendtime;
        public String planretarr;
        public int eventstatus;
        public String passlocation;
        public String locationset;
        public String resource;
        public String xy;
        public int forbiddenturn;
        public int forbiddenway;
        /**
         * staletime and rksj are only stored and returned; nothing in this class reads them.
         */
        public long staletime;
        public Date rksj;
        public String createtime;
        public String startspot;

        public String endspot;

        public String openlr1;
        public String openlr2;
        public String eventdesc;

        public String getCreatetime() {
            return createtime;
        }

        public String getDeptcode() {
            return deptcode;
        }

        /**
         * Builds the summary from startspot, the fixed text 附近 and the direction phrase. A null
         * startspot becomes the text "null" through string concatenation. Types 101 and 102 then
         * add 发生, the type text and the traffic phrase, while other types add only the type text.
         * Example: direction 3, eventtype 102 and traffic 3 give startspot + 附近 + 由北向南 + 发生 + the
         * fdnavi_fd_traffic_type_2 text + 不影响通行.
         */
        public String getDesString() {


            String res = startspot + "附近" + getDirectionString();

            if (eventtype != 102 && eventtype != 101) {
                res += getTypeString();
            } else {
                res += "发生" + getTypeString();
                res += getTrafficString();
            }
            // Type 103 also appends a comma and then each non-empty restriction text followed by a
            // slash. Example: forbiddenturn 1 and forbiddenway 2 give ,禁止左转/道路部分封闭/ before the
            // trim. When neither code is 1 or 2, the result ends in the bare comma.
            if (eventtype == 103) {
                res = res + ",";
                if (!TextUtils.isEmpty(getforbiddenturnString())) {
                    res = res + getforbiddenturnString() + "/";
                }

                if (!TextUtils.isEmpty(getForbiddenwayString())) {
                    res = res + getForbiddenwayString() + "/";
                }

                // 去掉最后一个"/"
                int last = res.lastIndexOf("/");
                // If no slash was added, lastIndexOf returns -1, which cannot equal length - 1
                // because res already contains 附近; in that case nothing is cut.
                if (last == res.length() - 1) {
                    res = res.substring(0, res.length() - 1);
                }
            }
            return res;
        }

        public int getDirection() {
            return direction;
        }

        /**
         * Maps direction 1 to 4 to the east-to-west, west-to-east, north-to-south and
         * south-to-north phrases. Any other value, including the default 0, gives an empty string,
         * and getDesString joins that empty string without a gap.
         */
        public String getDirectionString() {
            String res = "";
            switch (direction) {
                case 1:
                    res = "由东向西";
                    break;
                case 2:
                    res = "由西向东";
                    break;
                case 3:
                    res = "由北向南";
                    break;
                case 4:
                    res = "由南向北";
                    break;
            }
            return res;

        }


        public String getEndlat() {
            return endlat;
        }

        public String getEndlng() {
            return endlng;
        }

        public String getEndspot() {
            return endspot;
        }

        /**
         * Parses eventendtime as yyyyMMddHHmmss in the default time zone and returns epoch
         * seconds, truncating the milliseconds by integer division. A null or unparsable string is
         * caught and returns 0, so a result of 0 cannot be told apart from a failure.
         */
        public long getEventEndtimeLong() {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = new Date(dateFormat.parse(eventendtime).getTime());
            } catch (Exception e) {
            }
            if (date != null) {
                return date.getTime() / 1000;
            }
            return 0;
        }

        /**
         * Formats eventendtime, not eventbegintime, for display, and returns an empty string when
         * parsing fails. The year appears only when isTimeYear finds that it differs from the
         * current year.
         */
        public String getEventTimeString() {

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = new Date(dateFormat.parse(eventendtime).getTime());
            } catch (Exception e) {
            }
            if (date == null) {
                return "";
            }
            boolean sameYear = isTimeYear(date);

            Calendar c = Calendar.getInstance();
            c.setTime(date);

            String year = c.get(Calendar.YEAR) + "";
            // Calendar.MONTH counts from zero, so 1 is added. No field is zero-padded: 9:05 on the
            // 3rd of March of the current year renders as 3月3日9时5分.
            String month = (1 + c.get(Calendar.MONTH)) + "";
            String day = c.get(Calendar.DATE) + "";
            String hour = c.get(Calendar.HOUR_OF_DAY) + "";
            String minuter = c.get(Calendar.MINUTE) + "";
            StringBuilder sb;
            if (sameYear) {
                // 不显示年
                sb = new StringBuilder().append(month).append("月").append(day).append("日").append(hour);
                return sb.append("时").append(minuter).append("分").toString();
            } else {
                // 显示年
                sb = new StringBuilder().append(year).append("年").append(month).append("月").append(day);
                sb.append("日").append(hour).append("时").append(minuter);
                return sb.append("分").toString();
            }
        }

        public String getEventbegintime() {
            return eventbegintime;
        }

        /**
         * Same steps as getEventEndtimeLong but reads eventbegintime, returning 0 on null or
         * unparsable input.
         */
        public long getEventbegintimeLong() {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = new Date(dateFormat.parse(eventbegintime).getTime());
            } catch (Exception e) {
            }
            if (date != null) {
                return date.getTime() / 1000;
            }
            return 0;
        }

        public String getEventcode() {
            return eventcode;
        }

        public String getEventdesc() {
            return eventdesc;
        }

        public String getEventendtime() {
            return eventendtime;
        }

        public int getEventlevel() {
            return eventlevel;
        }

        public int getEventstatus() {
            return eventstatus;
        }

        public int getEventtype() {
            return eventtype;
        }

        public int getForbiddenturn() {
            return forbiddenturn;
        }

        public int getForbiddenway() {
            return forbiddenway;
        }

        /**
         * Codes 1 and 2 map to the full-closure and partial-closure texts. Any other code gives an
         * empty string, which getDesString skips.
         */
        public String getForbiddenwayString() {
            if (forbiddenway == 1) {
                return "道路全部封闭";
            } else if (forbiddenway == 2) {
                return "道路部分封闭";
            }
            return "";

        }

        public String getId() {
            return id;
        }

        public String getLocationset() {
            return locationset;
        }

        public String getOpenlr1() {
            return openlr1;
        }

        public String getOpenlr2() {
            return openlr2;
        }

        public String getPasslocation() {
            return passlocation;
        }

        public String getPlanretarr() {
            return planretarr;
        }

        /**
         * Converts the start point by passing longitude first and latitude second. A null or
         * non-numeric startlng or startlat makes Double.parseDouble throw before any conversion
         * takes place.
         */
        public Point getPosition() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start;
        }

        /**
         * Repeats the whole parse and conversion and keeps only x; getPosition gives both
         * coordinates from one conversion.
         */
        public int getPositionX() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start.x;
        }

        public int getPositionY() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start.y;
        }

        public String getResource() {
            return resource;
        }

        public Date getRksj() {
            return rksj;
        }

        public long getStaletime() {
            return staletime;
        }

        public String getStartlat() {
            return startlat;
        }

        public String getStartlng() {
            return startlng;
        }

        public String getStartspot() {
            return startspot;
        }

        public int getTraffic() {
            return traffic;
        }

        /**
         * Picks a drawable by eventtype: 101 gives traffic_2, 102 traffic_1, 103 traffic_0, 104
         * traffic_3, and any other value, including 0, gives traffic_8.
         */
        public int getTrafficIconIconResourceId() {
            int res = 0;
            if (eventtype == 101) {
                res = R.drawable.fdnavi_fdic_map_traffic_2;
                return res;
            } else if (eventtype == 102) {
                res = R.drawable.fdnavi_fdic_map_traffic_1;
                return res;
            } else if (eventtype == 103) {
                res = R.drawable.fdnavi_fdic_map_traffic_0;
                return res;
            } else if (eventtype == 104) {
                res = R.drawable.fdnavi_fdic_map_traffic_3;
                return res;
            }
            res = R.drawable.fdnavi_fdic_map_traffic_8;
            return res;
        }

        /**
         * Traffic 1 and 2 share the affects-traffic text, 3 gives the does-not-affect text, and
         * other values give an empty string. Inside this class it is used only by getDesString's
         * branch for types 101 and 102.
         */
        public String getTrafficString() {
            String res = "";
            switch (traffic) {
                case 1:
                case 2:
                    res = "影响通行";
                    break;
                case 3:
                    res = "不影响通行";
                    break;
            }
            return res;
        }

        /**
         * Types 101, 102, 104 and the default case read string resources through
         * GlobalUtil.getResources(), so those paths depend on it returning usable Resources. Type
         * 103 returns its literal text without any resource lookup.
         */
        public String getTypeString() {
            String res = "";
            switch (eventtype) {
                case 101:
                    res = GlobalUtil.getResources().getString(R.string.fdnavi_fd_traffic_type_3);
                    break;
                case 102:
                    res = GlobalUtil.getResources().getString(R.string.fdnavi_fd_traffic_type_2);
                    break;
                case 103:
                    return "交通管制";
                case 104:
                    res = GlobalUtil.getResources().getString(R.string.fdnavi_fd_traffic_type_4);
                    break;
                default:
                    res = GlobalUtil.getResources().getString(R.string.fdnavi_fd_traffic_type_9);

                    break;
            }
            return res;
        }

        public String getXy() {
            return xy;
        }

        /**
         * Code 1 gives the no-left-turn text, code 2 the no-right-turn text, and anything else an
         * empty string that getDesString leaves out.
         */
        public String getforbiddenturnString() {
            if (forbiddenturn == 1) {
                return "禁止左转";
            } else if (forbiddenturn == 2) {
                return "禁止右转";
            }
            return "";

        }

        /**
         * Reuses one default Calendar: the current year is read first, before setTime overwrites
         * the instance with date. Callers must pass a non-null date, as getEventTimeString does
         * after a successful parse.
         */
        public boolean isTimeYear(Date date) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);

            c.setTime(date);
            int targetYear = c.get(Calendar.YEAR);
            return year == targetYear;

        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDeptcode(String deptcode) {
            this.deptcode = deptcode;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setEndlat(String endlat) {
            this.endlat = endlat;
        }

        public void setEndlng(String endlng) {
            this.endlng = endlng;
        }

        public void setEndspot(String endspot) {
            this.endspot = endspot;
        }

        public void setEventbegintime(String eventbegintime) {
            this.eventbegintime = eventbegintime;
        }

        public void setEventcode(String eventcode) {
            this.eventcode = eventcode;
        }

        public void setEventdesc(String eventdesc) {
            this.eventdesc = eventdesc;
        }

        public void setEventendtime(String eventendtime) {
            this.eventendtime = eventendtime;
        }

        public void setEventlevel(int eventlevel) {
            this.eventlevel = eventlevel;
        }

        public void setEventstatus(int eventstatus) {
            this.eventstatus = eventstatus;
        }

        public void setEventtype(int eventtype) {
            this.eventtype = eventtype;
        }

        public void setForbiddenturn(int forbiddenturn) {
            this.forbiddenturn = forbiddenturn;
        }

        public void setForbiddenway(int forbiddenway) {
            this.forbiddenway = forbiddenway;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocationset(String locationset) {
            this.locationset = locationset;
        }

        public void setOpenlr1(String openlr1) {
            this.openlr1 = openlr1;
        }

        public void setOpenlr2(String openlr2) {
            this.openlr2 = openlr2;
        }

        public void setPasslocation(String passlocation) {
            this.passlocation = passlocation;
        }

        public void setPlanretarr(String planretarr) {
            this.planretarr = planretarr;
        }


        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setRksj(Date rksj) {
            this.rksj = rksj;
        }

        public void setStaletime(long staletime) {
            this.staletime = staletime;
        }

        public void setStartlat(String startlat) {
            this.startlat = startlat;
        }

        public void setStartlng(String startlng) {
            this.startlng = startlng;
        }

        public void setStartspot(String startspot) {
            this.startspot = startspot;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
        }

        public void setXy(String xy) {
            this.xy = xy;
        }


    }
}
