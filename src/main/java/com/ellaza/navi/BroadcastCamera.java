/*
 * Holds one camera announcement's text together with the car's distance from the route start, kept
 * in public fields that the constructor sets and callers can still change.
 */
package com.ellaza.navi;

public class BroadcastCamera {

    public String text;
    public int carDistanceFromRouteStart;

    public BroadcastCamera(String text, int carDistanceFromRouteStart) {
        this.text = text;
        this.carDistanceFromRouteStart = carDistanceFromRouteStart;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BroadcastCamera{");
        sb.append("text='").append(text).append('\'');
        sb.append(", carDistanceFromRouteStart=").append(carDistanceFromRouteStart);
        sb.append('}');
        return sb.toString();
    }
}
