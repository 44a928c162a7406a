/*
 * Holds one decoded response made of a status code, a message and a list of DataBean entries. Each
 * entry describes one event through public fields, and those fields can be set directly or through
 * the setters. Some DataBean getters derive values from the stored strings on every call and cache
 * nothing: four turn time strings into epoch seconds, one turns the distance text into an int, and
 * three parse the coordinate strings into a Point through GISUtils.bd09togcj02. The time and
 * distance getters return 0 when parsing fails, while the position getters let parse exceptions
 * reach the caller.
 */
package com.fenmerex.navi.model;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.GISUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GDTrafficPublicityinfoModel {


    /**
     * code : 0
     * data : [{"createtime":1520402586,"datetipstype":9,"deptcode":"13FC1100","direction":15,"eventbegindate":"20180308230000","eventbegintime":"20180308180900","eventcode":"714GD5C0F1B9","eventenddate":"20180308230000","eventendtime":"20180309A76C759BA54F","eventstatus":1,"id":"AD437486F7A00DED133FD090C7FE4781A489FA09","locationset":"00tkxai++9ibeh6zqehhimq7ciqj51z0o","openlr1":"C8BFgRSvKRzKBQB/9v49SG","openlr2":"+MBmrwRjLC2LpFEnzg==","planretarr":"20180309A767AE77A748","publicitycontent":"成都市锦江区建设南路口社区道路综合整治工程（授予武警总队路）预计24点封路，具体时间依现场情况为准","startspot":"建设南路口","startspotlat":"30.666238960","startspotlng":"104.080170460","timetipstype":0,"tipsdistance":"1000","tipskind":1,"voicetype":"没有短信","xy":""}]
     * msg : success
     */

    public int code;
    /**
     * Read and written through getMessage and setMessage, whose names differ from this field; the
     * sample in the class comment carries the value under the key msg, which matches the field.
     */
    public String msg;
    /**
     * Null until set; getData returns this same list, so a caller that changes it changes the
     * model.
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

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. The plain getters return stored values, while the derived getters below
     * recompute from the strings each time, so they always reflect the current field contents.
     */
    public static class DataBean {
        /**
         * createtime : 1520402586
         * datetipstype : 9
         * deptcode : 13FC1100
         * direction : 15
         * eventbegindate : 20180308230000
         * eventbegintime : 20180308180900
         * eventcode : 714GD5C0F1B9
         * eventenddate : 20180308230000
         * eventendtime : 20180309A76C759BA54F
         * eventstatus : 1
         * id : AD437486F7A00DED133FD090C7FE4781A489FA09
         * locationset : 00tkxai++9ibeh6zqehhimq7ciqj51z0o
         * openlr1 : C8BFgRSvKRzKBQB/9v49SG
         * openlr2 : +MBmrwRjLC2LpFEnzg==
         * planretarr : 20180309A767AE77A748
         * publicitycontent : 成都市锦江区建设南路口社区道路综合整治工程（授予武警总队路）预计24点封路，具体时间依现场情况为准
         * startspot : 建设南路口
         * startspotlat : 30.666238960
         * startspotlng : 104.080170460
         * timetipstype : 0
         * tipsdistance : 1000
         * tipskind : 1
         * voicetype : 没有短信
         * xy :
         */

        public long createtime;
        public int datetipstype;
        public String deptcode;
        public int direction;
        /**
         * The four begin and end strings are read by the ...Long getters with the pattern
         * yyyyMMddHHmmss; a value that does not fit shows up only as 0 there.
         */
        public String eventbegindate;
        public String eventbegintime;
        public String eventcode;
        public String eventenddate;
        public String eventendtime;
        public int eventstatus;
        public String id;
        public String locationset;
        public String openlr1;
        public String openlr2;
        public String planretarr;
        public String publicitycontent;
        public String startspot;
        /**
         * Both coordinates stay as decimal strings; they are parsed only by the position getters,
         * which do not guard against null or non-numeric text.
         */
        public String startspotlat;
        public String startspotlng;
        public int timetipstype;
        /**
         * Kept as text; getRemindDistance converts it to an int.
         */
        public String tipsdistance;
        public int tipskind;
        public String voicetype;
        public String xy;

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getDatetipstype() {
            return datetipstype;
        }

        public void setDatetipstype(int datetipstype) {
            this.datetipstype = datetipstype;
        }

        public String getDeptcode() {
            return deptcode;
        }

        public void setDeptcode(String deptcode) {
            this.deptcode = deptcode;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getEventbegindate() {
            return eventbegindate;
        }

        /**
         * Builds a new SimpleDateFormat on each call, so no formatter state is shared between
         * calls. Parsing uses the default time zone and lenient mode, so out-of-range parts roll
         * over. parse(String) reads from the start of the text, so characters after a matching
         * prefix are ignored.
         */
        public long getEventbegintimeLong(){
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

            Date date = null;
            try {
                // Any exception is swallowed, whether from a null field or from text that does not
                // fit the pattern, and date then stays null.
                date = new Date(df.parse(eventbegintime).getTime());
            }catch (Exception e){

            }
            // Null means the parse failed, so 0 stands for no usable time; callers cannot tell
            // this apart from a real epoch zero.
            if(date == null){
                return 0;
            }

            // Converts milliseconds to whole seconds by integer division, dropping the remainder;
            // for example 123,456,789 ms gives 123,456.
            return date.getTime()/1000;
        }
        /**
         * Same steps as getEventbegintimeLong, but on eventendtime; returns 0 when that field is
         * null or does not parse.
         */
        public long getEventEndtimeLong(){
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

            Date date = null;
            try {
                date = new Date(df.parse(eventendtime).getTime());
            }catch (Exception e){

            }
            if(date == null){
                return 0;
            }

            return date.getTime()/1000;
        }
        /**
         * Same parse, applied to eventbegindate with the full date-time pattern, so the string is
         * expected to carry the hour, minute and second as well.
         */
        public long getEventbeginDateLong(){
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

            Date date = null;
            try {
                date = new Date(df.parse(eventbegindate).getTime());
            }catch (Exception e){

            }
            if(date == null){
                return 0;
            }

            return date.getTime()/1000;
        }
        /**
         * Mirror of getEventbeginDateLong for eventenddate, with the same 0 result on failure.
         */
        public long getEventEndDateLong(){
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

            Date date = null;
            try {
                date = new Date(df.parse(eventenddate).getTime());
            }catch (Exception e){

            }
            if(date == null){
                return 0;
            }

            return date.getTime()/1000;
        }


        public void setEventbegindate(String eventbegindate) {
            this.eventbegindate = eventbegindate;
        }

        public String getEventbegintime() {
            return eventbegintime;
        }

        public void setEventbegintime(String eventbegintime) {
            this.eventbegintime = eventbegintime;
        }

        public String getEventcode() {
            return eventcode;
        }

        public void setEventcode(String eventcode) {
            this.eventcode = eventcode;
        }

        public String getEventenddate() {
            return eventenddate;
        }

        public void setEventenddate(String eventenddate) {
            this.eventenddate = eventenddate;
        }

        public String getEventendtime() {
            return eventendtime;
        }

        public void setEventendtime(String eventendtime) {
            this.eventendtime = eventendtime;
        }

        public int getEventstatus() {
            return eventstatus;
        }

        public void setEventstatus(int eventstatus) {
            this.eventstatus = eventstatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocationset() {
            return locationset;
        }

        public void setLocationset(String locationset) {
            this.locationset = locationset;
        }

        public String getOpenlr1() {
            return openlr1;
        }

        public void setOpenlr1(String openlr1) {
            this.openlr1 = openlr1;
        }

        public String getOpenlr2() {
            return openlr2;
        }

        public void setOpenlr2(String openlr2) {
            this.openlr2 = openlr2;
        }

        public String getPlanretarr() {
            return planretarr;
        }

        public void setPlanretarr(String planretarr) {
            this.planretarr = planretarr;
        }

        public String getPublicitycontent() {
            return publicitycontent;
        }

        public void setPublicitycontent(String publicitycontent) {
            this.publicitycontent = publicitycontent;
        }

        public String getStartspot() {
            return startspot;
        }

        public void setStartspot(String startspot) {
            this.startspot = startspot;
        }

        public String getStartspotlat() {
            return startspotlat;
        }

        public void setStartspotlat(String startspotlat) {
            this.startspotlat = startspotlat;
        }

        public String getStartspotlng() {
            return startspotlng;
        }

        public void setStartspotlng(String startspotlng) {
            this.startspotlng = startspotlng;
        }

        public int getTimetipstype() {
            return timetipstype;
        }

        public void setTimetipstype(int timetipstype) {
            this.timetipstype = timetipstype;
        }

        public String getTipsdistance() {
            return tipsdistance;
        }

        /**
         * Integer.parseInt accepts only an optional sign and digits. So "1000" gives 1000, while
         * null, "", " 1000", "1000.5" or a value beyond int range throw inside the try and give 0.
         */
        public int getRemindDistance(){
            int v = 0;
            try {
                v = Integer.parseInt(tipsdistance);
            }catch (Exception e){

            }
            return v;
        }

        public void setTipsdistance(String tipsdistance) {
            this.tipsdistance = tipsdistance;
        }

        public int getTipskind() {
            return tipskind;
        }

        public void setTipskind(int tipskind) {
            this.tipskind = tipskind;
        }

        public String getVoicetype() {
            return voicetype;
        }

        public void setVoicetype(String voicetype) {
            this.voicetype = voicetype;
        }

        public String getXy() {
            return xy;
        }

        public void setXy(String xy) {
            this.xy = xy;
        }
        /**
         * Passes longitude as x and latitude as y, in that order, to GISUtils.bd09togcj02 and
         * returns its Point. A null string throws NullPointerException and non-numeric text throws
         * NumberFormatException, because nothing here catches them.
         */
        public Point getPosition(){
            Point pointBd09 = new Point(0, 0);
            double x = Double.parseDouble(this.startspotlng);
            double y = Double.parseDouble(this.startspotlat);
            return GISUtils.bd09togcj02(x,y);
        }

        /**
         * Repeats the full parse and conversion just to take x; code that needs both coordinates
         * can call getPosition once instead of calling this and getPositionY.
         */
        public int getPositionX(){
            Point pointBd09 = new Point(0, 0);
            double x = Double.parseDouble(this.startspotlng);
            double y = Double.parseDouble(this.startspotlat);
            pointBd09 = GISUtils.bd09togcj02(x, y);
            return pointBd09.x;
        }

        /**
         * Same steps as getPositionX, but returns y.
         */
        public int getPositionY(){
            Point pointBd09 = new Point(0, 0);
            double x = Double.parseDouble(this.startspotlng);
            double y = Double.parseDouble(this.startspotlat);
            pointBd09 = GISUtils.bd09togcj02(x, y);
            return pointBd09.y;
        }
    }
}
