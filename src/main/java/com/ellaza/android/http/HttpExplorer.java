/*
 * Runs HTTP requests on a shared background thread pool. sendRequest returns a Handle at once. The
 * task then has the listener fill in an HttpRequestImp and resolves its Configuration. It builds
 * an OkHttp call from a client cached per configuration, attaches the call to the handle and
 * executes it synchronously. The result goes to onResponse or onError.
 */
package com.ellaza.android.http;

import com.ellaza.android.http.config.Configuration;
import com.ellaza.android.http.config.ConfigurationConst;
import com.ellaza.android.http.config.OkHttpCache;
import com.ellaza.android.http.rule.Rule;
import com.ellaza.android.http.rule.RuleManager;
import com.ellaza.android.mapbarmap.util.GlobalThreadManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>Title: HttpExplorer.java</p>
 */
public class HttpExplorer {

	public static final RuleManager ruleManager = new RuleManager();
	
	public static final OkHttpCache cache = new OkHttpCache();
	
	public static void addRule(Rule rule) {
		ruleManager.addRule(rule);
	}
	
	/**
	 * Uses the request's own configuration first, then the rule manager's, then the default, so
	 * the result is never null.
	 */
	public static Configuration findConfiguration(HttpRequestImp request) {
		Configuration config = request.getConfiguration();
		if (config == null) {
			config = ruleManager.getConfiguration(request);
		}
		if (config == null) {
			config = ConfigurationConst.DEFAULT_CONFIGURATION;
		}
		return config;
	}
	
	public static Handle sendRequest(final HttpListener listener) {
		final Handle handle = new Handle();
		GlobalThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (handle.isCanceled()) {
					return;
				}
				HttpRequestImp request = new HttpRequestImp();
				listener.onRequest(request);
				// Checked again because the caller may cancel while onRequest runs. A cancel made
				// after this point reaches the call through setCall.
				if (handle.isCanceled()) {
					return;
				}
				Call call;
				try {
					Configuration configuration = findConfiguration(request);
					call = cache.getValue(configuration)
							.newCall(request.buildOKHttpRequest(configuration));
				} catch (Throwable e) {
					listener.onError(new HttpErrorImp(handle, e));
					return;
				}
				handle.setCall(call);
				doCall(call);
			}

			private void doCall(Call call) {
				try {
					Response response = call.execute();
					listener.onResponse(new HttpResponseImp(handle, response));
				} catch (Throwable e) {
					listener.onError(new HttpErrorImp(handle, e));
				}
			}
		});

		return handle;
	}
	
}
