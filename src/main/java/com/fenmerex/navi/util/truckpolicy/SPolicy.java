package com.fenmerex.navi.util.truckpolicy;

/**
 * The truck policy of weightParm.cfg: its version, the weight limit per axle count as rows of
 * {axles, limit}, and the height, length and width limits (0 when none is set).
 */
public class SPolicy {

    public String ver;

    public int[][] weightLimt;

    public double height;

    public double length;

    public double width;
}
