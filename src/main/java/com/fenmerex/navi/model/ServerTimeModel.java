/*
 * Holds the integer timestamp of a reply like the JSON sample below; only that key has a field.
 */
package com.fenmerex.navi.model;

public class ServerTimeModel {
	/**
	 {"errmsg":"OK","errno":0,"timestamp":1413770226}
	 */

	public int timestamp;


	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
}
