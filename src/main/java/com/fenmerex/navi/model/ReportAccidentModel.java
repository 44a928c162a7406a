/*
 * Response model for accident reports: code and total, plus either a list of AccidentBean or a
 * single accident. Both start null and are filled only through the setters. Nothing here fills one
 * from the other, and total is not tied to the list size. AccidentBean carries one report's text,
 * media, place and timing values as plain fields with accessors.
 */
package com.fenmerex.navi.model;

import java.util.List;

public class ReportAccidentModel {

    private int code;
    private int total;
    /**
     * Null, not empty, until set, so callers must check before iterating.
     */
    private List<AccidentBean> accidentList;
    private AccidentBean accident;

    public AccidentBean getAccident() {
        return accident;
    }

    public List<AccidentBean> getAccidentList() {
        return accidentList;
    }

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public void setAccident(AccidentBean accident) {
        this.accident = accident;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through this
     * model.
     */
    public void setAccidentList(List<AccidentBean> accidentList) {
        this.accidentList = accidentList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class AccidentBean {

        /**
         * AccidentBean fields start with a capital letter while its accessors use the usual getX
         * and setX names. Reflection by field name therefore sees CreatedAt, while bean
         * introspection of getCreatedAt sees createdAt. Time values are held as 32-bit signed
         * ints, so they must fit in that range.
         */
        private int CreatedAt;
        private String Detail;
        private int Id;
        private String Lane;
        /**
         * Lat and Lon are ints, not floating point, and no scaling or conversion is done here;
         * they keep whatever integer form the values arrive in.
         */
        private int Lat;
        private int Lon;
        private String MoredetailText;
        private String MoredetailVoice;
        private String Picture;
        private String Position;
        /**
         * Stays 0 when never set; this class gives status values no meaning.
         */
        private int Status;
        private String Type;
        private int UpdatedAt;
        private int UserId;
        private String Video;

        public int getCreatedAt() {
            return CreatedAt;
        }

        public String getDetail() {
            return Detail;
        }

        public int getId() {
            return Id;
        }

        public String getLane() {
            return Lane;
        }

        public int getLat() {
            return Lat;
        }

        public int getLon() {
            return Lon;
        }

        public String getMoredetailText() {
            return MoredetailText;
        }

        public String getMoredetailVoice() {
            return MoredetailVoice;
        }

        public String getPicture() {
            return Picture;
        }

        public String getPosition() {
            return Position;
        }

        public int getStatus() {
            return Status;
        }

        public String getType() {
            return Type;
        }

        public int getUpdatedAt() {
            return UpdatedAt;
        }

        public int getUserId() {
            return UserId;
        }

        public String getVideo() {
            return Video;
        }

        /**
         * Parameter names match the capitalized fields, so the this. prefix is what makes each
         * setter write the field rather than the parameter.
         */
        public void setCreatedAt(int CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setLane(String Lane) {
            this.Lane = Lane;
        }

        public void setLat(int Lat) {
            this.Lat = Lat;
        }

        public void setLon(int Lon) {
            this.Lon = Lon;
        }

        public void setMoredetailText(String MoredetailText) {
            this.MoredetailText = MoredetailText;
        }

        public void setMoredetailVoice(String MoredetailVoice) {
            this.MoredetailVoice = MoredetailVoice;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setUpdatedAt(int UpdatedAt) {
            this.UpdatedAt = UpdatedAt;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setVideo(String Video) {
            this.Video = Video;
        }
    }
}
