/*
 * Builds and binds a flat, expandable list of offline map data rows for the portrait layout.
 * createExtend turns the province list into one Menu row list, m_extend. In it, status 0 marks a
 * top-level row, 1 a city under a province, and 2 a province-wide start/stop row placed directly
 * after its province; city and status-2 rows start hidden. onBindViewHolder reads each row's
 * status to choose its layout and buttons, and fetches item details by key from the
 * DatastoreController2 singleton. expendItem and row clicks change expanded flags, then redraw;
 * the start-all and stop-all handlers collect the city keys that follow a status-2 row.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineDataAdapterPortrait extends BaseOfflineDataAdapter {
    /**
     * Read on every bind, so a change takes effect on the next redraw; while false, version text
     * stays invisible.
     */
    public boolean isShowVersion = false;

    public OfflineDataAdapterPortrait(Context context, List<ProvinceBean> list) {
        super(context, list);
        // createExtend returns without building rows when the list or context is null;
        // notifyDataChange tries again later, whenever m_extend is null or empty.
        createExtend(context);
    }

    /**
     * Flattens provinces in order: each province row, then, for a province with cities, a hidden
     * status-2 row and one hidden status-1 row per city. Right after the second province's row, a
     * status-0 row for the current city is added when the controller reports one. Example:
     * province A with cities a1 and a2, province B with none, and current city C give A, all, a1,
     * a2, B, C.
     */
    private void createExtend(Context context) {
        if (m_list == null || context == null) {
            return;
        }
        // A fresh list on each call, so a rebuild resets every expanded flag and every bAllStart
        // flag.
        m_extend = new ArrayList<>();
        for (int i = 0; i < m_list.size(); i++) {
            Menu menu = new Menu();
            menu.cityKey = m_list.get(i).getProvinceId();

            menu.bAlreadyExtend = false;
            menu.status = 0;

            // Only a province that owns cities can expand; one without cities is bound as a single
            // downloadable row instead.
            int iSize = m_list.get(i).getCitys().size();
            if (iSize > 0) {
                menu.bCanExtend = true;
            } else {
                menu.bCanExtend = false;
            }

            menu.bShow = true;
            m_extend.add(menu);
            // Added once, after the second province's row, and only when getCurCity returns a
            // non-null key; it cannot expand, so it binds like a downloadable row.
            if (i == 1) {
                menu = new Menu();
                String cityKey = DatastoreController2.getInstance().getCurCity();
                if (cityKey != null) {
                    menu.cityKey = cityKey;
                    menu.status = 0;
                    menu.bAlreadyExtend = false;
                    menu.bCanExtend = false;
                    menu.bShow = true;
                    m_extend.add(menu);
                }
            }

            if (menu.bCanExtend) {
                menu = new Menu();
                // The status-2 row holds a display string rather than a data key; onBindViewHolder
                // shows it as the title and takes sizes from the province row above it.
                menu.cityKey = ResourcesUtils.getString(R.string.fdnavi_fd_offlinedata_allprovice);
                menu.bAlreadyExtend = false;
                menu.status = 2;
                menu.bCanExtend = false;
                menu.bShow = false;
                menu.bAllStart = true;
                m_extend.add(menu);
            }

            // City rows follow the status-2 row; the start-all and stop-all handlers rely on them
            // lying between it and the next status-0 row.
            List<CitysBean> list2 = m_list.get(i).getCitys();
            for (int j = 0; j < list2.size(); j++) {
                menu = new Menu();
                menu.cityKey = list2.get(j).getCityId();
                menu.bAlreadyExtend = false;
                menu.status = 1;
                menu.bShow = false;
                menu.bCanExtend = false;
                m_extend.add(menu);
            }
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the button must sit in a RelativeLayout. A
     * four-character label keeps its natural width and any other length gets the fixed
     * fdnavi_space_70 width, so the result depends on the text set before this call.
     */
    private void setDownloadSize(Button mBtn_download) {
        RelativeLayout.LayoutParams params = null;

        if (mBtn_download.getText().length() == 4) {
            params = (RelativeLayout.LayoutParams) mBtn_download.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params = (RelativeLayout.LayoutParams) mBtn_download.getLayoutParams();
            params.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mBtn_download.setLayoutParams(params);
    }

    /**
     * 关闭其他列表，设置第一层列表
     */
    public void expendItem(String strPos) {
        // Collapses every expanded top-level row first, then expands the row whose cityKey equals
        // strPos, so afterwards only that row has bAlreadyExtend set. strPos must be non-null
        // because equals is called on it.
        Menu menu = null;
        int iSel = 0;
        for (iSel = 0; iSel < m_extend.size(); iSel++) {// 关闭第二层数据项
            menu = m_extend.get(iSel);
            if (menu.status == 0 && menu.bAlreadyExtend) {
                setShowStatus3(iSel);
                menu.bAlreadyExtend = !menu.bAlreadyExtend;
                this.notifyDataSetChanged();
            }
        }
        for (iSel = 0; iSel < m_extend.size(); iSel++) {// 打开第二层数据项
            if (strPos.equals(m_extend.get(iSel).cityKey)) {
                menu = m_extend.get(iSel);
                break;
            }
        }
        if (iSel >= m_extend.size()) {
            iSel = -1;
        }

        // Only an expandable top-level row is opened; a match on a city or status-2 row leaves the
        // list as the first loop left it.
        if (menu.status == 0 && menu.bCanExtend) {
            setShowStatus2(iSel);
            menu.bAlreadyExtend = !menu.bAlreadyExtend;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds rows only when there are none, so expanded and bAllStart flags survive ordinary
     * refreshes.
     */
    public void notifyDataChange() {
        if (m_extend == null || (m_extend != null && m_extend.size() == 0))
            createExtend(mCxt);
        super.notifyDataSetChanged();
    }

    /**
     * Starts every city of the province whose status-2 row is at iPos. The first pass counts
     * status-1 rows up to the next status-0 row so the key array has exactly that size; the second
     * pass fills it in the same order. Example: rows all, a1, a2, B give the two keys a1 and a2.
     * Nothing is requested when no city rows follow.
     */
    public void onAllstartClick(int nType, final int iPos, final Menu menu) {
        if (nType != 2) {
            return;
        }
        int iCityCnt = 0;
        int iCurPos = iPos + 1;
        while (iCurPos < m_extend.size()) {
            nType = m_extend.get(iCurPos).status;
            if (nType == 1) {
                iCityCnt++;
            } else if (nType == 0) {
                break;
            }
            iCurPos++;
        }

        if (iCityCnt <= 0) {
            return;
        }

        int iTempCnt = 0;
        iCurPos = iPos + 1;
        final String[] strCityKeys = new String[iCityCnt];
        while (iCurPos < m_extend.size()) {
            Menu tempMunu = m_extend.get(iCurPos);
            nType = tempMunu.status;
            if (nType == 1) {
                strCityKeys[iTempCnt] = tempMunu.cityKey;
                iTempCnt++;
            } else if (nType == 0) {
                break;
            }
            iCurPos++;
        }

        // bAllStart flips only when the controller runs this callback, not on the click itself,
        // and the button label follows the flag.
        Runnable mAllDownloadListener = new Runnable() {

            @Override
            public void run() {
                menu.bAllStart = !menu.bAllStart;
                notifyDataSetChanged();
            }
        };

        DatastoreController2.getInstance().startCytiesInProvice(mAllDownloadListener, strCityKeys);
    }

    /**
     * Gathers the same city keys as onAllstartClick in a single pass; unlike start, it still calls
     * the controller with an empty list when no city rows follow.
     */
    public void onAllstopClick(int nType, int iPos) {

        if (nType != 2) {
            return;
        }

        int iCurPos = iPos + 1;
        final ArrayList<String> mListKey = new ArrayList<String>();
        while (iCurPos < m_extend.size()) {
            Menu tempMunu = m_extend.get(iCurPos);
            nType = tempMunu.status;
            if (nType == 1) {
                mListKey.add(tempMunu.cityKey);
            } else if (nType == 0) {
                break;
            }
            iCurPos++;
        }
        DatastoreController2.getInstance().stopCytiesInProvice(mListKey, false);
    }

    @Override
    public void onBindViewHolder(OfflineDataHolderPortrait holder, int pos, List<Object> payloads) {
        // getActualPos maps the adapter position to an index in m_extend, and every row lookup
        // below uses that index.
        final int iPos = getActualPos(pos);

        final Menu menu = m_extend.get(iPos);

        if (menu.status == 0) {
            holder.itemView.setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);
        } else {
            holder.itemView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_offline_list_subitem_bk_portrait));
        }

        // Reset on every bind because holders are reused; the update label is shown again only for
        // an expandable province with a pending update.
        holder.txt_downloaded.setText("已完成");
        holder.txt_update.setVisibility(View.GONE);

        if (menu.status == 2) {//所有省市的初始条目

            holder.txt_city.setText(menu.cityKey);
            holder.txt_storage.setVisibility(View.VISIBLE);

            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.img_location.setVisibility(View.INVISIBLE);

            // The status-2 row reads its province from the row just before it, where createExtend
            // places it; iPos is at least 1 here because index 0 always holds a province row.
            final Menu pMenu = m_extend.get(iPos - 1);
            if (pMenu.status == 0) {
                LogicDatastoreItem mParentItem = DatastoreController2.getInstance().getLogicDatastoreItem(pMenu.cityKey);
                holder.txt_storage.setText(getStorage(mParentItem.getTotalSize()));
                holder.txt_version.setText(mParentItem.getVersionDes());

                holder.btn_download.setVisibility(View.VISIBLE);

                // When the province is fully downloaded, the button is hidden and bAllStart is
                // set, so the button offers start-all the next time it shows.
                if (mParentItem.getDownloadType() == EnumDownloadType.TYPE_ALL_NOT_NONE && judgeIfAllDownloaded(m_extend, iPos - 1)) {
                    holder.txt_downloaded.setVisibility(View.VISIBLE);
                    holder.btn_download.setVisibility(View.INVISIBLE);
                    menu.bAllStart = true;
                } else {
                    holder.txt_downloaded.setVisibility(View.INVISIBLE);
                    holder.btn_download.setVisibility(View.VISIBLE);
                    // bAllStart true means the button offers start-all; false means downloads were
                    // started and it offers stop-all.
                    if (!menu.bAllStart) {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstop));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                    } else {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstart));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    }
                    setDownloadSize(holder.btn_download);
                }
                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting leaves the flag to the controller callback; stopping flips it
                        // at once and redraws before asking the controller to stop.
                        if (menu.bAllStart) {
                            onAllstartClick(menu.status, iPos, menu);
                        } else {
                            menu.bAllStart = !menu.bAllStart;
                            notifyDataSetChanged();
                            onAllstopClick(menu.status, iPos);
                        }
                    }
                });
            }
        } else if (menu.status == 1) {//显示子城市条目
            final LogicDatastoreItem mLogicDataStoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
            // An empty payload list means a full bind that refreshes name, size and version; a
            // partial bind keeps them and updates only the download state.
            if (payloads.size() == 0) {
                holder.txt_city.setText(mLogicDataStoreItem.getName());

                holder.txt_storage.setText(getStorage(mLogicDataStoreItem.getTotalSize()));

                holder.txt_version.setText(mLogicDataStoreItem.getVersionDes());

            }
            holder.btn_extend.setVisibility(View.GONE);
            holder.img_location.setVisibility(View.GONE);

            setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_update,
                    holder.txt_percent, holder.progressBar, mLogicDataStoreItem);

            // Runs after setDownloadStatus so the width follows the label the button holds at this
            // point.
            setDownloadSize(holder.btn_download);

            // The label is captured at bind time, so a click passes the label shown when this row
            // was last bound.
            final String strTag = holder.btn_download.getText().toString();
            holder.btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey, strTag);
                }
            });
        } else {//获取省份信息
            final LogicDatastoreItem mLogicDataStoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);

            // An expandable province shows only totals and the expand arrow, with its download
            // controls hidden; the arrow icon follows bAlreadyExtend.
            if (menu.bCanExtend) {
                holder.txt_city.setText(mLogicDataStoreItem.getName());
                holder.txt_storage.setText(getStorage(mLogicDataStoreItem.getTotalSize()));
                holder.txt_version.setText(mLogicDataStoreItem.getVersionDes());

                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.txt_downloaded.setVisibility(View.INVISIBLE);
                holder.btn_download.setVisibility(View.INVISIBLE);
                holder.btn_extend.setVisibility(View.VISIBLE);
                if (menu.bAlreadyExtend) {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
                } else {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);
                }

                // The update size appears only when an update is pending and its incremental size
                // is positive.
                if (mLogicDataStoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
                        && mLogicDataStoreItem.getIncrementUpdateDataSize() > 0) {
                    holder.txt_update.setText(getProVinceUpdateSizeString(mLogicDataStoreItem.getKey(),
                            mLogicDataStoreItem.getIncrementUpdateDataSize()));
                    holder.txt_update.setVisibility(View.VISIBLE);
                }
            } else {
                // A province without cities, or the current-city row, behaves like a city row with
                // its own download controls.
                if (payloads.size() == 0) {
                    holder.txt_city.setText(mLogicDataStoreItem.getName());
                    holder.txt_storage.setText(getStorage(mLogicDataStoreItem.getTotalSize()));
                    holder.txt_version.setText(mLogicDataStoreItem.getVersionDes());
                }
                setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_update,
                        holder.txt_percent, holder.progressBar, mLogicDataStoreItem);
                holder.btn_extend.setVisibility(View.GONE);
                final String strTag = holder.btn_download.getText().toString();
                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey, strTag);
                    }
                });
                setDownloadSize(holder.btn_download);
            }
        }

        // Only a top-level row at index 2 that the controller reports as the current city gets the
        // location icon and divider; every other row hides them, which also clears recycled
        // holders.
        if (menu.status == 0 && iPos == 2
                && DatastoreController2.getInstance().isCurrentCity(menu.cityKey)) {
            holder.img_location.setVisibility(View.VISIBLE);
            holder.group_line.setVisibility(View.VISIBLE);
            holder.btn_extend.setVisibility(View.INVISIBLE);
        } else {
            holder.img_location.setVisibility(View.GONE);
            holder.group_line.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the version text's space in the layout either way.
        if (isShowVersion) {
            holder.txt_version.setVisibility(View.VISIBLE);
        } else {
            holder.txt_version.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only expandable province rows react. setShowStatus receives the state from
                // before the toggle, and a full refresh follows because the rows shown beneath it
                // change.
                if (menu.status == 0 && menu.bCanExtend) { //省
                    setShowStatus(iPos, menu.bAlreadyExtend);
                    menu.bAlreadyExtend = !menu.bAlreadyExtend;
                    OfflineDataAdapterPortrait.this.notifyDataSetChanged();
                }
            }
        });
    }

    public void setIsShowVersion(boolean isShowVersion) {
        this.isShowVersion = isShowVersion;
    }
}
