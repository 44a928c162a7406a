/*
 * Wraps one native map renderer, held as the long handle in mMapRenderer, and gives Java access to
 * its camera, layers, touch input, coordinate conversion, annotations and overlays. Almost every
 * public method takes NativeEnv.lockSync, passes the handle and its arguments to a static native
 * method, and then releases the lock. Native events arrive through an anonymous InternalListener
 * that carries raw handles. It resolves those handles through two maps filled by addAnnotation and
 * addOverlay, then passes the Java objects on to every registered Listener. The handle is created
 * in the constructor and released by clearAll, which finalize also reaches; after that the handle
 * is zero.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.NdsRect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapRenderer {
    private static final String TAG = "[MapRenderer]";
    /**
     * Native renderer handle returned by nativeCreate. Every instance method passes it to native
     * code, and clearAll resets it to zero. clearAll and createRestrictAreaRender test for zero
     * before they use it.
     */
    private long mMapRenderer = 0;

    /**
     * Maps each native overlay handle to its Java wrapper, so that handle-based callbacks and
     * hitTestOverlay can hand back the wrapper. Only addOverlay and insertOverlayAtIndex add
     * entries, and both reject handle zero. Some removals, such as the one in detachOverlay,
     * happen outside the native lock, and the map is a concurrent map.
     */
    private ConcurrentHashMap<Long, Overlay> mInternalOverlays = null;
    /**
     * Same role for annotations: filled by addAnnotation, emptied by the remove, detach and
     * clearAll paths. It is read by the callback adapter and by hitTestAnnotations to turn native
     * handles into wrappers.
     */
    private ConcurrentHashMap<Long, Annotation> mInternalAnnotations = null;
    /**
     * The object handed to nativeCreate. This field keeps a Java reference to it for as long as
     * the renderer lives.
     */
    private InternalListener mInternalListener = null;
    /**
     * Subscribers that receive the translated events. The constructor's listener is the first
     * entry. addListener and removeListener change the list, and each callback walks every entry
     * in insertion order.
     */
    private ArrayList<Listener> mListeners = new ArrayList<Listener>();
    /**
     * Fixed in the constructor and also passed to nativeCreate. When true, draw runs the azimuth
     * and car-overlay refresh hooks before each frame.
     */
    private boolean bPrimary = false;
    
    /**
     * Optional hook run by refreshAzimuth. draw calls it only on a primary renderer, and while
     * holding the native lock, so the hook must not wait on another thread that needs that lock.
     */
    private RefreshAzimuthInterface refreshAzimuthInterface = null;
    public void setRefreshAzimuthInterface(RefreshAzimuthInterface cb){
    	refreshAzimuthInterface = cb;
    }
    public RefreshAzimuthInterface getRefreshAzimuthInterface(){
    	return this.refreshAzimuthInterface;
    }
    /**
     * Does nothing when no hook is set, so a primary renderer draws normally without one.
     */
    public void refreshAzimuth(){
    	if(refreshAzimuthInterface != null){
    		refreshAzimuthInterface.refresh();
    	}
    }
    
    /**
     * Second optional hook. On a primary renderer, draw calls it right after the azimuth hook,
     * inside the same lock hold.
     */
    private RefreshCarOverlayInterface refreshCarOverlayInterface = null;
    public void setRefreshCarOverlayInterface(RefreshCarOverlayInterface cb){
    	refreshCarOverlayInterface = cb;
    }
    public RefreshCarOverlayInterface getRefreshCarOverlayInterface(){
    	return this.refreshCarOverlayInterface;
    }
    public void refreshCarOverlay(){
    	if(refreshCarOverlayInterface != null){
    		refreshCarOverlayInterface.refresh();
    	}
    }
    
    /**
     * Single-method hooks that draw runs on a primary renderer, azimuth first and then car
     * overlay. Callers install them through the setters above.
     */
    public interface RefreshCarOverlayInterface {
        void refresh();
    }

    public interface RefreshAzimuthInterface {
        void refresh();
    }
    
    /**
     * World center read at the end of the last draw. It stays null until draw has run once.
     */
    private Point lastMapPoint;
    /**
     * Throws InitializationException if NativeEnv is not initialized, before anything is
     * allocated. The two maps, the first listener and the InternalListener adapter are all set up
     * before nativeCreate runs under the lock, so the object handed to native code is complete
     * when creation starts.
     */
    public MapRenderer(Listener listener, boolean bPrimary) throws Exception {
        if(!NativeEnv.isInited()) throw new InitializationException("NativeEnv is not initialized, so that MapRenderer cann't be initialized!");
        this.bPrimary = bPrimary;
        mInternalOverlays = new ConcurrentHashMap<Long, Overlay>(4);
        mInternalAnnotations = new ConcurrentHashMap<Long, Annotation>(4);
        mListeners.add(listener);
        // Turns native callbacks into Listener calls. Handle-based events are resolved through the
        // two maps and dropped without notice when the handle is not registered with this
        // renderer. Coordinate pairs are wrapped in new Point or NdsPoint objects, and for
        // overlays and POIs a new object is created for each listener.
        mInternalListener = new InternalListener() {

            @Override
            public void onNeedsDisplay() {
                for (Listener listener : new ArrayList<Listener>(mListeners)) {
                    listener.onNeedsDisplay();
                }
            }

            @Override
            public void onAnnotationClicked(long annotationHandle, int area) {
                // The area code is passed on unchanged. An annotation that was detached, or added
                // to a different renderer, is not in this map and produces no event here.
                Annotation annotation = mInternalAnnotations.get(annotationHandle);
                if(annotation != null) for (Listener listener : new ArrayList<Listener>(mListeners)) listener.onAnnotationClicked(annotation, area);
            }

            @Override
            public void onAnnotationSelected(long annotationHandle) {
                Annotation annotation = mInternalAnnotations.get(annotationHandle);
                if (annotation != null) {
                    for (Listener listener : new ArrayList<Listener>(mListeners))
                        listener.onAnnotationSelected(annotation);
                }
            }

            @Override
            public void onAnnotationDeselected(long annotationHandle) {
                // Deselection uses the same lookup as selection, so an annotation removed from the
                // map between the two events gets no deselect notification.
                Annotation annotation = mInternalAnnotations.get(annotationHandle);
                if (annotation != null) {
                    for (Listener listener : new ArrayList<Listener>(mListeners))
                        listener.onAnnotationDeselected(annotation);
                }
            }

            @Override
            public void onOverlaySelected(long overlayHandle, int grabbedPointX, int grabbedPointY) {
                // The grabbed position arrives as two ints and each listener gets its own Point. A
                // listener that changes its Point therefore does not affect the others.
                Overlay overlay = mInternalOverlays.get(overlayHandle);
                if (overlay != null) {
                    for (Listener listener : new ArrayList<Listener>(mListeners))
                        listener.onOverlaySelected(overlay, new Point(grabbedPointX, grabbedPointY));
                }
            }

            @Override
            public void onOverlayDeselected(long overlayHandle) {
                Overlay overlay = mInternalOverlays.get(overlayHandle);
                if (overlay != null) {
                    for (Listener listener : new ArrayList<Listener>(mListeners))
                        listener.onOverlayDeselected(overlay);
                }
            }
            
            @Override
            public void onOverlaySelectedNds(long overlayHandle, int grabbedNdsPointX, int grabbedNdsPointY) {
                // NDS counterpart of onOverlaySelected. The coordinates are wrapped in an NdsPoint
                // instead of a Point; the handle lookup is the same.
                Overlay overlay = mInternalOverlays.get(overlayHandle);
                if (overlay != null) {
                    for (Listener listener : new ArrayList<Listener>(mListeners))
                        listener.onOverlaySelectedNds(overlay, new NdsPoint(grabbedNdsPointX, grabbedNdsPointY));
                }
            }

            @Override
            public void onPoiSelected(String name, int lon, int lat) {
                // lon and lat are passed on as a Point whose x holds lon and y holds lat, with no
                // conversion.
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onPoiSelected(name, new Point(lon, lat));
            }

            @Override
            public void onPoiDeselected(String name, int lon, int lat) {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onPoiDeselected(name, new Point(lon, lat));
            }

            @Override
            public void onPoiSelectedNds(String name, int ndsX, int ndsY) {
                // The NDS variants take the same path with an NdsPoint. Selection events for POIs
                // need no map lookup because they carry a name, not a handle.
                for (Listener listener : new ArrayList<Listener>(mListeners)) listener.onPoiSelectedNds(name, new NdsPoint(ndsX, ndsY));
            }

            @Override
            public void onPoiDeselectedNds(String name, int ndsX, int ndsY) {
                for (Listener listener : new ArrayList<Listener>(mListeners)) listener.onPoiDeselectedNds(name, new NdsPoint(ndsX, ndsY));
            }
            
            @Override
            public void onPoiClicked(String name, int x, int y) {
                // The name is not passed on. x and y are used as a screen position for hitTestPoi,
                // which takes the native lock itself, and the event is dropped when nothing is hit
                // there.
                MapPoiDetail poi = hitTestPoi(new Point(x, y));
                if(poi == null) return;
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onPoiClicked(poi);
            }

            @Override
            public void onCameraChanged(int changeType) {
                // changeType is passed through as an int. The CameraSetting bit flags are named
                // like the camera properties it may report.
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onCameraChanged(changeType);
            }

            @Override
            public void onCameraAnimationEnded() {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onCameraAnimationEnded();
            }

            @Override
            public void onGestureAnimationEvent(boolean animStarted) {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onGestureAnimationEvent(animStarted);
            }

            @Override
            public void onTileLoadingFinished() {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onTileLoadingFinished();
            }

            @Override
            public void onLayerTilesLoaded(int[] loadedLayers) {
                // The same array object from native code goes to every listener, so a listener
                // that writes into it changes what the later listeners see.
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onLayerTilesLoaded(loadedLayers);
            }

            @Override
            public void onLayerTilesReadyForDraw(int[] layerTypes) {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onLayerTilesReadyForDraw(layerTypes);
            }
            
            @Override
            public void onOnlineDataVersionChecked(boolean upgraded) {
                for (Listener listener : new ArrayList<Listener>(mListeners))
                    listener.onOnlineDataVersionChecked(upgraded);
            }

            @Override
            public void onUserRasterDataUpdated(int fromSource) {
                for (Listener listener : new ArrayList<Listener>(mListeners)) {
                    listener.onUserRasterDataUpdated(fromSource);
                }
            }

          
            @Override
            public void onTrafficEventIconClicked(int type, TrafficEventInfo trafficEventInfo) {
                for (Listener listener : new ArrayList<Listener>(mListeners)) {
                    listener.onTrafficEventIconClicked(type, trafficEventInfo);
                }
                
            }

        };
        
        // Created under the native lock. The returned handle is what every later native call from
        // this instance receives.
        NativeEnv.lockSync();
        mMapRenderer = nativeCreate(mInternalListener, bPrimary);
        NativeEnv.unlockSync();
    }
    
    /**
     * Releases the native renderer at collection time if clearAll has not already done so. Because
     * clearAll does nothing once the handle is zero, an earlier explicit call is not repeated
     * here.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            clearAll();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Raw handle for code that talks to native code directly. It is zero after clearAll.
     */
    public long getMapRenderHandle(){
        return mMapRenderer;
    }
    
    /**
     * Public callbacks that carry Java objects in place of native handles.
     * onRouteExplorerLayerClicked has no counterpart in InternalListener, so the constructor's
     * adapter has nothing that calls it.
     */
    public interface Listener {
        void onNeedsDisplay();
        void onAnnotationClicked(Annotation annotation, int area);
        void onAnnotationSelected(Annotation annotation);
        void onAnnotationDeselected(Annotation annotation);
        void onOverlaySelected(Overlay overlay, Point grabbedPoint);
        void onOverlaySelectedNds(Overlay overlay, NdsPoint grabbedNdsPoint);
        void onOverlayDeselected(Overlay overlay);
        void onPoiSelected(String poiName, Point grabbedWorldPoint);
        void onPoiDeselected(String poiName, Point grabbedWorldPoint);
        void onPoiSelectedNds(String poiName, NdsPoint grabbedNdsPoint);
        void onPoiDeselectedNds(String poiName, NdsPoint grabbedNdsPoint);
        void onPoiClicked(MapPoiDetail poi);
        void onCameraChanged(int changeType);
        void onCameraAnimationEnded();
        void onGestureAnimationEvent(boolean animStarted);
        void onTileLoadingFinished();
        void onLayerTilesLoaded(int[] loadedLayers);
        void onLayerTilesReadyForDraw(int[] loadedLayers);
        void onOnlineDataVersionChecked(boolean upgraded);
        void onUserRasterDataUpdated(int fromSource);
        void onTrafficEventIconClicked(int type, TrafficEventInfo trafficEventInfo);
        void onRouteExplorerLayerClicked(int routeIndex);
    }
        
    /**
     * Shape of the object passed to nativeCreate. Events come in through these methods with raw
     * handles and integer coordinates, and the constructor's adapter turns them into Listener
     * calls.
     */
    private interface InternalListener {
        void onNeedsDisplay();
        void onAnnotationClicked(long annotationHandle, int area);
        void onAnnotationSelected(long annotationHandle);
        void onAnnotationDeselected(long annotationHandle);
        void onOverlaySelected(long overlayHandle, int grabbedPointX, int grabbedPointY);
        void onOverlaySelectedNds(long overlayHandle, int grabbedNdsPointX, int grabbedNdsPointY);
        void onOverlayDeselected(long overlayHandle);
        void onPoiSelected(String poiName, int lon, int lat);
        void onPoiDeselected(String poiName, int lon, int lat);
        void onPoiSelectedNds(String poiName, int ndsX, int ndsY);
        void onPoiDeselectedNds(String poiName, int ndsX, int ndsY);
        @Deprecated
        void onPoiClicked(String poiName, int x, int y);
        void onCameraChanged(int changeType);
        void onCameraAnimationEnded();
        void onGestureAnimationEvent(boolean animStarted);
        void onTileLoadingFinished();
        void onLayerTilesLoaded(int[] loadedLayers);
        void onLayerTilesReadyForDraw(int[] loadedLayers);
        void onTrafficEventIconClicked(int type, TrafficEventInfo trafficEventInfo);
        void onOnlineDataVersionChecked(boolean upgraded);
        void onUserRasterDataUpdated(int fromSource);
    }

    /**
     * Callback run by commitDrawTransaction while the native lock is held. It receives this
     * renderer and the caller's userData, which is null when the one-argument overload is used.
     */
    public interface DrawTransaction {
        void doTransaction(MapRenderer mapRenderer, Object userData);
    }
    
    /**
     * Unlike the other setters, this one calls NativeEnv.enforceMainThread instead of taking the
     * native lock.
     */
    public void setDataUrlPrefix(int urlType, String value) {
        NativeEnv.enforceMainThread();
        nativeSetDataUrlPrefix(mMapRenderer, urlType, value);
    }

    /**
     * Most methods from here on follow one pattern: take the native lock, call the native method
     * with mMapRenderer, release the lock, and return whatever was read while it was held.
     */
    public void enableMapLayer(int layerId, boolean enable) {
        NativeEnv.lockSync();
        nativeEnableMapLayer(mMapRenderer, layerId, enable);
        NativeEnv.unlockSync();
    }

    /**
     * The enabled state comes from native code on each call; this class does not cache layer
     * state.
     */
    public boolean isMapLayerEnabled(int layerId) {
        NativeEnv.lockSync();
        boolean enable = nativeIsMapLayerEnabled(mMapRenderer, layerId);
        NativeEnv.unlockSync();
        return enable;
    }

    public void enableSatelliteLayer(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableSatelliteLayer(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }

    public boolean isSatelliteLayerEnabled() {
        NativeEnv.lockSync();
        boolean enable = nativeIsSatelliteLayerEnabled(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }

    /**
     * sourceType is passed through unchecked. SatelliteImageSource holds integer codes from 0 up
     * to max.
     */
    public void setSatelliteImageType(int sourceType) {
        NativeEnv.lockSync();
        nativeSetSatelliteImageType(mMapRenderer, sourceType);
        NativeEnv.unlockSync();
    }

    public void enableTrafficEventLayer(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableTrafficEventLayer(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }

    public boolean isTrafficEventLayerEnable() {
        NativeEnv.lockSync();
        boolean enable = nativeIsTrafficEventLayerEnable(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }

    /**
     * Renders one frame under the native lock. A primary renderer first refreshes azimuth and car
     * overlay through the optional hooks. The mask path runs only when enableMaskDraw(true) has
     * been called and a MaskDrawer is set; otherwise the plain draw runs. The world center is then
     * saved in lastMapPoint while the lock is still held, so getWorldCenterLastPos matches the
     * frame just drawn.
     */
    public void draw() {
        NativeEnv.lockSync();
        if(bPrimary) {
        	refreshAzimuth();
        	refreshCarOverlay();
        }
        
        if(mEnableMaskDraw && mMaskDrawer != null) {
            nativeMaskDraw(mMapRenderer, mMaskDrawer.getHandle(), mMaskDrawer.getMethod());
        } else {
            nativeDraw(mMapRenderer);
        }
        lastMapPoint = (Point)nativeGetCenter(this.mMapRenderer, false);
        NativeEnv.unlockSync();
    }

    /**
     * A null texture is sent as a null reference with handle 0. Otherwise both the Texture object
     * and its handle go to native code.
     */
    public void setRenderTarget(Texture texture) {
        NativeEnv.lockSync();
        if(texture != null) nativeSetRenderTarget(mMapRenderer, texture, texture.getHandle());
        else nativeSetRenderTarget(mMapRenderer, null, 0);
        NativeEnv.unlockSync();
    }

    /**
     * Skips the native call when the handle is zero, for example after clearAll.
     */
    public void createRestrictAreaRender() {
        if(mMapRenderer != 0) {
            NativeEnv.lockSync();
            nativeCreateRestrictAreaRender(mMapRenderer);
            NativeEnv.unlockSync();
        }
       
    }

    /**
     * Background and foreground switches are separate native calls. Each takes the lock on its
     * own, so callers pair them themselves.
     */
    public void switchToBackground() {
        NativeEnv.lockSync();
        nativeSwitchToBackground(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public void switchToForeground() {
        NativeEnv.lockSync();
        nativeSwitchToForeground(mMapRenderer);
        NativeEnv.unlockSync();
    }

    /**
     * The two switches are independent: camera-changed events and needs-display events can each be
     * turned on or off.
     */
    public void enableCameraEvents(boolean enableOnCameraChanged, boolean enableOnNeedsDisplay) {
        NativeEnv.lockSync();
        nativeEnableCameraEvents(mMapRenderer, enableOnCameraChanged, enableOnNeedsDisplay);
        NativeEnv.unlockSync();
    }

    /**
     * Logs the path and the result at error level around the locked native load, and returns the
     * native boolean unchanged.
     */
    public boolean loadStyleSheet(String filePath) {
        Log.e(TAG, "[loadStyleSheet] -> filePath = " + filePath);
        NativeEnv.lockSync();
        boolean rlt = nativeLoadStyleSheet(mMapRenderer, filePath);
        NativeEnv.unlockSync();
        Log.e(TAG, "[loadStyleSheet] " + rlt);
        return rlt;
    }

    /**
     * Returns the native success flag. getStyleClass reads the current class back from native code
     * rather than from a Java copy.
     */
    public boolean setStyleClass(String styleClass) {
        NativeEnv.lockSync();
        boolean rlt = nativeSetStyleClass(mMapRenderer, styleClass);
        NativeEnv.unlockSync();
        return rlt;
    }

    public String getStyleClass() {
        NativeEnv.lockSync();
        String styleClass = nativeGetStyleClass(mMapRenderer);
        NativeEnv.unlockSync();
        return styleClass;
    }

    /**
     * Passes the Rect edges and asks for a render-system reset. The two-argument overload lets
     * callers pass false.
     */
    public void setViewport(Rect rct) {
        NativeEnv.lockSync();
        nativeSetViewport(mMapRenderer,rct.left, rct.top, rct.right, rct.bottom, true);
        NativeEnv.unlockSync();
    }
    
    public void setViewport(Rect rct, boolean resetRenderSystem) {
        NativeEnv.lockSync();
        nativeSetViewport(mMapRenderer,rct.left, rct.top, rct.right, rct.bottom, resetRenderSystem);
        NativeEnv.unlockSync();
    }

    /**
     * The Rect is built by native code on each call; changing it has no effect until it is passed
     * back through setViewport.
     */
    public Rect getViewport() {
        NativeEnv.lockSync();
        Rect rct = nativeGetViewport(mMapRenderer);
        NativeEnv.unlockSync();
        return rct;
    }

    /**
     * offset is a Point whose int coordinates are widened to the float parameters of nativePan.
     */
    public void pan(Point offset) {
        NativeEnv.lockSync();
        nativePan(mMapRenderer, offset.x, offset.y);
        NativeEnv.unlockSync();
    }
    
    /**
     * position goes to parameters that native code names worldX and worldY, and is widened to
     * float the same way.
     */
    public void panTo(Point position) {
        NativeEnv.lockSync();
        nativePanTo(mMapRenderer, position.x, position.y);
        NativeEnv.unlockSync();
    }

    public void setDpiFactor(float factor) {
        NativeEnv.lockSync();
        nativeSetDpiFactor(mMapRenderer, factor);
        NativeEnv.unlockSync();
    }

    public float getDpiFactor() {
        NativeEnv.lockSync();
        float factor = nativeGetDpiFactor(mMapRenderer);
        NativeEnv.unlockSync();
        return factor;
    }

    /**
     * Plain world coordinates, selected by the nds flag false. setWorldCenterNds uses the same
     * native method with true.
     */
    public void setWorldCenter(Point center) {
        NativeEnv.lockSync();
        nativeSetCenter(mMapRenderer, center.x, center.y, false);
        NativeEnv.unlockSync();
    }

    /**
     * Reads the center without taking the native lock, unlike the setter. nativeGetCenter returns
     * Object; with nds false the result is cast to Point, so the flag and the cast must stay
     * paired.
     */
    public Point getWorldCenter() {
    	return (Point)(nativeGetCenter(mMapRenderer, false));
    }
    /**
     * Returns the value saved by the last draw, with no lock and no native call. It is null before
     * the first draw.
     */
    public Point getWorldCenterLastPos(){
    	return lastMapPoint;
    }
    public void setWorldCenterNds(NdsPoint center) {
        NativeEnv.lockSync();
        nativeSetCenter(mMapRenderer, center.x, center.y, true);
        NativeEnv.unlockSync();
    }

    /**
     * With nds true, nativeGetCenter returns an NdsPoint, so this cast matches the flag just as
     * getWorldCenter does for Point.
     */
    public NdsPoint getWorldCenterNds() {
    	return (NdsPoint)(nativeGetCenter(mMapRenderer, true));
    }

    /**
     * The bound area is passed as four int edges. getBoundArea returns a new Rect from native
     * code.
     */
    public void setBoundArea(Rect area) {
        NativeEnv.lockSync();
        nativeSetBoundArea(mMapRenderer, area.left, area.top, area.right, area.bottom);
        NativeEnv.unlockSync();
    }

    public Rect getBoundArea() {
        NativeEnv.lockSync();
        Rect rect = nativeGetBoundArea(mMapRenderer);
        NativeEnv.unlockSync();
        return rect;
    }
    
    /**
     * Scale and zoom level are two views of one camera setting; the static zoomLevel2Scale and
     * scale2ZoomLevel convert between them.
     */
    public void setScale(float scale) {
        NativeEnv.lockSync();
        nativeSetScale(mMapRenderer, scale);
        NativeEnv.unlockSync();
    }

    public float getScale() {
        NativeEnv.lockSync();
        float scale = nativeGetScale(mMapRenderer);
        NativeEnv.unlockSync();
        return scale;
    }

    /**
     * Reads the zoom level without the native lock, unlike setZoomLevel and the other camera
     * getters.
     */
    public float getZoomLevel() {
    	return nativeGetZoomLevel(mMapRenderer);
    }
        
    public void setZoomLevel(float zoomLevel) {
        NativeEnv.lockSync();
        nativeSetZoomLevel(mMapRenderer, zoomLevel);
        NativeEnv.unlockSync();
    }
        
    /**
     * The float reaches a native parameter named delta, so it is a step added to or taken from the
     * current level, not a target level.
     */
    public void zoomIn(float zoomLevel) {
        NativeEnv.lockSync();
        nativeZoomIn(mMapRenderer, zoomLevel);
        NativeEnv.unlockSync();
    }
    
    public void zoomOut(float zoomLevel) {
        NativeEnv.lockSync();
        nativeZoomOut(mMapRenderer, zoomLevel);
        NativeEnv.unlockSync();
    }

    /**
     * Static: no renderer instance is needed, but the global native lock is still taken.
     */
    public static float getZoomLevelOf(int levelCase) {
        NativeEnv.lockSync();
        float level = nativeGetZoomLevelOf(levelCase);
        NativeEnv.unlockSync();
        return level;
    }
    
    /**
     * The two static conversions depend only on their argument; no renderer handle is passed.
     */
    public static float zoomLevel2Scale(float zoomLevel) {
        NativeEnv.lockSync();
        float scale = nativeZoomLevel2Scale(zoomLevel);
        NativeEnv.unlockSync();
        return scale;
    }
        
    public static float scale2ZoomLevel(float scale) {
        NativeEnv.lockSync();
        float level = nativeScale2ZoomLevel(scale);
        NativeEnv.unlockSync();
        return level;
    }
    
    /**
     * The x of the range vector is passed as the minimum and y as the maximum, matching the native
     * parameter names.
     */
    public void setZoomLevelRange(Vector2DF range) {
        NativeEnv.lockSync();
        nativeSetZoomLevelRange(mMapRenderer, range.getX(), range.getY());
        NativeEnv.unlockSync();
    }
    
    public Vector2DF getZoomLevelRange() {
        NativeEnv.lockSync();
        Vector2DF range = nativeGetZoomLevelRange(mMapRenderer);
        NativeEnv.unlockSync();
        return range;
    }
    
    /**
     * screenPos goes as integer screen coordinates beside the level, so a caller can zoom around a
     * touch point instead of the center.
     */
    public void setZoomLevelAtPoint(float level, Point screenPos) {
        NativeEnv.lockSync();
        nativeSetZoomLevelAtPoint(mMapRenderer, level, screenPos.x, screenPos.y);
        NativeEnv.unlockSync();
    }
    
    /**
     * Elevation and heading each have a getter and setter that go straight to native code;
     * zoomLevel2MinElevation asks native code for the smallest elevation at a given level.
     */
    public float getElevation() {
        NativeEnv.lockSync();
        float elevation = nativeGetElevation(mMapRenderer);
        NativeEnv.unlockSync();
        return elevation;
    }

    public void setElevation(float elevation) {
        NativeEnv.lockSync();
        nativeSetElevation(mMapRenderer, elevation);
        NativeEnv.unlockSync();
    }

    public float getHeading() {
        NativeEnv.lockSync();
        float heading = nativeGetHeading(mMapRenderer);
        NativeEnv.unlockSync();
        return heading;
    }

    public void setHeading(float heading) {
        NativeEnv.lockSync();
        nativeSetHeading(mMapRenderer, heading);
        NativeEnv.unlockSync();
    }
    
    public float zoomLevel2MinElevation(float zoomLevel) {
        NativeEnv.lockSync();
        float elevation = nativeZoomLevel2MinElevation(mMapRenderer, zoomLevel);
        NativeEnv.unlockSync();
        return elevation;
    }
        
    /**
     * The area's four edges are sent as ints. The fitted camera comes entirely from native code.
     */
    public void fitWorldArea(Rect area) {
        NativeEnv.lockSync();
        nativeFitWorldArea(mMapRenderer, area.left, area.top, area.right, area.bottom);
        NativeEnv.unlockSync();
    }
        
    /**
     * Same native call as fitWorldAreaToRect, but the last flag is true, which the native
     * signature names fitToRectInNds. Both Rect arguments are sent as plain integer edges.
     */
    public void fitWorldAreaToRectNds(Rect area, Rect fitToRect) {
        NativeEnv.lockSync();
        nativeFitWorldAreaToRect(mMapRenderer, area.left, area.top, area.right, area.bottom, fitToRect.left, fitToRect.top, fitToRect.right, fitToRect.bottom, true);
        NativeEnv.unlockSync();
    }
    
    public void fitWorldAreaToRect(Rect area, Rect fitToRect) {
        NativeEnv.lockSync();
        nativeFitWorldAreaToRect(mMapRenderer, area.left, area.top, area.right, area.bottom, fitToRect.left, fitToRect.top, fitToRect.right, fitToRect.bottom, false);
        NativeEnv.unlockSync();
    }
    
    /**
     * The single-ratio form sets only the vertical shift. setViewShiftXY also sets the horizontal
     * ratio, per the native parameter names.
     */
    public void setViewShift(float ratioBelowCenter) {
        NativeEnv.lockSync();
        nativeSetViewShift(mMapRenderer, ratioBelowCenter);
        NativeEnv.unlockSync();
    }
    
    public float getViewShift() {
        NativeEnv.lockSync();
        float viewShift = nativeGetViewShift(mMapRenderer);
        NativeEnv.unlockSync();
        return viewShift;
    }
    
    public void setViewShiftXY(float ratioRightToCenter, float ratioBelowCenter) {
        NativeEnv.lockSync();
        nativeSetViewShiftXY(mMapRenderer, ratioRightToCenter, ratioBelowCenter);
        NativeEnv.unlockSync();
    }
    
    /**
     * Both ratios come back together as a Vector2DF built by native code.
     */
    public Vector2DF getViewShiftXY() {
        NativeEnv.lockSync();
        Vector2DF viewShiftXY= nativeGetViewShiftXY(mMapRenderer);
        NativeEnv.unlockSync();
        return viewShiftXY;
    }

    /**
     * nativeGetWorldRect returns Object: a Rect when nds is false and an NdsRect when it is true,
     * which is what the casts here and in getWorldRectNds rely on.
     */
    public Rect getWorldRect() {
        NativeEnv.lockSync();
        Rect x = (Rect)nativeGetWorldRect(mMapRenderer, false);
        NativeEnv.unlockSync();
        return x;
    }

    public NdsRect getWorldRectNds() {
        NativeEnv.lockSync();
        NdsRect x = (NdsRect)nativeGetWorldRect(mMapRenderer, true);
        NativeEnv.unlockSync();
        return x;
    }
        
    /**
     * MapState is built by native code and can be passed back to setMapState, here or on another
     * renderer, to restore the camera.
     */
    public MapState getMapState() {
        NativeEnv.lockSync();
        MapState state = nativeGetMapState(mMapRenderer);
        NativeEnv.unlockSync();
        return state;
    }

    /**
     * Unpacks MapState into primitives in the native signature's order: world center x and y,
     * heading, zoom level, elevation, four viewport edges, then view shift. A null state,
     * worldCenter or viewport throws NullPointerException.
     */
    public void setMapState(MapState state) {
        NativeEnv.lockSync();
        nativeSetMapState(mMapRenderer,state.worldCenter.x, state.worldCenter.y, state.heading, state.zoomLevel, state.elevation, state.viewport.left, state.viewport.top, state.viewport.right, state.viewport.bottom, state.viewShift);
        NativeEnv.unlockSync();
    }

    /**
     * Copies the camera state of renderer into this one. The other renderer's handle is passed as
     * the source (stateFrom) and this handle as the target.
     */
    public void copyMapState(MapRenderer renderer) {
        NativeEnv.lockSync();
        nativeCopyMapState(mMapRenderer, renderer.mMapRenderer);
        NativeEnv.unlockSync();
    }

    /**
     * Opens an animation block that commitAnimations completes with a duration and type.
     * cancelAnimations and isInAnimation let callers stop or poll it.
     */
    public void beginAnimations() {
        NativeEnv.lockSync();
        nativeBeginAnimations(mMapRenderer);
        NativeEnv.unlockSync();
    }

    /**
     * Durations below 100 are raised to 100 before the native call: 40 becomes 100, while 250
     * passes unchanged.
     */
    public void commitAnimations(int duration, int type) {
        if(duration < 100) duration = 100;
        NativeEnv.lockSync();
        nativeCommitAnimations(mMapRenderer, duration, type);
        NativeEnv.unlockSync();
    }

    public void cancelAnimations() {
        NativeEnv.lockSync();
        nativeCancelAnimations(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public boolean isInAnimation() {
        NativeEnv.lockSync();
        boolean isInAnimation = nativeIsInAnimation(mMapRenderer);
        NativeEnv.unlockSync();
        return isInAnimation;
    }

    /**
     * Pointers are given as parallel arrays: entry i of touchIds, touchXs and touchYs describes
     * one pointer, and touchCount says how many entries are used. The boolean from native code is
     * returned as is.
     */
    public boolean onTouchDown(int touchCount, int[] touchIds, int[] touchXs, int[] touchYs) {
        NativeEnv.lockSync();
        boolean isTouchDownOnAnnotation = nativeOnTouchDown(mMapRenderer, touchCount, touchIds, touchXs, touchYs);
        NativeEnv.unlockSync();
        return isTouchDownOnAnnotation;
    }

    public void onTouchMove(int touchCount, int[] touchIds, int[] touchXs, int[] touchYs) {
        NativeEnv.lockSync();
        nativeOnTouchMove(mMapRenderer, touchCount, touchIds, touchXs, touchYs);
        NativeEnv.unlockSync();
    }

    /**
     * Up and cancel take the same array layout as onTouchDown. resetTouch clears touch tracking
     * without any pointer data.
     */
    public void onTouchUp(int touchCount, int[] touchIds, int[] touchXs, int[] touchYs) {
        NativeEnv.lockSync();
        nativeOnTouchUp(mMapRenderer, touchCount, touchIds, touchXs, touchYs);
        NativeEnv.unlockSync();
    }

    public void onTouchCancelled(int touchCount, int[] touchIds, int[] touchXs, int[] touchYs) {
        NativeEnv.lockSync();
        nativeOnTouchCancelled(mMapRenderer, touchCount, touchIds, touchXs, touchYs);
        NativeEnv.unlockSync();
    }

    /**
     * The int coordinates are widened to the float parameters of nativeOnTap. The click and
     * double-click methods below pass ints unchanged.
     */
    public void onTap(Point touchPoint) {
        NativeEnv.lockSync();
        nativeOnTap(mMapRenderer, touchPoint.x, touchPoint.y);
        NativeEnv.unlockSync();
    }

    public void resetTouch() {
        NativeEnv.lockSync();
        nativeResetTouch(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public void onTouchClicked(Point pos) {
        NativeEnv.lockSync();
        nativeOnTouchClicked(mMapRenderer, pos.x, pos.y);
        NativeEnv.unlockSync();
    }

    public void onTouchDoubleClicked(Point pos) {
        NativeEnv.lockSync();
        nativeOnTouchDoubleClicked(mMapRenderer, pos.x, pos.y);
        NativeEnv.unlockSync();
    }

    /**
     * gesture is passed through unchecked. OptionalGesture holds the integer codes 1 to 3.
     */
    public void enableOptionalGesture(int gesture, boolean enable) {
        NativeEnv.lockSync();
        nativeEnableOptionalGesture(mMapRenderer, gesture, enable);
        NativeEnv.unlockSync();
    }

    public boolean isOptionalGestureEnabled(int gesture) {
        NativeEnv.lockSync();
        boolean enable = nativeIsOptionalGestureEnabled(mMapRenderer, gesture);
        NativeEnv.unlockSync();
        return enable;
    }

    /**
     * Converts a float screen position to integer world coordinates. nativeScreen2World returns
     * Object, which is cast to Point here and to NdsPoint in screen2WorldNds, depending on the nds
     * flag.
     */
    public Point screen2World(PointF position) {
        NativeEnv.lockSync();
        Point pos = (Point)(nativeScreen2World(mMapRenderer, position.x, position.y, false));
        NativeEnv.unlockSync();
        return pos;
    }

    /**
     * The reverse direction returns PointF for both coordinate systems, so no cast is needed; only
     * the nds flag differs from world2screenNds.
     */
    public PointF world2screen(Point position) {
        NativeEnv.lockSync();
        PointF pos = nativeWorld2screen(mMapRenderer, position.x, position.y, false);
        NativeEnv.unlockSync();
        return pos;
    }
    
    public PointF world2screenNds(NdsPoint position) {
        NativeEnv.lockSync();
        PointF pos = nativeWorld2screen(mMapRenderer, position.x, position.y, true);
        NativeEnv.unlockSync();
        return pos;
    }
    
    public NdsPoint screen2WorldNds(PointF position) {
        NativeEnv.lockSync();
        NdsPoint pos = (NdsPoint)(nativeScreen2World(mMapRenderer, position.x, position.y, true));
        NativeEnv.unlockSync();
        return pos;
    }

    /**
     * The point and rect visibility checks share two native methods and differ only in the nds
     * flag, so the plain and NDS variants must not be mixed with the wrong input type.
     */
    public boolean isPointVisible(Point point) {
        NativeEnv.lockSync();
        boolean visible = nativeIsPointVisible(mMapRenderer, point.x, point.y, false);
        NativeEnv.unlockSync();
        return visible;
    }

    public boolean isRectVisible(Rect rect) {
        NativeEnv.lockSync();
        boolean visible = nativeIsRectVisible(mMapRenderer, rect.left, rect.top, rect.right, rect.bottom, false);
        NativeEnv.unlockSync();
        return visible;
    }
    
    public boolean isPointVisibleNds(NdsPoint point) {
        NativeEnv.lockSync();
        boolean visible = nativeIsPointVisible(mMapRenderer, point.x, point.y, true);
        NativeEnv.unlockSync();
        return visible;
    }

    public boolean isRectVisibleNds(NdsRect rect) {
        NativeEnv.lockSync();
        boolean visible = nativeIsRectVisible(mMapRenderer, rect.left, rect.top, rect.right, rect.bottom, true);
        NativeEnv.unlockSync();
        return visible;
    }
    
    /**
     * Converts a length, not a position, between world units and screen pixels. The NDS variants
     * pass the same value with the nds flag set.
     */
    public float unitWorld2Screen(float worldUnit) {
        NativeEnv.lockSync();
        float screenUnit = nativeUnitWorld2Screen(mMapRenderer, worldUnit, false);
        NativeEnv.unlockSync();
        return screenUnit;
    }

    public float unitScreen2World(float unit) {
        NativeEnv.lockSync();
        float worldUnit = nativeUnitScreen2World(mMapRenderer, unit, false);
        NativeEnv.unlockSync();
        return worldUnit;
    }
    
    public float unitWorld2ScreenNds(float worldUnit) {
        NativeEnv.lockSync();
        float screenUnit = nativeUnitWorld2Screen(mMapRenderer, worldUnit, true);
        NativeEnv.unlockSync();
        return screenUnit;
    }

    public float unitScreen2WorldNds(float unit) {
        NativeEnv.lockSync();
        float worldUnit = nativeUnitScreen2World(mMapRenderer, unit, true);
        NativeEnv.unlockSync();
        return worldUnit;
    }

    /**
     * Meters in, whole pixels out, both as int.
     */
    public int meter2Pixel(int lenInMeter) {
        NativeEnv.lockSync();
        int pixel = nativeMeter2Pixel(mMapRenderer, lenInMeter);
        NativeEnv.unlockSync();
        return pixel;
    }
        
    /**
     * The no-argument form uses the renderer's current state; getTraditionalMapScaleOf asks about
     * any zoom level without changing the camera.
     */
    public float getTraditionalMapScale() {
        NativeEnv.lockSync();
        float scale = nativeGetTraditionalMapScale(mMapRenderer);
        NativeEnv.unlockSync();
        return scale;
    }
    
    public float getTraditionalMapScaleOf(float zoomLevel) {
        NativeEnv.lockSync();
        float scale = nativeGetTraditionalMapScaleOf(mMapRenderer, zoomLevel);
        NativeEnv.unlockSync();
        return scale;
    }

    /**
     * A zero handle marks an invalid annotation, and a handle already in this renderer's map is
     * ignored, so adding twice has no effect. The map entry is made before the native add, so any
     * callback for it can already be resolved. setCreated(false) is called before the wrapper is
     * handed over.
     */
    public void addAnnotation(Annotation annotation) {
        if(annotation.getAnnotation() == 0) return; // this annotation is invalid!
        if(mInternalAnnotations.get(annotation.getAnnotation()) != null) return; // the annotation is already in this map view
        mInternalAnnotations.put(annotation.getAnnotation(), annotation);
        annotation.setCreated(false);

        NativeEnv.lockSync();
        nativeAddAnnotation(mMapRenderer, annotation, annotation.getAnnotation());
        NativeEnv.unlockSync();
    }

    /**
     * Removes the map entry, marks the wrapper invalid under the lock, then removes it in native
     * code only if this renderer had it registered. A wrapper belonging to another renderer, or to
     * none, is still invalidated, but no native removal is made.
     */
    public void removeAnnotation(Annotation annotation) {
        // The handle is read once, so the map removal and the native call both use this value no
        // matter what setInvalid does to the wrapper.
        long annotationHandle = annotation.getAnnotation();
        if(annotationHandle == 0) return; // this annotation is already destroyed and removed
        
        Annotation anno = mInternalAnnotations.remove(annotationHandle);
        
        NativeEnv.lockSync();
        annotation.setInvalid();
        NativeEnv.unlockSync();
        
        if(anno != null) {
            NativeEnv.lockSync();
            nativeRemoveAnnotation(mMapRenderer, annotation, annotationHandle);
            NativeEnv.unlockSync();
        }
    }
    
    /**
     * Holds the lock for the whole loop, invalidating each wrapper and removing it in native code
     * by its map key. The map is cleared afterwards rather than changed during iteration.
     */
    public void removeAllAnnotations() {
        NativeEnv.lockSync();
        for(Iterator<Map.Entry<Long, Annotation>> i = mInternalAnnotations.entrySet().iterator(); i.hasNext();) {
            Map.Entry<Long, Annotation> iEntry = i.next();
            Annotation annotation = iEntry.getValue();
            
            annotation.setInvalid();
            nativeRemoveAnnotation(mMapRenderer, annotation, iEntry.getKey());
        }
        mInternalAnnotations.clear();
        NativeEnv.unlockSync();
    }

    /**
     * Takes the wrapper off this renderer's map and detaches it in native code without
     * invalidating it. setCreated(true) runs whether or not it was registered here, unlike
     * detachOverlay, which sets it only when the overlay was found. A zero handle returns at once.
     */
    public void detachAnnotation(Annotation annotation) {
        long annoHdl = annotation.getAnnotation();
        if(annoHdl == 0) return; // this annotation is already destroyed and removed
        Annotation anno = mInternalAnnotations.remove(annoHdl);
        if(anno != null){
        	NativeEnv.lockSync();
        	nativeDetachAnnotation(mMapRenderer, annoHdl);
            NativeEnv.unlockSync();
        }
        annotation.setCreated(true);
    }

    public class Animation {
        public static final int linear = 0;
        public static final int flyOver = 1;
    }
    
    /**
     * This renderer is the target and renderer the source (rendererFrom). Neither renderer's Java
     * maps are updated, so callbacks here resolve only annotations registered here through
     * addAnnotation.
     */
    public void moveAnnotations(MapRenderer renderer) { 
        NativeEnv.lockSync();
        nativeMoveAnnotations(mMapRenderer, renderer.mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * Overlays move the same way as annotations, again without touching mInternalOverlays on
     * either renderer.
     */
    public void moveOverlays(MapRenderer renderer) { 
        NativeEnv.lockSync();
        nativeMoveOverlays(mMapRenderer, renderer.mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * Sends the wrapper's current handle with no map check, so an annotation not added to this
     * renderer is still passed to native code.
     */
    public void selectAnnotation(Annotation annotation) {
        NativeEnv.lockSync();
        nativeSelectAnnotation(mMapRenderer, annotation.getAnnotation());
        NativeEnv.unlockSync();
    }

    /**
     * Forwards a click to native code without taking the native lock. hitTestAnnotations calls it
     * after it has released the lock.
     */
    public void onAnnotationClicked(long annotationHandle, int area) {
       nativeOnAnnotationClicked(mMapRenderer, annotationHandle, area);
    }

    /**
     * Returns one entry per native hit, in native order. An entry is null when its handle is not
     * registered in this renderer. Example: hits {h1, h2} where only h2 is registered give {null,
     * wrapper2}, and h1 is reported with area 1. With no hits the array is empty and nothing is
     * reported.
     */
    public Annotation[] hitTestAnnotations(Point clickPoint) {
        NativeEnv.lockSync();
        long[] annoHandles = nativeHitTestAnnotations(mMapRenderer, clickPoint.x, clickPoint.y);
        NativeEnv.unlockSync();
        Annotation[] annotations = new Annotation[annoHandles.length];
        for(int i=0; i<annoHandles.length; ++i) annotations[i] = mInternalAnnotations.get(annoHandles[i]);
        // the topmost hit is not managed on the Java side, so report the click to native
        if(annotations.length > 0 && annotations[0] == null) onAnnotationClicked(annoHandles[0], 1);
        return annotations;
    }

    /**
     * Same rules as addAnnotation: a zero handle or a duplicate is ignored, and the map entry is
     * made before the native add.
     */
    public void addOverlay(Overlay overlay) {
        if(overlay.getOverlay() == 0) return; // this overlay is invalid!
        if(mInternalOverlays.get(overlay.getOverlay()) != null) return; // this overlay is already added
        mInternalOverlays.put(overlay.getOverlay(), overlay);
        overlay.setCreated(false);
        
        NativeEnv.lockSync();
        nativeAddOverlay(mMapRenderer, overlay, overlay.getOverlay());
        NativeEnv.unlockSync();
    }

    /**
     * Like addOverlay, but the index goes to native code with no range check here.
     */
    public void insertOverlayAtIndex(Overlay overlay, int index) {
        if(overlay.getOverlay() == 0) return; // this overlay is invalid!
        if(mInternalOverlays.get(overlay.getOverlay()) != null) return; // this overlay is already added
        mInternalOverlays.put(overlay.getOverlay(), overlay);
        overlay.setCreated(false);
        
        NativeEnv.lockSync();
        nativeInsertOverlayAtIndex(mMapRenderer, overlay, overlay.getOverlay(), index);
        NativeEnv.unlockSync();
    }

    /**
     * Unlike removeAnnotation, the map removal and invalidation happen together in one lock hold.
     * The native removal follows in a second hold and runs only if this renderer had the overlay
     * registered.
     */
    public void removeOverlay(Overlay overlay) {
        long overlayHandle = overlay.getOverlay();
        if(overlayHandle == 0) return; // this overlay is already destroyed and removed
        
        NativeEnv.lockSync();
        Overlay ol = mInternalOverlays.remove(overlayHandle);
        overlay.setInvalid();
        NativeEnv.unlockSync();
        
        
        if(ol != null) {
            NativeEnv.lockSync();
            nativeRemoveOverlay(mMapRenderer, overlay, overlayHandle);
            NativeEnv.unlockSync();
        }
    }

    /**
     * Returns null when the hit handle is not registered here. Since the add methods never store
     * handle 0, a zero result from native code also maps to null.
     */
    public Overlay hitTestOverlay(Point clickPoint) {
        NativeEnv.lockSync();
    	long handle = nativeHitTestOverlay(mMapRenderer, clickPoint.x, clickPoint.y);
        NativeEnv.unlockSync();
        return mInternalOverlays.get(handle);
    }

    /**
     * Same shape as removeAllAnnotations: one lock hold over invalidate-and-remove for each entry,
     * then a single clear.
     */
    public void removeAllOverlays() {
        NativeEnv.lockSync();
        for(Iterator<Map.Entry<Long, Overlay>> i = mInternalOverlays.entrySet().iterator(); i.hasNext();) {
            Map.Entry<Long, Overlay> iEntry = i.next();
            Overlay overlay = iEntry.getValue();
            
            overlay.setInvalid();
            nativeRemoveOverlay(mMapRenderer, overlay, iEntry.getKey());
        }
        mInternalOverlays.clear();
        NativeEnv.unlockSync();
    }

    /**
     * A zero handle returns at once. setCreated(true) and the native detach happen only when this
     * renderer had the overlay registered, and the wrapper is not invalidated.
     */
    public void detachOverlay(Overlay overlay) {
        long ovlHdl = overlay.getOverlay();
        if(ovlHdl == 0) return; // this overlay is already destroyed and removed
        
        Overlay ol = mInternalOverlays.remove(ovlHdl);
        if(ol != null){
        	NativeEnv.lockSync();
        	nativeDetachOverlay(mMapRenderer, ovlHdl);
            NativeEnv.unlockSync();
            overlay.setCreated(true);
        }
    }

    /**
     * Reordering uses the wrapper's handle directly, with no check that the overlay belongs to
     * this renderer.
     */
    public void bringOverlayToTop(Overlay overlay) {

    	NativeEnv.lockSync();
        nativeBringOverlayToTop(mMapRenderer, overlay.getOverlay());
        NativeEnv.unlockSync();
    }
    public void sendOverlayToBack(Overlay overlay) {
        NativeEnv.lockSync();
        nativeSendOverlayToBack(mMapRenderer, overlay.getOverlay());
        NativeEnv.unlockSync();
    }
    /**
     * overlayL is passed as ovlFront and overlayR as ovlBack, following the native parameter
     * names.
     */
    public void exchangeOverlayIndices(Overlay overlayL, Overlay overlayR) {
        NativeEnv.lockSync();
        nativeExchangeOverlayIndices(mMapRenderer, overlayL.getOverlay(), overlayR.getOverlay());
        NativeEnv.unlockSync();
    }

    /**
     * reload, clearCache and compactCache are bare lock-wrapped native calls and leave the Java
     * maps untouched.
     */
    public void reload() {
        NativeEnv.lockSync();
        nativeReload(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public void clearCache() {
        NativeEnv.lockSync();
        nativeClearCache(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public void compactCache() {
        NativeEnv.lockSync();
        nativeCompactCache(mMapRenderer);
        NativeEnv.unlockSync();
    }

    /**
     * The basic map switch is read back from native code by isBasicMapEnabled, not from a Java
     * field.
     */
    public void enableBasicMap(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableBasicMap(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }

    public boolean isBasicMapEnabled() {
        NativeEnv.lockSync();
        boolean enable = nativeIsBasicMapEnabled(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }
    
    /**
     * This class and the ones after it only hold int constants. Nothing in MapRenderer checks that
     * a value passed to a native method is one of them.
     */
    public static class LevelCase {
        public static final int maxIndoor = 0;
        public static final int maxMap = 1;
        public static final int maxCountryMap = 2;
        public static final int maxWorldMap = 3;
        public static final int highest = 4;
    }
    
    public static class RenderMode {
        public static final int map = 0;
        public static final int navi = 1;
    }
    
    public static class MapLayerType {
        public static final int BASIC = 0;
        public static final int TMC = 1;
        public static final int SATELLITE = 2;
        public static final int SATELLITE_BING = 3;
        public static final int USER_RASTER = 4;
        public static final int MCM = 5;
       
    }
    
    /**
     * max (6) equals the count of the sources declared before it, 0 through 5.
     */
    public static class SatelliteImageSource {
        public static final int bing = 0;
        public static final int google = 1;
        public static final int googleTerrain = 2;
        public static final int greatWallMotor = 3;
        public static final int xinjiang = 4;
        public static final int navinfo = 5;
        public static final int max = 6;
    }

    /**
     * Declared as inner, non-static classes, but their fields are compile-time constants, so code
     * reads them as MapRenderer.SatellitePicProvider.Bing without any MapRenderer instance.
     */
    public class SatellitePicProvider {
        public static final int Default = 1;
        public static final int Bing = 2;
    }
    
    public class TouchUpType {
        public static final int others = 0;
        public static final int singleClicked = 1;
        public static final int doubleClicked = 2;
    }
    
    public static class OptionalGesture {
        public static final int singleTouchZoom = 1;
        public static final int doubleTouchesElevate = 2;
        public static final int doubleTouchesRotate = 3;
    }
        
    /**
     * Value 8 is not assigned: the list goes from enableAnnotationDrop at 7 to forceRefreshPoiTime
     * at 9.
     */
    public static class RenderConfig {
        public static final int maxCustomIconSize = 1; // The max icon size for user custom annotations.
        public static final int orderAnnotDynamically = 2;
        public static final int keepCurPoiInRefreshingDraw = 3;
        public static final int textTextureSize = 4;
        public static final int annotationDropInterval = 5;
        public static final int annotationDropFrameNum = 6;
        public static final int enableAnnotationDrop = 7;
        public static final int forceRefreshPoiTime = 9;
      
    }
    
    public static class RenderQuality {
        public static final int low = 1;
        public static final int medium = 2;
        public static final int high = 3;
    }

    /**
     * Integer states stored in URasterData.state. Nothing in this class maps them to behavior.
     */
    public static class URasterState {
        public static final int none = 0;
        public static final int onlyOtherZoom = 1;
        public static final int bothSame = 2;
        public static final int bothDifferent = 3;
    }

    /**
     * The constructor is private, so Java code outside MapRenderer cannot create one. Both fields
     * are public and mutable after construction.
     */
    public static class URasterData {
        public int state;
        public URasterArea[] areas;
        private URasterData(int state, URasterArea[] areas) {
            this.state = state;
            this.areas = areas;
        }
    }

    public static class URasterArea {
        public Rect bounds;
        public Vector2D zoomLevelRange;
        public Vector2D floorRange;
        public int floorCount;
        public String areaName;
        public String[] floorNames;

        /**
         * Turns flat ints into Rect and Vector2D objects. Example: edges 0, 0, 100, 50 become new
         * Rect(0, 0, 100, 50), and "B1;F1;F2" becomes floorNames {"B1", "F1", "F2"}. String.split
         * drops trailing empty strings, so "F1;F2;" gives two names. A null floorName throws
         * NullPointerException.
         */
        private URasterArea(int boundsLeft, int boundsTop, int boundsRight, int boundsBottom, int zoomLevelX,
                int zoomLevelY, int floorRangeX, int floorRangeY, int floorCount, String areaName, String floorName) {
            bounds = new Rect(boundsLeft, boundsTop, boundsRight, boundsBottom);
            zoomLevelRange = new Vector2D(zoomLevelX, zoomLevelY);
            floorRange = new Vector2D(floorRangeX, floorRangeY);
            this.floorCount = floorCount;
            this.areaName = areaName;
            // floor names are passed as one ';'-separated string
            floorNames = floorName.split(";");
        }

        /**
         * floorNames, the zoom range and the floor range are left out of the text.
         */
        @Override
        public String toString() {
            return "URasterArea [bounds=" + bounds + ", zoomLevelRange=" + zoomLevelRange + ", floorRange=" + floorRange
                    + ", floorCount=" + floorCount + ", areaName=" + areaName + "]";
        }

        /**
         * Uses the same three fields as equals, so equal areas hash alike. Zoom range, floor range
         * and floor names do not take part in either method.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (areaName == null ? 0 : areaName.hashCode());
            result = prime * result + (bounds == null ? 0 : bounds.hashCode());
            result = prime * result + floorCount;
            return result;
        }

        /**
         * getClass is compared rather than instanceof, so an instance of a subclass never equals a
         * plain URasterArea. areaName and bounds are each compared with null handled on both
         * sides.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            URasterArea other = (URasterArea) obj;
            if (areaName == null) {
                if (other.areaName != null)
                    return false;
            } else if (!areaName.equals(other.areaName))
                return false;
            if (bounds == null) {
                if (other.bounds != null)
                    return false;
            } else if (!bounds.equals(other.bounds))
                return false;
            return floorCount == other.floorCount;
        }
    }
    
    /**
     * Plain holder with public fields. All three values are set only through the constructor
     * arguments.
     */
    public static class FpsCounter {
        public float averageFps;
        public float lastFrameFps;
        public int lastRenderTime;
        public FpsCounter(float averageFps, float lastFrameFps, int lastRenderTime) {
            super();
            this.averageFps = averageFps;
            this.lastFrameFps = lastFrameFps;
            this.lastRenderTime = lastRenderTime;
        }
        @Override
        public String toString() {
            return "FpsCounter [averageFps=" + averageFps + ", lastFrameFps=" + lastFrameFps
                    + ", lastRenderTime=" + lastRenderTime + "]";
        }
        
    }
    
    public static class FocusedObjType {
        public static final int none = 0;
        public static final int annoatation = 1;
        public static final int overLay = 2;
        public static final int poi = 3;
    }
    
    /**
     * Each setting is one bit, so several combine with |: worldCenter | zoomLevel = 1 | 128 = 129.
     */
    public class CameraSetting {
        public static final int worldCenter = 1;
        public static final int scale = 1 << 1;
        public static final int heading = 1 << 2;
        public static final int elevation = 1 << 3;
        public static final int viewport = 1 << 4;
        public static final int viewShift = 1 << 5;
        public static final int DpiFactor = 1 << 6;
        public static final int zoomLevel = 1 << 7;
    }

    public static class MapHeadingType {

        /**
         * 无方向
         */
        public static final int none = 0;

        /**
         * 正北方向
         */
        public static final int north = 1;

        /**
         * 与车标2D方向一致
         */
        public static final int carHeading2D = 2;

        /**
         * 车标方向一致
         */
        public static final int carHeading3D = 3;
    }

    public class TextSizeLevel {
        public static final int text10 = 10;
        public static final int text12 = 12;
        public static final int text14 = 14;
        public static final int text16 = 16;
        public static final int text18 = 18;
        public static final int text20 = 20;
    }
    /**
     * marker,poi的类型
     * */
    public class PoiType {
        /**
         * Each type is one bit, so a filter is an OR of types: hospital | park = 64 | 128 = 192.
         * hotel is bit 8 and seeingSite bit 9 even though they are declared the other way round,
         * and bit 14 is not assigned. all is 0xffffffff, every bit set, which as an int is -1;
         * none is 0.
         */
        public static final int     none            = 0 << 0;
        public static final int     railwayStation            = 1<<0;
        public static final int     airport            = 1<<1;
        public static final int     dock            = 1<<2;
        public static final int     subwayStation            = 1<<3;
        public static final int     community            = 1<<4;
        public static final int     school            = 1<<5;
        public static final int     hospital            = 1<<6;
        public static final int     park           = 1<<7;
        public static final int     seeingSite           = 1<<9;
        public static final int     hotel           = 1<<8;
        public static final int     toilet           = 1<<10;
        public static final int     gasStation           = 1<<11;
        public static final int     parkingLot           = 1<<12;
        public static final int     trafficLight           = 1<<13;
        public static final int     McDonald           = 1<<17;
        public static final int     KFC           = 1<<18;
        public static final int     bank           = 1<<15;
        public static final int     chinaPost            = 1<<16;
        public static final int     subwayExit            = 1<<19;
        public static final int     others            = 1<<20;
        public static final int     all             = 0xffffffff;
    }
    
    public class UrlType {
        public static final int basicMap = 0;
        public static final int tmcRoadShape = 1;
        public static final int model3d = 2;
        public static final int panorama = 3;
        public static final int tmcTraffic = 4;
        public static final int tmcProvinceList = 5;
        public static final int satellite = 6;
        public static final int userRaster = 7;
    }

    /**
     * The URL goes to nativeSetTrafficEventUrl. setDataUrlPrefix is the per-type route for other
     * URL prefixes.
     */
    public void setTrafficUrl(String url){
        NativeEnv.lockSync();
        nativeSetTrafficEventUrl(mMapRenderer, url);
        NativeEnv.unlockSync();
    }

    /**
     * TMC on/off and the refresh interval below are separate native settings; changing one does
     * not touch the other here.
     */
    public void enableTmc(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableTmc(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }

    public boolean isTmcEnabled() {
        
        NativeEnv.lockSync();
        boolean enable = nativeIsTmcEnabled(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }

    public void setLanguage(int lang) {
        NativeEnv.lockSync();
        nativeSetLanguage(mMapRenderer, lang);
        NativeEnv.unlockSync();
    }

    public int getLanguage() {
        NativeEnv.lockSync();
        int language = nativeGetLanguage(mMapRenderer);
        NativeEnv.unlockSync();
        return language;
    }
    
    /**
     * Duplicates are kept, so adding the same listener twice delivers each event twice.
     * ArrayList.remove in removeListener removes one occurrence at a time.
     */
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }
    
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }
    
    /**
     * The two-value overload goes to a separate native method, nativeSetConfigInt2. Config types
     * are not checked here.
     */
    public void setConfigInt(int configType, int value) {
        NativeEnv.lockSync();
        nativeSetConfigInt(mMapRenderer, configType, value);
        NativeEnv.unlockSync();
    }
    
    public void setConfigInt(int configType, int value1, int value2) {
        NativeEnv.lockSync();
        nativeSetConfigInt2(mMapRenderer, configType, value1, value2);
        NativeEnv.unlockSync();
    }
    
    public void setConfigBoolean(int configType, boolean value) {
        NativeEnv.lockSync();
        nativeSetConfigBoolean(mMapRenderer, configType, value);
        NativeEnv.unlockSync();
    }
    
    public int getTmcRefreshInterval() {
        NativeEnv.lockSync();
        int interval = nativeGetTmcRefreshInterval(mMapRenderer);
        NativeEnv.unlockSync();
        return interval;
    }
    
    public void setTmcRefreshInterval(int interval) {
        NativeEnv.lockSync();
        nativeSetTmcRefreshInterval(mMapRenderer, interval);
        NativeEnv.unlockSync();
    }
    
    /**
     * The mode is an opaque int passed to native code and read back by getDataPreference.
     */
    public void setDataPreference(int mode) {
        NativeEnv.lockSync();
        nativeSetDataPreference(mMapRenderer, mode);
        NativeEnv.unlockSync();
    }
    
    public int getDataPreference() {
        NativeEnv.lockSync();
        int mode = nativeGetDataPreference(mMapRenderer);
        NativeEnv.unlockSync();
        return mode;
    }
    
    public void enableBuilding(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableBuilding(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }
    
    public boolean isBuildingEnabled() {
        NativeEnv.lockSync();
        boolean enable = nativeIsBuildingEnabled(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }
    
    public int getRenderQuality() {
        NativeEnv.lockSync();
        int quality = nativeGetRenderQuality(mMapRenderer);
        NativeEnv.unlockSync();
        return quality;
    }
    
    public void setRenderQuality(int quality) {
        NativeEnv.lockSync();
        nativeSetRenderQuality(mMapRenderer, quality);
        NativeEnv.unlockSync();
    }
    
    /**
     * The highest building zoom is a float zoom level on the same scale as setZoomLevel.
     */
    public void setHighestBuildingZoom(float highestZoomLevel) {
        NativeEnv.lockSync();
        nativeSetHighestBuildingZoom(mMapRenderer, highestZoomLevel);
        NativeEnv.unlockSync();
    }

    public float getHighestBuildingZoom() {
        NativeEnv.lockSync();
        float highestZoomLevel = nativeGetHighestBuildingZoom(mMapRenderer);
        NativeEnv.unlockSync();
        return highestZoomLevel;
    }
    
    /**
     * Returns a new FpsCounter built by native code; it does not update after it is returned.
     */
    public FpsCounter getFpsCounter() {
        NativeEnv.lockSync();
        FpsCounter fpsCounter = nativeGetFpsCounter(mMapRenderer);
        NativeEnv.unlockSync();
        return fpsCounter;
    }
    
    /**
     * Sky factor values follow the native parameter name, a size ratio measured against the
     * center.
     */
    public void setSkyFactor(float sizeRatioToCenter) {
        NativeEnv.lockSync();
        nativeSetSkyFactor(mMapRenderer, sizeRatioToCenter);
        NativeEnv.unlockSync();
    }
    
    public float getSkyFactor() {
        NativeEnv.lockSync();
        float ratio = nativeGetSkyFactor(mMapRenderer);
        NativeEnv.unlockSync();
        return ratio;
    }
    
    public int getSkyBottomPosition() {
        NativeEnv.lockSync();
        int position = nativeGetSkyBottomPosition(mMapRenderer);
        NativeEnv.unlockSync();
        return position;
    }
    
    public void enableBackground(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableBackground(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }
    
    public boolean isBackgroundEnabled() {
        NativeEnv.lockSync();
        boolean enable = nativeIsBackgroundEnabled(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }
    
    public void monitorDataReadiness() {
        NativeEnv.lockSync();
        nativeMonitorDataReadiness(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * The lock is held for the whole callback, so a group of renderer calls runs as one unit with
     * respect to other lockSync holders.
     */
    public void commitDrawTransaction(DrawTransaction drawTransaction, Object userData) {
        NativeEnv.lockSync();
        drawTransaction.doTransaction(this, userData);
        NativeEnv.unlockSync();
    }
    public void commitDrawTransaction(DrawTransaction drawTransaction) {
        NativeEnv.lockSync();
        drawTransaction.doTransaction(this, null);
        NativeEnv.unlockSync();
    }
    
    /**
     * Static: icons belong to no single renderer. The returned id is the value
     * unregisterCustomIcon expects.
     */
    public static int registerCustomIcon(Bitmap icon) {
        NativeEnv.lockSync();
        int id = nativeRegisterCustomIconWithBuffer(icon);
        NativeEnv.unlockSync();
        return id;
    }
    
    public static int registerCustomIcon(String iconPath) {
        NativeEnv.lockSync();
        int id = nativeRegisterCustomIconWithFile(iconPath);
        NativeEnv.unlockSync();
        return id;
    }
    
    public static void unregisterCustomIcon(int iconId) {
        NativeEnv.lockSync();
        nativeUnregisterCustomIcon(iconId);
        NativeEnv.unlockSync();
    }

    /**
     * The clip rect is sent as four int edges, like the viewport, but through its own native
     * method.
     */
    public void setClipRect(Rect clipRect) {
        NativeEnv.lockSync();
        nativeSetClipRect(mMapRenderer, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
        NativeEnv.unlockSync();
    }
    
    public void OpenAllRegulationLayer(){
        NativeEnv.lockSync();
        nativeOpenAllRegulationLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    public void CloseAllRegulationLayer(){
        nativeCloseAllRegulationLayer(mMapRenderer);
    }
    
    /**
     * strCur is passed to native code unchanged. CheckSelect and HideNearbyPoiLayer also work on
     * native layer state only.
     */
    public void OnSelectPoi(String strCur){   
        NativeEnv.lockSync();
        nativeOnSelectPoi(mMapRenderer, strCur);
        NativeEnv.unlockSync();
    }

    public void CheckSelect(boolean bShow){
        NativeEnv.lockSync();
        nativeCheckSelect(mMapRenderer, bShow);
        NativeEnv.unlockSync();
    }
    public void HideNearbyPoiLayer(){
        NativeEnv.lockSync();
        nativehideNearbyPoiLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public boolean getGFav(){
        
        NativeEnv.lockSync();
        boolean bFav = nativeGetGFav(mMapRenderer);
        NativeEnv.unlockSync();
        return bFav;
    }

    /**
     * The nearby POI layer has separate add and remove calls, each taking the lock on its own.
     */
    public void addNearbyPoiLayer() {
        NativeEnv.lockSync();
        nativeAddNearbyPoiLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    public void removeNearbyPoiLayer() {
        NativeEnv.lockSync();
        nativeRemoveNearByPoiLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }

    public void createTrackOverlay(){
        nativeCreateTrackOverlay(mMapRenderer);
    }
    /**
     * Takes no renderer handle. clearAll calls it under the lock just before nativeDestroy.
     */
    public void deleteTrackOverlay(){
        nativeDeleteTrackOverlay();
    }

    public void DeleteRouteRestrictionIconLayer() {
        NativeEnv.lockSync();
        nativeDeleteRouteRestrictionIconLayer(mMapRenderer);
        NativeEnv.unlockSync();

    }
    
    /**
     * Creates both the restriction icon layer and the regulation layer in one lock hold, icon
     * layer first.
     */
    public void CreateRouteRestrictionIconLayer() {
        NativeEnv.lockSync();
        nativeCreateRouteRestrictionIconLayer(mMapRenderer);
        nativeCreateRouteRegulationLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * Static pass-through of the six GL-style read parameters. No buffer is returned to Java by
     * this method.
     */
    public static void glReadPixels(int x, int y, int width, int height, int format, int type) {
        nativeGlReadPixels(x, y, width, height, format, type);
    }

    /**
     * Static calls that act without a renderer handle but still take the global native lock.
     */
    public static void restoreStates() {
        NativeEnv.lockSync();
        nativeRestoreStates();
        NativeEnv.unlockSync();
    }

    public static void resetBindings() {
        NativeEnv.lockSync();
        nativeResetBindings();
        NativeEnv.unlockSync();
    }

    /**
     * Read only by draw, together with mMaskDrawer; both must be set for the mask path to run.
     */
    private boolean mEnableMaskDraw = false;
    public void enableMaskDraw(boolean enabled) {
        mEnableMaskDraw = enabled;
    }
    
    /**
     * Supplies the handle and method int that draw passes to nativeMaskDraw.
     */
    private MaskDrawer mMaskDrawer = null;
    public void setMaskDrawer(MaskDrawer maskDrawer) {
        mMaskDrawer = maskDrawer;
    }
    /**
     * Does nothing once the handle is zero, so repeated calls and the later call from finalize are
     * harmless.
     */
    public void clearAll() {
        if(mMapRenderer != 0) {
            // Clear overlays
            for(Iterator<Map.Entry<Long, Overlay>> i = mInternalOverlays.entrySet().iterator(); i.hasNext();) {
                Map.Entry<Long, Overlay> iEntry = i.next();
                // Wrappers are invalidated here without any native removal for each overlay. Only
                // nativeDestroy follows, after both maps are emptied.
                iEntry.getValue().setInvalid();
            }
            mInternalOverlays.clear();
            
            // Clear annotations
            for(Iterator<Map.Entry<Long, Annotation>> i = mInternalAnnotations.entrySet().iterator(); i.hasNext();) {
                Map.Entry<Long, Annotation> iEntry = i.next();
                iEntry.getValue().setInvalid();
            }
            mInternalAnnotations.clear();
            
            // Destroy map renderer
            NativeEnv.lockSync();
            // deleteTrackOverlay takes no handle and runs before nativeDestroy, while mMapRenderer
            // still holds the live handle.
            deleteTrackOverlay();
            nativeDestroy(mMapRenderer);
            NativeEnv.unlockSync();
            // Zeroing the handle makes later clearAll calls skip this block and lets
            // createRestrictAreaRender see that the renderer is gone.
            mMapRenderer = 0;
        }
    }
    
    public void removeAdasInfo() {
        NativeEnv.lockSync();
        nativeRemoveAdasInfo();
        NativeEnv.unlockSync();
    }
    /**
     * 计算自适应缩放级别，topPaddingRatio 为顶部边距占屏幕高度的比例
     * */
    public float getAutomaticZoomLevelForMapRenderer(float topPaddingRatio){
        // The returned float is the level computed by native code; it is not applied to the camera
        // here.
        NativeEnv.lockSync();
        float tatio = nativeGetAutomaticZoomLevelForMapRenderer(mMapRenderer, topPaddingRatio);
        NativeEnv.unlockSync();
        return tatio;
    }
    
    /**
     * A null result means no POI at that point, which is how the onPoiClicked adapter treats it.
     */
    public MapPoiDetail hitTestPoi(Point screenPoint) {
        NativeEnv.lockSync();
        MapPoiDetail poi = nativeHitTestPoi(mMapRenderer, screenPoint.x, screenPoint.y);
        NativeEnv.unlockSync();
        return poi;
    }
    
    /**
     * The en-route sign and heat map switches follow the same set-and-query pattern as the other
     * layer toggles.
     */
    public void enableEnrouteSignLayer(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableEnrouteSignLayer(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }
    
    public boolean isEnrouteSignLayerEnable() {
        NativeEnv.lockSync();
        boolean enable = nativeIsEnrouteSignLayerEnable(mMapRenderer);
        NativeEnv.unlockSync();
        return enable;
    }

    public void enableHeatMapLayer(boolean isEnable) {
        NativeEnv.lockSync();
        nativeEnableHeatMapLayer(mMapRenderer, isEnable);
        NativeEnv.unlockSync();
    }

    public boolean isHeatMapLayerEnable() {
        NativeEnv.lockSync();
        boolean isEnable = nativeIsHeatMapLayerEnable(mMapRenderer);
        NativeEnv.unlockSync();
        return isEnable;
    }
    
    public void clearRouteExplorerLayer() {
        NativeEnv.lockSync();
        nativeClearRouteExplorerLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * Collects each RouteOverlay's mHandle in array order under the lock. Native code receives
     * only the handles, and a null element throws NullPointerException.
     */
    public void setRouteExplorerLayer(RouteOverlay[] routeOverlays) {
        NativeEnv.lockSync();
        int routeOverlayNum = routeOverlays.length;
        long[] routeOverlayHandles = new long[routeOverlayNum];
        for(int i = 0; i < routeOverlayNum; ++i) {
            routeOverlayHandles[i] = routeOverlays[i].mHandle;
        }
        nativeSetRouteExplorerLayer(mMapRenderer, routeOverlayHandles);
        NativeEnv.unlockSync();
    }
    
    /**
     * The click position stays as float screen coordinates, and the native int result is returned
     * unchanged.
     */
    public int hitTestRouteExplorerLayer(PointF clickScreenPoint) {
        NativeEnv.lockSync();
        int hit = nativeHitTestRouteExplorerLayer(mMapRenderer, clickScreenPoint.x, clickScreenPoint.y);
        NativeEnv.unlockSync();
        return hit;
    }
    
    /**
     * The create methods for avoid, travel-info and region-area layers take the renderer handle;
     * their delete methods take none.
     */
    public boolean createAvoidLayer() {
        NativeEnv.lockSync();
        boolean flag = nativeCreateAvoidLayer(mMapRenderer);
        NativeEnv.unlockSync();
        return flag;
    }
    public boolean createTravelInfoLayer(){
        NativeEnv.lockSync();
        boolean flag = nativeCreateTravelInfoLayer(mMapRenderer);
        NativeEnv.unlockSync();
        return flag;
    }
    public void deleteTravelInfoLayer(){
        NativeEnv.lockSync();
        nativeDeleteTravelInfoLayer();
        NativeEnv.unlockSync();
    }
    public boolean createRegionAreaLayer(){
        NativeEnv.lockSync();
        boolean flag = nativeCreateRegionAreaLayer(mMapRenderer);
        NativeEnv.unlockSync();
        return flag;
    }
    public void deleteRegionAreaLayer(){
        NativeEnv.lockSync();
        nativeDeleteRegionAreaLayer();
        NativeEnv.unlockSync();
    }
    
    /**
     * The car position is given in NDS coordinates as two ints. Heading, image and type are set
     * through the methods that follow.
     */
    public void setCarNdsPosition(NdsPoint position) {
        NativeEnv.lockSync();
        nativeSetCarNdsPosition(mMapRenderer, position.x, position.y);
        NativeEnv.unlockSync();
    }
    
    public void setCarHeading(float angle) {
        NativeEnv.lockSync();
        nativeSetCarHeading(mMapRenderer, angle);
        NativeEnv.unlockSync();
    }

    /**
     * Both image setters return the native success flag.
     */
    public boolean setCarImage(String image ) {
        NativeEnv.lockSync();
        boolean flag = nativeSetCarImage(mMapRenderer,image);
        NativeEnv.unlockSync();
        return flag;
    }

    public boolean setCarModelBack(String image) {
        NativeEnv.lockSync();
        boolean flag = nativeSetCarModelBack(mMapRenderer,image);
        NativeEnv.unlockSync();
        return flag;
    }
    
    public void enableCarOverlay(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableCarOverlay(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }
    
    public void enableCarSpeedLayer(boolean enable) {
        NativeEnv.lockSync();
        nativeEnableCarSpeedLayer(mMapRenderer, enable);
        NativeEnv.unlockSync();
    }
    public boolean canCarSpeedDispaly(){
        NativeEnv.lockSync();
        boolean flag = nativeCanCarSpeedDispaly( mMapRenderer);
        NativeEnv.unlockSync();
        return flag;
    }
    public void deleteAvoidLayer(){
        NativeEnv.lockSync();
        nativeDeleteAvoidLayer();
        NativeEnv.unlockSync();
    }
    public void updateAvoidLayer(){
        NativeEnv.lockSync();
        nativeUpdateAvoidLayer();
        NativeEnv.unlockSync();
    }
    
    /**
     * Takes no renderer handle: the native call receives only the tap coordinates.
     */
    public boolean onAllRestrictAreaTap(int x,int y){
        return nativeOnAllRestrictAreaTap(x, y);
    } 
    public void openSingleCityIcon() {
        nativeOpenSingleCityIcon(mMapRenderer);
    }
    public void closeSingleCityIcon(){
        nativeCloseSingleCityIcon(mMapRenderer);
    }

    public void setFovy(float fovy){
        NativeEnv.lockSync();
        nativeSetFovy(mMapRenderer,fovy);
        NativeEnv.unlockSync();
    }
    /**
     * Sends only the four edges; unlike setViewport there is no resetRenderSystem flag.
     */
    public void setViewportPurely(Rect rct) {
        NativeEnv.lockSync();
        nativeSetViewportPurely(mMapRenderer,rct.left, rct.top, rct.right, rct.bottom);
        NativeEnv.unlockSync();
    }
    public void setCarType(int carType){
        NativeEnv.lockSync();
        nativeSetCarType(mMapRenderer,carType);
        NativeEnv.unlockSync();
    }
    
    /**
     * The index is passed unchecked; clearRouteRegulation resets the regulation display as a
     * separate call.
     */
    public void setRouteRegulationIndex(int index){
        NativeEnv.lockSync();
        nativeSetRouteRegulationIndex(mMapRenderer,index);
        NativeEnv.unlockSync();
    }
    
    public void clearRouteRegulation(){
        NativeEnv.lockSync();
        nativeClearRouteRegulation(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * The native create returns a boolean, but this method does not pass it on to the caller.
     */
    public void createExperienceRouteLayer(){
        NativeEnv.lockSync();
        nativeCreateExperienceRouteLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    public void deleteExperienceRouteLayer(){
        NativeEnv.lockSync();
        nativeDeleteExperienceRouteLayer();
        NativeEnv.unlockSync();
    }
    
    public void initSatelliteLayer(){
        NativeEnv.lockSync();
        nativeInitSatelliteLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    public void destroySatelliteLayer(){
        NativeEnv.lockSync();
        nativeDestroySatelliteLayer(mMapRenderer);
        NativeEnv.unlockSync();
    }
    
    /**
     * Reports the flag given to the constructor, which decides whether draw runs the refresh
     * hooks.
     */
    public boolean isPrimary(){
    	return bPrimary;
    }

    public void setRouteRegulationUseLine(boolean use) {
        nativeSetRouteRegulationUseLine(mMapRenderer, use);
    }

    /**
     * Returns the handle kept in mMapRenderer. The listener argument is the object native code
     * later calls back with events.
     */
    private native static long nativeCreate(InternalListener listener, boolean primary);
    private native static void nativeDestroy(long renderer);
    private native static void nativeSetDataUrlPrefix(long renderer, int urlType, String prefix);
    private native static void nativeEnableMapLayer(long renderer, int layerId, boolean enable);
    private native static boolean nativeIsMapLayerEnabled(long renderer, int layerId);
    private native static void nativeEnableSatelliteLayer(long renderer, boolean enable);
    private native static boolean nativeIsSatelliteLayerEnabled(long renderer);
    private native static void nativeSetSatelliteImageType(long renderer, int sourceType);
    private native static void nativeEnableTrafficEventLayer(long renderer, boolean enable);
    private native static boolean nativeIsTrafficEventLayerEnable(long renderer);
    private native static void nativeMaskDraw(long renderer, long maskDrawer, int method);
    private native static void nativeDraw(long renderer);
    private native static void nativeSetRenderTarget(long renderer, Texture texture, long texPtr);
    private native static void nativeCreateRestrictAreaRender(long renderer);
    private native static void nativeSwitchToBackground(long renderer);
    private native static void nativeSwitchToForeground(long renderer);
    private native static void nativeEnableCameraEvents(long renderer, boolean enableOnCameraChanged, boolean enableOnNeedsDisplay);
    private native static boolean nativeLoadStyleSheet(long renderer, String fileName);
    private native static boolean nativeSetStyleClass(long renderer, String styleClass);

    private native static String nativeGetStyleClass(long renderer);
   

    
    private native static void nativeSetViewport(long renderer, int left, int top, int right, int bottom, boolean resetRenderSystem);
    private native static Rect nativeGetViewport(long renderer);
    private native static void nativePan(long renderer, float offsetX, float offsetY);
    private native static void nativePanTo(long renderer, float worldX, float worldY);
    private native static void nativeSetDpiFactor(long renderer, float factor);
    private native static float nativeGetDpiFactor(long renderer);
    private native static void nativeSetCenter(long renderer, int x, int y, boolean nds);
    /**
     * Declared as Object because the type depends on nds: Point for false, NdsPoint for true.
     */
    private native static Object nativeGetCenter(long renderer, boolean nds);
    private native static void nativeSetBoundArea(long renderer, int left, int top, int right, int bottom);
    private native static Rect nativeGetBoundArea(long renderer);
   
    private native static void nativeSetScale(long renderer, float scale);
    private native static float nativeGetScale(long renderer);
    private native static float nativeGetZoomLevel(long renderer);
    
    private native static void nativeSetZoomLevel(long renderer, float zoomLevel);
    private native static void nativeZoomIn(long renderer, float delta);
    private native static void nativeZoomOut(long renderer, float delta);
    private native static float nativeGetZoomLevelOf(int levelCase);
    private native static float nativeZoomLevel2Scale(float zoomLevel);
    private native static float nativeScale2ZoomLevel(float scale);
    private native static void nativeSetZoomLevelRange(long renderer, float min, float max);
    private native static Vector2DF nativeGetZoomLevelRange(long renderer);
    private native static void nativeSetZoomLevelAtPoint(long renderer, float level, int x, int y);
    private native static float nativeGetElevation(long renderer);
    private native static void nativeSetElevation(long renderer, float elevation);
    private native static float nativeGetHeading(long renderer);
    private native static void nativeSetHeading(long renderer, float heading);
    private native static float nativeZoomLevel2MinElevation(long renderer, float zoomLevel);

    private native static void nativeFitWorldArea(long renderer, int left, int top, int right, int bottom);
    private native static void nativeFitWorldAreaToRect(long renderer, int left, int top, int right, int bottom, int fitLeft, int fitTop, int fitRight, int fitBottom, boolean fitToRectInNds);
    private native static void nativeSetViewShift(long renderer, float ratioBelowCenter);
    private native static float nativeGetViewShift(long renderer);
    private native static void nativeSetViewShiftXY(long renderer, float ratioRightToCenter, float ratioBelowCenter);
    private native static Vector2DF nativeGetViewShiftXY(long renderer);

    /**
     * Declared as Object for the same reason as nativeGetCenter: Rect for false, NdsRect for true.
     */
    private native static Object nativeGetWorldRect(long renderer, boolean nds);

    private native static MapState nativeGetMapState(long renderer);
    private native static void nativeSetMapState(long renderer, int centerX, int centerY, float heading, float zoomLevel,
            float elevation, int viewportLeft, int viewportTop, int viewportRight, int viewportBottom, float viewShift);
    private native static void nativeCopyMapState(long renderer, long stateFrom);
    private native static void nativeBeginAnimations(long renderer);

    private native static void nativeCommitAnimations(long renderer, int duration, int type);
    private native static void nativeCancelAnimations(long renderer);
    private native static boolean nativeIsInAnimation(long renderer);
    private native static boolean nativeOnTouchDown(long renderer, int touchCount, int[] touchIds, int[] touchXs, int[] touchYs);
    private native static void nativeOnTouchMove(long renderer, int touchCount, int[] touchIds, int[] touchXs, int[] touchYs);
    private native static void nativeOnTouchUp(long renderer, int touchCount, int[] touchIds, int[] touchXs, int[] touchYs);
    private native static void nativeOnTouchCancelled(long renderer, int touchCount, int[] touchIds, int[] touchXs, int[] touchYs);
    private native static void nativeOnTap(long renderer, float x, float y);
    private native static void nativeResetTouch(long renderer);
    private native static void nativeOnTouchClicked(long renderer, int x, int y);
    private native static void nativeOnTouchDoubleClicked(long renderer, int x, int y);
    private native static void nativeEnableOptionalGesture(long renderer, int gesture, boolean enable);
    private native static boolean nativeIsOptionalGestureEnabled(long renderer, int gesture);

    /**
     * Returns Object depending on nds, cast to Point or NdsPoint by the two screen-to-world
     * methods.
     */
    private native static Object nativeScreen2World(long renderer, float x, float y, boolean nds);
    private native static PointF nativeWorld2screen(long renderer, int x, int y, boolean nds);
    private native static boolean nativeIsPointVisible(long renderer, int x, int y, boolean nds);
    private native static boolean nativeIsRectVisible(long renderer, int left, int top, int right, int bottom, boolean nds);
    private native static float nativeUnitWorld2Screen(long renderer, float worldUnit, boolean nds);
    private native static float nativeUnitScreen2World(long renderer, float unit, boolean nds);
    private native static int nativeMeter2Pixel(long renderer, int lenInMeter);
    
    private native static float nativeGetTraditionalMapScale(long renderer);
    private native static float nativeGetTraditionalMapScaleOf(long renderer, float zoomLevel);

    private native static void nativeAddAnnotation(long renderer, Annotation ref, long anno);
    private native static void nativeRemoveAnnotation(long renderer, Annotation ref, long anno);
    private native static void nativeDetachAnnotation(long renderer, long anno);
    private native static void nativeMoveAnnotations(long renderer, long rendererFrom);
    private native static void nativeMoveOverlays(long renderer, long rendererFrom);
    private native static void nativeSelectAnnotation(long renderer, long anno);
    private native static void nativeOnAnnotationClicked(long renderer, long anno, int area);
    private native static long[] nativeHitTestAnnotations(long renderer, int x, int y);

    private native static void nativeAddOverlay(long renderer, Overlay ref, long ovl);
    private native static void nativeInsertOverlayAtIndex(long renderer, Overlay ref, long ovl, int index);
    private native static void nativeRemoveOverlay(long renderer, Overlay ref, long ovl);
    private native static void nativeDetachOverlay(long renderer, long ovl);
    private native static long nativeHitTestOverlay(long renderer, int x, int y);
    private native static void nativeBringOverlayToTop(long renderer, long ovl);
    private native static void nativeSendOverlayToBack(long renderer, long ovl);
    private native static void nativeExchangeOverlayIndices(long renderer, long ovlFront, long ovlBack);
 
    
    private native static void nativeReload(long renderer);
    private native static void nativeClearCache(long renderer);
    private native static void nativeCompactCache(long renderer);
    private native static void nativeEnableBasicMap(long renderer, boolean enable);
    private native static boolean nativeIsBasicMapEnabled(long renderer);
    private native static void nativeSetTrafficEventUrl(long renderer, String url);
    private native static void nativeEnableTmc(long renderer, boolean enable);
    private native static boolean nativeIsTmcEnabled(long renderer);
    private native static void nativeSetLanguage(long renderer, int lang);
    private native static int nativeGetLanguage(long renderer);
    private native static void nativeSetConfigInt(long renderer, int configType, int val);
    private native static void nativeSetConfigInt2(long renderer, int configType, int val1, int val2);
    private native static void nativeSetConfigBoolean(long renderer, int configType, boolean val);
    private native static int nativeGetTmcRefreshInterval(long renderer);
    private native static void nativeSetTmcRefreshInterval(long renderer, int interval);
    private native static void nativeSetDataPreference(long renderer, int mode);
    private native static int nativeGetDataPreference(long renderer);
    private native static void nativeEnableBuilding(long renderer, boolean enable);
    private native static boolean nativeIsBuildingEnabled(long renderer);
    private native static int nativeGetRenderQuality(long renderer);
    private native static void nativeSetRenderQuality(long renderer, int quality);
    private native static void nativeSetHighestBuildingZoom(long renderer, float highestZoomLevel);
    private native static float nativeGetHighestBuildingZoom(long renderer);
    private native static FpsCounter nativeGetFpsCounter(long renderer);
    private native static void nativeSetSkyFactor(long renderer, float sizeRatioToCenter);
    private native static float nativeGetSkyFactor(long renderer);
    private native static int nativeGetSkyBottomPosition(long renderer);
    private native static void nativeEnableBackground(long renderer, boolean enable);
    private native static boolean nativeIsBackgroundEnabled(long renderer);
    private native static void nativeMonitorDataReadiness(long renderer);
    private native static void nativeMakeCurrentRenderThread();
    private native static int nativeRegisterCustomIconWithBuffer(Bitmap bmpIcon);
    private native static int nativeRegisterCustomIconWithFile(String iconPath);
    private native static void nativeUnregisterCustomIcon(int icon);
    
    private native static void nativeSetWindowHeight(int height);
    private native static void nativeSetClipRect(long renderer, int left, int top, int right, int bottom);
    private native static void nativeOpenAllRegulationLayer(long renderer);
    private native static void nativeCloseAllRegulationLayer(long renderer);
    private native static void nativeOnSelectPoi(long renderer, String strCur);
    private native static void nativeCheckSelect(long renderer, boolean bShow);
    private native static void nativehideNearbyPoiLayer(long renderer);
    private native static boolean nativeGetGFav(long renderer);
    private native static void nativeAddNearbyPoiLayer(long renderer);
    private native static void nativeRemoveNearByPoiLayer(long renderer);
    private native static void nativeupdateMapIcon(long renderer);
    
    private native static void nativeCreateTrackOverlay(long renderer);
    private native static void nativeDeleteTrackOverlay();

    private native static void nativeCreateRouteRestrictionGetter(long renderer);
    private native static void nativeCreateRouteRestrictionIconLayer(long renderer);
    private native static void nativeDeleteRouteRestrictionIconLayer(long renderer);
    private native static void nativeCreateRouteRegulationLayer(long renderer);
    private native static void nativeDeleteRouteRegulationLayer(long renderer);

    private native static void nativeGlReadPixels(int x, int y, int width, int height, int format, int type);
    private native static void nativeRestoreStates();
    private native static void nativeResetBindings();

    private native static void nativeRemoveAdasInfo();
    private native static float nativeGetAutomaticZoomLevelForMapRenderer(long renderer,float topPaddingRatio);

    private native static MapPoiDetail nativeHitTestPoi(long renderer, int x, int y);
    private native static void nativeEnableEnrouteSignLayer(long renderer, boolean enable);
    private native static boolean nativeIsEnrouteSignLayerEnable(long renderer);

    private native static void nativeEnableHeatMapLayer(long renderer, boolean isEnable);
    private native static boolean nativeIsHeatMapLayerEnable(long renderer);
    
    private native static void nativeClearRouteExplorerLayer(long renderer);
    private native static void nativeSetRouteExplorerLayer(long renderer, long[] routeOverlays);
    private native static int nativeHitTestRouteExplorerLayer(long renderer, float clickScreenX, float clickScreenY);
    
    private native static boolean nativeCreateAvoidLayer(long renderer);
    
    private native static boolean nativeCreateTravelInfoLayer(long renderer);
    private native static void nativeDeleteTravelInfoLayer();
    
    private native static boolean nativeCreateRegionAreaLayer(long renderer);
    private native static void nativeDeleteRegionAreaLayer();

    private native static void nativeSetCarNdsPosition(long renderer, int x, int y);
    private native static void nativeSetCarHeading(long renderer, float angle);
    private native static boolean nativeSetCarImage(long renderer,String image);
    private native static boolean nativeSetCarModelBack(long renderer,String image);
    private native static void nativeEnableCarOverlay(long renderer, boolean enable);
    private native static void nativeEnableCarSpeedLayer(long renderer, boolean enable);
    
    private native static boolean nativeCanCarSpeedDispaly(long renderer);
    private native static boolean nativeOnAllRestrictAreaTap(int x,int y);
    private native static void nativeDeleteAvoidLayer();
    private native static void nativeUpdateAvoidLayer();
  
   
    private native static void nativeOpenSingleCityIcon(long renderer);
    private native static void nativeCloseSingleCityIcon(long renderer);
    
    private native static void nativeSetFovy(long renderer,float fovy);
    private native static void nativeSetViewportPurely(long renderer,int left, int top, int right, int bottom);
    private native static void nativeSetCarType(long renderer,int carType);
    
    private native static void nativeSetRouteRegulationIndex(long renderer,int index);
    private native static void nativeClearRouteRegulation(long renderer);

    private native static boolean nativeCreateExperienceRouteLayer(long renderer);
    private native static void nativeDeleteExperienceRouteLayer();
    
    private native static void nativeInitSatelliteLayer(long renderer);
    private native static void nativeDestroySatelliteLayer(long renderer);
    private native static void nativeSetRouteRegulationUseLine(long renderer, boolean use);

}
