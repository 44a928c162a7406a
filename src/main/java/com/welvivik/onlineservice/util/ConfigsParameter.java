/*
 * Holds the settings the online service reads: host, debug flag, timeout in seconds, and app,
 * module and project names. Setters return this so calls chain, e.g.
 * ConfigsParameter.build().setDebug(true).setConnectOutTime(30).
 */
package com.welvivik.onlineservice.util;

public class ConfigsParameter {
	public String host="http://config.mapservice.example";
	public boolean debug=false;
	/**
	 * Seconds. OkHttp treats 0 as no timeout and rejects a negative value with
	 * IllegalArgumentException, which the OnlineService constructor catches, leaving its proxy
	 * null.
	 */
	public int connectOutTime=10;
	public String appPath="";
	public String moduleName="";
	public String projectName="";

	public String getAppPath() {
		return appPath;
	}

	public int getConnectOutTime() {
		return connectOutTime;
	}

	public String getHost() {
		return host;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getProjectName() {
		return projectName;
	}

	public boolean isDebug() {
		return debug;
	}

	public ConfigsParameter setAppPath(String appPath) {
		this.appPath = appPath;
		return this;
	}

	public ConfigsParameter setConnectOutTime(int connectOutTime) {
		this.connectOutTime = connectOutTime;
		return this;
	}

	public ConfigsParameter setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public ConfigsParameter setHost(String host) {
		this.host = host;
		return this;
	}

	public ConfigsParameter setModuleName(String moduleName) {
		this.moduleName = moduleName;
		return this;
	}

	public ConfigsParameter setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	/**
	 * Creates a fresh instance with all defaults; each call returns a new object.
	 */
	public static ConfigsParameter build() {
		return new ConfigsParameter();
	}

}
