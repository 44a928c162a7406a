/*
 * Holds a track result: an actual and an estimated list of PointBean points, each paired with a
 * duration and a mileage kept as strings. The fields are public and also have plain getters and
 * setters, so both ways read and write the same value, with nothing checked or converted.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.List;

/**
 * The type argument given to MessageStatus is TrackBean itself.
 */
public class TrackBean extends MessageStatus<TrackBean> {


    public String duration;
    /**
     * Durations and mileages are strings, so any arithmetic on them needs parsing by the caller.
     */
    public String estimateDuration;
    public List<PointBean> estimateList;
    public String estimateMileage;
    public List<PointBean> list;
    public String mileage;

    public String getDuration() {
        return duration;
    }

    public String getEstimateDuration() {
        return estimateDuration;
    }

    public List<PointBean> getEstimateList() {
        return estimateList;
    }

    public String getEstimateMileage() {
        return estimateMileage;
    }

    public List<PointBean> getList() {
        return list;
    }

    public String getMileage() {
        return mileage;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEstimateDuration(String estimateDuration) {
        this.estimateDuration = estimateDuration;
    }

    public void setEstimateList(List<PointBean> estimateList) {
        this.estimateList = estimateList;
    }

    public void setEstimateMileage(String estimateMileage) {
        this.estimateMileage = estimateMileage;
    }

    public void setList(List<PointBean> list) {
        this.list = list;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

}
