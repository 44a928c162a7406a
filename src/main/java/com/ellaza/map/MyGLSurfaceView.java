/*
 * A GLSurfaceView that, on the main thread, releases the NativeEnv lock around framework calls
 * that deal with the render thread, then takes it back. The GL thread's drawing takes
 * NativeEnv.lockSync (as NaviMapView.onDrawFrame does). Calls such as onPause and surfaceDestroyed
 * can wait for the render thread, so keeping the lock across them could leave both threads waiting
 * on each other.
 */
package com.ellaza.map;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.ellaza.mapdal.NativeEnv;

public class MyGLSurfaceView extends GLSurfaceView {

	public MyGLSurfaceView(Context context) {
		super(context);
	}

	public MyGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Same release, call, reacquire pattern as every override here; the superclass call must
		// stay between the two.
		unlockTimer();
		super.surfaceChanged(holder, format, w, h);
		lockTimer();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		unlockTimer();
		super.surfaceCreated(holder);
		lockTimer();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		unlockTimer();
		super.surfaceDestroyed(holder);
		lockTimer();
	}

	@Override
	public void onPause() {
		unlockTimer();
		super.onPause();
		lockTimer();
	}

	@Override
	public void onResume() {
		unlockTimer();
		super.onResume();
		lockTimer();
	}

	@Override
	public void queueEvent(Runnable r) {
		unlockTimer();
		super.queueEvent(r);
		lockTimer();
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
		unlockTimer();
		super.surfaceRedrawNeeded(holder);
		lockTimer();
	}

	private void unlockTimer() {
		// Only the main looper's thread releases the lock; calls from any other thread pass
		// through unchanged.
		if (Looper.getMainLooper() == Looper.myLooper())
			NativeEnv.tmpReleaseLock();
	}

	private void lockTimer() {
		if (Looper.getMainLooper() == Looper.myLooper())
			NativeEnv.tmpLockTimerPump();
	}
}
