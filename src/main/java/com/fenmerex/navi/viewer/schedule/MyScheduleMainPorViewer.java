/*
 * Shows a month calendar, marks each day that has a trip plan or GPS track, and lists the entries
 * for the selected day. On a view change, appear() binds the views, configures the calendar, fills
 * the header and selects today before it marks days and loads the list, so findViews must run
 * before initCalendarView and initData. The calendar callbacks and the Today button store or
 * derive the selected date and call getCurrentScheduleList, which refills the list the adapter
 * shares. Tapping an item opens a details page; tapping its child view starts route calculation
 * for plans.
 */
package com.fenmerex.navi.viewer.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.calendarview.Calendar;
import com.fenmerex.navi.viewer.widget.calendarview.CalendarLayout;
import com.fenmerex.navi.viewer.widget.calendarview.CalendarView;
import com.fenmerex.navi.viewer.widget.calendarview.CustomMonthView;
import com.fenmerex.navi.viewer.widget.calendarview.CustomWeekBar;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.TripPlanType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * @description 我的行程主页
 */
public class MyScheduleMainPorViewer extends MyBaseViewer implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener {

    public String TAG = "MySchedulePorViewer";
    public ViewGroup btn_back;
    public ImageButton imgBtn_search_trip;
    public TextView txt_today, txt_all;
    public Button btn_yearMonth;
    public TextView txt_year;
    public CalendarView mCalendarView;
    public CalendarLayout mCalendarLayout;
    public RelativeLayout calendar_title;
    public View year_line;
    public SwipeMenuRecyclerView currentScheduleRecyclerView;
    /**
     * Year of the month on screen, set in appear from getCurYear and in onMonthChange;
     * btnYearMonth passes it to the year picker and shows it as the year title.
     */
    public int mYear;
    public ViewGroup ll_cal;
    public TextView txt_no_result;
    /**
     * The adapter is built over this same list instance, so getCurrentScheduleList can clear and
     * refill it in place and then call notifyDataSetChanged.
     */
    public ArrayList<MultiTripPageInfo> multiTripAndTrailArrayList = new ArrayList<>();
    public TripAndTrailAdapter tripAndTrailAdapter = new TripAndTrailAdapter(multiTripAndTrailArrayList);

    //记录已选择中的年月份，默认为当前时间
    public int mSelectYear = 0;
    public int mSelectMonth = 0;
    public int mSelectDay = 0;
    /**
     * Route endpoints filled by getRoutePoiInfo and handed to RouteUtils; a via field is null when
     * the plan has no pass point for that slot.
     */
    public Poi startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi;


