/*
 * Shows a list of GPS tracks passed in by MyTrailListPage, filters it by keyword through a query
 * that also uses the page's start and end points, and opens the route page for a chosen track.
 * appear() registers this viewer as a trail listener once, looks up the views and loads the page
 * data when the view has changed, then attaches the text watcher and click listeners. A row tap or
 * a button tap stores currentIndex and requests the trail detail from TripPlanManage. The answer
 * arrives in onGetTrail, which hides the progress bar and opens RouteMethodPage. trackList is
 * shared by the adapter, initData, refreshData and goRoutePage, and a 30-second timer hides the
 * progress bar if no answer comes.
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
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.GpsTrackListPresenter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.customview.MyFdProgressbar;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.MyTrailListAdapter;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;

/**
 * Description：我的轨迹列表
 **/
public class MyTrailListPorViewer extends MyBaseViewer implements View.OnClickListener, TripPlanManage.OnGetTrailInterface {
    private ViewGroup btn_back;
    private EditText et_input_search;   //搜索框
    private ImageView btn_clear;
    private ViewGroup lay_search_no_result; //无搜索结果线性布局
    private SwipeMenuRecyclerView myScheduleRecyclerView;
    private Context context;
    private Poi startPoi;   //起点
    private Poi endPoi; //终点
    private Poi viaPoi1;    //途经点
    private Poi viaPoi2;    //途经点
    private Poi viaPoi3;    //途经点
    private MyFdProgressbar myFdProgressbar;
    /**
     * Position of the last tapped row; goRoutePage reads it when the trail detail arrives, so it
     * must be set before the request is made.
     */
    private int currentIndex;
    /**
     * Built in initData as "lon,lat" from the page's start POI, for example "116.3,39.9", and
     * passed to the keyword query; it stays null when the page supplies no start POI.
     */
    private String startLonLat;//起点坐标
    private int startCityId;//起点cityId
    private String endLonLat;//终点坐标
    private int endCityId;//终点cityId
    private Poi startPoiInfo;
    private Poi endPoiInfo;
    /**
     * Backing list of myTrailListAdapter; it is only cleared and refilled in place so the adapter
     * keeps seeing it.
     */
    ArrayList<GpsTrackModel.GpsTrackListItem> trackList = new ArrayList<>();
    private MyTrailListAdapter myTrailListAdapter = new MyTrailListAdapter(trackList);
    /**
     * Milliseconds before the progress bar is hidden without an answer: 30000 ms, or 30 seconds.
     */
    static final int TIME_DELAY = 30000;

    /**
     * 点击列表项
     *
     * @param position
     */
    private void clickListItem(int position) {
        // The progress bar is shown only when getTrailnfoById returns false; the detail itself
        // arrives later in onGetTrail.
        this.currentIndex = position;
        //获取轨迹详情
        if (!TripPlanManage.getInstance().getTrailnfoById(trackList.get(position).getUserId(), trackList.get(position).getHash())) {
            showProgress();
        }
    }

    /**
     * 点击列表项里面的按钮
     *
     * @param position
     */
    private void clickButtonItem(int position) {
        // The same request as a row tap, so the button and the row lead to the same route page.
        this.currentIndex = position;
        //获取轨迹详情
        if (!TripPlanManage.getInstance().getTrailnfoById(trackList.get(position).getUserId(), trackList.get(position).getHash())) {
            showProgress();
        }
    }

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

    private void getRoutePoiInfo(int position) {
    }

