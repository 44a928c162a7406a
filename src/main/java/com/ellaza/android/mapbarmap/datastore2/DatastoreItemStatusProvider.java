/*
 * Maps the two status providers, AUTO and USER, to the integer codes 1 and 2 through value.
 */
package com.ellaza.android.mapbarmap.datastore2;

public enum DatastoreItemStatusProvider {
	AUTO(1),
	USER(2);
	
	public int value;
	private DatastoreItemStatusProvider(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
}
