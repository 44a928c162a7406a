/*
 * Drives a route-editing screen in which a RoutePlanWidget holds five waypoint slots (start, three
 * via points and destination), with a list below it. That list shows either search-keyword history
 * and search suggestions, or saved routes that can be swiped to delete. Focusing or typing in a
 * slot refills the shared poiList from keyword history or from the search controller's
 * suggestions, and picking an entry writes it into the focused slot after duplicate and
 * restriction checks. Shortcut buttons (home, company, favourites, categories, map picking) either
 * fill the slot at once or open another page for a result, first recording the focused slot in
 * destIdx so setEditPoi can fill it later. Search callbacks post UI changes to the main handler,
 * and leaving or starting route planning slides the views out before changing page. appear() must
 * run first, since every other handler relies on the views and widget it creates.
 */
package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.widget.PageDataType;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RouteManagerPoiAdapter;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteHistoryAdapter;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteListHeadPoiSelect;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteListHeadPosSelectListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.RouteHistoryManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteManagerProViewer extends RouteBaseViewer implements View.OnClickListener, View.OnTouchListener, RouteListHeadPosSelectListener, RoutePlanOnClickListener {
    /**
     * Empty container in the layout; appear() adds the RoutePlanWidget into it at runtime.
     */
    public LinearLayout ll_route_manager_top;
    //历史列表
    public RecyclerView my_recycler_view;
    /**
     * Backing list for routeManagerPoiAdapter. Keyword history, suggestions and search results all
     * clear and refill this same instance and then notify the adapter. Results arriving off the UI
     * thread are posted through the handler before touching it.
     */
    public ArrayList<Poi> poiList = new ArrayList<Poi>();
    public RouteManagerPoiAdapter routeManagerPoiAdapter;
    /**
     * Waypoints handed in through the page data. initRoutePlanWidget uses them as they are only
     * when there are exactly five; any other size falls back to a fresh list.
     */
    public ArrayList<Poi> poiArrayList;

    public RoutePlanWidget routePlanWidget;                            //其他输入框
    /**
     * A value of 1 opens with the saved-route list shown and the plan widget unfocused. Any other
     * value shows the POI list and gives the widget focus.
     */
    public int pageType;                                                //页面类型
    /**
     * When true, initRoutePlanWidget asks the widget to add an empty destination entry right after
     * setting up the slots.
     */
    public boolean isAutoAddVia;                                       //是否添加第一个途径点

    public SwipeMenuRecyclerView list_routeHistory_view;        //历史列表
    public RouteHistoryAdapter routeHistoryAdapter;                    //历史列表adapter
    public TextView routeHistoryListFooter;                            //历史列表充当footer的TextView

    /**
     * The adapter is given this instance, so reloads must clear and addAll into it rather than
     * assign a new list. Otherwise the adapter would keep showing the old data.
     */
    public ArrayList<RouteHistoryModel> routeHistoryList = new ArrayList<RouteHistoryModel>();//历史数据列表

    /**
     * Shortcut header whose view is added as a header to the POI adapter in appear() and to the
     * saved-route adapter in initRouteHistoryView.
     */
    public RouteListHeadPoiSelect routeListHeadPoiSelect;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored; only the slot that just gained focus drives the list.
        if (!hasFocus) return;
        // Old results are cleared at once so they don't stay on screen while the history reload or
        // the suggestion query runs.
        poiList.clear();
        routeManagerPoiAdapter.notifyDataSetChanged();

        // The cast means this handler may only be registered on EditText views.
        EditText editText = (EditText) v;

        // An empty slot shows recent keywords; text already in the slot starts a suggestion query
        // (isDirectSearch false) rather than a full search.
        if (StringUtil.isEmpty(editText.getText().toString())) {
            initHistoryData();
        } else {
            normalSearch(editText.getText().toString(), true, false);
        }
        // Once the user edits a slot, the saved-route list gives way to the POI list.
        showRouteHistoryView(false);
    }

    @Override
    public void onTextAfter(String s, boolean hasFocus) {
        if (!hasFocus) return;
        poiList.clear();
        routeManagerPoiAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(s)) {
            initHistoryData();
        } else {
            normalSearch(s, true, false);
        }
        showRouteHistoryView(false);
    }

    /**
     * Asks for up to five stored search keywords. Entries with a saved Poi are used directly.
     * Keyword-only entries become a Poi holding just the name and no coordinates, which the item
     * click later turns into a search rather than a point to add. Null entries are skipped, and
     * the list view is made visible in case it was hidden.
     */
    private void initHistoryData() {
        poiList.clear();
        List<SearchHistoryBean> allKeywords = SuggestionProviderUtil.getAllKeywords(getContext(), 5);
        List<Poi> tempPois = new ArrayList<>();
        if (allKeywords != null && allKeywords.size() > 0) {
            for (int i = 0; i < allKeywords.size(); i++) {
                if (allKeywords.get(i) != null) {
                    if (allKeywords.get(i).getPoi() != null) {
                        tempPois.add(allKeywords.get(i).getPoi());
                    } else {
                        Poi poi = new Poi();
                        poi.setName(allKeywords.get(i).getKeyword());
                        tempPois.add(poi);
                    }
                    // Stops collecting at 50 items no matter how many keywords were returned.
                    if (tempPois.size() >= 50) break;
                }
            }
        }
        poiList.addAll(tempPois);
        routeManagerPoiAdapter.notifyDataSetChanged();
        if (my_recycler_view != null) {
            if (my_recycler_view.getVisibility() != View.VISIBLE)
                my_recycler_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_manager_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdroute_manager_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // pageType is read on every appear, but views are built only when isViewChange() reports a
        // new content view. That way fields such as poiList and destIdx survive an appear without
        // a layout change.
        pageType = ((RouteManagerPage) getPage()).getPageData().getPageType();
        if (this.isViewChange()) {
            poiArrayList = ((RouteManagerPage) getPage()).getPageData().getPoiList();
            isAutoAddVia = ((RouteManagerPage) getPage()).getPageData().isAutoAddVia();
            View view = getContentView();
            ll_route_manager_top = (LinearLayout) view.findViewById(R.id.ll_route_manager_top);
            my_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            // The adapter wraps poiList itself, so later clear/addAll calls on poiList followed by
            // notifyDataSetChanged update the list on screen.
            routeManagerPoiAdapter = new RouteManagerPoiAdapter(poiList);
            my_recycler_view.setAdapter(routeManagerPoiAdapter);
            final MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            my_recycler_view.setLayoutManager(linearLayoutManager);
            // Touching either list hides the soft keyboard through onTouch, which still lets the
            // touch through.
            my_recycler_view.setOnTouchListener(this);
            list_routeHistory_view = (SwipeMenuRecyclerView) view.findViewById(R.id.list_routeHistory_view);
            list_routeHistory_view.setOnTouchListener(this);
            routeManagerPoiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    Poi poi = (Poi) adapter.getItem(position);
                    if (poi == null) return;
                    // A zero longitude or latitude marks an entry without a location, such as a
                    // keyword-only history item. It is searched directly, and the result page
                    // decides what gets added.
                    if (poi.getLon() == 0 || poi.getLat() == 0) {
                        normalSearch(poi.getName(), true, true);//直接搜索
                    } else {
                        // A point already held by any slot is refused with a toast, so the same
                        // place can't appear twice in a route.
                        if (routePlanWidget.isExistPoint(poi.getPoint())) {
                            ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                            return;
                        }
                        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                        DateTime dateTime = new DateTime();
                        // Asks whether the point lies inside a restricted area for the configured
                        // vehicle at the current time. A result of 1 shows a confirmation dialog
                        // and adds the point only on confirm; any other value adds it straight
                        // away.
                        int isEnterRegulation = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime);
                        if (isEnterRegulation == 1) {
                            RouteUtils.getInstance().ptInRegulationDialog(-1, new RouteUtils.ptInRegulationDialogListen() {
                                @Override
                                public void onConfirmClick() {
                                    listClickAddPoi(poi);
                                }
                            });
                        } else {
                            listClickAddPoi(poi);
                        }
                    }
                }
            });
            // The header is created with this viewer as both its click handler and its
            // position-select listener.
            routeListHeadPoiSelect = new RouteListHeadPoiSelect(getContext(), this);
            routeListHeadPoiSelect.setRouteListHeadPosSelectListener(this);
            routeManagerPoiAdapter.addHeaderView(routeListHeadPoiSelect.getView());
            // UNSPECIFIED specs with size 0 let measure() report natural heights before layout has
            // run; those heights are used below as slide distances.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The widget has to exist before it can be added to the top container and measured.
            initRoutePlanWidget();
            ll_route_manager_top.addView(routePlanWidget);//将其他输入框添加进页面
            routePlanWidget.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeightTop = routePlanWidget.getMeasuredHeight();
            // For pageType 1 the widget slides down into place over 300 ms, starting one
            // widget-height above. For example, a measured height of 240 px starts it at y = -240
            // and ends at 0.
            if (pageType == 1) {
                int y = -measuredHeightTop;
                //布局动态加载效果
                TranslateAnimation animationUp = new TranslateAnimation(0, 0, y, 0);
                animationUp.setDuration(300);
                routePlanWidget.startAnimation(animationUp);
            }
            //显示列表view
            if (pageType == 1) {
                // pageType 1 shows saved routes, whose data loads only after their slide-in ends.
                initRouteHistoryView();
                showRouteHistoryViewWithAnimation();
            } else {
                // The POI list slides up from below by its own height plus the widget height. For
                // example, a 600 px list under a 240 px widget starts 840 px down and ends at 0.
                my_recycler_view.measure(widthMeasureSpec, heightMeasureSpec);
                int measuredHeight = my_recycler_view.getMeasuredHeight();
                int y2 = measuredHeight + measuredHeightTop;
                //布局动态加载效果
                TranslateAnimation animationUp2 = new TranslateAnimation(0, 0, y2, 0);
                animationUp2.setDuration(300);
                my_recycler_view.startAnimation(animationUp2);
            }
        }

    }

    //显示收藏夹，常去地点，历史路线listView
    private void initRouteHistoryView() {
        // Wires the saved-route list: swipe delete menu, adapter, item click, the shared shortcut
        // header and the clear/empty footer. The list starts with whatever routeHistoryList holds,
        // and initRouteHistoryData fills it after the slide-in.
        routeHistoryAdapter = new RouteHistoryAdapter(routeHistoryList);
        list_routeHistory_view.setSwipeMenuCreator(routeHistorySwipeMenuCreator);
        list_routeHistory_view.setSwipeMenuItemClickListener(mRouteHistoryMenuItemClickListener);
        list_routeHistory_view.setAdapter(routeHistoryAdapter);
        routeHistoryAdapter.setOnItemClickListener(routeHistoryItemClickListener);
        routeHistoryAdapter.addHeaderView(routeListHeadPoiSelect.getView());
        initRouteHistoryFooter();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        list_routeHistory_view.setLayoutManager(layoutManager);
    }

    /**
     * Builds a full-width, centred TextView used as the list footer. Its text depends on whether
     * any saved routes exist, and tapping it asks to clear them all.
     */
    private void initRouteHistoryFooter() {
        Context context = GlobalUtil.getContext();
        routeHistoryListFooter = new TextView(context);
        routeHistoryListFooter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fdnavi_selector_for_route_history_list_footer));
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        routeHistoryListFooter.setGravity(Gravity.CENTER);
        // The text reflects the list size when the footer is built; initRouteHistoryData rewrites
        // the text and the enabled state after every reload.
        if (routeHistoryList.size() > 0) {
            routeHistoryListFooter.setText(R.string.fdnavi_fd_route_clear_route_history);
        } else {
            routeHistoryListFooter.setText(R.string.fdnavi_fd_route_no_route_history);
        }
        routeHistoryListFooter.setTextColor(context.getResources().getColor(R.color.fdnavi_search_list_item_addr_color));
        // The dimension is already converted to pixels, so it is applied unchanged.
        routeHistoryListFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_12));
        routeHistoryListFooter.setPadding(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
        routeHistoryListFooter.setLayoutParams(footerParams);
        routeHistoryListFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When initRouteHistoryData finds no routes it disables the footer, and a disabled
                // view receives no clicks. So the clear dialog is reached only while routes are
                // listed.
                if (routeHistoryListFooter.getText().equals(GlobalUtil.getContext().getString(R.string.fdnavi_fd_route_no_route_history))) {
                    return;
                }
                clearRouteHistory();
            }
        });
        routeHistoryAdapter.addFooterView(routeHistoryListFooter);
    }

    //******************具体一些方法********************/

    /**
     * 初始化其他输入框需要数据
     */
    private void initRoutePlanWidget() {
        // The widget always gets five slots: index 0 is the start, 1 to 3 are via points and 4 is
        // the destination.
        ArrayList<Poi> poiList = new ArrayList<>();
        if (poiArrayList == null || poiArrayList.size() == 0 || poiArrayList.size() != 5) {
            Poi poi = null;
            // Without a location fix, slot 0 stays null and the start is left empty.
            if (LocationController.getInstance().getLastPoi() != null) {
                poi = Poi.clonePOI(LocationController.getInstance().getLastPoi());
                // The start is labelled with the "my location" string instead of its own name.
                poi.setCustomName(getContext().getString(R.string.fdnavi_my_location));
            }
            poiList.add(poi);
            for (int i = 1; i < 5; i++) {
                poiList.add(null);
            }
        } else {
            // The page's list is handed to the widget as is, not copied here.
            poiList = poiArrayList;
        }
        routePlanWidget = new RoutePlanWidget(getContext());
        routePlanWidget.initEditBox(poiList);
        routePlanWidget.setRoutePlanOnClickListener(this);
        // pageType 1 opens unfocused, so no keyboard or suggestion list covers the saved routes.
        if (pageType == 1) {
            routePlanWidget.setFocusEnable(false);//不获取焦点
        } else {
            routePlanWidget.setFocusEnable(true);
        }
        if (isAutoAddVia) {
            routePlanWidget.addEmptyDest();
        }
    }

    /**
     * 显示/隐藏路线历史记录
     */
    private void showRouteHistoryView(Boolean bool) {
        // VISIBLE or GONE; GONE also frees the space for the POI list.
        list_routeHistory_view.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示路线历史记录view,带有动画效果
     */
    private void showRouteHistoryViewWithAnimation() {
        // Shows the saved-route list first so it can be measured and animated.
        showRouteHistoryView(true);
        // Relies on routePlanWidget having been measured in appear().
        int heightTop = routePlanWidget.getMeasuredHeight();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        list_routeHistory_view.measure(w, h);
        int heightBottom = list_routeHistory_view.getMeasuredHeight();
        // Starts below by list height plus widget height and ends at 0. Data loading waits for
        // onAnimationEnd, so the list slides in before it is filled.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, heightBottom + heightTop, 0);
        translateAnimation.setDuration(300);
        list_routeHistory_view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initRouteHistoryData();
            }
        });
    }

    public void setEditPoi(Poi poi) {
        // Fills the slot recorded in destIdx, which the search, map, favourite and "go" handlers
        // set before leaving this page. A point returned from another page therefore lands in the
        // slot that had focus when the user left, even if focus has moved since.
        routePlanWidget.addDest(poi, destIdx);
    }

    /**
     * listView点击item事件
     */
    private void listClickAddPoi(Poi poi) {
        // Unlike setEditPoi, this uses whichever slot has focus right now.
        routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the list still scrolls and handles item
        // clicks after the keyboard hides.
        GlobalUtil.hideKeyboard();
        return false;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Requires the widget created in appear().
        routePlanWidget.onStop();
        // Clearing the suggest listeners keeps a pending suggestion result from updating this
        // viewer while it is stopped.
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }

    /**
     * Search callback that writes results straight into the POI list instead of opening a result
     * page. Unlike RouteManagerSearchGoListener it shows no loading indicator.
     */
    public class RouteManagerSearchListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {

        @Override
        public void start(NormalQueryRequest request) {
        }

        @Override
        public void onEvent(int code) {
            // Any non-zero event code is treated as a failed query and reported with a toast.
            if (code != 0) {
                ToastUtil.showToast("查询无结果，请更换搜索关键字!");
            }
        }

        @Override
        public void onResult(final QueryResponse response) {
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (response instanceof com.ellaza.android.query.bean.response.NormalQueryResponse) {
                final com.ellaza.android.query.bean.response.NormalQueryResponse normalQueryResponse = (com.ellaza.android.query.bean.response.NormalQueryResponse) response;
                // When the response names a district, the request is tagged with the
                // "key_for_search_put_city" caller parameter; how that is used is decided by the
                // query layer.
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                if (normalQueryResponse.getStatusCode() == 0) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    // The result may arrive off the UI thread, so changing poiList and notifying
                    // the adapter are posted to the main handler. The toast below may therefore
                    // appear before the list refreshes.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            poiList.clear();
                            poiList.addAll(normalQueryResponse.getPois());
                            routeManagerPoiAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // A response with no toast text ends here; otherwise its text is shown, even after
                // a successful search.
                if (StringUtil.isNull(normalQueryResponse.getToastStr())) return;
                String toastStr = normalQueryResponse.getToastStr();
                ToastUtil.showToast(toastStr);
            } else {
                // Responses that are not NormalQueryResponse only produce a generic failure toast.
                ToastUtil.showToast("搜索失败，请重试!");
            }
        }
    }

    @Override
    public void onHomeClick(View v) {
        // Trench 1 with the flag true reads the saved home address. If none is saved or it isn't
        // available, a dialog offers to pick one through ChoosePointPage for a result, and
        // confirming opens that page and then dismisses the dialog. A usable home goes into the
        // focused slot unless another slot already holds the same point.
        Poi poi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 1, true);
        if (poi == null || !poi.isAvailable()) {
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_no_home));
            String cancel = ResourcesUtils.getString(R.string.fdnavi_fd_common_commit);
            customDialog.setConfirmText(cancel);
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChoosePointPage page = new ChoosePointPage();
                    page.getPageData().setType(PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME);
                    PageManager.goForResult(page, 1002);
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } else {
            if (routePlanWidget.isExistPoint(poi.getPoint())) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                return;
            }
            routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
        }
    }

    @Override
    public void onCompanyClick(View v) {
        // Same flow as onHomeClick, but trench 2 reads the company address. It uses its own
        // message, page type and request code.
        Poi poi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 2, true);
        if (poi == null || !poi.isAvailable()) {
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_no_company));
            String cancel = ResourcesUtils.getString(R.string.fdnavi_fd_common_commit);
            customDialog.setConfirmText(cancel);
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChoosePointPage page = new ChoosePointPage();
                    page.getPageData().setType(PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY);
                    PageManager.goForResult(page, 1003);
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } else {
            if (routePlanWidget.isExistPoint(poi.getPoint())) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                return;
            }
            routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
        }
    }

    @Override
    public void onBackClick(View v) {
        // isBack makes the exit run once; it is only ever set to true, so further back taps during
        // or after the slide are ignored.
        if(!isBack) {
            isBack = true;
            int heightTop = routePlanWidget.getMeasuredHeight();
            // Only pageType 1 animated the widget in from above, so only then does it slide back
            // up by its own height.
            if (pageType == 1) {
                int y = 0;
                int y2 = -heightTop;
                //布局动态加载效果
                TranslateAnimation animationUp = new TranslateAnimation(0, 0, y, y2);
                animationUp.setDuration(300);
                routePlanWidget.startAnimation(animationUp);
            }

            // The POI list slides down by its height plus the widget height. For example, 600 +
            // 240 ends it 840 px below its place. PageManager.back() runs when this animation
            // ends, so leaving the page waits for the slide.
            int heightBottom = my_recycler_view.getMeasuredHeight();
            int y3 = 0;
            int y4 = heightBottom + heightTop;
            //布局动态加载效果
            TranslateAnimation animationUp3 = new TranslateAnimation(0, 0, y3, y4);
            animationUp3.setDuration(300);
            my_recycler_view.startAnimation(animationUp3);
            animationUp3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    PageManager.back();
                }
            });
            // A visible saved-route list slides down at the same time, by its own height plus the
            // widget height.
            if (list_routeHistory_view.getVisibility() == View.VISIBLE) {
                int y5 = 0;
                int height = list_routeHistory_view.getMeasuredHeight();
                int y6 = height + heightTop;
                //布局动态加载效果
                TranslateAnimation animationUp5 = new TranslateAnimation(0, 0, y5, y6);
                animationUp5.setDuration(300);
                list_routeHistory_view.startAnimation(animationUp5);
            }
        }
    }

    @Override
    public void onMoreClick(View v) {
        // Stores the widget in HmiCommondata so the category page can reach it.
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        SearchCategoryPage page = new SearchCategoryPage();
        Poi poi = new Poi();
        // The map centre, not the car position, is passed as the reference point; y goes to
        // latitude and x to longitude.
        Point point2 = MapController.InstanceHolder.mapController.getMapCenter();
        poi.setLat(point2.y);
        poi.setLon(point2.x);
        page.getPageData().setReturnPoiObj(poi);
        page.getPageData().setPageType(1);
        PageManager.goForResult(page, 1001);
    }

    @Override
    public void onCategoryClick(View v, String visitorNum, String keyWord) {
        // The widget is shared first so the next pages can write a chosen point into it.
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        // A value equal to the configured 4S string, but not the default 4S resource string, opens
        // the dedicated 4S list. Everything else runs a nearby keyword search. nearbySearch
        // receives visitorNum as its keyword and keyWord as its visitor source.
        if (visitorNum.equals(Search4sUtils.getString4s()) && !visitorNum.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
            nearbySearch4s(visitorNum);//4s店跳转到列表
        } else {
            nearbySearch(visitorNum, keyWord);//其他常用分类周边搜索
        }
    }

    @Override
    public void onFavoriteClick(View v) {
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        // Remembers the focused slot so setEditPoi can fill it when the favourite comes back.
        destIdx = routePlanWidget.getFocusPos();
        FavoritePage page = new FavoritePage();
        page.getPageData().setPageType(1);
        PageManager.goForResult(page, 1001);
    }

    @Override
    public void onGoClick(String s) {
        // isFastClick drops repeated taps so one press starts only one search.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast("查询内容不能为空");
            return;
        }
        destIdx = routePlanWidget.getFocusPos();
        // A full search whose result opens a page through RouteManagerSearchGoListener.
        normalSearch(s, true, true);
    }

    @Override
    public void onMyLocationClick(View v, Poi poi) {
        // Rapid repeat taps are ignored.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (poi != null) {
            if (routePlanWidget.isExistPoint(poi.getPoint())) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                return;
            }
        }
        // The point is relabelled with the "my point" string before being written into the focused
        // slot.
        poi.setCustomName(ResourcesUtils.getString(R.string.fdnavi_fd_route_plan_widget_mypoint));
        routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
    }

    @Override
    public boolean onBackPressed() {
        // Uses the same sliding exit as the back button. Returning true stops the default handling
        // from leaving the page before the animation ends.
        onBackClick(null);
        return true;
    }

    private void nearbySearch4s(String categoryContent) {
        //添加4s分类到历史记录
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword(categoryContent);
        SuggestionUtils.getInstance().addSuggestionToHttp(bean);
        //跳转4s附近搜索列表
        SearchResultListPage searchPage = new SearchResultListPage();
        searchPage.getPageData().setIsNearby(true);
        searchPage.getPageData().setChange(true);//历史做过更改
        searchPage.getPageData().setIs4s(true);
        searchPage.getPageData().setPageType(2);
        PageManager.goForResult(searchPage, 1001);
    }

    private void nearbySearch(final String keyWord, final String visitorSrc) {
        // The temporary Poi only converts the map centre into the search point; the search centres
        // on the map, not the vehicle.
        Poi poi = new Poi();
        Point point = MapController.InstanceHolder.mapController.getMapCenter();
        poi.setLat(point.y);
        poi.setLon(point.x);
        SearchInfoBean bean = new SearchInfoBean();
        bean.setKeyWords(keyWord);
        bean.setVisitorSrc(visitorSrc);
        bean.setCity(poi.getCity());
        bean.setUserNearby(true);
        bean.setSearchPoint(poi.getPoint());
        // Each search gets its own SearchNearbyListener, so its loadId belongs to that search
        // alone.
        SearchController.InstanceHolder.searchController.doSearch(bean, new SearchNearbyListener());
    }

    public class SearchNearbyListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
        /**
         * Id of the loading dialog opened in start(), kept so onEvent or onResult can dismiss that
         * same dialog.
         */
        public int loadId;

        @Override
        public void start(final NormalQueryRequest request) {
            // Cancelling the loading dialog cancels the running request.
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int code) {
            if (code != 0) {
                // A failing event code closes the loading dialog, since onResult may not follow.
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override
        public void onResult(final QueryResponse response) {
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            // The generic failure text is shown only for responses that are not
            // NormalQueryResponse. A normal response shows its own toast text, or nothing when it
            // has none.
            String toastStr = "搜索失败，请重试!";
            if (response instanceof com.ellaza.android.query.bean.response.NormalQueryResponse) {
                final com.ellaza.android.query.bean.response.NormalQueryResponse normalQueryResponse = (com.ellaza.android.query.bean.response.NormalQueryResponse) response;
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                if (normalQueryResponse.getStatusCode() == 0) {
                    // On success the result list opens on the main thread carrying this response,
                    // in nearby mode with request code 1001.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            SearchResultListPage searchPage = new SearchResultListPage();
                            searchPage.getPageData().setIsNearby(true);
                            searchPage.getPageData().setResponseObj(normalQueryResponse, true);
                            searchPage.getPageData().setChange(true);//历史做过更改
                            searchPage.getPageData().setPageType(2);
                            PageManager.goForResult(searchPage, 1001);
                        }
                    });
                }
                if (StringUtil.isNull(normalQueryResponse.getToastStr())) return;
                toastStr = normalQueryResponse.getToastStr();
            }
            ToastUtil.showToastInWorkThread(toastStr);
        }
    }

    public void normalSearch(final String keyWord, final boolean isHistory, boolean isDirectSearch) {
        // The focused slot and the keyword are recorded before the blank check, so they change
        // even when no search runs. keyWord must be non-null because trim() is called on it.
        destIdx = routePlanWidget.getFocusPos();
        searchKey = keyWord;
        if (StringUtil.isEmpty(keyWord.trim())) return;

        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->>  keyWord = " + keyWord + ", 搜索类型标记 = " + isHistory);
        }

        SearchInfoBean bean = new SearchInfoBean();
        // isHistory true makes a history, non-nearby search with visitor source "1010"; false
        // makes a nearby search with "1030".
        bean.setHistory(isHistory);
        bean.setUserNearby(!isHistory);
        bean.setVisitorSrc("1010");
        if (!isHistory) {
            bean.setVisitorSrc("1030");
        } else {
            bean.setVisitorSrc("1010");
        }

        bean.setKeyWords(keyWord);
        try {
            // The city comes from the map centre. If CityManager throws CityNoExistException,
            // cityName keeps its previous value, starting with the field's default.
            cityName = CityManager.getInstance().getCityObjByPoint(MapController.InstanceHolder.mapController.getMapCenter()).getName();
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }

        bean.setCity(cityName);

        bean.setSearchPoint(MapController.InstanceHolder.mapController.getMapCenter());
        SearchController searchController = SearchController.InstanceHolder.searchController;
        // A direct search goes through RouteManagerSearchGoListener, which opens a result page.
        // Otherwise only keyword suggestions are fetched and shown in the POI list.
        if (isDirectSearch) {
            searchController.doSearch(bean, new RouteManagerSearchGoListener());
        } else {
            searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, bean,
                    new Listener.GenericListener<SearchController.SuggestInfo>() {
                        @Override
                        public void onEvent(SearchController.SuggestInfo suggestInfo) {
                            // A null or empty suggestion set, or any status other than RESULT_OK,
                            // ends with the empty-result toast.
                            if (suggestInfo == null || suggestInfo.getResultList() == null || suggestInfo.getResultList().size() == 0) {
                                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                return;
                            }
                            if (suggestInfo.getEvent() == SearchController.SuggestStatus.RESULT_OK) {
                                List<Suggest> resultList = suggestInfo.getResultList();
                                List<Poi> pois = new ArrayList<>();
                                for (Suggest suggest : resultList) {
                                    Poi poi = null;
                                    try {
                                        // Suggestions that fail to convert, or that convert to a
                                        // Poi with no name, are skipped.
                                        poi = Poi.suggest2Poi(suggest);
                                    } catch (Exception e) {
                                    }
                                    if (poi != null && !TextUtils.isEmpty(poi.getName())) {
                                        pois.add(poi);
                                    }
                                }
                                // The suggestion callback may run off the UI thread, so the list
                                // is swapped on the main handler.
                                GlobalUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        poiList.clear();
                                        poiList.addAll(pois);
                                        routeManagerPoiAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                            }
                        }
                    });
        }
    }

    /**
     * Slot index that a point returned from another page should fill; set by normalSearch,
     * onFavoriteClick, onGoClick and onMapChooseClick, and read by setEditPoi.
     */
    public int destIdx;
    /**
     * City name put on search requests and handed to the city-distribution page as the previous
     * city. normalSearch refreshes it from the map centre.
     */
    public String cityName = "北京市";
    /**
     * Last keyword passed to normalSearch, including blank ones.
     */
    public String searchKey = "";
    /**
     * Id of the loading dialog from RouteManagerSearchGoListener.start(). It is a viewer field, so
     * all Go searches share it.
     */
    public int loadId = 0;

    /**
     * Handles full searches and chooses the next page from the result. Results spread over several
     * cities open the city distribution list, zero results give a toast, exactly one result opens
     * map point selection, and more open the result list. Every page is opened with request code
     * 1001.
     */
    public class RouteManagerSearchGoListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
        @Override
        public void start(NormalQueryRequest request) {
            // Cancelling the loading dialog cancels the request.
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int code) {
            if (code != 0) {
                // A failing event code closes the loading dialog and asks for another keyword.
                Loading.dismiss(loadId);
                ToastUtil.showToast("查询无结果，请更换搜索关键字!");
            }
        }

        @Override
        public void onResult(final QueryResponse response) {
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            // Same toast rule as SearchNearbyListener: the generic text appears only for responses
            // that are not NormalQueryResponse.
            String toastStr = "搜索失败，请重试!";
            if (response instanceof com.ellaza.android.query.bean.response.NormalQueryResponse) {
                final com.ellaza.android.query.bean.response.NormalQueryResponse normalQueryResponse = (com.ellaza.android.query.bean.response.NormalQueryResponse) response;
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, new StringBuilder(" -->> 搜索结果返回了，数据为:").append(normalQueryResponse.toString()).toString());
                }
                if (normalQueryResponse.getStatusCode() == 0) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // City distributions take priority over the result count; the early
                            // return skips opening any other page.
                            if (normalQueryResponse.hasCityDistributions()) {
                                SearchCityDistributionListPage page = new SearchCityDistributionListPage();
                                page.getPageData().setResponseObj(normalQueryResponse, true);
                                page.getPageData().setCurrentOldCity(cityName);
                                page.getPageData().setPageType(2);
                                PageManager.goForResult(page, 1001);
                                return;
                            }
                            // The total comes from the paging info rather than the size of the
                            // current page of POIs.
                            int count = normalQueryResponse.getPageNumInfo().getTotleCount();
                            if (count == 0) {
                                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                return;
                            }
                            MainFragmentPage mpage = null;
                            if (count == 1) {
                                mpage = new MapPoiSelectedPage();
                                Poi poi = normalQueryResponse.getPois().get(0);
                                // A single result whose type code contains 市, 区 or 县 (city,
                                // district or county) gets its coordinates replaced by the first
                                // city matching its name. Without a match it keeps the coordinates
                                // it came with.
                                if (poi.getTypeCode() != null) {
                                    if (poi.getTypeCode().contains("市") || poi.getTypeCode().contains("区") || poi.getTypeCode().contains("县")) {
                                        List<PoiCity> PoiCityList = CityManager.getInstance().getCityObj(poi.getName());
                                        if (PoiCityList.size() > 0) {
                                            PoiCity poiCity = PoiCityList.get(0);
                                            if (poiCity != null) {
                                                poi.setLat(poiCity.getPoint().y);
                                                poi.setLon(poiCity.getPoint().x);
                                            }
                                        }
                                    }
                                }
                                ((MapPoiSelectedPage) mpage).getPageData().setPoi(poi);
                            } else {
                                mpage = new SearchResultListPage();
                                ((SearchResultListPage) mpage).getPageData().setResponseObj(normalQueryResponse, true);
                                ((SearchResultListPage) mpage).getPageData().setChange(true);//历史做过更改
                                ((SearchResultListPage) mpage).getPageData().setIsNearby(false);
                                ((SearchResultListPage) mpage).getPageData().setPageType(2);
                            }
                            // mpage is always set here, because count 0 returned earlier.
                            PageManager.goForResult(mpage, 1001);
                        }
                    });
                }
                // A response with no toast text returns without a toast, even after success.
                if (StringUtil.isNull(normalQueryResponse.getToastStr())) return;
                toastStr = normalQueryResponse.getToastStr();
            }
            ToastUtil.showToast(toastStr);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requires the widget created in appear().
        routePlanWidget.onStart();
    }

    /**
     * Set by onBackClick to make the exit animation run only once.
     */
    public boolean isBack = false;

    @Override
    public void needRoute() {
        int heightTop = routePlanWidget.getMeasuredHeight();
        int heightBottom = my_recycler_view.getMeasuredHeight();
        int y = 0;
        int y2 = heightBottom + heightTop;
        //布局动态加载效果
        TranslateAnimation animationUp = new TranslateAnimation(0, 0, y, y2);
        animationUp.setDuration(300);
        my_recycler_view.startAnimation(animationUp);
        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RouteMethodPage routeMethodPage = new RouteMethodPage();
                routeMethodPage.getPageData().setPageType(2);
                // The plan id and the modify flag are passed on unchanged from this page's data.
                routeMethodPage.getPageData().setPlanID(((RouteManagerPage) getPage()).getPageData().getPlanID());
                routeMethodPage.getPageData().setModifyPlan(((RouteManagerPage) getPage()).getPageData().isModifyPlan());
                routeMethodPage.getPageData().setPoiList(routePlanWidget.getSortedArr());
                PageManager.go(routeMethodPage);
            }
        });
        if (list_routeHistory_view.getVisibility() == View.VISIBLE) {
            int height = list_routeHistory_view.getMeasuredHeight();
            int y3 = height + heightTop;
            //布局动态加载效果
            TranslateAnimation animationUp2 = new TranslateAnimation(0, 0, y, y3);
            animationUp2.setDuration(300);
            list_routeHistory_view.startAnimation(animationUp2);
        }
    }

    @Override
    public void onMapChooseClick(View view) {
        // Repeated taps are dropped so only one map picker opens.
        if (FDUtils.isFastClick()) {
            return;
        }
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        // The focused slot is recorded so setEditPoi can fill it with the point picked on the map.
        destIdx = routePlanWidget.getFocusPos();
        // Route and start/end overlays and the route restriction display are cleared so the map
        // picker shows a plain map.
        RouteOverlayManager.getInstance().clearMap();
        StartToEndOverlayManager.getInstance().clearMap();
        FDLogic.getInstance().RemoveRouteRestriction();
        PageManager.goForResult(new MapPoiSelectedPage(), 1001);
    }

    @Override
    public void onDestroy() {
        // The header's listener is detached before super.onDestroy so the header cannot call back
        // into a destroyed viewer.
        routeListHeadPoiSelect.setRouteListHeadPosSelectListener(null);
        super.onDestroy();
    }

    //***********************历史列表***********************************//


    public BaseQuickAdapter.OnItemClickListener routeHistoryItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Repeated taps are dropped so one route isn't loaded twice.
            if (FDUtils.isFastClick()) {
                return;
            }
            if (routeHistoryList.size() == 0)
                return;
            // Positions outside routeHistoryList are ignored.
            if (position >= routeHistoryList.size())
                return;
            RouteHistoryModel model = routeHistoryList.get(position);
            // Rebuilds all five slots from the saved route. Start and each via point become a Poi
            // only when they have a name and non-zero latitude and longitude; otherwise that slot
            // is set to null and cleared.
            Poi poiStart = null;
            Poi poiVia1 = null;
            Poi poiVia2 = null;
            Poi poiVia3 = null;
            Poi poiEnd = null;
            if (!StringUtil.isEmpty(model.getName()) && model.getLat() != 0 && model.getLon() != 0) {
                poiStart = new Poi();
                poiStart.setName(model.getName());
                poiStart.setLat(model.getLat());
                poiStart.setLon(model.getLon());
                // Navigation coordinates are set equal to the display coordinates, since the saved
                // route stores only one pair.
                poiStart.setNaviLat(model.getLat());
                poiStart.setNaviLon(model.getLon());
                poiStart.setAddress(model.getAddress());
            }
            if (!StringUtil.isEmpty(model.getNameVia1()) && model.getLatVia1() != 0 && model.getLonVia1() != 0) {
                poiVia1 = new Poi();
                poiVia1.setName(model.getNameVia1());
                poiVia1.setLat(model.getLatVia1());
                poiVia1.setLon(model.getLonVia1());
                poiVia1.setNaviLat(model.getLatVia1());
                poiVia1.setNaviLon(model.getLonVia1());
                poiVia1.setAddress(model.getAddressVia1());

            }
            if (!StringUtil.isEmpty(model.getNameVia2()) && model.getLatVia2() != 0 && model.getLonVia2() != 0) {
                poiVia2 = new Poi();
                poiVia2.setName(model.getNameVia2());
                poiVia2.setLat(model.getLatVia2());
                poiVia2.setLon(model.getLonVia2());
                poiVia2.setNaviLat(model.getLatVia2());
                poiVia2.setNaviLon(model.getLonVia2());
                poiVia2.setAddress(model.getAddressVia2());
            }
            if (!StringUtil.isEmpty(model.getNameVia3()) && model.getLatVia3() != 0 && model.getLonVia3() != 0) {
                poiVia3 = new Poi();
                poiVia3.setName(model.getNameVia3());
                poiVia3.setLat(model.getLatVia3());
                poiVia3.setLon(model.getLonVia3());
                poiVia3.setNaviLat(model.getLatVia3());
                poiVia3.setNaviLon(model.getLonVia3());
                poiVia3.setAddress(model.getAddressVia3());
            }
            // The destination is always a Poi object. It stays empty when the saved destination is
            // incomplete.
            poiEnd = new Poi();
            if (!StringUtil.isEmpty(model.getNameDest()) && model.getLatDest() != 0 && model.getLonDest() != 0) {
                poiEnd.setName(model.getNameDest());
                poiEnd.setLat(model.getLatDest());
                poiEnd.setLon(model.getLonDest());
                poiEnd.setNaviLat(model.getLatDest());
                poiEnd.setNaviLon(model.getLonDest());
                poiEnd.setAddress(model.getAddressDest());
            }
            // addDestWithOutRoute fills each slot without starting planning, so a half-filled
            // route is never planned.
            routePlanWidget.addDestWithOutRoute(poiStart, 0);
            routePlanWidget.addDestWithOutRoute(poiVia1, 1);
            routePlanWidget.addDestWithOutRoute(poiVia2, 2);
            routePlanWidget.addDestWithOutRoute(poiVia3, 3);
            routePlanWidget.addDestWithOutRoute(poiEnd, 4);

            // Once all five slots are set, the widget decides whether the route can be planned.
            routePlanWidget.checkNeedRoute();
        }
    };


    private void initRouteHistoryData() {
        // Reads the saved routes on a worker thread and refills routeHistoryList. Then, on the
        // main handler, it notifies the adapter and updates the footer's text and enabled state.
        // It runs after the slide-in, after one entry is deleted and after all are deleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RouteHistoryModel> routeHistoryModelList = RouteHistoryManager.getInstance().getRouteHistoryList(false);
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        routeHistoryList.clear();
                        routeHistoryList.addAll(routeHistoryModelList);
                        // The null checks let this run even if the adapter or footer has not been
                        // built.
                        if (routeHistoryAdapter != null) {
                            routeHistoryAdapter.notifyDataSetChanged();
                        }
                        if (routeHistoryListFooter != null) {
                            // For example, 3 routes give the clear-history text and an enabled
                            // footer, and 0 routes give the no-history text and a disabled footer.
                            routeHistoryListFooter.setText(routeHistoryList.size() > 0 ? R.string.fdnavi_fd_route_clear_route_history : R.string.fdnavi_fd_route_no_route_history);
                            routeHistoryListFooter.setEnabled(routeHistoryList.size() > 0 ? true : false);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Asks for confirmation before deleting every saved route; confirming deletes them and reloads
     * the list.
     */
    private void clearRouteHistory() {
        Context context = GlobalUtil.getContext();
        final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(context.getResources().getString(R.string.fdnavi_delete_all_route_history));
        dialog.setCancelText(context.getResources().getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText(context.getResources().getString(R.string.fdnavi_voice_confirm_label));
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes every saved route and reloads the list.
                deleteAllRouteHistory();
            }
        });
        dialog.show();
    }

    private void deleteAllRouteHistory() {
        // Deletes first, then reloads, so the list and the footer show the empty state.
        RouteHistoryManager.getInstance().deleteAllRouteHistoryData();
        initRouteHistoryData();
    }

    /**
     * Handles taps on the swipe menu: the menu is closed, and item 0 of the direction -1 menu
     * deletes its row.
     */
    public SwipeMenuItemClickListener mRouteHistoryMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            if (direction == -1) {
                switch (menuPosition) {
                    case 0://删除
                        // The adapter position counts the shortcut header added in
                        // initRouteHistoryView, so 1 is subtracted. For example, the first saved
                        // route is at adapter position 1 and list index 0.
                        deleteRouteHistory(adapterPosition - 1);
                        break;
                }
            }
        }
    };

    private void deleteRouteHistory(int index) {
        // An out-of-range index skips the delete but still reloads the list.
        if (index < routeHistoryList.size() && index >= 0) {
            final RouteHistoryModel model = routeHistoryList.get(index);
            RouteHistoryManager.getInstance().deleteRouteHistory(model);
        }
        initRouteHistoryData();
    }

    /**
     * Gives each saved-route row one red delete item on the right side, fdnavi_space_60 wide and
     * as tall as the row.
     */
    public SwipeMenuCreator routeHistorySwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_space_60);
            SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(getContext().getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };


}
