/*
 * Shows one list of trip plans and recorded tracks from TripPlanManage, filters it by keyword,
 * opens or routes to an item, and has a multi-select edit mode for deleting items. appear() binds
 * the views only when isViewChange() reports a new view, sets the adapter listeners, and then
 * loads the full list. Text changes switch between searchKeyWord and initData. Edit mode is the
 * adapter's check flag: btn_schedule_manager turns it on and isVisible() turns it off, while
 * initCheckbox redraws the bottom bar from the select flags in multiTripAndTrailArrayList.
 * Deletion fills delIdx and passes it to TripPlanAndTrailOperationWidget. The result arrives later
 * in onTripPlanListener, which is registered only between onStart and onStop and reloads the list
 * through initData2.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.TripPlanType;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @Description: 我的行程界面 ---全部
 */
public class MyScheduleAllPorViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {

    public ViewGroup         btn_back;
    public EditText          et_input_search;
    public ImageView         btn_clear;
    public Button            btn_schedule_manager;
    public ViewGroup         ll_my_schedule_bottom;
    public ViewGroup         btn_delete;
    public ImageView         img_delete;
    public TextView          txt_delete;
    public ViewGroup         btn_select;
    public ImageView         img_select_all;
    public SwipeMenuRecyclerView myScheduleRecyclerView;
    /**
     * Single list that backs the adapter; every method changes this same instance in place, so
     * notifyDataSetChanged on the adapter built from it shows the changes.
     */
    public ArrayList<MultiTripPageInfo> multiTripAndTrailArrayList = new ArrayList<MultiTripPageInfo>();
    public TripAndTrailAdapter          tripAndTrailAdapter = new TripAndTrailAdapter(multiTripAndTrailArrayList);
    public ViewGroup         lay_search;
    public ViewGroup         lay_search_no_result; // 搜索 无结果
    public ViewGroup         lay_list_no_result; // 列表 无结果
    /**
     * Deletion batch, sized to the number of selected rows when the delete dialog opens and filled
     * when the user confirms.
     */
    public STripPlanAndTrailDel[] delIdx;
    /**
     * Next write index into delIdx during confirmation; after the loop it equals the number of
     * entries written.
     */
    public int               delNum         = 0;
    /**
     * Records, at confirm time, whether every row was selected; the delete callback reads it to
     * switch to the empty-list layout.
     */
    public boolean           isAll          = false;
    /**
     * Set in appear() when the view is rebuilt; the delete callback uses it to read toast strings.
     */
    public Context           context;
    /**
     * Route endpoints filled by getRoutePoiInfo; unused via slots are set to null by the branch
     * that runs.
     */
    public Poi startPoi;
    public Poi endPoi;
    public Poi viaPoi1;
    public Poi viaPoi2;
    public Poi viaPoi3;

