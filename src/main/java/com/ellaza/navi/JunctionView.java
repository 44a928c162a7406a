/*
 * A self-rendering GL surface that draws the ExpandView3 junction picture on a translucent layer
 * above the window, and only when a redraw is requested. init sets up the EGL context and surface
 * format, then registers one internal handler with ExpandView3. That handler relays every event to
 * this view's own listeners and redraws on refresh. onSurfaceChanged stores the surface size in
 * mArea, and onDrawFrame uses it for viewport and rendering while holding NativeEnv's sync lock.
 * onDestory has to be called explicitly to unregister the handler and clean up ExpandView3.
 */
package com.ellaza.navi;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.ellaza.map.MyGLSurfaceView;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.SharedGLContext;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class JunctionView extends MyGLSurfaceView implements GLSurfaceView.Renderer {
	public SharedGLContext mSharedGLContext = new SharedGLContext();
	/**
	 * Stays empty (0,0,0,0) until the first onSurfaceChanged; it is written and read on the GL
	 * thread.
	 */
	public Rect mArea = new Rect();
	public ArrayList<ExpandView3.EventHandler> mEventHandlers = new ArrayList<ExpandView3.EventHandler>();

	/**
	 * The same instance given to ExpandView3 in init is kept here so onDestory can remove exactly
	 * it.
	 */
	public ExpandView3.EventHandler mInternalHandler = null;

	private void init() {
		// GLSurfaceView requires the context factory, client version and config chooser to be set
		// before setRenderer, otherwise it throws IllegalStateException.
		setEGLContextFactory(mSharedGLContext);
		setEGLContextClientVersion(2);
		setZOrderOnTop(true);
		// The 8-bit alpha channel and TRANSLUCENT holder format let the transparent clear in
		// onDrawFrame show content underneath.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		setRenderer(this);
		// Frames are drawn only after requestRender, for example on a refresh event, and not
		// continuously.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		mInternalHandler = new ExpandView3.EventHandler() {
			@Override
			public void onExpandViewEvent(int event) {
				// Iterating a copy lets a listener add or remove listeners during dispatch without
				// a ConcurrentModificationException.
				for (ExpandView3.EventHandler eventHandler : new ArrayList<ExpandView3.EventHandler>(mEventHandlers)) {
					eventHandler.onExpandViewEvent(event);
				}
				
				// 事件2时重绘
				if (event == ExpandView3.Event.refresh) {
					requestRender();
				}
			}
		};
		
		// Registration happens on the static ExpandView3 side, so it outlives this view until
		// onDestory removes it.
		ExpandView3.addEventHandler(mInternalHandler);
	}
	
	public JunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * defStyle is not forwarded, so this behaves the same as the two-argument constructor.
	 */
	public JunctionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init();
	}
	
    public JunctionView(Context context) {
        super(context);
        init();
    }
    
    /**
     * 设置遮板绘制策略<br>
     * 
     * @param path 
     * @param type 
     */
    public static void setMaskDrawerTexturePathAndMethod(String path, int type) {
    	// This static call changes ExpandView3 itself, not one view instance.
    	ExpandView3.setMaskDrawerTexturePathAndMethod(path, type);
    }
    
    /**
     * 记录绘制区域，供onDrawFrame中设置视口和渲染使用
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
       // The origin is always 0,0; for example, a 1080x600 surface gives Rect(0,0,1080,600).
       mArea.set(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {
    	// The lock spans the shouldDisplay check and the whole draw. When nothing should be shown,
    	// the frame is left untouched and the lock is released straight away.
    	NativeEnv.lockSync();
    	if (ExpandView3.shouldDisplay()) {
    		//清空
    		GLES20.glClearColor(0f, 0f, 0f, 0f);
    		// Clearing to fully transparent erases the previous frame before ExpandView3 renders
    		// into mArea.
    		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        	ExpandView3.setViewport(mArea);
			ExpandView3.render(mArea);
    	}
    	NativeEnv.unlockSync();
    }
    
    //以下为 MyGLSurfaceView生命周期函数---------------------------------------------------
    @Override
    public void onPause() {
		super.onPause();
    }

    @Override
    public void onResume() {
    	super.onResume();
    }
    
    @Override
    public void requestRender() {
    	super.requestRender();
    }
    /**
     * Not a framework callback, so the owner must call it. ExpandView3.cleanup is static and
     * affects ExpandView3 as a whole.
     */
    public void onDestory() {
	    ExpandView3.removeEventHandler(mInternalHandler);
	    ExpandView3.cleanup();
	}
	
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	super.surfaceCreated(holder);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    	super.surfaceChanged(holder, format, w, h);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	super.surfaceDestroyed(holder);
    }
	//---------------------------------------------------------------------------
    
    
	public void addEventHandler(ExpandView3.EventHandler eventHandler) {
		// Duplicates are allowed, so a listener added twice receives each event twice, and remove
		// drops only one occurrence.
		mEventHandlers.add(eventHandler);
	}
	
	public void removeEventHandler(ExpandView3.EventHandler eventHandler) {
		mEventHandlers.remove(eventHandler);
	}
}
