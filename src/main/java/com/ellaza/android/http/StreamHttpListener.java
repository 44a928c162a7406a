/*
 * Listener base that wraps each response in a StreamResponse, leaving doResponse to subclasses.
 */
package com.ellaza.android.http;

/**
 * <p>Title: StreamHttpListener.java</p>
 */
public abstract class StreamHttpListener extends DefaultHttpListener<StreamResponse>{


	@Override
	public StreamResponse createHttpResponse(HttpResponse httpResponse) {
		return new StreamResponse(httpResponse);
	}
	
}
