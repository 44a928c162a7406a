/*
 * Lets the user pick a truck brand and then one of its series, and returns the choice to the page
 * that opened this one. `appear` binds the views and shows the brand level: eight fixed logo
 * shortcuts plus a sorted, letter-indexed brand list. The list comes from the network, a cached
 * copy or offline data. Choosing a brand switches the same screen to the series level; the title
 * text, which is compared later, records which level is showing. Choosing a series fills
 * `information`, sets it as the page result and goes back. `brandName`, `brandIcon` and `brandImg`
 * carry the chosen brand from the first step to the second.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.ListUtil;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.MyImageView;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.SlideBar;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.util.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles logo-tile taps, list-row taps and `SlideBar` letter touches. Which level is active is
 * read from the title text or from the visibility of `lay_series`.
 */
public class SettingVehicleBrandModelsViewer extends MyBaseViewer implements
		SlideBar.OnTouchAssortListener,View.OnClickListener,AdapterView.OnItemClickListener {

	public ViewGroup btn_back;
	public Button btn_logo,btn_logo1,btn_logo2,btn_logo3,btn_logo4,btn_logo5,btn_logo6,btn_logo7;
	public ViewGroup lay_logo,lay_logo1,lay_logo2,lay_logo3,lay_logo4,lay_logo5,lay_logo6,lay_logo7;
	/**
	 * These arrays are filled by `bindView`, and `viewGroupLogo`, `buttonLogo` and `textLogo` stay
	 * index-aligned with `imgArray` and `imgIDArray`. Slot i uses drawable `imgArray[i]`, the
	 * label in `textLogo[i]` and id `imgIDArray[i]`.
	 */
	public ViewGroup[] viewGroupLogo = new ViewGroup[8];
	public Button[] buttonLogo = new Button[8];
	public TextView txt_logo,txt_logo1,txt_logo2,txt_logo3,txt_logo4,txt_logo5,txt_logo6,txt_logo7;
	public TextView[] textLogo = new TextView[8];
	public Context context;
	/**
	 * Result object built up by the series choice and handed back in `saveBrand`. It is recreated
	 * on every view change.
	 */
	public Information information = null;
	public SlideBar slideBar;
	public ListView brandListView,seriesListView;
	/**
	 * Rows of the brand list. `initBrandData` replaces the list and its `MyAdapter` each time, so
	 * the adapter always points at the current list.
	 */
	public List<TruckBrand.DataBean> mList;
	public MyAdapter myAdapter;
	public SeriesAdapter seriesAdapter;
	/**
	 * Rows of the series list, replaced together with `seriesAdapter` whenever a brand is chosen.
	 */
	public List<TruckBrand.DataBean> slist;
	public TextView txt_title;
	public ViewGroup lay_brand,lay_series;
	/**
	 * Brand chosen at the first level. A logo tile sets it from its label text, and a list row
	 * sets it from the row name. At the series level it is matched by exact name against brand
	 * data.
	 */
	public String brandName = "";
	public String brandIcon = "";
	/**
	 * Holds either a list row's id or a value from `imgIDArray`, and becomes
	 * `information.brandModelImg`.
	 */
	public int brandImg = 0;
	/**
	 * Brand data that the series lookup in `initSeriesData` reads. The online, cached or offline
	 * branch of `initBrandData` assigns it.
	 */
	public TruckBrand truckBrand = null;
	
	/**
	 * Background drawables for the eight logo buttons, in slot order. `initData` applies them.
	 */
	public int[] imgArray = new int[]{
			R.drawable.fdnavi_ic_9034ec7804cebec170b5218ff89077f5,
			R.drawable.fdnavi_ic_d71320022d5027b8b8895f4af3682ddf,
			R.drawable.fdnavi_ic_de44ff4a67cecf16a4943754d4dba7ab,
			R.drawable.fdnavi_ic_3ea1a3b361da139cec6e103035e4eadf,
			R.drawable.fdnavi_ic_47671d3eef5a6c28f65a510ccbffed44,
			R.drawable.fdnavi_ic_1418003a03d041d11357b23708f47f5c,
			R.drawable.fdnavi_ic_83a74ddfcc3b5de6dba3ec873b7ef221,
			R.drawable.fdnavi_ic_fc0370942dfff85a6b5d4e2a1eb9d88c
	};

	/**
	 * Ids paired by index with the logo slots. `selectBrandStatus(i)` copies `imgIDArray[i]` into
	 * `brandImg`, so slot 2 gives 129.
	 */
	public int[] imgIDArray = new int[]{
			85,86,129,123,124,31,32,154
	};
	
	/**
	 * When landscape is supported, two layouts are declared, but both the landscape and default
	 * ids point to the same portrait layout.
	 */
	@Override
	public void setMyViewerParam() {
		if(HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_brand_models_por;
		}else {
			myViewerParam.layoutCount = 1;
			myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_brand_models_por;
		}		
	}

	@Override
	public void appear() {
		if(isViewChange()) {  // 当页面变化时，重新绑定页面，重新设置数据
			context = getContext();
			// Fresh result and brand holders, so a choice from an earlier visit is not carried
			// over.
			information = new Information();
			truckBrand = new TruckBrand();
			// Must run first, because every later step uses the bound views and `initData` needs
			// `buttonLogo` filled.
			bindView();
			txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
			lay_brand.setVisibility(View.VISIBLE);
			lay_series.setVisibility(View.GONE);
			initData();
			initBrandData();
		}	
	}

	/**
	 * Mirrors the back button in `onClick`. At the series level it returns to the brand level and
	 * rebuilds the brand list; otherwise it leaves the page. It always reports the press as
	 * handled.
	 */
	@Override
	public boolean onBackPressed() {
		// The title string is the only level flag, so changing either title resource text keeps
		// this check consistent as long as the two strings differ.
		if(txt_title.getText().equals(context.getResources().getString(R.string.fdnavi_fd_truck_series_title))) {
			txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
			lay_brand.setVisibility(View.VISIBLE);
			lay_series.setVisibility(View.GONE);
			initBrandData();
		}else {
			PageManager.back();
		}
		return true;
	}

	/**
	 * Relies on `bindView` having filled all eight `buttonLogo` slots; a null slot would throw
	 * here.
	 */
	private void initData() {
		for(int i =0 ;i < buttonLogo.length;i ++) {
			buttonLogo[i].setBackgroundResource(imgArray[i]);
		}
	}
	
	/**
	 * Looks up every view and copies each logo view into its array slot. It then registers this
	 * viewer as the listener for both lists, the slide bar, the back button and the eight logo
	 * tiles.
	 */
	private void bindView(){
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		lay_logo = (ViewGroup) view.findViewById(R.id.lay_logo);
		viewGroupLogo [0] = lay_logo;
		lay_logo1 = (ViewGroup) view.findViewById(R.id.lay_logo1);
		viewGroupLogo [1] = lay_logo1;
		lay_logo2 = (ViewGroup) view.findViewById(R.id.lay_logo2);
		viewGroupLogo [2] = lay_logo2;
		lay_logo3 = (ViewGroup) view.findViewById(R.id.lay_logo3);
		viewGroupLogo [3] = lay_logo3;
		lay_logo4 = (ViewGroup) view.findViewById(R.id.lay_logo4);
		viewGroupLogo [4] = lay_logo4;
		lay_logo5 = (ViewGroup) view.findViewById(R.id.lay_logo5);
		viewGroupLogo [5] = lay_logo5;
		lay_logo6 = (ViewGroup) view.findViewById(R.id.lay_logo6);
		viewGroupLogo [6] = lay_logo6;
		lay_logo7 = (ViewGroup) view.findViewById(R.id.lay_logo7);
		viewGroupLogo [7] = lay_logo7;
		btn_logo = (Button) view.findViewById(R.id.btn_logo);
		buttonLogo [0] = btn_logo;
		btn_logo1 = (Button) view.findViewById(R.id.btn_logo1);
		buttonLogo [1] = btn_logo1;
		btn_logo2 = (Button) view.findViewById(R.id.btn_logo2);
		buttonLogo [2] = btn_logo2;
		btn_logo3 = (Button) view.findViewById(R.id.btn_logo3);
		buttonLogo [3] = btn_logo3;
		btn_logo4 = (Button) view.findViewById(R.id.btn_logo4);
		buttonLogo [4] = btn_logo4;
		btn_logo5 = (Button) view.findViewById(R.id.btn_logo5);
		buttonLogo [5] = btn_logo5;
		btn_logo6 = (Button) view.findViewById(R.id.btn_logo6);
		buttonLogo [6] = btn_logo6;
		btn_logo7 = (Button) view.findViewById(R.id.btn_logo7);
		buttonLogo [7] = btn_logo7;
		txt_logo = (TextView) view.findViewById(R.id.txt_logo);
		textLogo [0] = txt_logo;
		txt_logo1 = (TextView) view.findViewById(R.id.txt_logo1);
		textLogo [1] = txt_logo1;
		txt_logo2 = (TextView) view.findViewById(R.id.txt_logo2);
		textLogo [2] = txt_logo2;
		txt_logo3 = (TextView) view.findViewById(R.id.txt_logo3);
		textLogo [3] = txt_logo3;
		txt_logo4 = (TextView) view.findViewById(R.id.txt_logo4);
		textLogo [4] = txt_logo4;
		txt_logo5 = (TextView) view.findViewById(R.id.txt_logo5);
		textLogo [5] = txt_logo5;
		txt_logo6 = (TextView) view.findViewById(R.id.txt_logo6);
		textLogo [6] = txt_logo6;
		txt_logo7 = (TextView) view.findViewById(R.id.txt_logo7);
		textLogo [7] = txt_logo7;
		
		slideBar = (SlideBar) view.findViewById(R.id.slideBar);
		brandListView = (ListView) view.findViewById(R.id.brandListView);
		
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lay_brand = (ViewGroup) view.findViewById(R.id.lay_brand);
		lay_series = (ViewGroup) view.findViewById(R.id.lay_series);
		
		seriesListView = (ListView) view.findViewById(R.id.seriesListView);
		// Both lists share one `onItemClick`, which tells them apart by `parent.getId()`.
		brandListView.setOnItemClickListener(this);
		seriesListView.setOnItemClickListener(this);
		slideBar.setOnTouchAssortListener(this);
		btn_back.setOnClickListener(this);
		lay_logo.setOnClickListener(this);
		lay_logo1.setOnClickListener(this);
		lay_logo2.setOnClickListener(this);
		lay_logo3.setOnClickListener(this);
		lay_logo4.setOnClickListener(this);
		lay_logo5.setOnClickListener(this);
		lay_logo6.setOnClickListener(this);
		lay_logo7.setOnClickListener(this);
	}
	
	/**
	 * Logo-tile path to the series level. Only the slot equal to `position` acts, so a value
	 * outside 0..7 does nothing. Series always come from the offline file here, even when
	 * connected.
	 */
	private void selectBrandStatus(int position) {
		for(int i = 0; i < viewGroupLogo.length;i++) {
			if(i == position) {
				brandName = textLogo[i].getText().toString();
				// Logo tiles carry no icon URL, so the result's icon is cleared rather than kept
				// from an earlier list choice.
				brandIcon = "";
				brandImg = imgIDArray[i];
				txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_series_title));
				lay_brand.setVisibility(View.GONE);
				lay_series.setVisibility(View.VISIBLE);
				// A new list and adapter must exist before `getOfflineSeries` adds to `slist` and
				// attaches `seriesAdapter`.
				slist = new ArrayList<TruckBrand.DataBean>();
				seriesAdapter = new SeriesAdapter(context, slist);
				getOfflineSeries();
			}
		}	
	}
	
	/**
	 * Fills the brand list from one of three sources. It fetches online only when connected and no
	 * online copy is cached yet. Otherwise it uses `CarBrandUtils.getTruckBrand()`. Each source is
	 * copied into rows of item type 1, sorted, pushed to the slide bar and shown.
	 */
	private void initBrandData() {
		// `mList` and `myAdapter` are created before the asynchronous branch, so the callbacks
		// fill the same list this adapter shows.
		mList = new ArrayList<TruckBrand.DataBean>();
		myAdapter = new MyAdapter(context, mList);
		// After one successful fetch the online copy is cached, so later calls take the else
		// branch and do not reload.
		if(NetStatusManager.getInstance().isConnected() && CarBrandUtils.getInstance().getOnlineTruckBrand() == null) {
			getBrandDataConnect();
		}else {
			truckBrand = CarBrandUtils.getInstance().getTruckBrand();
			for (int i = 0; i < truckBrand.getTruckBrandList().size(); i++) {
				String brandName = truckBrand.getTruckBrandList().get(i).getName();
				String py = truckBrand.getTruckBrandList().get(i).getPy();
				String icon = truckBrand.getTruckBrandList().get(i).getIcon();
				int id = truckBrand.getTruckBrandList().get(i).getId();
				TruckBrand.DataBean bean = new TruckBrand.DataBean(brandName, py, icon, id, 1);
				mList.add(bean);
			}
			// 对list进行排序,按照a b c d ...z
			ListUtil.sortList(mList);
			// The slide bar's letters are set from the sorted rows, and `onTouchAssortListener`
			// maps them back to row indexes.
			slideBar.display(mList);
			brandListView.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows a loading indicator and requests the brand list. Both callbacks dismiss the indicator
	 * and then fill `mList` the same way, differing only in the data source.
	 */
	private void getBrandDataConnect() {
		Loading.show(R.string.fdnavi_xlistview_header_hint_loading);
		NaviSettingPresenter presenter = new NaviSettingPresenter();
		// This returns before the data arrives, so `truckBrand` and the list stay unchanged until
		// a callback runs.
		presenter.truckBrandList(new CommonPresenterListener() {

			@Override
			public void onComplete(Object data) {
				Loading.dismiss();
				truckBrand = (TruckBrand) data;
				// Caching here is what makes later `initBrandData` calls skip the network.
				CarBrandUtils.getInstance().setOnlineTruckBrand(truckBrand);
				
				for (int i = 0; i < truckBrand.getTruckBrandList().size(); i++) {
					String brandName = truckBrand.getTruckBrandList().get(i).getName();
					String py = truckBrand.getTruckBrandList().get(i).getPy();
					String icon = truckBrand.getTruckBrandList().get(i).getIcon();
					int id = truckBrand.getTruckBrandList().get(i).getId();
					TruckBrand.DataBean bean = new TruckBrand.DataBean(brandName, py, icon, id, 1);
					mList.add(bean);
				}
				// 对list进行排序,按照a b c d ...z
				ListUtil.sortList(mList);
				slideBar.display(mList);
				brandListView.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();

			}

			@Override
			public void onFail(Object data) {
				Loading.dismiss();
				truckBrand = CarBrandUtils.getInstance().getOfflineTruckBrand();
				for (int i = 0; i < truckBrand.getTruckBrandList().size(); i++) {
					String brandName = truckBrand.getTruckBrandList().get(i).getName();
					String py = truckBrand.getTruckBrandList().get(i).getPy();
					String icon = truckBrand.getTruckBrandList().get(i).getIcon();
					int id = truckBrand.getTruckBrandList().get(i).getId();
					TruckBrand.DataBean bean = new TruckBrand.DataBean(brandName, py, icon, id, 1);
					mList.add(bean);
				}
				// 对list进行排序,按照a b c d ...z
				ListUtil.sortList(mList);
				slideBar.display(mList);
				brandListView.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Reads the series for `brandName` from the `truckBrandList.json` file and appends them to
	 * `slist` as item-type-1 rows carrying the brand id. If no entry's name matches, nothing is
	 * added and the list is shown empty.
	 */
	private void getOfflineSeries() {
		JSONArray jsonArray = new JSONArray();
		// `content` is expected to be a JSON array of objects with `name`, `id` and a string array
		// `series`.
		String content = FileUtils.getJson("truckBrandList.json");
		int brand_id = 0;
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String name = jsonObject.getString("name");
				// Matching is exact and case-sensitive. If several entries share the name, the
				// last one's series and id win.
				if(name.equals(brandName)) {
					jsonArray = jsonObject.getJSONArray("series");
					brand_id = jsonObject.getInt("id");
				}
			}
			
			// Each series string becomes its own row. For example, a `series` of two strings gives
			// two rows, both carrying `brand_id`.
			for (int i = 0; i < jsonArray.length(); i++) {
				TruckBrand.DataBean bean = new TruckBrand.DataBean(jsonArray.getString(i), brand_id, 1);
				slist.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 对list进行排序,按照a b c d ...z
		ListUtil.sortList(slist);
		slideBar.display(slist);
		seriesListView.setAdapter(seriesAdapter);
		seriesAdapter.notifyDataSetChanged();
	}
	
	/**
	 * List-row path to the series level. When connected, it takes series from the in-memory
	 * `truckBrand` by exact brand name, with the last match winning. With no match the list stays
	 * empty and the id stays 0. When offline it falls back to the JSON file.
	 */
	private void initSeriesData() {
		slist = new ArrayList<TruckBrand.DataBean>();
		seriesAdapter = new SeriesAdapter(context, slist);
		List<String> series = new ArrayList<String>();
		// Connectivity is checked again here, so a brand picked online is looked up in the offline
		// file if the connection has since dropped.
		if(NetStatusManager.getInstance().isConnected()) {
			int brand_id = 0 ;
			for (int j = 0; j < truckBrand.getTruckBrandList().size(); j++) {
				if(brandName.equals(truckBrand.getTruckBrandList().get(j).getName())) {
					series = truckBrand.getTruckBrandList().get(j).getSeries();
					brand_id = truckBrand.getTruckBrandList().get(j).getId();
				}
				
			}
			for (int i = 0; i < series.size(); i++) {
				TruckBrand.DataBean bean = new TruckBrand.DataBean(series.get(i), brand_id, 1);
				slist.add(bean);
			}
			
			// 对list进行排序,按照a b c d ...z
			ListUtil.sortList(slist);
			slideBar.display(slist);
			seriesListView.setAdapter(seriesAdapter);
			seriesAdapter.notifyDataSetChanged();
			
		}else {
			getOfflineSeries();
		}
		
	}
	
	/**
	 * Back and the eight logo tiles are the only views registered in `bindView`, so any other id
	 * falls through with no effect.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			if(txt_title.getText().equals(context.getResources().getString(R.string.fdnavi_fd_truck_series_title))) {
				txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_brand_title));
				lay_brand.setVisibility(View.VISIBLE);
				lay_series.setVisibility(View.GONE);
				initBrandData();
			}else {
				PageManager.back();
			}
		} else if (v.getId() == R.id.lay_logo) {
			// Tile ids map to slot indexes 0 to 7, matching the order used in `bindView`.
			selectBrandStatus(0);
		}else if (v.getId() == R.id.lay_logo1) {
			selectBrandStatus(1);
		}else if (v.getId() == R.id.lay_logo2) {
			selectBrandStatus(2);
		}else if (v.getId() == R.id.lay_logo3) {
			selectBrandStatus(3);
		}else if (v.getId() == R.id.lay_logo4) {
			selectBrandStatus(4);
		}else if (v.getId() == R.id.lay_logo5) {
			selectBrandStatus(5);
		}else if (v.getId() == R.id.lay_logo6) {
			selectBrandStatus(6);
		}else if (v.getId() == R.id.lay_logo7) {
			selectBrandStatus(7);
		}
	}

	
	/**
	 * Searches the list of the visible level for the first row whose name equals `s`. It returns
	 * that row's index, or -1 when no row matches. For example, a row named "B" at index 5 gives
	 * 5.
	 */
	private int getSelectIndex(String s) {
		List<TruckBrand.DataBean> list = lay_series.getVisibility() == View.VISIBLE ? slist : mList;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(s)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onTouchAssortListener(String s) {
		int position = getSelectIndex(s);
		// 如果返回-1，则表示找不到就不做任何操作
		if (position != -1) {
			ListView target = lay_series.getVisibility() == View.VISIBLE ? seriesListView : brandListView;
			target.setSelection(position);
		}
	}

	/**
	 * Brand list adapter over the shared `mList`. Rows of item type 0 are drawn as letter headings
	 * and all other rows as brand entries with a logo.
	 */
	public class MyAdapter extends BaseAdapter {
		public Context mContext;
		public List<TruckBrand.DataBean> mData;
		public TextView tv_name;
		public MyImageView tv_img;

		public MyAdapter(Context context, List<TruckBrand.DataBean> data) {
			mContext = context;
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row view is inflated on every call and `convertView` is never reused. `tv_name`
		 * and `tv_img` end up holding the last row built.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = mData.get(position).getItem_type();
			View view;
			String name = mData.get(position).getName();
			if (type == 0) {
				// 字母标题条目
				view = View.inflate(mContext,
						R.layout.fdnavi_fditem_list_character, null);
				TextView tv_character = (TextView) view
						.findViewById(R.id.tv_item_character);
				tv_character.setText(name);
			} else {
				// 品牌条目
				view = View.inflate(mContext, R.layout.fdnavi_fditem_list_people, null);
				tv_name = (TextView) view.findViewById(R.id.tv_item_people_name);
				tv_img = (MyImageView) view.findViewById(R.id.img_log);
				tv_name.setText(name);
				// Connected: the logo loads from the row's icon URL with caching on. Offline: the
				// row id is mapped to a bundled drawable through `CarBrandUtils`.
				if(NetStatusManager.getInstance().isConnected()) {
					String iconUrl = mData.get(position).getIcon();
					tv_img.isUseCache = true;
					tv_img.setImageURL(iconUrl);
				}else {
					int carID = mData.get(position).getId();
					tv_img.setImageDrawable(view.getResources().getDrawable(CarBrandUtils.getInstance().getImageResource(carID)));
				}
			}
			return view;
		}

	}
	
	/**
	 * Series list adapter over `slist`. It uses the same heading and entry rows as `MyAdapter`,
	 * but the logo image is hidden.
	 */
	public class SeriesAdapter extends BaseAdapter {
		public Context mContext;
		public List<TruckBrand.DataBean> mData;
		public TextView tv_name;
		public ImageView tv_img;

		public SeriesAdapter(Context context, List<TruckBrand.DataBean> data) {
			mContext = context;
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Like `MyAdapter.getView`, it inflates a fresh view each time. Entry rows reuse the brand
		 * row layout with the image hidden.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = mData.get(position).getItem_type();
			View view;
			String name = mData.get(position).getName();
			if (type == 0) {
				// 字母标题条目
				view = View.inflate(mContext,
						R.layout.fdnavi_fditem_list_character, null);
				TextView tv_character = (TextView) view
						.findViewById(R.id.tv_item_character);
				tv_character.setText(name);
			} else {
				// 车系条目
				view = View.inflate(mContext, R.layout.fdnavi_fditem_list_people, null);
				tv_name = (TextView) view.findViewById(R.id.tv_item_people_name);
				tv_img = (ImageView) view.findViewById(R.id.img_log);
				tv_img.setVisibility(View.GONE);
				tv_name.setText(name);
				
			}
			return view;
		}

	}

	/**
	 * A brand row opens its series, and a series row completes the choice. Heading rows in either
	 * list are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentID = parent.getId();
		// The cast assumes both lists hold only `TruckBrand.DataBean` rows, which both adapters
		// return from `getItem`.
		TruckBrand.DataBean infor = (TruckBrand.DataBean) parent.getItemAtPosition(position);
		if(parentID == R.id.brandListView) {
			// 只响应品牌条目，字母标题条目不处理
			if(infor.getItem_type() != 1) return;
			brandName = infor.getName();
			brandIcon = infor.getIcon();
			// The list row's id is stored in `brandImg`, the same field that logo tiles fill from
			// `imgIDArray`.
			brandImg = infor.getId();
			txt_title.setText(context.getResources().getString(R.string.fdnavi_fd_truck_series_title));
			lay_brand.setVisibility(View.GONE);
			lay_series.setVisibility(View.VISIBLE);
			initSeriesData();
		}else {
			if(infor.getItem_type() != 1) return;
			// The stored text joins brand and series with a dash. For example, brand "X" and
			// series "Y" give "X-Y".
			information.brandModelTxt = brandName + "-" + infor.getName();
			information.icon = brandIcon;
			information.brandModelImg = brandImg;
			saveBrand();
		}
	}
	
	/**
	 * Wraps `information` as page data and sets it as an OK result. This happens before
	 * `PageManager.back()`, while this page is still the current back-stack entry.
	 */
	private void saveBrand() {
		SettingVehicleAddPage.TruckPageData mData = new SettingVehicleAddPage.TruckPageData();
		mData.setResultTruck(information);
	    BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, mData);
	    PageManager.back();
	}
	

}
