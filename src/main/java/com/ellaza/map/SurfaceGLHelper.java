/*
 * Builds an offscreen EGL pbuffer surface with a context made through SharedGLContext, and makes
 * both current on the calling thread so that GL calls there render into the pbuffer. Callers run
 * setupGL first, then getGL and onDrawFrameEnd for each frame, and releaseGL at the end, all on
 * that thread, because EGL's current state is per thread. Each EGL step is followed by
 * checkEglError, which only logs. Apart from a missing display, setup carries on after a failed
 * step.
 */
package com.ellaza.map;

import android.util.Log;

import com.ellaza.mapdal.SharedGLContext;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceGLHelper {
    private static final String TAG = "[SurfaceGLHelper]";
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    /**
     * Defaults that setupGL always overwrites with its arguments before creating the surface.
     */
    private int mSurfaceWidth = 100;
    private int mSurfaceHeight = 100;
    
    public void setupGL(int width, int height) {
		Log.d(TAG, "[setupGL] before");
		mSurfaceWidth  = width;
		mSurfaceHeight = height;
		// 获取默认显示设备
         mEgl = (EGL10) EGLContext.getEGL(); 
         mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
         checkEglError("eglGetDisplay");

         // Without a display, setup stops here, leaving the context and surface at their EGL_NO_
         // values.
         if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
                 return;
         }
         
         // eglInitialize fills this with the major and minor EGL version, which is logged below.
         int[] version = new int[2];
         mEgl.eglInitialize(mEglDisplay, version);
         checkEglError("eglInitialize");
         
         Log.d(TAG, "egl version is " + version[0] + "." + version[1]);
		 Log.d(TAG, "egl version is " + mEgl.eglQueryString(mEglDisplay, EGL10.EGL_VERSION));
         
         // Requests an RGB colour buffer, a 24-bit depth buffer, layer level 0 and pbuffer
         // support; the renderable type is passed as a raw bit value.
         int configAttributes[] = {
                         EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                         EGL10.EGL_DEPTH_SIZE, 24,
                         EGL10.EGL_LEVEL, 0,
                         EGL10.EGL_RENDERABLE_TYPE, 0x0004,
                         EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                         EGL10.EGL_NONE 
         };
         
         EGLConfig[] configs = new EGLConfig[1];
         
         int[] numConfigs = new int[1];
         // Asks for at most one matching config, which becomes mEglConfig.
         mEgl.eglChooseConfig(mEglDisplay, configAttributes, configs, 1, numConfigs);
         checkEglError("eglChooseConfig");
         
         mEglConfig = configs[0];

         SharedGLContext glc = new SharedGLContext();
         mEglContext = glc.createContext(mEgl, mEglDisplay, mEglConfig);
         checkEglError("createContext");
         
         // Create a pbuffer surface.
         int surfaceAttributes[] = {
                         EGL10.EGL_WIDTH, mSurfaceWidth, 
                         EGL10.EGL_HEIGHT, mSurfaceHeight, 
                         EGL10.EGL_NONE
         };

         // The pbuffer is sized from setupGL's width and height.
         mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttributes);
         checkEglError("eglCreatePbufferSurface");

         EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
         // Binds the pbuffer as both the draw and the read surface, so later GL calls on this
         // thread target it.
         mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
         checkEglError("eglMakeCurrent");
         
         Log.d(TAG, "[setupGL] after");
	}
	
	public void releaseGL() {
		 // Unbinding comes first, so the context and surface are no longer current when they are
		 // destroyed; afterwards the fields return to their EGL_NO_ values. Calling this before
		 // setupGL throws NullPointerException on the null mEgl.
		 mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		 mEgl.eglDestroyContext(mEglDisplay, mEglContext);
		 mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
		 mEgl.eglTerminate(mEglDisplay);
		 
		 mEglContext = EGL10.EGL_NO_CONTEXT;
		 mEglSurface = EGL10.EGL_NO_SURFACE;
		 mEglDisplay = EGL10.EGL_NO_DISPLAY;
		 mEglConfig = null;
	}
	
	public void onDrawFrameEnd() {
		// Swaps the pbuffer that setupGL made current.
		mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
        checkEglError("eglSwapBuffers");
	}
	
	public GL10 getGL() {
		return (GL10) mEglContext.getGL();
	}
	
	/**
    * A helper function for checking egl error.
    */
   public void checkEglError(String op) {
           // eglGetError returns the thread's last error and resets it, so each check covers the
           // calls made since the previous check.
           int error = mEgl.eglGetError();
           if (error != EGL10.EGL_SUCCESS) {
                   Log.e(TAG, "egl error " + error + " in " + op);
           }
   }

}
