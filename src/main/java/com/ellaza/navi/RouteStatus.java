/*
 * Carries three remaining-trip counters (time, distance and traffic lights) as public mutable
 * ints, set by the constructor and printed by toString.
 */
package com.ellaza.navi;

public class RouteStatus {
    /**
     * Arguments follow the order in which the fields are declared.
     */
    public RouteStatus(int remainingTime, int remainingDistance, int remainingTrafficLightCount) {
        this.remainingTime = remainingTime;
        this.remainingDistance = remainingDistance;
        this.remainingTrafficLightCount = remainingTrafficLightCount;
    }

    public int remainingTime;

	public int remainingDistance;

	public int remainingTrafficLightCount;

    @Override
    public String toString() {
        return "RouteStatus{" +
                "remainingTime=" + remainingTime +
                ", remainingDistance=" + remainingDistance +
                ", remainingTrafficLightCount=" + remainingTrafficLightCount +
                '}';
    }
}
