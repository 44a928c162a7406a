/*
 * Hosts a GLSurfaceView and drives one main MapRenderer and an optional small-map renderer,
 * sending rendering, touch input and snapshots to them. The GL thread calls onSurfaceCreated to
 * build the renderers and gesture controllers, onSurfaceChanged to size their viewports, and
 * onDrawFrame to draw both inside a NativeEnv lock pair and then serve any pending snapshot.
 * Redraws go through the volatile mNeedRefresh flag: renderer callbacks and a daemon timer thread
 * set it, the timer posts REFRESH messages, and the main-thread handler calls requestRender only
 * while the flag is set. Each touch goes either to the small map, when it falls inside
 * mSmallViewport and that map is visible and enabled, or to the main map. The host must forward
 * onPause, onResume and onDestroy.
 */
package com.ellaza.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellaza.mapdal.DataCache;
import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.SharedGLContext;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/***
 * 电子地图视图类。此类提供了一个显示地图的视图。<br>
 * 要使用必须仔细阅读MapView类的生命周期方法使用方法。<br>
 * 
 */
public class MapView extends ViewGroup implements MapRenderer.Listener,
		GLSurfaceView.Renderer, View.OnTouchListener {
	/***
	 * 使用内置的控件。内置的控件包括CompassView，ScaleView，ZoomView 3个控件。
	 * 如果“useBuiltInControl”=“true”，则地图中显示以上3个控件。
	 */
	public boolean mUseBuiltInControl = false;

	/***
	 * 默认的v4版本地图样式
	 */
	public static final String DEFAULT_STYLE_FILE_V4 = "map3d/map_style_sheet.json";
	public static final String DEFAULT_STYLE_FILE_V4_COLD = "map3d/map_style_sheet_cold.json";
	// 小地图
	public static final String DEFAULT_SMALL_STYLE_FILE_V4 = "res/small_map4_style_sheet.json";

	public static final String TAG = "[MapView]";
	public static final long ONDRAWFRAME_TIMEOUT = 100;
	public GLSurfaceView mGlSurfaceView = null;
	public MapRenderer mMapRenderer = null;
	public MapRenderer mSmallMapRenderer = null;
	/**
	 * Screen rectangle of the small map. It comes from the constructor arguments or XML
	 * attributes, and calSmallmapRect replaces it whenever the surface is created or resized. The
	 * same instance is updated in place and tested with contains() in onTouch and onSingleTap to
	 * route events.
	 */
	public Rect mSmallViewport = new Rect(0, 0, 0, 0);

	/**
	 * Both controllers stay null until initMapGestureController (or enableRotation) runs after the
	 * matching renderer exists, so the touch code checks the main controller for null before using
	 * it.
	 */
	public MapGestureController mMapGestureController, mSmallMapMapGestureController;

	/**
	 * One of four conditions that must all hold before a touch goes to the small map: its renderer
	 * exists, it is visible, this flag is true, and the touch lies inside mSmallViewport.
	 */
	public volatile boolean mSmallMapRendererEnableRespondEvent = false;

	/**
	 * Set only by constructors before init. onSurfaceCreated reads it once to decide whether to
	 * build the small-map renderer.
	 */
	public boolean mNeedSmallMapRenderer = false;
	/**
	 * Controls whether onDrawFrame draws the small map, whether onPause and onResume switch it
	 * between background and foreground, and whether touches can route to it.
	 */
	public volatile boolean mSmallMapRendererVisiable = false;

	/**
	 * Listener given to the small-map renderer. It acts on only two callbacks: camera changes go
	 * to onSmallViewCameraChanged, and display requests set mNeedRefresh. All other callbacks are
	 * ignored, so selections on the small map never reach the click handling of the main view.
	 */
	public MapRenderer.Listener mSmallMapListener = new MapRenderer.Listener() {

		@Override
		public void onCameraAnimationEnded() {
		}

		@Override
		public void onCameraChanged(int mask) {
			onSmallViewCameraChanged(mask);
		}

		@Override
		public void onAnnotationSelected(Annotation annotation) {
		}

		@Override
		public void onAnnotationDeselected(Annotation annotation) {
		}

		@Override
		public void onAnnotationClicked(Annotation annotation,
				int highlightedCanvasIndex) {
		}

		@Override
		public void onPoiSelected(String category, Point point) {
		}

		@Override
		public void onPoiDeselected(String category, Point point) {
		}

		@Override
		public void onPoiClicked(MapPoiDetail poiDetail) {
		}

		@Override
		public void onPoiSelectedNds(String category, NdsPoint point) {
		}

		@Override
		public void onPoiDeselectedNds(String category, NdsPoint point) {
		}

		@Override
		public void onOnlineDataVersionChecked(boolean success) {
		}

		@Override
		public void onNeedsDisplay() {

			// Unlike the main view's onNeedsDisplay, this sets the flag unconditionally and
			// ignores mEnableRefresh.
			mNeedRefresh = true;

		}

		@Override
		public void onLayerTilesLoaded(int[] needList) {
		}

		@Override
		public void onLayerTilesReadyForDraw(int[] needdownloockList) {
		}

		@Override
		public void onOverlaySelected(Overlay overlay, Point selectedPoint) {
		}

		@Override
		public void onOverlaySelectedNds(Overlay overlay, NdsPoint point) {
		}

		@Override
		public void onOverlayDeselected(Overlay overlay) {
		}

		@Override
		public void onGestureAnimationEvent(boolean started) {
		}

		@Override
		public void onTrafficEventIconClicked(int trafficEventId,
				TrafficEventInfo info) {
		}

		@Override
		public void onTileLoadingFinished() {
		}

		@Override
		public void onRouteExplorerLayerClicked(int nSelectedLayerId) {

		}

		@Override
		public void onUserRasterDataUpdated(int type) {
		}

	};

	/**
	 * Written on the GL and timer threads and read on the main thread, hence volatile. Only
	 * refreshAtNeed, after calling requestRender, and cleanup clear it; the main onNeedsDisplay
	 * also overwrites it.
	 */
	public volatile boolean mNeedRefresh = false;
	/**
	 * When false, main-renderer display requests clear mNeedRefresh instead of setting it.
	 * Continuous refresh and the small-map listener still set the flag.
	 */
	public boolean mEnableRefresh = true;
	/**
	 * Created in init on the constructing thread and set to null by cleanup.
	 */
	public Handler mHandler = null;

	/**
	 * Set by touch-down results and by annotation or overlay selection callbacks. It decides which
	 * long-press callbacks fire and whether onSingleTap runs the POI and overlay hit tests, and it
	 * is reset after every tap and on ACTION_CANCEL.
	 */
	public volatile boolean mIsPressOnAnnotation = false;

	public volatile boolean mIsPressOnPoi = false;
	/**
	 * Set by onLongPress from the gesture controller and cleared on ACTION_DOWN. If it is still
	 * set on ACTION_UP, the onLongPressUp callbacks fire.
	 */
	public volatile boolean mLongPress = false;
	public volatile boolean mIsPressOnTrafficEventIcon = false;
	public Thread mTimerThread = null;
	/**
	 * Timer sleep in milliseconds between REFRESH posts when continuous refresh is off. The
	 * default of 20 ms gives about 50 checks per second; setFrameRateLimit changes the value and
	 * getFrameRateLimit converts it back to fps.
	 */
	public int mMapViewRefreshInterval = 20;
	/**
	 * Sleep used while continuous refresh is on. After each sleep the timer forces mNeedRefresh,
	 * so one frame is requested per interval.
	 */
	public int mContinueRefreshInterval = 20;
	public boolean mIsContinueRefreshMapView = false;
	/**
	 * Once cleanup sets this, the timer loop exits and onTouch returns true without dispatching.
	 */
	public volatile boolean mNeedStop = false;

	public long mStartTime = 0;

	// 截屏时用到的对象放到这里，以便可以复用。
	public IntBuffer mPixelsBuffer = null;
	/**
	 * A soft reference lets the reused snapshot bitmap be reclaimed under memory pressure.
	 * screenShot creates a new one when the reference is cleared or the requested size differs.
	 */
	public SoftReference<Bitmap> mSnapBitmapReference = null;

	/**
	 * Mirrors onGestureAnimationEvent. While a gesture animation runs, ACTION_UP leaves the
	 * onScrollFinished call to the end of that animation.
	 */
	public boolean mIsInFling = false;
	/**
	 * mIsGestureMove is set by onScroll and cleared when onScrollFinished is reported.
	 * mIsFirstScroll makes onScrollStarted fire once per touch sequence and is reset on ACTION_UP.
	 */
	public boolean mIsGestureMove = false;
	public boolean mIsFirstScroll = true;

	/**
	 * A copy-on-write list lets listeners be added or removed from any thread while onDrawFrame
	 * iterates it on the GL thread without locking.
	 */
	public CopyOnWriteArrayList<OnDrawListener> mDrawListeners = new CopyOnWriteArrayList<MapView.OnDrawListener>();

	public final static int REFRESH = 0;
	/**
	 * onSurfaceCreated posts IDLE when renderer creation fails. The handler has no case for it, so
	 * it falls to the default branch and runs cleanup.
	 */
	public final static int IDLE = 1;
	public final static int NATIVE_CONDITION_LOCK = 2;

	/**
	 * When true, onSingleTap first tests restricted areas and ends tap handling early on a hit.
	 */
	public boolean mIsEnableClickRegulation = true;

	/**
	 * When false, ACTION_POINTER_DOWN and ACTION_POINTER_UP are consumed without reaching any
	 * renderer or controller.
	 */
	public boolean isSupportDoubleFingure = true;
	/**
	 * Static, so it applies to every MapView. While true, each onSurfaceCreated asks NativeEnv to
	 * recreate its GL context.
	 */
	public static boolean mEnableRecreateGLContext = true;

	/**
	 * Runs on the thread that built the view and holds the view through a weak reference, so
	 * queued messages do not keep a discarded view alive. Messages for a view that has been
	 * collected are dropped.
	 */
	public static class MapViewHandler extends Handler {
		public WeakReference<MapView> mMapView;

		public MapViewHandler(MapView view) {
			mMapView = new WeakReference<MapView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			MapView view = mMapView.get();
			if (view == null)
				return;
			// REFRESH renders only if the view is dirty. NATIVE_CONDITION_LOCK performs a wait
			// handshake. Every other code, IDLE included, runs cleanup.
			switch (msg.what) {
			case REFRESH:
				view.refreshAtNeed();
				break;
			case NATIVE_CONDITION_LOCK:
				// Handshake on mMainThreadLock, done only when mOnDrawFrame is set. The main
				// thread clears that flag and sets mNeedRefresh if a timeout was recorded and no
				// response is awaited. It then clears the timeout, wakes the threads waiting on
				// the lock, and blocks on the same monitor until it is notified again.
				synchronized (view.mMainThreadLock) {
					if (view.mOnDrawFrame) {
						view.mOnDrawFrame = false;
						if (!view.mWatingForResponse && view.mDrawFrameTimeout) {
							view.mNeedRefresh = true;
						}
						view.mDrawFrameTimeout = false;
						view.mMainThreadLock.notifyAll();
						try {
							view.mMainThreadLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				view.cleanup();
			}
		}
	}

	/***
	 * 地图视图类的构造函数
	 * 
	 * @param context
	 *            该视图的Context
	 */
	public MapView(Context context) {
		// No attributes are read here, so the small map, built-in controls, z-order and
		// transparency options keep their default false values.
		super(context);
		init(context);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/***
	 * 启动地图连续刷新。
	 * 
	 * @param enable
	 *            true启动刷新，false不启动刷新。
	 * @param fps
	 *            每秒钟刷新次数
	 */
	public void enableContinuouslyRefresh(boolean enable, int fps) {
		// Only a positive fps changes the interval; for example, 30 fps gives 1000 / 30 = 33 ms.
		// Disabling leaves the interval as it was.
		mIsContinueRefreshMapView = enable;
		if (enable) {
			if (fps > 0) {
				mContinueRefreshInterval = 1000 / fps;
			}
		}
	}

	/**
	 * 设置此视图的层控件是否更高
	 * 
	 * @param isOnTop
	 *            true: 此视图的窗口控件层放在其宿主窗口层之上。 false:
	 *            此视图的窗口控件层放在其周边的窗口控件之下。默认是false。
	 */
	public void setZOrderOnTop(boolean isOnTop) {
		// Does nothing after cleanup has set the surface view to null.
		if (mGlSurfaceView != null)
			mGlSurfaceView.setZOrderOnTop(isOnTop);

	}

	/**
	 * 设置一个区域来剪裁绘制。
	 */
	public void setClipRect(Rect clipRect) {
		// Requires mMapRenderer, which is assigned only once onSurfaceCreated has run on the GL
		// thread.
		mMapRenderer.setClipRect(clipRect);
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private final void init(Context context) {
		// Everything on the surface view (context factory, client version, config chooser, format)
		// is set before setRenderer, because GLSurfaceView accepts these settings only before its
		// renderer is set.
		mGestureDetector = new GestureDetector(context, new GestureListener());
		mGlSurfaceView = new MyGLSurfaceView(context);
		mGlSurfaceView.setEGLContextFactory(new SharedGLContext());
		mGlSurfaceView.setEGLContextClientVersion(NativeEnv.getGLVersion());

		mGlSurfaceView.setEGLConfigChooser(new MyConfigChooser());

		// The translucent format, together with the transparent clear color set in
		// onSurfaceCreated, lets content behind the surface show where the map draws nothing.
		mGlSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		// Asks to keep the EGL context, and with it the renderers' GL resources, across onPause.
		// Whether it is actually kept depends on the device.
		mGlSurfaceView.setPreserveEGLContextOnPause(true);

		// Both flags are true only when the attribute constructors set them, since parseAttributes
		// runs before init. enableBackgroundTransparent replaces MyConfigChooser with a fixed-size
		// chooser.
		if (mEnableZOrderOnTop) {
			enableZOrderOnTop();
		}
		if (mEnableBackgroundTransparent) {
			enableBackgroundTransparent();
		}

		mGlSurfaceView.setRenderer(this);
		// In dirty mode a frame is drawn only on requestRender, so the refresh flag, the timer and
		// explicit render requests are the only drivers of drawing.
		mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		setOnTouchListener(this);
		addView(mGlSurfaceView);
		// The controls are added after the GL view, so as later children they stack above it.
		if (mUseBuiltInControl) {
			initBuiltInControl(context);
		}

		mHandler = new MapViewHandler(this);
		// 定时向主线程发送刷新消息的守护线程
		mTimerThread = new Thread() {
			// Sleeps for one of the two intervals, then posts REFRESH; the handler decides whether
			// to render. An interrupted sleep just continues. mNeedStop is checked again after the
			// sleep, so no message is posted once cleanup has asked the thread to stop. The thread
			// is a daemon, so it does not keep the process alive.
			public void run() {
				while (!mNeedStop) {
					try {
						if (mIsContinueRefreshMapView) {
							Thread.sleep(mContinueRefreshInterval);
							mNeedRefresh = true;
						} else {
							Thread.sleep(mMapViewRefreshInterval);
						}

					} catch (InterruptedException e) {

					}
					if (mNeedStop)
						break;
					mHandler.sendEmptyMessage(REFRESH);
				}
			}
		};
		mTimerThread.setName("MapTimerDaemon");
		mTimerThread.setDaemon(true);
		mTimerThread.start();
	}

	// Custom ZOrderMediaOverlay
	public void setZOrderMediaOverlay(boolean middle) {
		if (mGlSurfaceView != null)
			mGlSurfaceView.setZOrderMediaOverlay(middle);

	}

	@Override
	public void setVisibility(int visibility) {
		if (mGlSurfaceView != null)
			mGlSurfaceView.setVisibility(visibility);
		super.setVisibility(visibility);

	}

	public void enableZOrderOnTop() {
		mGlSurfaceView.setZOrderOnTop(true);

	}

	public class MyConfigChooser implements GLSurfaceView.EGLConfigChooser {

		/**
		 * Asks EGL for at most one config that has 8-bit red, green, blue and alpha, a 16-bit
		 * depth buffer, no stencil and 4-sample multisampling. Returns null when nothing matches;
		 * otherwise returns the first config in EGL's sort order.
		 */
		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

			// Specify a configuration for our opengl session
			// and grab the first configuration that matches it
			int[] mConfigSpec = new int[] {
					EGL10.EGL_LEVEL, 0, EGL10.EGL_RENDERABLE_TYPE, 4,
					EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
					EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_SAMPLE_BUFFERS, 1,
					EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE };

			EGLConfig[] configs = new EGLConfig[1];
			int[] result = new int[1];
			egl.eglChooseConfig(display, mConfigSpec, configs, 1, result);
			if (result[0] == 0) {
				return null;
			}
			return configs[0];
		}
	}

	/***
	 * 是否启用地图刷新
	 * 
	 * @param enable
	 *            是否启用刷新
	 */
	public void enableRefresh(boolean enable) {
		mEnableRefresh = enable;
	}

	/***
	 * 启用或停用旋转地图功能。
	 * 
	 * @param enable
	 */
	public void enableRotation(boolean enable) {
		// If the renderer does not exist yet, nothing happens and the setting is not remembered.
		// The controller that initMapGestureController creates later keeps its own default.
		if (mMapGestureController == null && mMapRenderer != null) {
			mMapGestureController = new MapGestureController(mMapRenderer);
		}
		if (mMapGestureController != null) {
			mMapGestureController.enableRotation(enable);
		}
	}

	/***
	 * 设置视图最多显示的帧速数目。
	 * 
	 * @param fps
	 */
	public void setFrameRateLimit(int fps) {
		// For example, 50 fps gives 1000 / 50 = 20 ms. A value of 0 throws ArithmeticException,
		// and any value above 1000 gives a 0 ms sleep.
		mMapViewRefreshInterval = 1000 / fps;
	}

	/***
	 * 获取视图显示的限制帧速数目。
	 * 
	 * @return
	 */
	public int getFrameRateLimit() {
		// Integer division on both sides: 30 fps is stored as 33 ms and reads back as 1000 / 33 =
		// 30.
		return 1000 / mMapViewRefreshInterval;
	}

	/**
	 * Order matters here. The timer is stopped and joined first so no new REFRESH arrives. Pending
	 * messages are removed next, then both renderers are released, and finally the child views are
	 * removed. The join blocks the caller for up to one sleep interval.
	 */
	private final void cleanup() {
		mNeedStop = true;
		try {
			mTimerThread.join(); // 等待刷新线程停止
		} catch (InterruptedException e) {
		}

		// Removing all callbacks and messages also drops any queued viewport Runnable posted by
		// onSurfaceChanged.
		if (mHandler != null) {
			mNeedRefresh = false;
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.clearAll();
			mSmallMapRenderer = null;
		}

		if (mMapRenderer != null) {
			// Only the main renderer has its avoid and travel-info layers deleted before clearAll;
			// the small renderer gets clearAll alone.
			mMapRenderer.deleteAvoidLayer();
			mMapRenderer.deleteTravelInfoLayer();
			mMapRenderer.clearAll();
			mMapRenderer = null;
		}

		// Removes the GL surface view and any built-in controls, so the view cannot draw again
		// afterwards.
		removeAllViews();
		mGlSurfaceView = null;

	}

	/**
	 * 销毁地图时需要调用onDestroy()方法。
	 */
	public void onDestroy() {
		// Once this returns, the timer is stopped and the surface view is gone, so the instance
		// cannot be reused.
		cleanup();
	}

	@Override
	public void finalize() throws Throwable {
		// Running cleanup a second time is tolerated: every release is guarded by a null check,
		// and joining a finished thread returns at once.
		try {
			this.cleanup();
		} finally {
			// 确保调用super.finalize
			super.finalize();
		}
	}

	/***
	 * 获取这个视图拥有的MapRenderer对象。地图创建完成之前获取的值为空。
	 * 
	 * @return MapRenderer对象
	 */
	public final MapRenderer getMapRenderer() {
		return mMapRenderer;
	}

	/***
	 * 获取这个视图拥有的小地图MapRenderer对象。
	 * 
	 * @return MapRenderer对象
	 */
	public final MapRenderer getSmallMapRenderer() {
		return mSmallMapRenderer;
	}

	/**
	 * The GL thread pauses first, then the renderers move to the background and compact their
	 * caches; the small map does so only while visible. mIsOnPause makes onTouch return false and
	 * makes tryScreenShot resume the surface temporarily.
	 */
	public void onPause() {
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onPause();
		}
		if (mMapRenderer != null) {
			mMapRenderer.switchToBackground();
			mMapRenderer.compactCache();
		}

		if (mSmallMapRenderer != null && mSmallMapRendererVisiable) {
			mSmallMapRenderer.switchToBackground();
			mSmallMapRenderer.compactCache();
		}
		mIsOnPause = true;
	}

	public void onResume() {
		// The reverse of onPause: renderers return to the foreground before the GL thread resumes,
		// so they are ready when drawing restarts.
		if (mSmallMapRenderer != null && mSmallMapRendererVisiable) {
			mSmallMapRenderer.switchToForeground();
		}
		if (mMapRenderer != null) {
			mMapRenderer.switchToForeground();
		}
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onResume();
		}
		mIsOnPause = false;
	}

	/**
	 * Monitor shared by MapViewHandler and whichever thread sets the handshake flags below.
	 */
	public Object mMainThreadLock = new Object();

	/**
	 * The three flags are read and cleared by MapViewHandler while it holds mMainThreadLock.
	 */
	public volatile boolean mOnDrawFrame = false;

	public volatile boolean mDrawFrameTimeout = false;

	public volatile boolean mWatingForResponse = false;

	private final void notifyMainThread() {
		mHandler.sendEmptyMessage(NATIVE_CONDITION_LOCK);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on the GL thread each time the surface is created. The renderers are built only on
		// the first run; later runs only recreate the native GL context and reinitialise the
		// gesture controllers.
		if (mEnableRecreateGLContext) {
			NativeEnv.recreateGlContext();
		}
		gl.glClearColor(0f, 0f, 0f, 0f);
		if (mMapRenderer == null) {
			try {
				// A subclass may supply its own renderer through createMapRenderer; the rectangle
				// passed is the view's bounds in parent coordinates. If it returns non-null, the
				// default renderer and its layers below are not created.
				mMapRenderer = createMapRenderer(new Rect(getLeft(), getTop(),
						getRight(), getBottom()), this);

				if (mMapRenderer == null) {
					mMapRenderer = new MapRenderer(this, true);

					// Zoom levels from 0 to 17, as the x and y of the vector.
					Vector2DF zoomLevel = new Vector2DF(0.0f, 17.0f);

					mMapRenderer.setZoomLevelRange(zoomLevel);
					// 创建轨迹图层
					mMapRenderer.createTrackOverlay();
					// 创建规避图层
					mMapRenderer.createAvoidLayer();
					// 创建实时路况图层
					mMapRenderer.createTravelInfoLayer();
					// 创建体验路线图层
					mMapRenderer.createExperienceRouteLayer();
					// 创建区域城市图层
					mMapRenderer.createRegionAreaLayer();
				}

				// The small renderer's viewport comes from calSmallmapRect, computed from the
				// current view bounds, and replaces any rectangle set earlier by constructor or
				// attributes.
				if (mNeedSmallMapRenderer) {
					mSmallMapRenderer = new MapRenderer(mSmallMapListener,
							false);
					calSmallmapRect();
					mSmallMapRenderer.setViewport(mSmallViewport);
				}

				// No camera-change callback has fired yet, so the controls are given the starting
				// zoom level directly.
				if (scaleView != null && zoomView != null) {
					float zoomlevel = mMapRenderer.getZoomLevel();
					scaleView.updateScale(zoomlevel);
					zoomView.updateZoomLevel(zoomlevel);
				}

			} catch (InitializationException e) {
				// On any failure both renderers are nulled and IDLE is posted, which makes the
				// handler run cleanup. onTouch then ignores events because mMapRenderer is null.
				Logger.e(TAG, "Error on initializing MapRenderer");
				Logger.e(TAG, e.getMessage());
				e.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
			} catch (java.lang.Exception e) {
				e.printStackTrace();

				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
			}
		}
		// Runs even after a failure and returns early when there is no renderer. Existing
		// controllers are kept, but the main listener is set again.
		initMapGestureController();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, final int w, final int h) {
		// 更改屏幕大小
		NativeEnv.resizeScreen(w, h);
		// The main viewport is set through a post to the main thread, while the small viewport is
		// set directly on the GL thread.
		if (mMapRenderer != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The viewport starts at the origin and has the new surface size in pixels.
					mMapRenderer.setViewport(new Rect(0, 0, w, h));
				}
			});

		}

		if (mSmallMapRenderer != null) {

			// Recomputed on every size change, which discards any rectangle given to
			// setSmallViewport.
			calSmallmapRect();
			setSmallViewport(mSmallViewport);

		}
	}

	public void drawBegin() {
		for (OnDrawListener listener : mDrawListeners) {
			listener.onDrawBegin();
		}
	}

	public void drawEnd() {
		for (OnDrawListener listener : mDrawListeners) {
			listener.onDrawEnd();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Saved for screenShotInRenderThread, which is valid only on this GL thread.
		mGl10 = gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		drawBegin();

		// Both renderers draw while the native lock is held. The main map draws first, so the
		// small map appears on top of it.
		NativeEnv.lockSync();
		if (mMapRenderer != null) {
			mMapRenderer.draw();
		}

		if (mSmallMapRendererVisiable && mSmallMapRenderer != null) {
			mSmallMapRenderer.draw();
		}
		NativeEnv.unlockSync();

		// Pixels are read after both maps have drawn and before the drawEnd listeners run, so the
		// snapshot contains only the map content.
		snapshotOnDrawFrame(gl);

		drawEnd();
	}

	/**
	 * Acts only when tryScreenShot has armed a request. The finally block marks the request done
	 * and notifies in every case, so the waiting thread is always released; on an exception
	 * mSnapShotSucc keeps the false value tryScreenShot set.
	 */
	public void snapshotOnDrawFrame(GL10 gl) {
		if (mNeedSnapShot && mSnapShot != null) {
			try {
				mSnapShotSucc = snapshot(gl, mSnapViewRect, mSnapShot,
						mPixelsBuffer);
			} catch (Exception e) {
			} finally {
				synchronized (mSnapShot) {
					mSnapShotDone = true;
					mSnapShot.notify();
				}
			}
		}
	}

	/**
	 * Reads a block the size of the bitmap, not of the rectangle, starting at the rectangle's left
	 * and top in GL coordinates (origin at bottom left) into the buffer, then converts it into the
	 * bitmap. Returns false if anything throws.
	 */
	private boolean snapshot(GL10 gl, Rect snapViewRect, Bitmap snapShot,
			IntBuffer buffer) {
		boolean ret = false;
		try {
			// Holds for any non-null handle. When no frame has been drawn yet, mGl10 is null and
			// the method returns false without reading.
			if (gl instanceof GL10) {
				int w = snapShot.getWidth();
				int h = snapShot.getHeight();
				buffer.position(0);
				gl.glReadPixels(snapViewRect.left, // x
						snapViewRect.top, // y
						w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
				convertPixelToBitmap(buffer, snapShot);
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 进行刷新
	private final void refreshAtNeed() {
		// The flag is cleared only when a surface view exists, so a request made without one stays
		// pending.
		if (mNeedRefresh) {
			if (mGlSurfaceView != null) {
				mGlSurfaceView.requestRender(); // 如果没有此行语句，地图不会进行重绘
				mNeedRefresh = false;
			}
		}
	}

	// 触摸操作
	public GestureDetector mGestureDetector = null;
	/**
	 * Scratch arrays of pointer ids and rounded coordinates passed to the legacy renderer touch
	 * calls. Single-pointer events use only index 0; move and cancel fill indexes 0 to count - 1.
	 */
	public int[] mTouchIds = new int[10];
	public int[] mTouchXs = new int[10];
	public int[] mTouchYs = new int[10];

	/**
	 * Time comes from System.nanoTime, and position from the first pointer of the event that
	 * completed the double tap.
	 */
	public long mDoubleTapTime = 0;
	public float mDoubleTapPosX = 0;
	public float mDoubleTapPosY = 0;
	/**
	 * The last tap position in screen pixels, truncated rather than rounded; onSingleTap uses it
	 * as the hit-test point.
	 */
	public Point mLastSingleClickPos = new Point();

	/**
	 * Its double-tap handling applies only on the legacy touch path (mIsNewGesture false), while
	 * its scroll tracking applies on both paths.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private GestureListener() {
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			mDoubleTapTime = System.nanoTime();
			mDoubleTapPosX = e.getX(0);
			mDoubleTapPosY = e.getY(0);
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_UP && mMapRenderer != null) {
				// 200000000 ns is 200 ms from detecting the double tap to its ACTION_UP; a slower
				// release is ignored. The gesture-controller path gets double taps through its own
				// listener instead.
				if (System.nanoTime() - mDoubleTapTime < 200000000
						&& !mIsNewGesture) {
					// Adding 0.5f before truncating rounds to the nearest pixel, e.g. 10.6 becomes
					// 11.
					mMapRenderer.onTouchDoubleClicked(new Point(
							(int) (mDoubleTapPosX + 0.5f),
							(int) (mDoubleTapPosY + 0.5f)));
					Point mMapRendererPoint = mMapRenderer
							.screen2World(new PointF(mDoubleTapPosX,
									mDoubleTapPosY));
					onDoubleClick(mMapRendererPoint);
				}
			}
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			mIsGestureMove = true;
			// Fires once per touch sequence, because mIsFirstScroll is set back to true only on
			// ACTION_UP.
			if (mIsFirstScroll) {
				onScrollStarted();
			}
			mIsFirstScroll = false;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The first event time ever seen becomes the base for controller timestamps, which are
		// therefore milliseconds since the view's first touch. Events are consumed when there is
		// no renderer or the view is stopping, and declined while paused.
		if (mFirstTouchTime == -1) {
			mFirstTouchTime = e.getEventTime();
		}
		if (mMapRenderer == null || mNeedStop) {
			return true;
		}
		if (mIsOnPause) {
			return false;
		}
		mGestureDetector.onTouchEvent(e);

		int count = e.getPointerCount();
		// With two-finger operation off, an event with exactly two pointers is declined after the
		// gesture detector has already seen it. Three or more pointers still pass.
		if (!mIsDoubleOperationEnabled && count == 2) {
			return false;
		}
		int action = e.getAction();

		// ACTION_MASK strips the pointer-index bits, so for example 0x0105 is treated as
		// ACTION_POINTER_DOWN.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLongPress = false;
			mTouchIds[0] = e.getPointerId(0);
			mTouchXs[0] = (int) (e.getX(0) + 0.5f);
			mTouchYs[0] = (int) (e.getY(0) + 0.5f);

			// The same routing repeats in every case: small map first, then the new gesture
			// controller, then the legacy renderer calls. The choice is made per event from the
			// first pointer's position, so a gesture can switch maps when that finger crosses the
			// small viewport's edge.
			if (mSmallMapRenderer != null && mSmallMapRendererVisiable
					&& mSmallMapRendererEnableRespondEvent
					&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
				mSmallMapRenderer.resetTouch();
				if (!mIsNewGesture) {
					mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1,
							mTouchIds, mTouchXs, mTouchYs);
				} else {
					// Timestamps are milliseconds measured from mFirstTouchTime.
					mSmallMapMapGestureController.onTouchDown(mTouchIds[0],
							e.getX(0), e.getY(0), e.getEventTime()
									- mFirstTouchTime);

				}
			} else if (mIsNewGesture && mMapGestureController != null) {

				mMapGestureController.onTouchDown(mTouchIds[0], e.getX(0),
						e.getY(0), e.getEventTime() - mFirstTouchTime);

			} else if (!mIsNewGesture) {
				mMapRenderer.resetTouch();
				mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds,
						mTouchXs, mTouchYs);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < count; i++) {
				mTouchIds[i] = e.getPointerId(i);
				mTouchXs[i] = (int) (e.getX(i) + 0.5f);
				mTouchYs[i] = (int) (e.getY(i) + 0.5f);
			}
			// On the legacy path, a move during a camera animation cancels the animation and
			// restarts the touch from the current positions, and the event ends there.
			if (!mIsNewGesture && mMapRenderer.isInAnimation()) {
				mMapRenderer.cancelAnimations();
				mMapRenderer.resetTouch();
				mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				return true;
			}

			if (mSmallMapRenderer != null && mSmallMapRendererVisiable
					&& mSmallMapRendererEnableRespondEvent
					&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
				if (!mIsNewGesture) {
					mSmallMapRenderer.onTouchMove(count, mTouchIds, mTouchXs,
							mTouchYs);
				} else {
					for (int i = 0; i < count; i++) {
						mSmallMapMapGestureController.onTouchMove(mTouchIds[i],
								e.getX(i), e.getY(i), e.getEventTime()
										- mFirstTouchTime);

					}
				}
			} else if (mIsNewGesture && mMapGestureController != null) {
				for (int i = 0; i < count; i++) {
					mMapGestureController.onTouchMove(mTouchIds[i], e.getX(i),
							e.getY(i), e.getEventTime() - mFirstTouchTime);

				}
			} else if (!mIsNewGesture) {
				mMapRenderer.onTouchMove(count, mTouchIds, mTouchXs, mTouchYs);
			}
			break;
		case MotionEvent.ACTION_UP:

			// Ends a long press. The one-argument onLongPressUp fires only when no annotation was
			// pressed; the two-argument form always fires.
			if (mLongPress) {
				Point mapPoint = mMapRenderer.screen2World(new PointF(e.getX(0),
						e.getY(0)));
				if (!mIsPressOnAnnotation) {
					onLongPressUp(mapPoint);
				}
				onLongPressUp(mapPoint, mIsPressOnAnnotation);
			}
			mTouchIds[0] = e.getPointerId(0);
			mTouchXs[0] = (int) (e.getX(0) + 0.5f);
			mTouchYs[0] = (int) (e.getY(0) + 0.5f);

			if (mSmallMapRenderer != null && mSmallMapRendererVisiable
					&& mSmallMapRendererEnableRespondEvent
					&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
				if (!mIsNewGesture) {
					mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs,
							mTouchYs);
				} else {
					mSmallMapMapGestureController.onTouchUp(mTouchIds[0],
							e.getX(0), e.getY(0), e.getEventTime()
									- mFirstTouchTime);
				}
			} else {
				if (mIsNewGesture && mMapGestureController != null) {
					mMapGestureController.onTouchUp(mTouchIds[0], e.getX(0),
							e.getY(0), e.getEventTime() - mFirstTouchTime);

				} else if (!mIsNewGesture) {
					mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
				}

				// Called here only when no gesture animation is running. Otherwise
				// onGestureAnimationEvent(false) reports the end later with isSingleFinger false.
				if (!mIsInFling && mIsGestureMove) {
					onScrollFinished(true);
					mIsGestureMove = false;
				}
			}
			mIsFirstScroll = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!isSupportDoubleFingure) {
				return true;
			}
			// Extracts the index of the pointer that changed, e.g. action 0x0105 gives (0x0105 &
			// 0xff00) >>> 8 = 1. Only indexes 0 and 1 are handled; any other index declines the
			// event.
			int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
			if (pointerId <= 1) {

				// The changed pointer is copied into slot 0 and sent as a single-pointer event.
				mTouchIds[0] = e.getPointerId(pointerId);
				mTouchXs[0] = (int) (e.getX(pointerId) + 0.5f);
				mTouchYs[0] = (int) (e.getY(pointerId) + 0.5f);

				if (mSmallMapRenderer != null && mSmallMapRendererVisiable
						&& mSmallMapRendererEnableRespondEvent
						&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
					if (!mIsNewGesture) {
						mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1,
								mTouchIds, mTouchXs, mTouchYs);
					} else {
						mSmallMapMapGestureController.onTouchDown(mTouchIds[0],
								e.getX(pointerId), e.getY(pointerId),
								e.getEventTime() - mFirstTouchTime);
					}
				} else if (mIsNewGesture && mMapGestureController != null) {
					mMapGestureController.onTouchDown(mTouchIds[0],
							e.getX(pointerId), e.getY(pointerId),
							e.getEventTime() - mFirstTouchTime);

				} else if (!mIsNewGesture) {
					if (mMapRenderer != null) {
						mIsPressOnAnnotation = mMapRenderer.onTouchDown(1,
								mTouchIds, mTouchXs, mTouchYs);
					}
				}
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:

			if (!isSupportDoubleFingure) {
				return true;
			}
			pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
			if (pointerId <= 1) {

				mTouchIds[0] = e.getPointerId(pointerId);
				mTouchXs[0] = (int) (e.getX(pointerId) + 0.5f);
				mTouchYs[0] = (int) (e.getY(pointerId) + 0.5f);
				if (mSmallMapRenderer != null && mSmallMapRendererVisiable
						&& mSmallMapRendererEnableRespondEvent
						&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {

					if (!mIsNewGesture) {
						mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs,
								mTouchYs);
					} else {
						mSmallMapMapGestureController.onTouchUp(mTouchIds[0],
								e.getX(pointerId), e.getY(pointerId),
								e.getEventTime() - mFirstTouchTime);
					}
				} else if (mIsNewGesture && mMapGestureController != null) {
					mMapGestureController.onTouchUp(mTouchIds[0],
							e.getX(pointerId), e.getY(pointerId),
							e.getEventTime() - mFirstTouchTime);

				} else if (!mIsNewGesture) {
					if (mMapRenderer != null)
						mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
				}
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// On the legacy paths every pointer is reported as lifted. The main gesture controller
			// instead gets one onTouchCancelled call per pointer.
			for (int i = 0; i < count; i++) {
				mTouchIds[i] = e.getPointerId(i);
				mTouchXs[i] = (int) (e.getX(i) + 0.5f);
				mTouchYs[i] = (int) (e.getY(i) + 0.5f);
			}
			if (mSmallMapRenderer != null && mSmallMapRendererVisiable
					&& mSmallMapRendererEnableRespondEvent
					&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
				if (!mIsNewGesture) {
					mSmallMapRenderer.onTouchUp(count, mTouchIds, mTouchXs,
							mTouchYs);
				} else {
					for (int i = 0; i < count; i++) {
						mSmallMapMapGestureController.onTouchUp(mTouchIds[i],
								e.getX(i), e.getY(i), e.getEventTime()
										- mFirstTouchTime);
					}
				}
			} else if (mIsNewGesture && mMapGestureController != null) {
				for (int i = 0; i < count; i++) {
					mMapGestureController.onTouchCancelled();

				}
			} else if (!mIsNewGesture) {
				if (mMapRenderer != null)
					mMapRenderer.onTouchUp(count, mTouchIds, mTouchXs, mTouchYs);
			}
			mIsPressOnAnnotation = false;
			break;
		default:
			return false;
		}

		// Every event handled by a case is consumed.
		return true;
	}

	/***
	 * 设置绘制前的监听器
	 * 
	 * @param listener
	 *            绘制前的监听器对象
	 */
	public void addOnDrawListener(OnDrawListener listener) {
		mDrawListeners.add(listener);
	}

	public void removeOnDrawListener(OnDrawListener listener) {
		mDrawListeners.remove(listener);
	}

	/**
	 * 双击地图时的回调，返回地图坐标点
	 * 
	 * @param mapPoint
	 */
	public void onDoubleClick(Point mapPoint) {

	}

	@Override
	public void onCameraChanged(int mask) {
		// Each mask bit triggers a separate update, and several can be set at once. Bit 4 updates
		// the heading and reveals the compass if hidden while controls are enabled; bit 2 updates
		// the scale; bit 128 updates the zoom control. For example, mask 6 updates the compass and
		// the scale.
		if ((mask & 4) == 4) {
			if (compassView != null) {

				if (compassView.getVisibility() != View.VISIBLE
						&& mEnableShowBuiltInControl) {
					compassView.setVisibility(View.VISIBLE);
				}
				compassView.updateHeading(mMapRenderer.getHeading());
			}
		}
		if ((mask & 2) == 2) {
			if (scaleView != null) {
				scaleView.updateScale(mMapRenderer.getZoomLevel());
			}
		}
		if ((mask & 128) == 128) {
			if (zoomView != null) {
				zoomView.updateZoomLevel(mMapRenderer.getZoomLevel());
			}
		}

	}

	public void onSmallViewCameraChanged(int mask) {

	}

	@Override
	public void onCameraAnimationEnded() {

	}

	@Override
	public void onAnnotationClicked(Annotation annotation,
			int highlightedCanvasIndex) {

	}

	@Override
	public void onAnnotationSelected(Annotation annotation) {
		mIsPressOnAnnotation = true;

	}

	@Override
	public void onAnnotationDeselected(Annotation annotation) {

	}

	@Override
	public void onPoiSelected(String className, Point mapPoint) {

	}

	@Override
	public void onPoiDeselected(String className, Point mapPoint) {

	}

	@Override
	public void onUserRasterDataUpdated(int type) {
	}

	@Override
	public void onPoiSelectedNds(String className, NdsPoint ndsPoint) {

	}

	@Override
	public void onPoiDeselectedNds(String className, NdsPoint ndsPoint) {

	}

	@Override
	public void onOnlineDataVersionChecked(boolean succeeded) {
		// Runs whether or not the check succeeded.
		DataCache.destroyOldCache();
	}

	@Override
	public void onNeedsDisplay() {
		// Following mEnableRefresh, a request made while refresh is disabled clears any pending
		// redraw instead of setting one.
		mNeedRefresh = mEnableRefresh;
	}

	@Override
	public void onLayerTilesLoaded(int[] needList) {

	}

	@Override
	public void onLayerTilesReadyForDraw(int[] needDowlock) {

	}

	@Override
	public void onOverlaySelected(Overlay overlay, Point selectedPoint) {
		mIsPressOnAnnotation = true;

	}

	@Override
	public void onOverlaySelectedNds(Overlay overlay, NdsPoint ndsPoint) {

	}

	@Override
	public void onOverlayDeselected(Overlay overlay) {

	}

	@Override
	public void onGestureAnimationEvent(boolean started) {
		// While an animation runs, the timer interval becomes 1000 / 50 = 20 ms and NativeEnv gets
		// timer value 2. When it ends, the interval becomes 1000 / 20 = 50 ms with value 1, which
		// is slower than the initial 20 ms default.
		mIsInFling = started;
		if (!started && mIsGestureMove) {
			onScrollFinished(false);
			mIsGestureMove = false;
		}
		if (started) {
			setFrameRateLimit(50);
			NativeEnv.setTimer(2);
		} else {
			setFrameRateLimit(20);
			NativeEnv.setTimer(1);
		}

	}

	@Override
	public void onTileLoadingFinished() {

	}

	public void onScrollStarted() {

	}

	/**
	 * 获取此视图在屏幕上的全局可见区域
	 */
	public final Rect getViewRect() {
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		return rect;
	}

	public void onScrollFinished(boolean isSingleFinger) {
	}

	/**
	 * 单击地图时的回调，返回地图坐标点
	 * 
	 * @param mapPoint
	 *            点击点的坐标
	 * @param isReleasedImmed
	 *            未点中标注、POI或路况图标时为true
	 */
	public void onSingleClick(Point mapPoint, boolean isReleasedImmed) {
	}

	/**
	 * 单击地图时的回调，返回NDS坐标点
	 * 
	 * @param ndsPoint
	 *            点击点的坐标
	 * @param isReleasedImmed
	 *            未点中标注、POI或路况图标时为true
	 */
	public void onSingleClickNds(NdsPoint ndsPoint, boolean isReleasedImmed) {
	}

	/**
	 * 单击地图时的回调，返回地图坐标点
	 * 
	 * @param mapPoint
	 *            点击点的坐标
	 */
	public void onSingleClickMap(Point mapPoint) {
	}

	/**
	 * 当点击路线图层时的回调。
	 * 
	 * @param type
	 *            种类
	 */
	@Override
	public void onRouteExplorerLayerClicked(int type) {
	}

	/**
	 * 当点击地图覆盖物时的回调
	 * 
	 * @param overlay
	 *            被点击的覆盖物的Overlay对象。
	 */
	public void onOverlayClicked(Overlay overlay) {
	}

	/**
	 * 当点击地图上的标注时的回调
	 */
	public void onAnnotationsClicked(Annotation[] annotation) {
	}

	/**
	 * 判断是否点在路线图层的某个图元上
	 * 
	 * @return True代表点在图元上面，false代表空白处
	 */
	public boolean isTapSomething(Point pt) {
		// Any type of zero or more counts as a hit; negative means nothing was hit. Requires the
		// main renderer.
		int type = mMapRenderer.hitTestRouteExplorerLayer(new PointF(pt.x, pt.y));
		boolean ret;
		if (type < 0) {
			ret = false;
		} else {
			ret = true;
		}
		return ret;

	}

	/**
	 * 当点击POI时的回调
	 */
	@Override
	public void onPoiClicked(MapPoiDetail poiDetail) {
		mIsPressOnPoi = true;
	}

	public void onLongPressDown(Point mapPoint) {

	}

	public void onLongPressUp(Point mapPoint) {

	}

	public void onLongPressDown(Point mapPoint, boolean onAnnotation) {

	}

	public void onLongPressUp(Point mapPoint, boolean onAnnotation) {

	}

	/**
	 * 手势控制器请求停止外部动画时调用。
	 */
	public void onMapGestureControllerRequestStoppingExternalAnimations() {
	}

	/**
	 * 当两个手指单击地图时的回调
	 */
	public void onDoubleFingerClicked() {

	}

	/**
	 * 获取一个新类型的MapRenderer，返回null时使用默认的MapRenderer
	 */
	public MapRenderer createMapRenderer(Rect mapScreenRect,
	        MapRenderer.Listener rendererListener) {

		// The default returns null, so onSurfaceCreated builds the standard renderer and its
		// layers.
		return null;
	}

	/**
	 * Last GL handle passed to onDrawFrame. Reading pixels through it is meaningful only on the GL
	 * thread.
	 */
	public GL10 mGl10 = null;
	public boolean mIsDoubleOperationEnabled = true;

	public boolean isDoubleOperationEnable() {
		return mIsDoubleOperationEnabled;
	}

	public void enableDoubleOperation(boolean isEnable) {
		mIsDoubleOperationEnabled = isEnable;
	}

	public boolean mEnableZOrderOnTop = false;
	public boolean mEnableBackgroundTransparent = false;

	// 截屏
	/**
	 * @param inRenderThread
	 *            true 在渲染线程中直接读取像素；false 请求重绘并等待 snapshotOnDrawFrame() 完成。
	 * @return 截图返回的bitmap
	 */
	private Bitmap screenShot(Rect viewRect, boolean inRenderThread) {
		// Returns null when there is no surface view, renderer or rectangle. Any exception also
		// yields null.
		if (mGlSurfaceView == null || mMapRenderer == null || viewRect == null) {
			return null;
		}
		Bitmap bmp = null;
		boolean takeSnapshotSucc = false;
		try {
			final int w = viewRect.width();
			final int h = viewRect.height();
			final Rect rect = mMapRenderer.getViewport();
			// Converts from view coordinates (origin at top left) to GL coordinates (origin at
			// bottom left). With a viewport 800 high and viewRect top 100, bottom 300, the GL
			// rectangle spans 500 to 700 and reading starts at y = 500.
			Rect realSnapViewRect = new Rect(viewRect.left, rect.height()
					- viewRect.bottom, viewRect.right, rect.height()
					- viewRect.top);

			// The bitmap is reused between calls and recreated when the soft reference has been
			// cleared or the size has changed.
			if (mSnapBitmapReference == null || mSnapBitmapReference.get() == null) {
				mSnapBitmapReference = new SoftReference<Bitmap>(
						Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
			}
			bmp = mSnapBitmapReference.get();
			if (bmp.getWidth() != w || bmp.getHeight() != h) {
				bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				mSnapBitmapReference = new SoftReference<Bitmap>(bmp);
			}

			// The buffer only ever grows. Its limit is set to w * h each time, so a larger earlier
			// buffer can serve a smaller region.
			if (mPixelsBuffer == null || mPixelsBuffer.capacity() < w * h) {
				mPixelsBuffer = IntBuffer.wrap(new int[w * h]);
			}
			mPixelsBuffer.clear();
			mPixelsBuffer.limit(w * h);
			if (inRenderThread) {
				takeSnapshotSucc = tryScreenShotInRenderThread(realSnapViewRect,
						bmp);
			} else {
				takeSnapshotSucc = tryScreenShot(realSnapViewRect, bmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// On failure the caller gets null, but the bitmap stays cached for the next call.
		if (!takeSnapshotSucc) {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * 截屏，等待渲染线程完成截图，调用线程在此期间阻塞
	 * 
	 * @return Bitmap
	 */
	public Bitmap screenShot() {
		// Blocks until the GL thread draws a frame and fills the bitmap, so it must not be called
		// on the GL thread, which would then wait on itself.
		if (mMapRenderer != null) {
			return screenShot(mMapRenderer.getViewport(), false);
		}
		return null;
	}

	/**
	 * 在渲染线程中直接截屏，应在渲染线程中调用
	 */
	public Bitmap screenShotInRenderThread() {
		if (mMapRenderer != null) {
			return screenShot(mMapRenderer.getViewport(), true);
		}
		return null;
	}

	/***
	 * 设置小地图的绘制区域
	 * 
	 * @param viewport
	 *            小地图区域
	 */
	public void setSmallViewport(Rect viewport) {
		// A null argument is ignored. The values are copied into the shared mSmallViewport, which
		// is what touch routing tests.
		if (viewport != null) {
			mSmallViewport.set(viewport);
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.setViewport(mSmallViewport, false);
			}
		}
	}

	public Rect getSmallViewport() {
		return mSmallViewport;
	}

	/**
	 * Requests a frame directly, without going through mNeedRefresh or the timer.
	 */
	public void requestRender() {
		mGlSurfaceView.requestRender();
	}

	/**
	 * Hand-off state between the requesting thread (tryScreenShot) and the GL thread
	 * (snapshotOnDrawFrame). The bitmap doubles as the monitor used for wait and notify.
	 */
	public Bitmap mSnapShot = null;
	public volatile boolean mNeedSnapShot = false;
	public volatile boolean mIsOnPause = false;
	public volatile boolean mSnapShotSucc = false;
	public volatile boolean mSnapShotDone = false;
	public volatile Rect mSnapViewRect = null;

	/**
	 * Arms the request, resumes a paused surface so the GL thread can draw, requests a frame, then
	 * waits on the bitmap until it is marked done. The while loop guards against spurious wakeups.
	 * Afterwards the pause is restored and the request disarmed; an exception returns whatever
	 * success value is set at that point.
	 */
	private boolean tryScreenShot(Rect viewRect, Bitmap bmp) {
		try {
			mSnapShot = bmp;
			mSnapViewRect = viewRect;
			mSnapShotSucc = false;
			mSnapShotDone = false;
			mNeedSnapShot = true;
			if (mIsOnPause) {
				mGlSurfaceView.onResume();
			}
			mGlSurfaceView.requestRender();

			synchronized (mSnapShot) {
				while (!mSnapShotDone) {
					mSnapShot.wait();
				}
			}

			if (mIsOnPause) {
				mGlSurfaceView.onPause();
			}
			mNeedSnapShot = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSnapShotSucc;
	}

	/**
	 * Reads pixels at once through the last GL handle instead of waiting for a frame.
	 */
	private boolean tryScreenShotInRenderThread(Rect viewRect, Bitmap bmp) {
		try {
			mSnapShotSucc = snapshot(mGl10, viewRect, bmp, mPixelsBuffer);
		} catch (Exception e) {
		}
		return mSnapShotSucc;
	}

	/**
	 * 把glReadPixels读出的RGBA像素转换为ARGB，并上下翻转写入bitmap
	 * 
	 * @param srcBmp
	 *            读出的像素缓冲
	 * @param resultBmp
	 *            写入结果的bitmap
	 */
	public static void convertPixelToBitmap(IntBuffer srcBmp, Bitmap resultBmp) {
		// Swaps the lowest and third byte of every int in place and keeps the other two, so
		// 0xFF332211 becomes 0xFF112233, turning the read order into Bitmap's ARGB order.
		// setPixels then starts at the last row with a negative stride, which flips the image
		// vertically.
		final int w = resultBmp.getWidth();
		final int h = resultBmp.getHeight();
		final int offset = 0;

		// 图像从下至上,从左向右
		int[] g = srcBmp.array();
		// Pixels are converted four at a time up to the largest multiple of four; the remainder is
		// done from the last pixel backwards. For example, 10 pixels gives a loop over 0 to 7 and
		// a remainder of 2, covering 9 and 8.
		final int total = w * h;
		// 进行循环展开
		final int unespanded = total % 4;

		final int endExpand = total / 4 * 4 + offset;
		for (int i = offset; i < endExpand; i += 4) {
			int k = g[i];
			g[i] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00) | ((k << 16) & 0xFF0000);
			k = g[i + 1];
			g[i + 1] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);

			k = g[i + 2];
			g[i + 2] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);

			k = g[i + 3];
			g[i + 3] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);
		}

		int offsetEnd = w * h - 1 + offset;
		// 不为4的倍数
		switch (unespanded) {
		// The cases fall through on purpose, so a remainder of 3 converts three trailing pixels, 2
		// converts two, and 1 converts one.
		case 3:
			int k = g[offsetEnd];
			g[offsetEnd] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);
			offsetEnd--;
		case 2:
			k = g[offsetEnd];
			g[offsetEnd] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);
			offsetEnd--;
		case 1:
			k = g[offsetEnd];
			g[offsetEnd] = ((k >> 16) & 0xFF) | (k & 0xFF00FF00)
					| ((k << 16) & 0xFF0000);
		default:
		}

		// 从图像底部开始的图像上下反转
		resultBmp.setPixels(srcBmp.array(), w * h - w, -w, 0, 0, w, h);
	}

	// 放大、缩小
	public ScaleView scaleView = null;
	/**
	 * Set by initBuiltInControl or the setters. onCameraChanged and onSurfaceCreated update
	 * whichever are non-null.
	 */
	public CompassView compassView = null;
	public ZoomView zoomView = null;
	public boolean mEnableShowBuiltInControl = true;
	/**
	 * Created on first use by onDoubleFingerTap.
	 */
	public MapZoomController mMapZoomController = null;

	/***
	 * 获取此视图内置的scaleView。
	 * 
	 * @return Scale View
	 */
	public ScaleView getScaleView() {
		return scaleView;
	}

	/***
	 * 获取此视图内置的compassView。
	 * 
	 * @return Compass View
	 */
	public CompassView getCompassView() {
		return compassView;
	}

	/***
	 * 设置一个compassView。
	 * 
	 * @param compassView
	 *            compass View
	 */
	public void setCompassView(CompassView compassView) {
		this.compassView = compassView;
	}

	/***
	 * 获取此视图内置的zoomView。
	 * 
	 * @return Zoom View
	 */
	public ZoomView getZoomView() {
		return zoomView;
	}

	/***
	 * 设置一个zoomView。
	 * 
	 * @param zoomView
	 *            zoom View
	 */
	public void setZoomView(ZoomView zoomView) {
		this.zoomView = zoomView;
	}

	/***
	 * 设置一个scaleView。
	 * 
	 * @param scaleView
	 */
	public void setScaleView(ScaleView scaleView) {
		this.scaleView = scaleView;
	}

	private void initBuiltInControl(Context context) {

		// Each control is linked to this view. The zoom buttons get three image paths with a
		// matching index array, and the controls are added after the GL view so they draw above
		// it.
		this.zoomView = new ZoomView(context);
		this.compassView = new CompassView(context);
		scaleView = new ScaleView(context);

		zoomView.setMapView(this);
		compassView.setMapView(this);
		scaleView.setMapView(this);
		this.zoomView.setZoomOutBackground(new String[] {
				"navicore/res/zoomout.png", "navicore/res/zoomout_disable.png",
				"navicore/res/zoomout_pressed.png" }, new int[] { 2, 1, 0 });
		this.zoomView.setZoomInBackground(new String[] {
				"navicore/res/zoomin.png", "navicore/res/zoomin_disable.png",
				"navicore/res/zoomin_pressed.png" }, new int[] { 2, 1, 0 });

		compassView.setBackground("navicore/res/compass.png");
		addView(zoomView);
		addView(compassView);
		addView(scaleView);
	}

	/**
	 * 布置地图视图及内置控件的位置
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child is first laid out with the parent-relative bounds passed in. The GL view is
		// then laid out again at the origin with this view's own size, and the built-in controls
		// are placed only when enabled.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.layout(l, t, r, b);
		}
		float density = getResources().getDisplayMetrics().densityDpi;
		// 44 density-independent pixels in device pixels, in integer arithmetic; at 480 dpi this
		// is 480 * 44 / 160 = 132.
		int contentWidth = (int) (density) * 44 / 160;
		boolean isHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (mGlSurfaceView != null) {
			mGlSurfaceView.measure(0, 0);
			mGlSurfaceView.layout(0, 0, getWidth(), getHeight());
		}

		// Anchored to the bottom right. For example, a vertical control in landscape at 480 dpi is
		// 183 * 480 / 160 = 549 px tall.
		if (zoomView != null && mUseBuiltInControl) {
			if (isHorizontal) {
				if (zoomView.getOrientation() == LinearLayout.VERTICAL) {
					zoomView.layout(r - contentWidth * 2 - 50, b
							- (int) (183 * density / 160), r - contentWidth
							- 50, b);
				} else {
					zoomView.layout(r - contentWidth * 2 - 300, b
							- (int) (124 * density / 160), r - contentWidth
							- 50, b);
				}
			} else {
				if (zoomView.getOrientation() == LinearLayout.VERTICAL) {
					zoomView.layout(getWidth() - 300,
							getHeight() - (int) (183 * density / 160),
							getWidth() - 40, getHeight());
				} else {
					zoomView.layout(r - 300, b - (int) (124 * density / 160),
							r - 40, b);
				}
			}
		}
		if (compassView != null && mUseBuiltInControl) {
			int h = compassView.getMeasuredHeight();
			int w = compassView.getMeasuredWidth();
			// Placed at a fixed offset of 40 by 120 pixels, using the compass's measured size.
			compassView.layout(40, 120, w + 40, h + 120);
		}
		if (scaleView != null && mUseBuiltInControl) {
			if (isHorizontal) {
				scaleView.layout(r - 360,
						b - (int) (density * 75 / 160),
						r - 50 - contentWidth,
						b - (int) (density * 48 / 160));
			} else {
				scaleView.layout(getWidth() - 360, getHeight()
						- (int) (density * 75 / 160), getWidth() - 40,
						getHeight() - (int) (density * 48 / 160));

			}
		}
	}

	/**
	 * 在这里计算每个控件的大小
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with this view's own specs, so each can fill the whole view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 设置内置的控制控件是否显示
	 * 
	 * @param enable
	 */
	public void enableShowBuiltInControl(boolean enable) {
		// Acts only when built-in controls are in use and the value actually changes.
		// onCameraChanged also reads the flag before revealing the compass.
		if (mUseBuiltInControl &&  mEnableShowBuiltInControl != enable) {
			mEnableShowBuiltInControl = enable;
			if (!enable) {
				if (zoomView != null) {
					zoomView.setVisibility(View.INVISIBLE);
				}
				if (compassView != null) {
					compassView.setVisibility(View.INVISIBLE);
				}
				if (scaleView != null) {
					scaleView.setVisibility(View.INVISIBLE);
				}
			} else {
				if (zoomView != null) {
					zoomView.setVisibility(View.VISIBLE);
				}
				if (compassView != null) {
					compassView.setVisibility(View.VISIBLE);
				}
				if (scaleView != null) {
					scaleView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Asks for 8-bit red, green, blue and alpha, 16-bit depth and 8-bit stencil, replacing the
	 * chooser set earlier. It works only because init calls it before setRenderer.
	 */
	private void enableBackgroundTransparent() {
		mGlSurfaceView.setZOrderOnTop(true);
		mGlSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

	}

	/**
	 * Zooms out over 300 ms to floor(level - 0.2), centred on the screen position of the world
	 * centre. For example, 15.1 and 15.0 both go to 14, while 15.3 gives floor(15.1) = 15.
	 */
	private void onDoubleFingerTap() {
		if (mMapZoomController == null) {
			mMapZoomController = new MapZoomController(mMapRenderer);
		}
		float level = mMapRenderer.getZoomLevel();
		float s = (float) Math.floor(level - 0.2f);
		mMapZoomController.setAnimationDuration(300);
		mMapZoomController.setZoomLevel(mMapRenderer.getZoomLevel());
		NdsPoint ndsPoint = mMapRenderer.getWorldCenterNds();
		PointF pointF = mMapRenderer.world2screenNds(ndsPoint);
		mMapZoomController.zoomToTargetLevelAtPoint(s,
				new Point((int) (pointF.x + 0.5f), (int) (pointF.y + 0.5f)));

		onDoubleFingerClicked();
	}

	/**
	 * 设置SmallMapView生效事件
	 * 
	 * @param enable
	 * **/
	public final void enableSmallViewRespondEvent(boolean enable) {
		mSmallMapRendererEnableRespondEvent = enable;
	}

	/**
	 * Builds a square whose side is 18 percent of the longer dimension, offset from the bottom
	 * right. For a 1920 by 1080 landscape view at the origin: side 345, right 1920 - 28 = 1892,
	 * left 1547, bottom 1080 - 172 = 908, top 563.
	 */
	private void calSmallmapRect() {
		int w = getRight() - getLeft(), h = getBottom() - getTop();
		if (w > h) {
			int smallviewWidh = (int) (1.0f * (w) * 18 / 100);
			mSmallViewport.right = getRight()
					- (int) (1.0f * (w) * 1.5f / 100);
			mSmallViewport.left = mSmallViewport.right - smallviewWidh;
			mSmallViewport.bottom = getBottom()
					- (int) (1.0f * (h) * 16f / 100);
			mSmallViewport.top = mSmallViewport.bottom - smallviewWidh;
		} else {
			int smallviewWidh = (int) (1.0f * (h) * 18 / 100);
			mSmallViewport.right = getRight()
					- (int) (1.0f * (w) * 3.0f / 100);
			mSmallViewport.left = mSmallViewport.right - smallviewWidh;
			mSmallViewport.bottom = getBottom()
					- (int) (1.0f * (h) * 13.1f / 100);
			mSmallViewport.top = mSmallViewport.bottom - smallviewWidh;
		}
	}

	/**
	 * 设置小地图是否显示
	 * 
	 * @param show
	 */
	public void setSmallViewVisiable(boolean show) {

		// Does nothing without a small renderer or when the visibility is unchanged. Otherwise it
		// moves that renderer between foreground and background and forces a redraw.
		if (mSmallMapRenderer != null && mSmallMapRendererVisiable != show) {
			mSmallMapRendererVisiable = show;
			mNeedRefresh = true;
			if (mSmallMapRendererVisiable) {
				mSmallMapRenderer.switchToForeground();
			} else {
				mSmallMapRenderer.switchToBackground();
			}
		}
	}

	/**
	 * 当点击路况事件图标时的回调
	 */
	@Override
	public void onTrafficEventIconClicked(int trafficEventId, TrafficEventInfo info) {
		// onSingleTap reads this flag when deciding isReleasedImmed, then resets it.
		mIsPressOnTrafficEventIcon = true;
	}

	/**
	 * 是否开启点击规避图标功能
	 * **/
	public void enableClickRegulationIcon(boolean enable) {
		mIsEnableClickRegulation = enable;
	}

	/**
	 * 设置是否支持双指操作
	 * 
	 * @param ifSupport
	 */
	public void setSupportDoubleFingure(boolean ifSupport) {
		isSupportDoubleFingure = ifSupport;
	}

	/**
	 * Attributes are parsed before init because init reads mUseBuiltInControl, mEnableZOrderOnTop
	 * and mEnableBackgroundTransparent. attrs must be non-null, since both parsers dereference it.
	 */
	public MapView(Context context, AttributeSet attrs) {
		// 为了可以使用资源定义的属性，第二个参数一定不为空
		super(context, attrs);

		parseAttributes(attrs);
		initSmallView(attrs);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		// 为了可以使用资源定义的属性，第二个参数一定不为空
		super(context, attrs, defStyle);
		parseAttributes(attrs);
		initSmallView(attrs);
		init(context);
	}

	private void parseAttributes(AttributeSet attrs) {
		// All attributes are read with a null namespace, and each defaults to false.
		mUseBuiltInControl = attrs.getAttributeBooleanValue(null,
				"useBuiltInControl", false);

		mEnableZOrderOnTop = attrs.getAttributeBooleanValue(null,
				"enableZOrderOnTop", false);

		mEnableBackgroundTransparent = attrs.getAttributeBooleanValue(null,
				"enableBackgroundTransparent", false);

	}

	private final void initSmallView(AttributeSet attrs) {
		// The rectangle is given in pixels, but onSurfaceCreated later replaces it with
		// calSmallmapRect's result.
		mNeedSmallMapRenderer = attrs.getAttributeBooleanValue(null,
				"smallView", false);
		if (mNeedSmallMapRenderer) {
			mSmallViewport.left = attrs.getAttributeIntValue(null,
					"smallViewLeft", 0);
			mSmallViewport.top = attrs.getAttributeIntValue(null,
					"smallViewTop", 0);
			mSmallViewport.right = attrs.getAttributeIntValue(null,
					"smallViewRight", 0);
			mSmallViewport.bottom = attrs.getAttributeIntValue(null,
					"smallViewBottom", 0);
			mSmallMapRendererEnableRespondEvent = attrs
					.getAttributeBooleanValue(null, "smallViewEnableEvent",
							false);
			mSmallMapRendererVisiable = true;
		}
	}

	/**
	 * Built-in controls stay off.
	 */
	public MapView(Context context, boolean needSmallMapView, Rect clipRect) {
		this(context, needSmallMapView, clipRect, false);

	}

	/**
	 * @param context
	 * @param needSmallMapView
	 *            是否需要小地图
	 * @param clipRect
	 *            小地图区域
	 * @param useBuiltInControl
	 *            是否使用内置控件
	 */
	public MapView(Context context, boolean needSmallMapView, Rect clipRect,
			boolean useBuiltInControl) {
		// When needSmallMapView is true, clipRect must be non-null, because its values are copied
		// into mSmallViewport.
		super(context, null);
		mNeedSmallMapRenderer = needSmallMapView;
		mUseBuiltInControl = useBuiltInControl;
		if (mNeedSmallMapRenderer) {
			mSmallViewport.set(clipRect);
			mSmallMapRendererVisiable = true;
		}

		init(context);
	}

	/**
	 * Creates at most one controller per renderer. Only the main controller gets a listener, which
	 * bridges taps, double taps, two-finger taps and long presses to this view. Every listener
	 * method returns false.
	 */
	private void initMapGestureController() {
		if (mMapGestureController == null && mMapRenderer != null) {
			mMapGestureController = new MapGestureController(mMapRenderer);

		}
		if (mSmallMapMapGestureController == null && mSmallMapRenderer != null) {
			mSmallMapMapGestureController = new MapGestureController(
					mSmallMapRenderer);

		}
		if (mMapGestureController == null) {
			return;
		}
		mMapGestureController.setListener(new MapGestureController.Listener() {

			@Override
			public void mapGestureControllerRequestStoppingExternalAnimations() {
				onMapGestureControllerRequestStoppingExternalAnimations();
			}

			@Override
			public boolean mapGestureControllerOnTap(float screenX, float screenY) {
				onSingleTap(screenX, screenY);
				return false;
			}

			@Override
			public boolean mapGestureControllerOnDoubleTap(float screenX,
					float screenY) {
				// Same handling as the legacy double tap, but without the 200 ms release check.
				mMapRenderer.onTouchDoubleClicked(new Point((int) (screenX + 0.5f),
						(int) (0.5f + screenY)));
				Point mMapRendererPoint = mMapRenderer.screen2World(new PointF(
						screenX, screenY));
				onDoubleClick(mMapRendererPoint);
				return false;
			}

			@Override
			public boolean mapGestureControllerOnDoubleFingerTap(float dx, float dy,
					float touchDownX, float touchDownY) {
				onDoubleFingerTap();
				return false;
			}

			@Override
			public boolean mapGestureControllerOnLongPress(float screenX,
					float screenY) {
				onLongPress(screenX, screenY);
				return false;
			}

		});

	}

	/**
	 * -1 marks that no touch has been seen yet. It is set on the first onTouch and never reset.
	 * The mIsNewGesture field below defaults to true, which selects the gesture-controller path
	 * over the legacy renderer touch calls.
	 */
	public long mFirstTouchTime = -1;
	// 新手势
	public boolean mIsNewGesture = true;

	/**
	 * Sets mLongPress so the following ACTION_UP fires the matching up callbacks. The down
	 * callbacks use the same one- and two-argument split as the up callbacks.
	 */
	private void onLongPress(float x, float y) {

		mLongPress = true;

		if (mMapRenderer != null) {

			Point mapPoint = mMapRenderer.screen2World(new PointF(x, y));
			if (!mIsPressOnAnnotation) {
				onLongPressDown(mapPoint);
			}

			onLongPressDown(mapPoint, mIsPressOnAnnotation);
		}

	}

	/**
	 * The map is chosen from the last recorded touch in slot 0, not from screenX and screenY. On
	 * the main map, hit tests run in this order: restricted area, annotations, POI, overlay. The
	 * single-click and route-layer callbacks follow, and the press flags are reset at the end.
	 */
	private void onSingleTap(float screenX, float screenY) {

		mLastSingleClickPos.set((int) screenX, (int) screenY);

		if (mMapRenderer != null && !mIsNewGesture)
			mMapRenderer.onTouchClicked(new Point(mTouchXs[0], mTouchYs[0]));

		if (mSmallMapRenderer != null && mSmallMapRendererVisiable
				&& mSmallMapRendererEnableRespondEvent
				&& mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {

			PointF screenPoint = new PointF(screenX, screenY);
			MapPoiDetail poi = null;

			Point smallMapPoint = new Point((int) screenX, (int) screenY);

			poi = mSmallMapRenderer.hitTestPoi(smallMapPoint);

			// A POI counts only if its label type is not empty. A POI with an empty label is still
			// non-null, so it skips the overlay test and makes isReleasedImmed false.
			if (poi != null && poi.poiLabelType != MapPoiDetail.PoiLabelType.empty) {
				mIsPressOnPoi = true;
			} else {
				mIsPressOnPoi = false;
			}

			if (mIsPressOnPoi) {
				onPoiClicked(poi);
			}
			if (!mIsPressOnPoi && !mIsPressOnAnnotation) {
				if (poi == null) {
					Overlay overlay = null;
					overlay = mSmallMapRenderer.hitTestOverlay(smallMapPoint);
					if (overlay != null) {
						onOverlayClicked(overlay);
					}
				}
			}

			// The ternary binds looser than ||, so isReleasedImmed is true only when no flag is
			// set and no POI was returned.
			boolean isReleasedImmed = mIsPressOnTrafficEventIcon || mIsPressOnAnnotation
					|| mIsPressOnPoi || poi != null ? false : true;
			onSingleClick(mSmallMapRenderer.screen2World(screenPoint),
					isReleasedImmed);
			onSingleClickNds(mSmallMapRenderer.screen2WorldNds(screenPoint),
					isReleasedImmed);

			int routetype = mSmallMapRenderer.hitTestRouteExplorerLayer(screenPoint);
			if (routetype >= 0) {
				onRouteExplorerLayerClicked(routetype);
			}
		} else {
			if (mMapRenderer != null) {

				PointF screenPoint = new PointF(screenX, screenY);
				// 处理单独点击
				Point mapRendererPoint = null;
				mapRendererPoint = new Point(mLastSingleClickPos.x,
						mLastSingleClickPos.y);

				// 点中限行区域时不再进行其他点击的处理
				if (mIsEnableClickRegulation
						&& mMapRenderer
								.onAllRestrictAreaTap(mapRendererPoint.x,
										mapRendererPoint.y)) {
					// A tap in a restricted area ends handling here, so no annotation, POI,
					// overlay, click or route callback fires.
					mIsPressOnAnnotation = false;
					mIsPressOnPoi = false;
					return;
				}

				// Hit-tested at the same point as the other tests. The first annotation goes to
				// onAnnotationClicked with canvas index 1, and the whole array to
				// onAnnotationsClicked.
				Annotation[] annotation = mMapRenderer
						.hitTestAnnotations(mLastSingleClickPos);
				if (annotation != null && annotation.length > 0) {
					mIsPressOnAnnotation = true;
					onAnnotationClicked(annotation[0], 1);
					onAnnotationsClicked(annotation);
				}

				MapPoiDetail poi = null;

				if (!mIsPressOnAnnotation) {
					poi = mMapRenderer.hitTestPoi(mapRendererPoint);

					if (poi != null && poi.poiLabelType != MapPoiDetail.PoiLabelType.empty) {
						mIsPressOnPoi = true;
					}

					if (mIsPressOnPoi) {
						onPoiClicked(poi);
					}
				}

				if (!mIsPressOnAnnotation && !mIsPressOnPoi) {
					if (poi == null) {
						Overlay overlay = null;
						overlay = mMapRenderer.hitTestOverlay(mapRendererPoint);
						if (overlay != null) {
							onOverlayClicked(overlay);
						}
					}
				}

				boolean isReleasedImmed = mIsPressOnTrafficEventIcon || mIsPressOnAnnotation
						|| mIsPressOnPoi || poi != null ? false : true;
				onSingleClick(mMapRenderer.screen2World(screenPoint),
						isReleasedImmed);
				onSingleClickNds(mMapRenderer.screen2WorldNds(screenPoint),
						isReleasedImmed);

				// 检查是否点中了路线图层
				int routetype = mMapRenderer.hitTestRouteExplorerLayer(screenPoint);
				if (routetype >= 0) {
					onRouteExplorerLayerClicked(routetype);
				}
			}
		}

		// Reset so the next tap starts clean. Renderer selection callbacks may set these flags
		// again before that tap.
		mIsPressOnAnnotation = false;
		mIsPressOnPoi = false;
		mIsPressOnTrafficEventIcon = false;

	}

	/**
	 * Both methods run on the GL thread every frame: onDrawBegin before any drawing, and onDrawEnd
	 * after the snapshot step.
	 */
	public interface OnDrawListener {
		void onDrawBegin();

		void onDrawEnd();
	}
}
