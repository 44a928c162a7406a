/*
 * Backs a portrait list of offline map data. It flattens the province beans into one list of Menu
 * entries, each region followed by its cities, and keeps per-entry flags for expandability,
 * expansion, download state and visibility. checkDownloadStatus fills those flags from
 * DatastoreController2, and the bind, click and refresh methods read or change them. Only entries
 * with bShow set count as visible rows, which is how adapter positions map onto the list.
 * RefreshListener and DataChange tell outside code when rows change or an item is deleted.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 离线地图列表管理界面适配器
 * */
public class OfflineDataManageAdapterPortrait  extends BaseOfflineDataAdapter
{
	/**
	 * Read during binding to choose whether the version text is visible or only invisible.
	 */
	public boolean isShowVersion = false;
	public OfflineDataManageAdapterPortrait(Context cxt,List<ProvinceBean> list)
	{
		super(cxt,list);
		createExtend(cxt);
	}
	
	/**
	 * Does nothing when the list or the context is null, so m_extend keeps its previous value,
	 * possibly null.
	 */
	private void createExtend(Context cxt)
	{
		if(m_list == null || cxt == null)
		{
			return ;
		}
		m_extend = new ArrayList<Menu>();
		for(int i=0;i<m_list.size();i++)
		{
			// A region can expand only when it has at least one city. Its status is not set here,
			// while cities set status 1, and the other methods treat status 0 as a region.
			Menu province = new Menu();
			province.cityKey = m_list.get(i).getProvinceId();
			province.bAlreadyExtend = false;
			if(m_list.get(i).getCitys().size()>0)
			{
				province.bCanExtend = true;
			}
			else 
			{
				province.bCanExtend = false;
			}
			
			/* 初始化为都不显示，再根据是否已经下载进行修改 */
			province.bShow = false;
			m_extend.add(province);
			List<CitysBean> citys = m_list.get(i).getCitys();
			for(int j=0;j<citys.size();j++)
			{
				Menu city = new Menu();
				city.cityKey = citys.get(j).getCityId();
				city.bAlreadyExtend = false;
				city.status = 1;
				city.bShow = false;
				city.bCanExtend = false;
				m_extend.add(city);
			}
		}
		// All entries start hidden and collapsed, so visibility comes entirely from the download
		// state read here.
		checkDownloadStatus();
	}
    
    /**
	 * 检测当前下载状态，并重建菜单弹出状态
	 * */
	public void checkDownloadStatus()
	{
		if(m_extend == null)
		{
			return ;
		}
		
		for(int i=0;i<m_extend.size();i++)
		{
			Menu extend = m_extend.get(i);
			LogicDatastoreItem datastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(extend.cityKey);
			// An entry counts as present when it is downloaded or needs an update. A region
			// without cities is then shown directly, and a city reveals its enclosing region.
			if(datastoreItem != null && checkIfDownloadingOrDed(datastoreItem))
			{
				extend.bDownloaded = true;
				if(extend.status == 0 && !extend.bCanExtend)
				{
					//是已下载的地区
					extend.bShow = true;
				}
				if(extend.status == 1)
				{
					//开始向前遍历直到遇见地区的标示，查看该地区是否已展开
					boolean bProvinceExtend = false;
					// Walks back from the city to the nearest expandable entry, its region. That
					// region is made visible, and the city is shown only if the region is already
					// expanded.
					for(int j=i;j>=0;j--)
					{
						if(m_extend.get(j).bCanExtend)
						{
							m_extend.get(j).bShow = true;
							if(m_extend.get(j).bAlreadyExtend)
							{
								bProvinceExtend = true;
							}
							break;
						}
					}
					if(bProvinceExtend)
					{
						extend.bShow = true;
					}
				}
			}
			else
			{
				extend.bDownloaded = false;
				extend.bShow = false;
				if(extend.status == 1)
				{
					//城市，应该也有可能在未下载状态但被显示到列表中的
					boolean bHaveSomethingInProvince = false;
					Menu  parent = null;
					int j;
					// The index where the parent region is found is kept in j, so the sibling scan
					// below starts just after it.
					for( j=i;j>=0;j--)// find father
					{
						Menu curMenu = m_extend.get(j);
						if(curMenu.status == 0)
						{
							parent = curMenu;
							break;
						}
					}
					// Scans every city of the region, including ones before this city, until the
					// next region. If none is downloaded, the region is hidden and collapsed.
					for(j=j+1;j<m_extend.size();j++)//check if there is something on my brother
					{
						Menu sibling = m_extend.get(j);
						if( sibling.status == 1 && sibling.bDownloaded )
						{
							bHaveSomethingInProvince = true;
							break;
						}
						else if(sibling.status == 0)
						{
							break;
						}
					}
					
					if( ! bHaveSomethingInProvince && parent != null )
					{
						parent.bShow = false;
						parent.bAlreadyExtend = false;
					}
				}
			}
		}
	}
    
