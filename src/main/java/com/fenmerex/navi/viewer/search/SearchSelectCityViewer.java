/*
 * A city-picker page with a full city list and a keyword search list. appear binds the views and
 * adapters, puts a header row on the full list showing the located city, and wires the search box.
 * Each non-empty text change runs a city query and swaps between the result list and a no-result
 * group; clearing the text hides both. Until the first location fix, the header shows a
 * placeholder, and a first-location listener refills it later. Tapping the located row passes that
 * city's PoiCity to the full-list adapter.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.SelecterCityAdapter;
import com.fenmerex.navi.util.customadapter.SelecterCitySimpleAdapter;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.PoiQueryController;

import java.util.List;

public class SearchSelectCityViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {
    public static final String RESULT_FOR_CITY = "select_city_viewer_result_for_city";
    public ViewGroup btn_back, group_header, group_location, group_noresult;
    public ImageView btn_clear, img_noresult;
    public TextView txt_located, txt_already;
    public SwipeMenuRecyclerView list_cities;
    public EditText txt_search;
    public RecyclerView list_cities_search;
    public SelecterCityAdapter mAdapter;
    public SelecterCitySimpleAdapter mSearchAdapter;

    /**
     * Registered by setLocatedButton while there is no location fix; when it fires,
     * setLocatedButton runs again and can take the located branch.
     */
    public Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            setLocatedButton();
        }
    };

    @Override
    public void appear() {
        // Views and adapters are bound only when isViewChange() reports a change, so otherwise the
        // fields from the previous binding stay in use.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            list_cities = (SwipeMenuRecyclerView) contentView.findViewById(R.id.list_cities);
            txt_search = (EditText) contentView.findViewById(R.id.txt_search);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            list_cities_search = (RecyclerView) contentView.findViewById(R.id.list_cities_result);
            // The header is inflated without a parent and its children are looked up inside it,
            // not in contentView: txt_located gets R.id.txt_data (the city name) and txt_already
            // gets R.id.txt_located.
            group_header = (ViewGroup) View.inflate(GlobalUtil.getContext(), R.layout.fdnavi_fdsearch_city_selecter_header, null);
            txt_located = (TextView) group_header.findViewById(R.id.txt_data);
            txt_already = (TextView) group_header.findViewById(R.id.txt_located);
            group_location = (ViewGroup) group_header.findViewById(R.id.group_top);
            img_noresult = (ImageView) contentView.findViewById(R.id.img_noresult);
            group_noresult = (ViewGroup) contentView.findViewById(R.id.group_noresult);

            list_cities.addHeaderView(group_header);

            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this.getContext());
            list_cities.setLayoutManager(layoutManager);
            mAdapter = new SelecterCityAdapter(GlobalUtil.getContext());
            list_cities.setAdapter(mAdapter);
            list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            list_cities.setOnTouchListener(this);

            // Must run after the header lookups above, because it writes txt_located, txt_already
            // and group_location.
            setLocatedButton();

            btn_back.setOnClickListener(this);

            MyLinearLayoutManager layoutManager_1 = new MyLinearLayoutManager(this.getContext());
            list_cities_search.setLayoutManager(layoutManager_1);
            mSearchAdapter = new SelecterCitySimpleAdapter();
            list_cities_search.setAdapter(mSearchAdapter);
            list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            // INVISIBLE keeps the search list's layout space; only a query with results in
            // searchCityByKey makes it visible.
            list_cities_search.setVisibility(View.INVISIBLE);
            // Both lists share onTouch, so touching either list hides the soft keyboard.
            list_cities_search.setOnTouchListener(this);

            txt_search.setOnEditorActionListener(mEditListener);
            txt_search.addTextChangedListener(mTextChanger);
            btn_clear.setOnClickListener(this);

        }
    }

    private void clearInputText() {
        txt_search.setText("");
    }

    /**
     * The query result is the only thing that decides visibility: a non-empty list replaces the
     * adapter data and is shown, and a null or empty list shows group_noresult while the old
     * results stay hidden.
     */
    private void searchCityByKey() {
        String key = "" + txt_search.getText();
        List<PoiCity> list = PoiQueryController.getInstance().queryCityIdList(key, 3);
        if (list != null && list.size() > 0) {
            mSearchAdapter.setmCities(list);
            mSearchAdapter.notifyDataSetChanged();
            list_cities_search.setVisibility(View.VISIBLE);
            group_noresult.setVisibility(View.INVISIBLE);
        } else {
            group_noresult.setVisibility(View.VISIBLE);
            list_cities_search.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Not located: wait for the first fix, show the placeholder text and disable clicks. Located:
     * take the city name from the last POI's point, and resolve the PoiCity as the first entry for
     * that POI's city.
     */
    private void setLocatedButton() {
        if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
            MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
            txt_located.setText("定位中...");
            txt_already.setVisibility(View.INVISIBLE);
            group_location.setOnClickListener(null);
        } else {
            LocationController locationInfo = LocationController.getInstance();
            Poi poi = locationInfo.getLastPoi();
            String cityName = CityController.InstanceHolder.cityController.getCityNameFromPoint(poi.getPoint());
            txt_located.setText(cityName);
            txt_already.setVisibility(View.VISIBLE);
            // The city is captured when this method runs, so a later tap returns this city even if
            // the location has changed since.
            final PoiCity city = CityManager.getInstance().getCityObj(poi.getCity()).get(0);
            group_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.returnCityObj(city);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; btn_clear empties the text, and afterTextChanged
        // then resets the search UI.
        if (v.getId() == R.id.btn_back){
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            searchCityByKey();
        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        }
    }

    public TextView.OnEditorActionListener mEditListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action triggers a query; returning false leaves the editor's
            // default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchCityByKey();
            }
            return false;
        }
    };
    public TextWatcher mTextChanger = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, including setText(""). With empty text it hides the results and
        // the clear button; otherwise it queries on each keystroke, so typing "ab" queries "a" and
        // then "ab".
        @Override
        public void afterTextChanged(Editable s) {
            if (txt_search != null) {
                if (txt_search.getText().length() == 0) {
                    group_noresult.setVisibility(View.INVISIBLE);
                    btn_clear.setVisibility(View.GONE);
                    if (list_cities_search != null) {
                        list_cities_search.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                    searchCityByKey();
                }
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false after hiding the keyboard leaves the touch unconsumed, so the list still
        // scrolls and handles clicks.
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void setMyViewerParam() {
        // In landscape, value and landContentViewId share one layout with layoutCount 2; otherwise
        // only value is set and layoutCount is 1.
        if(HmiCommondata.getG_instance().isSupportLand()){
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsearch_city_select;
            myViewerParam.layoutCount = 2;
        }else{
            myViewerParam.value = R.layout.fdnavi_fdsearch_city_select;
            myViewerParam.layoutCount = 1;
        }
    }


    /**
     * Draws a 1-pixel line in the divider colour under each visible child, after the items are
     * drawn, so the line sits on top of them.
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
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line's y is top − topMargin + height; for example, top 100, topMargin 0 and
                // height 60 put it at y 160, spanning x 0 to the child's width.
                int bottom = child.getTop() - params.topMargin;
                float startX = 0;
                float stopX = child.getWidth();
                c.drawLine(startX, bottom + child.getHeight(), stopX, bottom + child.getHeight(), mPaint);
            }
        }
    }
}
