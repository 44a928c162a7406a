/*
 * Carries a response made of an integer code, a message and a list of accident-prone spot records,
 * each held in a nested Model with string coordinates and descriptive fields. The outer object
 * only stores data. Model's only derived values are getPosition, getPositionX and getPositionY,
 * which parse the start longitude and latitude strings and pass them to GISUtils.bd09togcj02 to
 * get an integer Point. No converted position is cached, so every position call parses and
 * converts again. All other members are field accessors.
 */
package com.fenmerex.navi.model;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.GISUtils;

import java.util.ArrayList;

public class GDAccidentProneModel {

    public int code;
    /**
     * Read and written through getMessage and setMessage, even though the field itself is named
     * msg.
     */
    public String msg;
    /**
     * Stays null until assigned, and getData returns it as is, so callers must check for null
     * before iterating.
     */
    public ArrayList<Model> data;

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

    public ArrayList<Model> getData() {
        return data;
    }

    public void setData(ArrayList<Model> data) {
        this.data = data;
    }

    /**
     * One spot record. Coordinates are kept as decimal strings, and only the start pair feeds the
     * position methods; endlat and endlng are stored and returned unchanged.
     */
    public static class Model {

        public String id;
        public String deptcode;
        public String eventcode;
        public String iswarnsign;
        public String eventdesc;

        /**
         * Integer fields such as eventstatus, spottype and direction read as 0 when never
         * assigned.
         */
        public int eventstatus;

        /**
         * startlat and startlng must hold text that Double.parseDouble accepts before any position
         * method runs: null throws NullPointerException and non-numeric text throws
         * NumberFormatException.
         */
        public String startlat;

        public String startlng;

        /**
         * Kept as a separate integer next to spottype; this class does not interpret either value.
         */
        public int unfallgeneigtspottype;
        public String openlr1;
        public String openlr2;
        public int spottype;
        public String locationset;
        public String resource;
        public String createtime;
        public String startspot;
        public String endspot;
        public String spotname;

        public String endlat;

        public String endlng;

        public String planretarr;
        public int direction;
        public String passlocation;

        public String getCreatetime() {
            return createtime;
        }

        public String getDeptcode() {
            return deptcode;
        }

        public int getDirection() {
            return direction;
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

        public String getEventcode() {
            return eventcode;
        }

        public String getEventdesc() {
            return eventdesc;
        }

        public int getEventstatus() {
            return eventstatus;
        }

        public String getId() {
            return id;
        }

        public String getIswarnsign() {
            return iswarnsign;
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
         * Converts the start point by passing longitude first and latitude second, and returns the
         * Point the converter gives back. Each call parses both strings again.
         */
        public Point getPosition() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start;
        }

        /**
         * Runs the whole parse and conversion and keeps only x. Calling getPositionX and then
         * getPositionY converts twice, so getPosition is the single call to use when both
         * coordinates are needed.
         */
        public int getPositionX() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start.x;
        }

        /**
         * Same as getPositionX but returns y, and it fails the same way on unparsable start
         * coordinates.
         */
        public int getPositionY() {
            Point start = new Point(0, 0);
            start = GISUtils.bd09togcj02(Double.parseDouble(startlng), Double.parseDouble(startlat));
            return start.y;
        }

        public String getResource() {
            return resource;
        }

        public String getSpotname() {
            return spotname;
        }

        public int getSpottype() {
            return spottype;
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

        public int getUnfallgeneigtspottype() {
            return unfallgeneigtspottype;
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

        public void setEventcode(String eventcode) {
            this.eventcode = eventcode;
        }

        public void setEventdesc(String eventdesc) {
            this.eventdesc = eventdesc;
        }

        public void setEventstatus(int eventstatus) {
            this.eventstatus = eventstatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIswarnsign(String iswarnsign) {
            this.iswarnsign = iswarnsign;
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

        public void setSpotname(String spotname) {
            this.spotname = spotname;
        }

        public void setSpottype(int spottype) {
            this.spottype = spottype;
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

        public void setUnfallgeneigtspottype(int unfallgeneigtspottype) {
            this.unfallgeneigtspottype = unfallgeneigtspottype;
        }




    }
}
