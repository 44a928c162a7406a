/*
 * Shows a map popup over a route restriction point: a label for the kind of restriction and a
 * label for the distance to it. The outer MyPopupView subclass holds the map coordinate and
 * forwards setters to the private inner LinearLayout. That inner view fills both labels and moves
 * itself on screen. Each draw() invalidates the inner view, and its onDraw turns lon and lat into
 * screen pixels and sets its margins so it sits above the point. The labels are filled in one of
 * two ways. setLimitLength compares the default truck's wheelbase with a turn restriction point.
 * setSRestrictionInfo reads a restriction record and the distance travelled along the route.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteTurnRestrictionPoint;
import com.wcl.notchfit.utils.ActivityUtils;

public class LimitInfoView extends MyPopupView {
    /**
     * Builds the popup with no listener, coordinate or type. onDraw repositions only when lon and
     * lat are both non-zero, so nothing here places the popup on the map.
     */
    public LimitInfoView() {
        ViaPointPopView viaPointPopView = new ViaPointPopView(
                GlobalUtil.getMainActivity(), null);
        setmView(viaPointPopView);
        viaPointPopView.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the popup to a map coordinate and type 3. It hands the inner view to the base class
     * through setmView. The view starts INVISIBLE, so it appears only after draw finds bVisible
     * set.
     */
    public LimitInfoView(final int lon, final int lat, View.OnClickListener listener) {
        ViaPointPopView viaPointPopView = new ViaPointPopView(
                GlobalUtil.getMainActivity(), listener);
        setLon(lon);
        setLat(lat);
        setmView(viaPointPopView);
        setmType(3);
        viaPointPopView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void draw() {
        super.draw();
        // Invalidating after the base draw forces ViaPointPopView.onDraw, which recomputes the
        // screen position from lon and lat. The popup therefore follows the point as the map
        // moves.
        mView.invalidate();
        // Visibility is switched on only once: the first time bVisible is true while the view is
        // still INVISIBLE.
        if (bVisible && mView.getVisibility() == View.INVISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cast holds because both constructors install a ViaPointPopView as mView.
     */
    public void setLimitLength(RouteTurnRestrictionPoint point) {
        ((ViaPointPopView) mView).setLimitLength(point);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        ((ViaPointPopView) mView).setOnClickListener(listener);
    }

    /***
     * 设置限行信息
     *
     * @param info
     */
    public void setSRestrictionInfo(SRestrictionInfo info) {
        ((ViaPointPopView) mView).setSRestrictionInfo(info);
    }

    /**
     * Holds the type and distance labels and positions itself over the enclosing LimitInfoView's
     * map point.
     */
    private class ViaPointPopView extends LinearLayout {
        public TextView         tv_type, tv_distance;
        public View.OnClickListener onClickListener;
        LinearLayout linearLayout;

        public ViaPointPopView(Context context, View.OnClickListener listener) {
            super(context);
            onClickListener = listener;
            if (listener != null) {
                super.setOnClickListener(listener);
            }
            initView(context);
            // A LinearLayout skips onDraw by default, so this is needed for the repositioning code
            // below to run.
            setWillNotDraw(false);
        }

        private void initView(Context context) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            linearLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.fdnavi_limit_info_pop_view, this, true);
            tv_type = (TextView) findViewById(R.id.tv_type);
            tv_distance = (TextView) findViewById(R.id.tv_distance);
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // If either coordinate is zero, the view keeps its current margins.
            if (LimitInfoView.this.lon != 0 && LimitInfoView.this.lat != 0) {
                int h = getMeasuredHeight();
                int w = getMeasuredWidth();
                measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                // Converts the world coordinate to screen pixels through the shared map renderer.
                PointF p = MapManager
                        .getInstance()
                        .getMapRenderer()
                        .world2screen(
                                new Point(LimitInfoView.this.lon, LimitInfoView.this.lat));
                int poiHeight = MyPopupView.getPoiHeight();
                int statusBarHeight = 0;
                if (ActivityUtils.isFullScreen(GlobalUtil.getMainActivity())) {
                    statusBarHeight = StatusBarUtil
                            .getStatusBarHeight(GlobalUtil.getMainActivity());
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // The left margin centres the view horizontally on the point, and the top
                    // margin puts its bottom edge poiHeight above the point. For example, x=500,
                    // w=200, y=800, poiHeight=60 and h=100 give left 400 and top 640. Only this
                    // branch adds the status bar height, and only when the activity is full
                    // screen.
                    params.setMargins((int) p.x - w / 2, (int) p.y - poiHeight
                            - h + statusBarHeight, -1000, -1000);

                    // setLayoutParams requests a new layout, so the new margins take effect on the
                    // next layout pass.
                    setLayoutParams(params);
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.setMargins((int) p.x - w / 2, (int) p.y - poiHeight
                            - h, -1000, -1000);

                    setLayoutParams(params);
                }
            }

        }

        /***
         * 绕行 (限行,限高,禁止通行,限宽.....)
         *
         * @param point
         */
        public void setLimitLength(
                RouteTurnRestrictionPoint point) {
            // Compares the default truck with the restriction point. Nothing changes if the point
            // or the truck is null, or the truck's length string is empty.
            Information information = TruckListController.getInstance()
                    .getDefaultTruck();
            if (point != null && information != null
                    && !TextUtils.isEmpty(information.length)) {
                double length = 0;
                double limitLength = 0.0f;
                // Only vechileType 0 fills in length and limitLength. For other types both stay 0,
                // so the over-limit text is skipped and only the distance label is updated.
                if (information.vechileType == 0) {
                    if (information.vehicleStatus
                            .equals(GlobalUtil
                                    .getContext()
                                    .getResources()
                                    .getString(
                                            R.string.fdnavi_fd_truck_main_car))) {
                        // Trailer values are tried first, with the point's value divided by 100.
                        // If either the truck's value or the point's value is below 2, the tractor
                        // wheelbase and the point's wheelBaseLength are compared instead.
                        length = Double
                                .valueOf(information.trailer_wheelbase);
                        limitLength = (float) point.trailerWBLength / 100;
                        if (length < 2 || limitLength < 2) {
                            length = Double
                                    .valueOf(information.tractor_wheelbase);
                            limitLength = (float) point.wheelBaseLength / 100;
                        }
                    } else {  // 多轴车
                        // Same fallback as the branch above, using the train trailer and train
                        // tractor wheelbases.
                        length = Double
                                .valueOf(information.traintrailer_wheelbase);
                        limitLength = (float) point.trailerWBLength / 100;
                        if (length < 2 || limitLength < 2) {
                            length = Double
                                    .valueOf(information.traintractor_wheelbase);
                            limitLength = (float) point.wheelBaseLength / 100;
                        }
                    }

                }
                // The percentage is the excess over the truck's own length, truncated by the int
                // cast. For example, length 12 and limit 10 give 2 / 12 * 100 = 16.67, shown as
                // 16%. When within the limit, tv_type keeps whatever text and colour it already
                // had.
                if (length > limitLength) {
                    tv_type.setText("限长:超过限制长度: "
                            + (int) ((length - limitLength) / length * 100) + "%");
                    tv_type.setTextColor(Color.RED);
                }

                // Straight-line distance from the current car position to the restriction point,
                // formatted with DistanceUnit.EN. The whole string is coloured fdnavi_FD_C5 and
                // appended after the fixed prefix.
                String str = GISUtils.formatDistance(
                        GISUtils.calculateDistance(HmiCommondata.getG_instance()
                                .getmCarPos(), point.point),
                        GISUtils.DistanceUnit.EN);
                SpannableString text = new SpannableString(str);
                text.setSpan(
                        new ForegroundColorSpan(GlobalUtil.getContext()
                                .getResources()
                                .getColor(R.color.fdnavi_FD_C5)), 0, str.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_distance.setText("距您");
                tv_distance.append(text);
            }
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            super.setOnClickListener(onClickListener);
        }

        /***
         * 设置限行信息
         *
         * @param info
         */
        public void setSRestrictionInfo(SRestrictionInfo info) {

            // Maps restrictionIconType to a label. Codes 1, 2 and any unlisted value all show the
            // same no-entry text. Only the height, width and weight cases set a colour; the others
            // leave the current text colour unchanged.
            switch (info.restrictionIconType) {
                case 0:

                    tv_type.setText("限制");
                    break;
                case 1:
                case 2:

                    tv_type.setText("禁止通行");
                    break;
                case 3:

                    // An overPercent of zero or below shows the plain over-limit text instead of a
                    // percentage.
                    if (info.overPercent <= 0) {
                        tv_type.setText("限高:已超限");
                    } else {
                        tv_type.setText("限高:超过限制高度: "
                                + info.overPercent + "%");
                    }
                    tv_type.setTextColor(Color.RED);
                    break;
                case 4:
                    if (info.overPercent <= 0) {
                        tv_type.setText("限宽:已超限");
                    } else {
                        tv_type.setText("限宽:超过限制宽度: "
                                + info.overPercent + "%");
                    }
                    tv_type.setTextColor(Color.RED);
                    break;
                case 5:
                    // Weight and axle-load cases turn overPercent into a severity word and colour
                    // through weight2level.
                    weight2level("限重:", info.overPercent, tv_type);
                    break;
                case 6:
                    weight2level("轴重:", info.overPercent, tv_type);
                    break;
                case 7:
                    tv_type.setText("道路在建");
                    break;
                case 8:
                    tv_type.setText("道路施工中");
                    break;
                case 9:
                    tv_type.setText("条件单向通行");
                    break;
                case 10:
                    tv_type.setText("单路段禁止穿行");
                    break;
                case 11:
                    tv_type.setText("单路段禁止进入");
                    break;
                case 12:
                case 13:
                    tv_type.setText("政策限行");
                    break;
                default:
                    tv_type.setText("禁止通行");
                    break;
            }

            // Compares the distance travelled along the route with the restriction's start and
            // end. Before the start, the label shows the distance to the start. Between start and
            // end, it shows the distance left to the end. Past the end, it shows the passed text.
            // For example, with start 1500 and end 2000, travelled 1000 shows 500 to go and
            // travelled 1800 shows 200 remaining.
            int currentDistance = NaviSession.getInstance().getNaviData().travelledDistance;
            if (currentDistance < info.startDistance) {
                String str = GISUtils.formatDistance(
                        info.startDistance - currentDistance,
                        GISUtils.DistanceUnit.CN);
                SpannableString text = new SpannableString(str);
                text.setSpan(
                        new ForegroundColorSpan(GlobalUtil.getContext()
                                .getResources()
                                .getColor(R.color.fdnavi_FD_C5)), 0, str.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_distance.setText("距您");
                tv_distance.append(text);
            } else if (currentDistance >= info.startDistance
                    && currentDistance <= info.endDistance) {
                String str = GISUtils.formatDistance(
                        info.endDistance - currentDistance,
                        GISUtils.DistanceUnit.CN);
                SpannableString text = new SpannableString(str);
                text.setSpan(
                        new ForegroundColorSpan(GlobalUtil.getContext()
                                .getResources()
                                .getColor(R.color.fdnavi_FD_C5)), 0, str.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_distance.setText("通过中,剩余");
                tv_distance.append(text);
            } else {
                tv_distance.setText("已通过");
            }
        }

        /***
         * 等级关系 <=5 轻微超限 <=20 较轻超限 <=30 超限 > 30 严重超限
         *
         * @param pfx    文字前缀
         * @param weight 百分比
         * @param view   View
         */
        public void weight2level(String pfx, int weight, TextView view) {
            // A null view leaves everything untouched.
            if (view == null) {
                return;
            }
            // setText replaces the previous text, so the prefix and level word are not added to an
            // old label.
            view.setText(pfx);
            int color;
            // Each threshold is inclusive: up to 5 is green, up to 20 orange, up to 30 red, and
            // anything above is the severe colour. For example, 25 reaches the third branch, and
            // zero or negative values land in the first.
            if (weight <= 5) {
                view.append("轻微超限");
                color = Color.GREEN;
            } else if (weight <= 20) {
                view.append("较轻超限");
                color = ResourcesUtils.getColor(R.color.fdnavi_orange_normal);
            } else if (weight <= 30) {
                view.append("超限");
                color = Color.RED;
            } else {
                view.append("严重超限");
                color = GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_press);
            }
            view.setTextColor(color);
        }
    }

}
