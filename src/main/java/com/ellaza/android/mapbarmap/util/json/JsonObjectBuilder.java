/*
 * Builds a JSONObject by chaining put calls: create gives an empty builder, each put stores one
 * named value and returns the same builder, and build returns the result. Every checked
 * JSONException from org.json, such as one for a null name or a NaN or infinite double, is
 * rethrown as a RuntimeException, so callers need no try block. A builder passed as a value is
 * stored as the object or array it has built.
 */
package com.ellaza.android.mapbarmap.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectBuilder {
	private JSONObject jsonObject;

	private JsonObjectBuilder() {
		this.jsonObject = new JSONObject();
	}

	/**
	 * @see #build build
	 */
	public static JsonObjectBuilder create() {
		return new JsonObjectBuilder();
	}

	/**
	 * 获取内部构建的json object。
	 */
	public JSONObject build() {
		// The same JSONObject is returned every time, so later puts still show up in it.
		return jsonObject;
	}

	public JsonObjectBuilder put(String name, long value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, boolean value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, double value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, int value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, String value) {
		try {
			// Reusing a name replaces its earlier value, and in org.json a null value removes the
			// name instead of storing it.
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, JsonArrayBuilder value) {
		// value.build() is the nested builder's live array, so puts made to that builder
		// afterwards also appear in this object.
		return put(name, value.build());
	}

	public JsonObjectBuilder put(String name, JSONArray value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObjectBuilder put(String name, JsonObjectBuilder value) {
		return put(name, value.build());
	}

	public JsonObjectBuilder put(String name, JSONObject value) {
		try {
			jsonObject.put(name, value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将内部的json object转换成字符串。
	 *
	 * @return json字符串
	 * @see org.json.JSONObject#toString()
	 */
	@Override
	public String toString() {
		return jsonObject.toString();
	}

}