    @Override
    public void appear() {
        // 只在必要的时候才加载页面
        if (isViewChange()) {
            // The context, view lookups and text watcher are set up only for a new content view,
            // which stops a second watcher being stacked on the same EditText.
            context = GlobalUtil.getContext();
            findView();
            // The field is emptied before editTextListener attaches the watcher, so on a new view
            // this reset does not start a reload.
            initInputText();
            editTextListener();
        }
        // Unlike the block above, both adapter listeners are set again on every appear().
        tripAndTrailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the checkbox only flips the row's select flag and redraws the bottom
                // bar; a tap on any other child view acts on the item by its type.
                if (view.getId() == R.id.cBox) { // 复选框的点击事件
                    multiTripAndTrailArrayList.get(position).setSelect(!multiTripAndTrailArrayList.get(position).isSelect());
                    initCheckbox();
                } else {
                    // Items of type 0 or 1 go straight to route planning from the stored plan;
                    // every other type opens the track details page for the item's key.
                    if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType()==0
                            ||multiTripAndTrailArrayList.get(position).getTripPageInfo().getType()==1){
                        getRoutePoiInfo(position);
                    }else {
                        TrackDetailsInfoPage trackDetailsInfoPage=new TrackDetailsInfoPage();
                        trackDetailsInfoPage.getPageData().setKey(
                                multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                        PageManager.go(trackDetailsInfoPage);
                    }
                }
            }
        });
        // A tap on the whole row goes to clickListItem, which checks whether edit mode is on.
        tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListItem(adapter, position);
            }
        });
        // The list is reloaded from TripPlanManage on every appear, and initCheckbox then updates
        // the delete button and select-all icon to match.
        initData();
        initCheckbox();
    }

    /** 按行程的起终点和途经点规划路线 */
    private void getRoutePoiInfo(int pos) {
        // Reads the full plan by the row's key, because the list rows hold only page summaries.
        TripPlanInfo tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(multiTripAndTrailArrayList.get(pos).getTripPageInfo().getKey());
        int passPointlsit = tripPlanInfo.getPassPoint().size();
        // The route starts from the last known location instead of a start point stored in the
        // plan.
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());


        // Each pass-point count from 0 to 3 fills that many via slots in order and nulls the rest;
        // for example, two pass points set viaPoi1 and viaPoi2 and clear viaPoi3.
        if (passPointlsit == 0) {
            viaPoi1 = null;
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passPointlsit == 1) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passPointlsit == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = null;
        } else if (passPointlsit == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(2));
        }

        // Passes the points to RouteUtils in travel order: start, three via slots, then end.
        RouteUtils.getInstance().reversal(startPoi,viaPoi1,viaPoi2,viaPoi3,endPoi, false);
    }

    // 列表item点击事件
    private void clickListItem(BaseQuickAdapter adapter, int position) {
        // In edit mode a row tap toggles selection. The checkbox view is flipped directly so the
        // screen updates without a rebind. If the row's view cannot be found, the flag stays as it
        // was.
        if (tripAndTrailAdapter.isCheck()) {
            CheckBox cBox = (CheckBox) adapter.getViewByPosition(myScheduleRecyclerView, position, R.id.cBox);
            if (cBox != null) {
                cBox.setChecked(!cBox.isChecked());
                multiTripAndTrailArrayList.get(position).setSelect(!multiTripAndTrailArrayList.get(position).isSelect());
                initCheckbox();
            }
        } else {
            // Outside edit mode, types 0 and 1 open the plan details page and any other type opens
            // the track details page; both receive the item's key.
            MainFragmentPage page;
            if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType()==0
                    ||multiTripAndTrailArrayList.get(position).getTripPageInfo().getType()==1){
                page=new TripPlanDetailsInfoPage();
                ((TripPlanDetailsInfoPage)page).getPageData().setkey(
                        multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
            }else {
                page=new TrackDetailsInfoPage();
                ((TrackDetailsInfoPage)page).getPageData().setKey(
                        multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
            }
            PageManager.go(page);
        }
    }

    /** 初始化输入框 */
    private void initInputText() {
        et_input_search.setText("");
    }

    /** 对输入框添加文本变化的监听器 */
    private void editTextListener() {
        et_input_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first clears the list and notifies, so old rows disappear at once.
                // Non-empty text shows the clear button and runs a keyword search. Empty text
                // hides the button and rebuilds the full list through initData.
                String str = s.toString();
                multiTripAndTrailArrayList.clear();
                tripAndTrailAdapter.notifyDataSetChanged();
                if (str != null && str.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    searchKeyWord(str);
                } else {
                    btn_clear.setVisibility(View.GONE);
                    initData();
                }
            }
        });
    }

    /** 初始化控件 */
    private void findView() {
        // Every lookup reads the current content view, so this must run again whenever
        // isViewChange() reports a new view; stored references would otherwise point at a detached
        // layout.
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        et_input_search = (EditText) view.findViewById(R.id.et_input_search);
        lay_search = (ViewGroup) view.findViewById(R.id.lay_search);
        btn_clear = (ImageView) view.findViewById(R.id.btn_clear);
        btn_schedule_manager = (Button) view.findViewById(R.id.btn_schedule_manager);
        ll_my_schedule_bottom = (ViewGroup) view.findViewById(R.id.ll_my_schedule_bottom);
        btn_delete = (ViewGroup) view.findViewById(R.id.btn_delete);
        img_delete = (ImageView) view.findViewById(R.id.img_delete);
        txt_delete = (TextView) view.findViewById(R.id.txt_delete);
        btn_select = (ViewGroup) view.findViewById(R.id.btn_select);
        img_select_all = (ImageView) view.findViewById(R.id.img_select_all);
        myScheduleRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.myScheduleRecyclerView);
        lay_search_no_result = (ViewGroup) view.findViewById(R.id.lay_search_no_result);
        lay_list_no_result = (ViewGroup) view.findViewById(R.id.lay_list_no_result);
        // All five buttons share this viewer's onClick, which tells them apart by view id.
        btn_back.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_schedule_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);
    }

    /** 绑定数据1 */
    private void initData() {
        // refreshData fills the list and sets which panels are visible. The adapter and a new
        // MyLinearLayoutManager are then attached on each call.
        refreshData();
        myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        // 线性管理器
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext());
        myScheduleRecyclerView.setLayoutManager(manager);
    }

    /** 绑定数据2 */
    private void initData2() {
        // Same binding as initData, but the list is filled without the visibility changes; the
        // delete callback uses it and sets the layout itself.
        refreshData2();
        myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        // 线性管理器
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext());
        myScheduleRecyclerView.setLayoutManager(manager);
    }

    /** 刷新数据列表1 */
    private void refreshData() {
        // Clearing the list and hiding the no-search-result panel resets any earlier keyword
        // search state before the full reload.
        multiTripAndTrailArrayList.clear();
        lay_search_no_result.setVisibility(View.GONE);
        int tripListSize = TripPlanManage.nativeGetTripPlanListAndTrail().size();
        ArrayList<TripPageInfo> tripList = TripPlanManage.nativeGetTripPlanListAndTrail();
        // An empty source shows the empty-list panel and hides the list, the manage button and the
        // search bar, so edit mode and search cannot start with no data.
        if (tripListSize == 0) {
            lay_list_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
            lay_search.setVisibility(View.GONE);
        } else {
            lay_list_no_result.setVisibility(View.GONE);
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            btn_schedule_manager.setVisibility(View.VISIBLE);
            lay_search.setVisibility(View.VISIBLE);
        }
        // sortList fills the shared list and notifies the adapter.
        sortList(tripListSize, tripList);
    }

    /** 刷新数据列表2 */
    private void refreshData2() {
        multiTripAndTrailArrayList.clear();
        int tripListSize = TripPlanManage.nativeGetTripPlanListAndTrail().size();
        ArrayList<TripPageInfo> tripList = TripPlanManage.nativeGetTripPlanListAndTrail();

        sortList(tripListSize, tripList);
    }

    /** 通过关键字查询 */
    private void searchKeyWord(String key) {
        // Both branches hide the manage button, so edit mode cannot be entered while search
        // results are shown.
        int tripListSize =TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(key).size();
        if (tripListSize == 0) {
            lay_search_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
        } else {
            lay_search_no_result.setVisibility(View.GONE);
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            btn_schedule_manager.setVisibility(View.GONE);
            // Rows are added in the order the keyword query returns them; unlike the full list,
            // they are not grouped or sorted.
            for (int j = 0; j < tripListSize; j++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(key).get(j)));
            }
        }
    }

    // 对集合中的时间进行排序
    private void sortList(int tripListSize, ArrayList<TripPageInfo> tripList) {
        // Splits the source into three buckets: emValid plans, emOverdue plans, and all other
        // types, which are treated as tracks.
        ArrayList<TripPageInfo> unexpired = new ArrayList<>();
        ArrayList<TripPageInfo> tracklist = new ArrayList<>();
        ArrayList<TripPageInfo> expired = new ArrayList<>();
        for (int i = 0; i < tripListSize; i++) {
            if (tripList.get(i).getType() == TripPlanType.emValid) {
                unexpired.add(tripList.get(i));
            } else if (tripList.get(i).getType() == TripPlanType.emOverdue) {
                expired.add(tripList.get(i));
            } else {
                tracklist.add(tripList.get(i));
            }
        }
        // Valid plans sort earliest date first, while overdue plans and tracks sort latest first.
        // For example, dates 5 and 3 come out as 3, 5 among valid plans but as 5, 3 among overdue
        // ones.
        Collections.sort(unexpired, new Comparator<TripPageInfo>() {
            public int compare(TripPageInfo d1, TripPageInfo d2) {
                return (int) (d1.getDate() - d2.getDate());
            }
        });
        Collections.sort(expired, new Comparator<TripPageInfo>() {
            public int compare(TripPageInfo d1, TripPageInfo d2) {
                return (int) (d2.getDate() - d1.getDate());
            }
        });
        Collections.sort(tracklist, new Comparator<TripPageInfo>() {
            public int compare(TripPageInfo d1, TripPageInfo d2) {
                return (int) (d2.getDate() - d1.getDate());
            }
        });
        // The list is rebuilt as valid plans, then overdue plans, then tracks, with one adapter
        // notify at the end.
        for (int j = 0; j < unexpired.size(); j++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(unexpired.get(j)));
        }
        for (int k = 0; k < expired.size(); k++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(expired.get(k)));
        }
        for (int g = 0; g < tracklist.size(); g++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(tracklist.get(g)));
        }
        tripAndTrailAdapter.notifyDataSetChanged();
    }

    /** 编辑界面显示形式 */
    private void isVisible() {
        // Leaves edit mode. It shows the search bar and manage button again, hides the bottom bar,
        // and clears every selection so the next edit session starts with nothing selected.
        lay_search.setVisibility(View.VISIBLE);
        btn_schedule_manager.setVisibility(View.VISIBLE);
        ll_my_schedule_bottom.setVisibility(View.GONE);
        tripAndTrailAdapter.setCheck(false);
        tripAndTrailAdapter.notifyDataSetChanged();
        for (int p = 0; p < multiTripAndTrailArrayList.size(); p++) {
            multiTripAndTrailArrayList.get(p).setSelect(false);
        }
        tripAndTrailAdapter.notifyDataSetChanged();
        // Puts the delete button back in its disabled look, since no row is selected now.
        initCheckbox();
    }

    /** 判断是否全部选中 */
    private boolean isAll() {
        // Counts selected rows and compares the count with the list size. For example, 3 of 3
        // gives true and 2 of 3 gives false; an empty list gives 0 == 0 and so true.
        boolean isAll = false;
        int selectNum = 0; // 被选中的个数
        for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
            if (multiTripAndTrailArrayList.get(i).isSelect()) {
                selectNum++;
            }
        }
        if (selectNum == multiTripAndTrailArrayList.size()) {
            isAll = true;
        }
        return isAll;
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and stays on this page. The method always
        // returns true, so the press is always consumed.
        if (tripAndTrailAdapter.isCheck()) {
            isVisible();
        } else {
            PageManager.back();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button follows the same rule as the system back key.
        if (v.getId() == R.id.btn_back) {
            if (tripAndTrailAdapter.isCheck()) {
                isVisible();
            } else {
                PageManager.back();
            }
        } else if (v.getId() == R.id.btn_clear) {
            // Emptying the text fires afterTextChanged, which hides this button and reloads the
            // full list.
            et_input_search.setText("");
        } else if (v.getId() == R.id.btn_schedule_manager) {
            // Enters edit mode: the keyboard and search bar are hidden, the bottom delete/select
            // bar is shown, and the adapter is told to draw checkboxes.
            GlobalUtil.hideKeyboard();
            lay_search.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
            ll_my_schedule_bottom.setVisibility(View.VISIBLE);
            tripAndTrailAdapter.setCheck(true);
            tripAndTrailAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.btn_delete) {
            // The selection count sizes delIdx and chooses the prompt. If every row is selected,
            // the delete-all text is shown; otherwise the partial text has the count put into it
            // with String.format.
            int selectNum = 0; // 被选中的个数
            for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                if (multiTripAndTrailArrayList.get(i).isSelect()) {
                    selectNum++;
                }
            }
            delIdx = new STripPlanAndTrailDel[selectNum];
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            if (selectNum == multiTripAndTrailArrayList.size()) {
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_all));
            } else {
                customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_part), selectNum));
            }
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Shows a loading indicator that is dismissed only in onTripPlanListener when
                    // the delete result arrives.
                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    // The all-selected state is recorded before the request, because the callback
                    // needs it after the list has been reloaded.
                    isAll = isAll();
                    delNum = 0;
                    for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                        // Each selected row adds its key and type to delIdx in list order, and
                        // delNum counts the entries written.
                        if (multiTripAndTrailArrayList.get(i).isSelect() && multiTripAndTrailArrayList.get(i) != null) {
                            STripPlanAndTrailDel str = new STripPlanAndTrailDel();
                            str.setKey(multiTripAndTrailArrayList.get(i).getTripPageInfo().getKey());
                            str.setType(multiTripAndTrailArrayList.get(i).getTripPageInfo().getType());
                            delIdx[delNum] = str;
                            delNum++;
                        }
                    }
                    // The delete request is handed off here; this handler does not change the
                    // list, which is rebuilt only when the result callback runs.
                    TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);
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
        } else if (v.getId() == R.id.btn_select) {
            // Select-all works as a toggle: if every row is already selected, all are cleared;
            // otherwise all are selected. For example, 2 of 3 selected becomes 3 of 3.
            if (isAll()) {
                for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                    multiTripAndTrailArrayList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                    multiTripAndTrailArrayList.get(i).setSelect(true);
                }
            }
            tripAndTrailAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /** 初始化checkbox的样式 */
    private void initCheckbox() {
        // Recomputes the bottom bar from the select flags, so it must be called after any change
        // to them.
        int selectNum = 0; // 被选中的个数
        for (int j = 0; j < multiTripAndTrailArrayList.size(); j++) {
            if (multiTripAndTrailArrayList.get(j).isSelect()) {
                selectNum++;
            }
        }
        // Delete is enabled and shown in red only when at least one row is selected; otherwise it
        // uses the disabled icon and text color.
        if (selectNum > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        // The select-all icon shows as checked when the count equals the list size, which includes
        // an empty list.
        if (selectNum == multiTripAndTrailArrayList.size()) {
            img_select_all.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The delete-result listener is registered only while the viewer is started, and onStop
        // removes it.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {

        @Override
        public void onNetResultCallback(final int moduleType, final int code, final TripPlanDelegateBackInfo pTripPlanDelegateBack) {
            // Only trip-plan network callbacks whose operation is 2 are handled here; per the
            // code's own note, these are delete results.
            if (moduleType == enNetModule.enNetModule_TripPlan && 2 == pTripPlanDelegateBack.getOperation()) {
                // 删除后的返回
                int errorType = pTripPlanDelegateBack.getErrorType();
                // The loading indicator opened on confirm is dismissed whether the deletion
                // succeeded or failed.
                Loading.dismiss();
                if (errorType == TripPlanDelegateBackInfo.emTripError_Correct) {
                    // On success the list is rebuilt without resetting panel visibility, and the
                    // delete and select-all controls are recomputed from the new rows.
                    initData2();
                    initCheckbox();
                    // If every row was selected when the delete was confirmed, the screen switches
                    // to the empty-list layout and leaves edit mode. Otherwise it stays in edit
                    // mode showing the remaining items.
                    if (isAll) {
                        lay_search.setVisibility(View.GONE);
                        btn_schedule_manager.setVisibility(View.GONE);
                        ll_my_schedule_bottom.setVisibility(View.GONE);
                        lay_list_no_result.setVisibility(View.VISIBLE);
                        myScheduleRecyclerView.setVisibility(View.GONE);
                        tripAndTrailAdapter.setCheck(false);
                        tripAndTrailAdapter.notifyDataSetChanged();
                        img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
                    }
                    ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                } else {
                    // On failure the list and selection are left as they were, and only the
                    // failure toast is shown.
                    ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                }
            }
        }
    };

    @Override
    public void setMyViewerParam() {
        // When landscape is supported, the same portrait layout is used for both orientations and
        // layoutCount is 2; otherwise a single layout is registered.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hides the soft keyboard. Returning false lets the touch carry on to normal
        // handling.
        GlobalUtil.hideKeyboard();
        return false;
    }
}
