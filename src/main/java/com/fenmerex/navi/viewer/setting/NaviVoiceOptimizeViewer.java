/*
 * Shows a list of TTS voice items and lets the user download one or make it the active navigation
 * voice. When the view changes, appear() binds the views, creates one TtsDataStore with ttsLisener
 * as its listener, registers the row click handler, releases route and POI search data and takes
 * the data lock. The store's callbacks fill conventionVoiceList and update a single row's buttons
 * or progress bar, found by item id. Picking a row marks its use button, stores and applies the
 * role index, and speaks a sample line one second later; onDestroy detaches the listener and then
 * destroys the store.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.ProductProgressBar;
import com.fenmerex.navi.util.ttsstore.TtsDataStore;
import com.fenmerex.navi.util.ttsstore.TtsLisener;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.navivoicewidget.NaviVoiceAdapter;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DatastoreItem;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

/** <br>Description: 传统语音音色选择界面<br> */
public class NaviVoiceOptimizeViewer extends MyBaseViewer implements android.view.View.OnClickListener {
	public Context context;
	public ViewGroup btn_back;
	public Button btn_voice_type1;
	
	public TextView txt_voice_type1;
	public RecyclerView conventionVoiceRecycleView;
	/**
	 * Backing list of conventionVoiceAdapter, which is built over this same instance, so getItems
	 * changes it in place with clear/addAll and then notifies the adapter.
	 */
	public ArrayList<DatastoreItem> conventionVoiceList=new ArrayList<DatastoreItem>();
	public NaviVoiceAdapter conventionVoiceAdapter=new NaviVoiceAdapter(conventionVoiceList);
	
	/**
	 * Handler created with the viewer; it posts the delayed sample speech in setRole.
	 */
	public Handler handler=new Handler();
	public TtsDataStore ttsDataStore ;
	
	

