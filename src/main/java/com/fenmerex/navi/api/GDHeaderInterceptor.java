/*
 * Stamps each outgoing OkHttp request with a secretKey header holding GDConfig.SECRET_KEY.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.GDConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GDHeaderInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// Requests are immutable, so proceed must get the rebuilt copy; addHeader appends rather
		// than replaces.
		request = request.newBuilder().addHeader("secretKey", GDConfig.SECRET_KEY).build();
		return chain.proceed(request);
	}

}
