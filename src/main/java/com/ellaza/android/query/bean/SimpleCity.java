/*
 * Serializable city record with name, short name and adcode strings; the adcode accessors are
 * spelled getAdCode and setAdCode.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

public class SimpleCity implements Serializable {
	public String name;
	public String adcode;
	public String simpleName;

	public String getAdCode() {
		return adcode;
	}

	public String getName() {
		return name;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setAdCode(String adcode) {
		this.adcode = adcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

}
