/*
 * Shows electronic-eye search results as a paged list beside a map, and keeps the map's POI
 * overlays and camera matched to the page on screen. When the viewer appears, init binds the
 * views, reads the first response from the page data's SearchHelper, builds the adapter and places
 * the overlays. Later pages come either from SearchHelper.getResponse for pages already fetched or
 * from nextPage, whose success listener refills the list. currentPage, poiList and
 * selectedPoiIndex are shared by every page change: poiList is cleared and refilled, then
 * updateMap resets the overlays and refits the camera through a one-shot ShifterListener.
 * Camera-move and mark listeners toggle keepFit and swap mark icons, and onStop clears the
 * overlays on leaving.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeSearchResultListAdapter;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.ParkPortOverlayHelper;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;

import com.limpidj.android.anno.Monitor;

/**
 * 显示电子眼搜索结果的viewer
 */
public class SettingElectronicSearchResultListViewer extends MyBaseViewer implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.UpFetchListener, InjectViewListener {

    /**
     * Java runs the field initializers and the instance initializer block before this body, so
     * moveListener is already registered with the camera manager when the aspect's pretreatment
     * runs.
     */
    public SettingElectronicSearchResultListViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        SettingElectronicSearchResultListViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    public ImageView btn_back;

    /**
     * Set to true when the first response's status code is non-zero.
     */
    public boolean isEmpty;
    public TextView txt_searchKey;
    public RecyclerView search_result_list;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public MapToLocationViewer mapLocationViewer;
    public ImageView btn_close;
    public Button btn_load_more;
    public EleEyeSearchResultListAdapter adapter;
    /**
     * Zero-based index of the page on screen; the toast in addResponseInAdapter shows it plus one.
     */
    public int currentPage;
    /**
     * Total result count taken from the first response's page info, shown on the load-all button.
     */
    public int totalPoiNum;
    public Context m_context;
    public ViewGroup ll_content;
    public ViewGroup rel_search_map_center;

    public ArrayList<Poi> poiList = new ArrayList<>();
    /**
     * Copy of the first page's POIs, so loadUpData can restore page 0 without asking SearchHelper
     * again.
     */
    public ArrayList<Poi> initPoiList = new ArrayList<>();
    public String title;
    public SearchHelper searchHelper;
    public String city;
    /**
     * Set to true when a fit animation ends and cleared when any camera move starts; appearKeepFit
     * refits only while it is true.
     */
    public boolean keepFit = false;
    public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    public PoiOverlaySetManager overlayManager = MapPoiOverlaySetManager.getMapPoisInstance();
    /**
     * Index into poiList of the mark to highlight; updateMap resets it to 0 on every page change.
     */
    public int selectedPoiIndex = 0;
    public MapScaleViewer mapScaleViewer;
    public MapZoomViewer mapZoomViewer;
    public Rect mapRect;
    /**
     * Most recently created ShifterListener; a listener that fires sets it to null, so a
     * ShifterListener that fires while it is null returns without animating.
     */
    public Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> preDrawListener;
    // 子viewer注入器，首次使用时创建
    private InjectViewListener injectViewListener;

    @Override
    public void setMyViewerParam() {
        // With landscape support the same layout also serves as the landscape content view, and
        // layoutCount becomes 2 instead of 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {//支持横屏横码切换
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdele_eye_search_result_list;
            myViewerParam.layoutCount = 2;
        } else {//竖屏布局
            myViewerParam.value = R.layout.fdnavi_fdele_eye_search_result_list;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Registered with SearchHelper in initData; receives the response produced after loadMore
     * calls nextPage.
     */
    public Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {
        @Override
        public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
            NormalQueryResponse response = eventInfo.getResponse();
            onSearchSuccessListener(response);
        }

        public void onSearchSuccessListener(NormalQueryResponse response) {
            // Returns early when isNeedUse() is true; otherwise the new page is one past the
            // current one, so the index is advanced before the list and overlays are rebuilt.
            if (isNeedUse()) return;
            currentPage++;
            addResponseInAdapter(response);
            updateMap();
        }
    };

