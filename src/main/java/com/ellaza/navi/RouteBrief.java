package com.ellaza.navi;

/**
 * RouteBrief describes the summarization of the route, such as the total 
 * route length, estimated time of arrival, traffic light count, tmc bar.
 *
 */
public class RouteBrief {
	/**
	 * The total length of the route.
	 */
	public int routeLength;

	/**
	 * The total estimated time of arrival of the route.
	 */
	public int routeEta;
	
	/**
	 * The traffic light count of the route.
	 */
	public int trafficLightCount;
	
	/**
	 * 拥堵在路线上的长度
	 */
	public int congestionLength;
	
	/**
	 * The tmc bar of the route.
	 */
	public TmcSections tmcSections;

	/**
	 * Arguments map by position: length to routeLength and eta to routeEta. The sections reference
	 * is kept as given, not copied, and may be null.
	 */
	public RouteBrief(int length, int eta, int trafficLightCount, int congestionLength, TmcSections sections) {
		routeLength = length;
		routeEta = eta;
		this.trafficLightCount = trafficLightCount;
		tmcSections = sections;
		this.congestionLength = congestionLength;
	}

	@Override
	public String toString() {
		return "RouteBrief{" +
				"routeLength=" + routeLength +
				", routeEta=" + routeEta +
				", trafficLightCount=" + trafficLightCount +
				", tmcSections=" + tmcSections +
				'}';
	}
}