	@Override
	public void setMyViewerParam() {
		// Both branches use the portrait layout; the landscape-capable branch also registers it as
		// the landscape content view and sets layoutCount to 2.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value=R.layout.fdnavi_fdsetting_navi_voice_optimize_portrait;
			myViewerParam.landContentViewId=myViewerParam.value;
			myViewerParam.layoutCount=2;
		}else{
			myViewerParam.value =R.layout.fdnavi_fdsetting_navi_voice_optimize_portrait;
			myViewerParam.layoutCount=1;
		}

	}

	public	TtsLisener ttsLisener=new TtsLisener() {

		@Override
		public void dowloadingFailed(final String name,int i) {
			// The failed item is removed through getDeleteDataItem on the global handler's thread,
			// not on the thread that reported the failure.
			GlobalUtil.getHandler().post( new Runnable() {
				@Override
				public void run() {
					ttsDataStore.getDeleteDataItem(name);
				}
			});
		}
		
		@Override
		public void getItems(ArrayList<DatastoreItem> itemList) {
			// Rebuilds the rows on every delivery: four names are skipped, and the item named "晓燕"
			// is kept and its download starts at once. Example: five items, one of them "小强", give
			// four rows.
			conventionVoiceList.clear();
			ArrayList<DatastoreItem> newItemList=new ArrayList<DatastoreItem>();
			for (int i = 0; i < itemList.size(); i++) {
				String name=itemList.get(i).name;
				if(name.equals("小坤") || name.equals("小强") || name.equals("许多") ||name.equals("许久")){

				}else{
					if(name.equals("晓燕")){
						ttsDataStore.downloadItem(itemList.get(i).id);
					}
					newItemList.add(itemList.get(i));
				}
				
			}		
			conventionVoiceList.addAll(newItemList);
			conventionVoiceAdapter.notifyDataSetChanged();
			conventionVoiceAdapter.setTtsDataStore(ttsDataStore);
			// A new layout manager is created and the adapter is reattached each time getItems
			// runs.
			MyLinearLayoutManager linearLayoutManager= new MyLinearLayoutManager(getContext());
			conventionVoiceRecycleView.setLayoutManager(linearLayoutManager);
			conventionVoiceRecycleView.setAdapter(conventionVoiceAdapter);
			
		}

		@Override
		public void updateProcess(String id, int process) {
			// Both updates look the row up by id and change only views that are currently bound.
			updateProgressValue(id, process, conventionVoiceList, conventionVoiceAdapter, conventionVoiceRecycleView);
		}

		@Override
		public void updateState(String id) {
			updateButtonStatus(id, conventionVoiceList, conventionVoiceAdapter, conventionVoiceRecycleView);
		}
		
	};


 
	private void init() {
		bindView();
		// The store is created only once per viewer; later view changes reuse it and its listener.
		if (null == ttsDataStore) {
			ttsDataStore = new TtsDataStore();
			ttsDataStore.setListener(ttsLisener);
		}	
		onItemChildClick();
	}

	private void onItemChildClick() {
		conventionVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The download button needs a network connection, otherwise an offline toast is
				// shown; any other child click selects that row's voice.
				if(view.getId()==R.id.btn_download){
					if (!NetStatusManager.getInstance().isConnected()) {
						ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
					} else {
						ttsDataStore.downloadItem(conventionVoiceList.get(position).id);
					}		
					
				}else{			
					setConventionUseButtonState(position);    
				}
			}
		});
	}

	/**
	 * Resets btn_voice_type1 to the "use" state and marks the row at position as "using". Rows
	 * whose use button has no bound view (getViewByPosition returns null) are skipped, so only
	 * rows on screen change.
	 */
	private void setConventionUseButtonState(int position) {
		handler.removeMessages(0);
		btn_voice_type1.setSelected(false);
		btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
		btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
		for (int i = 0; i < conventionVoiceList.size(); i++) {
			Button bt_use=(android.widget.Button) conventionVoiceAdapter.getViewByPosition(conventionVoiceRecycleView, i, R.id.btn_use);
			if(bt_use!=null){
				if(position==i){
					bt_use.setSelected(true);
					bt_use.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
					bt_use.setTextColor(context.getResources().getColor(R.color.fdnavi_color_16bcf9));
				}else{
					bt_use.setSelected(false);
					bt_use.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
					bt_use.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				}
				
			}
		}	
		// If getTtsIndex throws, roleId stays -1 and -1 is still stored and applied by setRole.
		int roleId=-1;
		try {
		roleId=TTSManager.getTtsIndex(conventionVoiceList.get(position).name);
		}catch (Exception e){

		}
		setRole(roleId);
	}

	private void setRole(final int roleId) {
		// The preference is saved, the role applied to TTSManager, and the sample string spoken
		// 1000 ms later.
		FDUserPreference.Navi_VOICE_SETTING.set(roleId);
		TTSManager.setTTSRole(roleId);
		handler.postDelayed(new Runnable() {	
			@Override
			public void run() {
				VoiceSpeaker.nativeSpeak(context.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_speaker));
			}
		}, 1000);
	}

	private void updateButtonStatus(String id, ArrayList<DatastoreItem> itemList, NaviVoiceAdapter adapter, RecyclerView recyclerView) {
		int position=-1;
		// Scans the whole list, so if several items share an id the last one wins; if the id is
		// not found or any of the three views is unbound, nothing changes.
		for (int i = 0; i < itemList.size(); i++) {
			if(id.equals(itemList.get(i).id)){
				position=i;
			}
		}
		if(position!=-1){
			Button bt_down=(android.widget.Button) adapter.getViewByPosition(recyclerView, position, R.id.btn_download);
			Button bt_use=(android.widget.Button) adapter.getViewByPosition(recyclerView, position, R.id.btn_use);
			ProductProgressBar downloadProgress=(ProductProgressBar) adapter.getViewByPosition(recyclerView, position, R.id.voice_progressBar);
			if(bt_down!=null&&bt_use!=null&&downloadProgress!=null){
				adapter.setDownloadStatus(ttsDataStore, bt_down, bt_use, downloadProgress, id);
			}
		}
		
	}


	private void bindView() {
		View view =getContentView();
		// Needs getContentView to hold these ids; a null btn_back or btn_voice_type1 would throw
		// at setOnClickListener.
		btn_back = (android.view.ViewGroup) view.findViewById(R.id.btn_back);	
		btn_voice_type1=(android.widget.Button) view.findViewById(R.id.btn_voice_type1);
		txt_voice_type1=(android.widget.TextView) view.findViewById(R.id.txt_voice_type1);
		conventionVoiceRecycleView=(RecyclerView)view.findViewById(R.id.conventionVoiceRecycleView);
	
		btn_back.setOnClickListener(this);
		btn_voice_type1.setOnClickListener(this);
	}


	private void updateProgressValue(String id, int process, ArrayList<DatastoreItem> itemList, NaviVoiceAdapter adapter, RecyclerView recyclerView) {
		int position=-1;
		for (int i = 0; i < itemList.size(); i++) {
			if(id.equals(itemList.get(i).id)){
				position=i;
			}
		}
		// Progress is applied only when the row's progress bar is bound; unmatched ids are
		// ignored.
		if(position!=-1){
			ProductProgressBar downloadProgress=(ProductProgressBar) adapter.getViewByPosition(recyclerView, position, R.id.voice_progressBar);
			if(downloadProgress!=null){
				downloadProgress.setProgress(process);
			}
		}
		
	}

	/*
	 * 刷新viewer
	 */
	public void appear() {
		// Setup, the data releases and the lock run only on a view change, while the offline toast
		// can appear on every call.
		if (isViewChange()) {
			context = GlobalUtil.getContext();
			init();
			NaviManager.getInstance().removeExplorerRoutes();
			RouteBase.releaseAll();
			PoiSearch.releaseAll();
			 HmiCommondata.getG_instance().getDataLock();  // 获取数据锁
		}
    	 if (!NetStatusManager.getInstance().isConnected()) {
    		 ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
    	 }
	}

	/*
	 * 
	 * <br>Description: 当某个组件被点击时执行
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Only btn_back has an action; a click on btn_voice_type1 reaches this method and does
		// nothing.
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		
	}
}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		if (null != ttsDataStore) {
			// The listener is cleared before the store is destroyed.
			ttsDataStore.setListener(null);
			ttsDataStore.destroy();
			
		}
		super.onDestroy();
		
		
	}

}
