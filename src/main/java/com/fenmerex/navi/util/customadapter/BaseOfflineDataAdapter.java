/*
 * Drives an expandable offline-map-data list held in m_extend as a flat list of Menu rows: a
 * status-0 province row is followed by its status-1 city rows and status-2 download-all rows, up
 * to the next status-0 row. Only rows with bShow set count as adapter items, so getActualPos and
 * notifyItemChanged(Set) translate between visible positions and m_extend indexes. The
 * setShowStatus methods expand or collapse a group by flipping bShow on its rows. A row's download
 * state comes from DatastoreController2 by cityKey and is drawn by setDownloadStatus, with size
 * text from getUpdateSizeString. m_extend must be assigned before any method here except
 * getItemCount is called.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;
import java.util.Set;

/**
 * 离线数据Adapter
 */
public class BaseOfflineDataAdapter extends RecyclerView.Adapter<OfflineDataHolderPortrait> {

    /**
     * Row model shared by every method here. Group membership is positional, so inserting or
     * reordering rows changes which cities belong to which province.
     */
    public List<Menu> m_extend;
    public Context mCxt;
    /**
     * Province data supplied by the constructor or setM_list.
     */
    public List<ProvinceBean> m_list;
    /**
     * Values stored in Menu.status. The methods compare against the literals 0, 1 and 2, so these
     * constants must keep those values.
     */
    public static final int STATUS_GROUP = 0;
    public static final int STATUS_SUB = 1;
    public static final int STATUS_SUB_ALL = 2;
    /**
     * One row of m_extend. The copy constructor copies all seven fields, so any new field must be
     * added there or copies will leave it at its default.
     */
    public class Menu {
        public Menu(Menu menu) {
            cityKey = menu.cityKey;
            bAlreadyExtend = menu.bAlreadyExtend;
            status = menu.status;
            bCanExtend = menu.bCanExtend;
            bShow = menu.bShow;
            bDownloaded = menu.bDownloaded;
            bAllStart = menu.bAllStart;
        }

        public Menu() {

        }

        /**
         * Key used to fetch the row's LogicDatastoreItem and to find rows. The lookup loops call
         * equals on it, so it must not be null for any row scanned before a match.
         */
        public String cityKey;
        public boolean bAlreadyExtend;// 是否已经扩展
        // 状态 0为省份，1为子城市，2为全部下载
        public int status;
        /**
         * getProVinceUpdateSizeString skips city rows that have this set.
         */
        public boolean bCanExtend;
        /**
         * Row visibility. getItemCount, getActualPos and notifyItemChanged(Set) count only rows
         * with this set.
         */
        public boolean bShow;
        public boolean bDownloaded;
        /**
         * Set by notifyDownloadStatusChange on a download-all row when a city before it reports a
         * change.
         */
        public boolean bAllStart;
    }

    public BaseOfflineDataAdapter() {
    }

    /**
     * Leaves m_extend null, so only getItemCount can be used until it is assigned.
     */
    public BaseOfflineDataAdapter(Context context, List<ProvinceBean> list) {
        mCxt = context;
        m_list = list;
    }

