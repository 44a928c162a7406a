/*
 * Hosts an OpenGL map inside an Android view group. A GL surface child is created at construction.
 * When its surface comes up, the native map renderer, the location icon, the data URLs and the
 * gesture controller are set up, and any work queued before that point is replayed. The surface
 * renders only on request, so a daemon thread wakes every refresh interval and asks for a frame
 * only after the renderer has reported that it needs display. Touches on the surface go to a
 * platform gesture detector and then, depending on mIsNewGesture, either to a gesture controller
 * or straight to the renderer. Taps are resolved against restricted areas, annotations, POIs and
 * overlays before hooks and listeners are told. Public setters for center, scale, heading, style,
 * overlays and markers forward to the renderer, and most return quietly while it does not exist
 * yet.
 */
package com.norrifen.mapview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.map.Annotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapGestureController;
import com.ellaza.map.MapPoiDetail;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MyGLSurfaceView;
import com.ellaza.map.Overlay;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.SharedGLContext;
import com.norrifen.marker.MarkerLogic;
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;
import com.norrifen.zhnavimanager.map.Marker;
import com.norrifen.zhnavimanager.map.OnMarkerClickListener;
import com.norrifen.zhnavimanager.map.ZHPolygonOverlay;
import com.norrifen.zhnavimanager.map.ZHPolylineOverlay;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as the renderer of its own GL surface and as that surface's touch listener. The many empty
 * on… methods below are hooks that subclasses override to react to taps, long presses, scrolling
 * and overlay clicks.
 */
public class MapView2 extends ViewGroup implements GLSurfaceView.Renderer, View.OnTouchListener {

    /**
     * The only GL child of this view. It is created in init, attached there with addView, and set
     * to null by cleanup.
     */
    private GLSurfaceView mGlSurfaceView = null;

    /**
     * Created once, on the GL thread, in onSurfaceCreated. It stays null until then, or for good
     * if the native environment was not ready or setup threw, so almost every public method checks
     * it first.
     */
    protected MapRenderer mMapRenderer = null;

    /**
     * Set by cleanup and read by the refresh thread and by onTouch. It is volatile so the timer
     * thread sees the change without other synchronisation.
     */
    private volatile boolean mNeedStop = false;
    private Thread mTimerThread = null;
    /**
     * Milliseconds the refresh thread sleeps between checks. The default of 50 allows at most 20
     * renders per second, and setFrameRateLimit changes it.
     */
    private int mMapViewRefreshInterval = 50;
    /**
     * Raised by the renderer's onNeedsDisplay callback and cleared by the timer thread after it
     * calls requestRender. Many notifications within one interval therefore collapse into a single
     * frame.
     */
    private volatile boolean mNeedRefresh = false;

    /**
     * Style sheet loaded when the renderer is created. setStyleFile replaces it and reloads it on
     * a live renderer.
     */
    private String styleFile = "map3d/map_style_sheet.json";
    /**
     * Holds the Marker objects passed to addMarker, despite the element type. onAnnotationClicked
     * casts each entry back to Marker to find the one whose annotation was hit.
     */
    private List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private List<ZHGenericListener> longPressListeners = new ArrayList<>();
    private List<ZHGenericListener> clickDownListeners = new ArrayList<>();

    /**
     * Remembers the day or night choice so that reloading the style sheet in setStyleFile can
     * reapply the matching style class.
     */
    private boolean isDay = true;

    /**
     * A value of 1 makes setMapDirection and updatePos rotate the map with the car and shift the
     * view by offset. Any other value uses a fixed heading of 90 with no shift.
     */
    private int mapDir;
    private int mapDirRoute;
    private boolean isShowAllRoute;

    /**
     * Kept so that a location icon created later, in initCarOverlay, starts at the last position
     * given to setCarPos.
     */
    private Point mCarPos;

    /**
     * Current scale. It must equal a value in the first column of SCALE_LEVEL for getZoomLevel to
     * map it; any other value maps to zoom level 17.
     */
    private int scale = 50;
    /**
     * Pairs each scale with an integer zoom level. Lookups in both directions are exact matches:
     * scale 50 gives level 14, and level 10 gives scale 1000.
     */
    static final int[][] SCALE_LEVEL = {
            {5, 17},
            {10, 16},
            {25, 15},
            {50, 14},
            {100, 13},
            {200, 12},
            {500, 11},
            {1000, 10},
            {2000, 9},
            {5000, 8},
            {10000, 7},
            {20000, 6},
            {30000, 5},
            {50000, 4},
            {100000, 3},
            {200000, 2},
            {500000, 1},
            {1000000, 0},
    };

    private Rect curRouteRect = null;
    private int fitRectMargin = 30;
    // 车头朝上时的视图纵向偏移
    private float offset = 0.33f;
    /**
     * Created once by initCarOverlay. setMapDirection reads its orientation angle to turn the map
     * heading-up.
     */
    private IconOverlay locationIcon;
    /**
     * Built from the renderer in initMapGestureController. It receives touches only while
     * mIsNewGesture is true.
     */
    private MapGestureController mMapGestureController;

