/*
 * Turns a raw response into a typed one. onResponse wraps it with createHttpResponse, runs
 * process, then doResponse. Any throwable from those last two steps goes to onError with the
 * original handle.
 */
package com.ellaza.android.http;

/**
 * <p>Title: DefaultHttpListener.java</p>
 */
public abstract class DefaultHttpListener<T extends DefaultHttpResponse> implements HttpListener {

	public abstract T createHttpResponse(HttpResponse httpResponse);
	
	public abstract void doResponse(T response);
	
	@Override
	public void onResponse(HttpResponse response) {
		T httpResponse = createHttpResponse(response);
		try {
			httpResponse.process();
			doResponse(httpResponse);
		} catch (Throwable e) {
			onError(new HttpErrorImp(response.getHandle(), e));			
		}
	}
}
