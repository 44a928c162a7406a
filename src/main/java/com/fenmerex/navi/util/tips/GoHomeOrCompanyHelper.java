/*
 * Decides whether to offer a commute tip and fetches a route brief for it: on weekdays it targets
 * the saved home address from 16:00 to 20:00 and the saved company address from 6:00 to 10:00. A
 * tip also needs a known car position and a distance to the target that isInDistance does not
 * reject. process picks the target and starts a route-brief request, and the success callback
 * turns travel time and congestion length into text. That text is cached as RouteBriefContent and
 * passed to the listener set with setmListener. The helper is a lazily created singleton that
 * reuses one RouteBriefQuerier across requests.
 */
package com.fenmerex.navi.util.tips;

import android.content.Context;
import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.navi.RouteBrief;
import com.ellaza.navi.RouteBriefQuerier;

import java.util.Calendar;

// 回家去公司 逻辑Helper
public class GoHomeOrCompanyHelper {
    static GoHomeOrCompanyHelper g_instance;
    /**
     * Receives the summary; may be null, in which case the result is only cached.
     */
    private OnBriefRlt mListener;
    private RouteBriefQuerier mRouteBriefQuerier;
    /**
     * Last successful brief; null until a request succeeds and left unchanged by failures.
     */
    private RouteBriefContent routeBriefContent;

    /**
     * Company tip conditions, checked in order: the saved company is available, the car position
     * has nonzero x and y, today is a weekday, the hour is 6 to 9, and isInDistance returns false.
     */
    private boolean checkNeedGoCompany(Poi mPoi) {
        if (mPoi == null || !mPoi.isAvailable()) {
            return false;
        } else {
            Point point = HmiCommondata.getG_instance().getmCarPos();
            // A zero coordinate is taken as no car position yet, so no tip is offered.
            if (point.x == 0 || point.y == 0) {
                return false;
            }
        }
        if (!checkWrokDay()) {
            return false;
        }
        if (!checkTimeInterval(6, 10)) {
            return false;
        }
        return !isInDistance(HmiCommondata.getG_instance().getmCarPos(), mPoi.getPoint());

    }

    /**
     * Same checks as the company case, but for the hours 16 to 19.
     */
    private boolean checkNeedGoHome(Poi mPoi) {
        if (mPoi == null || !mPoi.isAvailable()) {
            return false;
        } else {
            Point mCarPoint = HmiCommondata.getG_instance().getmCarPos();
            if (mCarPoint.x == 0 || mCarPoint.y == 0) {
                return false;
            }
        }
        if (!checkWrokDay()) {
            return false;
        }
        if (!checkTimeInterval(16, 20)) {
            return false;
        }

        return !isInDistance(HmiCommondata.getG_instance().getmCarPos(), mPoi.getPoint());
    }

