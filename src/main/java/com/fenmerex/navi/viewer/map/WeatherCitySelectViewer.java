/*
 * Runs a weather city-picker screen with a full city list and a search-result list, driven by a
 * search box. appear() binds views, adapters, dividers and listeners when the viewer reports it is
 * initialised. Each edit to the box, and the keyboard search key, runs a city query through
 * PoiQueryController and switches between the result list and a no-result panel. Touching either
 * list hides the keyboard, and the clear button empties the box, which re-runs the refresh with
 * empty input. setMyViewerParam chooses the layout resource.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.map.WeatherCitySelectPage.WeatherCitySelectPageData;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.CityWeatherAdapter;
import com.fenmerex.navi.util.customadapter.CityWeatherSearchAdapter;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;

import text.util.TextHelper;

import java.util.List;

/**
 * The view fields stay null until appear() finds them in the content view, so the listeners below
 * rely on appear() having run.
 */
public class WeatherCitySelectViewer extends MyBaseViewer implements OnClickListener, OnTouchListener {
    public RecyclerView list_cities;//城市列表
    public RecyclerView list_cities_search;//搜索结果城市列表
    public EditText txt_search;//搜索框
    public ImageView btn_clear;//清除搜索框按钮
    public ViewGroup group_back;//返回按钮
    public CityWeatherAdapter mAdapter;//列表适配器
    public CityWeatherSearchAdapter mSearchAdapter;//搜索列表适配器
    public ImageView img_noresult;//无结果图片
    public ViewGroup group_noresult;//无结果页面

    //点击输入法搜索键搜索
    public OnEditorActionListener mEditListener = new OnEditorActionListener() {
        // Only IME_ACTION_SEARCH is handled, and every path returns false so the editor's default
        // handling still runs.
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (txt_search != null && txt_search.getText().length() != 0) {
                    // The query is read from v, the view that fired the action, and copied into a
                    // plain String before it is passed to the city query.
                    String query = TextHelper.startBuilder("").append(v.getText()).toString();
                    List<PoiCity> tempList = PoiQueryController.getInstance().queryCityIdList(query, 3);
                    // A null list and an empty list are both shown as no result. INVISIBLE hides
                    // the result list but keeps its layout space.
                    if (tempList == null || tempList.size() == 0) {
                        group_noresult.setVisibility(View.VISIBLE);
                        if (list_cities_search != null)
                            list_cities_search.setVisibility(View.INVISIBLE);
                        // Returning here leaves the adapter holding the previous results, but they
                        // stay hidden.
                        return false;
                    }
                    if (mSearchAdapter != null) {
                        mSearchAdapter.refreshShowList(tempList);
                    }
                    if (list_cities_search != null) {
                        list_cities_search.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Pressing search with an empty box hides both the no-result panel and the
                    // result list.
                    group_noresult.setVisibility(View.INVISIBLE);
                    if (list_cities_search != null) {
                        list_cities_search.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return false;
        }
    };

    /**
     * 文本框修改监听器
     */
    public TextWatcher mTextChanger = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // This runs on every edit, including setText calls from clearInputText and
            // doSearchProvince, so each keystroke starts a city query.
            refreshView(s.toString());
        }
    };