    /**
     * 化结果add到结果集， 并且调用adapter update 页面ui数据
     */
    private void addResponseInAdapter(NormalQueryResponse response) {
        // Clears and refills the list in place instead of reassigning it, so poiList stays the
        // same object that initAdapter handed to the adapter.
        poiList.clear();
        poiList.addAll(response.getPois());
        adapter.notifyDataSetChanged();
        // scroll到顶部
        search_result_list.scrollToPosition(0);
        // 如果，后台没有数据了
        if (response.getPageNumInfo().isLastPage() || response.getPois() == null || response.getPois().size() == 0) {
            adapter.loadMoreEnd(); // 显示已经加载完所有数据
        } else {
            adapter.loadMoreComplete(); // 显示正在加载（准备加载），可以简单理解为数据已经准备好了
        }
        // Page index 0 is shown as "当前第1页", index 2 as page 3.
        ToastUtil.showToastShort(String.format("当前第%s页", (currentPage + 1) + ""));
    }

    @Override
    public void appear() {
        // Each step is gated by a viewer-state flag: sub-viewers on first creation, init on first
        // view creation, the zoom and scale views on a layout change, and a 2D map unlock when the
        // page is being entered.
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        if (isInitView()) {
            init();
        }
        if (isViewChange()) {
            addZoomView();
        }

        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
    }

    /**
     * 将地图的缩放view将其动态添加进去，
     */
    private void addZoomView() {
        // The zoom and scale sub-viewers are created only on the first viewer initialization; on
        // later layout changes their existing content views are moved to the new container.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout rel_search_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
        View mapZoomContentView = mapZoomViewer.getContentView();
        View mapScaleContentView = mapScaleViewer.getContentView();
        // A view that still has a parent cannot be added to another ViewGroup, so both are
        // detached from the old layout before being re-added below.
        if (mapZoomContentView.getParent() != null && mapScaleContentView.getParent() != null) {
            ((ViewGroup) mapZoomContentView.getParent()).removeView(mapZoomContentView);
            ((ViewGroup) mapScaleContentView.getParent()).removeView(mapScaleContentView);
        }
        // TODO 这里动态设置的参数！
        android.widget.RelativeLayout.LayoutParams zoomParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zoom controls go to the bottom-right corner and the scale bar to the bottom-left, each
        // inset by dimension resources.
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomParam.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        android.widget.RelativeLayout.LayoutParams scaleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParam.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        rel_search_map_center.addView(mapZoomContentView, zoomParam);
        rel_search_map_center.addView(mapScaleContentView, scaleParam);
    }

    @Override
    public void injectView() {
        // The injector is created lazily and shared by injectView and injectViewToSubViewer, so
        // whichever is called first builds it.
        if (injectViewListener == null) {
            injectViewListener = SettingElectronicSearchResultListViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injectViewListener == null) {
            injectViewListener = SettingElectronicSearchResultListViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListener.injectViewToSubViewer();
    }

    @Override
    public SearchResultListPage.SearchResultPageData getPageData() {
        // Assumes the page was opened with a SearchResultPageData; any other type throws
        // ClassCastException here.
        return (SearchResultListPage.SearchResultPageData) super.getPageData();
    }

    private void init() {
        // Order matters: views must be bound before initData writes to them, and initData sets
        // poiList before initAdapter wraps it and before the map steps read it.
        bindView();
        initData();
        initAdapter();
        adjustMap4Area();
        appearMap();
    }

    private void bindView() {
        View v = getContentView();
        // Both orientations use the same layout when landscape is supported, so the views are
        // bound in either orientation.
        if (!isLandscape() || HmiCommondata.getG_instance().isSupportLand()) {
            btn_back = (ImageView) v.findViewById(R.id.btn_back);
            search_result_list = (RecyclerView) v.findViewById(R.id.search_result_list);
            mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
            txt_searchKey = (TextView) v.findViewById(R.id.txt_searchKey);
            btn_close = (ImageView) v.findViewById(R.id.btn_close);
            btn_load_more = (Button) v.findViewById(R.id.btn_load_all);
            ll_content = (ViewGroup) v.findViewById(R.id.ll_content);
            rel_search_map_center = (ViewGroup) v.findViewById(R.id.rel_search_map_center);
            btn_back.setOnClickListener(this);
            btn_close.setOnClickListener(this);
            btn_load_more.setOnClickListener(this);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

    }

    private void initData() {
        // The success listener is registered before the first response is parsed, and the page
        // index starts at 0.
        m_context = GlobalUtil.getContext();
        searchHelper = getPageData().getSearchHelper();
        searchHelper.addSearchSuccessListener(listener);
        currentPage = 0;
        // 初始化存储poi数据
        parserResponse(searchHelper.getCurrentResponse());
        txt_searchKey.setText(title);
        String tatalNumFormat = m_context.getString(R.string.fdnavi_fd_search_poi_total_num);// 获得resource的总结果数的banner
        btn_load_more.setText(String.format(tatalNumFormat, totalPoiNum));
        // Pull-to-refresh loads the previous page, so it stays off on page 0 until loadMore turns
        // it on.
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void initAdapter() {
        adapter = new EleEyeSearchResultListAdapter(poiList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this);
        // With load-more enabled, scrolling to the end of the list makes the adapter call
        // onLoadMoreRequested.
        adapter.setEnableLoadMore(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setAdapter(adapter);
        search_result_list.setLayoutManager(layoutManager);
    }

    /**
     * 加载下一页
     *
     * @see SettingElectronicSearchResultListViewer#loadMore()
     */
    private void loadNextData() {
        // Pre-increments, then compares against the last response's getPageNum() minus one; for
        // example, with getPageNum() 3 and currentPage 1, the index becomes 2 and page 2 is loaded
        // from SearchHelper.
        if (++currentPage > searchHelper.getLastResponse().getPageNumInfo().getPageNum() - 1) return;
        // The list and map update are posted to the handler from GlobalUtil, so they run in a
        // later message rather than inside the load-more callback.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> 监听器2已经调用了");
                }
                NormalQueryResponse response = searchHelper.getResponse(currentPage);
                addResponseInAdapter(response);
                updateMap();
            }
        });
    }