    /**
     * Maps a visible adapter position to its m_extend index by counting shown rows. For example,
     * with bShow values [true, false, true], pos 1 returns index 2. A position past the list size,
     * or one with no matching shown row, returns 0, which is the first row rather than an error.
     */
    public int getActualPos(int pos) {
        if (pos > m_extend.size() - 1)
            return 0;

        int count = -1;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                count++;
                if (count == pos) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Formats bytes as megabytes with at most one decimal; -1 means unknown and gives an empty
     * string. For example, 1572864 bytes is 1.5 MB with temp 15 and prints as 1.5 M, while 2097152
     * is 2.0 MB with temp 20 and prints as 2 M. The check uses truncated tenths, so 2.04 MB also
     * prints as 2 M.
     */
    public String getStorage(long storage) {
        if (storage == -1) {
            return "";
        }
        float fSize = storage / 1024L / 1024.0f;
        int temp = (int) (fSize * 10);
        if (temp % 10 == 0) {
            return String.format("%.0f M", fSize);
        } else {
            return String.format("%.1f M", fSize);
        }
    }

    /**
     * Picks the largest unit whose value is below 1024, using integer division that truncates. For
     * example, 1536 bytes gives 1K, 3145728 gives 3M, and anything of 1024M or more is shown in G.
     */
    private String checkStorage(long storage) {
        if (storage < 1024) {
            return storage + "B";
        } else {
            long temp = storage / 1024;
            if (temp < 1024) {
                return temp + "K";
            } else {
                temp = (temp / 1024);
                if (temp < 1024) {
                    return temp + "M";
                } else {
                    return temp / 1024 + "G";
                }
            }
        }
    }

    /**
     * Sets the row widgets from one datastore item, choosing first by download type and then by
     * state. A null item leaves every widget unchanged. Rows are recycled, and the
     * waiting-install, paused and waiting-delete branches do not touch tvHasUpdate, so it keeps
     * whatever visibility the view already had.
     */
    public void setDownloadStatus(TextView tvStatus, TextView tvNotDownload, Button btDownload, TextView tvHasUpdate, TextView tvSize, ProductProgressBar progressBar, LogicDatastoreItem logicDatastoreItem) {
        if (logicDatastoreItem == null) {
            return;
        }
        // Scales progress to a whole percent by truncation for setProgressNoAnimation; for
        // example, 0.456 becomes 45.
        int status = (int) (logicDatastoreItem.getDownloadProgress() * 100);
        EnumDownloadState flag = logicDatastoreItem.getState();
        EnumDownloadType updateType = logicDatastoreItem.getDownloadType();

        // Downloaded data shows only a text label, 等待删除 while deletion is pending and 已下载
        // otherwise, with the button and progress bar hidden.
        if (updateType == EnumDownloadType.TYPE_DOWNLOADED || updateType == EnumDownloadType.TYPE_ALL_NOT_NONE) {
            if (flag == EnumDownloadState.FLAG_WAITING_DELETE) {
                tvNotDownload.setVisibility(View.VISIBLE);
                tvNotDownload.setText("等待删除");
                btDownload.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                tvNotDownload.setVisibility(View.VISIBLE);
                tvNotDownload.setText("已下载");
                btDownload.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                tvHasUpdate.setVisibility(View.GONE);// 已下载状态隐藏提示
            }
        } else {
            // Idle item: no progress bar, and the button offers start for TYPE_NONE or update
            // otherwise. The update-size hint appears only for TYPE_NEED_UPDATE with a positive
            // increment size.
            if (flag == EnumDownloadState.FLAG_NONE) {
                tvNotDownload.setVisibility(View.INVISIBLE);
                if (updateType == EnumDownloadType.TYPE_NONE) {
                    tvHasUpdate.setVisibility(View.GONE);
                    btDownload.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_start));
                    btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                } else {
                    btDownload.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_needupdate));
                    btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    tvHasUpdate.setVisibility(View.GONE);
                    if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE && logicDatastoreItem.getIncrementUpdateDataSize() > 0) {
                        tvHasUpdate.setText(getUpdateSizeString(logicDatastoreItem.getIncrementUpdateDataSize()));
                        tvHasUpdate.setVisibility(View.VISIBLE);

                    }
                }

                btDownload.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Waiting and loading both show the progress bar with the current percent and
                // differ only in the button text.
                if (flag == EnumDownloadState.FLAG_WAITING_LOAD) {
                    tvNotDownload.setVisibility(View.INVISIBLE);
                    btDownload.setText("等待中");
                    btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    btDownload.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressNoAnimation(status);
                    tvHasUpdate.setVisibility(View.GONE);

                } else if (flag == EnumDownloadState.FLAG_LOADING) {
                    tvNotDownload.setVisibility(View.INVISIBLE);
                    btDownload.setText("下载中");
                    btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    btDownload.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressNoAnimation(status);
                    tvHasUpdate.setVisibility(View.GONE);
                } else if (flag == EnumDownloadState.FLAG_WAITING_APPLY || flag == EnumDownloadState.FLAG_APPLYING || flag == EnumDownloadState.FLAG_WAITING_RENAME) {
                    tvNotDownload.setVisibility(View.VISIBLE);
                    tvNotDownload.setText("等待安装");
                    btDownload.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else if (flag == EnumDownloadState.FLAG_PAUSE || flag == EnumDownloadState.FLAG_FAILED) {
                    tvNotDownload.setVisibility(View.INVISIBLE);
                    btDownload.setText("已暂停");
                    btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                    btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                    btDownload.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressNoAnimation(status);
                } else {
                    // Any other state shows the update button together with progress, using the
                    // same update-size hint rule as the idle branch.
                    if (flag == EnumDownloadState.FLAG_WAITING_DELETE) {
                        tvNotDownload.setVisibility(View.VISIBLE);
                        tvNotDownload.setText("等待删除");
                        btDownload.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        tvNotDownload.setVisibility(View.INVISIBLE);
                        btDownload.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_needupdate));
                        btDownload.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                        btDownload.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                        btDownload.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressNoAnimation(status);
                        tvHasUpdate.setVisibility(View.GONE);
                        if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE && logicDatastoreItem.getIncrementUpdateDataSize() > 0) {
                            tvHasUpdate.setText(getUpdateSizeString(logicDatastoreItem.getIncrementUpdateDataSize()));
                            tvHasUpdate.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a province hint of a city name plus 等 and the size text. The city is the first
     * status-1 row in the group with bCanExtend false whose item needs an incremental update. The
     * size printed is the caller's size argument, not that city's own increment size. Returns
     * empty for an empty key, an unknown key, a non-province key, or when no city qualifies.
     */
    public String getProVinceUpdateSizeString(String cityKey, long size) {
        if (TextUtils.isEmpty(cityKey))
            return "";

        Menu menu = null;
        int pos = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).cityKey.equals(cityKey)) {
                menu = m_extend.get(i);
                pos = i;
                break;
            }
        }

        if (menu == null)
            return "";

        if (menu.status != 0)
            return "";

        // The next status-0 row ends this province's group, so scanning stops there.
        for (int i = pos + 1; i < m_extend.size(); i++) {
            if (m_extend.get(i).status == 0)
                break;

            if (m_extend.get(i).status != 1)
                continue;

            if (m_extend.get(i).bCanExtend)
                continue;

            LogicDatastoreItem item = DatastoreController2
                    .getInstance().getLogicDatastoreItem(m_extend.get(i).cityKey);

            if (item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
                    && item.getIncrementUpdateDataSize() > 0) {
                StringBuilder builder = new StringBuilder();
                String city = item.getName();
                return builder.append(city).append("等").append(getUpdateSizeString
                        (size)).toString();
            }
        }
        return "";
    }

    /**
     * For a city row, walks backwards to the nearest status-2 row, marks it bAllStart and
     * refreshes the whole list. The walk does not stop at the province header, so it depends on
     * each group placing its download-all row before its cities.
     */
    public void notifyDownloadStatusChange(String cityKeys) {
        if (TextUtils.isEmpty(cityKeys))
            return;
        Menu menu = null;
        int pos = 0;

        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).cityKey.equals(cityKeys)) {
                menu = m_extend.get(i);
                pos = i;
                break;
            }
        }
        if (menu == null)
            return;

        if (menu.status != 1)
            return;

        for (int i = pos; i >= 0; i--) {
            if (m_extend.get(i).status != 2)
                continue;
            m_extend.get(i).bAllStart = true;
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets bShow on every row after a province header up to the next header: true in isExtend
     * hides them, false shows them. A non-header position or one past the end does nothing, and
     * the header's own bShow is never changed.
     */
    public void setShowStatus(int position, boolean isExtend) {
        if (position >= m_extend.size())
            return;

        if (m_extend.get(position).status != 0)
            return;

        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu menu = m_extend.get(i);

            if (menu.status == 0) {
                break;
            }
            if (isExtend) {
                menu.bShow = false;
            } else {
                menu.bShow = true;
            }
        }
    }

    /**
     * Same group walk as setShowStatus, always making the rows visible.
     */
    public void setShowStatus2(int position) {
        if (position >= m_extend.size())
            return;

        if (m_extend.get(position).status != 0)
            return;

        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu menu = m_extend.get(i);

            if (menu.status == 0) {
                break;
            } else {
                menu.bShow = true;
            }
        }
    }

    /**
     * Same group walk as setShowStatus, always hiding the rows.
     */
    public void setShowStatus3(int position) {
        if (position >= m_extend.size())
            return;

        if (m_extend.get(position).status != 0)
            return;

        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu menu = m_extend.get(i);

            if (menu.status == 0) {
                break;
            }

            menu.bShow = false;
        }
    }

    /**
     * Uses 仅 for sizes up to 52428800 bytes (50 MB) and 需 above that, then appends checkStorage;
     * for example, 3145728 gives 有更新，仅3M.
     */
    public String getUpdateSizeString(long size) {
        StringBuilder builder = new StringBuilder();
        if (size <= 100 * 1024 * 1024 / 2) {// 判断是否不超过50M
            builder.append("有更新，仅")
                    .append(checkStorage(size));
        } else {
            builder.append("有更新，需")
                    .append(checkStorage(size));
        }
        return builder.toString();
    }

    /**
     * Returns true when every status-1 row in the group starting at position has TYPE_DOWNLOADED,
     * stopping at the next header; status-2 rows are skipped. A non-header row gives false, and a
     * province with no city rows gives true. It reads the list passed in, not m_extend.
     */
    public boolean judgeIfAllDownloaded(List<Menu> menuList, int position) {
        Menu menu = menuList.get(position);
        if (menu == null)
            return false;

        if (menu.status != 0)
            return false;

        for (int i = position + 1; i < menuList.size(); i++) {
            Menu menu1 = menuList.get(i);
            if (menu1.status == 1) {
                LogicDatastoreItem mLogicDatastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(menu1.cityKey);
                EnumDownloadType type = mLogicDatastoreItem
                        .getDownloadType();
                if (type != EnumDownloadType.TYPE_DOWNLOADED)
                    return false;

            } else if (menu1.status == 0) {
                return true;
            }
        }
        return true;
    }

    /**
     * Counts only visible rows, matching the counting in getActualPos. A null m_extend gives an
     * empty list.
     */
    @Override
    public int getItemCount() {
        if (m_extend == null) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            Menu menu = m_extend.get(i);
            if (menu.bShow) {
                count++;
            }
        }
        return count;
    }

    /**
     * Every row kind inflates the same portrait layout; viewType is not used.
     */
    @Override
    public OfflineDataHolderPortrait onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .fdnavi_fdsetting_offlinedata_item_protrait, parent, false);
        return new OfflineDataHolderPortrait(view);
    }

    @Override
    public void onBindViewHolder(OfflineDataHolderPortrait holder, int position) {

    }

    /**
     * Turns each key into a visible position by counting the shown rows before it, then posts a
     * partial change with payload 0. A hidden matching row still notifies pos, which is where the
     * next shown row sits, and a key found in several rows notifies each one.
     */
    public void notifyItemChanged(Set<String> cityKeys) {
        for (String cityKey : cityKeys) {
            int pos = 0;
            for (Menu menu : m_extend) {
                if (TextUtils.equals(cityKey, menu.cityKey)) {
                    notifyItemChanged(pos, 0);
                }
                if (menu.bShow) {
                    pos++;
                }
            }
        }
    }

    /**
     * Replaces only the province data; m_extend is not rebuilt and no change is notified here.
     */
    public void setM_list(List<ProvinceBean> m_list) {
        this.m_list = m_list;
    }
}