    /**
     * End is exclusive: checkTimeInterval(6, 10) is true for hours 6 through 9, so 10:00 already
     * fails.
     */
    private boolean checkTimeInterval(int start, int end) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (start <= hour && end > hour) {
            return true;
        }
        return false;

    }

    /**
     * Only Monday to Friday pass, judged in the device's default time zone.
     */
    private boolean checkWrokDay() {
        Calendar mCalendar = Calendar.getInstance();
        if (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            return true;
        }
        return false;
    }

    /**
     * Clears earlier listeners on the shared querier before adding one, so a response reaches only
     * the listener from the latest call; type 0 labels the text as going home, any other type as
     * going to the company.
     */
    private void getDetails(final int type, Point mPoint) {
        RouteBriefQuerier routeBriefQuerier = getRouteBriefInstance();
        routeBriefQuerier.clearRouteBriefRequestListener();
        routeBriefQuerier.addRouteBriefRequestListener(new RouteBriefQuerier.RouteBriefRequestListener() {

            @Override
            public void onRouteBriefRequestSucceeded(RouteBrief rlt) {
                String str = type == 0 ? "回家" : "去公司";
                str += "大约" + getTimeDetail(rlt.routeEta);
                str += ",";
                // A congestion length above zero adds its value to the text and sets hasCrowd;
                // zero or less yields the free-flow phrase.
                if (rlt.congestionLength > 0) {
                    str += "拥堵长度" + rlt.congestionLength + "米";
                } else {
                    str += "一路畅通";
                }
                routeBriefContent = new RouteBriefContent();
                routeBriefContent.text = str;
                routeBriefContent.type = type;
                routeBriefContent.hasCrowd = rlt.congestionLength > 0;
                if (mListener != null) {
                    mListener.onRlt(str, type, rlt.congestionLength>0);
                }
            }

            // Failures and cancellations leave routeBriefContent and the listener untouched.
            @Override
            public void onRouteBriefRequestFailed(int errorCode, String exceptionMsg) {

            }

            @Override
            public void onRouteBriefRequestCancelled() {

            }
        });
        // The start is the car position at request time, read again rather than reused from the
        // checks.
        routeBriefQuerier.setStartPosition(HmiCommondata.getG_instance().getmCarPos());
        routeBriefQuerier.setEndPosition(mPoint);
        routeBriefQuerier.enableCongestionLengthRequired(true);
        routeBriefQuerier.setCarParam();
        routeBriefQuerier.startRequest();

    }

    public static GoHomeOrCompanyHelper getInstance() {
        if (g_instance == null) {
            g_instance = new GoHomeOrCompanyHelper();
        }
        return g_instance;
    }

    /**
     * Prefers the POI's navigation point and falls back to its display point when that is null or
     * has a zero coordinate.
     */
    private Point getNaviPoint(Poi mPoi) {
        Point point = mPoi.getNaviPoint();
        if (point == null || point.x == 0 || point.y == 0) {
            return mPoi.getPoint();
        }
        return point;
    }

    private RouteBriefQuerier getRouteBriefInstance() {
        if (mRouteBriefQuerier == null) {
            mRouteBriefQuerier = new RouteBriefQuerier();
        }
        // guide type 2 uses url key 28, otherwise url key 27
        if (HmiCommondata.getG_instance().getGuidType() == 2) {
            mRouteBriefQuerier.setUrl(UrlHelper.getInstance().
                    getUrl(28));
        } else {
            mRouteBriefQuerier.setUrl(UrlHelper.getInstance().
                    getUrl(27)
            );
        }
        return mRouteBriefQuerier;
    }

    /**
     * Below 60 seconds gives one minute; below an hour whole minutes are floored, so 150 gives 2
     * minutes; from an hour on, 3720 gives 1 hour 2 minutes and 7200 just 2 hours.
     */
    private String getTimeDetail(int timeSeconds) {
        if (timeSeconds < 60) {
            return "1分钟";
        } else if (timeSeconds >= 60 && timeSeconds < 60 * 60) {
            return timeSeconds / 60 + "分钟";
        } else {
            int minute = timeSeconds % 3600 / 60;
            int hour = timeSeconds / 3600;
            if (minute == 0) {
                return hour + "小时";
            } else {
                return hour + "小时" + minute + "分钟";
            }
        }

    }

    private boolean isInDistance(Point carPoint, Point targetPoint) {
        if (carPoint == null || targetPoint == null) {
            return false;
        }
        int distance = GISUtils.calculateDistance(carPoint, targetPoint);
        // True when the target is within 500 or beyond 100000 in GISUtils distance units, so a tip
        // is offered only in between: 500 gives no tip and 501 does.
        return distance <= 500 || distance > 100000;
    }

    /**
     * Compares the admin codes of the cities containing both points; false when either point or
     * either city lookup is null.
     */
    private boolean isInTheSameCity(Point carPoint, Point targetPoint) {
        if (carPoint == null || targetPoint == null) {
            return false;
        }
        PoiCity carCity = CityController.InstanceHolder.cityController.getCityFromPoint(carPoint);
        PoiCity targetCity = CityController.InstanceHolder.cityController.getCityFromPoint(targetPoint);
        if (carCity != null && targetCity != null) {
            if (carCity.getAdminCode() == targetCity.getAdminCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same checks as process without starting a request; trench 1 is treated as home and
     * trench 2 as company, as in process.
     */
    public boolean getIsTipShow() {
        Poi mHomePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
        Poi mCompanyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
        return checkNeedGoHome(mHomePoi) || checkNeedGoCompany(mCompanyPoi);
    }

    public RouteBriefContent getRouteBriefContent() {
        return routeBriefContent;
    }

    /**
     * Home is checked first, so when both qualify the home tip wins; when neither does, no request
     * is made and the cached content stays.
     */
    public void process() {
        int type = 1;
        Point target = null;

        Context context = GlobalUtil.getContext();
        Poi mHomePoi = FavoriteProviderUtil.queryOftenAddressByTrench(context, 1, true);
        Poi mCompanyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
        if (checkNeedGoHome(mHomePoi)) {
            type = 0;
            target = getNaviPoint(mHomePoi);
        } else if (checkNeedGoCompany(mCompanyPoi)) {
            type = 1;
            target = getNaviPoint(mCompanyPoi);
        } else {
            return;
        }
        getDetails(type, target);
    }

    public void setmListener(OnBriefRlt mListener) {
        this.mListener = mListener;
    }

    public interface OnBriefRlt {


        void onRlt(String str, int type, boolean hasCrowd);
    }

    /**
     * Non-static inner class, so instances are made only from within a helper instance; the fields
     * mirror the listener arguments.
     */
    public class RouteBriefContent {
        public String text;
        public int type;
        public boolean hasCrowd;

    }
}
