/*
 * Implements the offline map data settings page with three modes kept in status: an update list, a
 * downloaded-data manage list and a 4S panel. The update, manage and search lists get their own
 * adapters built from one province tree taken from DatastoreController2. appear() binds views and
 * starts the controller on first display, and refreshPage() then toggles visibility to match
 * status. Typing into the search box schedules a debounced MyRunnable that fills the search list.
 * Datastore callbacks refresh only the lists that are currently visible, so each mode switch
 * forces a full reload.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.OfflineDataAdapterPortrait;
import com.fenmerex.navi.util.customadapter.OfflineDataManageAdapterPortrait;
import com.fenmerex.navi.util.customadapter.OfflineDataSearchAdapterPortrait;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customview.My4SView;
import com.fenmerex.navi.util.customview.MyRecyclerView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.data.SilentDownLoadHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.core.storage.LocalStorage;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.PoiSearch;

import java.util.List;
import java.util.Set;

/**
 * Page controller; it is also the click listener for its buttons and the touch listener for all
 * three lists.
 */
public class OfflineDataManageViewer extends MyBaseViewer implements
        android.view.View.OnTouchListener, View.OnClickListener {

    public ViewGroup btn_back; // 后退按钮
    public ViewGroup btn_title_Group; // 标题栏
    public Button btn_dataupate, btn_datamanage, btn_4s;
    public TextView txt_space;
    public RecyclerView mUpdateList, mSearchList;
    public MyRecyclerView mManageList;
    public com.fenmerex.navi.util.customadapter.OfflineDataAdapterPortrait mUpdateAdapter;
    public OfflineDataManageAdapterPortrait mManageAdapter;
    public OfflineDataSearchAdapterPortrait mSearchAdapter;
    /**
     * Forced to false in appear() before it is read, so the 4S panel is never added there.
     */
    public boolean SHOW_4S = true;
    public EditText txt_search;
    public ImageView btn_clear;
    public ViewGroup group_4s;
    public ViewGroup lay_download_city;
    public ViewGroup btn_search;
    public ViewGroup group_title_line1;
    /**
     * Values for status; refreshPage() picks a layout branch by them, and any other value falls
     * into the 4S branch.
     */
    static final int LTVIEWFLIPPER_UPDATE = 0;
    static final int LTVIEWFLIPPER_DATAMANAGER = 1;
    static final int LTVIEWFLIPPER_4SSERVICE = 2;
    /**
     * Pending debounced search; it is kept so that the next keystroke or onDestroy() can remove it
     * from myHandle before it runs.
     */
    public MyRunnable delayRunnable;
    public int status = LTVIEWFLIPPER_UPDATE;
    public Handler myHandle = new Handler();
    public My4SView m4S;
    /**
     * Set only when the user confirms delete-all, and cleared once the manage list is seen empty,
     * so the "data deleted" toast appears just once.
     */
    public boolean isBbtndelall=false;
    public Button btn_del_all,btn_download_city;
    /**
     * Together with lastClickTime this counts title taps that each follow the previous one within
     * 300 ms.
     */
    public int titleClickTimes;//标题栏连续点击次数
    public long lastClickTime = System.currentTimeMillis();

    @Override
    public void appear() {
        // Binding, adapter creation and controller setup run only when the content view has
        // changed; storage and the network toast below run on every appear.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            btn_title_Group = (ViewGroup) contentView.findViewById(R.id.group_title);
            btn_dataupate = (Button) contentView.findViewById(R.id.btn_data_update);
            btn_datamanage = (Button) contentView.findViewById(R.id.btn_data_manage);
            txt_search = (EditText) contentView.findViewById(R.id.txt_search);
            btn_4s = (Button) contentView.findViewById(R.id.btn_4s);
            btn_4s.setOnClickListener(OfflineDataManageViewer.this);
            txt_space = (TextView) contentView.findViewById(R.id.txt_space);
            mUpdateList = (RecyclerView) contentView.findViewById(R.id.list_cities);
            mManageList = (MyRecyclerView) contentView.findViewById(R.id.list_cities_downloaded);
            mSearchList = (RecyclerView) contentView.findViewById(R.id.list_cities_search);
            txt_search.addTextChangedListener(mTextChanger);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            lay_download_city = (ViewGroup) contentView.findViewById(R.id.lay_download_city);
            btn_download_city = (Button) contentView
                    .findViewById(R.id.btn_download_city);
            btn_del_all = (Button) contentView
                    .findViewById(R.id.btn_del_all);
            btn_back.setOnClickListener(this);
            btn_title_Group.setOnClickListener(this);
            btn_dataupate.setOnClickListener(this);
            btn_datamanage.setOnClickListener(this);
            btn_clear.setOnClickListener(this);
            mManageList.setOnTouchListener(this);
            mSearchList.setOnTouchListener(this);
            mUpdateList.setOnTouchListener(this);
            btn_download_city.setOnClickListener(this);
            btn_del_all.setOnClickListener(this);
            // Releases route and POI search resources and takes the data lock before the datastore
            // controller starts.
            NaviManager.getInstance().removeExplorerRoutes();
            RouteBase.releaseAll();
            PoiSearch.releaseAll();
            HmiCommondata.getG_instance().getDataLock();
            DatastoreController2.getInstance().onCreate();
            // Registers for status callbacks before the tree is read, so later changes reach
            // updateItem()/updateList().
            DatastoreController2.getInstance().setOnDatastoreItemStatusChangeListener(onDatastoreItemStatusChangeListener);
            // All three adapters start from this same list instance; updateList() later hands each
            // adapter a freshly fetched list.
            List<ProvinceBean> m_list = DatastoreController2.getInstance().getAllDatasTreeForUI();
            mUpdateAdapter = new OfflineDataAdapterPortrait(GlobalUtil.getContext(),
                    m_list);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            mUpdateList.setLayoutManager(linearLayoutManager);
            mUpdateList.setAdapter(mUpdateAdapter);
            mManageAdapter = new OfflineDataManageAdapterPortrait(GlobalUtil.getContext(), m_list);
            MyLinearLayoutManager linearLayoutManager2 = new MyLinearLayoutManager(getContext());
            mManageList.setSwipeMenuCreator(swipeMenuCreator);
            mManageList.setSwipeMenuItemClickListener(mMenuItemClickListener);
            mManageList.setLayoutManager(linearLayoutManager2);
            mManageList.setAdapter(mManageAdapter);
            mSearchAdapter = new OfflineDataSearchAdapterPortrait(GlobalUtil.getContext(), m_list);
            MyLinearLayoutManager linearLayoutManager3 = new MyLinearLayoutManager(getContext());
            mSearchList.setLayoutManager(linearLayoutManager3);
            mSearchList.setAdapter(mSearchAdapter);
            // Auto-update is deferred by 100 ms and starts only if the preference switch is on and
            // Wi-Fi is linked at that moment.
            myHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 是否自动更新
                    NetStatusManager netstatus = NetStatusManager.getInstance();
                    if (PreferencesConfig.getSlSwitch()
                            && netstatus.isWifiLinked()) {
                        DatastoreController2.getInstance().autoUpdateOfflineMap();
                    }
                }
            }, 100);
            mManageAdapter.setmDataChanger(new OfflineDataManageAdapterPortrait.DataChange() {
                @Override
                public void onDelCalled(String parentItem) {
                }
            });
            SHOW_4S = false;
            group_4s = (ViewGroup) contentView.findViewById(R.id.group_4S);
            if (SHOW_4S) {
                m4S = new My4SView(getContext());
                group_4s.addView(m4S);
                Dynamic4SController.getInstance().checkDynamic4SVersion();
            } else {
                // With 4S hidden, the manage button takes the right-edge background and the 4S
                // button is removed from the layout.
                group_4s.setVisibility(View.INVISIBLE);
                btn_datamanage.setBackgroundResource(R.drawable.fdnavi_fdbootsetting_right_button);
                btn_4s.setVisibility(View.GONE);
            }
            btn_search = (ViewGroup) contentView.findViewById(R.id.btn_search);
            group_title_line1 = (ViewGroup) contentView.findViewById(R.id.group_title_line1);
            // Called only after btn_search and group_title_line1 are bound, because refreshPage()
            // changes their visibility.
            refreshPage();
        }
        refreshStorage();
        if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
        }
    }

    /**
     * Formats a byte count by dividing by 1024 up to three times; because size is reassigned
     * inside the conditions, each test sees the already divided value. Example: 5368709120 becomes
     * 5242880 and then 5120, both at least 1024, so the last branch gives 5120/1024 = "5G". A
     * value of 2048 gives "2K".
     */
    private String checkStorage(long size) {
        String resultSize = "";
        long unitGB = 1024L;
        long Mbyte = unitGB;
        long Kbyte = Mbyte;
        if (size < Kbyte) {
            resultSize += size + "B";
        }
        else if ((size = size / Kbyte) < Kbyte) {
            resultSize += size + "K";
        }
        else if ((size = size / Mbyte) < Mbyte) {
            resultSize += size + "M";
        }
        else {
            resultSize = new StringBuilder(resultSize).append(size / unitGB).append("G").toString();
        }
        return resultSize;
    }

    /**
     * Shows free/total space as HTML, with free space in blue and the slash and total in dark
     * grey; txt_space is null-checked because the view may not be bound yet.
     */
    public void refreshStorage() {
        LocalStorage deviceInfo = MapbarStorageUtil.getCurrentStorageDevice(true);
        long freeSpace   = deviceInfo.getQuota().getFreeSpace();
        long totalSpace = deviceInfo.getQuota().getTotalSpace();
        String spaceText = "<font color=\"#1681f9\">" + checkStorage(freeSpace) + "</font>" + "<font color=\"#222222\">/"
                + checkStorage(totalSpace) + "</font>";
        if (txt_space != null) {
            txt_space.setText(Html.fromHtml(spaceText));
        }
    }

    /**
     * Shows delete-all only when the manage adapter has rows; when it is empty after a confirmed
     * delete-all, it toasts once and resets the flag.
     */
    private void updateBtndelallStatus(){
        if (mManageAdapter.getItemCount()>0)
            btn_del_all.setVisibility(View.VISIBLE);
        else {
            btn_del_all.setVisibility(View.INVISIBLE);
            if (isBbtndelall){
                isBbtndelall=false;
                ToastUtil.showToastShort("数据已删除");
            }
        }
    }

    /**
     * Fetches the tree again and pushes it only into visible lists, so a hidden list keeps stale
     * data until a mode switch calls this again. The manage branch also updates the delete-all
     * button.
     */
    public void updateList() {
        List<ProvinceBean> m_list = DatastoreController2.getInstance().getAllDatasTreeForUI();
        if (mUpdateAdapter != null && mUpdateList.getVisibility()==View.VISIBLE) {
            mUpdateAdapter.setM_list(m_list);
            mUpdateAdapter.notifyDataChange();
        }
        if (mManageAdapter != null && mManageList.getVisibility()==View.VISIBLE) {
            mManageAdapter.setM_list(m_list);
            mManageAdapter.notifyDataChange();
            updateBtndelallStatus();
        }
        if (mSearchAdapter != null && mSearchList.getVisibility()==View.VISIBLE) {
            mSearchAdapter.setM_list(m_list);
            mSearchAdapter.notifyDataChange();
        }
        refreshStorage();
    }
    /**
     * A lighter refresh than updateList(): it passes the controller's set of changed item keys to
     * each visible adapter instead of replacing whole lists.
     */
    public void updateItem(){
        final Set<String>needUpdateItemsSet=DatastoreController2.getInstance().getNeedUpdateItemsSet();
        if (mUpdateAdapter != null&& mUpdateList.getVisibility()==View.VISIBLE) {
            mUpdateAdapter.notifyItemChanged(needUpdateItemsSet);
        }
        if (mManageAdapter != null&& mManageList.getVisibility()==View.VISIBLE) {
            mManageAdapter.notifyItemChanged(needUpdateItemsSet);
        }
        if (mSearchAdapter != null&& mSearchList.getVisibility()==View.VISIBLE) {
            mSearchAdapter.notifyItemChanged(needUpdateItemsSet);
        }
    }

    /**
     * Applies the layout for the current status: the update branch shows the update list, the
     * manage branch shows the manage list and sets delete-all by row count, and the 4S branch
     * hides both lists, search and storage text. The search list and clear button then overlay
     * whichever mode is active whenever the search box holds text.
     */
    private void refreshPage() {
        if (status == LTVIEWFLIPPER_UPDATE) {
            mUpdateList.setVisibility(View.VISIBLE);
            mManageList.setVisibility(View.INVISIBLE);
            lay_download_city.setVisibility(View.GONE);
            btn_dataupate.setSelected(true);
            btn_datamanage.setSelected(false);
            btn_4s.setSelected(false);
            btn_del_all.setVisibility(View.INVISIBLE);
            group_4s.setVisibility(View.INVISIBLE);
            btn_search.setVisibility(View.VISIBLE);
            group_title_line1.setVisibility(View.VISIBLE);
            txt_space.setVisibility(View.VISIBLE);
            btn_del_all.setVisibility(View.GONE);
        } else if (status == LTVIEWFLIPPER_DATAMANAGER) {
            mUpdateList.setVisibility(View.INVISIBLE);
            mManageList.setVisibility(View.VISIBLE);
            lay_download_city.setVisibility(View.GONE);
            btn_dataupate.setSelected(false);
            btn_datamanage.setSelected(true);
            btn_4s.setSelected(false);
            group_4s.setVisibility(View.INVISIBLE);
            btn_search.setVisibility(View.VISIBLE);
            group_title_line1.setVisibility(View.VISIBLE);
            txt_space.setVisibility(View.VISIBLE);
            updateBtndelallStatus();
        } else {
            mUpdateList.setVisibility(View.INVISIBLE);
            mManageList.setVisibility(View.INVISIBLE);
            lay_download_city.setVisibility(View.GONE);
            group_4s.setVisibility(View.VISIBLE);
            btn_dataupate.setSelected(false);
            btn_datamanage.setSelected(false);
            btn_4s.setSelected(true);
            btn_del_all.setVisibility(View.INVISIBLE);
            btn_search.setVisibility(View.INVISIBLE);
            group_title_line1.setVisibility(View.INVISIBLE);
            txt_space.setVisibility(View.INVISIBLE);
            btn_del_all.setVisibility(View.GONE);
        }
        if (txt_search.getText().length() == 0) {
            btn_clear.setVisibility(View.GONE);
            mSearchList.setVisibility(View.INVISIBLE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            mSearchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard when any list is touched; returning false leaves the event to the
     * list, so scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * The order matters: status must be set before refreshPage() so visibility is right, and
     * updateList() must run after it because it refreshes only visible lists. Clearing the text
     * also fires mTextChanger, which cancels any pending search.
     */
    public void onClickManage() {
        status = LTVIEWFLIPPER_DATAMANAGER;
        txt_search.setText("");
        refreshPage();
        updateList();// 切换后主动更新list
    }

    public void onClickUpdate() {
        status = LTVIEWFLIPPER_UPDATE;
        txt_search.setText("");
        refreshPage();
        updateList();// 切换后主动更新list
    }

    /**
     * The search text is left as it is, but MyRunnable returns without filling results in this
     * mode.
     */
    public void onClick4S() {
        status = LTVIEWFLIPPER_4SSERVICE;
        refreshPage();
    }

    private void clearInputText() {
        txt_search.setText("");
    }

    /**
     * Gives each manage-list row one right-side swipe item for deletion, with a width taken from a
     * dimension resource and the full row height.
     */
    public com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = GlobalUtil.getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_offline_data_list_rightDel);
            com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdsetting_offlinedata_del_bk)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_truck_num_del))
                    .setTextColor(Color.WHITE);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Closes the swiped menu, marks the controller as handling data, and deletes the row at the
     * swiped adapter position; the adapter is set again so the list rebuilds its rows.
     */
    public com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick( SwipeMenuBridge menuBridge ) {
            menuBridge.closeMenu();
            DatastoreController2.getInstance().setHandleData(true);
            if (mManageAdapter != null) {
                mManageAdapter.del(menuBridge.getAdapterPosition());
                mManageList.setAdapter(mManageAdapter);
            }
        }
    };


    /**
     * In landscape-capable builds the same layout is registered for both orientations and
     * layoutCount is 2; otherwise one layout is used.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_offline_data;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_offline_data;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_data_manage) {
            onClickManage();
        } else if (v.getId() == R.id.btn_data_update) {
            onClickUpdate();
        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        } else if (v.getId() == R.id.btn_4s) {
            onClick4S();
        } else if (v.getId() == R.id.btn_download_city) {
            downloadCityData();
        }else if (v.getId() == R.id.group_title) { // 标题栏连续点击四次显示版本
            long clickTime = System.currentTimeMillis();
            if ((clickTime - lastClickTime) <= 300) {
                titleClickTimes++;
            } else {
                titleClickTimes = 1;
            }
            lastClickTime = clickTime;
            if (titleClickTimes == 4) {
                setIsShowVersison(true);
            }
        }else if (v.getId() == R.id.btn_del_all ) {
            delAllData();
        }
    }
    /**
     * Needs all three adapters, which exist only after appear() has bound the view; updateList()
     * then redraws the visible lists with version text.
     */
    private void setIsShowVersison(boolean value) {
        this.mUpdateAdapter.setIsShowVersion(value);
        this.mSearchAdapter.setIsShowVersion(value);
        this.mManageAdapter.setIsShowVersion(value);
  updateList();//强制更新
    }
    /**
     * Asks before deleting all downloaded data. Confirm sets isBbtndelall before asking the
     * controller to delete, so a later updateList() that finds the manage list empty can show the
     * deletion toast. Cancel clears the flag.
     */
    private void delAllData() {
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage("是否删除全部数据？删除后不可恢复");
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setTitle("");
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isBbtndelall=true;
                DatastoreController2.getInstance().delAllDownloadedClick();
            }
        });
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isBbtndelall=false;
                dialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Debounced search task, posted 500 ms after the last edit. It queries cities for the current
     * text and stores the result in saveSearchList even in 4S mode, where it then returns. In
     * update mode results are shown without downloaded-only filtering. In manage mode they are
     * filtered to downloaded items, and a failure callback reveals the download-city bar when the
     * query did return cities.
     */
    public class MyRunnable implements Runnable {
        private MyRunnable() {
        }

        @Override
        public void run() {
            // Runs first so the search list becomes visible, since the text is non-empty at this
            // point.
            refreshPage();
            List<PoiCity> mList = PoiQueryController.getInstance().queryCityIdList(
                    "" + txt_search.getText(), 3);
            // The no-result toast is skipped when the box was cleared before the task ran.
            if ((mList == null || mList.size() == 0)
                    && (txt_search.getText().length() != 0))
                ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_search_noresult));
            saveSearchList=mList;
            if (status == LTVIEWFLIPPER_UPDATE) {
                if (mSearchAdapter == null) {
                    return;
                }
                mSearchAdapter.setListener(null);
                mSearchAdapter.setShowDownloaded(false);
            } else if (status == LTVIEWFLIPPER_DATAMANAGER) {
                if (mSearchAdapter == null) {
                    return;
                }
                mSearchAdapter.setListener(new OfflineDataSearchAdapterPortrait.OnSearchRltListener() {

                    @Override
                    public void onResultFail() {
                        if(saveSearchList.size()!=0)
                        lay_download_city.setVisibility(View.VISIBLE);
                    }
                });
                mSearchAdapter.setShowDownloaded(true);
            } else {
                return;
            }
            mSearchAdapter.setM_listResult(mList);
            mSearchAdapter.notifyDataChange();
        }
    }

    /**
     * Last city query result; downloadCityData() reads its first entry, so it must be non-empty
     * before the download-city button is pressed.
     */
    public List<PoiCity> saveSearchList;

    // 定位下载城市
    private void downloadCityData(){
        status = LTVIEWFLIPPER_UPDATE;
        // Clearing the text fires mTextChanger, which cancels any pending search and hides the
        // search overlay through refreshPage().
        txt_search.setText("");
        GlobalUtil.hideKeyboard();
       // This mirrors refreshPage's update branch, matching the status set above.
       mUpdateList.setVisibility(View.VISIBLE);
        mManageList.setVisibility(View.INVISIBLE);
        lay_download_city.setVisibility(View.GONE);
        btn_dataupate.setSelected(true);
        btn_datamanage.setSelected(false);
        btn_4s.setSelected(false);
        group_4s.setVisibility(View.INVISIBLE);
        btn_search.setVisibility(View.VISIBLE);
        group_title_line1.setVisibility(View.VISIBLE);
        txt_space.setVisibility(View.VISIBLE);
        btn_del_all.setVisibility(View.GONE);
        String citykey= NAmityDatastoreManager.getInstance().getKeyByItemName(saveSearchList.get(0).getName());
        String currentProvince=null;
        int findPositon=0;
        List<ProvinceBean>datalist=DatastoreController2.getInstance().getAllDatasTreeForUI();
            // When the hit's level is not 1, its parent node is taken as the province: the list
            // index of that province is found, the city key is downloaded and the province row is
            // expanded.
            if (saveSearchList.get(0).getLevel()!=1) {
                currentProvince = NAmityDatastoreManager.getInstance().getParentNode(citykey);
                for (int i = 0; i < datalist.size(); i++) {
                    if (currentProvince.equals(datalist.get(i).getProvinceId())) {
                        findPositon=i;
                        break;
                    }
                }
                DatastoreController2.getInstance().onClickDownloadBtn(citykey);
                mUpdateAdapter.expendItem(currentProvince);
            }else {
                // Level 1 hits are matched directly by their own key; for special-admin hits the
                // controller is also asked to start the cities in that province, with a no-op
                // callback.
                if (!saveSearchList.get(0).isSpecialAdmin()) {
                    for (int i = 0; i < datalist.size(); i++) {
                        if (citykey.equals(datalist.get(i).getProvinceId())) {
                            findPositon = i;
                            break;
                        }
                    }
                }else {
                for (int i=0;i<datalist.size();i++) {
                    if (citykey.equals(datalist.get(i).getProvinceId())) {
                        findPositon = i;
                        break;
                    }
                }
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    DatastoreController2.getInstance().startCytiesInProvice(runnable,citykey);
            }
                mUpdateAdapter.expendItem(citykey);
            }
        // 滚动到找到的省份
        if((DatastoreController2.getInstance().getCurCity())!=null) {
            if (findPositon== -1) {
                return;
            }
           mUpdateList.scrollToPosition(
                   findPositon == datalist.size() ? findPositon
                            : findPositon + 1);
            ((LinearLayoutManager) mUpdateList.getLayoutManager())
                    .scrollToPositionWithOffset(findPositon == datalist.size() ? findPositon
                                    : findPositon + 1,
                            0);
        } else {
            if (findPositon == -1) {
                return;
            }
          mUpdateList.scrollToPosition(findPositon);
            ((LinearLayoutManager) mUpdateList.getLayoutManager())
                    .scrollToPositionWithOffset(
                            findPositon,
                            0);
        }
    }


    /**
     * Debounces search input: each change cancels the pending task, and afterTextChanged posts a
     * new one 500 ms later, so only the last edit within that window runs a query.
     */
    public TextWatcher mTextChanger = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (delayRunnable != null) {
                myHandle.removeCallbacks(delayRunnable);
                delayRunnable = null;
            }
            // An empty box resets the search adapter at once rather than waiting for a query.
            if (TextUtils.isEmpty(s)) {
                if (mSearchAdapter != null) {
                    mSearchAdapter.reset();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text does not schedule a query; refreshPage() hides the search list and clear
            // button instead.
            if (s.length() == 0) {
                refreshPage();
                return;
            } else {
                delayRunnable = new MyRunnable();
                myHandle.postDelayed(delayRunnable, 500);
            }
        }
    };
    /**
     * Item-level changes trigger the partial updateItem() refresh, whole-status changes trigger
     * the full updateList(), and onChange is ignored.
     */
    public DatastoreController2.OnDatastoreItemStatusChangeListener onDatastoreItemStatusChangeListener = new DatastoreController2.OnDatastoreItemStatusChangeListener() {

        @Override
        public void onChange() {
        }

        @Override
        public void onItemStatusChange() {
            updateItem();
        }

        @Override
        public void onStatusChange() {
            updateList();
        }
    };

    /**
     * Removes the pending search so that it cannot touch views after the viewer is destroyed.
     */
    @Override
    public void onDestroy() {
        if (delayRunnable != null) {
            myHandle.removeCallbacks(delayRunnable);
            delayRunnable = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the datastore controller with the page and stops the silent download timer while it
     * is visible; onStop() mirrors the controller call.
     */
    @Override
    public void onStart() {
        super.onStart();
        DatastoreController2.getInstance().onStart();
        SilentDownLoadHelper.getInstance().stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        DatastoreController2.getInstance().onStop();
    }

    /**
     * Item decoration that draws a 2-pixel line in the divider colour across the bottom of each
     * visible child.
     */
    public class MyDivider extends RecyclerView.ItemDecoration{
        public Paint mPaint;
        public MyDivider(Context context){
            mPaint=new Paint();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(context.getResources().getColor(R.color.fdnavi_offline_list_divider));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount=parent.getChildCount();
            for(int i=0;i<childCount;i++){
                View view=parent.getChildAt(i);
                RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)view.getLayoutParams();
                // The line sits at the child's top minus its top margin, plus its height. Example:
                // top 100, margin 10 and height 80 put the line at y = 170.
                int top=view.getTop()-params.topMargin;
                c.drawLine(0,top+view.getHeight(),view.getWidth(),top+view.getHeight(),mPaint);
            }
        }
    }
}