    @Override
    public void setMyViewerParam() {
        // Both branches inflate the same layout; the land case also sets landContentViewId and
        // reports two layouts instead of one.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.layoutCount = 1;
        }
    }


    @Override
    public void appear() {

        // Views, calendar setup, header text and the selected date (today) are set up only when
        // isViewChange() reports true; otherwise the fields keep their earlier values.
        if (isViewChange()) {
            //屏幕发生旋转的时候
            findViews();
            initCalendarView();
            // Seeds mYear with the current year so the year button works before any month change
            // is reported.
            mYear = mCalendarView.getCurYear();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            initData();
            // Default selection is today, which initScheduleListData then uses for its first
            // query.
            mSelectYear = mCalendarView.getCurYear();
            mSelectMonth = mCalendarView.getCurMonth();
            mSelectDay = mCalendarView.getCurDay();

        }
        // Rebuilds the day markers from all stored entries on every appear, so trips added on
        // other pages show up here.
        showScheme();

        // Runs once after layout, when ll_cal has a real size, and passes its height to the
        // calendar delegate as the view height; the listener removes itself first so later layouts
        // do not call it again.
        mCalendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_cal.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // When isNeedUse() is true the height is not applied.
                if (isNeedUse()) {
                    return;
                }
                int height = ll_cal.getHeight();
                int width = ll_cal.getWidth();
                //设置 弹出高度
                mCalendarView.getmDelegate().setViewHeight(height);
            }
        });
        // Loads the list for the stored selected date.
        initScheduleListData();
        tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainFragmentPage mainFragmentPage;
                // Types 0 and 1 are handled as route plans and open the plan details page; every
                // other type is handled as a GPS track.
                if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0 || multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
                    //路线规划
                    mainFragmentPage = new TripPlanDetailsInfoPage();
                    ((TripPlanDetailsInfoPage) mainFragmentPage).getPageData().setkey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                } else {
                    //GPS轨迹
                    mainFragmentPage = new TrackDetailsInfoPage();
                    ((TrackDetailsInfoPage) mainFragmentPage).getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                }
                PageManager.go(mainFragmentPage);
            }
        });
        tripAndTrailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same split as the item click: a plan starts route calculation with
                // getRoutePoiInfo, while a track opens the same track details page as a normal
                // tap.
                if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0 || multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
                    //路线规划发起算路
                    getRoutePoiInfo(position);
                } else {
                    //GPS轨迹
                    TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
                    trackDetailsInfoPage.getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                    PageManager.go(trackDetailsInfoPage);
                }
            }
        });

    }

    /**
     * 路线规划点转poi，并发起算路
     *
     * @param position
     */

    private void getRoutePoiInfo(int position) {
        // Fetches the full plan by the list entry's key, because the list entry does not carry its
        // pass points.
        TripPlanInfo tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
        int size = tripPlanInfo.getPassPoint().size();//途径点集合
        // The route starts from the last known location POI rather than from a start point stored
        // in the plan.
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());//终点
        // Pass points fill viaPoi1..3 in order and any unused slot is set to null, so values from
        // an earlier call are cleared; a size above three goes to default, which assigns no via
        // field.
        switch (size) {
            case 0:
                viaPoi1 = null;
                viaPoi2 = null;
                viaPoi3 = null;
                break;
            case 1:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = null;
                viaPoi3 = null;
                break;
            case 2:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(1));
                viaPoi3 = null;
                break;
            case 3:
                viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(0));
                viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(1));
                viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi((TripPlanPointInfo) tripPlanInfo.getPassPoint().get(2));
                break;
            default:
                break;
        }
        // Starts route calculation with the current start, up to three via points and the plan's
        // end.
        RouteUtils.getInstance().reversal(startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi, false);
    }

    private void initCalendarView() {
        // Needs mCalendarView from findViews, so findViews must run first.
        mCalendarView.setWeekBar(CustomWeekBar.class);
        mCalendarView.setMonthView(CustomMonthView.class);
        // Dates can be picked from January 1, 1990 through December 31, 2049.
        mCalendarView.setRange(1990, 1, 1, 2049, 12, 31);
        mCalendarView.setWeekStarWithSun();
        mCalendarView.setOnlyCurrentMode();
        mCalendarView.setSelectSingleMode();
        // Registers this class for select, year, month and view changes, so the calendar's events
        // come back to the callbacks below.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);
    }

    /**
     * 根据年月日获取所有行程日期
     *
     * @param selectYear
     * @param selectMonth
     * @param selectDay
     */
    private void getCurrentScheduleList(int selectYear, int selectMonth, int selectDay) {
        //清空所有选中日期数据
        multiTripAndTrailArrayList.clear();
        // Builds day bounds as strings without zero padding; for month 3 and day 5 they end in
        // "-3-5 0:0" and "-3-5 23:59".
        String startTime = selectYear + "-" + selectMonth + "-" + selectDay + " 0:0";
        String endTime = selectYear + "-" + selectMonth + "-" + selectDay + " 23:59";
        // The stamp string must parse as an int, or Integer.valueOf throws NumberFormatException;
        // the values are then cast to int for the native query.
        long startDate = Integer.valueOf(DateFormatUtils.dateToStamp(startTime));
        long endDate = Integer.valueOf(DateFormatUtils.dateToStamp(endTime));
        // Returns every plan and track whose time falls within the two int stamps.
        ArrayList<TripPageInfo> tripPageInfo = TripPlanManage.nativeGetTripPlanListAndTrailByTime((int) startDate, (int) endDate);
        ArrayList<TripPageInfo> validTripPageInfo = new ArrayList<>();//未来行程
        ArrayList<TripPageInfo> invalidTripPageInfo = new ArrayList<>();//过去行程
        ArrayList<TripPageInfo> overTimeTripPageInfo = new ArrayList<>();//过期行程
        // An empty result shows the no-result text and hides the list; the list field was already
        // cleared above.
        if (tripPageInfo.size() == 0) {
            txt_no_result.setVisibility(View.VISIBLE);
            currentScheduleRecyclerView.setVisibility(View.GONE);
        } else {
            txt_no_result.setVisibility(View.GONE);
            currentScheduleRecyclerView.setVisibility(View.VISIBLE);
            //分离有效行程与无效行程
            for (int i = 0; i < tripPageInfo.size(); i++) {

                // emValid goes to the first group, emOverdue to the second, and every other type
                // to the third.
                if (tripPageInfo.get(i).getType() == TripPlanType.emValid) {
                    validTripPageInfo.add(tripPageInfo.get(i));
                } else if (tripPageInfo.get(i).getType() == TripPlanType.emOverdue) {
                    overTimeTripPageInfo.add(tripPageInfo.get(i));
                } else {
                    invalidTripPageInfo.add(tripPageInfo.get(i));
                }
            }
            //有效行程正序排列
            Collections.sort(validTripPageInfo, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo tripPageInfo1, TripPageInfo t1) {
                    // Earlier dates first: for dates 100 and 250 the result is -150, so 100 sorts
                    // first; the long difference is cast to int.
                    return (int) (tripPageInfo1.getDate() - t1.getDate());
                }
            });
            //过期数据的倒序排列
            Collections.sort(overTimeTripPageInfo, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo tripPageInfo1, TripPageInfo t1) {
                    // Reversed operands give newest first: for 100 and 250 the result is 150, so
                    // 250 sorts first.
                    return (int) (t1.getDate() - tripPageInfo1.getDate());
                }
            });
            //已运行数据的倒序排列
            Collections.sort(invalidTripPageInfo, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo tripPageInfo1, TripPageInfo t1) {
                    // Same newest-first order as the overdue group.
                    return (int) (t1.getDate() - tripPageInfo1.getDate());
                }
            });
            //优先添加有效行程
            for (int i = 0; i < validTripPageInfo.size(); i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(validTripPageInfo.get(i)));
            }
            //其次添加过期行程
            for (int i = 0; i < overTimeTripPageInfo.size(); i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(overTimeTripPageInfo.get(i)));
            }
            //其次添加已运行行程
            for (int i = 0; i < invalidTripPageInfo.size(); i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(invalidTripPageInfo.get(i)));
            }
            tripAndTrailAdapter.notifyDataSetChanged();
        }
        // Adapter and a new layout manager are attached on every query, including when the result
        // is empty.
        currentScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        currentScheduleRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initScheduleListData() {
        getCurrentScheduleList(mSelectYear, mSelectMonth, mSelectDay);


    }

    private void initData() {
        StringBuilder montySb = new StringBuilder();
        // Header text is the current year and month followed by the year and month characters.
        montySb.append(mCalendarView.getCurYear()).append("年").append(mCalendarView.getCurMonth()).append("月");
        btn_yearMonth.setText(montySb.toString());

        StringBuilder yearSb = new StringBuilder();
        yearSb.append(mCalendarView.getCurYear()).append("年");
        txt_year.setText(yearSb.toString());

        // Starts in month mode: the year-month button shows and the year title is hidden.
        updateYearMonthMode(true);

    }

    private void findViews() {
        View convertView = getContentView();
        btn_back = (ViewGroup) convertView.findViewById(R.id.btn_back);
        imgBtn_search_trip = (ImageButton) convertView.findViewById(R.id.imgBtn_search_trip);
        txt_today = (TextView) convertView.findViewById(R.id.txt_today);
        txt_all = (TextView) convertView.findViewById(R.id.txt_all);
        btn_yearMonth = (Button) convertView.findViewById(R.id.btn_yearMonth);
        txt_year = (TextView) convertView.findViewById(R.id.txt_year);
        mCalendarView = (CalendarView) convertView.findViewById(R.id.calendarView);
        mCalendarLayout = (CalendarLayout) convertView.findViewById(R.id.calendarLayout);
        calendar_title = (RelativeLayout) convertView.findViewById(R.id.calendar_title);
        year_line = (View) convertView.findViewById(R.id.year_line);
        currentScheduleRecyclerView = (SwipeMenuRecyclerView) convertView.findViewById(R.id.currentScheduleRecyclerView);
        ll_cal = (ViewGroup) convertView.findViewById(R.id.ll_cal);
        txt_no_result = (TextView) convertView.findViewById(R.id.txt_no_result);
        // This class handles the five clicks and tells them apart by view id in onClick.
        btn_back.setOnClickListener(this);
        imgBtn_search_trip.setOnClickListener(this);
        txt_today.setOnClickListener(this);
        txt_all.setOnClickListener(this);
        btn_yearMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares ids, so only these five views take effect; any other id does
        // nothing.
        if (btn_back.getId() == v.getId()) {
            PageManager.back();
        } else if (imgBtn_search_trip.getId() == v.getId()) {
            MyScheduleSearchPorPage myScheduleSearchPorPage = new MyScheduleSearchPorPage();
            PageManager.go(myScheduleSearchPorPage);
        } else if (txt_today.getId() == v.getId()) {
            btnToday();
        } else if (txt_all.getId() == v.getId()) {
            MyScheduleAllPorPage myScheduleAllPorPage = new MyScheduleAllPorPage();
            PageManager.go(myScheduleAllPorPage);
        } else if (btn_yearMonth.getId() == v.getId()) {
            btnYearMonth();
        }
    }

    /**
     * 今天按钮，到今天界面。
     */
    private void btnToday() {
        // A hidden year-month button means year mode is showing, so the year picker is closed
        // before going back to today.
        if (btn_yearMonth.getVisibility() != View.VISIBLE) {
            mCalendarView.closeYearSelectLayout();
        }
        // Scrolls to today, then calls onMonthChange directly so the header, the selection and the
        // list all move to today.
        mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        this.onMonthChange(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    /**
     * 年月按钮
     */
    private void btnYearMonth() {
        // Opens the year picker only when the calendar layout is expanded, but switches the header
        // to year mode in every case.
        if (mCalendarLayout.isExpand()) {
            mCalendarView.showYearSelectLayout(mYear);
        }
        updateYearMonthMode(false);
        //设置显示年份
        StringBuilder yearSb = new StringBuilder();
        // Shows mYear, the year of the last month shown, as the year title.
        yearSb.append(mYear).append("年");
        txt_year.setText(yearSb.toString());
    }


    private void showScheme() {
        HashMap<String, Calendar> map = new HashMap<>();
        // Uses every stored plan and track, not only those in the visible month.
        ArrayList<TripPageInfo> tripPageInfo = TripPlanManage.nativeGetTripPlanListAndTrail();
        for (int i = 0; i < tripPageInfo.size(); i++) {
            String dateTime = DateFormatUtils.stampToDate(tripPageInfo.get(i).getDate());
            // The substrings assume stampToDate returns zero-padded year-month-day text, with the
            // year at 0-4, the month at 5-7 and the day at 8-10; for "-03-05" the month is 3 and
            // the day is 5.
            int year = Integer.valueOf(dateTime.substring(0, 4));
            int month = Integer.valueOf(dateTime.substring(5, 7));
            int day = Integer.valueOf(dateTime.substring(8, 10));
            // Keyed by the Calendar's toString, so several entries on one day give a single
            // marker.
            map.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
        }
        mCalendarView.setSchemeDate(map);

    }


    private Calendar getSchemeCalendar(int year, int month, int day) {
        // Only year, month and day are set; a marker carries no other data.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * 点击日历回调
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mSelectYear = calendar.getYear();
        mSelectMonth = calendar.getMonth();
        mSelectDay = calendar.getDay();
        // Stores the picked date so later appears reload it, then refreshes the list; isClick is
        // ignored, so scripted selections reload it too.
        getCurrentScheduleList(mSelectYear, mSelectMonth, mSelectDay);
    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onYearChange(int year) {
        // Shows the new year as the title and keeps year mode.
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年");
        txt_year.setText(sb.toString());
        updateYearMonthMode(false);//年模式。
    }

    //接口月份的变化
    @Override
    public void onMonthChange(int year, int month) {
        // Keeps mYear in step with the month on screen for the year picker.
        mYear = year;
        //设置显示年月
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年").append(month).append("月");
        btn_yearMonth.setText(sb.toString());
        updateYearMonthMode(true);//日历模式。
        Calendar calendar;
        // In the current month today is selected; in any other month the 1st is. If today is the
        // 15th, going to another month selects the 1st, and coming back selects the 15th.
        if (mCalendarView.getCurYear() == year && mCalendarView.getCurMonth() == month) {
            calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(mCalendarView.getCurDay());
        } else {
            calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(1);

        }
        // Passes the chosen day to the delegate's inner listener as a click (true) so the calendar
        // marks it as selected.
        mCalendarView.getmDelegate().mInnerListener.onMonthDateSelected(calendar, true);
        // 当月选中今天，其他月份选中第一天，查询当天数据
        int clickYear = calendar.getYear();
        int clickMonth = calendar.getMonth();
        int clickDay = calendar.getDay();
        // Queries this day's list directly; mSelectYear, mSelectMonth and mSelectDay are not
        // changed here.
        getCurrentScheduleList(clickYear, clickMonth, clickDay);
    }


    /**
     * 修改年月模式
     *
     * @param isMonth true，月模式，false,年模式
     */
    private void updateYearMonthMode(boolean isMonth) {
        // Month mode shows the year-month button on a light grey title bar; year mode shows the
        // year text and divider line on a white title bar.
        if (isMonth) {
            txt_year.setVisibility(View.GONE);
            btn_yearMonth.setVisibility(View.VISIBLE);
            calendar_title.setBackgroundColor(ResourcesUtils.getColor(R.color.fdnavi_color_F8F8F8));
            year_line.setVisibility(View.GONE);
        } else {
            txt_year.setVisibility(View.VISIBLE);
            btn_yearMonth.setVisibility(View.GONE);
            calendar_title.setBackgroundColor(ResourcesUtils.getColor(R.color.fdnavi_white));
            year_line.setVisibility(View.VISIBLE);
        }
    }
}
