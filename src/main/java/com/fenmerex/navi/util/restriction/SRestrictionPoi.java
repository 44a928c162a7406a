package com.fenmerex.navi.util.restriction;

import com.ellaza.android.logic.SAllRestrictinfo;

/** One restriction at a point as RestrictionFilter lists it, with its index in the unfiltered list. */
public class SRestrictionPoi {

    public SAllRestrictinfo restrictioninfo;

    public int restrictioninfoIdx;
}
