package com.fenmerex.navi.util.customadapter;

/** Gives the restriction adapters the chosen vehicle (guide) type. */
public interface CarType {

    int getCarType();
}
