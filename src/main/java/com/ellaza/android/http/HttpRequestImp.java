/*
 * Collects a URL, params and headers, then builds an OkHttp Request by merging them with the
 * values from a Configuration. GET puts the merged params in the query string; every other verb
 * sends them as a form body. When HTTP logging is enabled, the built request, including its body,
 * is logged before it is returned.
 */
package com.ellaza.android.http;

import com.ellaza.android.http.config.Configuration;
import com.ellaza.android.http.config.RequestConfiguration;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import text.util.TextHelper;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: HttpRequestImp.java</p>
 */
public class HttpRequestImp implements HttpRequest {

	/**
	 * Starts as GET, but buildOKHttpRequest takes the verb it sends from the configuration's
	 * request config, not from this field.
	 */
	public HttpMethod method;
	
	public Configuration configuration;
	
	public String url;
	
	public HashMap<String, String> params;
	
	public HashMap<String, String> headers;

	public HttpRequestImp() {
		method = HttpMethod.GET;
	}
	
	private void buildHeader(Request.Builder requestBuilder, Configuration config) {
		// Returns early only when both sources are absent; otherwise request headers are merged
		// with the configuration's headers.
		if (headers == null && config == null) {
			return;
		}
		RequestConfiguration requestConfig = config.getRequestConfig();
		Map<String, String> headers2 = null;
		if (requestConfig != null) {
			headers2 = requestConfig.getHeaders();
		}
		// Configuration headers win on a key clash because they are put last. For example, a
		// request header X=1 and a config header X=2 send X=2.
		Map<String, String> resultMap = mergeMap(headers, headers2);
		for (Map.Entry<String, String> entry : resultMap.entrySet()) {
			requestBuilder.addHeader(entry.getKey(), entry.getValue());			
		}
	}
	
	/**
	 * Returns a fresh map, so neither input is modified. Entries from the second map override
	 * equal keys from the first.
	 */
	private Map<String, String> mergeMap(Map<String, String> params1, Map<String, String> params2){
		HashMap<String, String> resultMap = new HashMap<String, String>();
		if (params1 != null && (!params1.isEmpty())) {
			resultMap.putAll(params1);
		}
		if (params2 != null && (!params2.isEmpty())) {
			resultMap.putAll(params2);
		}
		return resultMap;
	}
	
	public Request buildOKHttpRequest(Configuration config) {
		Request.Builder requestBuilder = new Request.Builder();
		// The configuration and its request config must both be non-null here, and the verb is
		// read from that request config.
		RequestConfiguration requestConfig = config.getRequestConfig();
		HttpMethod method2 = requestConfig.getMethod();
		buildHeader(requestBuilder, config);
		switch (method2) {
		case GET:
			    // An unparsable url throws IllegalArgumentException to the caller.
			    HttpUrl httpUrl = HttpUrl.get(url);
			    Map<String, String> resultMap = mergeMap(params, config.getRequestConfig().getParams());
			    if (!resultMap.isEmpty()) {
			    	HttpUrl.Builder queryBuilder = httpUrl.newBuilder();
			    	for (Map.Entry<String, String> entry : resultMap.entrySet()) {
			    		queryBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			    	}
			    	httpUrl = queryBuilder.build();
			    }
			    requestBuilder.url(httpUrl);
				requestBuilder.method("GET", null);
				break;
			default:
			// Because default falls through to POST, any verb other than GET is sent as a form
			// post.
			case POST:
				requestBuilder.url(url);
			    Map<String, String> resultMap2 = mergeMap(params, config.getRequestConfig().getParams());
				FormBody.Builder formBuilder = new FormBody.Builder();
				if (!resultMap2.isEmpty()) {
					for (Map.Entry<String, String> entry : resultMap2.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						formBuilder.add(key, value);
					}
				}
				// When there are no params, an empty form is still built, so a POST always carries
				// a body.
				FormBody formBody = formBuilder.build();
				requestBuilder.method("POST", formBody);
				break;
		}
		Request request = requestBuilder.build();
		// The body is copied into a Buffer only when logging is enabled. A failure while reading
		// it is handed to the log instead of being thrown.
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			String body = null;
			Throwable t = null;
			try {
				RequestBody requestBody = request.body();
				if (requestBody != null) {
					Buffer buf = new Buffer();
					requestBody.writeTo(buf);
					body = buf.readUtf8();
				}
			} catch (Throwable throwable) {
				t = throwable;
			}
			Log.i(LogTag.HTTP_NET,
					TextHelper.concatTwo(" -->> ", ", method = ").append(request.method())
					.append(", \nurl = ").append(request.url())
					.append(", \nbody = ").append(body)
					.append(", \nheaders = ").append(request.headers())
					.toString(), t);
		}
		return request;
	}
	
	@Override
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	@Override
	public HttpMethod getMethod() {
		return method;
	}
	
	@Override
	public void putParam(String key, String value) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

	/**
	 * Creates the map lazily and returns the live map, so entries added through it are sent with
	 * the request.
	 */
	@Override
	public Map<String, String> getParams() {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		return params;
	}

	@Override
	public void putHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Like getParams, returns the live map, so headers added through it are merged into the
		// request.
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		return headers;
	}
}
