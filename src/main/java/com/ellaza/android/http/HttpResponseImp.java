/*
 * Adapts an OkHttp Response to HttpResponse and pairs it with the Handle of the request that
 * produced it. The body accessors read the OkHttp body directly, and an OkHttp body can be
 * consumed only once, so use only one of getString, getBytes or getInputStream per response.
 * Headers are copied into a HashMap on first request and cached.
 */
package com.ellaza.android.http;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Response;

class HttpResponseImp implements HttpResponse {
	private HashMap<String, String> headers;
	private Response okHttpResponse;
	private Handle handle;
	
	HttpResponseImp(Handle handle, Response okHttpResponse) {
		this.handle = handle;
		this.okHttpResponse = okHttpResponse;
		// Reads only the status code, message and headers, so this logging leaves the body unread.
		if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.HTTP_NET, 3)) {
			int code = okHttpResponse.code();
			String message = okHttpResponse.message();
			String headers = String.valueOf(okHttpResponse.headers());
			
			com.ellaza.android.mapbarmap.log.Log.i(LogTag.HTTP_NET, " -->> " 
					+ ", code = " + code 
					+ ", \nmessage = " + message 
					+ ", \nheaders = " + headers); 
		}
	}
	
	@Override
	public Handle getHandle() {
		return handle;
	}
	
	@Override
	public int getCode() {
		return okHttpResponse.code();
	}

	@Override
	public String getString() throws IOException {
		return okHttpResponse.body().string();
	}

	@Override
	public byte[] getBytes() throws IOException {
		return okHttpResponse.body().bytes();
	}

	@Override
	public InputStream getInputStream() {
		return okHttpResponse.body().byteStream();
	}

	@Override
	public HashMap<String, String> getHeaders() {
		// Later calls return the same cached map, so a caller's changes to it are seen by every
		// other caller.
		if (headers != null) {
			return headers;
		}
		headers = new HashMap<String, String>();
		// This local shadows the field; below, this.headers is the map being filled and headers is
		// the OkHttp object.
		Headers headers = okHttpResponse.headers();
		
		if (headers == null 
				|| headers.size() <= 0) {
			return this.headers;
		}
		Set<String> names = headers.names();
		for (String name : names) {
			// Headers.get returns the last value for a name, so a header sent twice, such as two
			// Set-Cookie lines, keeps only its final value.
			this.headers.put(name, headers.get(name));
		}
		return this.headers;
	}

}
