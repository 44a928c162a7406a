package com.fenmerex.navi.util.tripoverlay.bean;

import com.ellaza.android.tripplan.TripDestCircleInfo;

import java.util.ArrayList;

/** The road circles of the trip destinations within one city (its admin code). */
public class SRoadCircleInfo {

    public int adminCode;

    public ArrayList<TripDestCircleInfo> roadList;
}