    /**
     * Runs on the GL thread each time the surface is created. Because the renderer and the icon
     * are guarded against being built twice, a later surface recreation reuses them.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig eglConfig) {

        // Renderer and icon creation happen while holding the native lock, the same lock that
        // onDrawFrame and the setters take around renderer calls.
        NativeEnv.lockSync();
        initMapRender();
        // 设置ICON标记
        initCarOverlay();
        NativeEnv.unlockSync();

        // URL setup is posted to the main thread and takes the native lock again there. It runs
        // after this method returns, and by then the renderer has been created.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                NativeEnv.lockSync();
                updateUrl();
                NativeEnv.unlockSync();
            }
        });
        // Needs the renderer. If initMapRender returned early, this leaves the controller null and
        // touches use no controller.
        initMapGestureController();

        // Replays work that queueEvent stored while the renderer was null, once. It runs here on
        // the GL thread, after the renderer and the icon exist.
        List<Runnable> pending = new ArrayList<Runnable>();
        synchronized (runnables) {
            if (mMapRenderer != null) {
                pending.addAll(runnables);
                runnables.clear();
            }
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        NativeEnv.lockSync();
        if (mMapRenderer != null)
            mMapRenderer.setViewport(new Rect(0, 0, width, height));
        NativeEnv.unlockSync();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears to fully transparent black before the map draws. This matches the translucent
        // surface format chosen in init.
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Drawing holds the native lock so that it does not interleave with renderer calls made on
        // other threads under the same lock.
        NativeEnv.lockSync();

        if (mMapRenderer != null) {
            mMapRenderer.draw();
        }
        NativeEnv.unlockSync();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured with the parent's own specs, so each may take the full size
        // given to this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The GL surface is always laid out to cover this whole view, from its top-left corner.
        if (mGlSurfaceView != null) {
            mGlSurfaceView.measure(0, 0);
            mGlSurfaceView.layout(0, 0, this.getWidth(), this.getHeight());
        }

    }

    /**
     * Both constructors run the same init, so the GL surface exists as soon as the view is
     * constructed.
     */
    public MapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView2(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by every instance. It stays 2.0 until initDpiScale runs and sets the location icon's
     * scale at half its value.
     */
    private static float DPI_SCALE = 2.0f;

    /**
     * 根据屏幕的分辨率大小设置DPI 参数
     *
     * @param width  屏幕宽度
     * @param height 屏幕高度
     */
    public static void initDpiScale(int width, int height) {
        // Sizing is driven by the shorter side. For 240x320 the minimum is 240, giving 0.5; for
        // 272x480 it is 272, giving 0.6667; for 480x800 it is 480, so the display density is used.
        int minSideWidth = Math.min(width, height);
        if (minSideWidth <= 320) {
            if (minSideWidth > 240) {
                DPI_SCALE = 0.6667f;
            } else {
                DPI_SCALE = 1.0f / 2;
            }
        } else {
            // Takes the density from the resources' display metrics. If that density is not
            // positive, 1.5 is used instead.
            DisplayMetrics dm = GlobalUtil.getResources().getDisplayMetrics();
            float density = dm.density;
            if (density > 0) {
                DPI_SCALE = density;
            } else {
                DPI_SCALE = 1.5f;
            }
        }

    }

    /**
     * Builds the location icon once and returns at once if it already exists. A screen density of
     * 3 gives an icon scale of 3 × 0.5 = 1.5. Adding it to the renderer goes through queueEvent,
     * so it happens on the GL thread.
     */
    private void initCarOverlay() {
        if (locationIcon != null) return;
        locationIcon = new IconOverlay("res/loc/compass_arrow_64.png", true);
        locationIcon.setScaleFactor(DPI_SCALE * 0.5f);
        if (mCarPos != null)
            locationIcon.setPosition(mCarPos);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.addOverlay(locationIcon);
                }
            }
        });
    }

    /**
     * Sets up the GL surface in order. GLSurfaceView accepts the context factory, the client
     * version and the config chooser only before setRenderer, so those calls must stay above it.
     */
    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());

        // 实例化GLSurfaceView
        mGlSurfaceView = new MyGLSurfaceView(context);

        // 设置EGL context factory
        mGlSurfaceView.setEGLContextFactory(new SharedGLContext());

        // 设置OpenGL ES版本
        mGlSurfaceView.setEGLContextClientVersion(NativeEnv.getGLVersion());

        // 设置EGL config chooser
        mGlSurfaceView.setEGLConfigChooser(new EglConfigChooser());

        // Makes the surface translucent, so the transparent clear colour in onDrawFrame lets views
        // behind it show through.
        mGlSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // 暂停时保留EGL context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps the EGL context across onPause, so renderer resources need not be rebuilt on
            // resume.
            mGlSurfaceView.setPreserveEGLContextOnPause(true);
        }

        mGlSurfaceView.setRenderer(this);
        // 设置渲染模式
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        addView(mGlSurfaceView);
    }

    /**
     * 初始化地图渲染
     */
    private void initMapRender() {

        // If the native environment is not ready, the renderer stays null. Later calls then no-op,
        // or queue their work until a surface recreation succeeds.
        if (!NativeEnv.isInited()) {
            return;
        }

        if (mMapRenderer == null) {
            // 实例化mapRenderer
            try {
                // If any setup step throws, the renderer is dropped to null. The check below then
                // returns before the route manager is attached or the refresh thread starts.
                mMapRenderer = new MapRenderer(mapRenderListener, false);
                // 设置缩放等级范围
                Vector2DF zoomRange = new Vector2DF(0.0f, 17.0f);
                mMapRenderer.enableCarSpeedLayer(false);
                mMapRenderer.setZoomLevelRange(zoomRange);
                // The viewport starts at the surface size at the moment the surface is
                // created; onSurfaceChanged updates it when the size changes.
                mMapRenderer.setViewport(new Rect(0, 0, mGlSurfaceView.getWidth(), mGlSurfaceView.getHeight()));

                // 加载样式表文件
                mMapRenderer.loadStyleSheet(styleFile);
                mMapRenderer.setStyleClass("day");
                // With the default scale of 50, this starts the map at zoom level 14.
                mMapRenderer.setZoomLevel(getZoomLevel(scale));

                mMapRenderer.setDataPreference(3);

                // 初始化卫星图层
                initSatelliteLayer();

                // The touch listener is attached only after the renderer exists, so onTouch is
                // never reached before setup completes.
                mGlSurfaceView.setOnTouchListener(this);
                isDay = true;

            } catch (Exception e) {
                e.printStackTrace();
                mMapRenderer = null;
            }
            if (mMapRenderer == null) {
                return;
            }

            // Hands this renderer to the shared route overlay manager, which updatePos later feeds
            // with car positions.
            RouteOverlayManager2.getInstance().attachTo(mMapRenderer);

            // 创建刷新界面的后台线程
            mTimerThread = new Thread() {
                @Override
                public void run() {
                    while (!mNeedStop) {
                        try {
                            Thread.sleep(mMapViewRefreshInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!mNeedStop) {
                            refreshAtNeed();
                        }
                    }
                }
            };
            mTimerThread.setName("MapTimerDaemon1");
            // A daemon thread does not keep the process alive on its own. cleanup ends it by
            // setting mNeedStop and joining.
            mTimerThread.setDaemon(true);
            mTimerThread.start();
        }
    }

    /**
     * 初始化手势控制器，并把手势回调转发给地图
     */
    private void initMapGestureController() {
        // The controller is created only once, but its listener is set again on each call.
        if (mMapGestureController == null && mMapRenderer != null) {
            mMapGestureController = new MapGestureController(mMapRenderer);
        }
        if (mMapGestureController == null) {
            return;
        }
        // Every callback returns false. Each one turns controller events into this view's renderer
        // calls and hooks.
        mMapGestureController.setListener(new MapGestureController.Listener() {
            @Override
            public boolean mapGestureControllerOnDoubleFingerTap(float x1, float y1, float x2, float y2) {
                return false;
            }

            @Override
            public boolean mapGestureControllerOnDoubleTap(float x, float y) {
                // Rounds to the nearest pixel by adding 0.5 before truncating, so 10.6 becomes 11.
                // The hook is given the world point even though its parameter name says screen.
                mMapRenderer.onTouchDoubleClicked(new Point((int) (x + 0.5f), (int) (0.5f + y)));
                onDoubleClick(mMapRenderer.screen2World(new PointF(x, y)));
                return false;
            }

            @Override
            public boolean mapGestureControllerOnLongPress(float x, float y) {
                MapView2.this.onLongPress(x, y);
                return false;
            }

            @Override
            public boolean mapGestureControllerOnTap(float x, float y) {
                onSingleTap(x, y);
                return false;
            }

            @Override
            public void mapGestureControllerRequestStoppingExternalAnimations() {
                onMapGestureControllerRequestStoppingExternalAnimations();
            }
        });
    }

    /**
     * 初始化卫星图层
     */
    private void initSatelliteLayer() {
        if (mMapRenderer != null) {
            mMapRenderer.initSatelliteLayer();

        }
    }

    /**
     * Linear exact-match search. A scale not in the table, such as 75, falls back to 17, the
     * highest level.
     */
    private float getZoomLevel(int scale) {
        float result = 17;
        for (int i = 0; i < SCALE_LEVEL.length; i++) {
            if (scale == SCALE_LEVEL[i][0]) {
                result = SCALE_LEVEL[i][1];
                break;
            }
        }
        return result;
    }

    /**
     * Inverse of getZoomLevel, for integer levels only, which is why callers cast. A level not in
     * the table gives scale 5.
     */
    private int getScale(int zl) {
        int result = 5;
        for (int i = 0; i < SCALE_LEVEL.length; i++) {
            if (zl == SCALE_LEVEL[i][1]) {
                result = SCALE_LEVEL[i][0];
                break;
            }
        }
        return result;
    }

    /**
     * Only a few callbacks act. Needing display raises the refresh flag, annotation clicks go to
     * onAnnotationClicked, and traffic-icon and POI clicks set flags that onSingleTap reads.
     */
    private MapRenderer.Listener mapRenderListener = new MapRenderer.Listener() {
        @Override
        public void onNeedsDisplay() {
            mNeedRefresh = true;
        }

        @Override
        public void onLayerTilesLoaded(int[] loadedTileIds) {

        }

        @Override
        public void onLayerTilesReadyForDraw(int[] readyTileIds) {

        }

        @Override
        public void onAnnotationClicked(Annotation annotation, int touchedSubPartIndex) {
            MapView2.this.onAnnotationClicked(annotation, touchedSubPartIndex);
        }

        @Override
        public void onCameraAnimationEnded() {

        }

        @Override
        public void onCameraChanged(int changeType) {

        }

        @Override
        public void onGestureAnimationEvent(boolean isStart) {

        }

        @Override
        public void onAnnotationSelected(Annotation annotation) {
        }

        @Override
        public void onAnnotationDeselected(Annotation annotation) {

        }

        @Override
        public void onOverlaySelected(Overlay overlay, Point point) {
        }

        @Override
        public void onOverlaySelectedNds(Overlay overlay, NdsPoint ndsPoint) {

        }

        @Override
        public void onOverlayDeselected(Overlay overlay) {

        }

        @Override
        public void onTrafficEventIconClicked(int level, TrafficEventInfo info) {
            // The next onSingleTap reads this flag, treats the tap as not on the map, and then
            // clears it.
            mIsPressOnTrafficEventIcon = true;
        }

        @Override
        public void onPoiSelected(String layerName, Point point) {

        }

        @Override
        public void onPoiClicked(MapPoiDetail detail) {
            // Marks the current tap as a POI tap. onSingleTap reads the flag and resets it at its
            // end.
            mIsPressOnPoi = true;
        }

        @Override
        public void onPoiDeselected(String layerName, Point point) {

        }

        @Override
        public void onPoiSelectedNds(String layerName, NdsPoint point) {

        }

        @Override
        public void onPoiDeselectedNds(String layerName, NdsPoint point) {

        }

        @Override
        public void onOnlineDataVersionChecked(boolean hasNewVersion) {

        }

        @Override
        public void onTileLoadingFinished() {

        }

        @Override
        public void onUserRasterDataUpdated(int updateStatus) {

        }

        @Override
        public void onRouteExplorerLayerClicked(int touchedSubPartIndex) {

        }
    };

    /**
     * 刷新界面
     */
    private void refreshAtNeed() {
        // Runs on the timer thread. requestRender only schedules a frame, and the actual draw
        // happens on the GL thread in onDrawFrame.
        if (mNeedRefresh && mGlSurfaceView != null) {
            mGlSurfaceView.requestRender();
            mNeedRefresh = false;
        }
    }

    /**
     * Asks for an ES2-renderable RGB buffer with 8-bit colour and alpha, 16-bit depth, no stencil
     * and 4-sample multisampling. It takes the first matching config.
     */
    class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] attribs = new int[]{EGL10.EGL_LEVEL, 0, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE,
                    8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE,
                    16, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE};

            EGLConfig[] configs = new EGLConfig[1];
            int[] nums = new int[1];
            // Request a multisample configuration.
            egl.eglChooseConfig(display, attribs, configs, 1, nums);
            // nums[0] is the number of matching configs. With no match, null is returned.
            return nums[0] == 0 ? null : configs[0];
        }
    }

    /**
     * Records double-tap time and position and the start of scrolling. Single taps and long
     * presses are handled through the gesture controller instead.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // System.nanoTime is used so that onDoubleTapEvent can measure elapsed time in
            // nanoseconds.
            mDoubleTapTime = System.nanoTime();
            mDoubleTapPosX = e.getX(0);
            mDoubleTapPosY = e.getY(0);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            // Fires only on the up event, within 200,000,000 ns (200 ms) of the double tap, and
            // only when mIsNewGesture is false. In the other mode the gesture controller reports
            // double taps.
            if (e.getAction() == MotionEvent.ACTION_UP && mMapRenderer != null && System.nanoTime() - mDoubleTapTime < 200000000 && !mIsNewGesture) {
                mMapRenderer.onTouchDoubleClicked(new Point((int) (mDoubleTapPosX + 0.5f), (int) (mDoubleTapPosY + 0.5f)));
                onDoubleClick(mMapRenderer.screen2World(new PointF(mDoubleTapPosX, mDoubleTapPosY)));
            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // mIsGestureMove lets ACTION_UP call onScrollFinished. mIsFirstScroll limits
            // onScrollStarted to once per gesture, because ACTION_UP sets it back to true.
            mIsGestureMove = true;
            if (mIsFirstScroll) {
                onScrollStarted();
            }
            mIsFirstScroll = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            cleanup();
        } finally {
            super.finalize();
        }
    }

    public void onPause() {
        if (mGlSurfaceView != null) {
            // The GL thread pauses before the renderer moves to the background. mIsOnPause then
            // makes onTouch return false, so touches pass through.
            mGlSurfaceView.onPause();
        }
        if (mMapRenderer != null) {
            mMapRenderer.switchToBackground();
            mMapRenderer.compactCache();
        }
        mIsOnPause = true;
    }

    public void onResume() {
        if (mMapRenderer != null) {
            // Reverses onPause: the renderer returns to the foreground first, then the GL thread
            // resumes.
            mMapRenderer.switchToForeground();
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }
        mIsOnPause = false;
    }

    public void onDestroy() {
        cleanup();
    }

    private void cleanup() {
        // The satellite layer is destroyed while the renderer is still referenced. The stop flag
        // is set before the join, so the timer thread leaves its loop and issues no further render
        // request. The join can wait up to one refresh interval.
        destroySatelliteLayer();
        mNeedStop = true;
        try {
            if (mTimerThread != null) {
                mTimerThread.join();
            }
        } catch (InterruptedException e) {
        }

        if (mMapRenderer != null) {
            mMapRenderer = null;
        }

        // Removes the GL surface child. Because the renderer is now null, later queueEvent calls
        // go back into the pending list.
        removeAllViews();

        mGlSurfaceView = null;

    }

    /**
     * Created in init and fed every touch in onTouch before the switch on the action.
     */
    private GestureDetector mGestureDetector = null;
    private boolean mIsInFling = false;    // 是否正在fling，用来区分滚图结束还是fling结束
    private boolean mIsGestureMove = false;// 用来区分是否在移动地图过程中，用来结束onScrollFinished
    private boolean mIsFirstScroll = true;

    // 在GL Thread中执行，在这里添加OpenGL命令
    private List<Runnable> runnables = new ArrayList<Runnable>();

    /**
     * While the renderer is null, work is stored and replayed at the end of onSurfaceCreated. Once
     * the renderer exists, it goes to the surface's GL queue and runs on the GL thread.
     */
    public void queueEvent(Runnable r) {
        synchronized (runnables) {
            if (mMapRenderer == null) {
                runnables.add(r);
                return;
            }
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.queueEvent(r);
        }
    }

    /**
     * Called from onSingleTap with the world point of the tap. isPressOnMap is true only when no
     * annotation, POI, POI detail or traffic icon was hit.
     */
    public void onSingleClick(final Point worldPoint, boolean isPressOnMap) {
    }

    public void onScrollStarted() {
    }

    public void onScrollFinished(boolean cancel) {
    }

    public void onDoubleClick(final Point screenPostion) {
    }

    /**
     * The one-argument long-press hooks are called only when the press was not on an annotation.
     * The two-argument hooks are always called and carry that flag.
     */
    public void onLongPressUp(Point point) {

    }

    public void onLongPressDown(Point point) {

    }

    public void onLongPressUp(Point point, boolean isPressOnAnnotation) {

    }

    public void onLongPressDown(Point point, boolean isPressOnAnnotation) {
    }

    /**
     * Called when the gesture controller asks for animations outside it to stop.
     */
    protected void onMapGestureControllerRequestStoppingExternalAnimations() {
    }

    private long mDoubleTapTime = 0;


    /**
     * The change is made on the GL thread, or after the renderer is created if it does not exist
     * yet.
     */
    public void enableTmc(final boolean enable) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.enableTmc(enable);
                }
            }
        });
    }

    /**
     * Reads the renderer directly on the calling thread and reports false while there is no
     * renderer.
     */
    public boolean isEnableTmc() {
        if (mMapRenderer != null) {
            return mMapRenderer.isTmcEnabled();
        }
        return false;
    }

    private float mDoubleTapPosX = 0;
    private float mDoubleTapPosY = 0;

    /**
     * Reused for every tap. It holds the truncated screen position passed to the annotation hit
     * test.
     */
    private Point mLastSingleClickPos = new Point();

    /**
     * Chooses how touches are routed. True sends them to MapGestureController; false drives the
     * renderer's own touch methods and the gesture detector's double-tap path.
     */
    private boolean mIsNewGesture = true;

    /**
     * Per-pointer id and position slots, rounded to whole pixels. Down and up events write only
     * slot 0; move and cancel fill one slot per pointer index.
     */
    private int[] mTouchXs = new int[10], mTouchYs = new int[10];

    /**
     * Tap result flags. They are volatile because renderer callbacks can set them, and onSingleTap
     * clears them at its end.
     */
    private volatile boolean mIsPressOnAnnotation = false;
    private volatile boolean mIsPressOnPoi = false;
    /**
     * When true, a tap on any restricted area is consumed before annotations, POIs or overlays are
     * tested.
     */
    private boolean mIsEnableClickRegulation = true;

    public void setMapClickListener(ZHGenericListener listener) {
    }

    public void addMapClickListener(ZHGenericListener listener) {

    }

    public void removeMapClickListener(ZHGenericListener listener) {
    }

    /**
     * These listeners are told on every ACTION_DOWN, with an event whose long-press type is 0 and
     * which carries no point.
     */
    public void addMapClickDownListener(ZHGenericListener listener) {
        clickDownListeners.add(listener);
    }

    public void removeMapClickDownListener(ZHGenericListener listener) {
        clickDownListeners.remove(listener);
    }


    public void addPoiSelectedListener(ZHGenericListener listener) {

    }

    public void removePoiSelectedListener(ZHGenericListener listener) {
    }

    /**
     * These listeners receive the world point of each long press, with long-press type 0.
     */
    public void addLongPressListener(ZHGenericListener listener) {
        longPressListeners.add(listener);
    }

    public void removeLongPressListener(ZHGenericListener listener) {
        longPressListeners.remove(listener);
    }

    /**
     * When false, pointer-down and pointer-up events are consumed without any processing.
     */
    private boolean isSupportDoubleFingure = true;
    private volatile boolean mIsPressOnTrafficEventIcon = false;

    /**
     * Set by onLongPress and cleared on ACTION_DOWN. ACTION_UP reads it to decide whether to send
     * the long-press-up hooks.
     */
    private volatile boolean mLongPress = false;

    /**
     * 响应单击事件
     *
     * @param x
     * @param y
     */
    private void onSingleTap(float x, float y) {
        mLastSingleClickPos.set((int) x, (int) y);
        if (mMapRenderer != null) {
            // When mIsNewGesture is false, the renderer is told of the click at the last down
            // position stored in slot 0.
            if (!mIsNewGesture)
                mMapRenderer.onTouchClicked(new Point(mTouchXs[0], mTouchYs[0]));
        }
        if (mMapRenderer != null) {

            PointF screenPoint = new PointF(x, y);
            // Despite its name, this holds the truncated screen coordinates, and these are what
            // the restricted-area, POI and overlay hit tests receive.
            final Point worldPoint = new Point((int) x, (int) y);

            if (mIsEnableClickRegulation) {
                // A hit on a restricted area ends the tap early. No other hit test runs and
                // onSingleClick is not called.
                if (mMapRenderer.onAllRestrictAreaTap(worldPoint.x, worldPoint.y)) {
                    //点击到限行区
                    mIsPressOnAnnotation = false;
                    mIsPressOnPoi = false;
                    mIsPressOnTrafficEventIcon = false;
                    return;
                }
            }

            Annotation[] annotations = mMapRenderer.hitTestAnnotations(mLastSingleClickPos);

            // Only the first hit annotation is reported, always with sub-part index 1.
            if (annotations != null && annotations.length > 0) {
                mIsPressOnAnnotation = true;
                onAnnotationClicked(annotations[0], 1);
            }

            MapPoiDetail mapPoiDetail = null;
            if (!mIsPressOnAnnotation) {
                mapPoiDetail = mMapRenderer.hitTestPoi(worldPoint);

                // A POI counts only when its label type is non-zero. The flag may already be true
                // from the renderer's onPoiClicked callback.
                if (mapPoiDetail != null && mapPoiDetail.poiLabelType != MapPoiDetail.PoiLabelType.empty) {
                    mIsPressOnPoi = true;
                }
                if (mIsPressOnPoi) {
                    mapRenderListener.onPoiClicked(mapPoiDetail);
                }
            }

            // Overlays are tested only when nothing else was hit, including a POI detail whose
            // label type is 0.
            if (!mIsPressOnAnnotation && !mIsPressOnPoi && mapPoiDetail == null) {
                Overlay overlay = mMapRenderer.hitTestOverlay(worldPoint);
                if (overlay != null) {
                    onOverlayClicked(overlay);
                }
            }
            // A tap on bare map, where no POI detail is returned and no flag is set, gives true.
            // Any set flag or any POI detail gives false.
            boolean isPressOnMap = !(mIsPressOnAnnotation || mIsPressOnPoi || mapPoiDetail != null || mIsPressOnTrafficEventIcon);
            onSingleClick(mMapRenderer.screen2World(screenPoint), isPressOnMap);
        }
        // Flags are cleared so that the next tap starts without a stale hit.
        mIsPressOnAnnotation = false;
        mIsPressOnPoi = false;
        mIsPressOnTrafficEventIcon = false;
    }

    /**
     * Matches by object identity. Every stored marker whose logic holds exactly this annotation
     * gets onMarkerClick.
     */
    public void onAnnotationClicked(Annotation annotation, int touchedSubPartIndex) {

        for (int i = 0; i < markerClickListeners.size(); i++) {
            Marker marker = (Marker) markerClickListeners.get(i);
            if (marker != null) {
                MarkerLogic markerLogic = (MarkerLogic) marker.getObject();
                if (markerLogic != null && markerLogic.getAnnotation() == annotation) {
                    marker.onMarkerClick(marker);
                }
            }
        }
    }

    private void onLongPress(float x, float y) {
        // Raised first so that the following ACTION_UP reports the end of the long press.
        mLongPress = true;
        if (mMapRenderer != null) {
            PointF screenPoint = new PointF(x, y);
            final Point worldPoint = mMapRenderer.screen2World(screenPoint);

            if (!mIsPressOnAnnotation) {
                onLongPressDown(worldPoint);
            }
            onLongPressDown(worldPoint, mIsPressOnAnnotation);

            // Each listener gets its own event object holding the world point.
            for (ZHGenericListener longPressListener : longPressListeners) {
                ZHMapEventInfo info = new ZHMapEventInfo();
                info.setPoint(worldPoint);
                info.setLongPressType(0);
                longPressListener.onEvent(info);
            }

        }
    }

    private int[] mTouchIds = new int[10];
    /**
     * Event time of the first touch ever seen. The gesture controller receives each event's time
     * relative to it, in milliseconds.
     */
    private long mFirstTouchTime = -1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mFirstTouchTime == -1) {
            mFirstTouchTime = event.getEventTime();
        }

        // Touches are consumed while there is no renderer or shutdown has begun. While paused,
        // false is returned so the touch passes on.
        if (mMapRenderer == null || mNeedStop) {
            return true;
        }

        if (mIsOnPause) {
            return false;
        }

        // The detector sees every event before the switch, so its double-tap and scroll callbacks
        // run even for events rejected below.
        mGestureDetector.onTouchEvent(event);

        final int pointCount = event.getPointerCount();

        // With two-finger operation disabled, any two-pointer event is rejected after the detector
        // has seen it.
        if (!mIsDoubleOperationEnabled && pointCount == 2)
            return false;

        int index = 0, pid = 0, pointCnt = 0;
        int eventAction = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (eventAction) {

            case MotionEvent.ACTION_POINTER_DOWN: {
                if (!isSupportDoubleFingure) {
                    return true;
                }
                // Extracts the pointer index from the action. Only indices 0 and 1 are handled, so
                // a third finger, at index 2, returns false.
                index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                if (index > 1) {
                    return false;
                }
                mTouchIds[0] = event.getPointerId(index);
                mTouchXs[0] = (int) (event.getX(index) + 0.5f);
                mTouchYs[0] = (int) (event.getY(index) + 0.5f);
                // With a controller, the event is forwarded and the case ends here. The direct
                // renderer path below runs only when mIsNewGesture is false.
                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        mMapGestureController.onTouchDown(mTouchIds[0], event.getX(index), event.getY(index), event.getEventTime() - mFirstTouchTime);
                        break;
                    }
                }
                if (!mIsNewGesture) {
                    if (mMapRenderer != null) {
                        mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Click-down listeners are told before any touch state is updated.
                for (ZHGenericListener clickDownListener : clickDownListeners) {
                    ZHMapEventInfo info = new ZHMapEventInfo();
                    info.setLongPressType(0);
                    clickDownListener.onEvent(info);
                }

                // Clears a long-press flag left by an earlier gesture, so ACTION_UP does not
                // report a stale long press.
                mLongPress = false;
                mTouchIds[0] = event.getPointerId(0);
                mTouchXs[0] = (int) (event.getX(0) + 0.5f);
                mTouchYs[0] = (int) (event.getY(0) + 0.5f);
                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        mMapGestureController.onTouchDown(mTouchIds[0], event.getX(0), event.getY(0), event.getEventTime() - mFirstTouchTime);
                        break;
                    }
                }
                if (!mIsNewGesture) {
                    // Resets the renderer's touch tracking before the new press. The result
                    // records whether the press landed on an annotation.
                    mMapRenderer.resetTouch();
                    mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Copies every pointer into the slot matching its index, so multi-finger moves
                // carry all positions.
                for (/**/; pid < pointCount; pid++) {
                    mTouchIds[pid] = event.getPointerId(pid);
                    mTouchXs[pid] = (int) (event.getX(pid) + 0.5f);
                    mTouchYs[pid] = (int) (event.getY(pid) + 0.5f);
                }

                // A direct-mode move during an animation cancels the animation and restarts touch
                // tracking from the current positions, skipping this move.
                if (!mIsNewGesture && mMapRenderer.isInAnimation()) {
                    mMapRenderer.cancelAnimations();
                    mMapRenderer.resetTouch();
                    mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                    break;
                }
                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        for (int i = 0; i < pointCount; i++) {
                            // Each pointer is forwarded separately, with its id and its unrounded
                            // coordinates.
                            mMapGestureController.onTouchMove(mTouchIds[i], event.getX(i), event.getY(i), event.getEventTime() - mFirstTouchTime);
                        }
                    }
                } else if (mMapRenderer != null) {
                    mMapRenderer.onTouchMove(pointCount, mTouchIds, mTouchXs, mTouchYs);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                for (/**/; pointCnt < pointCount; pointCnt++) {
                    mTouchIds[pointCnt] = event.getPointerId(pointCnt);
                    mTouchXs[pointCnt] = (int) (event.getX(pointCnt) + 0.5f);
                    mTouchYs[pointCnt] = (int) (event.getY(pointCnt) + 0.5f);
                }
                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        for (int i = 0; i < pointCount; i++) {
                            // The controller's cancel is called once per pointer in the event.
                            mMapGestureController.onTouchCancelled();
                        }
                    }

                } else if (mMapRenderer != null) {
                    mMapRenderer.onTouchUp(pointCount, mTouchIds, mTouchXs, mTouchYs);
                }
                // A cancelled gesture cannot leave the annotation flag set for the next tap.
                mIsPressOnAnnotation = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (!isSupportDoubleFingure) {
                    return true;
                }
                index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (index > 1) {
                    return false;
                }
                mTouchIds[0] = event.getPointerId(index);
                mTouchXs[0] = (int) (event.getX(index) + 0.5f);
                mTouchYs[0] = (int) (event.getY(index) + 0.5f);

                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        mMapGestureController.onTouchUp(mTouchIds[0], event.getX(index), event.getY(index), event.getEventTime() - mFirstTouchTime);
                        break;
                    }
                }
                if (!mIsNewGesture) {
                    if (mMapRenderer != null) {
                        mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The end of a long press is reported with the world position of the first
                // pointer. The annotation flag chooses which hooks fire.
                if (mLongPress) {
                    final Point worldPoint = mMapRenderer.screen2World(new PointF(event.getX(0), event.getY(0)));
                    if (!mIsPressOnAnnotation) {
                        onLongPressUp(worldPoint);
                    }
                    onLongPressUp(worldPoint, mIsPressOnAnnotation);
                }
                mTouchIds[0] = event.getPointerId(0);
                mTouchXs[0] = (int) (event.getX(0) + 0.5f);
                mTouchYs[0] = (int) (event.getY(0) + 0.5f);
                if (mIsNewGesture) {
                    if (mMapGestureController != null) {
                        mMapGestureController.onTouchUp(mTouchIds[0], event.getX(0), event.getY(0), event.getEventTime() - mFirstTouchTime);
                    }
                }
                if (!mIsNewGesture && mMapRenderer != null) {
                    mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
                }
                // Scrolling is reported finished only after real movement and when no fling is
                // marked. The flag is then cleared.
                if (!mIsInFling && mIsGestureMove) {
                    onScrollFinished(true);
                    mIsGestureMove = false;
                }
                // Re-arms onScrollStarted for the next gesture.
                mIsFirstScroll = true;
                break;
            }
            default:
                // Any other action, such as hover, is not consumed.
                return false;
        }
        return true;
    }

    private boolean mIsDoubleOperationEnabled = true;

    /**
     * Returns (0, 0) while there is no renderer, which looks the same as a real origin.
     */
    public Point screen2World(PointF screenPoint) {
        if (mMapRenderer == null)
            return new Point(0, 0);
        return mMapRenderer.screen2World(screenPoint);
    }

    public PointF world2screen(Point worldPoint) {
        if (mMapRenderer == null)
            return new PointF(0, 0);

        return mMapRenderer.world2screen(worldPoint);
    }


    public void addMarker(Marker marker) {
        // The marker is recorded at once so clicks can match it. Its annotation is added on the GL
        // thread, or after the renderer is created.
        MarkerLogic markerLogic = (MarkerLogic) marker.getObject();

        if (marker == null || markerLogic == null)
            return;
        markerClickListeners.add(marker);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null)
                    mMapRenderer.addAnnotation((Annotation) markerLogic.getAnnotation());
            }
        });
    }


    public void removeMarker(Marker marker) {
        MarkerLogic markerLogic = (MarkerLogic) marker.getObject();

        if (marker == null || markerLogic == null)
            return;
        // The annotation is removed on the GL thread, but the marker leaves the click list at
        // once, so clicks stop matching it straight away.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null)
                    mMapRenderer.removeAnnotation((Annotation) markerLogic.getAnnotation());
            }
        });
        markerClickListeners.remove(marker);
    }

    public void addPolylineOverlay(final ZHPolylineOverlay overlay) {
        // The overlay is recorded so removeAllPolyline can find it. The renderer change is queued
        // for the GL thread.
        polylineOverlays.add(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.addOverlay(overlay.getPolylineOverlay());
                }
            }
        });
    }

    public void removePolylineOverlay(final ZHPolylineOverlay overlay) {
        polylineOverlays.remove(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.removeOverlay(overlay.getPolylineOverlay());
                }
            }
        });
    }

    public void addPolygonOverlay(final ZHPolygonOverlay overlay) {
        // Same pattern as for polylines: the overlay is recorded here, and the renderer change
        // runs on the GL thread.
        polygonOverlays.add(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.addOverlay(overlay.getPolygonOverlay());
                }
            }
        });
    }

    public void removePolygonOverlay(final ZHPolygonOverlay overlay) {
        polygonOverlays.remove(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mMapRenderer != null) {
                    mMapRenderer.removeOverlay(overlay.getPolygonOverlay());
                }
            }
        });
    }


    public void removeAllMarker() {
        // Removes annotations on the calling thread rather than through queueEvent, and leaves the
        // listener list unchanged.
        if (mMapRenderer == null)
            return;
        for (OnMarkerClickListener listener : markerClickListeners) {
            MarkerLogic markerLogic = (MarkerLogic) ((Marker) listener).getObject();
            mMapRenderer.removeAnnotation((Annotation) markerLogic.getAnnotation());
        }
    }

    public void openAllRegulationLayer(boolean open) {
        if (mMapRenderer == null)
            return;
        // Switches all regulation layers on or off together.
        if (open) {
            mMapRenderer.OpenAllRegulationLayer();
        } else {
            mMapRenderer.CloseAllRegulationLayer();
        }
    }


    public boolean isRectVisible(Rect rect) {
        if (mMapRenderer == null)
            return false;
        return mMapRenderer.isRectVisible(rect);
    }

    public boolean isPointVisible(Point point) {
        if (mMapRenderer == null)
            return false;
        return mMapRenderer.isPointVisible(point);
    }

    public void boundAera(Rect rect) {
        if (mMapRenderer == null)
            return;
        mMapRenderer.setBoundArea(rect);
    }


    /**
     * The direction is stored even without a renderer, so updatePos can use it later. In mode 1 an
     * icon orientation of 30 gives a heading of 330, and the view shifts down by offset.
     */
    public void setMapDirection(int dir) {
        mapDir = dir;
        if (mMapRenderer == null)
            return;
        NativeEnv.lockSync();
        if (mapDir == 1) {
            mMapRenderer.setHeading(360.0f - locationIcon.getOrientAngle());
            mMapRenderer.setViewShiftXY(0.0f, offset);
        } else {
            mMapRenderer.setHeading(90.0f);
            mMapRenderer.setViewShiftXY(0.0f, 0.0f);
        }
        NativeEnv.unlockSync();
    }

    public void updatePos(NdsPoint ndsPoint, float heading) {
        if (mMapRenderer == null) {
            NativeEnv.unlockSync();
            return;
        }
        // Each update recenters the map on the car. The heading is applied as given in mode 1 and
        // fixed at 90 otherwise.
        if (mapDir == 1) {
            mMapRenderer.setHeading(heading);
            mMapRenderer.setWorldCenterNds(ndsPoint);
            mMapRenderer.setViewShiftXY(0.0F, offset);
        } else {
            mMapRenderer.setHeading(90.0F);
            mMapRenderer.setWorldCenterNds(ndsPoint);
            mMapRenderer.setViewShiftXY(0.0F, 0.0F);
        }

        // Keeps the route overlay in step with the car on every position update.
        RouteOverlayManager2.getInstance().updateCarPosition(ndsPoint, heading);
        NativeEnv.unlockSync();
    }

    public void setCarPos(Point point) {
        // Stored so that an icon created later starts here. An existing icon moves at once.
        mCarPos = point;
        if (locationIcon != null)
            locationIcon.setPosition(mCarPos);
    }

    public void setDayNight(final boolean daytime) {
        // Stored so that setStyleFile can reapply the right class after reloading the sheet.
        isDay = daytime;
        NativeEnv.lockSync();
        if (mMapRenderer != null)
            mMapRenderer.setStyleClass(daytime ? "day" : "night");
        NativeEnv.unlockSync();
    }


    public void setMapCenter(Point point, boolean animation) {
        if (mMapRenderer == null)
            return;
        // The animated path wraps the change in a 200 ms renderer animation; otherwise the map
        // jumps at once.
        if (animation) {
            mMapRenderer.beginAnimations();
            mMapRenderer.setWorldCenter(point);
            mMapRenderer.commitAnimations(200, 0);
        } else {
            mMapRenderer.setWorldCenter(point);
        }
    }

    public void setMapCenterNds(NdsPoint point, boolean animation) {
        if (mMapRenderer == null)
            return;
        if (animation) {
            mMapRenderer.beginAnimations();
            mMapRenderer.setWorldCenterNds(point);
            mMapRenderer.commitAnimations(200, 0);
        } else {
            mMapRenderer.setWorldCenterNds(point);
        }
    }

    public void setScale(int scale, boolean animation) {
        // The scale is stored even without a renderer, so creation starts at it. A scale not in
        // SCALE_LEVEL gives zoom level 17.
        this.scale = scale;
        if (mMapRenderer != null) {
            if (animation) {
                mMapRenderer.beginAnimations();
                mMapRenderer.setZoomLevel(getZoomLevel(scale));
                mMapRenderer.commitAnimations(200, 0);
            } else {
                mMapRenderer.setZoomLevel(getZoomLevel(scale));
            }
        }

    }

    public int getScale() {
        return this.scale;
    }

    /**
     * Steps one whole level from the current scale and clamps to the allowed range. Scale 50
     * (level 14) zoomed in becomes level 15, scale 25. Scale 1000000 zoomed out gives level -1,
     * clamped to 0, and stays 1000000.
     */
    private void zoom(boolean zoomin) {
        if (mMapRenderer == null)
            return;
        float zoomlevel = getZoomLevel(scale);
        if (zoomin) {
            zoomlevel = (int) zoomlevel + 1;
        } else {
            zoomlevel = (int) zoomlevel - 1;
        }
        if (zoomlevel > getMaxZoomLevel()) {
            zoomlevel = getMaxZoomLevel();
        } else if (zoomlevel < getMinZoomLevel()) {
            zoomlevel = getMinZoomLevel();
        }
        scale = getScale((int) zoomlevel);
        mMapRenderer.beginAnimations();
        mMapRenderer.setZoomLevel(zoomlevel);
        mMapRenderer.commitAnimations(200, 0);
    }

    /**
     * Fixed at 17, the upper bound that initMapRender gives the renderer.
     */
    public float getMaxZoomLevel() {
        return 17;
    }

    /**
     * Lower bound of the renderer's zoom range, set to 0 at creation. It requires a renderer.
     */
    public float getMinZoomLevel() {
        return mMapRenderer.getZoomLevelRange().x;
    }

    public void setZoomIn() {
        zoom(true);
    }

    private void zoomOut() {
    }

    public void setZoomOut() {
        zoom(false);
    }

    public void setHeading(float h) {
        if (mMapRenderer == null)
            return;
        mMapRenderer.setHeading(h);
    }

    public float getHeading() {
        if (mMapRenderer == null)
            return 0;
        return mMapRenderer.getHeading();
    }


    /**
     * The path is stored first so a renderer created later loads it. The lock is released on the
     * early return too.
     */
    public void setStyleFile(String styleFile) {
        this.styleFile = styleFile;
        NativeEnv.lockSync();
        if (mMapRenderer == null) {
            NativeEnv.unlockSync();
            return;
        }
        mMapRenderer.loadStyleSheet(styleFile);
        // Reapplies the current day or night class after loading the new sheet.
        mMapRenderer.setStyleClass(isDay ? "day" : "night");
        NativeEnv.unlockSync();
    }

    public void setViewShift(float offset) {
        if (mMapRenderer == null)
            return;
        mMapRenderer.setViewShift(offset);
    }

    /**
     * Sets two data URL prefixes and the traffic URL from UrlHelper entries. It does nothing
     * without a renderer.
     */
    public void updateUrl() {
        if (mMapRenderer != null) {
            mMapRenderer.setDataUrlPrefix(0, UrlHelper.getInstance().getUrl(0));
            mMapRenderer.setDataUrlPrefix(1, UrlHelper.getInstance().getUrl(5));
            mMapRenderer.setTrafficUrl(UrlHelper.getInstance().getUrl(23));
        }
    }

    /**
     * Called from onSingleTap when only an overlay was hit.
     */
    public void onOverlayClicked(Overlay overlay) {

    }

    public void destroySatelliteLayer() {
        if (mMapRenderer != null) {
            mMapRenderer.destroySatelliteLayer();
        }
    }

    /**
     * These lists record the overlays added through this view, so the removeAll methods can remove
     * each of them.
     */
    private final List<ZHPolygonOverlay> polygonOverlays = new ArrayList<>();
    private final List<ZHPolylineOverlay> polylineOverlays = new ArrayList<>();

    public void removeAllPolyline() {

        // 遍历副本，removePolylineOverlay会修改列表
        for (ZHPolylineOverlay polylineOverlay : new ArrayList<>(polylineOverlays)) {
            removePolylineOverlay(polylineOverlay);
        }
    }

    public void removeAllPolygon() {

        // 遍历副本，removePolygonOverlay会修改列表
        for (ZHPolygonOverlay polygonOverlay : new ArrayList<>(polygonOverlays)) {
            removePolygonOverlay(polygonOverlay);
        }
    }

    public void setRoamingMapStyle(ZHMapViewManager.RoamingMapStyle style) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // 2D sets elevation 90 and 3D sets elevation 0, both on the basic map without
                // satellite. Satellite style swaps the layers and leaves the elevation unchanged.
                if (mMapRenderer == null)
                    return;
                if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_2D) {
                    mMapRenderer.enableSatelliteLayer(false);
                    mMapRenderer.enableBasicMap(true);
                    mMapRenderer.setElevation(90);
                } else if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_3D) {
                    mMapRenderer.enableSatelliteLayer(false);
                    mMapRenderer.enableBasicMap(true);
                    mMapRenderer.setElevation(0);
                } else if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_SATELLITE) {
                    mMapRenderer.enableSatelliteLayer(true);
                    mMapRenderer.enableBasicMap(false);
                }
            }
        });
    }

    public void setFrameRateLimit(int frameRateLimit) {
        // Converts frames per second into the refresh thread's sleep time. 20 gives 50 ms, and 60
        // gives 16 ms through integer division. A limit of 0 throws ArithmeticException.
        mMapViewRefreshInterval = 1000 / frameRateLimit;
    }


    /**
     * Volatile because the pause state is set from lifecycle calls and read by onTouch.
     */
    private volatile boolean mIsOnPause = false;

    public void setFitRectMargin(int margin) {
        this.fitRectMargin = margin;

    }
}