    /**
     * Returns false for expandable regions and for downloaded items waiting for deletion. For
     * example, a city with state FLAG_WAITING_DELETE gives !(false | true), which is false.
     */
    public boolean getShowDelete(int pos)
    {
    	if(m_extend == null)
		{
			return false;
		}
    	
    	pos = getActualPos(pos);
    	LogicDatastoreItem datastoreItem = DatastoreController2.getInstance().getLogicDatastoreItem(this.m_extend.get(pos).cityKey);
    	boolean bWaitForDelete = false;
    	if(datastoreItem.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED && datastoreItem.getState() == EnumDownloadState.FLAG_WAITING_DELETE)
    	{
    		bWaitForDelete = true;
    	}
    	return ! ((this.m_extend.get(pos).status==0 & this.m_extend.get(pos).bCanExtend) | bWaitForDelete );
    }
	
	/**
	 * The download type is checked before the state. DOWNLOADED and NEED_UPDATE give true and
	 * TYPE_ALL_NOT_NONE gives false. Any other type is true unless the state is FLAG_NONE.
	 */
	private boolean checkIfDownloadingOrDed(LogicDatastoreItem dataItem)
	{
		if(dataItem == null)
		{
			return false;
		}
		EnumDownloadState downlodingState = dataItem.getState();
		EnumDownloadType downlodedState = dataItem.getDownloadType();
		if(downlodedState == EnumDownloadType.TYPE_DOWNLOADED 
				|| downlodedState == EnumDownloadType.TYPE_NEED_UPDATE)
		{
			return true;
		}
		else if(downlodedState == EnumDownloadType.TYPE_ALL_NOT_NONE)
		{
			return false;
		}
		else if(downlodingState == EnumDownloadState.FLAG_NONE)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public void setIsShowVersion(boolean isShowVersion)
	{
		this.isShowVersion = isShowVersion;
	}
    
    public void del(int pos)
    {
    	String msg = null;
    	pos = getActualPos(pos);
		Menu menu = m_extend.get(pos);
		// Base data is refused while the adapter still reports more than one item. The user gets a
		// toast, and neither the controller nor mDataChanger is called.
		if(DatastoreController2.getInstance().isBaseData(menu.cityKey) && getItemCount() > 1) {
			/* 当删除基础数据，而且还有城市数据时，提示用户先删除城市和电子眼数据，再删除基础数据 */
			msg = "请先删除城市和电子眼数据，再删除基础数据";
			ToastUtil.showToastShort(msg);
			return;
		}
		else{
			DatastoreController2.getInstance().onCityListItemLongClick(menu.cityKey);
			//通知下载界面刷新列表
			if(mDataChanger != null){
				// Passes the key to the registered DataChange so the download screen can refresh
				// its list.
				mDataChanger.onDelCalled(menu.cityKey);
			}
			msg = GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_delete);
			ToastUtil.showToastShort(msg);
		}
	}
    
    public RefreshListener mListener = null;
    public void setRefreshListener(RefreshListener listener)
    {
    	mListener = listener;
    	
    }
    /*
	 * 重建菜单状态并刷新列表显示
	 * */
	public void notifyDataChange()
	{
		// Rebuilds the entry list only when it is missing or empty, using the context stored by
		// the base class, and then re-reads the download state for every entry.
		if(m_extend == null || (m_extend!=null&&m_extend.size() == 0))
		{
			createExtend(mCxt);
		}
		checkDownloadStatus();
		super.notifyDataSetChanged();
		if(mListener != null)
		{
			mListener.needRefresh();
		}
	}

	public void setmDataChanger(DataChange mDataChanger) {
		this.mDataChanger = mDataChanger;
	}

	public DataChange mDataChanger = null;

	/**
	 * Converts each changed key into its visible row position and sends needRefresh(pos) only for
	 * entries that are currently shown.
	 */
	@Override
	public void notifyItemChanged(Set<String> keys){
		super.notifyItemChanged(keys);
		int pos = 0;
		for(String key : keys){
			for(Menu menu : m_extend){
				// The position counts shown entries before the match. With region shown, city A
				// hidden and city B shown, key B gives position 1.
				if(TextUtils.equals(key, menu.cityKey)){
					if(menu.bShow && mListener != null){
						mListener.needRefresh(pos);
					}
				}
				if(menu.bShow){
					pos++;
				}
			}
			// The count restarts for each key because every key rescans the whole list from the
			// start.
			pos = 0;
		}
	}

	/**
	 * 数据变更监听器
	 */
	public interface DataChange {
		void onDelCalled(String key);
	}

