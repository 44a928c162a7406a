/*
 * Manages the map layers for POI search results, POIs along the route, one highlighted POI and
 * saved favourites, plus the border polygons and road polylines drawn for a selected POI. init
 * must run first: it creates the four layers on MapManager's renderer, routes their clicks to the
 * listeners set through the setters, and subscribes to favourite updates from PoiSearchHelper and
 * to lock-mode changes. Show methods take data from PoiSearchHelper and push it into a layer;
 * clear and unselect methods remove it. Border and road-line overlays are shared by all layers, so
 * clearing or unselecting in one layer removes those drawn for another.
 */
package com.fenmerex.navi.util.poisearchlayer;

import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.FavoritePoiLayer;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PoiSearchResultLayer;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.mapdal.NcPoiFavoriteItem;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.PoiItemRoadLine;

import java.util.ArrayList;

public class PoiLayer {
    /**
     * These values match the literal "type" ints that enableFavoritePoiLayer writes on favourite
     * items: home 0, company 1, normal 2.
     */
    public final class Type {
        public static final int home = 0;
        public static final int company = 1;
        public static final int favorite = 2;
    }

    private PoiSearchResultLayer mPoiSearchResultLayer;
    private PoiSearchResultLayer mEnroutePoiItemLayer;
    private FavoritePoiLayer mFavoritePoiLayer;
    private PoiSearchResultLayer mSinglePoiItemLayer;
    /**
     * Set by the favourite update callbacks in init. enableFavoritePoiLayer rebuilds a group while
     * its flag is set or when a full rebuild is asked for.
     */
    private boolean isCompanyUpdate;
    private boolean isHomeUpdate;
    private boolean isNormalUpdate;
    /**
     * Holds one overlay per border of the POI being shown; clearPoiItemBorder removes and releases
     * them and empties the list.
     */
    private ArrayList<PolylineOverlay> mPoiItemBorderPolygonOverlays = new ArrayList<PolylineOverlay>();
    /**
     * At most one road-line overlay; null when none is drawn.
     */
    private PolylineOverlay mPoiItemRoadLinePolylineOverlay;
    private OnPoiSearchRltItemClickListener mPoiResltListener;
    private OnPoiSearchRltItemClickListener mEnrouteListener;
    private OnPoiSearchRltItemClickListener mSingleListener;
    private OnFavItemClickListener mFavListener;
    static PoiLayer g_instance;

    public static PoiLayer getInstance() {
        if (g_instance == null) {
            g_instance = new PoiLayer();
        }
        return g_instance;
    }

    public void clearAllPoiItemLayer() {
        // Each clear also removes the shared border and road overlays; repeating this is harmless
        // because those clears do nothing once the overlays are empty.
        clearPoiSearchResultLayer();
        clearSinglePoiItemLayer();
        clearEnroutePoiItemLayer();
    }

    public void clearEnroutePoiItemLayer() {
        mEnroutePoiItemLayer.clearAllPois();
        clearPoiItemRoadLine();
        clearPoiItemBorder();
    }

