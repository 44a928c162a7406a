/*
 * MMapView extends the engine's MapView and forwards its rendering, touch, camera and selection
 * callbacks to the app's camera, map and small-map manager singletons. Each constructor adds a
 * full-size transparent back view. The first onSurfaceCreated runs initMap, which gives the
 * renderers to the managers and sets up the small map's day/night mask, then sends a
 * FIRST_MAP_INIT load event. Each onDrawFrame draws the base map, the junction enlargement and the
 * small map while holding the native lock, then posts a message so that the registered PopDrawers
 * run on the handler's thread. Junction visibility combines an enable switch, ExpandView3
 * show/hide events and the real-3D flags, and every change is pushed to one OnJunctionListener.
 */
package com.ellaza.android.intermediate.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.tripoverlay.TripOverlayHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.POIEventType;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.RouteArrowOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapPoiDetail;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.MaskDrawer;
import com.ellaza.map.Overlay;
import com.ellaza.map.Real3d;
import com.ellaza.map.Texture;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.ExpandView3;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MMapView extends MapView {
    /** 通知绘制其他内容的消息标志 */
    public static final int MAP_DRAW_OTHERS = 0x00;

    // 底图
    public MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    /**
     * Field initializers run before the constructor body, so the managers are already set when
     * init() fetches them again.
     */
    public MapManager mapManager = MapManager.getInstance();
    public SmallMapManager smallMapManager = SmallMapManager.getInstance();

    /**
     * Keeps initMap and the FIRST_MAP_INIT event to one run per view instance, even if
     * onSurfaceCreated is called again for a new GL surface.
     */
    public boolean isLoad;
    /**
     * Notified by onRouteExplorerLayerClicked in insertion order, but only while
     * ismEnableTouchEnroute is true.
     */
    public ArrayList<OnExplorerLayerListener> explorerLayerListeners = new ArrayList<OnExplorerLayerListener>();
    /**
     * Day and night mask textures, both created in initMap from the two asset paths below;
     * setSmallMapBackGround switches between them.
     */
    public Texture textureD;
    public Texture textureN;
    /**
     * Stays null until initMap runs, which is why setSmallMapBackGround and setSmallViewport check
     * it before use.
     */
    public MaskDrawer mSmallMapViewMaskDrawer;
    /**
     * Makes sure only the first onTileLoadingFinished sends FIRST_TILE_LOAD; later tile loads only
     * log.
     */
    public boolean firstTileLoaded = false;
    public static final String SMALLMAP_BACK_DAY = "res/small_map_stencil.png";
    public static final String SMALLMAP_BACK_NIGHT = "res/small_map_stencil_night.png";

    /**
     * Set by the ExpandView3 event handler on show and hide events; onDrawFrame and
     * getShowJunction read it.
     */
    public boolean isShowJunction = false; // 这个属性做出控制junction立即显示或者隐藏的作用
    public boolean mIsOpenReal3d = false; // 实况三维是否开启
    /**
     * Counts in getShowJunction only together with mIsOpenReal3d; onDrawFrame does not render real
     * 3D in either case.
     */
    public boolean mNeedDisplayReal3d = false;// 判断实况三维在当前界面上是否应该显示
    public OnJunctionListener junctionListener;

    
    /**
     * When false, onRouteExplorerLayerClicked still calls super but notifies no explorer-layer
     * listener.
     */
    public boolean ismEnableTouchEnroute = true; // 可以点击路线
    /**
     * When false, onDrawFrame skips only the base-map draw; the junction and small map are still
     * drawn.
     */
    public boolean mEnableRenderMap = true; // 可以渲染底图
    /**
     * Switch for both the visibility answer in getShowJunction and the junction rendering in
     * onDrawFrame.
     */
    public boolean mEnableRenderJunction = true; // 可以渲染路口放大图
    /**
     * Both rects start empty and are set to the same bounds by setDrawJunctionRect; until then the
     * validity checks fail and no junction is rendered.
     */
    public Rect mReal3dViewport = new Rect();
    public Rect mJunctionViewport = new Rect();

    /**
     * Requires a positive width and height. For example, bounds (0, 0, 400, 300) give 400 > 0 and
     * 300 > 0, so the check is true; the initial empty Rect gives 0 and 0, so it is false.
     */
    private boolean checkJunctionViewPortValid() {
        return mJunctionViewport.right - mJunctionViewport.left > 0
               && mJunctionViewport.bottom - mJunctionViewport.top > 0;
    }

    
    /**
     * The same positive width and height test, applied to the real-3D viewport.
     */
    private boolean checkReal3dViewPortValid() {
        return mReal3dViewport.right - mReal3dViewport.left > 0
               && mReal3dViewport.bottom - mReal3dViewport.top > 0;
    }

    /**
     * 设置能否渲染路口放大图和实况三维
     */
    public void setEnableJunction(boolean enable) {
        // Notifies right after the flag changes, so the listener shows or dismisses at once under
        // the new combined state without waiting for an ExpandView3 event.
        mEnableRenderJunction = enable;
        notifyJuntionListener();
    }

    /**
     * Turns the combined state from getShowJunction into a show or dismiss call; without a
     * listener it does nothing. It runs on every enable change and on every ExpandView3 event, so
     * show or dismiss can be called again with no change in state.
     */
    private void notifyJuntionListener() {
        if (junctionListener != null) {
            if (getShowJunction()) {
                junctionListener.show();
            } else {
                junctionListener.dismiss();
            }
        }
    }

    /**
     * 设置路口放大图和实况三维能绘制的区域
     */
    public void setDrawJunctionRect(int left, int top, int right, int bottom) {
        // The junction and real-3D views share one drawing area.
        mJunctionViewport.set(left, top, right, bottom);
        mReal3dViewport.set(left, top, right, bottom);
    }

    /**
     * A callback run after each rendered frame through mapHandler, not on the GL callback itself.
     */
    public interface PopDrawer {
        void draw();
    }

    public List<PopDrawer> mPops = new ArrayList<MMapView.PopDrawer>();

    public void addPop(PopDrawer pop) {
        mPops.add(pop);
    }

    /**
     * Runs the pops in the order they were added, and a pop added twice runs twice. A pop must not
     * add or clear pops inside draw, because the for-each iterator would then throw
     * ConcurrentModificationException.
     */
    public void drawOthers() {
        for (PopDrawer pop : mPops) {
            pop.draw();
        }
    }

    public void clearPop() {
        mPops.clear();
    }

    public View backView;

    /**
     * Both constructors create backView before calling init, so addView always gets a view here;
     * calling init a second time would try to add the same child again.
     */
    public void init() {
        mapCameraManager = MapCameraManager.getInstance();
        mapManager = MapManager.getInstance();
        smallMapManager = SmallMapManager.getInstance();
        addView(backView); // 注意：初始化放在init()
    }

    public MMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transparent view that fills the map view, added as a child in init().
        backView = new View(context);
        backView.setBackgroundColor(GlobalUtil.getContext().getResources()
                .getColor(R.color.fdnavi_transparent));
        backView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        init(); // 注意init的放置，在布局之后
    }

    
    /**
     * Builds the same back view as the layout constructor, but calls the super constructor with a
     * boolean and a new empty Rect instead of attributes.
     */
    public MMapView(Context context) {
        super(context, true, new Rect());
        backView = new View(context);
        backView.setBackgroundColor(GlobalUtil.getContext().getResources()
                .getColor(R.color.fdnavi_transparent));
        backView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        init();// 注意init的放置，在布局之后
    }

    // 实况
    public void initReal3d() {
    }

    public void destroyReal3d() {
        Real3d.getInstance().cleanup();
    }

    // 路口放大图
    public void destroyJunction() {
        // Releases what initExpandView set up through the static ExpandView3 API.
        ExpandView3.cleanup();
    }

    /**
     * Configures the static ExpandView3 API, sets its URL bases and then registers this view's
     * event handler. The roadnet URL depends on the guide type: 2 uses getUrl(3), 0 or 1 uses
     * getUrl(24), and any other value leaves the roadnet URL unset by this method.
     */
    public void initExpandView() {
        ExpandView3.init();
        ExpandView3.setDataPreference(3);
        ExpandView3.enable(true);
        ExpandView3.enableV4(true);
        ExpandView3.setUrlBase(ExpandView3.UrlType.realview, UrlHelper.getInstance().getUrl(1));
        int guidType = HmiCommondata.getG_instance().getGuidType();
        if (guidType == 2) {
            ExpandView3.setUrlBase(ExpandView3.UrlType.roadnet, UrlHelper.getInstance().getUrl(3));
        } else if (guidType == 1 || guidType == 0) {
            ExpandView3.setUrlBase(ExpandView3.UrlType.roadnet, UrlHelper.getInstance().getUrl(24));
        }
        // The handler field is set when the instance is created, so it is already non-null when
        // this method runs.
        ExpandView3.addEventHandler(handler);
    }

    /**
     * Show and hide events update isShowJunction and call onNeedsDisplay; every event, including
     * any other code, then re-notifies the junction listener.
     */
    public ExpandView3.EventHandler handler = new ExpandView3.EventHandler() {
        @Override
        public void onExpandViewEvent(int eventcode) {
            // Codes other than show and hide leave isShowJunction unchanged but still re-notify
            // the listener.
            if (eventcode == ExpandView3.Event.show) {
                isShowJunction = true;
                onNeedsDisplay();

            } else if (eventcode == ExpandView3.Event.hide) {
                isShowJunction = false;
                onNeedsDisplay();
            }
            notifyJuntionListener();
        }
    };

    /**
     * Runs once from the first onSurfaceCreated. It scales marks to the current view size, hides
     * the small view, gives the renderers to the managers, builds the small-map mask from the day
     * texture and the small viewport, and sets the small map to zoom level 5. It gives this view
     * to mapManager last.
     */
    public void initMap() {
        CommonMark.initDpiScale(getMapWidth(), getMapHeight());
        setSmallViewVisiable(false);
        mapCameraManager.setMapRenderer(getMapRenderer());
        mapManager.setMapRenderer(getMapRenderer());
        smallMapManager.setMapRenderer(getSmallMapRenderer());
        smallMapManager.setMapView(this);
        textureD = new Texture(SMALLMAP_BACK_DAY);
        textureN = new Texture(SMALLMAP_BACK_NIGHT);
        mSmallMapViewMaskDrawer = new MaskDrawer(textureD,
                2);
        // The mask starts out matching the small renderer's viewport; setSmallViewport keeps it
        // matching afterwards.
        mSmallMapViewMaskDrawer.setRect(mSmallMapRenderer.getViewport());
        mSmallMapRenderer.setMaskDrawer(mSmallMapViewMaskDrawer);
        mSmallMapRenderer.enableMaskDraw(true);
        mSmallMapRenderer.setZoomLevel(5);
        mapManager.setMapView(this);
    }

    /**
     * Width of the view rect; for example, left 0 and right 800 give 800. Height below is worked
     * out the same way from top and bottom.
     */
    public int getMapWidth() {
        return getViewRect().right - getViewRect().left;
    }

    public int getMapHeight() {
        return getViewRect().bottom - getViewRect().top;
    }

    public List<OnTrafficeventListener> onTrafficeventListeners = new ArrayList<OnTrafficeventListener>();

    public void addTrafficEventListener(OnTrafficeventListener listener) {
        onTrafficeventListeners.add(listener);
    }

    public void delTrafficEventListener(OnTrafficeventListener listener) {
        onTrafficeventListeners.remove(listener);
    }

    /**
     * Calls super first, then each listener by index; null entries are skipped, and the size is
     * read again on each pass of the loop.
     */
    @Override
    public void onTrafficEventIconClicked(int eventId, TrafficEventInfo info) {
        super.onTrafficEventIconClicked(eventId, info);
        for (int i = 0; i < onTrafficeventListeners.size(); i++) {
            if (onTrafficeventListeners.get(i) != null) {
                onTrafficeventListeners.get(i).onClick(eventId, info);
            }
        }
    }

    /**
     * 是否应显示路口放大图或实况三维
     */
    public boolean getShowJunction() {
    	// && binds tighter than ||, so this is enable AND ((open AND needed) OR shown). For
    	// example, enabled with isShowJunction false, mIsOpenReal3d true and mNeedDisplayReal3d
    	// false gives false; with enable false the result is always false.
    	return mEnableRenderJunction && (mIsOpenReal3d && mNeedDisplayReal3d
				|| isShowJunction);
    }

    /**
     * Tells the camera manager about a press before the engine handles it, calls beforeTouchUp
     * before and touchUp after the engine handles a release, and returns the engine's result.
     * getAction() is compared without masking, so only exact ACTION_DOWN and ACTION_UP match;
     * pointer-down, pointer-up and move events go only to super.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Uses the first pointer's coordinates, cut to whole pixels.
            mapCameraManager.touchDown(new Point((int) event.getX(0), (int) event.getY(0)));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mapCameraManager.beforeTouchUp();
        }
        boolean handled = super.onTouch(view, event);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP,
                    " -->> , view = " + view + ", event = " + event + ", event.getActionIndex() = "
                            + event.getActionIndex() + ", result = " + handled);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mapCameraManager.touchUp();
        }
        return handled;
    }


    public void setIsmEnableTouchEnroute(boolean ismEnableTouchEnroute) {
        this.ismEnableTouchEnroute = ismEnableTouchEnroute;
    }

    /**
     * Copies the clicked POI's name, map point, entry point and label type into a CLICK event for
     * mapManager.
     */
    @Override
    public void onPoiClicked(MapPoiDetail poi) {
        super.onPoiClicked(poi);

	        POIEventInfo poiEventInfo = new POIEventInfo();
	        poiEventInfo.setEvent(POIEventType.CLICK);
	        poiEventInfo.setName(poi.poiName);
	        poiEventInfo.setPoint(poi.mapPoint);
	        poiEventInfo.setNaviPoint(poi.entryPoint);
	        poiEventInfo.setPoiLabelType(poi.poiLabelType);
	        mapManager.conveyPoiSelectedEvent(poiEventInfo);
    }

    /**
     * Overlay and annotation callbacks each call super, log, and send mapManager a MarkEventInfo;
     * only selected overlays carry a grabbed point, and only annotation clicks carry an area.
     */
    @Override
    public void onOverlayDeselected(Overlay overlay) {
        super.onOverlayDeselected(overlay);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.DESELECT);
        markEventInfo.setMark(overlay);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    @Override
    public void onOverlaySelected(Overlay overlay, Point grabbedPoint) {
        super.onOverlaySelected(overlay, grabbedPoint);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay + ", grabbedPoint = "
                    + grabbedPoint);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.SELECT);
        markEventInfo.setMark(overlay);
        markEventInfo.setGrabbedPoint(grabbedPoint);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    @Override
    public void onAnnotationDeselected(Annotation annotation) {
        super.onAnnotationDeselected(annotation);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , annotation = " + annotation);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.DESELECT);
        markEventInfo.setMark(annotation);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    @Override
    public void onAnnotationSelected(Annotation annotation) {
        super.onAnnotationSelected(annotation);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , annotation = " + annotation);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.SELECT);
        markEventInfo.setMark(annotation);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    @Override
    public void onAnnotationClicked(Annotation annotation, int area) {
        super.onAnnotationClicked(annotation, area);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , annot = " + annotation + ", area = " + area);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.CLICK);
        markEventInfo.setMark(annotation);
        markEventInfo.setArea(area);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    @Override
    public void onOverlayClicked(Overlay overlay) {
        super.onOverlayClicked(overlay);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay);
        }
        MarkEventInfo markEventInfo = new MarkEventInfo();
        markEventInfo.setEvent(MarkEventType.CLICK);
        markEventInfo.setMark(overlay);
        mapManager.conveyMarkSelectedEvent(markEventInfo);
    }

    
    /**
     * Sets the route-arrow layer first, then holds the native lock across the trip refresh and all
     * drawing, releases it before drawEnd, and posts MAP_DRAW_OTHERS last. The junction is drawn
     * after the base map, and only when it is enabled, shown and its viewport is valid.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        RouteArrowOverlayManager.getInstance().setLayer();
        drawBegin();
        NativeEnv.lockSync();
        TripOverlayHelper.getInstance().refeshTrip(getMapRenderer());
        if (mMapRenderer != null && mEnableRenderMap) {
            mMapRenderer.draw();
        }
        if (mEnableRenderJunction && isShowJunction) {
            if (checkJunctionViewPortValid()) {
                ExpandView3.render(mJunctionViewport);
            }
        }
        if (mEnableRenderJunction && mIsOpenReal3d) {
            // 实况三维暂不渲染
        }
        // Drawn after the base map and junction, and only while the small view is marked visible.
        if (mSmallMapRenderer != null && mSmallMapRendererVisiable) {
            mSmallMapRenderer.draw();
        }
        NativeEnv.unlockSync();
        drawEnd();
        // The pops run later, on the thread of mapHandler's Looper, and not inside this frame's
        // lock.
        mapHandler.sendEmptyMessage(MAP_DRAW_OTHERS);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this view; any message code other than MAP_DRAW_OTHERS is ignored.
     */
    public Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MAP_DRAW_OTHERS:
                    drawOthers();
                    break;

            }
        }
    };

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The camera manager reads the view rect again only when the layout bounds really changed.
        if (changed) {
            mapCameraManager.updateMapViewRect(this);
        }
    }

    /**
     * Long-press down and up both send mapManager a MapLongPressEventInfo with the point and a
     * type that tells the two apart.
     */
    @Override
    public void onLongPressDown(Point point) {
        super.onLongPressDown(point);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , point = " + point);
        }
        MapLongPressEventInfo mapLongPressEventInfo = new MapLongPressEventInfo();
        mapLongPressEventInfo.setPoint(point);
        mapLongPressEventInfo.setLongPressType(MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN);
        mapManager.conveyLongPressEvent(mapLongPressEventInfo);
    }

    @Override
    public void onLongPressUp(Point point) {
        super.onLongPressUp(point);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , point = " + point);
        }
        MapLongPressEventInfo mapLongPressEventInfo = new MapLongPressEventInfo();
        mapLongPressEventInfo.setPoint(point);
        mapLongPressEventInfo.setLongPressType(MapLongPressEventInfo.LongPressType.LONG_PRESS_UP);
        mapManager.conveyLongPressEvent(mapLongPressEventInfo);
    }

    @Override
    public void onUserRasterDataUpdated(int changeType) {
        super.onUserRasterDataUpdated(changeType);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , fromSource = " + changeType);
        }
    }

    /**
     * Sends a refresh first, then tests each camera bit on its own, so one change can call several
     * handlers in a fixed order. For example, a change with the heading and zoomLevel bits set
     * calls heading() and then zoom().
     */
    @Override
    public void onCameraChanged(int changeType) {
        super.onCameraChanged(changeType);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> , changeType = " + changeType);
        }
        mapManager.conveyRefreshEvent();
        if ((changeType & MapRenderer.CameraSetting.elevation) == MapRenderer.CameraSetting.elevation) {
            mapCameraManager.elevation();
        }
        if ((changeType & MapRenderer.CameraSetting.heading) == MapRenderer.CameraSetting.heading) {
            mapCameraManager.heading();
        }
        if ((changeType & MapRenderer.CameraSetting.worldCenter) == MapRenderer.CameraSetting.worldCenter) {
            mapCameraManager.move();
        }
        if ((changeType & MapRenderer.CameraSetting.zoomLevel) == MapRenderer.CameraSetting.zoomLevel) {
            mapCameraManager.zoom();
        }
        if ((changeType & MapRenderer.CameraSetting.viewShift) == MapRenderer.CameraSetting.viewShift) {
            mapCameraManager.viewShift();
        }
        if ((changeType & MapRenderer.CameraSetting.viewport) == MapRenderer.CameraSetting.viewport) {
            mapCameraManager.viewPort();
        }
    }

    @Override
    public void onGestureAnimationEvent(boolean start) {
        super.onGestureAnimationEvent(start);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> , start = " + start);
        }
        // start is true when a gesture animation begins and false when it ends, and is passed on
        // as it is.
        mapCameraManager.flingAnimation(start);
    }

    @Override
    public void onTileLoadingFinished() {
        super.onTileLoadingFinished();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> ");
        }
        if (!firstTileLoaded) {
            firstTileLoaded = true;
            MapLoadedEventInfo eventInfo = new MapLoadedEventInfo();
            eventInfo.setEvent(MapLoadedEventType.FIRST_TILE_LOAD);
            mapManager.conveyLoadEvent(eventInfo);
        }
    }

    @Override
    public void onScrollStarted() {
        super.onScrollStarted();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> ");
        }
        mapCameraManager.gestureStart();
    }

    /**
     * Paired with onScrollStarted: gestureStart and gestureEnd frame one scroll gesture for the
     * camera manager.
     */
    @Override
    public void onScrollFinished(boolean enbGesture) {
        super.onScrollFinished(enbGesture);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.d(LogTag.ENGINE_MAP, " -->> , isScroll = " + enbGesture);
        }
        mapCameraManager.gestureEnd(enbGesture);

    }

    @Override
    public void onCameraAnimationEnded() {
        super.onCameraAnimationEnded();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> ");
        }
        // No argument is passed on to the camera manager for animations that the engine ended.
        mapCameraManager.animationEnd(null);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> , gl = " + gl + ", config = " + config);
        }
        // initMap needs the renderers, which exist once the GL surface has been created, so it
        // runs here and not in the constructor.
        if (!isLoad) {
            isLoad = true;
            initMap();
            /** 首次初始化地图后，发出加载事件 */
            MapLoadedEventInfo eventInfo = new MapLoadedEventInfo();
            eventInfo.setEvent(MapLoadedEventType.FIRST_MAP_INIT);
            mapManager.conveyLoadEvent(eventInfo);
        }
    }

    public void addExplorerLayerListener(OnExplorerLayerListener listener) {
        explorerLayerListeners.add(listener);
    }

    public void removeExplorerLayerListener(OnExplorerLayerListener listener) {
        explorerLayerListeners.remove(listener);
    }

    @Override
    public void onRouteExplorerLayerClicked(int index) {
        super.onRouteExplorerLayerClicked(index);
        // super has already run, so the engine handles the click even when listeners are not told
        // about it.
        if (!ismEnableTouchEnroute) {
            return;
        }
        for (OnExplorerLayerListener routeExplorerLayerListener : explorerLayerListeners) {
            routeExplorerLayerListener.onClick(index);
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        super.onSurfaceChanged(gl, w, h);
    }

    /**
     * This overload passes only the point; the two-argument onSingleClick below also passes
     * whether empty space was clicked.
     */
    @Override
    public void onSingleClickMap(Point point) {
        super.onSingleClickMap(point);
        mapManager.mapClickEvent(point);
    }

    @Override
    public void onDoubleClick(Point point) {
        super.onDoubleClick(point);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , point = " + point);
        }
        mapManager.doubleClickEvent(point);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> ");
        }
    }

    @Override
    public void onSingleClick(Point point, boolean clickOnSpace) {
        super.onSingleClick(point, clickOnSpace);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , point = " + point + ", isClickOnSpace = "
                    + clickOnSpace);
        }
        mapManager.mapClickEvent(point, clickOnSpace);
    }

    @Override
    public Bitmap screenShot() {
        Bitmap bitmap = super.screenShot();
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> ");
        }
        return bitmap;
    }

    @Override
    public void onOnlineDataVersionChecked(boolean upgraded) {
        super.onOnlineDataVersionChecked(upgraded);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
            Log.is(LogTag.ENGINE_MAP, " -->> , upgraded = " + upgraded);
        }
    }

    @Override
    public void onLayerTilesLoaded(int[] layerId) {
        super.onLayerTilesLoaded(layerId);
    }

    @Override
    public void onPoiDeselected(String s, Point point) {
        super.onPoiDeselected(s, point);
    }

    @Override
    public void onPoiSelected(String s, Point point) {
        super.onPoiSelected(s, point);
    }

    /**
     * Does nothing before initMap, since the mask drawer does not exist yet.
     */
    public void setSmallMapBackGround(boolean isNight) {
        if (mSmallMapViewMaskDrawer == null)
            return;
        mSmallMapViewMaskDrawer.setTexture(isNight ? textureN : textureD);
    }

    @Override
    public void setSmallViewVisiable(boolean enable) {
        super.setSmallViewVisiable(enable);
        if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
            Log.ds(LogTag.ENGINE_MAP, " -->> , enable = " + enable);
        }
    }

    @Override
    public void setSmallViewport(Rect rect) {
        // Moves the mask with the small viewport so that the stencil keeps covering the small map;
        // before initMap only the viewport changes.
        super.setSmallViewport(rect);
        if (mSmallMapViewMaskDrawer != null) {
            mSmallMapViewMaskDrawer.setRect(rect);
        }
    }

    /**
     * Replaces any earlier listener; only one is held, and it is notified on enable changes and
     * ExpandView3 events.
     */
    public void setJunctionListener(OnJunctionListener listener) {
        junctionListener = listener;
    }

}
