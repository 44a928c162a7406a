/*
 * Holds one regulation restriction: a type code, a description, an attribute code and the shapes
 * it covers, all public and assigned as given by the constructor. The nested classes name the int
 * codes meant for type and attribute.
 */
package com.ellaza.navi;

public class RegulationRestriction{
	public int type; //车型限行
	public String description;
	public int attribute;
	public RegulationShape[] regulationShapes;
	
	public RegulationRestriction(int type, String description, int attribute,
			RegulationShape[] regulationShapes) {
		super();
		this.type = type;
		this.description = description;
		this.attribute = attribute;
		this.regulationShapes = regulationShapes;
	}

	/**
	 * Unlike the attribute codes below, this is an inner class, yet its constants are still read
	 * through the class name.
	 */
	public class RestrictedVehicleType{
		public static final int none = 0;
		public static final int localCar = 1;
		public static final int localTruck = 2;
		public static final int outCar = 3;
		public static final int outTruck = 4;
		public static final int allCar = 5;
		public static final int allTruck = 6;
	};
	
	public static class RegulationRestrictionAttribute{
		public static final int none = 0;
		public static final int containsSmallPassengerCarRestriction = 1;
	};
}
