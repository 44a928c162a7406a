/*
 * Coordinates every camera change on the map renderer, including center, zoom, heading, elevation,
 * viewport and view shift, and turns the renderer's change notifications into START, ING and END
 * events for listeners. Public setters wrap their work in a runnable and pass it to runChange.
 * runChange either runs it at once, parks one runnable in an idle slot while a touch-up or an END
 * broadcast is in progress, or drops it while a touch blocks changes. After a plain change, END is
 * broadcast at once; during animations and flings it waits for animationEnd or flingEnd.
 * setMapRenderer must be called before any method that reaches the renderer.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

public class MapCameraManager {

    /**
     * The same singleton that getInstance returns, kept in a static field so the static
     * checkNdsPoint can read the current center.
     */
    private static final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    /**
     * Each listener set receives one event kind; the add methods below fill them, and the
     * notification and endChange methods convey to them.
     */
    private WeakGenericListeners<MapTouchEventInfo> mapTouchListeners = new WeakGenericListeners<MapTouchEventInfo>();
    private WeakGenericListeners<MapMoveEventInfo> moveListeners = new WeakGenericListeners<MapMoveEventInfo>();
    private WeakGenericListeners<MapZoomEventInfo> zoomListeners = new WeakGenericListeners<MapZoomEventInfo>();
    private WeakGenericListeners<MapHeadingEventInfo> headingListeners = new WeakGenericListeners<MapHeadingEventInfo>();
    private WeakGenericListeners<MapElevationEventInfo> elevationListeners = new WeakGenericListeners<MapElevationEventInfo>();
    private WeakGenericListeners<MapViewPortEventInfo> viewPortListeners = new WeakGenericListeners<MapViewPortEventInfo>();

    private MapRenderer mapRenderer;
    /**
     * Cleared by touchDown and set again by beforeTouchUp; while false, runChange silently drops
     * camera changes and the helper-driven animations return early.
     */
    private boolean canChange = true;
    /**
     * Set by touchDown; while true, zoom steps coming from the animation helper are ignored so
     * they cannot fight the finger.
     */
    private boolean touch = false;
    private boolean fling = false;
    private boolean animation = false;
    /**
     * True only while endChange is broadcasting END events, so a camera change requested from
     * inside an END listener is parked in runAtIdle instead of nesting.
     */
    private boolean ending;
    /**
     * Set by beforeTouchUp; while true, runChange defers changes until idle and ends any fling
     * before running them.
     */
    private boolean uping;
    /**
     * Fallback source used when a change call passes a null source; set by the helper animation
     * starters and, briefly, during doAnimations.
     */
    private IMapCameraChangeSource animationSource = null;

    /**
     * True only while the START callback of doAnimations runs, so camera calls made by that
     * callback go straight to the renderer inside its begin/commit block.
     */
    private boolean animationSetting = false;
    /**
     * One-shot listener from doAnimations; animationEnd notifies it with END and then clears it.
     */
    private Listener.GenericListener<MapAnimationEventInfo> mapAnimationListener = null;
    private boolean changing = false;

    /**
     * Single pending change, run by runDelay after the next END broadcast; setRunAtIdle keeps the
     * first one and only logs any further request.
     */
    private Runnable runAtIdle = null;

    /**
     * Global visible rectangle of the map view, filled by updateMapViewRect; fitWorldAreaToRect
     * uses its top-left corner to turn screen coordinates into view coordinates.
     */
    private Rect mapViewRect = new Rect();
    /**
     * Lazily filled cache of the renderer viewport; getViewPort creates it and viewPort refreshes
     * it.
     */
    private Rect mapViewPortRect;
    /**
     * Lazily filled cache of the renderer view shift in renderer units (-1 to 1).
     */
    private Vector2DF mapViewShiftVector;
    /**
     * These event info objects are reused for every event of their kind; their event field tracks
     * the START, ING, END cycle across calls.
     */
    private MapMoveEventInfo moveEventInfo = new MyMapMoveEventInfo();
    private MapZoomEventInfo zoomEventInfo = new MyMapZoomEventInfo();
    private MapHeadingEventInfo headingEventInfo = new MyMapHeadingEventInfo();
    private MapElevationEventInfo elevationEventInfo = new MyMapElevationEventInfo();
    private MapViewPortEventInfo viewPortEventInfo = new MyMapViewPortEventInfo();

    private static final class InstanceHolder {
        private static final MapCameraManager INSTANCE = new MapCameraManager();
    }

    public static MapCameraManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MapCameraManager() {
        // Bridges the animation helper to the map: zoom and heading steps go to MapManager, and
        // the helper's end triggers the same END handling as renderer animations.
        MyAnimationHelper.getInstance().setOnAnimation(new MyAnimationHelper.OnAnimation() {

            @Override
            public void onZooming(float zoomLevel) {
                // While a finger is down, helper zoom steps are discarded rather than applied.
                if (touch) {
                    return;
                }
                MapManager.getInstance().setZoomLevel(zoomLevel);

            }

            @Override
            public void onHeading(float heading) {
                MapManager.getInstance().setHeading(heading);
            }

            @Override
            public void onAnimationStart() {
                // Marks the animation running so immediatelyEndChange holds back END until
                // onAnimationEnd.
                setAnimation(true);
            }

            @Override
            public void onAnimationEnd() {
                animationSource = null;
                animationEnd(null);
            }
        });

    }

    /**
     * @param canChange
     *            the canChange to set
     */
    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    /**
     * <p>
     * 功能描述：设置（不动画）</p>
     *
     * @param heading
     */
    public void setHeading(final float heading) {
        setHeading(heading, null);
    }

    /**
     * <p>
     * 功能描述：设置（不动画）</p>
     *
     * @param heading
     * @param source
     */
    public void setHeading(final float heading, final IMapCameraChangeSource source) {
        // Level 3 gates informational logging; the other levels used below gate verbose, debug and
        // error logs in the same way.
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , heading = " + heading + ", source = " + source);
        }
        runChange(new Runnable() {

            @Override
            public void run() {
                // A null source means the change belongs to the animation in progress, so
                // animationSource is attributed instead.
                IMapCameraChangeSource iSource;
                if (source == null) {
                    iSource = animationSource;
                } else {
                    iSource = source;
                }
                headingEventInfo.setSource(iSource);
                mapRenderer.setHeading(heading);
                // Ends the change at once unless an animation is running, in which case END waits
                // for animationEnd.
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p> 功能描述  ：旋转动画 </p>
     *
     * @param start
     * @param end
     * @param isEnable
     * @param source
     * @param durT
     */
    public void doMyHeadingAnimations(float start, float end, boolean isEnable, IMapCameraChangeSource source,
            int durT) {
        // Goes straight to the helper without runChange, so it only checks the touch block; the
        // source is stored for calls that the helper's heading steps produce.
        if (!isCanChange()) {
            return;
        }
        this.animationSource = source;
        MyAnimationHelper.AnimationParam param = new MyAnimationHelper.AnimationParam();
        param.isEnable = isEnable;
        param.durT = durT;
        param.start = start;
        param.end = end;
        // The helper receives start, end, duration and the enable flag in one parameter object
        // before it is started.
        MyAnimationHelper.getInstance().setHeadingParm(param);
        MyAnimationHelper.getInstance().startAnimation();

    }

    /**
     * <p> 功能描述  ：缩放动画 </p>
     *
     * @param start
     * @param end
     * @param isEnable
     * @param source
     * @param durT
     */
    public void doMyZoomAnimations(float start, float end, boolean isEnable, IMapCameraChangeSource source, int durT) {
        if (!isCanChange()) {
            return;
        }
        // Same path as the heading animation, but the helper drives zoom, and its steps are
        // dropped while touch is set.
        this.animationSource = source;
        MyAnimationHelper.AnimationParam param = new MyAnimationHelper.AnimationParam();
        param.isEnable = isEnable;
        param.durT = durT;
        param.start = start;
        param.end = end;
        MyAnimationHelper.getInstance().setZoomParm(param);
        MyAnimationHelper.getInstance().startAnimation();
    }

    public float getMinZoomLevel() {
        // The lower bound comes from the renderer, while the upper bound is the fixed value
        // returned by getMaxZoomLevel.
        return mapRenderer.getZoomLevelRange().x;
    }

    public float getMaxZoomLevel() {
        return 17;
    }

    /**
     * Returns true when the given point differs from the current world center, by the NdsPoint
     * equals method.
     */
    private static boolean checkNdsPoint(NdsPoint ndsPoint) {
        return !mapCameraManager.getWorldCenterNds().equals(ndsPoint);
    }

    /**
     * Throws a RuntimeException while a touch blocks camera changes, after logging at error level.
     */
    private void checkCanChange() {
        if (!canChange) {
            if (Log.isLoggable(LogTag.ENGINE_MAP, 5)) {
                Log.es(LogTag.ENGINE_MAP, " not allow change camera in touch -->> ");
            }
            throw new RuntimeException("not allow change camera in touch");
        }
    }

    void updateMapViewRect(MMapView mapView) {
        // Uses screen-global coordinates, which is why fitWorldAreaToRect subtracts this rect's
        // left and top.
        mapView.getGlobalVisibleRect(mapViewRect);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.i(LogTag.ENGINE_MAP, " -->> , mapViewRect = " + mapViewRect);
        }
    }

    /**
     * <p>
     * 功能描述：设置地图视口</p>
     *
     * @param newViewPort
     */
    public void setViewPort(Rect newViewPort) {
        // getViewPort fills the cache on first use, so the comparison below always has a rect to
        // read.
        Rect currentViewPort = getViewPort();
        // Compares all four edges so the renderer is only updated when the viewport really
        // changes.
        if (currentViewPort.left != newViewPort.left || currentViewPort.top != newViewPort.top
                || currentViewPort.right != newViewPort.right || currentViewPort.bottom != newViewPort.bottom) {
            mapRenderer.setViewport(newViewPort);
            // Keeps the cache in step with the renderer without reading it back.
            mapViewPortRect.set(newViewPort);
            if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
                Log.i(LogTag.ENGINE_MAP, " -->> " + currentViewPort);
            }
        }
    }

    /**
     * <p>
     * 功能描述：获得地图偏移</p>
     *
     * @return
     */
    /*
     * Renderer的范围是(-1,1)
     * Application的坐标范围是(0,1)
     */
    public Vector2DF getViewShift() {
        // Read once from the renderer; later changes reach the cache through setViewShift and
        // viewShift.
        if (mapViewShiftVector == null) {
            mapViewShiftVector = new Vector2DF();
            mapViewShiftVector.set(mapRenderer.getViewShiftXY());
        }
        return mapViewShiftVector;
    }

    /**
     * <p>
     * 功能描述：设置地图偏移</p>
     *
     * @param viewShiftX 取值范围是(0,1)
     * @param viewShiftY 取值范围是(0,1)
     */
    public void setViewShift(float viewShiftX, float viewShiftY) {
        // Maps the 0 to 1 range used by callers onto the renderer's -1 to 1 range: 0.5 becomes 0,
        // 0.25 becomes -0.5 and 1 becomes 1.
        float x = viewShiftX * 2f - 1f;
        float y = viewShiftY * 2f - 1f;
        Vector2DF vector = getViewShift();
        // Exact float comparison against the cache skips renderer calls when the shift is
        // unchanged.
        if (vector.x != x || vector.y != y) {
            if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
                Log.i(LogTag.ENGINE_MAP, " -->> , x = " + x + ", y = " + y);
            }
            mapRenderer.setViewShiftXY(x, y);
            // getViewShift above guarantees the cache exists before this set.
            mapViewShiftVector.set(x, y);
        }
    }

    /**
     * <p>
     * 功能描述：设置地图范围</p>
     *
     * @param bound
     */
    public void setBoundArea(Rect bound) {
        mapRenderer.setBoundArea(bound);
    }

    /**
     * <p> 功能描述  ：获取当前地图视口</p>
     *
     * @return mapViewRect
     */
    public Rect getMapViewRect() {
        return mapViewRect;
    }

    /**
     * <p>
     * 功能描述：获取地图世界中心点</p>
     *
     * @return
     */
    public Point getWorldCenter() {
        // Read directly from the renderer; no caching is done for the center.
        Point center = mapRenderer.getWorldCenter();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> , worldCenter = " + center);
        }
        return center;
    }

    /**
     * <p>
     * 功能描述：获取地图世界中心点</p>
     *
     * @return
     */
    public NdsPoint getWorldCenterNds() {
        NdsPoint center = mapRenderer.getWorldCenterNds();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> , worldCenterNds = " + center);
        }
        return center;
    }

    /**
     * <p>
     * 功能描述：设置地图世界中心点</p>
     *
     * @param worldCenter
     */
    public void setWorldCenter(Point worldCenter) {
        setWorldCenter(worldCenter, null);
    }

    /**
     * <p>
     * 功能描述：设置地图世界中心点</p>
     *
     * @param worldCenter
     * @param source
     */
    public void setWorldCenter(final Point worldCenter, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , center = " + worldCenter + ", source = " + source + ", animationSource = "
                    + animationSource);
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                IMapCameraChangeSource iSource;
                if (source == null) {
                    iSource = animationSource;
                } else {
                    iSource = source;
                }
                if (Log.isLoggable(LogTag.ENGINE_MAP, 1)) {
                    Log.v(LogTag.ENGINE_MAP, " -->> , source = " + source + ", animationSource = " + animationSource + ", animation = "
                            + animation);
                }
                moveEventInfo.setSource(iSource);

                mapRenderer.setWorldCenter(worldCenter);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p>
     * 功能描述：设置地图世界中心点</p>
     *
     * @param worldPoint
     */
    public void setWorldCenter(NdsPoint worldPoint) {
        setWorldCenter(worldPoint, null);
    }

    /**
     * <p>
     * 功能描述：设置地图世界中心点</p>
     *
     * @param worldPoint
     * @param source
     */
    public void setWorldCenter(final NdsPoint worldPoint, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , center = " + worldPoint + ", source = " + source + ", animationSource = "
                    + animationSource);
        }
        // The same request is also logged under the TRUCK tag at debug level.
        if (Log.isLoggable(LogTag.TRUCK, 2)) {
            Log.is(LogTag.TRUCK, " -->> , center = " + worldPoint + ", source = " + source + ", animationSource = "
                    + animationSource);
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                IMapCameraChangeSource iSource;
                if (source == null) {
                    iSource = animationSource;
                } else {
                    iSource = source;
                }
                moveEventInfo.setSource(iSource);
                mapRenderer.setWorldCenterNds(worldPoint);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p>
     * 功能描述：获取缩放等级</p>
     *
     * @return
     */
    public float getZoomLevel() {
        float zoomLevel = mapRenderer.getZoomLevel();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.i(LogTag.ENGINE_MAP, " -->> , zoomLevel = " + zoomLevel);
        }
        // Clamps the renderer value to getMaxZoomLevel; for example, 18.2 is reported as 17.
        return zoomLevel >= getMaxZoomLevel() ? getMaxZoomLevel() : zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        setZoomLevel(zoomLevel, null);
    }

    /**
     * <p>
     * 功能描述：设置缩放等级 在触摸状态下，不能setZoomLevel
     *
     * @param zoomLevel
     */
    public void setZoomLevel(final float zoomLevel, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , zoomLevel = " + zoomLevel + ", getZoomLevel = " + getZoomLevel() + ", source = " + source);
        }
        // Compares with the clamped level, so with the renderer at 17.5 a request for 17 returns
        // without changing anything.
        if (zoomLevel == getZoomLevel()) {
            return;
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                // Same source fallback as the other setters: an explicit source wins, otherwise
                // the running animation's source is used.
                IMapCameraChangeSource iSource = source == null ? animationSource : source;
                zoomEventInfo.setSource(iSource);
                mapRenderer.setZoomLevel(zoomLevel);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p>
     * 功能描述：全屏显示地图区域</p>
     *
     * @param mapArea
     */
    public void fitWorldArea(Rect mapArea) {
        fitWorldArea(mapArea, null);
    }

    /**
     * <p>
     * 功能描述：全屏显示地图区域</p>
     *
     * @param mapArea
     * @param source
     */
    public void fitWorldArea(final Rect mapArea, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , mapArea = " + mapArea + ", source = " + source);
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                IMapCameraChangeSource iSource = source == null ? animationSource : source;
                // Fitting an area can both move and zoom the camera, so both event infos get the
                // source.
                moveEventInfo.setSource(iSource);
                zoomEventInfo.setSource(iSource);
                mapRenderer.fitWorldArea(mapArea);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p>
     * 功能描述：全屏显示地图区域</p>
     *
     * @param mapArea
     * @param screenRect
     */
    public void fitWorldAreaToRect(Rect mapArea, Rect screenRect) {
        fitWorldAreaToRect(mapArea, screenRect, null);
    }

    /**
     * <p>
     * 功能描述：全屏显示地图区域</p>
     *
     * @param mapArea
     * @param screenRect
     * @param source
     */
    public void fitWorldAreaToRect(final Rect mapArea, final Rect screenRect, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , mapArea = " + mapArea + ", screenRect = " + screenRect + ", source = " + source);
        }
        // Shifts the caller's rect in place from global to view coordinates; for example, with the
        // view at top 100, a screen rect at top 200 becomes 100. The caller's object is changed.
        screenRect.offset(-mapViewRect.left, -mapViewRect.top);
        runChange(new Runnable() {
            @Override
            public void run() {
                IMapCameraChangeSource iSource = source == null ? animationSource : source;
                moveEventInfo.setSource(iSource);
                zoomEventInfo.setSource(iSource);
                mapRenderer.fitWorldAreaToRect(mapArea, screenRect);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * <p>
     * 功能描述：获取地图旋转角度</p>
     *
     * @return
     */
    public float getHeading() {
        // Adding 360 before the modulo folds negative headings into 0 to 360: -30 gives 330, and
        // 370 gives 730 % 360 = 10. This holds for renderer values from -360 upward.
        float heading = mapRenderer.getHeading() + 360;
        float v = heading % 360;
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> , heading = " + v);
        }

        return v;
    }

    public float getElevation() {
        float elevation = mapRenderer.getElevation();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> , elevation = " + elevation);
        }
        return elevation;
    }

    /**
     * <p>
     * 功能描述：设置地图倾斜</p>
     *
     * @param elevation
     */
    public void setElevation(float elevation) {
        setElevation(elevation, null);
    }

    public void setElevation(final float elevation, final IMapCameraChangeSource source) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , elevation = " + elevation + ", source = " + source);
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                // Elevation changes report through the elevation event info only.
                IMapCameraChangeSource iSource = source == null ? animationSource : source;
                elevationEventInfo.setSource(iSource);
                mapRenderer.setElevation(elevation);
                immediatelyEndChange(iSource);
            }
        }, source);
    }

    /**
     * Central gate for every camera change, with checks in priority order. Inside a doAnimations
     * START callback the change runs at once. After a touch-up it is deferred, and ends the fling
     * first. During an END broadcast it is deferred. While touching it is dropped. Otherwise
     * running animations and flings are finished first, so listeners see their END before the new
     * change.
     */
    private void runChange(final Runnable runnable, final IMapCameraChangeSource source) {
        if (animationSetting) {
            runnable.run();
            return;
        }
        if (uping) {
            // Deferred until the next runDelay; if another runnable is already parked, this one is
            // dropped by setRunAtIdle.
            setRunAtIdle(new Runnable() {
                @Override
                public void run() {
                    flingEnd(source);
                    runnable.run();
                }
            });
            return;
        }
        if (ending) {
            setRunAtIdle(runnable);
            return;
        }
        if (!canChange) {
            return;
        }
        // The renderer animation is cancelled before animationEnd, so the END events reflect the
        // stopped camera.
        if (mapRenderer.isInAnimation()) {
            mapRenderer.cancelAnimations();
        }
        flingEnd(source);
        animationEnd(source);
        // Runs last, after any pending runAtIdle has been drained by flingEnd or animationEnd.
        runnable.run();
    }

    /**
     * While an animation runs, the END broadcast is left to animationEnd, so listeners get a
     * single END for the whole animation.
     */
    private void immediatelyEndChange(IMapCameraChangeSource source) {
        if (!isAnimation()) {
            endChange(source);
            runDelay();
        }
    }

    /**
     * Sends END to each of the five listener groups whose last event was not END, tagged with the
     * interrupting source, then resets the info for the next cycle. The ending flag makes any
     * change requested by a listener meanwhile wait in runAtIdle. Afterwards the changing state is
     * cleared.
     */
    private void endChange(IMapCameraChangeSource source) {
        ending = true;
        // An info already at END is skipped, so a change that moved nothing produces no END event.
        if (moveEventInfo.getEvent() != MapScheduleEventType.END) {
            moveEventInfo.setInterruptSource(source);
            moveEventInfo.setEvent(MapScheduleEventType.END);
            if (Log.isLoggable(LogTag.MAP, 1)) {
                Log.v(LogTag.MAP, " -->> , moveEventInfo = " + moveEventInfo);
            }
            moveListeners.conveyEvent(moveEventInfo);
        }
        if (moveEventInfo.getEvent() == MapScheduleEventType.END) {
            moveEventInfo.reset();
        }
        if (zoomEventInfo.getEvent() != MapScheduleEventType.END) {
            zoomEventInfo.setInterruptSource(source);
            zoomEventInfo.setEvent(MapScheduleEventType.END);
            if (Log.isLoggable(LogTag.MAP, 1)) {
                Log.v(LogTag.MAP, " -->> , zoomEventInfo = " + zoomEventInfo);
            }
            zoomListeners.conveyEvent(zoomEventInfo);
        }
        if (zoomEventInfo.getEvent() == MapScheduleEventType.END) {
            zoomEventInfo.reset();
        }
        if (headingEventInfo.getEvent() != MapScheduleEventType.END) {
            headingEventInfo.setInterruptSource(source);
            headingEventInfo.setEvent(MapScheduleEventType.END);
            if (Log.isLoggable(LogTag.MAP, 1)) {
                Log.v(LogTag.MAP, " -->> , headingEventInfo = " + headingEventInfo);
            }
            headingListeners.conveyEvent(headingEventInfo);
        }
        if (headingEventInfo.getEvent() == MapScheduleEventType.END) {
            headingEventInfo.reset();
        }
        if (elevationEventInfo.getEvent() != MapScheduleEventType.END) {
            elevationEventInfo.setInterruptSource(source);
            elevationEventInfo.setEvent(MapScheduleEventType.END);
            if (Log.isLoggable(LogTag.MAP, 1)) {
                Log.v(LogTag.MAP, " -->> , elevationEventInfo = " + elevationEventInfo);
            }
            elevationListeners.conveyEvent(elevationEventInfo);
        }
        if (elevationEventInfo.getEvent() == MapScheduleEventType.END) {
            elevationEventInfo.reset();
        }
        if (viewPortEventInfo.getEvent() != MapScheduleEventType.END) {
            viewPortEventInfo.setInterruptSource(source);
            viewPortEventInfo.setEvent(MapScheduleEventType.END);
            if (Log.isLoggable(LogTag.MAP, 1)) {
                Log.v(LogTag.MAP, " -->> , viewPortEventInfo = " + viewPortEventInfo);
            }
            viewPortListeners.conveyEvent(viewPortEventInfo);
        }
        if (viewPortEventInfo.getEvent() == MapScheduleEventType.END) {
            viewPortEventInfo.reset();
        }
        ending = false;
        setChanging(false);
    }

    /**
     * The slot is cleared before running, so the parked runnable may park a new one without being
     * dropped.
     */
    private void runDelay() {
        Runnable delay = runAtIdle;
        runAtIdle = null;
        if (delay != null) {
            delay.run();
        }
    }

    private void setAnimation(boolean animation) {
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.vs(LogTag.MAP, " -->> , this.animation = " + this.animation + ", animation = " + animation);
        }
        this.animation = animation;
    }

    /**
     * Does nothing unless an animation is flagged, so extra calls from touchDown, runChange or
     * cancelAnimation are harmless. The order is END events, clear the flag, notify the one-shot
     * listener, then run the parked change.
     */
    void animationEnd(IMapCameraChangeSource source) {
        if (animation) {
            endChange(source);
            setAnimation(false);
            MapAnimationEventInfo mapAnimationEventInfo = new MapAnimationEventInfo();
            mapAnimationEventInfo.setEvent(MapAnimationEventType.END);
            if (mapAnimationListener != null) {
                mapAnimationListener.onEvent(mapAnimationEventInfo);
                mapAnimationListener = null;
            }
            runDelay();
        }
    }

    /**
     * True marks a fling in progress; false ends it, broadcasting END if one was flagged.
     */
    void flingAnimation(boolean fling) {
        if (fling) {
            this.fling = true;
        } else {
            flingEnd(null);
        }
    }

    /**
     * Like animationEnd, this only acts while a fling is flagged, and then drains the parked
     * change.
     */
    private void flingEnd(IMapCameraChangeSource source) {
        if (fling) {
            endChange(source);
            fling = false;
            runDelay();
        }
    }

    /**
     * Listeners get the DOWN point first; then changes are blocked, every running animation is
     * stopped, and any animation or fling is ended with TOUCH_DOWN as the interrupting source.
     */
    void touchDown(Point screen) {
        MapTouchEventInfo mapTouchEventInfo = new MapTouchEventInfo();
        mapTouchEventInfo.setEvent(MapTouchEventType.DOWN);
        mapTouchEventInfo.pt.x = screen.x;
        mapTouchEventInfo.pt.y = screen.y;
        mapTouchListeners.conveyEvent(mapTouchEventInfo);

        // Blocked before the cancellations, so parked changes run through runDelay directly, while
        // new ones through runChange are dropped.
        canChange = false;
        if (mapRenderer.isInAnimation()) {
            mapRenderer.cancelAnimations();
        }
        MyAnimationHelper.getInstance().cancelAnimation();
        animationEnd(MapCameraChangeSource.TOUCH_DOWN);
        flingEnd(MapCameraChangeSource.TOUCH_DOWN);
        touch = true;
    }

    /**
     * Re-enables changes ahead of the touch-up, but routes them through the idle path because
     * uping is now set.
     */
    void beforeTouchUp() {
        canChange = true;
        uping = true;
    }

    /**
     * After the engine has handled the touch-up: the finger is off, and a change parked while the
     * touch ended now runs.
     */
    void touchUp() {
        touch = false;
        uping = false;
        runDelay();
    }

    public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> mapAnimationEventInfoListener) {
        doAnimations(mapAnimationEventInfoListener, null);
    }

    public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> mapAnimationEventInfoListener, IMapCameraChangeSource source) {
        // Default duration of 300 for the renderer's commitAnimations.
        doAnimations(mapAnimationEventInfoListener, source, 300);
    }

    private void doAnimations(
            final Listener.GenericListener<MapAnimationEventInfo> mapAnimationEventInfoListener,
            final IMapCameraChangeSource source, final int duration) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->>" + " , listener = " + mapAnimationEventInfoListener + ", source = " + source);
        }
        runChange(new Runnable() {
            @Override
            public void run() {
                // Everything the listener changes between beginAnimations and commitAnimations
                // becomes part of one renderer animation.
                mapRenderer.beginAnimations();
                setAnimation(true);
                // Calls the listener makes with a null source are attributed to this source.
                animationSource = source;

                MapAnimationEventInfo animationEventInfo = new MapAnimationEventInfo();
                animationEventInfo.setEvent(MapAnimationEventType.START);
                // Lets the listener's camera calls pass runChange directly; since animation is
                // already true, they also skip the immediate END.
                animationSetting = true;
                mapAnimationEventInfoListener.onEvent(animationEventInfo);
                animationSetting = false;

                // Stored so animationEnd can deliver END to the same listener once the renderer
                // finishes.
                mapAnimationListener = mapAnimationEventInfoListener;
                animationSource = null;

                mapRenderer.commitAnimations(duration, 0);
            }
        }, source);
    }

    /**
     * Stops both the helper and the renderer animations, then broadcasts END for any fling or
     * animation with no interrupting source.
     */
    public void cancelAnimation() {
        MyAnimationHelper.getInstance().cancelAnimation();
        if (mapRenderer.isInAnimation()) {
            mapRenderer.cancelAnimations();
        }
        flingEnd(null);
        animationEnd(null);
    }

    public void addMapTouchListener(Listener.GenericListener<MapTouchEventInfo> listener) {
        mapTouchListeners.add(listener);
    }

    public void addMoveListener(Listener.GenericListener<MapMoveEventInfo> listener) {
        moveListeners.add(listener);
    }

    public void addZoomListener(Listener.GenericListener<MapZoomEventInfo> listener) {
        zoomListeners.add(listener);
    }

    public void addViewPortListener(Listener.GenericListener<MapViewPortEventInfo> listener) {
        viewPortListeners.add(listener);
    }

    public void addRotationListener(Listener.GenericListener<MapHeadingEventInfo> listener) {
        headingListeners.add(listener);
    }

    public void addElevationListener(Listener.GenericListener<MapElevationEventInfo> listener) {
        elevationListeners.add(listener);
    }

    private void setRunAtIdle(Runnable runAtIdle) {
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> ");
        }

        // Only one parked change is kept; a second request while one waits is logged at error
        // level and discarded.
        if (this.runAtIdle == null) {
            this.runAtIdle = runAtIdle;
        } else {
            if (Log.isLoggable(LogTag.ENGINE_MAP, 5)) {
                Log.es(LogTag.ENGINE_MAP, " too many runAtIdle -->> ");
            }
        }
    }

    /**
     * Called on renderer view shift notifications to refresh the cache, if the cache exists.
     */
    void viewShift() {
        if (mapViewShiftVector != null) {
            mapViewShiftVector.set(mapRenderer.getViewShiftXY());
        }
    }

    /**
     * Refreshes the viewport cache, then reports START the first time after an END and ING
     * afterwards; START also marks the manager as changing. recovery is called after every
     * broadcast.
     */
    void viewPort() {
        if (mapViewPortRect != null) {
            mapViewPortRect.set(mapRenderer.getViewport());
        }
        if (viewPortEventInfo.getEvent() == MapScheduleEventType.END) {
            setChanging(true);
            viewPortEventInfo.setEvent(MapScheduleEventType.START);
        } else {
            viewPortEventInfo.setEvent(MapScheduleEventType.ING);
        }
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , viewPortEventInfo = " + viewPortEventInfo);
        }
        viewPortListeners.conveyEvent(viewPortEventInfo);
        viewPortEventInfo.recovery();
    }

    /**
     * <p> 功能描述  ：获取当前地图视口</p>
     *
     * @return mapViewPortRect
     */
    public Rect getViewPort() {
        Rect viewport = mapViewPortRect;
        if (viewport == null) {
            viewport = new Rect();
            viewport.set(mapRenderer.getViewport());
            mapViewPortRect = viewport;
        }
        return viewport;
    }

    /**
     * Gesture start and end hooks take no action here; touch state comes from touchDown and
     * beforeTouchUp.
     */
    void gestureStart() {
    }

    void gestureEnd(boolean fling) {
    }

    /**
     * Renderer zoom notification: the first one after an END is reported as START, later ones as
     * ING, until endChange sends END.
     */
    void zoom() {
        if (zoomEventInfo.getEvent() == MapScheduleEventType.END) {
            setChanging(true);
            zoomEventInfo.setEvent(MapScheduleEventType.START);
        } else {
            zoomEventInfo.setEvent(MapScheduleEventType.ING);
        }
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , zoomEventInfo = " + zoomEventInfo);
        }
        zoomListeners.conveyEvent(zoomEventInfo);
        zoomEventInfo.recovery();
    }

    /**
     * Same START and ING cycle as zoom, for center movement.
     */
    void move() {
        if (moveEventInfo.getEvent() == MapScheduleEventType.END) {
            setChanging(true);
            moveEventInfo.setEvent(MapScheduleEventType.START);
        } else {
            moveEventInfo.setEvent(MapScheduleEventType.ING);
        }
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , moveEventInfo = " + moveEventInfo);
        }
        moveListeners.conveyEvent(moveEventInfo);
        moveEventInfo.recovery();
    }

    /**
     * Same START and ING cycle, for heading changes.
     */
    void heading() {
        if (headingEventInfo.getEvent() == MapScheduleEventType.END) {
            setChanging(true);
            headingEventInfo.setEvent(MapScheduleEventType.START);
        } else {
            headingEventInfo.setEvent(MapScheduleEventType.ING);
        }
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , headingEventInfo = " + headingEventInfo);
        }
        headingListeners.conveyEvent(headingEventInfo);
        headingEventInfo.recovery();
    }

    /**
     * Same START and ING cycle, for elevation changes.
     */
    void elevation() {
        if (elevationEventInfo.getEvent() == MapScheduleEventType.END) {
            setChanging(true);
            elevationEventInfo.setEvent(MapScheduleEventType.START);
        } else {
            elevationEventInfo.setEvent(MapScheduleEventType.ING);
        }
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , elevationEventInfo = " + elevationEventInfo);
        }
        elevationListeners.conveyEvent(elevationEventInfo);
        elevationEventInfo.recovery();
    }

    /**
     * True from the first START of any event kind until endChange finishes an END broadcast.
     */
    private void setChanging(boolean changing) {
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.vs(LogTag.MAP, " -->> , isChanging() = " + isChanging() + ", changing = " + changing);
        }
        this.changing = changing;
    }

    private boolean isChanging() {
        if (Log.isLoggable(LogTag.MAP, 1)) {
            Log.v(LogTag.MAP, " -->> , changing = " + changing);
        }
        return changing;
    }

    /**
     * Must be set before any method that reads or changes the camera, since they use the renderer
     * without a null check.
     */
    public void setMapRenderer(MapRenderer mapRenderer) {
        this.mapRenderer = mapRenderer;
    }

    public boolean isAnimation() {
        return animation;
    }

    public boolean isCanChange() {
        return canChange;
    }

    /**
     * The event info subclasses read the manager's flags when queried, so listeners see the live
     * touch, fling and animation state rather than a copy.
     */
    private class MyMapElevationEventInfo extends MapElevationEventInfo {
        @Override
        public boolean isTouch() {
            return touch;
        }

        @Override
        public boolean isFling() {
            return fling;
        }

        @Override
        public boolean isAnimation() {
            return animation;
        }
    }

    private class MyMapHeadingEventInfo extends MapHeadingEventInfo {
        @Override
        public boolean isTouch() {
            return touch;
        }

        @Override
        public boolean isFling() {
            return fling;
        }

        @Override
        public boolean isAnimation() {
            return animation;
        }
    }

    private class MyMapZoomEventInfo extends MapZoomEventInfo {
        @Override
        public boolean isTouch() {
            return touch;
        }

        @Override
        public boolean isFling() {
            return fling;
        }

        @Override
        public boolean isAnimation() {
            return animation;
        }
    }

    /**
     * The move info is also the one that fitWorldArea and setWorldCenter tag with a source.
     */
    private class MyMapMoveEventInfo extends MapMoveEventInfo {
        @Override
        public boolean isTouch() {
            return touch;
        }

        @Override
        public boolean isFling() {
            return fling;
        }

        @Override
        public boolean isAnimation() {
            return animation;
        }
    }

    /**
     * Viewport events use the same live flags as the camera events.
     */
    private class MyMapViewPortEventInfo extends MapViewPortEventInfo {
        @Override
        public boolean isTouch() {
            return touch;
        }

        @Override
        public boolean isFling() {
            return fling;
        }

        @Override
        public boolean isAnimation() {
            return animation;
        }
    }
}