	/**
	 * The adapter position is mapped to an index into m_extend. Leaf rows, meaning cities and
	 * regions without cities, get full download controls. Expandable regions show only name, size,
	 * version and an optional update size.
	 */
	@Override
	public void onBindViewHolder(OfflineDataHolderPortrait holder, final int pos,
								 List<Object> payloads) {
		final int actualPos = getActualPos(pos);
		final Menu menu = m_extend.get(actualPos);
		holder.img_location.setVisibility(View.GONE);
		holder.group_line.setVisibility(View.GONE);
		holder.txt_downloaded.setText("已完成");
		holder.txt_update.setVisibility(View.GONE);
		if(menu.status == 0)//地区
		{
			//默认的
			holder.itemView.setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);
			if(menu.bCanExtend)
			{
				holder.btn_extend.setVisibility(View.VISIBLE);
				if(menu.bAlreadyExtend)
				{
					holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
				}
				else
				{
					holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);
				}
			}
			else
			{
				holder.btn_extend.setVisibility(View.GONE);
			}
		}
		else//城市
		{
			holder.itemView.setBackgroundColor(GlobalUtil
					.getContext().getResources()
					.getColor(R.color.fdnavi_offline_list_subitem_bk_portrait));
			holder.btn_extend.setVisibility(View.INVISIBLE);
		}
		final LogicDatastoreItem datastoreItem = DatastoreController2
				.getInstance().getLogicDatastoreItem(menu.cityKey);

		if (menu.status == 1 || (menu.status == 0 && !menu.bCanExtend)) {
			// An empty payload means a full bind. A partial bind skips the static texts and
			// refreshes only the download status widgets.
			if (payloads.size() == 0) {
				holder.txt_city.setText(datastoreItem.getName());
				holder.txt_storage.setText(getStorage(datastoreItem.getTotalSize()));
				holder.txt_version.setText(datastoreItem.getVersionDes());
			}
			setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_update,
					holder.txt_percent, holder.progressBar, datastoreItem);
			// Reads the button text after setDownloadStatus has set it, and the click sends that
			// captured text to the controller.
			final String btnTxt = holder.btn_download.getText().toString();
			holder.btn_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey, btnTxt);
					notifyDataSetChanged();
				}
			});
		} else {
			holder.txt_city.setText(datastoreItem.getName());
			holder.txt_storage.setText(getStorage(datastoreItem.getTotalSize()));
			holder.txt_version.setText(datastoreItem.getVersionDes());
			holder.txt_downloaded.setVisibility(View.INVISIBLE);
			holder.btn_download.setVisibility(View.INVISIBLE);
			holder.progressBar.setVisibility(View.INVISIBLE);
			// The update size is shown only when an update is needed and its incremental size is
			// above zero, so a zero size leaves the text hidden.
			if (datastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE && datastoreItem.getIncrementUpdateDataSize() > 0) {   //更新
				holder.txt_update.setText(this.getProVinceUpdateSizeString(datastoreItem.getKey(), datastoreItem.getIncrementUpdateDataSize()));
				holder.txt_update.setVisibility(View.VISIBLE);
			}
		}

		if (isShowVersion) {
			holder.txt_version.setVisibility(View.VISIBLE);
		} else {
			holder.txt_version.setVisibility(View.INVISIBLE);
		}
		
		//添加监听
		holder.group_bk.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				if(menu.status == 0 &&menu.bCanExtend)
				{
					// Receives the state before it is toggled. Passing true collapses the region's
					// children, and passing false reveals them.
					setShowStatus(actualPos, menu.bAlreadyExtend);
					menu.bAlreadyExtend = ! menu.bAlreadyExtend ;
					notifyDataSetChanged();
					if(null != mListener){
						mListener.needRefresh();
					}
				}
			}
			
		});
	}
	
	/**
	 * 根据地区的展开状态设置其下城市的显示状态
	 * */
	@Override
	public void setShowStatus(int pos, boolean bBuddySon)
	{
		// Positions past the end and non-region entries are ignored. The loop stops at the next
		// region, so only this region's cities change.
		if(pos>=m_extend.size())
		{
			return ;
		}
		if(m_extend.get(pos).status!=0)
		{
			return ;
		}
		for(int i=pos+1;i<m_extend.size();i++)
		{
			Menu son = m_extend.get(i);
			if(son.status == 0)//下一个地区了
			{
				return ;
			}
			// Collapsing hides every child. Expanding shows only downloaded cities, so cities that
			// are not downloaded stay hidden.
			if(bBuddySon||!son.bDownloaded)//已展开的地区 或 未下载的子项
			{
				son.bShow = false;
			}
			else  //未展开的地区 && 已下载的子项
			{
				son.bShow = true;
			}
		}
	}
	
	/**
	 * The no-argument form asks for a full refresh, and the int form refreshes one visible row
	 * position computed from bShow entries.
	 */
	public interface RefreshListener 
	{
		void needRefresh();
		void needRefresh(int pos);
	}
}
