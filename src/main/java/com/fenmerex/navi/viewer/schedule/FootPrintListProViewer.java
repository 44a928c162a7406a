/*
 * Shows a portrait list of trip destinations, each grouped under a date header row, and lets the
 * user select and delete entries. A background MyThread reads the will-go and have-go lists into
 * sortList, and formatData sorts them and inserts the header rows. On the main thread, refreshData
 * copies the result into multiStTripDestArrayList, which backs the adapter. A management mode,
 * stored in the adapter's isCheck flag, shows checkboxes, a select-all toggle and a delete button
 * that sends the selected hashes to TripPlanAndTrailOperationWidget.delDests. onTripPlanListener,
 * registered in onStart and removed in onStop, reloads the list once the destination module
 * reports a result.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library1.adapter.base1.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MultiStTripDest;
import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.DateComparator;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 竖屏足迹列表
 */

public class FootPrintListProViewer extends MapBaseViewer implements View.OnClickListener {
    /**
     * List the adapter displays. The adapter below is built on this same instance, so clearing or
     * adding here changes what it shows once notifyDataSetChanged is called. It holds both
     * footprint rows (type 0) and date header rows (type 1).
     */
    public ArrayList<MultiStTripDest> multiStTripDestArrayList = new ArrayList<>();

    public ImageView img_delete;
    public TextView txt_delete;
    /**
     * Built on multiStTripDestArrayList, so the list and the adapter must stay the same objects
     * for updates to appear.
     */
    public StTripDestAdapter stTripDestAdapter = new StTripDestAdapter(multiStTripDestArrayList);
    public SwipeMenuRecyclerView tripDestRecyView;
    public ViewGroup btn_select, btn_delete, btn_back;

    public Context context;
    public Button btn_manager;
    /**
     * Hashes of the selected footprints. The array is sized when the delete dialog opens and
     * filled when it is confirmed.
     */
    public int[] ids;
    public ArrayList<stTripDest> haveList;
    public ArrayList<stTripDest> willList;
    public ViewGroup ll_footprint_bottom;
    /**
     * Number of header rows in the list. Subtracting it from the list size gives the footprint
     * count, which is used to decide whether every footprint is selected.
     */
    public int headNum = 0;
    public RelativeLayout ll_progress;
    public ImageView iv_select;
    /**
     * Current loader thread. It is joined before a replacement starts and when the viewer stops
     * while going or backing.
     */
    public MyThread getFootPrintThd;
    /**
     * Whether every footprint was selected when deletion was confirmed. The delete callback reads
     * it to decide whether to leave management mode.
     */
    public boolean isAll = false;
    /**
     * Filled by the worker thread, then copied into the displayed list by refreshData on the main
     * thread.
     */
    public ArrayList<MultiStTripDest> sortList = new ArrayList<>();