    /**
     * 加载上一页
     *
     * @see SettingElectronicSearchResultListViewer#onRefresh()
     */
    private void loadUpData() {
        // Pre-decrements; page 0 is restored from initPoiList and pull-to-refresh is switched off,
        // while any other page, such as 2 stepping down to 1, is read with getResponse.
        if (--currentPage < 0) return;
        if (currentPage == 0) {
            poiList.clear();
            poiList.addAll(initPoiList);
            adapter.notifyDataSetChanged();
            search_result_list.scrollToPosition(0);
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            NormalQueryResponse response = searchHelper.getResponse(currentPage);
            addResponseInAdapter(response);
        }
    }

    private void loadAll() {
        // Expands the results to fill the parent below a top margin, hides the load-all button,
        // and gives the content an opaque search background.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        btn_load_more.setVisibility(View.GONE);
        ll_content.setOnClickListener(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        param.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_7), 0, 0);
        mSwipeRefreshLayout.setLayoutParams(param);

        getContentView().setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_search_main_bg_color));

    }

    private void updateMap() {
        // Clears the old overlays before setting the current page's POIs, moves the selection back
        // to the first POI, then refits the camera to the new set.
        overlayManager.clearAll();
        overlayManager.setAll(poiList);
        selectedPoiIndex = 0;
        adjustMap4Area();

    }

    private void loadMore() {
        // Pull-to-refresh is enabled because moving forward leaves an earlier page to return to.
        // Pages SearchHelper already holds are read locally, and only past them is a new page
        // requested.
        mSwipeRefreshLayout.setEnabled(true);
        if (currentPage < searchHelper.getLastResponse().getPageNumInfo().getPageNum() - 1) {
            loadNextData();
        } else {
            searchHelper.nextPage();
        }
        // The overlays are rebuilt once the requested page has replaced the list.
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; btn_load_all switches the panel to the full-list layout rather
        // than loading more data.
        if (v.getId() == R.id.btn_back) {// 返回
            PageManager.back();
        } else if (v.getId() == R.id.btn_set_dest) {// 设置目的地
            setDest();
        } else if (v.getId() == R.id.btn_close) {// 关闭
            backToMap();
        } else if (v.getId() == R.id.btn_load_all) {// 加载全部
            loadAll();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the "go there" child button reacts; it routes to the item at the adapter's selected
        // index.
        if (view.getId() == R.id.btn_go_there) {// 到这里去
            setDest();
        }
    }

    /**
     * 设置为目的地
     */
    private void setDest() {
        // Precondition: the adapter's selected index must lie within poiList.
        Poi searchPoi = poiList.get(adapter.getSelectedIndex());
        RouteUtils.getInstance().toThisPoint(searchPoi);
    }

    /**
     * 返回地图
     */
    private void backToMap() {
        // Leaves the results by opening a new BrowseMapPage rather than popping the back stack as
        // btn_back does.
        PageManager.go(new BrowseMapPage());
    }

    @Override
    public void onRefresh() {
        // loadUpData finishes synchronously, so the refresh spinner can be stopped right away.
        loadUpData();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Enables pull-to-refresh before loading, matching loadMore.
        mSwipeRefreshLayout.setEnabled(true);
        loadMore();
    }

    @Override
    public void onUpFetch() {
        // Unlike onRefresh, this also rebuilds the overlays and camera fit for the earlier page.
        loadUpData();
        updateMap();
    }

    /**
     * 批量存储poi数据
     */
    private void parserResponse(NormalQueryResponse response) {
        // poiList is reassigned here, so this must run before initAdapter; later page changes
        // refill the list instead.
        poiList = response.getPois();
        initPoiList.addAll(response.getPois());
        title = response.getKeyWord();
        city = response.getCity();
        isEmpty = response.getStatusCode() != 0;
        totalPoiNum = response.getPageNumInfo().getTotleCount();
    }

    private void appearKeepFit() {
        // Refits only when the viewer is neither entering nor leaving and the last fit has not
        // been disturbed by a camera move.
        if (!isGoing() && !isBacking() && isKeepFit()) {
            adjustMap4Area();
        }
    }

    private void adjustMap4Area() {
        // Bounding box of all POIs. For example, points (10,20) and (30,5) give Rect(10,5,30,20),
        // and a single POI gives an empty-sized rect. An empty poiList leaves mapRect null, and
        // no fit is done.
        mapRect = null;// 重新计算所有poi所在的区域
        for (Poi poi : poiList) {
            Point point = poi.getPoint();
            if (mapRect == null) {
                mapRect = new Rect(point.x, point.y, point.x, point.y);
            } else {
                mapRect.union(point.x, point.y);
            }
        }
        // From here poiList is known to be non-empty, so the lookup at selectedPoiIndex has at
        // least one element; the mark may still be missing if the overlays are not set yet.
        if (mapRect == null) return;
        // The fit is handed to a ShifterListener registered with ViewAlignmentShifter, so the
        // screen rectangle is measured only when its event arrives.
        preDrawListener = new ShifterListener(mapRect);
        ViewAlignmentShifter.getInstance().addListenerToPassTime(preDrawListener);
        CommonMark<Poi> cm = overlayManager.find(poiList.get(selectedPoiIndex).generateKey());

        if (cm != null) cm.setSelect(true);
    }

    public class ShifterListener implements Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> {
        /**
         * Keeps the bounding box it was created with, so a later adjustMap4Area does not change
         * the area this listener fits.
         */
        public final Rect mapRect;

        public ShifterListener(Rect mapRect) {
            this.mapRect = mapRect;
        }

        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo event) {

            // Returns when the pending listener has already been consumed.
            if (preDrawListener == null) {
                return;
            }
            final Rect screenRect = new Rect();
            // Uses the map container's visible area on screen as the target, so the POIs are
            // fitted inside the region not covered by the list.
            rel_search_map_center.getGlobalVisibleRect(screenRect);// 获得屏幕的位置
            mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo event) {
                    // At animation START it sets elevation to 90 and fits the POI box into the
                    // screen rect; at END keepFit is set so appearKeepFit may refit later.
                    if (event.getEvent() == MapAnimationEventType.START) {
                        mapCameraManager.setElevation(90);
                        mapCameraManager.fitWorldAreaToRect(mapRect, screenRect);
                    } else if (event.getEvent() == MapAnimationEventType.END) {
                        setKeepFit(true);
                    }
                }
            });

            // Clears the pending listener so that no other ShifterListener animates while it is
            // null.
            preDrawListener = null;
        }

    }

    public boolean isKeepFit() {
        return keepFit;
    }

    public void setKeepFit(boolean keepFit) {
        this.keepFit = keepFit;
    }

    private void appearMap() {
        // The mark listener is registered before the overlays are set. A selectedPoiIndex of -1
        // chooses a fit to the whole area; any other value centres on that POI.
        overlayManager.addListener(mapPoiListener);
        overlayManager.setAll(poiList);
        if (selectedPoiIndex == -1) {
            adjustMap4Area();
        } else {
            adjustMap4Point();
        }

    }

    private void adjustMap4Point() {
        final CommonMark<Poi> cm = overlayManager.find(poiList.get(selectedPoiIndex).generateKey());
        // Nothing happens when the selected POI has no mark.
        if (cm == null) {
            return;
        }
        cm.setSelect(true);
        // When entering the page, the camera animates to zoom 13.01 centred on the POI; otherwise
        // the mark moves the map centre itself.
        if (isGoing()) {
            mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo event) {
                    if (event.getEvent() == MapAnimationEventType.START) {
                        mapCameraManager.setZoomLevel(13.01F);
                        mapCameraManager.setWorldCenter(cm.getPoint());
                    }
                }
            });
        } else {
            cm.moveCenter();
        }
    }

    /**
     * 隐藏结果list
     */
    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void hideResultList() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        btn_load_more.setText(R.string.fdnavi_fd_search_load_more);
    }

    public Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
        @Override
        public void onEvent(MapMoveEventInfo event) {
            // Only START has an effect: any camera move turns keepFit off.
            if (event.getEvent() == MapScheduleEventType.START) {
                setKeepFit(false);
            } else if (event.getEvent() == MapScheduleEventType.ING) {

            } else if (event.getEvent() == MapScheduleEventType.END) {
            }
        }
    };

    {
        // Runs once for each instance, registering moveListener with the shared camera manager.
        mapCameraManager.addMoveListener(moveListener);
    }

    public Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {

        // cm is the mark this listener last highlighted; zLevel is the value it is restored to
        // when another mark is selected.
        public CommonMark cm = null;
        public int zLevel = 0;

        @Override
        public void onEvent(CommomMarkEventInfo eventInfo) {
            // Reads the outer field, which onStop sets to null when backing out, so this listener
            // does nothing from then on.
            if (mapPoiListener == null) {
                return;
            }
            CommonMark commonMark = eventInfo.getCommonMark();
            if (eventInfo.getEvent() == MarkEventType.DESELECT) {

            } else if (eventInfo.getEvent() == MarkEventType.SELECT) {
                // Only a selection change swaps icons: the previous mark returns to icon 2003 at
                // zLevel, and the new one takes an icon chosen by getOftenAddressTrench (1 gives
                // 2009, 2 gives 2010, others go through initCommonMark) at zLevel 28200.
                if (cm != commonMark) {
                    if (cm != null) {
                        cm.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setSelectIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setzLevel(zLevel);
                    }
                    Poi poi = (Poi) commonMark.getOrigin();
                    if (poi.getOftenAddressTrench() == 1) {
                        commonMark.setIcon(2009, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        commonMark.setSelectIcon(2009, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    } else if (poi.getOftenAddressTrench() == 2) {
                        commonMark.setIcon(2010, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        commonMark.setSelectIcon(2010, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    } else {
                        initCommonMark(commonMark);
                    }
                    commonMark.setzLevel(28200);
                    cm = commonMark;
                }
                // Park ports are drawn for the current selection on every SELECT, including
                // reselecting the same mark.
                ParkPortOverlayHelper.InstanceHolder.parkPortOverlayHelper.drawParkPorts((Poi) cm.getOrigin());
            } else if (eventInfo.getEvent() == MarkEventType.CLICK) {
                // Clicks are handled only when isNeedUse() is false and this viewer's page is the
                // current back-stack page.
                if (isNeedUse()) return;
                if (BackStackManager.getInstance().isCurrentPage(getPage())) {
                    Poi info = (Poi) commonMark.getOrigin();
                    int index = poiList.indexOf(info);
                }
            }
        }
    };

    /**
     * 设置普遍的属性
     */
    private void initCommonMark(CommonMark commonMark) {
        // The default icon depends on which page sits on top of the back stack: 2001 for
        // SearchResultListPage, 2004 otherwise.
        if (BackStackManager.getInstance().getCurrent() instanceof SearchResultListPage) {
            commonMark.setIcon(2001, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
            commonMark.setSelectIcon(2001, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        } else {
            commonMark.setIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
            commonMark.setSelectIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Overlays are removed whenever the page is left in either direction, but the mark
        // listener is disabled only when backing out.
        if (isGoing() || isBacking()) {
            overlayManager.clearAll();
        }
        if (isBacking()) {
            mapPoiListener = null;
        }
    }
}
