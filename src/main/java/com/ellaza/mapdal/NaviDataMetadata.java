/*
 * Holds what the native side reports about a navigation data file: whether it exists, its GUID
 * bytes, version records, compile time, ISBN and censorship number. No Java code outside this
 * class can call the private constructor; NaviCore.getNaviDataMetadata returns instances.
 */
package com.ellaza.mapdal;

import java.util.Arrays;

public class NaviDataMetadata {
	public boolean fileExist;
	public byte[] guid;
	public NaviDataVersion[] dataVersions;
	public NaviDataVersion mapbarVersion;
	/**
	 * 编译时间
	 */
	public DateTime compileTime;
	public String ISBN;
	public String censorshipNo;

	private NaviDataMetadata(boolean fileExist, byte[] guid,
			NaviDataVersion[] dataVersions, NaviDataVersion mapbarVersion,
			short compileTimeHours, short compileTimeMinutes,
			short compileTimeSeconds, short compileTimeYear,
			short compileTimeMonth, short compileTimeDay, String ISBN,
			String censorshipNo) {
		super();
		this.fileExist = fileExist;
		this.guid = guid;
		this.dataVersions = dataVersions;
		this.mapbarVersion = mapbarVersion;
		// The six compile-time shorts arrive separately and are folded into one DateTime, hours
		// first and date last.
		this.compileTime = new DateTime(compileTimeHours, compileTimeMinutes, compileTimeSeconds, compileTimeYear, compileTimeMonth, compileTimeDay);
		this.ISBN = ISBN;
		this.censorshipNo = censorshipNo;
	}

	@Override
	public String toString() {
		// Arrays.toString prints array contents rather than array identity.
		return "NaviDataMetadata [fileExist=" + fileExist + ", guid="
				+ Arrays.toString(guid) + ", dataVersions="
				+ Arrays.toString(dataVersions) + ", mapbarVersion="
				+ mapbarVersion + ", compileTime=" + compileTime + ", ISBN="
				+ ISBN + ", censorshipNo=" + censorshipNo + "]";
	}
}
