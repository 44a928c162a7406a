/*
 * Searches the user's trip plans and tracks by keyword as the user types, and lists upcoming
 * entries first and past entries after them. appear() looks up the views and opens the keyboard
 * when the view has changed, then attaches the text watcher and the adapter's click listeners.
 * Each text change clears the shared list, and searchKeyWord refills it from TripPlanManage and
 * switches between the list and the no-result layout. Tapping a row opens a plan or track details
 * page chosen by the entry type. The row's button either plans a route through the plan's points
 * or opens the track details page. multiTripAndTrailArrayList is the one list the adapter was
 * built on, so it is only ever changed in place.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 我的行程规划搜索viewer
 */
public class MyScheduleSearchPorViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    private EditText et_input_search;   //搜索框
    private ImageView btn_clear;
    private ViewGroup lay_search_no_result; //无搜索结果线性布局
    private SwipeMenuRecyclerView myScheduleRecyclerView;
    /**
     * Backing list of tripAndTrailAdapter; the adapter was constructed on this exact instance, so
     * it must be cleared and refilled rather than reassigned, or the list would stop reflecting
     * searches.
     */
    private ArrayList<MultiTripPageInfo> multiTripAndTrailArrayList = new ArrayList<>();    //行程轨迹页面数据模型
    private TripAndTrailAdapter tripAndTrailAdapter = new TripAndTrailAdapter(multiTripAndTrailArrayList);
    private Context context;
    /**
     * The route points below are filled by getRoutePoiInfo just before a route is requested.
     */
    private Poi startPoi;   //起点
    private Poi endPoi; //终点
    private Poi viaPoi1;    //途经点
    private Poi viaPoi2;    //途经点
    private Poi viaPoi3;    //途经点

    /**
     * 点击列表项
     * @param position
     */
    private void clickListItem(int position) {
        MainFragmentPage page;
        // Types 0 and 1 are treated as trip plans and open the plan details page; every other type
        // is a track and opens the track details page. The adapter position indexes the same
        // backing list, so row and entry always match.
        if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0
                || multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
            page = new TripPlanDetailsInfoPage();   //行程详情页面
            ((TripPlanDetailsInfoPage) page).getPageData().setkey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
        } else {
            page = new TrackDetailsInfoPage();  //轨迹详情页面
            ((TrackDetailsInfoPage) page).getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
        }
        PageManager.go(page);
    }

    /**
     * 点击列表项里面的按钮
     * @param position
     */
    private void clickButtonItem(int position) {
        // Plans go to route calculation through getRoutePoiInfo, while tracks open their details
        // page exactly as a row tap does.
        if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0
                || multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
            getRoutePoiInfo(position);
        } else {
            TrackDetailsInfoPage page = new TrackDetailsInfoPage();  //轨迹详情页面
            page.getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
            PageManager.go(page);
        }
    }

    /**
     * Every other method that uses the view fields depends on this running first; appear() calls
     * it only when isViewChange() is true.
     */
    private void findView() {
        View contentView = this.getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        et_input_search = (EditText) contentView.findViewById(R.id.et_input_search);
        btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
        lay_search_no_result = (ViewGroup) contentView.findViewById(R.id.lay_search_no_result);
        myScheduleRecyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.myScheduleRecyclerView);

        btn_back.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
    }

    /**
     * 获取行程规划点位信息
     */
    private void getRoutePoiInfo(int position) {
        // Loads the full plan by the entry's key and converts its start, end and pass points to
        // Poi objects, which are then handed to RouteUtils.
        TripPlanInfo tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
        int passSize = tripPlanInfo.getPassPoint().size();
        startPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getStartPoint());
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());
        // Pass points are copied in order into viaPoi1 to viaPoi3, and the slots a plan does not
        // use are set to null. For example, a plan with two pass points fills viaPoi1 and viaPoi2
        // and clears viaPoi3, so a value left from a previously clicked plan is not sent again.
        if (passSize == 0) {
            viaPoi1 = null;
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passSize == 1) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passSize == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = null;
        } else if (passSize == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(2));
        }
        // Points are passed in travel order: start, the three via slots, then end, with false as
        // the last argument.
        RouteUtils.getInstance().reversal(startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi, false);
    }

    /**
     * 根据关键字搜索行程
     *
     * @param s
     */
    private void searchKeyWord(String s) {
        // Clears the list before refilling, so entries from the previous keyword never mix with
        // the new results.
        multiTripAndTrailArrayList.clear();
        // searchResult holds the hit count and searchData holds the hits themselves, both from the
        // same keyword query.
        int searchResult = TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(s).size();
        ArrayList<TripPageInfo> searchData = TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(s);
        ArrayList<Object> beforeData = new ArrayList<>();
        ArrayList<Object> afterData = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Builds the current time as text without zero padding; at 14:05 on day 3 of month 1, for
        // example, the part after the year reads "-1-3 14:5". DateFormatUtils then turns this into
        // a stamp that is parsed as an int for comparison with entry dates.
        String currentDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
        int currentTime = Integer.valueOf(DateFormatUtils.dateToStamp(currentDate));
        if (searchResult == 0) {    //没搜索出结果
            lay_search_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
        } else {    //搜索出结果
            lay_search_no_result.setVisibility(View.GONE);
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < searchResult; i++) {
                long searchResultTime = searchData.get(i).getDate();
                Object multiTripAndTrailObject = searchData.get(i);
                // Entries dated later than now are upcoming and are shown first. Entries dated at
                // or before now go after them, and each group keeps the order of the query result.
                if (currentTime < searchResultTime) {   //未开始的行程
                    beforeData.add(multiTripAndTrailObject);
                } else {    //已结束的行程
                    afterData.add(multiTripAndTrailObject);
                }
            }
            for (int i = 0; i < beforeData.size(); i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo((TripPageInfo) beforeData.get(i)));
            }
            for (int i = 0; i < afterData.size(); i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo((TripPageInfo) afterData.get(i)));
            }
            // The adapter and a new layout manager are set on every non-empty search.
            myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            myScheduleRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void appear() {
        // View lookup, focus and the text watcher depend on a view change, so each search box has
        // one watcher; the adapter listeners below are set again on every call to appear().
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findView();     //查找元素
            setFocus();
        //搜索框文本监听
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKeyWord = s.toString();    //搜索关键字
                // Emptying and notifying first clears the visible rows at once, before either a
                // new search runs or the empty-text branch applies.
                multiTripAndTrailArrayList.clear();
                tripAndTrailAdapter.notifyDataSetChanged();
                if (searchKeyWord.length() > 0) {   //搜索框有字，显示删除图标，显示搜索结果
                    btn_clear.setVisibility(View.VISIBLE);
                    searchKeyWord(searchKeyWord);   //搜索行程
                } else {
                    // With no text, the no-result hint is hidden and the list, now empty, is shown
                    // again.
                    btn_clear.setVisibility(View.GONE); //搜索框没字，隐藏删除按钮
                    lay_search_no_result.setVisibility(View.GONE);
                    myScheduleRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        }

        //设置列表项点击监听
        tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and indexes multiTripAndTrailArrayList.
                clickListItem(position);    //点击列表项
            }
        });

        //设置按钮点击监听
        tripAndTrailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickButtonItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back pops the page. Clear sets empty text, which fires afterTextChanged and resets the
        // list through its empty branch.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_clear) {
            et_input_search.setText("");
        }
    }

    /**
     * 获得搜索输入框焦点
     */
    public void setFocus() {
        et_input_search.requestFocus();
        //调出软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) GlobalUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to toggle the soft keyboard so it appears after focusing the
        // search box.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void setMyViewerParam() {
        // The same layout serves both orientations; with landscape support it is also registered
        // as the landscape content view and layoutCount becomes 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.layoutCount = 1;
        }
    }
}
