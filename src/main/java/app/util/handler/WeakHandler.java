/*
 * Android Handler bound to a given looper that keeps its target only through a WeakReference, so a
 * queued message does not keep the target reachable.
 */
package app.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler
{
	public WeakReference<T> reference;

	public WeakHandler(Looper looper, T ref) {
		super(looper);
		
		reference = new WeakReference<T>(ref);
	}

	@Override
	public void handleMessage(Message msg) {
		// only dispatch while the referenced object is still alive
		T ref = (reference == null) ? null : reference.get();
		
		if(ref != null) {
			super.handleMessage(msg);
		}
	}
}
