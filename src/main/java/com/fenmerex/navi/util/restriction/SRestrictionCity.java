package com.fenmerex.navi.util.restriction;

import com.fenmerex.navi.model.RestrictionModel;

/**
 * One city regulation as RestrictionFilter lists it: the parsed regulation, its index in the
 * city's list and its RestrictionStatus for the chosen vehicle.
 */
public class SRestrictionCity {

    public RestrictionModel restrictionModel;

    public int restrictionModelIdx;

    public int restrictionStatus;
}
