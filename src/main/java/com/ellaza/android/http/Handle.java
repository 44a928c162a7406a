/*
 * Lets a caller cancel a request before or after its OkHttp Call exists. A cancel that comes
 * before setCall is only recorded, and it is applied once the call is attached.
 */
package com.ellaza.android.http;

import okhttp3.Call;

/**
 * <p>Title: Handle.java</p>
 */
public class Handle {

	public boolean canceled=false;
	
	public Call call;
	
	public void cancel() {
		if (call == null) {
			synchronized (this) {
				if (call == null) {
					canceled = true;
					return;
				}
			}
		}
		call.cancel();
	}
	
	public boolean isCanceled() {
		return call != null ? call.isCanceled() : canceled;
	}
	
	public void setCall(Call call) {
		this.call = call;
		synchronized (this) {
			if (canceled) {
				call.cancel();
			}
		}
	}
	
}