    @Override
    public void setMyViewerParam() {
        // When landscape is supported, the same layout serves both orientations and layoutCount is
        // 2; otherwise only the portrait value is set.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = myViewerParam.landContentViewId
                    = R.layout.fdnavi_fdschedule_footprint_list_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_list_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {

        // Views are looked up again only when the view has changed, but both adapter listeners are
        // reattached on every appear.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findViews();
        }

        stTripDestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from cb_footprint, which convert registers, so this just
                // flips the model flag to match the checkbox the user tapped.
                multiStTripDestArrayList.get(position).setSelect(!multiStTripDestArrayList.get(position).isSelect());
                initCheckbox();
            }
        });

        stTripDestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Header rows (type 1) ignore clicks; only footprint rows react.
                if (multiStTripDestArrayList.get(position).getItemType()==0){
                    if (stTripDestAdapter.isCheck) {
                        // getViewByPosition returns null for a row that is not currently laid out,
                        // and in that case the click changes nothing.
                        CheckBox checkBox = (CheckBox) adapter.getViewByPosition(tripDestRecyView, position, R.id.cb_footprint);
                        if (checkBox != null) {
                            if (multiStTripDestArrayList.get(position) != null) {
                                checkBox.setChecked(!checkBox.isChecked());
                                multiStTripDestArrayList.get(position).setSelect(!multiStTripDestArrayList.get(position).isSelect());
                                initCheckbox();
                            }

                        }
                    } else {
                        // Outside management mode, a tap opens the detail page for this footprint,
                        // identified by its hash.
                        FootPrintInfoPage footPrintInfoPage = new FootPrintInfoPage();
                        footPrintInfoPage.getPageData()
                                .setHashID(multiStTripDestArrayList.get(position).getSttripDest().getHash());
                        PageManager.go(footPrintInfoPage);
                    }
                }

            }
        });


        // The list is loaded only on the viewer's initial appearance; later appears keep the
        // current data.
        if (isInitViewer()) {
            initData();

        }
    }

    private void findViews() {
        View findViewById = getContentView();
        btn_back = (RelativeLayout) findViewById.findViewById(R.id.btn_back);
        btn_manager = (Button) findViewById.findViewById(R.id.btn_manager);
        tripDestRecyView = (SwipeMenuRecyclerView) findViewById.findViewById(R.id.tripDestRecyView);
        ll_footprint_bottom = (LinearLayout) findViewById.findViewById(R.id.ll_footprint_bottom);
        btn_delete = (LinearLayout) findViewById.findViewById(R.id.btn_delete);
        btn_select = (LinearLayout) findViewById.findViewById(R.id.btn_select);
        img_delete = (ImageView) findViewById.findViewById(R.id.img_delete);
        iv_select = (ImageView) findViewById.findViewById(R.id.iv_select);
        txt_delete = (TextView) findViewById.findViewById(R.id.txt_delete);
        ll_progress = (RelativeLayout) findViewById.findViewById(R.id.ll_progress);

        btn_back.setOnClickListener(this);
        btn_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);
    }


    /**
     * Counts the selected footprint rows and, when at least one is selected, enables delete with
     * the red icon and text. The select-all icon shows as selected only when the count equals the
     * footprint total; for example, 7 rows including 2 headers with 5 selected gives 5 == 7 - 2.
     */
    private void initCheckbox() {
        int num = 0;
        for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
            if (multiStTripDestArrayList.get(i).isSelect() && multiStTripDestArrayList.get(i).getItemType()==0) {
                num++;
            }
        }

        if (num > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }

        if (num == multiStTripDestArrayList.size()-headNum) {
            iv_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }

    }

    /**
     * Adapter with two row layouts: type 0 for a footprint and type 1 for a date header.
     */
    public class StTripDestAdapter extends BaseMultiItemQuickAdapter<MultiStTripDest, BaseViewHolder> {

        /**
         * Management-mode flag. convert reads it to swap the arrow icon and info button for a
         * checkbox; callers read it directly or through isCheck().
         */
        public boolean isCheck = false;
        public ArrayList<MultiStTripDest> multiStTripDestList;


        public StTripDestAdapter(ArrayList<MultiStTripDest> multiStTripDestList) {
            super(multiStTripDestList);
            this.addItemType(0, R.layout.fdnavi_fditem_footprint_por);
            this.addItemType(1,R.layout.fdnavi_fditem_footprint_date);
            this.multiStTripDestList= multiStTripDestList;

        }



        @Override
        public void convert(BaseViewHolder helper, MultiStTripDest item) {

            // 1 是日期头部，其余为足迹条目
            if (item.getItemType() == 1) {
                helper.setText(R.id.tv_date,item.getHeadDate());
            } else {
                // The checkbox state is bound from item.isSelect on every bind, so recycled rows
                // show the model's selection and not a leftover view state.
                helper.setText(R.id.tv_footprint_name, item.getSttripDest().getName())
                        .setText(R.id.tv_footprint_date, DateFormatUtils.stampToDate2(item.getSttripDest().getUpdatetime()))
                        .setVisible(R.id.cb_footprint, isCheck)
                        .setVisible(R.id.iv_footprint_icon, !isCheck)
                        .setChecked(R.id.cb_footprint, item.isSelect())
                        .setVisible(R.id.btn_footprint_info, !isCheck)
                        .addOnClickListener(R.id.cb_footprint);
                helper.setImageResource(R.id.iv_footprint_icon, R.drawable.fdnavi_list_arrive);
            }

        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {

            // In management mode, back only leaves that mode and clears the selection; otherwise
            // it leaves the page.
            if (stTripDestAdapter.isCheck) {
                isVisible();
            } else {
                PageManager.back();
            }

        } else if (view.getId() == R.id.btn_manager) {
            // Enters management mode: hides the manage button, redraws rows with checkboxes and
            // shows the bottom delete/select bar.
            btn_manager.setVisibility(View.GONE);
            stTripDestAdapter.setCheck(true);
            stTripDestAdapter.notifyDataSetChanged();
            ll_footprint_bottom.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.btn_delete) {
            // Counts the selected footprints so that the ids array can be sized before the dialog
            // opens.
            int nun = 0;
            for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                if (multiStTripDestArrayList.get(i).getItemType()==0&&multiStTripDestArrayList.get(i).isSelect()) {
                    nun++;
                }
            }
            ids = new int[nun];
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            String content = null;
            // If every footprint is selected, the dialog uses the delete-all message; otherwise
            // the count is formatted into the partial-delete message.
            if (nun == multiStTripDestArrayList.size()-headNum) {
                content = ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_all);
            } else {
                content = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_choose), nun);
            }
            customDialog.setMessage(content);
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    // Recorded before the request goes out, because the callback needs to know
                    // whether the whole list was being deleted.
                    isAll = isAll();
                    int k = 0;
                    // Fills ids in list order with the hash of each selected footprint; header
                    // rows carry no destination and are skipped.
                    for (int j = 0; j < multiStTripDestArrayList.size(); j++) {
                        if (multiStTripDestArrayList.get(j).isSelect() && multiStTripDestArrayList.get(j).getItemType()==0) {
                            ids[k] = multiStTripDestArrayList.get(j).getSttripDest().getHash();
                            k++;
                        }
                    }

                    // Only sends the request. The loading indicator stays up until
                    // onTripPlanListener receives the result and dismisses it.
                    TripPlanAndTrailOperationWidget.delDests(ids);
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

        } else if (view.getId() == R.id.btn_select) {
            // Acts as a toggle: if every footprint is already selected, all are cleared; otherwise
            // all are selected. Header rows are left alone.
            if (isAll()) {
                for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                    if (multiStTripDestArrayList.get(i).getItemType()==0){
                        multiStTripDestArrayList.get(i).setSelect(false);
                    }

                }
            } else {
                for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                    if (multiStTripDestArrayList.get(i).getItemType()==0) {
                        multiStTripDestArrayList.get(i).setSelect(true);
                    }
                }
            }
            stTripDestAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * True when the number of selected footprint rows equals the list size minus headNum. With an
     * empty list, both sides are 0.
     */
    private boolean isAll() {
        boolean isSelect = false;
        int num = 0;
        for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
            if (multiStTripDestArrayList.get(i).getItemType()==0&&multiStTripDestArrayList.get(i).isSelect()) {
                num++;
            }

        }
        if (num ==multiStTripDestArrayList.size()-headNum) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        return isSelect;
    }


    /**
     * Receives results from the trip plan module. Only destination-module messages whose operation
     * code is 2 are handled, and any other message is ignored.
     */
    public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {

        @Override
        public void onNetResultCallback(int iNetModule, int iResult, TripPlanDelegateBackInfo backinfo) {

            if (iNetModule == enNetModule.enNetModule_TripDest) {
                int Operation = backinfo.getOperation();

                if (Operation == 2) {
                    int errorType = backinfo.getErrorType();

                    // The loading indicator shown by the delete confirmation is dismissed whether
                    // the result is success or error.
                    Loading.dismiss();
                    if (errorType == TripPlanDelegateBackInfo.emTripError_Correct) {

                        // initData clears the list and reloads it in the background, so this
                        // initCheckbox runs against the empty list; refreshData calls it again
                        // once the new data arrives.
                        initData();
                        initCheckbox();
                        // If everything was deleted, management mode is reset, since no footprints
                        // remain to select.
                        if (isAll) {
                            btn_manager.setVisibility(View.VISIBLE);
                            stTripDestAdapter.setCheck(false);
                            stTripDestAdapter.notifyDataSetChanged();
                            ll_footprint_bottom.setVisibility(View.GONE);
                            iv_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                        }
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                    } else {

                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                    }
                }

            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so delete results are received only while the
        // viewer is started.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }
    /**
     * Leaves management mode and clears the select flag on every row, including header rows, then
     * refreshes the delete button and select-all icon.
     */
    private void isVisible() {
        btn_manager.setVisibility(View.VISIBLE);
        stTripDestAdapter.setCheck(false);
        stTripDestAdapter.notifyDataSetChanged();
        ll_footprint_bottom.setVisibility(View.GONE);
        for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
            multiStTripDestArrayList.get(i).setSelect(false);
        }
        stTripDestAdapter.notifyDataSetChanged();
        initCheckbox();
    }

    @Override
    public boolean onBackPressed() {
        // Same behaviour as the on-screen back button. Returning true marks the press as handled.
        if (stTripDestAdapter.isCheck()) {
            isVisible();

        } else {
            PageManager.back();
        }
        return true;
    }


    @Override
    public void onStop() {
        super.onStop();
        // While navigating away, waits for any running loader so that it does not keep filling
        // sortList after the viewer stops.
        if (isGoing() || isBacking()) {
            try {
                getFootPrintThd.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }


    /**
     * Clears both lists, shows the progress view and starts a fresh background load. The adapter
     * and layout manager are reattached each time.
     */
    private void initData() {
        multiStTripDestArrayList.clear();
        sortList.clear();
        ll_progress.setVisibility(View.VISIBLE);


        // Waits for any previous loader first, so that two threads never append to sortList at the
        // same time.
        if (getFootPrintThd != null) {
            try {
                getFootPrintThd.join();
            }catch (InterruptedException e){
                e.printStackTrace();
            }

        }

        // A new Thread object is needed because a finished Thread cannot be started again.
        getFootPrintThd = new MyThread();
        getFootPrintThd.start();


        tripDestRecyView.setAdapter(stTripDestAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        tripDestRecyView.setLayoutManager(linearLayoutManager);
    }


    public class MyThread extends Thread {

        private MyThread() {
        }

        @Override
        public void run() {
            // Will-go destinations are added first, then have-go ones, all as footprint rows;
            // formatData then re-sorts them.
            willList = TripPlanManage.nativeGetWillGoList();
            haveList = TripPlanManage.nativeGetHaveGoList();
            int willListSize = willList.size();
            int haveListSize = haveList.size();
            for (int i = 0; i < willListSize; i++) {
                sortList.add(new MultiStTripDest(0, willList.get(i)));
            }
            for (int i = 0; i < haveListSize; i++) {
                sortList.add(new MultiStTripDest(0, haveList.get(i)));
            }
            // formatData reads element 0 unconditionally, so it is skipped for an empty result.
            if(sortList.size()!=0) {
                formatData(sortList);
            }
            // refreshData touches views and the adapter's list, so it is posted to the main-thread
            // handler.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });
        }
    }


    private void refreshData() {
        // With nothing loaded, the page jumps to schedule management instead of showing an empty
        // list.
        if(sortList.size()==0)//判断是否有数据
        {
            PageManager.go(new ScheduleManagementPage());//跳转日程管理页面
        }else {
            // Header rows are counted from sortList because formatData inserted them; initCheckbox
            // and isAll depend on this count.
            headNum=0;//初始化头部条目计数
            for (int i=0;i<sortList.size();i++){//遍历排序后的列表，统计头部数量
                if (sortList.get(i).getItemType()==1){
                    headNum++;
                }
            }
            multiStTripDestArrayList.addAll(sortList);//将数据加入UI列表
            stTripDestAdapter.notifyDataSetChanged();//通知刷新UI
            ll_progress.setVisibility(View.GONE);
            initCheckbox();
        }
    }

    /**
     * Sorts with DateComparator, then builds a new sequence that starts with a header for the
     * first item's stampToDate3 string. A new header is added wherever that string differs from
     * the previous item's; for example, dates D1, D1, D2 become header D1, item, item, header D2,
     * item.
     */
    private void formatData(ArrayList<MultiStTripDest> data) {
        ArrayList<MultiStTripDest> temp = new ArrayList<>();
        MultiStTripDest headInfo;
        Collections.sort(data,new DateComparator());
        headInfo = new MultiStTripDest(1, DateFormatUtils.stampToDate3(data.get(0).getSttripDest().getUpdatetime()));
        String checkTime=DateFormatUtils.stampToDate3(data.get(0).getSttripDest().getUpdatetime());
        temp.add(headInfo);
        temp.add(data.get(0));
        for(int i=1;i<data.size();i++){
            if(DateFormatUtils.stampToDate3(data.get(i).getSttripDest().getUpdatetime()).compareTo(checkTime)!=0){
                checkTime =DateFormatUtils.stampToDate3(data.get(i).getSttripDest().getUpdatetime());
                headInfo = new MultiStTripDest(1, checkTime);
                temp.add(headInfo);
            }
            temp.add(data.get(i));
        }
        // The result is written back into the same list rather than returned, so the caller's
        // sortList ends up holding the headers and items.
        data.clear();
        for(MultiStTripDest multiStTripDest:temp){
            data.add(multiStTripDest);
        }

    }
}
