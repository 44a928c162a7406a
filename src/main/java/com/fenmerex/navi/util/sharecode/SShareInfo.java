package com.fenmerex.navi.util.sharecode;

/**
 * A shared trip as ShareCodeGen writes it into and reads it from the share text: the sharer's
 * name, start, up to three via points, end and the trip's share code.
 */
public class SShareInfo {

    public String userName;

    public String startName;

    public String[] viaName = new String[3];

    public String endName;

    public String shareCode;
}
