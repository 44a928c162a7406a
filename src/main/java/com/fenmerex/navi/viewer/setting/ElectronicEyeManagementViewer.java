/*
 * Shows the user's own electronic eye entries in a swipeable list and lets the user browse, edit,
 * add and delete them. refreshList reads the count and the entry array from ElectronEyeController,
 * wraps each entry into electronArrayList (the adapter's data), and writes the count label, so
 * userCameraDatas and electronArrayList stay index-aligned and a list position maps straight to an
 * entry. The list runs in two modes: a normal mode with swipe edit/delete and a footer that adds
 * entries, and a check mode entered from the manager dialog. In check mode taps toggle selection,
 * initCheckbox syncs the bottom bar, and btn_eye_delete removes the selected entries on a pooled
 * thread. appear binds every view, so it must run before any other method touches them.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.FavoriteListFooterView;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeListAdapter;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;

/**
 * Serves as the click listener for the header and bottom-bar buttons. The touch listener only
 * hides the soft keyboard and never consumes the event.
 */
public class ElectronicEyeManagementViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {
    public ViewGroup btn_back;
    public SwipeMenuRecyclerView electronRecyclerView;
    /**
     * Holds the adapter's rows; it is cleared and refilled in place by refreshList because the
     * adapter was built around this same list instance.
     */
    public ArrayList<MultiUserCameraData> electronArrayList = new ArrayList<>();
    /**
     * Set only by the swipe delete action, to the row position being removed.
     */
    public int currentPosition; // 当前数据position
    public EleEyeListAdapter eleEyeListAdapter = new EleEyeListAdapter(electronArrayList);
    public Context m_context;
    /**
     * Entry array from the controller, indexed the same way as electronArrayList; the edit, browse
     * and delete handlers read it by adapter position.
     */
    public UserCameraData[] userCameraDatas;
    public TextView btn_ele_manager;
    public TextView txt_ele_eye_number;
    /**
     * Cached entry count from the last refreshList; a value of 0 sends the user to the empty page
     * after deletes, and back navigation only leaves when it is above 0.
     */
    public int userCameraNum = 0;
    /**
     * Used both as the page type for the add page and as the request code of goForResult.
     */
    public static final int MANAGEMENT_ADD = 1001; // 添加/编辑页面
    public FavoriteListFooterView electronicListFooterView;
    public ViewGroup ll_eye_bottom;
    public ViewGroup btn_eye_delete;
    public ImageView img_delete;
    public TextView txt_delete;
    public ViewGroup btn_eye_select;
    public TextView ele_eye_title;
    public ImageView iv_eye_select;
    public TextView left_bracket;
    public TextView right_bracket;
    public CustomDialog deleteDialog;


