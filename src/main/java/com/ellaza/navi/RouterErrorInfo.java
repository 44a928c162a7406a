/*
 * Carries a router failure as an integer code plus an optional free-text message. Codes are meant
 * to be compared against the constants in the nested Type class, and toString renders both fields
 * for logs.
 */
package com.ellaza.navi;

public class RouterErrorInfo {
	public int errCode = 0;
	public String additionalMessage = null;
	/**
	 * Both fields are public and set exactly as passed; nothing checks that errCode is one of the
	 * Type values.
	 */
	public RouterErrorInfo(int errCode, String msg)
	{
		this.errCode = errCode;
		additionalMessage = msg;
	}
	/**
	 * The constants are compile-time ints, so they are read as RouterErrorInfo.Type.None without
	 * any outer instance.
	 */
	public class Type
	{
		public static final int None = 0;
		public static final int OriDestTooNear = 1;
		public static final int SetOriFailed = 2;
		public static final int SetDestFailed = 3;
		public static final int ComputeFailed = 4;
		public static final int MissingSubfiles = 5;
		public static final int NotEnoughMemory = 6;
		public static final int NetworkError = 7;
		public static final int oriNoData = 8;
		public static final int destNoData = 9;
		public static final int waypointNoData = 10;
		public static final int oriAuthError = 11;
		public static final int destAuthError = 12;
		public static final int waypointAuthError = 13;
		public static final int illegalCall = 14;
		public static final int oriGuidMismatch = 15;
		public static final int destGuidMismatch = 16;
		public static final int waypointGuidMismatch = 17;
		public static final int baseDataInvalidOrMissing = 18;
		public static final int ERouterError_resultTooShort = 19;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RouterErrorInfo [errCode=");
		builder.append(errCode);
		builder.append(", additionalMessage=");
		// A null message appears as the text null.
		builder.append(additionalMessage);
		builder.append("]");
		return builder.toString();
	}
	
}
