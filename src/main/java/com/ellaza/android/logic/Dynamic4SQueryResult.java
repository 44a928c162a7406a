/*
 * Holds the five values of one query result, set together by the constructor and read either
 * through getters or directly, since every field is public. The setters each replace one field
 * with no checks.
 */
package com.ellaza.android.logic;

public class Dynamic4SQueryResult {

	public int code;
	public String version;
	public String newVersion;
	public int size;
	public int downLoadSize;

	/**
	 * Arguments are taken in field order and stored unchanged, so null strings stay null.
	 */
	public Dynamic4SQueryResult(int code, String version, String newVersion,int size, int downLoadSize) {
		super();
		this.code = code;
		this.version = version;
		this.newVersion = newVersion;
		this.size = size;
		this.downLoadSize = downLoadSize;
	}

	public int getCode() {
		return code;
	}

	public int getDownLoadSize() {
		return downLoadSize;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public int getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDownLoadSize(int downLoadSize) {
		this.downLoadSize = downLoadSize;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