    @Override
    public void setMyViewerParam() {
        // Both branches use the portrait layout; the rotatable case also registers it as the
        // landscape layout and declares two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {// 可以旋转
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_management_por;
            myViewerParam.layoutCount = 2;
        } else {// 不可旋转
            myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_management_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * 初始化数据
     */
    private void initElectronData() {

        // Runs before the adapter is attached so the first bind already sees the current entries
        // and count.
        refreshList();

        // The footer's click opens the add page, subject to the 99-entry cap in addElectronic.
        electronicListFooterView = new FavoriteListFooterView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addElectronic();
            }
        });

        eleEyeListAdapter.addFooterView(electronicListFooterView.getView());

        // The creator and click listener must be set before setAdapter so the swipe menus exist
        // when rows are first bound.
        electronRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // 侧滑菜单的Item点击监听。
        electronRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        electronRecyclerView.setAdapter(eleEyeListAdapter);

        electronRecyclerView.setLayoutManager(new MyLinearLayoutManager(m_context));
    }

    /**
     * 编辑
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both menu buttons share this fixed width and fill the row's height.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_space_70);

            SwipeMenuItem editItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_orange).setText(R.string.fdnavi_fd_favorite_edit)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white)).setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red).setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white)).setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 只为类型0的Item添加右侧菜单
            if (viewType == 0) {
                rightMenu.addMenuItem(editItem); // 添加右侧编辑按钮。
                rightMenu.addMenuItem(deleteItem); // 添加右侧删除按钮。
            }
        }
    };
    /**
     * 侧滑菜单的Item点击监听。
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // item的position：
            final int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();

            // -1 表示右侧菜单
            if (direction == -1) {
                // Menu position 0 is the edit button and 1 the delete button, matching the order
                // they are added in swipeMenuCreator.
                if (menuPosition == 0) {
                    // Opens the location page in type 3 with the entry and its position, and waits
                    // for its result under request code 3.
                    UserCameraData cameraData = userCameraDatas[adapterPosition];
                    SettingElectronicEyeMyLocationPage settingElectronicEyeMyLocationPage = new SettingElectronicEyeMyLocationPage();
                    settingElectronicEyeMyLocationPage.getPageData().setUserCameraData(cameraData);
                    // 进入我的位置界面
                    settingElectronicEyeMyLocationPage.getPageData().setType(3);
                    settingElectronicEyeMyLocationPage.getPageData().setPosition(adapterPosition);
                    PageManager.goForResult(settingElectronicEyeMyLocationPage, 3);

                } else if (menuPosition == 1) {
                    currentPosition = adapterPosition;
                    // Removes the entry by index and then persists the remaining user cameras to
                    // file before the list is rebuilt.
                    ElectronEyeUtils.getInstance().deleteElectronEye(currentPosition);
                    ElectronEyeController.InstanceHolder.electronController
                            .saveUserCamera2File();

                    // Rebuilding updates userCameraNum, so the empty check below sees the count
                    // after the delete.
                    refreshList();
                    // When the last entry is gone, e.g. deleting the only row takes the count from
                    // 1 to 0, the empty page replaces this one.
                    if (userCameraNum == 0) {
                        // 没有电子眼
                        SettingElectronicEyeNullPage pager = new SettingElectronicEyeNullPage();
                        PageManager.go(pager);
                    }
                    ToastUtil.showToast(m_context.getResources().getString(
                            R.string.fdnavi_fav_delete_success));
                    return;
                }

            }
        }
    };

    /**
     * 添加电子眼
     */
    private void addElectronic() {
        SettingElectronicEyePage settingElectronicEyePage = new SettingElectronicEyePage();
        settingElectronicEyePage.getPageData().setType(MANAGEMENT_ADD);
        // Reads the count from the label that refreshList fills. With 99 shown the add page is
        // refused with a toast; with 98 it opens.
        if (Integer.valueOf(txt_ele_eye_number.getText().toString()) >= 99) {
            ToastUtil.showToast(m_context.getResources()
                    .getString(R.string.fdnavi_fd_user_camera_invalid_index));
            return;
        }
        PageManager.goForResult(settingElectronicEyePage, MANAGEMENT_ADD);
    }

    @Override
    public void appear() {

        // Views are looked up and listeners wired only when the content view has changed;
        // otherwise the existing bindings are reused and only the list is refreshed.
        if (isViewChange()) {
            //获取所有的控件的引用
            View view = getContentView();
            // m_context must be set here because initCheckbox and the swipe menu read resources
            // through it.
            m_context = GlobalUtil.getContext();
            btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
            electronRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.electronRecyclerView);
            btn_ele_manager = (TextView) view.findViewById(R.id.btn_ele_manager);
            txt_ele_eye_number = (TextView) view.findViewById(R.id.txt_ele_eye_number);
            ll_eye_bottom = (ViewGroup) view.findViewById(R.id.ll_eye_bottom);
            btn_eye_delete = (ViewGroup) view.findViewById(R.id.btn_eye_delete);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            txt_delete = (TextView) view.findViewById(R.id.txt_delete);
            btn_eye_select = (ViewGroup) view.findViewById(R.id.btn_eye_select);
            ele_eye_title = (TextView) view.findViewById(R.id.ele_eye_title);
            left_bracket = (TextView) view.findViewById(R.id.left_bracket);
            right_bracket = (TextView) view.findViewById(R.id.right_bracket);
            iv_eye_select = (ImageView)view.findViewById(R.id.iv_eye_select);
            //按钮点击的监听
            btn_back.setOnClickListener(this);
            btn_ele_manager.setOnClickListener(this);
            btn_eye_delete.setOnClickListener(this);
            btn_eye_select.setOnClickListener(this);

            //显示数据
            initElectronData();
            initCheckbox();

            // A tap on a row's child view flips that row's selected flag and updates the bottom
            // bar; it does not redraw the row itself.
            eleEyeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //子view点击时切换选中状态
                    electronArrayList.get(position).setSelect(!electronArrayList.get(position).isSelect());
                    initCheckbox();
                }
            });
            eleEyeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In check mode a row tap toggles both the visible checkbox and the row's
                    // flag. A null checkbox means the row view is not currently laid out, so
                    // nothing changes.
                    if (eleEyeListAdapter.isCheck()) {
                        //点击checkbox
                        CheckBox checkBox = (CheckBox) adapter.getViewByPosition(electronRecyclerView, position, R.id.cb_electronic);
                        if (checkBox != null) {
                            //切换选中状态
                            checkBox.setChecked(!checkBox.isChecked());
                            electronArrayList.get(position).setSelect(!electronArrayList.get(position).isSelect());
                            //更新底部按钮状态
                            initCheckbox();
                        }
                        return;
                    }
                    //点击每一项进入查看电子眼界面
                    UserCameraData cameraData = userCameraDatas[position];
                    SettingBrowseElectronicPage settingBrowseElectronicPage = new SettingBrowseElectronicPage();
                    settingBrowseElectronicPage.getPageData().setUserCameraData(cameraData);
                    PageManager.go(settingBrowseElectronicPage);
                }
            });
        }
        // Runs on every appearance so edits or additions made on other pages show up on return.
        refreshList();
    }


    /**
     * 刷新
     */
    private void refreshList() {
        // Clearing keeps the same list object the adapter holds, so notifyDataSetChanged below
        // sees the new rows.
        electronArrayList.clear();
        ArrayList<MultiUserCameraData> list = new ArrayList<>();
        userCameraNum = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum();
        txt_ele_eye_number.setText(String.valueOf(userCameraNum));
        ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);
        // Requests entries from index 0 up to the count read just above, and the loop reads
        // exactly that many elements from the returned array.
        userCameraDatas = ElectronEyeController.InstanceHolder.electronController.getUserCameras(0, userCameraNum);//userCameraNum--->电子眼个数
        ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);
        for (int i = 0; i < userCameraNum; i++) {
            UserCameraData cameraData = userCameraDatas[i];
            list.add(new MultiUserCameraData(0, cameraData));
            // Each new wrapper starts unselected as far as this class sets nothing, so a refresh
            // rebuilds the rows and any earlier selection is not copied over.
            electronArrayList.add(new MultiUserCameraData(cameraData));
        }
        eleEyeListAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            //返回
            onBackClick();
        } else if (v.getId() == R.id.btn_ele_manager) {
            // Button order sets the indices the listener receives: 0 is add, 1 is delete.
            ArrayList<BottomSelectButtonModel> btns = new ArrayList<>();
            btns.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_add), R.drawable.fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
            btns.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete), R.drawable.fdnavi_ic_search_red_delete, R.color.fdnavi_red));

            final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(btns);
            builder.setTextColor(R.color.fdnavi_dialog_bottom_blue);
            final BottomSelectDialog qrDialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int whichButton) {
                    switch (whichButton) {
                        case 0: {
                            addElectronic();
                            break;
                        }
                        // Enters check mode: hides the manager button, footer, count and brackets,
                        // swaps the title for the delete hint, turns off swiping and shows the
                        // bottom bar. isVisible undoes each step.
                        case 1: {
                            //进入选择和删除Item
                            btn_ele_manager.setVisibility(View.GONE);
                            eleEyeListAdapter.getFooterLayout().setVisibility(View.GONE);
                            ele_eye_title.setText(ResourcesUtils.getString(R.string.fdnavi_electron_list_delete_hint));
                            left_bracket.setVisibility(View.GONE);
                            right_bracket.setVisibility(View.GONE);
                            txt_ele_eye_number.setVisibility(View.GONE);

                            eleEyeListAdapter.setCheck(true);
                            electronRecyclerView.setSwipeAllEnable(false);
                            eleEyeListAdapter.notifyDataSetChanged();
                            ll_eye_bottom.setVisibility(ViewGroup.VISIBLE);
                            break;
                        }
                        // Any other index returns early and leaves the dialog open.
                        default:
                            return;
                    }
                    qrDialog.dismiss();
                }
            });

            Window dialogWindow = qrDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            // Places the dialog with x 0 and its y offset set to the full display height,
            // stretched to screen width.
            lp.y = MainActivity.getInstance()
                    .getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            qrDialog.onWindowAttributesChanged(lp);
            qrDialog.setCanceledOnTouchOutside(true);
            qrDialog.show();
        } else if (v.getId() == R.id.btn_eye_delete) {
            //弹框提示
            final ArrayList deleteList = new ArrayList();
            for (int i = 0; i < electronArrayList.size(); i++) {
                if (electronArrayList.get(i).isSelect()) {
                    deleteList.add(electronArrayList.get(i));
                }
            }
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(deleteList.size() == electronArrayList.size() ? ResourcesUtils.getString(R.string.fdnavi_fd_delete_all_eye) : String.format(ResourcesUtils.getString(R.string.fdnavi_fd_eye_delete_part), deleteList.size()));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //删除
                    final boolean isAll = isAll();
                    // The delete request runs on the shared cached pool, and the dialog is
                    // dismissed right after queuing without waiting for it to finish.
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            ElectronEyeUtils.getInstance().delElectronEyeToHttpByMultiUserCameraData(deleteList, isAll, new CommonPresenterListener() {
                                @Override
                                public void onComplete(Object data) {
                                    // Returns without touching the views or the list when
                                    // isNeedUse() reports true.
                                    if (isNeedUse()) {
                                        return;
                                    }
                                    refreshList();
                                    initCheckbox();
                                    // After deleting everything the screen leaves check mode: the
                                    // header, footer and count come back, swiping is re-enabled
                                    // and the bottom bar hides. A partial delete stays in check
                                    // mode.
                                    if (isAll) {
                                        btn_ele_manager.setVisibility(View.VISIBLE);
                                        eleEyeListAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                                        ele_eye_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_user_camera));
                                        left_bracket.setVisibility(View.VISIBLE);
                                        txt_ele_eye_number.setVisibility(View.VISIBLE);
                                        right_bracket.setVisibility(View.VISIBLE);
                                        eleEyeListAdapter.setCheck(false);
                                        electronRecyclerView.setSwipeAllEnable(true);
                                        eleEyeListAdapter.notifyDataSetChanged();
                                        ll_eye_bottom.setVisibility(ViewGroup.GONE);
                                        iv_eye_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                                    }
                                    // userCameraNum comes from the refresh above, so emptying the
                                    // list sends the user to the empty page.
                                    if (userCameraNum == 0) {
                                        // 没有电子眼
                                        SettingElectronicEyeNullPage pager = new SettingElectronicEyeNullPage();
                                        PageManager.go(pager);
                                    }

                                }

                                @Override
                                public void onFail(Object data) {

                                }
                            });
                        }
                    });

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

        } else if (v.getId() == R.id.btn_eye_select) {

            // Acts as a select-all toggle. If every row is selected all are cleared, otherwise all
            // are selected. Because isAll is true on an empty list, an empty list takes the
            // clearing branch.
            if (isAll()) {
                for (int i = 0; i < electronArrayList.size(); i++) {
                    electronArrayList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < electronArrayList.size(); i++) {
                    electronArrayList.get(i).setSelect(true);
                }
            }
            // Redraws the rows so the checkboxes match the flags just changed, then updates the
            // bottom bar.
            eleEyeListAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * Counts the selected rows. The delete button is enabled and tinted red only when at least one
     * row is selected. The select-all icon shows as checked when the count equals the row count,
     * which also holds for an empty list (0 == 0).
     */
    private void initCheckbox() {
        int num = 0;
        for (int i = 0; i < electronArrayList.size(); i++) {
            if (electronArrayList.get(i).isSelect()) {
                num++;
            }
        }
        if (num > 0) {
            btn_eye_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(m_context.getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_eye_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(m_context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (num == electronArrayList.size()) {
            iv_eye_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_eye_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    /**
     * Returns true when every row is selected. For an empty list 0 equals 0, so it returns true.
     */
    private boolean isAll() {
        int num = 0;
        for (int i = 0; i < electronArrayList.size(); i++) {
            if (electronArrayList.get(i).isSelect()) {
                num++;
            }
        }
        return num == electronArrayList.size();
    }

    /**
     * Leaves check mode by restoring the header, footer and count and re-enabling swipe, then
     * clears every row's selection and resets the bottom bar through initCheckbox.
     */
    private void isVisible() {
        btn_ele_manager.setVisibility(View.VISIBLE);
        eleEyeListAdapter.getFooterLayout().setVisibility(View.VISIBLE);
        ele_eye_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_user_camera));
        left_bracket.setVisibility(View.VISIBLE);
        txt_ele_eye_number.setVisibility(View.VISIBLE);
        right_bracket.setVisibility(View.VISIBLE);
        eleEyeListAdapter.setCheck(false);
        electronRecyclerView.setSwipeAllEnable(true);
        eleEyeListAdapter.notifyDataSetChanged();
        ll_eye_bottom.setVisibility(ViewGroup.GONE);
        for (int i = 0; i < electronArrayList.size(); i++) {
            electronArrayList.get(i).setSelect(false);
        }
        eleEyeListAdapter.notifyDataSetChanged();
        initCheckbox();
    }

    /**
     * 页面返回
     */
    private void onBackClick() {
        // In check mode back only returns to the normal list. Otherwise the page leaves only when
        // there are entries, going to an existing settings main page if one is on the stack, or
        // else popping back.
        if (eleEyeListAdapter.isCheck()) {
            isVisible();
        } else {
            if (userCameraNum > 0) {
                if (PageManager.isPageExistNoSkip(SettingMainPage.class)) {
                    PageManager.go(new SettingMainPage());
                } else {
                    PageManager.back();
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled, so the page never relies on the default back
        // behavior.
        onBackClick();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
