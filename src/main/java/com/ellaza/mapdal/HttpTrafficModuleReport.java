/*
 * Plain holder for one module's traffic figures, filled through the constructor in parameter order
 * and printed by toString; HttpTraffic returns it from its per-module lookup.
 */
package com.ellaza.mapdal;

public class HttpTrafficModuleReport {

	public String moduleName;
	public String moduleChsName;
	public long requestSize;
	public long transferSize;
	public float compressionRatio;
	
	/**
	 * Arguments are stored as given, without checks.
	 */
	public HttpTrafficModuleReport(String moduleName, String modulechsName, long requestSize, long transferSize, float compressionRatio){
		this.moduleName = moduleName;
		this.moduleChsName = modulechsName;
		this.requestSize = requestSize;
		this.transferSize = transferSize;
		this.compressionRatio = compressionRatio;
	}

	@Override
	public String toString() {
		return "HttpTrafficModuleReport{" +
				"moduleName='" + moduleName + '\'' +
				", moduleChsName='" + moduleChsName + '\'' +
				", requestSize=" + requestSize +
				", transferSize=" + transferSize +
				", compressionRatio=" + compressionRatio +
				'}';
	}
}
