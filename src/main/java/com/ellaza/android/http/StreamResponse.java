/*
 * Response wrapper that exposes the wrapped HttpResponse's body as an InputStream.
 */
package com.ellaza.android.http;

import java.io.InputStream;

/**
 * <p>Title: StreamResponse.java</p>
 */
public class StreamResponse extends DefaultHttpResponse{


	public StreamResponse(HttpResponse response) {
		super(response);
	}

	public InputStream getInputStream() {
		return response.getInputStream();
	}

}
