/*
 * Hosts an OpenGL surface as its only child view and drives a native MapRenderer through it. The
 * renderer is built on the GL thread when the surface is first created; until then, work passed to
 * queueEvent is buffered in runnables and replayed there. A daemon timer thread polls
 * mNeedRefresh, which the renderer's onNeedsDisplay callback sets, and requests at most one render
 * per interval, because the surface draws only when asked. Touches go either to a
 * MapGestureController or to the renderer's own touch API, chosen by mIsNewGesture, and become hit
 * tests, marker callbacks and overridable hook methods. Calls into native map state are bracketed
 * by NativeEnv.lockSync and unlockSync.
 */
package app.mapview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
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
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;
import com.norrifen.zhnavimanager.map.Marker;
import com.norrifen.zhnavimanager.map.OnMarkerClickListener;
import com.norrifen.zhnavimanager.map.ZHPolygonOverlay;
import com.norrifen.zhnavimanager.map.ZHPolylineOverlay;

import app.mapview.marker.MarkerTag;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Serves as the GLSurfaceView renderer and as the touch listener of that same surface, so GL
 * callbacks and touch handling share the fields below.
 */
public class MapView2 extends ViewGroup implements GLSurfaceView.Renderer, View.OnTouchListener {


    /**
     * Multiplier for the location icon size, replaced by initDpiScale. initCarOverlay reads it
     * once when it builds the icon, so initDpiScale must run before that to have any effect; with
     * the default 2 the icon scale factor is 1.0.
     */
    public static float DPI_SCALE = 2;

    /**
     * Pairs of {scale value, zoom level}, ordered from zoom 17 down to zoom 0. getZoomLevel reads
     * column 0 to column 1 and getScale does the reverse; for example, scale 50 maps to zoom 14,
     * and zoom 15 maps back to scale 25.
     */
    public static final int[][] SCALE_LEVEL = new int[][]{{5, 17}, {10, 16}, {25, 15}, {50, 14}, {100, 13}, {200, 12},
            {500, 11}, {1000, 10}, {2000, 9}, {5000, 8}, {10000, 7}, {20000, 6}, {30000, 5}, {50000, 4}, {100000, 3},
            {200000, 2}, {500000, 1}, {1000000, 0}};

    public boolean isShowAllRoute;

    /**
     * A value of 1 makes updatePos and setMapDirection turn the map with the given heading and
     * shift the view by offset. Any other value fixes the heading at 90 with no shift.
     */
    public int mapDir;

    public GLSurfaceView mGlSurfaceView = null;

    public MapRenderer mMapRenderer = null;

    /**
     * Written by cleanup on the caller's thread and read by the timer thread and by onTouch, hence
     * volatile. Once it is true, the timer loop exits and touches are swallowed.
     */
    public volatile boolean mNeedStop = false;

    public Thread mTimerThread = null;

    //最小刷新间隔毫秒
    public int mMapViewRefreshInterval = 50;

    /**
     * Set by the renderer's onNeedsDisplay callback and cleared by refreshAtNeed on the timer
     * thread, so several requests within one interval collapse into a single render.
     */
    public volatile boolean mNeedRefresh = false;

    /**
     * Asset path loaded by initMapRender. setStyleFile replaces it even before the renderer
     * exists, so the later load uses the new path.
     */
    public String styleFile = "map3d/map_style_sheet.json";

    /**
     * Holds each Marker passed to addMarker that carries a MarkerTag. onAnnotationClicked scans it
     * to find the marker that owns a clicked annotation, and removeAllMarker casts each entry back
     * to Marker.
     */
    public List<OnMarkerClickListener> markerClickListeners = new ArrayList<OnMarkerClickListener>();

    public List<ZHGenericListener> longPressListeners = new ArrayList<>();

    public List<ZHGenericListener> clickDownListeners = new ArrayList<>();
    public boolean isDay = true;
    /**
     * Current scale value from the first column of SCALE_LEVEL, not a zoom level; the default 50
     * starts the map at zoom 14.
     */
    public int scale = 50;

    public int mapDirRoute;
    public Rect curRouteRect = null;
    public int fitRectMargin = 30;

    /**
     * Vertical view shift, applied only when mapDir is 1.
     */
    public float offset = 0.33f;

    public GestureDetector mGestureDetector = null;
    public boolean mIsInFling = false;
    public boolean mIsGestureMove = false;
    /**
     * True until the first onScroll of a gesture; ACTION_UP in onTouch sets it back.
     */
    public boolean mIsFirstScroll = true;

    /**
     * Work queued by queueEvent while mMapRenderer is still null. It is guarded by its own monitor
     * and drained by onSurfaceCreated once a renderer exists.
     */
    public List<Runnable> runnables = new ArrayList<>();

    public MapView2(Context context) {
        super(context);
        init(context);
    }

    public MapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Stops the timer thread and detaches the surface. Setting mNeedStop before join lets the
     * thread leave its loop after its current sleep, so join waits up to one refresh interval; an
     * interrupt during the wait is ignored and teardown continues. The satellite layer is
     * destroyed first, while mMapRenderer is still set.
     */
    private void cleanup() {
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

        this.removeAllViews();
        mGlSurfaceView = null;
    }

    /**
     * Maps a zoom level to its scale value by linear search. A level that is not in the table,
     * such as 18, yields 5, which is the scale of level 17.
     */
    private int getScale(int zoom) {
        for (int i = 0; i < SCALE_LEVEL.length; i++) {
            if (zoom == SCALE_LEVEL[i][1]) {
                return SCALE_LEVEL[i][0];
            }
        }
        return 5;
    }

    /**
     * Maps a scale value to its zoom level. Only exact table values match, so a scale of 60 falls
     * back to 17, while 1000 gives 10.
     */
    private float getZoomLevel(int scale) {
        for (int i = 0; i < SCALE_LEVEL.length; i++) {
            if (scale == SCALE_LEVEL[i][0]) {
                return (float) SCALE_LEVEL[i][1];
            }
        }
        return 17;
    }