    public void clearPoiItemBorder() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        // Each overlay is removed from the renderer before it is released, and the list is emptied
        // so a later clear does nothing.
        for (PolylineOverlay polyline : mPoiItemBorderPolygonOverlays) {
            mapRender.removeOverlay(polyline);
            polyline.relese();
        }
        mPoiItemBorderPolygonOverlays.clear();

    }

    public void clearPoiItemRoadLine() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        // The null check makes repeated calls do nothing, and setting the field to null stops a
        // second release of the same overlay.
        if (mPoiItemRoadLinePolylineOverlay != null) {
            mapRender.removeOverlay(mPoiItemRoadLinePolylineOverlay);
            mPoiItemRoadLinePolylineOverlay.relese();
            mPoiItemRoadLinePolylineOverlay = null;
        }
    }

    public void clearPoiSearchResultLayer() {
        if (mPoiSearchResultLayer != null) {
            mPoiSearchResultLayer.clearAllPois();
        }
        clearPoiItemBorder();
        clearPoiItemRoadLine();
    }

    public void clearSinglePoiItemLayer() {
        if (mSinglePoiItemLayer == null) {
            return;
        }
        mSinglePoiItemLayer.clearAllPois();
        clearPoiItemBorder();
        clearPoiItemRoadLine();
    }

    /**
     * b decides whether favourites are shown. isrelease forces all three groups (home, company,
     * normal) to be rebuilt whatever the update flags say. Returns at once if initFavLayer has not
     * run.
     */
    public void enableFavoritePoiLayer(boolean b, boolean isrelease) {
        if (mFavoritePoiLayer == null) {
            return;
        }
        if (b) {
            if (isHomeUpdate || isrelease) {
                // Each group is emptied before it is refilled, so a favourite that was removed
                // disappears even when the helper now returns null.
                mFavoritePoiLayer.setHomeItem(null);
                Poi poi = PoiSearchHelper.getInstance().getmHomeFav();
                if (poi != null) {
                    NcPoiFavoriteItem item = new NcPoiFavoriteItem(poi.getName(), poi.getPoint(), poi.getNaviPoint(),
                            null);
                    item.setAddress(poi.getAddress());
                    item.setIntValue("type", 0);
                    mFavoritePoiLayer.setHomeItem(item);
                }
            }
            if (isCompanyUpdate || isrelease) {
                mFavoritePoiLayer.setCompanyItem(null);
                Poi poi = PoiSearchHelper.getInstance().getmCompanyFav();
                if (poi != null) {
                    NcPoiFavoriteItem item = new NcPoiFavoriteItem(poi.getName(), poi.getPoint(), poi.getNaviPoint(),
                            null);
                    item.setAddress(poi.getAddress());
                    item.setIntValue("type", 1);
                    mFavoritePoiLayer.setCompanyItem(item);
                }
            }
            if (isNormalUpdate || isrelease) {
                // The normal list is cleared first, then rebuilt in full from the helper with type
                // 2 on each item.
                mFavoritePoiLayer.syncItems(null);
                ArrayList<Poi> poiList = PoiSearchHelper.getInstance().getmNormalFav();
                ArrayList<NcPoiFavoriteItem> itemList = new ArrayList<NcPoiFavoriteItem>();
                for (int i = 0; i < poiList.size(); i++) {
                    NcPoiFavoriteItem item = new NcPoiFavoriteItem(poiList.get(i).getName(), poiList.get(i).getPoint(),
                            poiList.get(i).getNaviPoint(), null);
                    item.setAddress(poiList.get(i).getAddress());
                    item.setIntValue("type", 2);
                    itemList.add(item);
                }
                mFavoritePoiLayer.syncItems(itemList);
            }

        } else {
            // Hiding clears all three groups without looking at the update flags.
            mFavoritePoiLayer.setHomeItem(null);
            mFavoritePoiLayer.setCompanyItem(null);
            mFavoritePoiLayer.syncItems(null);
        }

    }

    /**
     * Picks an ARGB border colour by a POI's main type id. Types not listed, including 0, which
     * showPoiItemBorder uses when a POI has no type ids, keep the default.
     */
    public int getPoiBorderColor(int nMainType) {
        int color = 0xff3c77ff;
        switch (nMainType) {
            case 129:
            case 133:
            case 398:
            case 399:
            case 400:
            case 401:
            case 402:
                color = 0xff0aa851;
                break;
            case 13:
                color = 0xff50a6bc;
                break;
            case 102:
            case 93:
            case 94:
            case 95:
            case 96:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
                color = 0xffff6763;
                break;
            case 78:
            case 77:
                color = 0xff25adff;
                break;

            default:
                break;
        }
        return color;
    }

    public void init() {
        // The layers are created before the favourite listener is registered, so an update
        // callback always finds mFavoritePoiLayer set.
        initPoiSearchResultLayer();
        initEnRouteLayer();
        initFavLayer();
        initSinglePoiSearchLayer();
        PoiSearchHelper.getInstance().setmListener(new PoiSearchHelper.OnFavUpdateListener() {

            @Override
            public void onNormalUpate() {
                isNormalUpdate = true;
                // Visibility after an update follows the saved favourite preference, so an update
                // while favourites are switched off clears the layer.
                enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);
            }
            @Override
            public void onHomeUpdate() {
                isHomeUpdate = true;
                enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);
            }
            @Override
            public void onCompanyUpdate() {
                isCompanyUpdate = true;
                enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);
            }
        });
        // Registered once here, so calling init again would add a second subscription and create
        // new layers.
        LockMapManager.getInstance().addLockCarListeners(lockCarListener);
    }

    private void initEnRouteLayer() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        mEnroutePoiItemLayer = new PoiSearchResultLayer(mapRender);
        mEnroutePoiItemLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {

            @Override
            public void onPoiClicked(PoiItem poiItem) {
                // A click is dropped when no enroute listener has been set.
                if (mEnrouteListener != null) {
                    mEnrouteListener.onClick(poiItem);
                }
            }
        });
    }

    private void initFavLayer() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        mFavoritePoiLayer = new FavoritePoiLayer(mapRender);
        mFavoritePoiLayer.addListener(new FavoritePoiLayer.Listener() {

            @Override
            public void onCompanyClicked(NcPoiFavoriteItem item) {
                // Home, company and normal favourite clicks all go to the same listener.
                if (mFavListener != null) {
                    mFavListener.onClick(item);
                }
            }

            @Override
            public void onFavPoiClicked(NcPoiFavoriteItem item) {
                if (mFavListener != null) {
                    mFavListener.onClick(item);
                }
            }

            @Override
            public void onHomeClicked(NcPoiFavoriteItem item) {
                if (mFavListener != null) {
                    mFavListener.onClick(item);
                }
            }
        });

    }

    private void initPoiSearchResultLayer() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        mPoiSearchResultLayer = new PoiSearchResultLayer(mapRender);
        mPoiSearchResultLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {

            @Override
            public void onPoiClicked(PoiItem poiItem) {

                if (mPoiResltListener != null) {
                    mPoiResltListener.onClick(poiItem);
                }
            }
        });
    }

    private void initSinglePoiSearchLayer() {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        mSinglePoiItemLayer = new PoiSearchResultLayer(mapRender);
        mSinglePoiItemLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {

            @Override
            public void onPoiClicked(PoiItem poiItem) {
                if (mSingleListener != null) {
                    mSingleListener.onClick(poiItem);

                }
            }
        });
    }

    /**
     * Does nothing before init. Removes p, then syncs the layer with every PoiSearchHelper item
     * whose handle differs from p's. Items are matched by getHandle(), not by object.
     */
    public void removeOnePoi(PoiItem p) {
        if (mPoiSearchResultLayer == null) {
            return;
        }
        ArrayList<PoiItem> items = PoiSearchHelper.getInstance().getPoiItems();
        mPoiSearchResultLayer.removePoiItem(p);
        ArrayList<PoiItem> tempPoiItemList = new ArrayList<PoiItem>();
        for (PoiItem poiItem : items) {
            if (poiItem.getHandle() != p.getHandle()) {
                tempPoiItemList.add(poiItem);
            }
        }
        mPoiSearchResultLayer.syncPoiItems(tempPoiItemList);
    }

    /**
     * Clamps to the number of results; for example, count 15 with 8 items gives 8 big icons, and
     * count 5 gives 5.
     */
    public void setBigIconTopCount(int count) {
        if (mPoiSearchResultLayer != null && PoiSearchHelper.getInstance().getPoiItems() != null) {
            if (count > PoiSearchHelper.getInstance().getPoiItems().size()) {
                mPoiSearchResultLayer.setBigIconTopCount((PoiSearchHelper.getInstance().getPoiItems().size()));
            } else {
                mPoiSearchResultLayer.setBigIconTopCount((count));
            }

        }
    }

    public void setmEnrouteListener(OnPoiSearchRltItemClickListener mEnrouteListener) {
        this.mEnrouteListener = mEnrouteListener;
    }

    public void setmFavListener(OnFavItemClickListener mFavListener) {
        this.mFavListener = mFavListener;
    }

    public void setmPoiResltListener(OnPoiSearchRltItemClickListener mPoiResltListener) {
        this.mPoiResltListener = mPoiResltListener;
    }

    public void setmSingleListener(OnPoiSearchRltItemClickListener mSingleListener) {
        this.mSingleListener = mSingleListener;
    }

    public void showEnroutePoiItemLayer() {
        mEnroutePoiItemLayer.setPoiItems(PoiSearchHelper.getInstance().getEnroute());
    }

    public void showPoiItemBorder(PoiItem poiItem) {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        // Adds one outline overlay per border; the colour comes from the first type id, or from 0
        // when there are none.
        for (int j = 0; j < poiItem.poiItemBorders.length; j++) {
            PolylineOverlay polygon = new PolylineOverlay(poiItem.poiItemBorders[j].borderPoints, true);
            int typeId;
            if (poiItem.typeId != null && poiItem.typeId.length > 0) {
                typeId = poiItem.typeId[0];
            } else {
                typeId = 0;
            }
            int color = getPoiBorderColor(typeId);
            polygon.setColor(color);
            polygon.setStrokeStyle(5);
            polygon.setWidth(5f);
            mapRender.addOverlay(polygon);
            mPoiItemBorderPolygonOverlays.add(polygon);
        }
    }

    public void showPoiItemRoadLine(PoiItemRoadLine[] poiItemRoadLines) {
        MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
        // Needs one slot per point plus one separator per line; for example, lines of 3 and 4
        // points need 9 slots.
        int pointCount = 0;
        for (PoiItemRoadLine roadLine : poiItemRoadLines) {
            pointCount += roadLine.points.length;
            pointCount += 1;
        }
        // Starts at -1 because each write pre-increments, so the first point lands at index 0.
        int index = -1;
        Point[] points = new Point[pointCount];
        // each road line is followed by a separator point
        for (PoiItemRoadLine roadLine : poiItemRoadLines) {
            for (Point p : roadLine.points) {
                points[++index] = p;
            }
            // Both coordinates are Integer.MAX_VALUE, marking where one road line ends and the
            // next begins inside the single polyline.
            points[++index] = new Point(0x7fffffff, 0x7fffffff);
        }
        mPoiItemRoadLinePolylineOverlay = new PolylineOverlay(points, false);
        mPoiItemRoadLinePolylineOverlay.setColor(0xff0066ff);
        mPoiItemRoadLinePolylineOverlay.setWidth(10f);
        mapRender.addOverlay(mPoiItemRoadLinePolylineOverlay);

    }

    public void showPoiSearchResultLayer() {
        // The full result list is both set and synced, and the first 10 results get big icons.
        mPoiSearchResultLayer.setPoiItems(PoiSearchHelper.getInstance().getPoiItems());
        mPoiSearchResultLayer.syncPoiItems(PoiSearchHelper.getInstance().getPoiItems());
        mPoiSearchResultLayer.setBigIconTopCount(10);
    }

    /**
     * Highlights the POI inside the enroute layer, then draws its borders and road lines only when
     * the POI has them.
     */
    public void showSelectedEnroutePoiItem(PoiItem selPoi) {
        mEnroutePoiItemLayer.setSelectedPoiItem(selPoi);
        clearPoiItemBorder();
        if (selPoi.poiItemBorders != null) {
            showPoiItemBorder(selPoi);
        }
        clearPoiItemRoadLine();
        if (selPoi.poiItemRoadLines != null) {
            showPoiItemRoadLine(selPoi.poiItemRoadLines);
        }
    }

    /**
     * Syncs the result layer to every item except p and removes p from it, then redraws p alone in
     * the single layer, so the selected POI is shown by that layer rather than by the result
     * layer.
     */
    public void showSelectedSearchResultPoiItem(PoiItem p) {
        ArrayList<PoiItem> items = PoiSearchHelper.getInstance().getPoiItems();
        ArrayList<PoiItem> tempPoiItemList = new ArrayList<PoiItem>();
        for (PoiItem poiItem : items) {
            if (poiItem.getHandle() != p.getHandle()) {
                tempPoiItemList.add(poiItem);
            }
        }
        mPoiSearchResultLayer.syncPoiItems(tempPoiItemList);
        mPoiSearchResultLayer.removePoiItem(p);
        showSinglePoiItemLayer(p, false);
    }

    /**
     * Does nothing before init. Replaces the single layer's contents with a one-item list and
     * passes entity through to setSinglePoiItem.
     */
    public void showSinglePoiItemLayer(PoiItem poiItem, boolean entity) {
        if (mSinglePoiItemLayer == null) {
            return;
        }
        ArrayList<PoiItem> tempPoiItemList = new ArrayList<PoiItem>();
        tempPoiItemList.add(poiItem);
        mSinglePoiItemLayer.setPoiItems(tempPoiItemList);

        mSinglePoiItemLayer.setSinglePoiItem(poiItem, entity);
        clearPoiItemBorder();
        if (poiItem.poiItemBorders != null) {
            showPoiItemBorder(poiItem);
        }
        // Any earlier road line is removed first, so only this POI's road lines remain and the
        // field never loses an overlay that is still drawn.
        clearPoiItemRoadLine();
        if (poiItem.poiItemRoadLines != null) {
            showPoiItemRoadLine(poiItem.poiItemRoadLines);
        }
    }

    public void unSelectedEnroutePoiItem() {
        // Unselecting also removes the shared border and road overlays, including those drawn for
        // the single layer.
        mEnroutePoiItemLayer.unselectPoiItem();
        clearPoiItemRoadLine();
        clearPoiItemBorder();
    }

    public void unSelectedSearchPoiItem() {
        mPoiSearchResultLayer.unselectPoiItem();
        clearPoiItemRoadLine();
        clearPoiItemBorder();
    }

    /**
     * Runs both unselects; the second one's overlay clears then find nothing left.
     */
    public void unselectAllPoiItemLayer() {
        unSelectedSearchPoiItem();
        unSelectedEnroutePoiItem();
    }

    /**
     * Registered by init. It reads the manager's current mode rather than the event argument, and
     * clears the single highlighted POI when that mode locks the world centre.
     */
    private Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {

        @Override
        public void onEvent(LockMapMode mode) {
            // 如果当前锁车模式为锁图中心点模式（锁全车）
            if (LockMapManager.getInstance().getMode().isLockWorldCenter()) {
                clearSinglePoiItemLayer();
            }
        }
    };

    /**
     * Receives the PoiItem clicked in whichever layer's setter registered this listener: search
     * results, enroute or single.
     */
    public interface OnPoiSearchRltItemClickListener {
        public void onClick(PoiItem fpi);
    }

    /**
     * Receives a clicked favourite, whether home, company or normal; its "type" int tells them
     * apart.
     */
    public interface OnFavItemClickListener {
        public void onClick(NcPoiFavoriteItem fpi);
    }
}
