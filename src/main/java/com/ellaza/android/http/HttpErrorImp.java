/*
 * Pairs a failed request's handle with the throwable that ended it. When the HTTP log tag is
 * loggable at that level, construction also logs the throwable.
 */
package com.ellaza.android.http;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * <p>Title: HttpErrorImp.java</p>
 */
public class HttpErrorImp implements HttpError {

	public final Handle handle;
	
	public final Throwable throwable;
	
	public HttpErrorImp(Handle handle, Throwable throwable) {
		this.handle = handle;
		this.throwable = throwable;
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			Log.i(LogTag.HTTP_NET,
					" -->> ",
					throwable);
		}
	}
	
	@Override
	public Handle getHandle() {
		return handle;
	}

	@Override
	public Throwable getThrowable() {
		return throwable;
	}
	

}
