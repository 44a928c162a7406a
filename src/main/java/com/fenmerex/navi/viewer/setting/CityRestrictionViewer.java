/*
 * Runs the city restriction screen: a city list, a search box that looks up matching cities
 * through PoiQueryController, a no-result image, and a truck/car toggle. appear binds views and
 * listeners only when isInitViewer() is true, switches the map to unlocked 2D with all regulation
 * layers off, and then copies any province name from the page data into the search box. That text
 * change fires mTextChanger, whose refreshView shows either the search list or the no-result
 * group. Both adapters read the selected vehicle through MyCarType. When the page is going back,
 * onStop restores the regulation layers from the truck-limit preference.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.CarType;
import com.fenmerex.navi.util.customadapter.CityRestrionAdapter;
import com.fenmerex.navi.util.customadapter.CityRestrionSearchAdapter;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;

import java.util.List;

public class CityRestrictionViewer extends MyBaseViewer implements
		View.OnClickListener, View.OnTouchListener {
	public RecyclerView list_cities;
	public RecyclerView list_cities_search;
	public CityRestrionAdapter mAdapter;
	public CityRestrionSearchAdapter mSearchAdapter;
	public EditText txt_search;
	public ImageView btn_clear;
	public Button btn_truck, btn_car;

	public ViewGroup group_back;
	public ImageView img_noresult;
	public ViewGroup group_noresult;

	/**
	 * Both branches use the same portrait layout; only when landscape is supported is a second
	 * layout counted and the landscape id set.
	 */
	@Override
	public void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.value = R.layout.fdnavi_fdsetting_restrict_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_restrict_portrait;
		} else {
			myViewerParam.layoutCount = 1;
			myViewerParam.value = R.layout.fdnavi_fdsetting_restrict_portrait;
		}
	}

	@Override
	public void appear() {
		if (isInitViewer()) {
			LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);
			MapController.InstanceHolder.mapController.OpenAllRegulationLayer(false);
			View view = getContentView();
			list_cities = (RecyclerView) view.findViewById(R.id.list_cities);
			list_cities_search = (RecyclerView) view
					.findViewById(R.id.list_cities_search);
			txt_search = (EditText) view.findViewById(R.id.txt_search);
			group_back = (ViewGroup) view.findViewById(R.id.btn_back);
			img_noresult = (ImageView) view.findViewById(R.id.img_noresult);
			group_noresult = (ViewGroup) view
					.findViewById(R.id.group_noresult);
			btn_clear = (ImageView) view.findViewById(R.id.btn_clear);
			btn_truck = (Button) view.findViewById(R.id.btn_truck);
			btn_car = (Button) view.findViewById(R.id.btn_car);
			// Must run after btn_truck and btn_car are looked up, since it sets their selected
			// state.
			initCarType();
			mAdapter = new CityRestrionAdapter(GlobalUtil.getContext());
			mSearchAdapter = new CityRestrionSearchAdapter(GlobalUtil.getContext());
			// Each adapter gets its own MyCarType, but both read the same buttons, so they report
			// the same type.
			mAdapter.setMyCarTypeListener(new MyCarType());
			mSearchAdapter.setMyCarTypeListener(new MyCarType());

			if (list_cities != null) {
				MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
				list_cities.setLayoutManager(layoutManager);
				list_cities.setAdapter(mAdapter);
				list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
			}
			if (list_cities_search != null) {
				MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
				list_cities_search.setLayoutManager(layoutManager);
				list_cities_search.setAdapter(mSearchAdapter);
				list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
			}
			if(txt_search!=null){
				txt_search.setOnEditorActionListener(mEditListener);
				txt_search.addTextChangedListener(mTextChanger);
			}
			group_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PageManager.back();
				}
			});
			btn_clear.setOnClickListener(this);
			list_cities.setOnTouchListener(this);
			list_cities_search.setOnTouchListener(this);
			btn_truck.setOnClickListener(this);
			btn_car.setOnClickListener(this);
		}
		// This call sits outside the isInitViewer check, but doSearchProvince repeats that check.
		// The text listeners registered above must already be attached for the prefilled name to
		// trigger a search.
		doSearchProvince();
	}

	private void initCarType() {
		int carType=HmiCommondata.getG_instance().getGuidType();
		// Guide type 0 selects truck and 1 selects car; any other value falls back to truck.
		switch (carType) {
			case 0:
				btn_truck.setSelected(true);
				btn_car.setSelected(false);
				break;
			case 1:
				btn_truck.setSelected(false);
				btn_car.setSelected(true);
				break;
			default:
				btn_truck.setSelected(true);
				btn_car.setSelected(false);
				break;
		}
	}

	private void doSearchProvince() {
		if (!isInitViewer()) {
			return;
		}
		CityRestrionPage.CityRestrionData data = (CityRestrionPage.CityRestrionData) getPage().getPageData();
		// Setting the text fires mTextChanger, so a non-empty province name runs refreshView at
		// once; an empty name leaves the box untouched.
		if (!TextUtils.isEmpty(data.provinceName)) {
			txt_search.setText(data.provinceName);
		}
	}

	/**
	 * Acts only on the IME search action and always returns false, leaving the event unconsumed.
	 * An empty box hides the no-result group and the search list. A null or empty query result
	 * shows the no-result image. Any other result is handed to the search adapter and the search
	 * list is shown.
	 */
	public TextView.OnEditorActionListener mEditListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (txt_search==null||txt_search.getText().length()==0){
					group_noresult.setVisibility(View.INVISIBLE);
					if(list_cities_search!=null){
						list_cities_search.setVisibility(View.INVISIBLE);
					}
					return false;
				}
				// Queries with the text of the view that raised the action, passing 3 as the
				// second argument, the same as refreshView.
				List<PoiCity> lstRestrictionCity = PoiQueryController
						.getInstance().queryCityIdList(
								"" + v.getText(), 3);
				if (lstRestrictionCity == null
						|| lstRestrictionCity.size() == 0) {
					setImageNoResult();
					group_noresult.setVisibility(View.VISIBLE);
					if(list_cities_search!=null){
						list_cities_search.setVisibility(View.INVISIBLE);
					}
					return false;
				}
				if (mSearchAdapter!=null){
					mSearchAdapter.refreshShowList(lstRestrictionCity);
				}
				if(list_cities_search!=null){
					list_cities_search.setVisibility(View.VISIBLE);
				}
			}
			return false;
		}
	};

	/**
	 * Runs on every text change. Empty text hides the clear button, the no-result group and the
	 * search list. Otherwise the clear button is shown and the same city query decides between the
	 * search list and the no-result group.
	 */
	private void refreshView(String name) {
		if (TextUtils.isEmpty(name)) {
			btn_clear.setVisibility(View.GONE);
			group_noresult.setVisibility(View.INVISIBLE);
			if (list_cities_search != null) {
				list_cities_search.setVisibility(View.INVISIBLE);
			}
			return;
		}
		btn_clear.setVisibility(View.VISIBLE);

		List<PoiCity> lstRestrictionCity = PoiQueryController.getInstance()
				.queryCityIdList(name, 3);
		if (lstRestrictionCity == null || lstRestrictionCity.size() == 0) {
			setImageNoResult();
			group_noresult.setVisibility(View.VISIBLE);
			if (list_cities_search != null) {
				list_cities_search.setVisibility(View.INVISIBLE);
			}
			return;
		}
		if (mSearchAdapter!=null){
			mSearchAdapter.refreshShowList(lstRestrictionCity);
		}
		if(list_cities_search!=null){
			list_cities_search.setVisibility(View.VISIBLE);
		}
		group_noresult.setVisibility(View.INVISIBLE);
	}

	private void setImageNoResult() {// 设置提示框
		// Sizes the image to 55% of the group's width and keeps a 595:325 ratio. A 1000 px wide
		// group gives 550 x 300, since 550 / 595 * 325 = 300.4 and the int cast truncates it. A
		// group that is not yet laid out has width 0 and yields a 0 x 0 image.
		float widthPixels = group_noresult.getWidth() * 0.55f;
		float heightPixels = widthPixels / 595 * 325;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) widthPixels, (int) heightPixels);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		img_noresult.setLayoutParams(layoutParams);
	}

	public TextWatcher mTextChanger = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence input, int start, int before,
				int count) {
			// Passes the whole current text, so clearing the box through clearInputText also runs
			// refreshView with an empty string.
			refreshView(input.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	private void clearInputText() {
		txt_search.setText("");
	}

	/**
	 * Reports 2 while the truck button is selected and 1 otherwise; these numbers differ from the
	 * 0/1 guide types read in initCarType. The state is read live, so adapters see a toggle the
	 * next time they call getCarType.
	 */
	public class MyCarType implements CarType {

		private MyCarType() {
		}

		@Override
		public int getCarType() {
			if (btn_truck.isSelected()) {
				return 2;

			}
			return 1;
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_clear) {
			clearInputText();

		} else if (view.getId() == R.id.btn_truck) {
			btn_truck.setSelected(true);
			btn_car.setSelected(false);

		} else if (view.getId() == R.id.btn_car) {
			btn_truck.setSelected(false);
			btn_car.setSelected(true);
		}
	}


	/**
	 * Draws a 1 px line in the divider colour under each visible row, on top of the list contents.
	 */
	public class MyDivider extends RecyclerView.ItemDecoration {
		public Paint mPaint;

		public MyDivider(Context context) {
			mPaint = new Paint();
			mPaint.setStrokeWidth(1);
			mPaint.setColor(context.getResources().getColor(R.color.fdnavi_restrict_list_divider));
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			super.onDrawOver(c, parent, state);
			int childCount = parent.getChildCount();
			for (int position = 0; position < childCount; position++) {
				View childAt = parent.getChildAt(position);
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
				// The line sits at the child's top, minus its top margin, plus its height. For top
				// 100, margin 10 and height 60 this gives y = 150, running from x 0 to the child's
				// width.
				int top = childAt.getTop() - layoutParams.topMargin;
				c.drawLine(0, top + childAt.getHeight(), childAt.getWidth(), top + childAt.getHeight(), mPaint);
			}
		}
	}

	/**
	 * Registered on both lists: any touch hides the keyboard and returns false, so the list still
	 * receives the event for scrolling and taps.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GlobalUtil.hideKeyboard();
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only when leaving by going back are the regulation layers turned off in appear reopened,
		// according to the Navi_TRUCK_LIMIT preference.
		if (isBacking()) {
			MapController.InstanceHolder.mapController.OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
		}
	}

}
