/*
 * GL view that renders the Real3d scene on demand. Construction sets up a shared EGL context, GLES
 * 2, a translucent RGBA surface drawn on top, and render-when-dirty mode. It then installs itself
 * as Real3d's listener, and NEEDS_DISPLAY events trigger requestRender. onDrawFrame draws into the
 * size that onSurfaceChanged recorded.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.SharedGLContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Real3dView extends MyGLSurfaceView implements GLSurfaceView.Renderer {

	private static final String TAG = "[Real3dView]";
	private static final int MESSAGE_SET_VISIBILITY = 1;

	private Rect mArea = new Rect();

	private ArrayList<Real3d.Listener> mEventHandlers = new ArrayList<Real3d.Listener>();

	public Real3dView(Context context) {
		super(context);
		init();
	}

	public Real3dView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init();
	}

	public Real3dView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setEGLContextFactory(new SharedGLContext());
		this.setEGLContextClientVersion(2); 
		this.setZOrderOnTop(true);
		this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		

		// Real3d holds a single listener and drops it unless Real3d is already initialized. So
		// Real3d.init must run before this view is built, and the most recently built view
		// replaces earlier ones. Every event goes to mEventHandlers first.
		Real3d.getInstance().setListener(createListener(new WeakReference<Real3dView>(this)));

	}

	private static Real3d.Listener createListener(final WeakReference<Real3dView> viewRef) {
		return new Real3d.Listener() {
			@Override
			public void onReal3dEvent(int event) {
				Real3dView view = viewRef.get();
				if (view == null) {
					return;
				}
				for (Real3d.Listener eventHandler : view.mEventHandlers) {
					eventHandler.onReal3dEvent(event);
				}
				if (event == Real3d.Real3dEvent.NEEDS_DISPLAY) {
					view.requestRender();
				}
			}
		};
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.i(TAG, "[onSurfaceCreated]");
	}
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mArea.set(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// The lock is held across setViewport and draw, so no other locked native call runs
		// between them. setViewport does not take the lock on its own.
		NativeEnv.lockSync();
		Real3d.getInstance().setViewport(mArea);
		Real3d.getInstance().draw(mArea);
		NativeEnv.unlockSync();
	}
	

	/* ****** Action ******* */

	public void addEventHandler(Real3d.Listener eventHandler) {
		mEventHandlers.add(eventHandler);
	}

	public void removeEventHandler(Real3d.Listener eventHandler) {
		mEventHandlers.remove(eventHandler);
	}

	public void onDestory() {
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	public void setMaskDrawerTexturePathAndMethod(String texturePath, int type){
		Real3d.getInstance().setMaskDrawerTexturePathAndMethod(texturePath, type);
	}

}
