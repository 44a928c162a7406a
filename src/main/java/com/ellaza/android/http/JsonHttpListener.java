/*
 * Listener that wraps each response in a JsonResponse. Its doResponse does nothing, so subclasses
 * override it only if needed.
 */
package com.ellaza.android.http;

/**
 * <p>Title: JsonHttpListener.java</p>
 */
public abstract class JsonHttpListener extends DefaultHttpListener<JsonResponse>{

	@Override
	public void doResponse(JsonResponse response) {
	}
	
	@Override
	public JsonResponse createHttpResponse(HttpResponse httpResponse) {
		return new JsonResponse(httpResponse);
	}
}
