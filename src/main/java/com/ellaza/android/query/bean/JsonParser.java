/*
 * Parses JSON search responses into QueryResponse objects with Gson, choosing between two Gson
 * instances. NormalQueryResponse goes through queryResponseGson. It builds PageNumInfo from a bare
 * total count plus the page size and page number taken from the request, and it parses every Poi
 * and Poi subclass with poiJsonDeserializer. Other response types use a plain Gson. The paging
 * values travel through static fields, so Parse must set them before fromJson runs.
 */
package com.ellaza.android.query.bean;

import android.graphics.Point;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.util.Tool;

import java.lang.reflect.Type;

public class JsonParser {

	/**
	 * Converts the "location" string to a Point first. It then parses the whole object with
	 * poiGson, which has no Poi adapter, so this deserializer is not entered again. Finally it
	 * sets point and naviPoint. Both keys must be present as strings, because a missing key makes
	 * get return null and getAsString throw.
	 */
	private static JsonDeserializer<Poi> poiJsonDeserializer = new JsonDeserializer<Poi>() {

		@Override
		public Poi deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jsonObject = json.getAsJsonObject();
			String naviLocationStr = jsonObject.get("location").getAsString();
			Point location = Tool.getPointLocation(naviLocationStr);

			if(Log.isLoggable(LogTag.QUERY, 2)) {
				String data = " -->> point = " + location;
				Log.d(LogTag.QUERY, data);
				LogUtil.printConsole(data);
			}

			Poi tempPoi = poiGson.fromJson(json, typeOfT);
			// Set after fromJson so the Point from "location" is the one kept, whatever the
			// general parse put in that field.
			tempPoi.setPoint(location);

			naviLocationStr = jsonObject.get("naviLocation").getAsString();
			location = Tool.getPointLocation(naviLocationStr);
			if(Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> Navi point = " + location);
			}

			tempPoi.setNaviPoint(location);

			return tempPoi;

		}
	};

	private static Gson normalGson = new Gson();
	private static Gson poiGson = new GsonBuilder().addDeserializationExclusionStrategy(new ExclusionStrategy(){
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			Expose expose = f.getAnnotation(Expose.class);
			return (expose != null) && (!expose.deserialize());
		}
	}).registerTypeAdapter(ChildrenPoi.class, new JsonDeserializer<ChildrenPoi>() {
		@Override
		public ChildrenPoi deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {

			if(Log.isLoggable(LogTag.QUERY, 2)) {
				String data = " -->> ChildrenPoi deserialize";
				Log.d(LogTag.QUERY, data);
				LogUtil.printConsole(data);

			}
			// A fresh Gson is built for each ChildrenPoi, with poiJsonDeserializer as its only
			// adapter, so Poi objects nested inside a ChildrenPoi also get their location and
			// naviLocation converted.
			GsonBuilder tmpBuilder = new GsonBuilder();
			tmpBuilder.registerTypeAdapter(Poi.class, poiJsonDeserializer);

			Gson tmpGson = tmpBuilder.create();

			ChildrenPoi tmpPoi = tmpGson.fromJson(json, ChildrenPoi.class);

			return tmpPoi;
		}
	}).registerTypeAdapter(Point.class, new JsonDeserializer<Point>(){
		@Override
		public Point deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {

			// Point fields arrive as one location string and are converted the same way as the Poi
			// locations.
			String locStr = json.getAsString();
			return Tool.getPointLocation(locStr);
		}
	}).create();

	/**
	 * Written by Parse just before each NormalQueryResponse is parsed, and read by the PageNumInfo
	 * adapter during that parse.
	 */
	private static int pageSize, pageNum;

	private static Gson queryResponseGson = new GsonBuilder().
			registerTypeAdapter(PageNumInfo.class, new JsonDeserializer<PageNumInfo>() {
				@Override
				public PageNumInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
					// The JSON value is only a total count. For example, with pageSize 10 and
					// pageNum 2 set by Parse, a value of 35 yields PageNumInfo(10, 35, 2).
					int totleCount = json.getAsInt();

					return new PageNumInfo(pageSize, totleCount, pageNum);
				}
			}).registerTypeHierarchyAdapter(Poi.class, poiJsonDeserializer).create();

	public static <T extends QueryResponse> T Parse(String jsonValue, Class<T> cls, QueryRequest request){
		Gson gson;

		// Only NormalQueryResponse reads paging values from the request. The request must then be
		// a NormalQueryRequest that has a current executor; other response classes skip the cast.
		if(cls.equals(NormalQueryResponse.class)) {

			NormalQueryRequest.Parameters parameters = ((NormalQueryRequest) request).getCurrentExecutor().getParameters();

			pageNum = parameters.getPageNum();
			pageSize = parameters.getPageSize();

			gson = queryResponseGson;
		} else {
			gson = normalGson;
		}

		// Gson returns null for a null or empty jsonValue, and the setCurrentRequest call below
		// then throws.
		T instance = gson.fromJson(jsonValue, cls);

		instance.setCurrentRequest(request);

		return instance;
	}

}
