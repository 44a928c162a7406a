/*
 * Shows the user's shared trails as a paged list. Each trail can start a route, open a details
 * page, or be selected and deleted in a manage mode. Loading is asynchronous: appear calls
 * initData to request page 0 through TripPlanManage, and the result arrives at onTripPlanListener.
 * The listener is registered in onStart and removed in onStop, and it rebuilds
 * multiExpTravelArrayList from the native side. Selection is kept as a flag on each MultiTrailInfo
 * plus the adapter's check mode, and initCheckbox recomputes the delete and select-all buttons
 * after every change. Delete requests go out one per selected trail, and each result refreshes the
 * list.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTrailInfo;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.util.CustomLoadMoreView;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.ExperienceTravelAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;

/**
 * 体验路书列表
 */
public class ExperienceTravelListProViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned in appear only when the view has changed. initCheckbox and the listener read it for
     * resources, so appear must have run with a changed view before either is used.
     */
    public Context context;

    public ViewGroup btn_back;
    public Button btn_manager;
    public ViewGroup ll_manager_bottom;
    public ViewGroup btn_delete;
    public ImageView img_delete;
    public TextView txt_delete;
    public ViewGroup btn_select;
    public ImageView img_select_all;//全选按钮
    public RecyclerView experienceRecyclerView;
    /**
     * Backing list for the adapter. The code clears and refills this same list, then calls
     * notifyDataSetChanged, instead of giving the adapter a new list.
     */
    public ArrayList<MultiTrailInfo> multiExpTravelArrayList = new ArrayList<>();

    public RelativeLayout ll_progress;
    /**
     * Field initialisers run in declaration order, so the list above already exists when the
     * adapter is built. Moving this declaration above it would pass null.
     */
    public ExperienceTravelAdapter experienceTravelAdapter = new ExperienceTravelAdapter(multiExpTravelArrayList);
    //路书发起中间点
    public Poi startPoi;
    /**
     * The route slots are written by getRoutePoiInfo and then read in that order by expNavi to
     * build the five-entry route list.
     */
    public Poi endPoi;
    public Poi viaPoi1;
    public Poi viaPoi2;
    public Poi viaPoi3;
    //删除时是否全选
    public boolean isAll = false;
    public CustomDialog travelFailDialog;
    /**
     * 每页显示列表条目个数
     */
    public static final int LIST_PAGE_SIZE = 10;
    /**
     * 当前页数
     */
    public int currentPage;


    /**
     * 总页数
     */
    public int pageNum;
    /**
     * 分页，总条数
     */
    public int shareTrailCount = 0;

    /**
     * With landscape support, the chained assignment gives both the landscape content id and the
     * default value the same layout, and the layout count is two. Otherwise only the default value
     * is set, with a count of one.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.layoutCount = 2;
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdschedule_experience_travel_list_por;
        } else {
            this.myViewerParam.layoutCount = 1;
            this.myViewerParam.value = R.layout.fdnavi_fdschedule_experience_travel_list_por;
        }
    }

    /**
     * findView runs only when the view has changed. The click listeners are attached again on
     * every appear, and initData restarts paging from page 0 each time. initCheckbox runs at once
     * on whatever the list holds before the new result arrives.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findView();
        }
        experienceTravelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the cBox child only toggles the selection flag. Any other child view
                // with a click handler starts navigation for that row.
                if (view.getId() == R.id.cBox) {
                    multiExpTravelArrayList.get(position).setSelect(!multiExpTravelArrayList.get(position).isSelect());
                    initCheckbox();
                } else {
                    expNavi(position);
                }

            }
        });
        experienceTravelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListItem(adapter, position);
            }
        });
        initData();
        initCheckbox();
    }

    /**
     * 发起体验路书导航
     */
    private void expNavi(int position) {
        if (!NetStatusManager.getInstance().isConnected()) {
            return;
        }
        if (TextUtils.isEmpty(multiExpTravelArrayList.get(position).getTrailInfo().getFileUrl())) {
            return;
        }

        HmiCommondata.getG_instance().setConsiderExp(true);
        // Must run before the route list is built, because it fills startPoi, the via slots and
        // endPoi from this trail.
        getRoutePoiInfo(multiExpTravelArrayList.get(position).getTrailInfo());
        RoutePoisInfo mRoutePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        mRoutePoisInfo.setConsiderExp(true);
        mRoutePoisInfo.setExpUrl(multiExpTravelArrayList.get(position).getTrailInfo().getFileUrl());

        // Always holds five entries in fixed order: start, three vias, end. Via slots the trail
        // does not use are added as null, so the positions stay the same whatever the trail's name
        // count.
        ArrayList<Poi> mRoutePois = new ArrayList<Poi>();
        mRoutePois.add(startPoi);
        mRoutePois.add(viaPoi1);
        mRoutePois.add(viaPoi2);
        mRoutePois.add(viaPoi3);
        mRoutePois.add(endPoi);

        RouteMethodPage routeMethodPage = new RouteMethodPage();
        routeMethodPage.getPageData().setPageType(RouteMethodPage.PAGE_TYPE_EXP);
        routeMethodPage.getPageData().setPoiList(mRoutePois);
        routeMethodPage.getPageData().setTrialID(multiExpTravelArrayList.get(position).getTrailInfo().getTrail_id());

        PageManager.go(routeMethodPage);
    }

    /**
     * Looks up the views, wires this viewer as the click and load-more listener, and configures
     * the adapter's load-more footer. Because appear calls this only when the view has changed,
     * the cached view fields belong to the current content view.
     */
    private void findView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_manager = (Button) contentView.findViewById(R.id.btn_manager);
        ll_manager_bottom = (ViewGroup) contentView.findViewById(R.id.ll_manager_bottom);
        btn_delete = (ViewGroup) contentView.findViewById(R.id.btn_delete);
        img_delete = (ImageView) contentView.findViewById(R.id.img_delete);
        txt_delete = (TextView) contentView.findViewById(R.id.txt_delete);
        btn_select = (ViewGroup) contentView.findViewById(R.id.btn_select);
        img_select_all = (ImageView) contentView.findViewById(R.id.img_select_all);
        experienceRecyclerView = (RecyclerView) contentView.findViewById(R.id.experienceRecyclerView);
        ll_progress = (RelativeLayout) contentView.findViewById(R.id.ll_progress);
        btn_back.setOnClickListener(this);
        btn_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        experienceTravelAdapter.setOnLoadMoreListener(this, experienceRecyclerView);
        experienceTravelAdapter.disableLoadMoreIfNotFullPage();
        experienceTravelAdapter.setLoadMoreView(new CustomLoadMoreView());
        experienceTravelAdapter.setEnableLoadMore(true);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Network results are delivered only while registered, so a list or delete result that
        // arrives after onStop is not handled here.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    /**
     * 当前Viewer的监听类
     */
    public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int moduleType, int errType, TripPlanDelegateBackInfo tripPlanDelegateBackInfo) {
            // The callback carries no list data. On success, getListData pulls the trails and
            // total count from the native side. On failure, the spinner is hidden and a toast is
            // shown, and the current list is left as it is.
            if (moduleType == enNetModule.enNetModule_Trail && tripPlanDelegateBackInfo.getTrailOperation() == TripPlanDelegateBackInfo.GET_SHARE_LIST) {//分享列表
                if (errType == enNetResultCode.enNetCode_DataSuccess) {
                    getListData();
                } else {
                    ll_progress.setVisibility(View.GONE);
                    ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_experience_get_data_fail));
                }
            } else if (moduleType == enNetModule.enNetModule_Trail && tripPlanDelegateBackInfo.getTrailOperation() == TripPlanDelegateBackInfo.DEL_SHARE_CODE) {//删除
                String text;
                if (errType == enNetResultCode.enNetCode_DataSuccess) {
                    Loading.dismiss();
                    // Rebuilds the list from native data. If nothing is left, it moves to
                    // ScheduleManagementPage.
                    refreshListData();
                    //重置选择框与计数

                    initCheckbox();
                    //重置编辑状态
                    if (isAll) {
                        btn_manager.setVisibility(View.VISIBLE);
                        experienceTravelAdapter.setCheck(false);
                        experienceTravelAdapter.notifyDataSetChanged();
                        ll_manager_bottom.setVisibility(View.GONE);
                        img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
                    }
                    text = context.getResources().getString(R.string.fdnavi_fd_report_delete_tip);

                } else {
                    Loading.dismiss();
                    text = context.getResources().getString(R.string.fdnavi_favorite_delete_hint);
                }
                ToastUtil.showToast(text);
            }
        }
    };


    /**
     * 退出管理状态并清除选择
     */
    private void isVisible() {
        btn_manager.setVisibility(View.VISIBLE);
        ll_manager_bottom.setVisibility(View.GONE);
        experienceTravelAdapter.setCheck(false);
        experienceTravelAdapter.notifyDataSetChanged();
        for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
            multiExpTravelArrayList.get(position).setSelect(false);
        }
        experienceTravelAdapter.notifyDataSetChanged();
        initCheckbox();
    }

    /**
     * 判断所有的item是否全选
     */
    private boolean isAll() {
        int sumSelect = 0;
        for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
            if (multiExpTravelArrayList.get(position).isSelect()) {
                sumSelect++;
            }
        }
        return sumSelect == multiExpTravelArrayList.size();
    }

    /**
     * 根据选中数量更新删除与全选按钮
     */
    private void initCheckbox() {
        int sumSelect = 0;
        for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
            if (multiExpTravelArrayList.get(position).isSelect()) {
                sumSelect++;
            }
        }
        if (sumSelect > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(context.getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (sumSelect == multiExpTravelArrayList.size()) {
            img_select_all.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (experienceTravelAdapter.isCheck()) {
            isVisible();
        } else {
            PageManager.back();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            if (experienceTravelAdapter.isCheck()) {
                isVisible();
            } else {
                PageManager.back();
            }
        } else if (v.getId() == R.id.btn_manager) {//管理
            btn_manager.setVisibility(View.GONE);
            ll_manager_bottom.setVisibility(View.VISIBLE);
            experienceTravelAdapter.setCheck(true);
            experienceTravelAdapter.notifyDataSetChanged();
            initCheckbox();
        } else if (v.getId() == R.id.btn_delete) { //删除
            int sumSelect = 0;
            for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
                if (multiExpTravelArrayList.get(position).isSelect()) {
                    sumSelect++;
                }
            }
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(sumSelect == multiExpTravelArrayList.size() ?
                    ResourcesUtils.getString(R.string.fdnavi_fd_exp_delete_all) : String.format(ResourcesUtils.getString(R.string.fdnavi_fd_exp_delete_part), sumSelect));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    // isAll is taken at confirm time, before the rows change. Then one
                    // nativeDeleteShareTrail call is made per selected row, keyed by its share id.
                    // The spinner shown here is dismissed in the DEL_SHARE_CODE callback.
                    isAll = isAll();
                    for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
                        if (multiExpTravelArrayList.get(position).isSelect()) {
                            if (multiExpTravelArrayList.get(position) != null) {
                                TripPlanManage.nativeDeleteShareTrail(multiExpTravelArrayList.get(position).getTrailInfo().getShareid());
                            }
                        }
                    }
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
        } else if (v.getId() == R.id.btn_select) {//全选
            if (isAll()) {
                for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
                    multiExpTravelArrayList.get(position).setSelect(false);
                }
            } else {
                for (int position = 0; position < multiExpTravelArrayList.size(); position++) {
                    multiExpTravelArrayList.get(position).setSelect(true);
                }
            }
            experienceTravelAdapter.notifyDataSetChanged();
            initCheckbox();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (shareTrailCount <= LIST_PAGE_SIZE) {
            experienceTravelAdapter.loadMoreEnd();
        } else {
            if (currentPage < pageNum) {
                currentPage = currentPage + 1;
                TripPlanManage.nativeGetShareList(currentPage, LIST_PAGE_SIZE);
                // Marks the footer complete as soon as the request is sent, without waiting for
                // the result. The result is handled later in getListData, which clears the list
                // and refills it from nativeGetMoreTrailInfo rather than appending.
                experienceTravelAdapter.loadMoreComplete();
            } else {
                experienceTravelAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 数据填充
     */
    private void initData() {
        currentPage = 0;
        ll_progress.setVisibility(View.VISIBLE);
        TripPlanManage.nativeGetShareList(currentPage, LIST_PAGE_SIZE);
        experienceRecyclerView.setAdapter(experienceTravelAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        experienceRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        multiExpTravelArrayList.clear();
         pageNum = 0;
        ArrayList<TrailInfo> getMoreTrailInfo = TripPlanManage.nativeGetMoreTrailInfo();
        shareTrailCount = TripPlanManage.nativeShareTrailCount();
        pageNum = shareTrailCount / LIST_PAGE_SIZE;
        if (shareTrailCount % LIST_PAGE_SIZE > 0) {
            pageNum++;
        }
        for (int i = 0; i < getMoreTrailInfo.size(); i++) {
            multiExpTravelArrayList.add(new MultiTrailInfo(getMoreTrailInfo.get(i)));
        }
        experienceTravelAdapter.notifyDataSetChanged();
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Same rebuild as getListData, used after a delete, but pageNum is left unchanged and the
     * progress view is not touched. The adapter and a fresh layout manager are attached again
     * after the data changes.
     */
    private void refreshListData() {
        multiExpTravelArrayList.clear();
        ArrayList<TrailInfo> getMoreTrailInfo = TripPlanManage.nativeGetMoreTrailInfo();
        shareTrailCount = TripPlanManage.nativeShareTrailCount();
        for (int i = 0; i < getMoreTrailInfo.size(); i++) {
            multiExpTravelArrayList.add(new MultiTrailInfo(getMoreTrailInfo.get(i)));
        }
        experienceTravelAdapter.notifyDataSetChanged();
        // Once the last trail is deleted, the screen opens ScheduleManagementPage instead of
        // showing an empty list.
        if (multiExpTravelArrayList.size() == 0) {
            PageManager.go(new ScheduleManagementPage());
        }
        experienceRecyclerView.setAdapter(experienceTravelAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        experienceRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds the single-button dialog without showing it. A failType of 1 picks the expired
     * message and any other value picks the overdue one. The button closes the dialog and reloads
     * from page 0 through initData.
     */
    private void initTravelFailDialog(int failType) {
        travelFailDialog = new CustomDialog(GlobalUtil.getMainActivity());
        travelFailDialog.setMessage(failType == 1 ? context.getResources().getString(R.string.fdnavi_travel_expired) :
                context.getResources().getString(R.string.fdnavi_route_overdue));
        travelFailDialog.setSingleText(context.getResources().getString(R.string.fdnavi_fd_common_got_it));
        travelFailDialog.setSingleClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initData();
            }
        });
    }

    /**
     * In manage mode, a row tap toggles both the row's checkbox view and its selection flag. If
     * the checkbox view is not found at that position, getViewByPosition gives null and nothing
     * changes. Outside manage mode, the tap opens TrackDetailsInfoPage with page type 3 for that
     * trail.
     */
    private void clickListItem(BaseQuickAdapter adapter, int position) {
        if (experienceTravelAdapter.isCheck()) {
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(experienceRecyclerView, position, R.id.cBox);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
                multiExpTravelArrayList.get(position).setSelect(!multiExpTravelArrayList.get(position).isSelect());
                initCheckbox();
            }
        } else {
            TrackDetailsInfoPage trackDetailsPage = new TrackDetailsInfoPage();
            trackDetailsPage.getPageData().setPageType(3);
            trackDetailsPage.getPageData().setTrailInfo(multiExpTravelArrayList.get(position).getTrailInfo());
            PageManager.go(trackDetailsPage);
        }
    }


    /**
     * 获取路书
     */
    private void getRoutePoiInfo(TrailInfo trailInfo) {
        // The start is the last known location, and the three via slots are cleared on every call.
        // endPoi is not cleared here, so each case below either assigns it or leaves the previous
        // trail's value.
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        viaPoi1 = null;
        viaPoi2 = null;
        viaPoi3 = null;
        // The last end name is always the destination and earlier names fill the via slots in
        // order. With no names, the point from the share trail info becomes the end, named 终点;
        // with more than four names no case matches, the via slots stay empty and the end is left
        // as it was.
        switch (trailInfo.getEndName().length) {
            case 0:
                // If this native point is null, endPoi is not reassigned and keeps whatever value
                // it had before.
                Point sharePoint = TripPlanManage.nativeGetPointFromShareTrailInfo();
                if (sharePoint != null) {
                    endPoi = new Poi();
                    endPoi.setName("终点");
                    endPoi.setLocation(sharePoint);
                }
                break;
            case 1:
                endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
                break;
            case 2:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
                endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
                break;
            case 3:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
                endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);

                break;
            case 4:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
                viaPoi3 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
                endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[3]);
                break;
        }
    }

}
