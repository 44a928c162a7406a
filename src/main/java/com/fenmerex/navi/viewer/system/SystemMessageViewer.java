/*
 * Shows the stored message list in a swipeable RecyclerView and lets the user open, mark read,
 * select and delete messages. init binds the views, loads the list from MessageUtils, builds the
 * adapter on msgList and refreshes the empty-state and selection controls. Clicking an item either
 * marks it read and routes by its type to a page or dialog, or, in check mode, toggles its
 * selection. The operation dialog switches the adapter into check mode or marks everything read.
 * Each change to msgList is followed by adapter.notifyDataSetChanged(), updateViewer() and
 * initCheckbox(), which keep the list, the empty placeholder and the delete and select-all
 * controls in step.
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.SysMessageListAdapter;
import com.fenmerex.navi.viewer.widget.dialog.SysMsgOperationDialog;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SysMsgOperationDialog.OnDeleteListener, SysMsgOperationDialog.OnReadAllListener {

    /**
     * list_sys_message holds the message list and the swipe menu; list_other_message is looked up
     * in bindView but not touched elsewhere in this class.
     */
    public SwipeMenuRecyclerView list_sys_message, list_other_message;
    public ViewGroup btn_back;
    public ImageButton btn_operation;
    public ViewGroup ll_bottom, btn_delete, btn_select_all;
    public TextView txt_delete, txt_footer;
    public ImageView img_delete, img_select;
    /**
     * Captured from GlobalUtil when the viewer is constructed and used to read dimension and
     * colour resources in the swipe menu.
     */
    public Context m_context = GlobalUtil.getContext();
    /**
     * Backing list for the adapter, which is constructed with this list object. The field is never
     * reassigned: initData clears and refills it in place, so every selection and read flag set
     * here acts on the models the adapter was given.
     */
    public List<MessageModel> msgList = new ArrayList<>();
    public SysMessageListAdapter adapter;
    public ViewGroup ll_no_message;

    /**
     * Views are rebound and data reloaded only when isViewChange() reports a change; otherwise the
     * existing views and list are kept as they are.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        }
    }

    /**
     * Always consumes the back key: onBackButton either leaves check mode or pops the page.
     */
    @Override
    public boolean onBackPressed() {
        onBackButton();
        return true;
    }

    /**
     * Order matters: bindView must run first because every later step dereferences the bound
     * views. initData fills msgList before setMessageList builds the adapter on it, and
     * updateViewer and initCheckbox read the loaded list size and selection flags.
     */
    private void init() {
        bindView();
        initData();
        setMessageList();
        updateViewer();
        initCheckbox();
    }

    private void bindView() {
        View inflate = getContentView();
        btn_back = inflate.findViewById(R.id.btn_back);
        btn_operation = inflate.findViewById(R.id.btn_operation);
        list_sys_message = inflate.findViewById(R.id.list_sys_message);
        list_other_message = inflate.findViewById(R.id.list_other_message);
        ll_bottom = inflate.findViewById(R.id.ll_bottom);
        btn_delete = inflate.findViewById(R.id.btn_delete);
        btn_select_all = inflate.findViewById(R.id.btn_select_all);
        txt_delete = inflate.findViewById(R.id.txt_delete);
        img_delete = inflate.findViewById(R.id.img_delete);
        img_select = inflate.findViewById(R.id.img_select);
        txt_footer = inflate.findViewById(R.id.txt_footer);
        ll_no_message = inflate.findViewById(R.id.ll_no_message);
        btn_back.setOnClickListener(this);
        btn_operation.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select_all.setOnClickListener(this);
    }

    /**
     * Adds exactly two right-side items, mark-read first and delete second. mMenuItemClickListener
     * relies on this order, treating menu position 0 as mark-read and position 1 as delete.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,int viewType) {
            // Both items share this width, read as a pixel size from a dimension resource; the
            // height fills the row.
            int width = m_context.getResources().getDimensionPixelSize(R.dimen.fdnavi_space_60);
            SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_gray)
                    .setText(R.string.fdnavi_fd_system_message_has_read)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Closes the open menu before acting, then uses the direction to pick the right-side menu and
     * the menu position to pick the action on the row at adapterPosition.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener(){

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();

            int position = menuBridge.getPosition();
            // -1: 右侧菜单
            if (direction == -1 && msgList.size() > adapterPosition) {
                if (msgList.get(adapterPosition) == null) {
                    return;
                }
                if (position == 0) { // 置为已读
                    // Persists the read state through MessageUtils, then mirrors it on the
                    // in-memory model so the redraw shows it without reloading.
                    MessageUtils.getInstance().setMessageRead(msgList.get(adapterPosition));
                    msgList.get(adapterPosition).setRead(true);
                    adapter.notifyDataSetChanged();
                } else if (position == 1) { // 删除
                    // Deletes from storage, then removes the same index locally instead of
                    // reloading. updateViewer may switch to the empty placeholder, and
                    // initCheckbox recounts the selection because the removed row may have been
                    // selected.
                    MessageUtils.getInstance().deleteMessage(msgList.get(adapterPosition));
                    msgList.remove(adapterPosition);
                    adapter.notifyDataSetChanged();
                    updateViewer();
                    initCheckbox();
                }
            }
        }
    };

    /**
     * Replaces the whole contents of msgList with the current query result; any earlier selection
     * flags on the old models are dropped with them.
     */
    private void initData() {
        msgList.clear();
        msgList.addAll(MessageUtils.getInstance().queryMessageList());
    }

    /**
     * Builds a new adapter each time it runs. The swipe creator and swipe click listener are
     * attached only when isInitView() is true, while the adapter and a fresh MyLinearLayoutManager
     * are set on every call.
     */
    private void setMessageList() {
        adapter = new SysMessageListAdapter(msgList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        if (isInitView()) {
                        list_sys_message.setSwipeMenuCreator(swipeMenuCreator);
                        list_sys_message.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }


        list_sys_message.setAdapter(adapter);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(GlobalUtil.getContext());
        list_sys_message.setLayoutManager(manager);
    }


    /**
     * Counts the selected models and drives two controls from that count. Delete is enabled with
     * the red icon only when at least one message is selected. The select-all icon shows as
     * selected when the count equals the list size. Example: with 3 messages and 1 selected,
     * delete is enabled and select-all is unselected; with an empty list, 0 equals 0, so
     * select-all shows as selected.
     */
    private void initCheckbox() {
        int selectCount = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                selectCount += 1;
            }
        }
        if (selectCount > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (selectCount == msgList.size()) {
            img_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            img_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }

    }

    /**
     * A null model or a negative trip key is ignored, so key 0 still proceeds. The details page
     * opens only if the native lookup returns a plan whose start and end points both exist with
     * non-zero longitude and latitude. Otherwise a toast is shown instead.
     */
    private void onClickTrip(MessageModel msgModel) {
        if (msgModel == null || msgModel.getTripKey() < 0) {
            return;
        }
        TripPlanInfo mTripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(msgModel.getTripKey());
        if (mTripPlanInfo != null && mTripPlanInfo.getStartPoint() != null && mTripPlanInfo.getStartPoint().getLon() != 0 && mTripPlanInfo.getStartPoint().getLat() != 0 &&
                mTripPlanInfo.getEndPoint() != null && mTripPlanInfo.getEndPoint().getLon() != 0 && mTripPlanInfo.getEndPoint().getLat() != 0) {
            TripPlanDetailsInfoPage tripPlanDetailsInfoPage = new TripPlanDetailsInfoPage();
            tripPlanDetailsInfoPage.getPageData().setkey(msgModel.getTripKey());
            PageManager.go(tripPlanDetailsInfoPage);
        } else {
            ToastUtil.showToast(R.string.fdnavi_fd_schedule_deleted);
        }
    }

    /**
     * Passes the message's weather content to a new WeatherWarnningPage through its page data and
     * navigates to it.
     */
    private void onClickWeatherWarning(MessageModel msgModel) {
        WeatherWarnningPage weatherWarnningPage = new WeatherWarnningPage();
        weatherWarnningPage.getPageData().setContent(msgModel.getWeatherContent());
        PageManager.go(weatherWarnningPage);
    }

    private void onClickSoftUpdateItem() {
        UpdateApkManager.getInstance().showUpdateVersionDialog();
    }

    /**
     * 升级新版本
     */
    private void onClickSoftInstallItem() {
        // Stops quietly only when an update model is present and checkLocalFileShowDialog returns
        // true. A null model or a false result falls through to the failure toast and the update
        // dialog.
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        if (checkUpdateModel != null && UpdateApkManager.getInstance().checkLocalFileShowDialog(checkUpdateModel)) {
            return;
        }
        ToastUtil.showToast(R.string.fdnavi_fd_system_message_soft_install_fail);
        //安装失败，显示升级对话框
        UpdateApkManager.getInstance().showUpdateVersionDialog();
    }

    /**
     * Guards against a negative position or an empty list, but not against a position past the
     * end. Message types outside the four handled here do nothing.
     */
    private void onMessageItemClick(int position) {
        if (position < 0 || msgList.size() <= 0) {
            return;
        }
        MessageModel msgModel = msgList.get(position);
        if (msgModel.getType() == MessageModel.MessageType.TYPE_SYSTEM_UPDATE) {
            // 显示软件升级对话框
            onClickSoftUpdateItem();
        } else if (msgModel.getType() == MessageModel.MessageType.TYPE_SYSTEM_TRIP) {
            // 跳转到 行程计划详情页面
            onClickTrip(msgModel);
        } else if (msgModel.getType() == MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING) {
            // 跳转到 天气预警界面
            onClickWeatherWarning(msgModel);
        } else if (msgModel.getType() == MessageModel.MessageType.TYPE_SYSTEM_INSTALL) {
            // 安装升级包
            onClickSoftInstallItem();
        }
    }

    /**
     * Dispatches on the clicked view's id; ids other than the four registered in bindView are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {// 返回按钮
            onBackButton();
        } else if (view.getId() == R.id.btn_operation) {// 操作按钮
            onClickOperationButton();
        } else if (view.getId() == R.id.btn_delete) {// 删除按钮
            onClickDeleteButton();
        } else if (view.getId() == R.id.btn_select_all) {// 全部选择
            onClickSelectAllButton();
        }
    }

    /**
     * <p>Description:   点击返回按钮 <p>
     */
    private void onBackButton() {
        if (adapter.isCheck()) {
            btn_operation.setEnabled(true);
            adapter.setCheck(false);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
            for (int i = 0; i < msgList.size(); i++) {
                msgList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            initCheckbox();
        } else {
            PageManager.back();
        }

    }

    /**
     * <p>Description:    点击操作按钮 <p>
     */
    private void onClickOperationButton() {
        // The dialog is shown before this viewer registers itself as its read-all and delete
        // listener, so onReadAll and onDelete run only after a choice in the dialog.
        SysMsgOperationDialog dialog = new SysMsgOperationDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnReadAllListener(this);
        dialog.setOnDeleteListener(this);
    }

    /**
     * <p>Description: 点击全部选择按钮 <p>
     */
    private void onClickSelectAllButton() {
        boolean isAll = isAll();
        for (int i = 0; i < msgList.size(); i++) {
            MessageModel messageModel = msgList.get(i);
            if (isAll) {
                messageModel.setSelect(false);
            } else {
                messageModel.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
        initCheckbox();
    }

    /**
     * <p>Description:    点击删除按钮 <p>
     */
    private void onClickDeleteButton() {
        int selectCount = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                selectCount += 1;
            }
        }
        final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setTitle("");
        if (selectCount == msgList.size()) {
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        } else {
            String formatString = ResourcesUtils.getString(R.string.fdnavi_fd_system_message_delete_part);
            String message = String.format(formatString, selectCount);
            customDialog.setMessage(message);
        }
        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isAll must be read before deleting, because initData then reloads msgList from
                // storage instead of removing rows locally. When everything was deleted, the
                // viewer also leaves check mode and resets the select-all icon.
                boolean isAll = isAll();
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i) != null && msgList.get(i).isSelect()) {
                        MessageUtils.getInstance().deleteMessage(msgList.get(i));
                    }
                }
                initData();
                updateViewer();
                initCheckbox();
                if (isAll) {
                    btn_operation.setVisibility(View.GONE);
                    adapter.setCheck(false);
                    ll_bottom.setVisibility(View.GONE);
                    img_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                }
                adapter.notifyDataSetChanged();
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
    }

    /**
     * 更新操作按钮的显隐等
     */
    private void updateViewer() {
        if (msgList.size() == 0) {
            ll_no_message.setVisibility(View.VISIBLE);
            txt_footer.setVisibility(View.GONE);
            btn_operation.setVisibility(View.GONE);
        } else {
            ll_no_message.setVisibility(View.GONE);
            txt_footer.setVisibility(View.VISIBLE);
            btn_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否全选
     */
    private boolean isAll() {
        int selectCount = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                selectCount += 1;
            }
        }
        if (selectCount == msgList.size()) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //CheckBox这种checkable view需要在onItemChildClick里面处理点击事件
        boolean isChecked = !msgList.get(position).isSelect();
        msgList.get(position).setSelect(isChecked);
        initCheckbox();
    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsystem_message_por;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsystem_message_land;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsystem_message_por;
            this.myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (msgList.size() > position && msgList.get(position) != null) {
            if (this.adapter.isCheck()) {
                CheckBox checkBox = (CheckBox) adapter.getViewByPosition(list_sys_message, position, R.id.cb_msg);
                if (checkBox != null && msgList.get(position) != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                    msgList.get(position).setSelect(!msgList.get(position).isSelect());
                    initCheckbox();
                }
            } else {
                MessageUtils.getInstance().setMessageRead(msgList.get(position));
                msgList.get(position).setRead(true);
                this.adapter.notifyDataSetChanged();
                onMessageItemClick(position);
            }
        }
    }

    @Override
    public void onDelete() {
        btn_operation.setEnabled(false);
        adapter.setCheck(true);
        adapter.notifyDataSetChanged();
        ll_bottom.setVisibility(View.VISIBLE);
        updateViewer();
    }

    @Override
    public void onReadAll() {
        MessageUtils.getInstance().setAllMessageRead();
        initData();
        adapter.notifyDataSetChanged();
    }
}
