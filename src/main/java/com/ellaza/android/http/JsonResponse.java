/*
 * Reads the whole response body as text in process() and parses it into a JSONObject, logging the
 * raw body first when HTTP_NET logging at level 3 is on. getJson returns null until process has
 * finished, and a body that is not a JSON object makes process throw a JSONException.
 */
package com.ellaza.android.http;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONObject;

public class JsonResponse extends DefaultHttpResponse {
	private JSONObject jsonObject;
	
	JsonResponse(HttpResponse response) {
		super(response);
	}
	
	@Override
	protected void process() throws Throwable {
		String body = response.getString();
		if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.HTTP_NET, 3)) {
			com.ellaza.android.mapbarmap.log.Log.i(LogTag.HTTP_NET, " -->> " 
					+ ", body = " + body); 
		}
		jsonObject = new JSONObject(body);
	}
	
	public JSONObject getJson() {
		return jsonObject;
	}
}
