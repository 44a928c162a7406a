package com.ellaza.android.http;

import i.f_2;

/**
 * <p>Title: Handle.java</p>
 */
public class Handle {

	public boolean canceled=false;
	
	public f_2 call;
	
	/**
	 * Before a call is attached, this only sets the flag. setCall then cancels the call it
	 * receives.
	 */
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
	
	public void setCall(f_2 call) {
		this.call = call;
		synchronized (this) {
			if (canceled) {
				call.cancel();
			}
		}
	}
	
}