    /**
     * 根据输入内容刷新列表
     */
    private void refreshView(String inputContent) {
        // TextUtils.isEmpty treats both null and "" as empty. In that case the clear button is
        // removed from layout with GONE.
        if (TextUtils.isEmpty(inputContent)) {
            btn_clear.setVisibility(View.GONE);
            group_noresult.setVisibility(View.INVISIBLE);
            if (list_cities_search != null)
                list_cities_search.setVisibility(View.INVISIBLE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            List<PoiCity> tempList = PoiQueryController.getInstance().queryCityIdList(inputContent, 3);
            // For example, typing a name with matches makes the clear button visible, fills the
            // search adapter and shows the list. A name with no matches shows the no-result panel
            // instead.
            if (tempList == null || tempList.size() == 0) {
                group_noresult.setVisibility(View.VISIBLE);
                if (list_cities_search != null)
                    list_cities_search.setVisibility(View.INVISIBLE);
                return;
            }
            if (mSearchAdapter != null) {
                mSearchAdapter.refreshShowList(tempList);
            }
            if (list_cities_search != null)
                list_cities_search.setVisibility(View.VISIBLE);
            group_noresult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void appear() {
        // All binding and listener setup is skipped when isInitViewer() is false.
        if (isInitViewer()) {
            View view = getContentView();
            list_cities = (RecyclerView) view.findViewById(R.id.list_cities);
            list_cities_search = (RecyclerView) view.findViewById(R.id.list_cities_search);
            txt_search = (EditText) view.findViewById(R.id.txt_search);
            group_back = (ViewGroup) view.findViewById(R.id.btn_back);
            img_noresult = (ImageView) view.findViewById(R.id.img_noresult);
            group_noresult = (ViewGroup) view.findViewById(R.id.group_noresult);
            btn_clear = (ImageView) view.findViewById(R.id.btn_clear);

            mAdapter = new CityWeatherAdapter(GlobalUtil.getContext());
            mSearchAdapter = new CityWeatherSearchAdapter(GlobalUtil.getContext());
            if (list_cities != null) {
                // Each RecyclerView gets its own layout manager instance, because one layout
                // manager cannot be attached to two lists.
                MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
                list_cities.setLayoutManager(myLinearLayoutManager);
                list_cities.setAdapter(mAdapter);
                // Each list also gets its own MyDivider decoration.
                list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            }
            if (list_cities_search != null) {
                MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
                list_cities_search.setLayoutManager(myLinearLayoutManager);
                list_cities_search.setAdapter(mSearchAdapter);
                list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            }
            if (txt_search != null) {
                txt_search.setOnEditorActionListener(mEditListener);
                txt_search.addTextChangedListener(mTextChanger);
            }

            group_back.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The back button leaves this screen through PageManager.back().
                    PageManager.back();
                }
            });
            // This viewer handles the clear-button click and touches on both lists through onClick
            // and onTouch.
            btn_clear.setOnClickListener(this);
            list_cities.setOnTouchListener(this);
            list_cities_search.setOnTouchListener(this);
        }
    }

    /**
     * 搜索当前省
     */
    private void doSearchProvince() {
        if (!isInitViewer()) {
            return;
        }
        // The page data is cast to WeatherCitySelectPageData. Setting its province name into the
        // box fires mTextChanger, which runs the search. A null or empty name leaves the box
        // unchanged.
        WeatherCitySelectPageData pageData = (WeatherCitySelectPageData) getPage().getPageData();
        if (!TextUtils.isEmpty(pageData.provinceName)) {
            txt_search.setText(pageData.provinceName);
        }
    }

    @Override
    public void onClick(View v) {

        // Only btn_clear is handled; clicks from other ids fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_clear:
                clearInputText();
                break;
        }
    }

    /**
     * 清空输入
     **/
    private void clearInputText() {
        // Setting "" fires onTextChanged, so refreshView hides the clear button, the result list
        // and the no-result panel.
        txt_search.setText("");
    }

    /**
     * 设置无结果的背景图大小
     */
    private void setImageNoResult() {
        // The image takes 55% of the panel width, and its height keeps a 595:325 ratio. For
        // example, a panel width of 1000 gives 550 × 300.42, which is truncated to 550 × 300.
        float width = group_noresult.getWidth() * 0.55f;
        float height = (width / 595.0f * 325);
        // These params only take effect if the image's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_noresult.setLayoutParams(params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch still reach the list, so scrolling and item clicks keep
        // working.
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * Draws a 1-pixel line along the bottom of each child view that is currently attached to the
     * list.
     */
    public class MyDivider extends RecyclerView.ItemDecoration {

        public Paint mPaint;

        public MyDivider(Context context) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(1);
            // The colour is read once, when the decoration is constructed.
            mPaint.setColor(context.getResources().getColor(R.color.fdnavi_restrict_list_divider));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                // The line sits at top plus height, with top being the child's top minus its top
                // margin. For example, top 100, margin 0 and height 80 draw at y = 180, running
                // from x = 0 to the child's width.
                final int top = child.getTop() - params.topMargin;
                c.drawLine(0, top + child.getHeight(), child.getWidth(), top + child.getHeight(), mPaint);
            }
        }
    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the portrait layout. When landscape is supported, this one also serves
        // as the landscape content view and layoutCount becomes 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdmap_city_select_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_city_select_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_city_select_portrait;
            myViewerParam.layoutCount = 1;
        }
    }
    
}
