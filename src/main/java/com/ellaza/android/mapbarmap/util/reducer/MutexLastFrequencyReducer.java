/*
 * Debounces runnables per token: for each mutexToken, only the runnable from the latest runDelayed
 * call runs, delayTime ms after that call. Different tokens time out independently. Each token
 * gets a LastFrequencyReducer subclass that locks on the token itself and stays in tokens until it
 * fires.
 */
package com.ellaza.android.mapbarmap.util.reducer;

import java.util.Hashtable;

/**
 * 和{@link LastFrequencyReducer}的区别<br>
 * 不同的mutexToken对应不同的runnable。
 */
public class MutexLastFrequencyReducer {

	private final Hashtable<Object, MyReducer> tokens = new Hashtable<Object, MyReducer>();
	/**
	 * Read only when a token's reducer is created, so a change affects later tokens only.
	 */
	public int delayTime;

	public MutexLastFrequencyReducer(int delayTime) {
		this.delayTime = delayTime;
	}

	public void runDelayed(Object mutexToken, final Runnable runnable) {
		MyReducer reducer;
		// Locks on the token, the same lock the token's reducer uses, so lookup, creation and the
		// timer restart cannot interleave with the reducer's expiry, which removes the entry. The
		// token must not be null.
		synchronized (mutexToken) {
			reducer = tokens.get(mutexToken);
			if (reducer == null) {
				reducer = new MyReducer(mutexToken);
				tokens.put(mutexToken, reducer);
			}
			reducer.setRunnable(runnable);
			reducer.highFrequency();
		}
	}

	private class MyReducer extends LastFrequencyReducer {

		private final Object mutexToken;
		private Runnable runnable = null;
		private Runnable safeRunnable = null;

		public MyReducer(Object mutexToken) {
			super(delayTime, mutexToken);
			this.mutexToken = mutexToken;
		}

		@Override
		protected void safeBeforeLowFrequency() {
			super.safeBeforeLowFrequency();
			// The runnable is copied while the token lock is held, and the entry is dropped so the
			// next runDelayed for this token builds a new reducer.
			safeRunnable = runnable;
			tokens.remove(mutexToken);
		}
		
		@Override
		protected void lowFrequency() {
			Runnable safeRunnable = this.safeRunnable;
			if (safeRunnable != null) {
				safeRunnable.run();
			}
		}

		public void setRunnable(Runnable runnable) {
			this.runnable = runnable;
		}
	}
}
