/*
 * Gives the three list levels Group, Province and City the integer codes 0, 1 and 2.
 */
package com.ellaza.android.mapbarmap.datastore2;

public enum EnumHierarchy {
	Group(0),

	Province(1),
	
	City(2);
	

	public int value;

    private EnumHierarchy(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