    /**
     * Restores the list handed in by the page; it runs when the view changes and again whenever
     * the search text is emptied.
     */
    private void initData() {
        trackList.clear();
        // Casts the owning page to MyTrailListPage, so this viewer is only usable under that page.
        MyTrailListPage.MyTrailListPageData pageData = ((MyTrailListPage) getPage()).getPageData();
        if (pageData != null) {
            trackList.addAll(pageData.getGpsTrackList());
            startPoiInfo = pageData.getStartPoi();
            endPoiInfo = pageData.getEndPoi();
            if (startPoiInfo != null) {
                startLonLat = startPoiInfo.getLon() + "," + startPoiInfo.getLat();
                startCityId = startPoiInfo.getCityID();
            }
            if (endPoiInfo != null) {
                endLonLat = endPoiInfo.getLon() + "," + endPoiInfo.getLat();
                endCityId = endPoiInfo.getCityID();
            }
        }
        // The adapter and a new layout manager are set on each call.
        myScheduleRecyclerView.setAdapter(myTrailListAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        myScheduleRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取关键词搜索轨迹列表
     */
    private void getGpsTrackList(final String keyword) {
        // A new presenter is made for each keyword. Success passes the model to refreshData, and
        // failure passes null, which ends in the no-result layout.
        GpsTrackListPresenter mPresenter = new GpsTrackListPresenter();
        mPresenter.getMatchGpsTrackList(startLonLat, endLonLat, startCityId, endCityId, keyword, new CommonPresenterListener<GpsTrackModel>() {
            @Override
            public void onComplete(GpsTrackModel data) {
                if (!keyword.equals(et_input_search.getText().toString())) {
                    return;
                }
                refreshData(data);
            }

            @Override
            public void onFail(GpsTrackModel data) {
                if (!keyword.equals(et_input_search.getText().toString())) {
                    return;
                }
                refreshData(null);
            }
        });
    }

    /**
     * 刷新列表
     *
     * @param gpsTrackModel
     */
    private void refreshData(GpsTrackModel gpsTrackModel) {
        // count starts from the model's getCount but is forced to 0 when the track list is missing
        // or empty. A null model keeps count at 0 and leaves trackList as it was, already cleared
        // by the text watcher.
        int count = 0;
        if (gpsTrackModel != null) {
            count = gpsTrackModel.getCount();
            trackList.clear();
            if (gpsTrackModel != null && gpsTrackModel.getTrackDataList() != null && gpsTrackModel.getTrackDataList().size() > 0) {
                trackList.addAll(gpsTrackModel.getTrackDataList());
                myTrailListAdapter.notifyDataSetChanged();
            } else {
                count = 0;
            }
        }
        // A zero count shows the no-result layout in place of the list, and any other count shows
        // the list.
        if (count == 0) {    //没搜索出结果
            lay_search_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
        } else {    //搜索出结果
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            lay_search_no_result.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        // The progress bar is created once, lazily, and added to the main activity's root view;
        // later calls only make it visible.
        if (myFdProgressbar == null) {
            myFdProgressbar = new MyFdProgressbar(GlobalUtil.getMainActivity());
            MainActivity.getInstance().getRootViewGroup().addView(myFdProgressbar);
        }
        myFdProgressbar.setVisibility(View.VISIBLE);
        // Removing the callback before posting it restarts the 30-second countdown, so repeated
        // taps never leave several timers pending.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        GlobalUtil.getHandler().postDelayed(myRun, TIME_DELAY);
    }

    /**
     * 关闭进度条
     */
    private void dismissProgress() {
        // Cancelling the timer here means a completed request does not leave a pending hide behind
        // it.
        GlobalUtil.getHandler().removeCallbacks(myRun);
        if (myFdProgressbar != null) {
            myFdProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 超时关闭进度条
     */
    private Runnable myRun = new Runnable() {
        @Override
        public void run() {
            dismissProgress();
        }
    };

    /**
     * 跳转到路线页面
     */
    private void goRoutePage(TrailInfo trailInfo) {
        // Passes the whole track list and the tapped index along with the fetched trail, with page
        // type 3.
        RouteMethodPage page = new RouteMethodPage();
        page.getPageData().setTrailInfoList(trackList);
        page.getPageData().setTrailInfoIndex(currentIndex);
        page.getPageData().setTrailInfo(trailInfo);
        page.getPageData().setPageType(3);
        PageManager.go(page);
    }

    @Override
    public void appear() {
        // The listener is added only on the viewer's first initialisation, so later appearances do
        // not register it again.
        if (isInitViewer()) {
            TripPlanManage.getInstance().addListener(this);
        }
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findView();     //查找元素
            initData();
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
                // The list is cleared and the adapter notified before branching: non-empty text
                // runs the remote query, and empty text restores the page's list through initData.
                trackList.clear();
                myTrailListAdapter.notifyDataSetChanged();
                if (searchKeyWord.length() > 0) {   //搜索框有字，显示删除图标，显示搜索结果
                    btn_clear.setVisibility(View.VISIBLE);
                    getGpsTrackList(searchKeyWord);
                } else {
                    btn_clear.setVisibility(View.GONE); //搜索框没字，隐藏删除按钮，恢复页面传入的轨迹列表
                    initData();
                    myScheduleRecyclerView.setVisibility(View.VISIBLE);
                    lay_search_no_result.setVisibility(View.GONE);
                }
            }
        });
        }

        //设置列表项点击监听
        myTrailListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListItem(position);    //点击列表项
            }
        });

        //设置按钮点击监听
        myTrailListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickButtonItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_clear) {
            // Setting empty text fires afterTextChanged, which restores the original list.
            et_input_search.setText("");
        }
    }

    @Override
    public void onGetTrail(TripPlanManage.RLT_GET_TRAIL rlt_get_trail, TripPlanManage.RLT_FAIL_CODE rlt_fail_code, TrailInfo trailInfo) {
        // Reacts only when isNeedUse() is false and this viewer's page is the current one, so
        // answers that arrive after leaving the page are ignored. Success opens the route page.
        // Failures show a timeout toast, a no-network toast or a generic error toast, chosen by
        // the fail code.
        if (!isNeedUse() && BackStackManager.getInstance().isCurrentPage(getPage())) {
            dismissProgress();
            if (rlt_get_trail.equals(TripPlanManage.RLT_GET_TRAIL.RLT_SUCESS)) {
                goRoutePage(trailInfo);
            } else {
                if (rlt_fail_code.equals(TripPlanManage.RLT_FAIL_CODE.CODE_EXCEED_TIME)) {
                    ToastUtil.showToast(R.string.fdnavi_trail_net_outtime);
                } else if (rlt_fail_code.equals(TripPlanManage.RLT_FAIL_CODE.CODE_NO_NET)) {
                    ToastUtil.showToast(R.string.fdnavi_fd_data_offline);
                } else {
                    ToastUtil.showToast(R.string.fdnavi_trail_error);
                }
            }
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
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_trail_list_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_trail_list_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_trail_list_por;
            myViewerParam.layoutCount = 1;
        }
    }
}