    /**
     * Builds the GL surface and adds it as the single child. The surface uses a shared EGL context
     * factory, the GL version reported by NativeEnv and the config from EglConfigChooser. The
     * translucent format lets views behind it show through the cleared frame.
     * RENDERMODE_WHEN_DIRTY means a frame is drawn only when refreshAtNeed calls requestRender.
     * The surface also asks GLSurfaceView to keep the EGL context across onPause.
     */
    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());

        mGlSurfaceView = new MyGLSurfaceView(context);
        mGlSurfaceView.setEGLContextFactory(new SharedGLContext());
        mGlSurfaceView.setEGLContextClientVersion(NativeEnv.getGLVersion());
        mGlSurfaceView.setEGLConfigChooser(new EglConfigChooser());

        SurfaceHolder holder = mGlSurfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);

        mGlSurfaceView.setPreserveEGLContextOnPause(true);
        mGlSurfaceView.setRenderer(this);
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        this.addView(mGlSurfaceView);
    }

    /**
     * Called on the GL thread from onSurfaceCreated; it builds the renderer only while
     * mMapRenderer is null. If NativeEnv is not initialised it returns, and a later surface
     * creation tries again. Any exception during setup leaves mMapRenderer null, which also skips
     * overlay registration and the timer thread. The zoom range of 0 to 17 set here is what
     * getMinZoomLevel and getMaxZoomLevel report, and the starting zoom comes from scale.
     */
    private void initMapRender() {
        if (!NativeEnv.isInited()) {
            return;
        }
        if (null == mMapRenderer) {
            try {
                mMapRenderer = new MapRenderer(mapRenderListener, false);
                Vector2DF levelRange = new Vector2DF(0.f, 17);
                mMapRenderer.enableCarSpeedLayer(false);
                mMapRenderer.setZoomLevelRange(levelRange);
                // The viewport starts at the surface size at creation time. onSurfaceChanged
                // updates it when the size changes.
                mMapRenderer.setViewport(new Rect(0, 0, mGlSurfaceView.getWidth(), mGlSurfaceView.getHeight()));
                mMapRenderer.loadStyleSheet(styleFile);
                mMapRenderer.setStyleClass("day");
                mMapRenderer.setZoomLevel(getZoomLevel(scale));
                mMapRenderer.setDataPreference(3);
                initSatelliteLayer();
                mGlSurfaceView.setOnTouchListener(this);
                isDay = true;
            } catch (Exception e) {
                e.printStackTrace();
                mMapRenderer = null;
            }

            if (null == mMapRenderer)
                return;
            // Publishes the renderer through the MapOverlayHolder singleton and attaches its car,
            // start and finish overlays, so code that uses the holder draws into this map.
            MapOverlayHolder.getInstance().mapRenderer = mMapRenderer;
            MapOverlayHolder.getInstance().mapRenderer.addOverlay(MapOverlayHolder.getInstance().carOverlay);
            MapOverlayHolder.getInstance().mapRenderer.addOverlay(MapOverlayHolder.getInstance().startOverlay);
            MapOverlayHolder.getInstance().mapRenderer.addOverlay(MapOverlayHolder.getInstance().finishOverlay);
            // Polls every mMapViewRefreshInterval milliseconds and rereads the value on each pass,
            // so setFrameRateLimit takes effect on the next sleep. The second mNeedStop check
            // prevents a render request when cleanup started during the sleep.
            mTimerThread = new Thread() {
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
            // As a daemon, the thread does not keep the process alive if cleanup never runs.
            mTimerThread.setDaemon(true);
            mTimerThread.start();
        }
    }


    /**
     * Last position from setCarPos, kept so that an icon created later by initCarOverlay starts at
     * it.
     */
    public Point mCarPos;


    /**
     * Creates the location icon once; later calls return at once. The add to the renderer goes
     * through queueEvent, so if no renderer exists yet the add waits in runnables until
     * onSurfaceCreated drains it.
     */
    private void initCarOverlay() {
        if (null != locationIcon) {
            return;
        }
        locationIcon = new IconOverlay("res/loc/compass_arrow_64.png", true);
        locationIcon.setScaleFactor(DPI_SCALE * 0.5f);

        if (null != mCarPos) {
            locationIcon.setPosition(mCarPos);
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.addOverlay(locationIcon);
            }
        });
    }

    /**
     * Picks the icon scale from the shorter screen side. Above 320 px it uses the display density,
     * or 1.5 if that is not positive; 241 to 320 gives 0.6667, and 240 or less gives 0.5. For a
     * 1080 by 1920 screen with density 3, DPI_SCALE becomes 3 and the icon factor 1.5.
     */
    public static void initDpiScale(int width, int height) {
        int wh = Math.min(width, height);
        float scaleX;
        if (wh > 320) {
            scaleX = GlobalUtil.getResources().getDisplayMetrics().density;
            if (!(scaleX > 0)) {
                scaleX = 1.5f;
            }
        } else if (wh > 240) {
            scaleX = 0.6667f;
        } else {
            scaleX = 1.0f / 2.0f;
        }
        DPI_SCALE = scaleX;
    }


    /**
     * Stores the position and moves the icon if it exists; without an icon, only mCarPos changes.
     */
    public void setCarPos(Point pos) {
        this.mCarPos = pos;
        if (locationIcon != null) {
            locationIcon.setPosition(mCarPos);
        }
    }


    /**
     * Centres the map on the car. It releases the NativeEnv lock on every path without taking it,
     * so callers must call NativeEnv.lockSync first. In mode 1 the map turns with heading and is
     * shifted by offset; otherwise the heading is fixed at 90. The car overlay is rotated to 360
     * minus heading, so a heading of 30 gives an orient angle of 330.
     */
    public void updatePos(NdsPoint point, float heading) {
        if (mMapRenderer == null) {
            NativeEnv.unlockSync();
            return;
        }

        if (mapDir == 1) {
            mMapRenderer.setHeading(heading);
            mMapRenderer.setWorldCenterNds(point);
            mMapRenderer.setViewShiftXY(0, offset);
        } else {
            mMapRenderer.setHeading(90);
            mMapRenderer.setWorldCenterNds(point);
            mMapRenderer.setViewShiftXY(0, 0);
        }
        MapOverlayHolder.getInstance().carOverlay.setPositionNds(point);
        IconOverlay carOverLay = MapOverlayHolder.getInstance().carOverlay;
        carOverLay.setOrientAngle(360.0f - heading);
        NativeEnv.unlockSync();
    }


    public void boundAera(Rect rect) {
        if (mMapRenderer == null) {
            return;
        }

        mMapRenderer.setBoundArea(rect);
    }

    /**
     * 获得当前显示级别
     */
    public int getScale() {
        // Returns the stored scale value, not the renderer's live zoom, so it changes only through
        // setScale, zoom and the initial 50.
        return scale;
    }

    /**
     * 获取当前heading
     */
    public float getHeading() {
        if (mMapRenderer == null) {
            return 0;
        }
        return mMapRenderer.getHeading();
    }

    /**
     * 获取最大缩放比例尺
     */
    public float getMaxZoomLevel() {
        // Matches the upper bound of the zoom range set in initMapRender.
        return 17.f;
    }

    /**
     * 获取最小缩放比例尺
     */
    public float getMinZoomLevel() {
        // Reads the lower bound of the range, which is 0 after initMapRender. It needs a renderer;
        // zoom calls it only after its own null check.
        return mMapRenderer.getZoomLevelRange().x;
    }

    /**
     * 刷新是否，当需要时
     */
    private void refreshAtNeed() {
        // The flag is cleared only after the render request is posted; with no surface view it
        // stays set.
        if (mNeedRefresh) {
            if (mGlSurfaceView != null) {
                mGlSurfaceView.requestRender();
                mNeedRefresh = false;
            }
        }
    }

    /**
     * 开启或关闭tmc
     */
    public void enableTmc(final boolean flag) {
        // Applied on the GL thread, or later from runnables if no renderer exists yet.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.enableTmc(flag);
            }
        });
    }


    /**
     * tmc是否开启
     */
    public boolean isEnableTmc() {
        // Reads the renderer directly, so a change from enableTmc that is still waiting in the GL
        // queue may not show yet. Returns false when there is no renderer.
        if (null != mMapRenderer) {
            return mMapRenderer.isTmcEnabled();
        }
        return false;
    }

    /**
     * 点是否被显示在屏幕上
     */
    public boolean isPointVisible(Point pt) {
        if (null == mMapRenderer) {
            return false;
        }

        return mMapRenderer.isPointVisible(pt);
    }

    /**
     * 矩形区域是否被显示在屏幕上
     */
    public boolean isRectVisible(Rect rect) {
        if (null == mMapRenderer) {
            return false;
        }
        return mMapRenderer.isRectVisible(rect);
    }

    /**
     * 注销控件，释放资源
     */
    public void onDestroy() {
        // Same teardown as finalize. Afterwards mMapRenderer and mGlSurfaceView are null, so
        // methods guarded by null checks return early.
        cleanup();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            cleanup();
        } finally {
            super.finalize();
        }
    }

    /**
     * 设置帧率
     */
    public void setFrameRateLimit(int fps) {
        // Converts frames per second to the timer interval by integer division: 20 gives 50 ms and
        // 30 gives 33 ms. fps must be above zero.
        mMapViewRefreshInterval = 1000 / fps;
    }

    /**
     * 设置朝向
     */
    public void setHeading(float degree) {
        if (mMapRenderer == null) {
            return;
        }

        mMapRenderer.setHeading(degree);
    }

    /**
     * 设置地方位置为中心点
     */
    public void setMapCenter(Point pt, boolean anim) {
        // With anim, the centre move is wrapped in a 200 ms renderer animation; otherwise the map
        // jumps at once. Does nothing without a renderer.
        if (mMapRenderer == null) {
            return;
        }

        if (anim) {
            mMapRenderer.beginAnimations();
            mMapRenderer.setWorldCenter(pt);
            mMapRenderer.commitAnimations(200, 0);
        } else {
            mMapRenderer.setWorldCenter(pt);
        }
    }

    /**
     * 设置中心点
     */
    public void setMapCenterNds(NdsPoint ndsPoint, boolean anim) {
        // NDS-coordinate variant of setMapCenter, with the same 200 ms animation rule.
        if (mMapRenderer == null) {
            return;
        }

        if (anim) {
            mMapRenderer.beginAnimations();
            mMapRenderer.setWorldCenterNds(ndsPoint);
            mMapRenderer.commitAnimations(200, 0);
        } else {
            mMapRenderer.setWorldCenterNds(ndsPoint);
        }
    }


    /**
     * 设置放大级别
     */
    public void setScale(int zoom, boolean anim) {
        // The argument is a scale value from SCALE_LEVEL. It is stored even without a renderer, so
        // initMapRender starts at it; a value missing from the table maps to zoom 17.
        this.scale = zoom;
        if (mMapRenderer != null) {
            if (anim) {
                mMapRenderer.beginAnimations();
                mMapRenderer.setZoomLevel(getZoomLevel(zoom));
                mMapRenderer.commitAnimations(200, 0);
            } else {
                mMapRenderer.setZoomLevel(getZoomLevel(zoom));
            }
        }
    }

    /**
     * 设置地图2d、3d或卫星模式
     */
    public void setRoamingMapStyle(ZHMapViewManager.RoamingMapStyle roamingMapStyle) {
        // Applied on the GL thread. 2D and 3D both show the basic map without the satellite layer
        // and differ only in elevation, 90 versus 0. Satellite swaps the two layers and leaves
        // elevation unchanged. Other values do nothing.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null == mMapRenderer) {
                    return;
                }
                if (roamingMapStyle == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_2D) {
                    mMapRenderer.enableSatelliteLayer(false);
                    mMapRenderer.enableBasicMap(true);
                    mMapRenderer.setElevation(90.f);
                } else if (roamingMapStyle == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_3D) {
                    mMapRenderer.enableSatelliteLayer(false);
                    mMapRenderer.enableBasicMap(true);
                    mMapRenderer.setElevation(0.0f);
                } else if (roamingMapStyle == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_SATELLITE) {
                    mMapRenderer.enableSatelliteLayer(true);
                    mMapRenderer.enableBasicMap(false);
                }
            }
        });
    }

    /**
     * 设置缩放大
     */
    public void setZoomIn() {
        zoom(true);
    }


    /**
     * 设置缩小
     */
    public void setZoomOut() {
        zoom(false);
    }

    /**
     * Steps one whole zoom level from the stored scale and clamps the result between the
     * renderer's minimum and 17. Starting at scale 50 (zoom 14), zoom in gives 15 and stores scale
     * 25; at zoom 17, a further zoom in stays at 17. The int cast drops any fraction, and the
     * change is animated over 200 ms.
     */
    private void zoom(boolean zoomIn) {
        if (mMapRenderer == null) {
            return;
        }

        float zoom = getZoomLevel(scale);
        if (zoomIn) {
            zoom = (int) zoom + 1;
        } else {
            zoom = (int) zoom - 1;
        }
        if (zoom > getMaxZoomLevel()) {
            zoom = getMaxZoomLevel();
        } else if (zoom < getMinZoomLevel()) {
            zoom = getMinZoomLevel();
        }
        scale = getScale((int) zoom);
        mMapRenderer.beginAnimations();
        mMapRenderer.setZoomLevel(zoom);
        mMapRenderer.commitAnimations(200, 0);
    }

    private void zoomOut() {
    }

    public void setMapClickListener(ZHGenericListener mapClickListener) {

    }

    public void removeMapClickListener(ZHGenericListener mapClickListener) {

    }

    public void addMapClickListener(ZHGenericListener mapClickListener) {

    }

    public void addPoiSelectedListener(ZHGenericListener poiSelectedListener) {

    }

    public void removePoiSelectedListener(ZHGenericListener poiSelectedListener) {

    }

    /**
     * 添加marker
     */
    public void addMarker(final Marker mapMarker) {
        // Only markers whose object is a MarkerTag are handled. A null object skips both the
        // registration and the annotation add, and any other object type throws ClassCastException
        // at the cast.
        final MarkerTag data = (MarkerTag) mapMarker.getObject();
        if (null != data) {
            markerClickListeners.add(mapMarker);
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (null != mMapRenderer)
                        mMapRenderer.addAnnotation(data.annotation);
                }
            });
        }
    }

    /**
     * 移除marker
     */
    public void removeMarker(final Marker mapMarker) {
        // The annotation removal is queued, while the listener list is updated at once on the
        // caller's thread.
        final MarkerTag data = (MarkerTag) mapMarker.getObject();
        if (null != data) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (null != mMapRenderer)
                        mMapRenderer.removeAnnotation(data.annotation);
                }
            });
            markerClickListeners.remove(mapMarker);
        }
    }


    /**
     * 移除所有的marker
     */
    public void removeAllMarker() {
        // Removes each registered marker's annotation directly on the calling thread rather than
        // through queueEvent, and does nothing without a renderer.
        if (mMapRenderer == null) {
            return;
        }
        for (OnMarkerClickListener listener : markerClickListeners) {
            MarkerTag data = (MarkerTag) ((Marker) listener).getObject();
            mMapRenderer.removeAnnotation(data.annotation);
        }
    }

    /**
     * 区域内容适配
     */
    public void setFitRectMargin(int areas) {
        this.fitRectMargin = areas;
    }

    /**
     * 设置多边形区域
     */
    public void addPolygonOverlay(final ZHPolygonOverlay overlay) {
        // polygonOverlays is updated on the caller's thread; the renderer change is queued for the
        // GL thread.
        polygonOverlays.add(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.addOverlay(overlay.getPolygonOverlay());
            }
        });
    }

    /**
     * 移除多边形区域
     */
    public void removePolygonOverlay(final ZHPolygonOverlay overlay) {
        polygonOverlays.remove(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.removeOverlay(overlay.getPolygonOverlay());
            }
        });
    }

    public final List<ZHPolygonOverlay> polygonOverlays = new ArrayList<>();

    /**
     * 删除所有多边形区域
     */
    public void removeAllPolygon() {
        // Iterates a copy because removePolygonOverlay removes from polygonOverlays, and that
        // would break iteration over the live list.
        for (ZHPolygonOverlay overlay : new ArrayList<>(polygonOverlays)) {
            removePolygonOverlay(overlay);
        }
    }

    /**
     * 设置折线
     */
    public void addPolylineOverlay(final ZHPolylineOverlay overlay) {
        // Same split as addPolygonOverlay: the list changes at once, and the renderer add waits
        // for the GL thread.
        polylineOverlays.add(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.addOverlay(overlay.getPolylineOverlay());
            }
        });
    }

    /**
     * 移除折线
     */
    public void removePolylineOverlay(final ZHPolylineOverlay overlay) {
        polylineOverlays.remove(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mMapRenderer)
                    mMapRenderer.removeOverlay(overlay.getPolylineOverlay());
            }
        });
    }

    public final List<ZHPolylineOverlay> polylineOverlays = new ArrayList<>();

    /**
     * 移除所有折线
     */
    public void removeAllPolyline() {
        // Iterates a copy for the same reason as removeAllPolygon.
        for (ZHPolylineOverlay overlay : new ArrayList<>(polylineOverlays)) {
            removePolylineOverlay(overlay);
        }
    }


    /**
     * 设置地图日夜模式
     * 切换样式时需要对NativeEnv加锁，切换后再解锁
     */
    public void setDayNight(boolean isDay) {
        // initMapRender resets isDay to true and applies the day class, so a call made before the
        // renderer exists is not kept.
        this.isDay = isDay;
        NativeEnv.lockSync();
        if (null != mMapRenderer)
            mMapRenderer.setStyleClass(isDay ? "day" : "night");
        NativeEnv.unlockSync();
    }

    /**
     * 设置地图朝向模式
     */
    public void setMapDirection(int config) {
        // mapDir is stored even without a renderer, so the next updatePos applies it. In mode 1
        // the heading is taken back from the location icon as 360 minus its orient angle, so an
        // angle of 330 gives heading 30.
        this.mapDir = config;
        if (mMapRenderer == null) {
            return;
        }
        NativeEnv.lockSync();
        if (mapDir == 1) {
            float degree = 360 - locationIcon.getOrientAngle();
            mMapRenderer.setHeading(degree);
            mMapRenderer.setViewShiftXY(0, offset);
        } else {
            mMapRenderer.setHeading(90);
            mMapRenderer.setViewShiftXY(0, 0);
        }
        NativeEnv.unlockSync();
    }

    /**
     * 设置mapstyle
     */
    public void setStyleFile(String style) {
        // The path is stored before the null check, so initMapRender loads it later. After a
        // reload, the current day or night class is applied again so the new sheet follows the
        // active mode.
        this.styleFile = style;
        /**
         * 加载新的的资源文件，需要将NativeEvn先加锁
         */
        NativeEnv.lockSync();
        if (null == mMapRenderer) {
            NativeEnv.unlockSync();
            return;
        }

        mMapRenderer.loadStyleSheet(this.styleFile);
        mMapRenderer.setStyleClass(isDay ? "day" : "night");
        NativeEnv.unlockSync();
    }

    public void setViewShift(float shift) {
        if (mMapRenderer == null) {
            return;
        }
        mMapRenderer.setViewShift(shift);
    }

    /**
     * 添加长按监听
     */
    public void addLongPressListener(ZHGenericListener listener) {
        // Each listener receives a new ZHMapEventInfo from onLongPress.
        longPressListeners.add(listener);
    }

    /**
     * 移除长按监听
     */
    public void removeLongPressListener(ZHGenericListener listener) {
        longPressListeners.remove(listener);
    }


    /**
     * These listeners are called on every ACTION_DOWN in onTouch, before any gesture handling.
     */
    public void addMapClickDownListener(ZHGenericListener listener) {
        clickDownListeners.add(listener);
    }

    public void removeMapClickDownListener(ZHGenericListener listener) {
        clickDownListeners.remove(listener);
    }

    public void openAllRegulationLayer(boolean open) {
        if (mMapRenderer == null) {
            return;
        }
        if (open) {
            mMapRenderer.OpenAllRegulationLayer();
        } else {
            mMapRenderer.CloseAllRegulationLayer();
        }
    }

    public IconOverlay locationIcon;

    /**
     * Builds the controller only once and only when a renderer exists, then attaches a listener
     * that forwards taps, double taps and long presses to this view; each of these callbacks
     * returns false. It is called again on each onSurfaceCreated, which sets the listener again.
     */
    private void initMapGestureController() {
        if (mMapGestureController == null) {
            if (mMapRenderer != null) {
                mMapGestureController = new MapGestureController(mMapRenderer);
            }
        }
        if (mMapGestureController == null) {
            return;
        }

        mMapGestureController.setListener(new MapGestureController.Listener() {
            @Override
            public boolean mapGestureControllerOnDoubleFingerTap(float x1, float y1, float x2, float y2) {
                return false;
            }

            @Override
            public boolean mapGestureControllerOnDoubleTap(float x, float y) {
                // Screen coordinates are rounded to the nearest pixel by adding 0.5 before the int
                // cast, so 10.6 becomes 11.
                mMapRenderer.onTouchDoubleClicked(new Point((int) (x + 0.5f), (int) (y + 0.5f)));
                Point point = mMapRenderer.screen2World(new PointF(x, y));
                MapView2.this.onDoubleClick(point);
                return false;
            }

            @Override
            public boolean mapGestureControllerOnLongPress(float x, float y) {
                MapView2.this.onLongPress(x, y);
                return false;
            }

            @Override
            public boolean mapGestureControllerOnTap(float x, float y) {
                MapView2.this.onSingleTap(x, y);
                return false;
            }

            @Override
            public void mapGestureControllerRequestStoppingExternalAnimations() {
                MapView2.this.onMapGestureControllerRequestStoppingExternalAnimations();
            }
        });

    }

    private void initSatelliteLayer() {
        if (mMapRenderer != null) {
            mMapRenderer.initSatelliteLayer();
        }
    }

    public void destroySatelliteLayer() {
        if (mMapRenderer != null) {
            mMapRenderer.destroySatelliteLayer();
        }
    }

    /**
     * Returns (0, 0) without a renderer; world2screen does the same for the reverse direction.
     */
    public Point screen2World(PointF point) {
        if (mMapRenderer == null) {
            return new Point(0, 0);
        }

        return mMapRenderer.screen2World(point);
    }

    public PointF world2screen(Point point) {
        if (mMapRenderer == null) {
            return new PointF(0, 0);
        }

        return mMapRenderer.world2screen(point);
    }

    public void onDoubleClick(Point pos) {
    }

    /**
     * Calls onMarkerClick on each registered marker whose MarkerTag holds this exact annotation
     * instance; state is not used. It is reached from the renderer listener and from onSingleTap.
     */
    public void onAnnotationClicked(Annotation annotation, int state) {
        for (int i = 0; i < markerClickListeners.size(); i++) {
            Marker mapMarker = (Marker) markerClickListeners.get(i);
            if (mapMarker != null) {
                MarkerTag data = (MarkerTag) mapMarker.getObject();
                if (data != null && data.annotation == annotation) {
                    mapMarker.onMarkerClick(mapMarker);
                }
            }
        }
    }

    public void onMapGestureControllerRequestStoppingExternalAnimations() {
    }

    /**
     * Called by the gesture controller. mLongPress tells ACTION_UP in onTouch to send the matching
     * onLongPressUp hooks. The one-argument hook fires only when the press did not start on an
     * annotation, while the two-argument hook always fires. Each long-press listener receives its
     * own event object with the world point and type 0.
     */
    private void onLongPress(float x, float y) {

        mLongPress = true;

        if (mMapRenderer != null) {
            Point pos = mMapRenderer.screen2World(new PointF(x, y));

            if (!mIsPressOnAnnotation) {
                onLongPressDown(pos);
            }
            onLongPressDown(pos, mIsPressOnAnnotation);
            //longPressListeners
            for (ZHGenericListener listener : longPressListeners) {
                ZHMapEventInfo info = new ZHMapEventInfo();
                info.setPoint(pos);
                info.setLongPressType(0);
                listener.onEvent(info);
            }

        }
    }

    public void onLongPressDown(Point pos) {
    }

    public void onLongPressDown(Point pos, boolean onAnno) {
    }

    /**
     * Screen position of the last tap, set by onSingleTap and used for its annotation hit test.
     */
    public Point mLastSingleClickPos = new Point();

    public void onLongPressUp(Point pos) {
    }

    public void onLongPressUp(Point pos, boolean onAnno) {
    }

    public void onSingleClick(Point pos, boolean onAnno) {
    }

    public void onScrollStarted() {
    }

    public void onScrollFinished(boolean onAnno) {
    }

    public void onOverlayClicked(Overlay overlay) {

    }

    /**
     * Resolves a tap in this order: restricted areas, annotations, POIs, then overlays; each later
     * test is skipped once an earlier one hits. The press flags may already be set by touch-down
     * or by renderer callbacks, and they are cleared on every exit so the next tap starts fresh.
     */
    private void onSingleTap(float x, float y) {
        mLastSingleClickPos.set((int) x, (int) y);

        if (mMapRenderer != null) {
            if (!mIsNewGesture) {
                // Legacy path only: forwards the click at the slot 0 position that onTouch
                // recorded.
                mMapRenderer.onTouchClicked(new Point(mTouchXs[0], mTouchYs[0]));
            }
        }

        if (mMapRenderer != null) {
            PointF pointF = new PointF(x, y);
            Point pos = new Point((int) x, (int) y);
            // A hit on a restricted area consumes the tap: the flags are reset and no click hook
            // runs.
            if (mIsEnableClickRegulation && mMapRenderer.onAllRestrictAreaTap(pos.x, pos.y)) {
                mIsPressOnAnnotation = false;
                mIsPressOnPoi = false;
                mIsPressOnTrafficEventIcon = false;
                return;
            }
            boolean onAnno = false;
            MapPoiDetail poi = null;
            Annotation[] annos = mMapRenderer.hitTestAnnotations(mLastSingleClickPos);
            // Only the first annotation hit is reported, with state 1.
            if (annos != null && annos.length > 0) {
                mIsPressOnAnnotation = true;
                onAnnotationClicked(annos[0], 1);
            }
            if (!mIsPressOnAnnotation) {
                poi = mMapRenderer.hitTestPoi(pos);
                // A POI counts only when its label type is non-zero; the listener's onPoiClicked
                // also sets mIsPressOnPoi.
                if (poi != null && poi.poiLabelType != 0) {
                    mIsPressOnPoi = true;
                }
                if (mIsPressOnPoi) {
                    mapRenderListener.onPoiClicked(poi);
                }

            }

            if (!mIsPressOnAnnotation && !mIsPressOnPoi && poi == null) {
                Overlay o = mMapRenderer.hitTestOverlay(pos);
                if (o != null)
                    onOverlayClicked(o);
            }

            // Any hit makes onAnno true, including a POI with label type 0 or a traffic icon
            // flagged by the renderer callback. onSingleClick receives the negation, so its flag
            // is true only for a tap on empty map.
            onAnno = mIsPressOnAnnotation || mIsPressOnPoi || poi != null || mIsPressOnTrafficEventIcon;

            Point mapPos = mMapRenderer.screen2World(pointF);
            onSingleClick(mapPos, !onAnno);
        }
        mIsPressOnAnnotation = false;
        mIsPressOnPoi = false;
        mIsPressOnTrafficEventIcon = false;
    }


    /**
     * True routes touches to mMapGestureController; false uses the renderer's own touch calls and
     * GestureListener's double-tap handling.
     */
    public boolean mIsNewGesture = true;
    /**
     * Per-pointer scratch arrays for the renderer's touch API, sized for ten pointers;
     * single-pointer events use slot 0.
     */
    public int[] mTouchXs = new int[10];
    public int[] mTouchYs = new int[10];
    /**
     * Written by touch handling and by renderer callbacks and read by the tap and long-press
     * handlers, hence volatile.
     */
    public volatile boolean mIsPressOnAnnotation = false;
    public volatile boolean mIsPressOnPoi = false;
    public boolean mIsEnableClickRegulation = true;
    public boolean isSupportDoubleFingure = true;
    public volatile boolean mIsPressOnTrafficEventIcon = false;
    /**
     * Renderer callbacks. Only onNeedsDisplay, onPoiClicked, onAnnotationClicked and
     * onTrafficEventIconClicked act, mostly by setting flags that onSingleTap and the timer thread
     * read.
     */
    public MapRenderer.Listener mapRenderListener = new MapRenderer.Listener() {

        @Override
        public void onCameraChanged(int duration) {
        }

        @Override
        public void onCameraAnimationEnded() {
        }

        @Override
        public void onNeedsDisplay() {
            // refreshAtNeed picks this up on the next timer tick.
            mNeedRefresh = true;
        }

        @Override
        public void onPoiClicked(MapPoiDetail poi) {
            mIsPressOnPoi = true;
        }

        @Override
        public void onAnnotationSelected(Annotation annotation) {
        }

        @Override
        public void onAnnotationDeselected(Annotation annotation) {
        }

        @Override
        public void onOverlaySelected(Overlay overlay, Point pos) {
        }

        @Override
        public void onOverlayDeselected(Overlay overlay) {
        }

        @Override
        public void onPoiSelectedNds(String poiId, NdsPoint nds) {
        }

        @Override
        public void onPoiSelected(String poiId, Point pos) {
        }

        @Override
        public void onPoiDeselectedNds(String poiId, NdsPoint nds) {
        }

        @Override
        public void onPoiDeselected(String poiId, Point pos) {
        }

        @Override
        public void onOverlaySelectedNds(Overlay overlay, NdsPoint nds) {
        }

        @Override
        public void onAnnotationClicked(Annotation annotation, int touchState) {
            MapView2.this.onAnnotationClicked(annotation, touchState);
        }

        @Override
        public void onLayerTilesReadyForDraw(int[] layers) {
        }

        @Override
        public void onTrafficEventIconClicked(int id, TrafficEventInfo info) {
            mIsPressOnTrafficEventIcon = true;
        }

        @Override
        public void onRouteExplorerLayerClicked(int layerId) {
        }

        @Override
        public void onGestureAnimationEvent(boolean start) {
        }

        @Override
        public void onOnlineDataVersionChecked(boolean result) {

        }

        @Override
        public void onUserRasterDataUpdated(int dataId) {

        }

        @Override
        public void onLayerTilesLoaded(int[] layers) {

        }

        @Override
        public void onTileLoadingFinished() {

        }

    };

    /**
     * When false, onTouch ignores any event with exactly two pointers.
     */
    public boolean mIsDoubleOperationEnabled = true;
    public int[] mTouchIds = new int[10];

    public long mDoubleTapTime = 0;
    public float mDoubleTapPosX = 0;
    public float mDoubleTapPosY = 0;

    /**
     * Holds -1 until the first touch. Gesture controller times are passed relative to it, so the
     * first event is at time 0.
     */
    public long mFirstTouchTime = -1;


    /**
     * Asks EGL for one matching config and returns null when none matches.
     */
    public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // EGL attribute list: key/value pairs terminated by EGL_NONE (12344)
            int[] configSpec = {12329, 0, 12352, 4, 12351, 12430, 12324, 8, 12323, 8, 12322, 8, 12325, 16, 12321, 8,
                    12325, 16, 12326, 0, 12338, 1, 12337, 4, 12344};
            EGLConfig[] configs = new EGLConfig[1];
            int[] num_config = new int[1];
            // Only the first match is requested; num_config reports how many were found.
            egl.eglChooseConfig(display, configSpec, configs, 1, num_config);
            if (num_config[0] == 0) {
                return null;
            }
            return configs[0];
        }


    }


    /**
     * Consumes events while no renderer exists or after cleanup, but returns false while paused so
     * events pass on. Each remaining event also goes to mGestureDetector for scroll and double-tap
     * tracking. The renderer receives coordinates as rounded ints, while the gesture controller
     * receives raw floats and the time since mFirstTouchTime.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mFirstTouchTime == -1) {
            mFirstTouchTime = event.getEventTime();
        }

        if (mMapRenderer == null || mNeedStop) {
            return true;
        }
        if (mIsOnPause) {
            return false;
        }

        mGestureDetector.onTouchEvent(event);

        int count = event.getPointerCount();
        if (!mIsDoubleOperationEnabled && count == 2) {
            return false;
        }

        int action = event.getAction();
        // ACTION_MASK strips the pointer index bits, so pointer down and up events reach their own
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL: {
                // Records every pointer first, so the legacy path can end all of them in one
                // onTouchUp.
                for (int i = 0; i < count; ++i) {
                    mTouchIds[i] = event.getPointerId(i);
                    mTouchXs[i] = (int) (event.getX(i) + 0.5f);
                    mTouchYs[i] = (int) (event.getY(i) + 0.5f);
                }

                if (mIsNewGesture && mMapGestureController != null) {
                    for (int i = 0; i < count; ++i) {
                        mMapGestureController.onTouchCancelled();
                    }
                } else if (!mIsNewGesture && mMapRenderer != null) {
                    mMapRenderer.onTouchUp(count, mTouchIds, mTouchXs, mTouchYs);
                }
                mIsPressOnAnnotation = false;
                return true;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                if (!isSupportDoubleFingure) {
                    return true;
                }
                // Extracts the index of the pointer that changed. Only the first two pointers are
                // handled; others return false.
                int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (index <= 1) {
                    mTouchIds[0] = event.getPointerId(index);
                    mTouchXs[0] = (int) (event.getX(index) + 0.5f);
                    mTouchYs[0] = (int) (event.getY(index) + 0.5f);
                    if (mIsNewGesture && mMapGestureController != null) {
                        mMapGestureController.onTouchDown(mTouchIds[0], event.getX(index), event.getY(index), event.getEventTime() - mFirstTouchTime);
                    } else if (!mIsNewGesture && mMapRenderer != null) {
                        // The legacy renderer reports whether the press hit an annotation.
                        mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                    }
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                if (!isSupportDoubleFingure) {
                    return true;
                }
                int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (index <= 1) {
                    mTouchIds[0] = event.getPointerId(index);
                    mTouchXs[0] = (int) (event.getX(index) + 0.5f);
                    mTouchYs[0] = (int) (event.getY(index) + 0.5f);
                    if (mIsNewGesture && mMapGestureController != null) {
                        mMapGestureController.onTouchUp(mTouchIds[0], event.getX(index), event.getY(index), event.getEventTime() - mFirstTouchTime);
                    } else if (!mIsNewGesture && mMapRenderer != null) {
                        mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                // Each click-down listener receives a fresh event with long-press type 0.
                // mLongPress is cleared so that only a long press within this gesture triggers
                // onLongPressUp.
                for (ZHGenericListener listener : clickDownListeners) {
                    ZHMapEventInfo info = new ZHMapEventInfo();
                    info.setLongPressType(0);
                    listener.onEvent(info);
                }
                mLongPress = false;
                mTouchIds[0] = event.getPointerId(0);
                mTouchXs[0] = (int) (event.getX(0) + 0.5f);
                mTouchYs[0] = (int) (event.getY(0) + 0.5f);
                if (mIsNewGesture && mMapGestureController != null) {
                    mMapGestureController.onTouchDown(mTouchIds[0], event.getX(0), event.getY(0), event.getEventTime() - mFirstTouchTime);
                } else if (!mIsNewGesture && mMapRenderer != null) {
                    // Resets the renderer's touch state before the new gesture begins.
                    mMapRenderer.resetTouch();
                    mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < count; ++i) {
                    mTouchIds[i] = event.getPointerId(i);
                    mTouchXs[i] = (int) (event.getX(i) + 0.5f);
                    mTouchYs[i] = (int) (event.getY(i) + 0.5f);
                }
                // Legacy path: a move during a running animation cancels it and restarts the touch
                // at the current points, consuming this move, so the drag continues from where the
                // map stopped.
                if (!mIsNewGesture && mMapRenderer.isInAnimation()) {
                    mMapRenderer.cancelAnimations();
                    mMapRenderer.resetTouch();
                    mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
                    return true;
                }

                if (mIsNewGesture && mMapGestureController != null) {
                    for (int i = 0; i < count; ++i) {
                        mMapGestureController.onTouchMove(mTouchIds[i], event.getX(i), event.getY(i), event.getEventTime() - mFirstTouchTime);
                    }
                } else if (!mIsNewGesture && mMapRenderer != null) {
                    mMapRenderer.onTouchMove(count, mTouchIds, mTouchXs, mTouchYs);
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
                // mLongPress is set by onLongPress; these hooks mirror the ones fired there.
                if (mLongPress) {
                    Point pos = mMapRenderer.screen2World(new PointF(event.getX(0), event.getY(0)));
                    if (!mIsPressOnAnnotation) {
                        onLongPressUp(pos);
                    }
                    onLongPressUp(pos, mIsPressOnAnnotation);
                }
                mTouchIds[0] = event.getPointerId(0);
                mTouchXs[0] = (int) (event.getX(0) + 0.5f);
                mTouchYs[0] = (int) (event.getY(0) + 0.5f);
                if (mIsNewGesture && mMapGestureController != null) {
                    mMapGestureController.onTouchUp(mTouchIds[0], event.getX(0), event.getY(0), event.getEventTime() - mFirstTouchTime);
                } else if (!mIsNewGesture && mMapRenderer != null) {
                    mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
                }

                // Ends a scroll that GestureListener.onScroll marked, unless mIsInFling is set,
                // and re-arms onScrollStarted for the next gesture.
                if (!mIsInFling && mIsGestureMove) {
                    onScrollFinished(true);
                    mIsGestureMove = false;
                }
                mIsFirstScroll = true;
                return true;

            default:
                return false;
        }
    }

    public MapGestureController mMapGestureController;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The surface always fills this view, whatever its measured size.
        if (mGlSurfaceView != null) {
            mGlSurfaceView.measure(0, 0);
            mGlSurfaceView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child receives the same specs as this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /*
     * (non-Javadoc)
     *
     * @see
     * android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition
     * .khronos.opengles.GL10)
     */

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears to fully transparent to match the translucent surface format, then draws under
        // the NativeEnv lock.
        gl.glClearColor(0, 0, 0, 0x0);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        NativeEnv.lockSync();
        if (mMapRenderer != null) {
            mMapRenderer.draw();
        }
        NativeEnv.unlockSync();
    }

    public volatile boolean mLongPress = false;
    /*
     * (non-Javadoc)
     *
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.
     * microedition.khronos.opengles.GL10, int, int)
     */

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the renderer viewport equal to the surface size after a rotation or resize.
        NativeEnv.lockSync();
        if (mMapRenderer != null) {
            mMapRenderer.setViewport(new Rect(0, 0, width, height));
        }
        NativeEnv.unlockSync();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.
     * microedition.khronos.opengles.GL10,
     * javax.microedition.khronos.egl.EGLConfig)
     */

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //当surface创建的时候，初始化地图引擎。


        NativeEnv.lockSync();
        // Runs on the GL thread. The renderer and the location icon are created under the
        // NativeEnv lock. initCarOverlay must follow initMapRender so that its queued add finds
        // the renderer.
        initMapRender();
        initCarOverlay();
        NativeEnv.unlockSync();

        // Data and traffic URLs are set on the main thread, under the same lock, after this
        // callback returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeEnv.lockSync();
                updateUrl();
                NativeEnv.unlockSync();
            }
        });


        // Needs the renderer, so it runs after initMapRender.
        initMapGestureController();

        // Replays, on the GL thread, work that queueEvent buffered before the renderer existed,
        // once.
        List<Runnable> pending = new ArrayList<Runnable>();
        // The buffer is copied under the lock, and the copy is run outside it. If the renderer is
        // still null, the buffer is kept for a later surface creation.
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

    /**
     * Sets data URL prefixes 0 and 1 and the traffic URL from UrlHelper entries 0, 5 and 23.
     * Nothing happens without a renderer.
     */
    public void updateUrl() {
        if (mMapRenderer != null) {
            mMapRenderer.setDataUrlPrefix(0, UrlHelper.getInstance().getUrl(0));
            mMapRenderer.setDataUrlPrefix(1, UrlHelper.getInstance().getUrl(5));

            mMapRenderer.setTrafficUrl(UrlHelper.getInstance().getUrl(23));
        }
    }

    /**
     * Feeds scroll and double-tap state into this view from the GestureDetector that onTouch
     * fills.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // System.nanoTime is monotonic, so the 200 ms check below is not affected by
            // wall-clock changes.
            mDoubleTapTime = System.nanoTime();
            mDoubleTapPosX = e.getX(0);
            mDoubleTapPosY = e.getY(0);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && mMapRenderer != null) {
                long dt = System.nanoTime() - mDoubleTapTime;
                // Only a lift within 200 ms (200,000,000 ns) of the detected double tap counts. On
                // the new gesture path, the controller reports double taps itself.
                if (dt < 200000000) //200ms
                {
                    if (!mIsNewGesture) {
                        mMapRenderer.onTouchDoubleClicked(new Point((int) (mDoubleTapPosX + 0.5f), (int) (mDoubleTapPosY + 0.5f)));

                        Point pos = mMapRenderer.screen2World(new PointF(mDoubleTapPosX, mDoubleTapPosY));
                        MapView2.this.onDoubleClick(pos);
                    }
                }
            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks a scroll for ACTION_UP in onTouch and fires onScrollStarted once per gesture,
            // until ACTION_UP resets mIsFirstScroll.
            mIsGestureMove = true;

            if (mIsFirstScroll) {
                MapView2.this.onScrollStarted();
            }

            mIsFirstScroll = false;

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed single taps are consumed here without further action.
            return true;
        }
    }

    /**
     * While true, onTouch returns false for every event that reaches that check.
     */
    public volatile boolean mIsOnPause = false;

    /**
     * Pauses the GL thread first, then moves the renderer to the background and compacts its
     * cache.
     */
    public void onPause() {
        if (mGlSurfaceView != null)
            mGlSurfaceView.onPause();
        if (mMapRenderer != null) {
            mMapRenderer.switchToBackground();
            mMapRenderer.compactCache();
        }
        mIsOnPause = true;
    }

    /**
     * Reverses the order of onPause: the renderer returns to the foreground before the GL thread
     * resumes drawing.
     */
    public void onResume() {
        if (mMapRenderer != null) {
            mMapRenderer.switchToForeground();
        }
        if (mGlSurfaceView != null)
            mGlSurfaceView.onResume();
        mIsOnPause = false;
    }


    /**
     * Runs r on the GL thread. The null check and the buffering share the runnables lock with the
     * drain in onSurfaceCreated, so work buffered before the drain is replayed there. Once a
     * renderer exists, r is posted to the surface's GL queue; if no surface view remains, r is not
     * run.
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
}
