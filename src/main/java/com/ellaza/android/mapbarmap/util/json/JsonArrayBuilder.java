/*
 * Wraps one org.json JSONArray behind chained put calls so an array can be built in a single
 * expression. create gives an empty builder, each put appends one element and returns the same
 * builder, and build or toString read the result; nested builders are appended by the array or
 * object they have built.
 */
package com.ellaza.android.mapbarmap.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayBuilder {
	private JSONArray jsonArray;

	private JsonArrayBuilder() {
		this.jsonArray = new JSONArray();
	}

	public static JsonArrayBuilder create() {
		return new JsonArrayBuilder();
	}

	/**
	 * 获取内部构建的json array。
	 */
	public JSONArray build() {
		// Returns the live array, not a copy, so puts made after build still change it.
		return jsonArray;
	}

	public JsonArrayBuilder put(boolean value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(double value) {
		// JSONArray rejects NaN and infinite doubles with a checked JSONException, which is
		// rethrown unchecked to keep the chain going.
		try {
			jsonArray.put(value);
			return this;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonArrayBuilder put(int value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(long value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(String value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(JSONObject value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(JsonObjectBuilder value) {
		jsonArray.put(value.build());
		return this;
	}

	public JsonArrayBuilder put(JSONArray value) {
		jsonArray.put(value);
		return this;
	}

	public JsonArrayBuilder put(JsonArrayBuilder value) {
		jsonArray.put(value.build());
		return this;
	}

	/**
	 * 将内部的json array转换成字符串。
	 */
	@Override
	public String toString() {
		return jsonArray.toString();
	}
}
