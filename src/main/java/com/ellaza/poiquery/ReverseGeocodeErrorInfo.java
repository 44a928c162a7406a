/*
 * Pairs a numeric reverse-geocoding error code with descriptive text; the nested Error class lists
 * the named codes, where none is 0 and the rest run from 2 to 10.
 */
package com.ellaza.poiquery;

public class ReverseGeocodeErrorInfo {
	
	/**
	 * Its constants are compile-time values, so they can be read as
	 * ReverseGeocodeErrorInfo.Error.noData without creating any instance.
	 */
	public class Error {
		public static final int none = 0;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int netError = 4;
		public static final int noPermission = 5;
		public static final int otherError = 6;
		public static final int invalidAccountKey = 7;
		public static final int missingArgument = 8;
		public static final int invalidUrl = 9;
		public static final int genericError = 10;
	}

	public int errorCode;
	public String errorText;
		
	public ReverseGeocodeErrorInfo(int errorCode, String errorText) {
		this.errorCode = errorCode;
		this.errorText = errorText;
	}

	@Override
	public String toString() {
		return new StringBuilder()
			.append("ReverseGeocodeErrorInfo{")
			.append("errorCode=").append(errorCode)
			.append(", errorText='").append(errorText).append('\'')
			.append('}')
			.toString();
	}
}
