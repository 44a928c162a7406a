/*
 * Map view that draws the main map, an optional Real3d layer and an optional small map in one GL
 * frame. Real3d is set up each time the GL surface is created. Its events are first forwarded to
 * registered listeners and then update the open and display flags that decide whether it is drawn.
 * The Real3d viewport follows the surface size, and Real3d is cleaned up after the view is
 * destroyed.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NaviMapView extends MapView {
	private boolean mEnableRenderMap = true;
	private boolean mEnableRenderReal3d = true;
	private Rect mReal3dViewport = new Rect();
	private boolean mIsOpenReal3d;
	/**
	 * Real3d draws only when mEnableRenderReal3d, mIsOpenReal3d and this flag are all true.
	 */
	private boolean mNeedDisplayReal3d;
	private ArrayList<Real3d.Listener> mEventHandlers = new ArrayList<Real3d.Listener>();

	public NaviMapView(Context context) {
		super(context);
	}

	public NaviMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NaviMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NaviMapView(Context context, boolean useSmallMapView,
					Rect smallMapViewport) {
		super(context, useSmallMapView, smallMapViewport);
	}

	private void initReal3d() {
		Real3d.getInstance().init();
		Real3d.getInstance().setListener(new Real3d.Listener() {
			@Override
			public void onReal3dEvent(int event) {
				// Registered handlers see the event before this view changes its own flags.
				for (Real3d.Listener lsn : new ArrayList<Real3d.Listener>(mEventHandlers)) {
					lsn.onReal3dEvent(event);
				}
				switch (event) {
				// DID_DISAPPEAR clears both flags and asks for a redraw so the next frame is drawn
				// without Real3d.
				case Real3d.Real3dEvent.DID_DISAPPEAR:
					mNeedDisplayReal3d = false;
					mIsOpenReal3d = false;
					onNeedsDisplay();
					break;
				// NEEDS_DISPLAY only marks Real3d for display; no redraw is requested here.
				case Real3d.Real3dEvent.NEEDS_DISPLAY:
					mNeedDisplayReal3d = true;
					break;
				case Real3d.Real3dEvent.WILL_APPEAR:
					mIsOpenReal3d = true;
					break;
				}
			}
		});
	}



	@Override
	public void onDrawFrame(GL10 gl) {
		drawBegin();
		// All native draw calls share one NativeEnv lock hold. The snapshot is taken after
		// unlocking, and drawEnd closes what drawBegin opened.
		NativeEnv.lockSync();
		if (mMapRenderer != null && mEnableRenderMap) {
			mMapRenderer.draw();
		}
		// Draw order sets layering: Real3d goes over the main map, and the small map is drawn
		// last, on top.
		if (mEnableRenderReal3d && mIsOpenReal3d && mNeedDisplayReal3d) {
			Real3d.getInstance().setViewport(mReal3dViewport);
			Real3d.getInstance().draw(mReal3dViewport);
		}

		if (mSmallMapRenderer != null && mSmallMapRendererVisiable) {
			mSmallMapRenderer.draw();
		}
		NativeEnv.unlockSync();

		snapshotOnDrawFrame(gl);

		drawEnd();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// Real3d always covers the whole surface, from 0,0 to the new width and height.
		mReal3dViewport.set(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Runs on every surface creation, so Real3d is initialised again and its listener replaced
		// each time.
		initReal3d();
	}

	public void enableRenderMap(boolean enable) {
		mEnableRenderMap = enable;
	}

	public boolean isRenderMapEnabled() {
		return mEnableRenderMap;
	}

	public void enableRenderSmallMap(boolean enable) {
		mSmallMapRendererVisiable = enable;
	}

	public boolean isRenderSmallMapEnabled() {
		return mSmallMapRendererVisiable;
	}

	public void enableRenderReal3d(boolean enable) {
		mEnableRenderReal3d = enable;
	}

	public boolean isRenderReal3dEnabled() {
		return mEnableRenderReal3d;
	}

	public void openReal3d() {
		// Setting only this flag is not enough for Real3d to appear, because drawing also needs
		// mNeedDisplayReal3d, which only event code 5 sets.
		mIsOpenReal3d = true;
		onNeedsDisplay();
	}

	public void closeReal3d() {
		mIsOpenReal3d = false;
		onNeedsDisplay();
	}

	public boolean isReal3dViewOpen() {
		return mIsOpenReal3d;
	}

	public void addReal3dEventHandler(Real3d.Listener eventHandler) {
		mEventHandlers.add(eventHandler);
	}

	public void removeReal3dEventHandler(Real3d.Listener eventHandler) {
		mEventHandlers.remove(eventHandler);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Real3d is cleaned up only after the base view has finished its own destroy.
		Real3d.getInstance().cleanup();
	}
}
