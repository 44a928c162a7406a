/*
 * Supplies GLSurfaceView with EGL contexts that all share objects with one root context, created
 * on first use, so that native GL code and several views can use the same GL resources. The root
 * context is kept in a static field. JNI code can reach it either as an object or as a raw native
 * handle.
 */
package com.ellaza.mapdal;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 对于SurfaceView来说, 如果需要使用远程(JNI模块)的OpenGL,
 * 则几个SurfaceView必须共享一个GLContext.
 * 
 * 另外, 该类提供了便利的方法用于SDK内部的JNI模块使用所创建的共享EGLContext.
 */
public class SharedGLContext implements GLSurfaceView.EGLContextFactory{
	private static final String TAG = "[SharedGLContext]";
	
	private static Object mSyncObject = new Object();
	private static EGLContext glContext = null;
	static final boolean SHARE_CONTEXT = true;
	
	/**
	 * Attribute key paired with NativeEnv.getGLVersion() in the attribute list to request the
	 * client API version.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display,
			EGLConfig eglConfig) {
		synchronized(mSyncObject) {
			int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, NativeEnv.getGLVersion(), EGL10.EGL_NONE };
			// The first call creates the root context with no share context; every call, including
			// the first, then returns a new context that shares with it, so the root is never
			// handed to the view and destroyContext never destroys it.
			if (glContext == null) {
				glContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
			}
			return egl.eglCreateContext(display, eglConfig, glContext, attrib_list);
		}
	}
	/**
	 * 获取第一个创建的共享的EGLContext
	 */
	public static EGLContext getSharedContext() {
		return SharedGLContext.glContext;
	}

	/**
	 * 获取共享的EGLContext的HANDLE.
	 * @return 如果成功, 返回共享的EGLContext的HANDLE, 否则返回0.
	 */
	public static long getSharedContextHandle() {
		// Reads the private mEGLContext field of the platform EGLContext object by reflection;
		// that field may be a long or an int, and any failure, such as a missing field, leaves the
		// result at 0.
		long sharedContextHandle = 0;
		if (SharedGLContext.glContext != null) {
			try {
		        Class <?> c = SharedGLContext.glContext.getClass();
		        Field field = c.getDeclaredField("mEGLContext");
		        field.setAccessible(true);
				Object field_value = field.get(SharedGLContext.glContext);
				if (field_value instanceof Long) {
					sharedContextHandle = (Long) field_value;
				} else {
					sharedContextHandle = (Integer) field_value;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        return sharedContextHandle;
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		// A failed destroy is only logged; no exception reaches the caller.
		if (!egl.eglDestroyContext(display, context)) {
			Logger.e(TAG, "[destroyContext] shit happened!");
		}
	}
}
