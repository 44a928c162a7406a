/*
 * Builds and displays a searchable list of offline map data for a portrait RecyclerView.
 * createExtend flattens the provinces into m_extend. Each province row (status 0) is followed,
 * when it has cities, by one download-all row (status 2) and then its city rows (status 1).
 * setM_listResult turns search results into keys in m_cityStr, and refreshShowList copies the
 * matching rows into m_realShow. The bShow flags in m_realShow decide which rows count as adapter
 * positions. Binding, expand clicks and partial updates all translate between visible positions
 * and m_realShow indices, and read download state from DatastoreController2 each time.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OfflineDataSearchAdapterPortrait extends BaseOfflineDataAdapter {
    /**
     * When false, the version text is still bound but kept invisible.
     */
    public boolean isShowVersion = false;
    /**
     * When true, refreshShowList keeps only rows whose datastore item reports TYPE_DOWNLOADED, and
     * expandable provinces are dropped entirely.
     */
    public boolean isShowDownloaded;
    /**
     * Datastore keys of the current search, in result order; null until setM_listResult is first
     * called with a non-null list.
     */
    public List<String> m_cityStr;
    /**
     * Rows for the current search, including collapsed rows with bShow false, so indices here
     * differ from adapter positions.
     */
    public List<Menu> m_realShow;
    /**
     * Notified from refreshShowList when a search yields no rows.
     */
    public interface OnSearchRltListener {
        void onResultFail();
    }
    public OnSearchRltListener listener;

    /**
     * At construction m_cityStr is still null, so refreshShowList leaves m_realShow empty and the
     * list shows nothing until a search result arrives.
     */
    public OfflineDataSearchAdapterPortrait(Context cxt, List<ProvinceBean> values) {
        super(cxt, values);
        createExtend(cxt);
        refreshShowList();
    }

    // 按省、全省下载项、市的顺序建立完整列表
    private void createExtend(Context context) {
        // The download-all row takes the localized label as its cityKey rather than a datastore
        // key. It starts with bAllStart true, so its button first offers to start. A province
        // without cities gets neither a download-all row nor children and stays a single
        // non-expandable row. Example: a province with two cities yields four entries in the order
        // status 0, 2, 1, 1.
        List<Menu> checkItems_1 = null;
        if (m_list != null && context != null) {
            checkItems_1 = new ArrayList<Menu>();
            for (int j = 0; j < m_list.size(); ++j) {
                Menu m1 = new Menu();
                m1.cityKey = m_list.get(j).getProvinceId();
                m1.bAlreadyExtend = false;
                m1.status = 0;
                if(m_list.get(j).getCitys().size()>0){
                    m1.bCanExtend = true;
                }else {
                    m1.bCanExtend =false;
                }
                checkItems_1.add(m1);
                if (m1.bCanExtend) {
                    Menu m3 = new Menu();
                    m3.cityKey = context.getResources().getString(R.string.fdnavi_fd_offlinedata_allprovice);
                    m3.bAlreadyExtend = false;
                    m3.status = 2;
                    m3.bCanExtend = false;
                    m3.bAllStart = true;
                    checkItems_1.add(m3);
                }
                List<CitysBean> citys = m_list.get(j).getCitys();
                for (int i = 0; i < citys.size(); i++) {
                    Menu m2 = new Menu();
                    m2.cityKey = citys.get(i).getCityId();
                    m2.bAlreadyExtend = false;
                    m2.status = 1;
                    m2.bCanExtend = false;
                    checkItems_1.add(m2);

                }

            }
            // m_extend is only assigned when both the list and the context are non-null; otherwise
            // it keeps its previous value.
            this.m_extend = checkItems_1;

        }
    }

    // 根据搜索结果刷新需要显示的列表
    private void refreshShowList() {
        // For each key, the first matching entry in m_extend decides the row, so result order is
        // kept. A province match adds the shared m_extend object, followed by its download-all and
        // city entries, all hidden, so it starts collapsed. A city or download-all match is copied
        // and turned into a status-0 row, so it stands alone without its siblings, and changes to
        // it do not touch m_extend.
        if (m_realShow == null) {
            m_realShow = new ArrayList<Menu>();
        }

        // Cleared first so that each search replaces the previous rows instead of appending to
        // them.
        m_realShow.clear();

        if (m_cityStr == null) {
            return;
        }

        if (m_extend == null) {
            return;
        }

        for (int i = 0; i < m_cityStr.size(); i++) {
            for (int j = 0; j < m_extend.size(); j++) {
                Menu m_j = m_extend.get(j);
                if (m_j.cityKey.equals(m_cityStr.get(i))) {
                    if (m_j.status == 0) {
                        // With the filter on, only a non-expandable province that is downloaded
                        // passes; an expandable province is skipped, and the scan goes on with
                        // later entries.
                        if (!isShowDownloaded || !m_j.bCanExtend && DatastoreController2.getInstance().getLogicDatastoreItem(m_j.cityKey).getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED) {
                            m_j.bShow = true;
                            m_realShow.add(m_j);

                            if (m_j.bCanExtend) {
                                // Children run until the next status-0 entry, which marks the next
                                // province in m_extend.
                                for(int k = j+1;k<m_extend.size();k++){
                                    Menu m_k = m_extend.get(k);
                                    if(m_k.status == 0){
                                        break;
                                    }
                                    // 下属项默认折叠
                                    m_k.bShow = false;
                                    m_realShow.add(m_k);
                                }
                            }
                            break;
                        }
                    } else if (!isShowDownloaded || DatastoreController2.getInstance().getLogicDatastoreItem(m_j.cityKey).getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED) {
                        Menu menu =  new Menu(m_j);
                        menu.status = 0;
                        menu.bShow = true;
                        m_realShow.add(menu);// 城市名称
                        break;
                    }
                }
            }
        }

        // Checked after the loops, so an empty m_cityStr also reports a failure, while a null
        // m_cityStr or m_extend returns earlier without one.
        if(m_realShow.size() <=0 && listener != null){
            listener.onResultFail();
        }
    }

    @Override
    public int getItemCount() {
        // Only rows with bShow set are counted, so a collapsed province with three children adds
        // one.
        if ((m_realShow == null)) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < m_realShow.size(); i++) {
            if (m_realShow.get(i).bShow) {
                size++;
            }
        }

        return size;
    }

    @Override
    public void onBindViewHolder(final OfflineDataHolderPortrait holder, final int position, List<Object> payloads) {
        // position is a visible position; pos is the index in m_realShow, and it is what the click
        // handlers below capture.
        final int pos = getActualPos(position);
        final Menu menu = m_realShow.get(pos);

        if (menu.status != 0) {
            holder.itemView.setBackgroundColor(GlobalUtil.getContext().
                    getResources().getColor(R.color.fdnavi_offline_list_subitem_bk_portrait));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);

        }

        holder.txt_downloaded.setText("已完成");
        // 城市名
        if (menu.status == 2) { // 全部下载

            holder.txt_city.setText(menu.cityKey);

            // storage
            holder.txt_storage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.txt_downloaded.setVisibility(View.INVISIBLE);

            holder.img_location.setVisibility(View.INVISIBLE);

            // A download-all row always directly follows its province in m_realShow, so the
            // previous row supplies the datastore item for size, version and state.
            Menu m2 = m_realShow.get(pos - 1);

            if(m2.status ==0) {
                LogicDatastoreItem logicDatastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(m2.cityKey);
                holder.txt_storage.setText(getStorage(logicDatastoreItem.getTotalSize()));
                holder.txt_version.setText(logicDatastoreItem.getVersionDes());

                // The button is hidden only when the province type is TYPE_ALL_NOT_NONE and
                // judgeIfAllDownloaded confirms the rows after the province. bAllStart is then
                // reset to false.
                if ((logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_ALL_NOT_NONE)
                        && judgeIfAllDownloaded(m_realShow, pos - 1)) {
                    holder.txt_downloaded.setVisibility(View.VISIBLE);
                    // 如果全部下载了 隐藏全部下载按钮
                    holder.btn_download.setVisibility(View.INVISIBLE);
                    menu.bAllStart = false;


                }else {

                    // bAllStart true shows the start-all label; false shows the stop-all label in
                    // red.
                    if (menu.bAllStart) {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstart));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    } else {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstop));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);

                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.btn_download.getLayoutParams();
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.btn_download.setLayoutParams(lp);
                    holder.txt_downloaded.setVisibility(View.INVISIBLE);
                    holder.btn_download.setVisibility(View.VISIBLE);
                    setDownloadSize(holder.btn_download);

                }

                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Start-all does not flip bAllStart here; the flip happens in the action
                        // handed to the controller. Stop-all flips it at once and refreshes before
                        // asking the controller to stop.
                        if(menu.bAllStart) {
                            onAllstartClick(menu.status, pos,menu);
                        }else {
                            menu.bAllStart = !menu.bAllStart;
                            notifyDataSetChanged();
                            onAllstopClick(menu.status,pos);

                        }

                    }
                });
            }

        } else if (menu.status == 1) {
            // 省下属的城市
            LogicDatastoreItem logicDatastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);

            // A non-empty payload comes from notifyItemChanged(Set), which passes one. In that
            // case only the download state below is refreshed, and the name, size and version text
            // stay as last bound.
            if (payloads.size() == 0) {
                holder.txt_city.setText(logicDatastoreItem.getName());
                // storage
                holder.txt_storage.setText(getStorage(logicDatastoreItem.getTotalSize()));
                // version
                holder.txt_version.setText(logicDatastoreItem.getVersionDes());
            }
            holder.btn_extend.setVisibility(View.INVISIBLE);

            holder.img_location.setVisibility(View.GONE);
            // 显示城市下载状态
            setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_update, holder.txt_percent, holder.progressBar, logicDatastoreItem);
            setDownloadSize(holder.btn_download);

            // The label is read after setDownloadStatus set it, so the click sends the controller
            // the action text as shown at bind time.
            final String btnContent = holder.btn_download.getText().toString();
            holder.btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey, btnContent);
                }
            });

        } else {
            LogicDatastoreItem logicDatastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
            // Expandable provinces show only name, size, version and an optional update size;
            // their download controls and expand button are hidden.
            if (menu.bCanExtend) {
                // 可展开的省

                holder.txt_city.setText(logicDatastoreItem.getName());
                holder.txt_storage.setText(getStorage(logicDatastoreItem.getTotalSize()));
                holder.txt_version.setText(logicDatastoreItem.getVersionDes());


                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.txt_downloaded.setVisibility(View.INVISIBLE);
                holder.btn_download.setVisibility(View.INVISIBLE);

                holder.btn_extend.setVisibility(View.INVISIBLE);

                if (menu.bAlreadyExtend) {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
                } else {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);

                }

                // The incremental update size is shown only when the item needs an update and that
                // size is positive.
                if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE && logicDatastoreItem.getIncrementUpdateDataSize() > 0) {
                    String content = getProVinceUpdateSizeString(logicDatastoreItem.getKey(), logicDatastoreItem.getIncrementUpdateDataSize());
                    holder.txt_update.setText(content);
                    holder.txt_update.setVisibility(View.VISIBLE);
                }
            } else {
                // 不可展开的项
                if (payloads.size() == 0) {
                    holder.txt_city.setText(logicDatastoreItem.getName());
                    // storage
                    holder.txt_storage.setText(getStorage(logicDatastoreItem.getTotalSize()));
                    // version
                    holder.txt_version.setText(logicDatastoreItem.getVersionDes());
                }

                // 显示城市下载状态
                setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_update, holder.txt_percent, holder.progressBar, logicDatastoreItem);
                setDownloadSize(holder.btn_download);

                holder.btn_extend.setVisibility(View.INVISIBLE);

                final String btnContent = holder.btn_download.getText().toString();
                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey, btnContent);
                    }
                });
            }
        }

        // 标记当前所在城市
        if (menu.status == 0 && DatastoreController2.getInstance().isCurrentCity(menu.cityKey)) {
            holder.img_location.setVisibility(View.VISIBLE);
            holder.group_line.setVisibility(View.VISIBLE);
        } else {
            holder.img_location.setVisibility(View.GONE);
            holder.group_line.setVisibility(View.GONE);
        }

        if(this.isShowVersion){
            holder.txt_version.setVisibility(View.VISIBLE);
        }else {
            holder.txt_version.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only expandable provinces react to a row click. setShowStatus receives the old
                // bAlreadyExtend, so an expanded province hides its rows and a collapsed one shows
                // them. The flag is flipped afterward, and the whole list rebinds because the item
                // count changes.
                if (menu.status == 0 && menu.bCanExtend) {
                    setShowStatus(pos, menu.bAlreadyExtend);
                    menu.bAlreadyExtend = !menu.bAlreadyExtend;

                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 将实际在position显示的view， 映射到adapter中的position
     * @param position
     * @return
     */
    @Override
    public int getActualPos(int position) {
        // Example: m_realShow holds a shown province, its hidden download-all row, two hidden
        // cities, then a shown city; position 1 maps to index 4. Positions out of range or not
        // matched fall back to index 0.
        if (position > (m_realShow.size() - 1)) {
            return 0;
        }

        // 一个position在展开与折叠的状态下对应的项不同，只统计正在显示的项
        int temppos = 0;
        for (int i = 0; i < m_realShow.size(); i++)
        {
            if(m_realShow.get(i).bShow)
            {
                temppos ++;

                if(temppos == (position+1))
                {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Acts only for a download-all row (num 2). Two passes over the rows after pos, up to the next
     * status-0 row, first count and then collect the city keys, skipping other statuses. Nothing
     * is sent when the province has no city rows.
     */
    public void onAllstartClick(int num,int pos,Menu menu){
            if(num != 2){
                return;
            }
            int count = 0;

            for(int i = pos+1;i<m_realShow.size();i++){

                Menu m2 = m_realShow.get(i);

                if(m2.status ==1){
                    count ++;
                }else if(m2.status == 0){
                    break;
                }
            }


            if(count<=0){
                return;
            }
            String[] citys = new String[count];
            int j = 0;
            for(int i = pos+1;i<m_realShow.size();i++){
            Menu m2 = m_realShow.get(i);
            if(m2.status ==1){
                citys[j] = m2.cityKey;
                j++;
            }else if(m2.status == 0){
                break;
            }
        }

        // The action toggles bAllStart and refreshes; it is handed to startCytiesInProvice
        // together with the keys.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                menu.bAllStart = !menu.bAllStart;
                notifyDataSetChanged();
            }
        };
        DatastoreController2.getInstance().startCytiesInProvice(action , citys);

    }

    /**
     * Gathers the same city keys as onAllstartClick but into a list. It does not toggle bAllStart,
     * since the click handler already did.
     */
    public void onAllstopClick(int num,int pos){
        if(num != 2){
            return;
        }
        List<String> list = new ArrayList<String>();

        for(int i = pos+1;i<m_realShow.size();i++){
            Menu m2 = m_realShow.get(i);
            if(m2.status ==1){
                list.add(m2.cityKey);
            }else if(m2.status == 0){
                break;
            }
        }
        DatastoreController2.getInstance().stopCytiesInProvice(list,false);
    }

    /**
     * The full list is rebuilt only while m_extend is missing or empty; otherwise the existing
     * rows and their expand state are kept and only rebound.
     */
    public void notifyDataChange() {
        if (m_extend == null || m_extend.size() == 0) {
            createExtend(mCxt);
            refreshShowList();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(Set<String> keys) {
        // pos counts the shown rows before each entry, so for a shown entry it equals its adapter
        // position. The payload 0 makes onBindViewHolder skip rebinding the text.
        for (String key : keys) {
            int pos = 0;

            for (Menu m : m_realShow) {
                if (TextUtils.equals(key, m.cityKey)) {
                    notifyItemChanged(pos, 0);
                }

                if (m.bShow) {
                    pos++;
                }
            }
        }
    }

    /**
     * Clears only the expanded flag of province entries in m_extend. The bShow flags are left as
     * they are, and copied rows in m_realShow are not reached.
     */
    public void reset() {
        if (m_extend == null) {
            return;
        }
        for (Menu m : m_extend) {
            if (m.status == 0) {
                m.bAlreadyExtend = false;
            }

        }
    }

    // pos 是 m_realShow 中的索引
    @Override
    public void setShowStatus(int pos, boolean bFlag) {
        // bFlag is the current expanded state: true hides the rows after pos and false shows them,
        // stopping at the next status-0 row. A pos that points at a non-province row is ignored.
        if (pos >= m_realShow.size()) {
            return;
        }

        int idx_0 = pos;
        int status = m_realShow.get(idx_0).status;
        if (status != 0) {
            return;
        }
        idx_0++;
        while(idx_0 < m_realShow.size()) {
            Menu m = m_realShow.get(idx_0);
            if(m.status == 0) {
                break;
            }

            if(bFlag) {
                m.bShow = false;
            } else {
                m.bShow = true;
            }
            idx_0++;
        }
    }

    public void setM_listResult(List<PoiCity> list_result) {

        // A null result is ignored and the previous rows stay; an empty result empties the list
        // and triggers onResultFail.
        if (list_result != null) {
            if (m_cityStr == null) {
                m_cityStr = new ArrayList<String>();
            }
            m_cityStr.clear();

            for (PoiCity c : list_result) {
                // Each result is matched by name through the controller, so m_cityStr holds keys
                // that refreshShowList compares against cityKey.
                String cityid = DatastoreController2.getInstance().getCityKey(c.getName());
                m_cityStr.add(cityid);
            }

            refreshShowList();
        }

    }

    public void setListener(OnSearchRltListener listener){
        this.listener = listener;
    }
    public void setIsShowVersion(boolean isShowVersion){
        this.isShowVersion = isShowVersion;
    }

    public void setShowDownloaded(boolean isShowDownloaded) {
        this.isShowDownloaded = isShowDownloaded;
    }

    private void setDownloadSize(Button button) {
        RelativeLayout.LayoutParams lp = null;
        // A label of exactly four characters gets wrap-content width; any other length gets the
        // fixed dimension width. The button is pinned to the parent's end in both cases.
        if(button.getText().length()==4) {
            lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else {
            lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
            lp.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
        }
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        button.setLayoutParams(lp);
    }

}
