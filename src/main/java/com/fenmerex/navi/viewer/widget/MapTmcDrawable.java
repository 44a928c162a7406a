/*
 * Draws a route's traffic-condition bar as a Drawable, laid out horizontally or vertically, with
 * one colored block per section and an optional car icon at the current driving progress. The
 * constructors register listeners for traffic updates, navigation data changes, route completion
 * and rerouting. These call update or setDrivingProgress, which rewrite the shared fields
 * mTmcsection, ends, isTmcStatus and drivingProgress and then invalidate the drawable. draw only
 * reads those fields: it strokes a rounded frame, clips to a rounded path, fills the sections,
 * shades the driven part in vertical mode, strokes the frame again and places the car.
 * isHorizontal, true by default and changed through setIsHorizotal, picks the layout branch at
 * every step of draw.
 */
package com.fenmerex.navi.viewer.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.TmcSections;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapTmcDrawable extends Drawable {
    /**
     * Sections currently drawn; null whenever the route gave no usable traffic data, and then draw
     * paints nothing at all.
     */
    private TmcSections mTmcsection;
    private RouteBase routeBase;
    private boolean isTmcStatus;
    /**
     * Cumulative end of each section as a fraction of the route's pixel total, filled by
     * calPercent; it has one entry per section.
     */
    public float[] ends;
    @SuppressWarnings("unused")
    private String TAG = "MapTmcDrawable";

    /**
     * tmc item 状态规则数值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TMCState {
    }
    
    private Drawable carDrawable;
    private Drawable vCarDrawable;

    int iconWidth = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_car_icon_width);
    
    int iconHeight = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_car_icon_height);
    /**
     * Read from the icon height dimension; it serves as the vertical car icon's extent and as the
     * half-icon inset at both ends of the vertical bar.
     */
    int cIconWidth = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_car_icon_height);
    int lineWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tmc_drawable_line_width);
    
    int moveTop = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_car_icon_margin_top);

    /**
     * routeListenerAuto and routeListener are two instances of the same class;
     * RouteEventInfoListener checks itself against both fields, so either instance reacts.
     */
    private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
    private RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();
    private RouteEventInfoListener routeListener = new RouteEventInfoListener();

    /**
     * Java runs field initializers before this body, so the width passed in replaces the default
     * from the width dimension. That width is the pixel length queryData asks getTmcSections to
     * split the route into. The sections are computed here, so data exists before the first draw.
     */
    public MapTmcDrawable(RouteBase routeBase, int width, boolean isCarShow) {
        this.routeBase = routeBase;
        this.width = width;
        this.isCarShow = isCarShow;
        carDrawable = GlobalUtil.getContext().getResources().getDrawable(
                R.drawable.fdnavi_ic_navi_map_tmc_car);
        vCarDrawable = GlobalUtil.getContext().getResources().getDrawable(
                R.drawable.fdnavi_bg_map_traffic_bar2_portrait);
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        // 驾车导航过程中路况信息的更新也需要监听
        NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
        NaviManager.getInstance().addRouteListener(routeListener);
        NaviManager.getInstance().addRerouteListener(routeListenerAuto);
        update(routeBase);
    }
    
    /**
     * Keeps the dimension default for width and also loads vCarDrawable, the icon used when the
     * car is drawn vertically.
     */
    public MapTmcDrawable(RouteBase routeBase, boolean isCarShow) {
        this.routeBase = routeBase;
        this.isCarShow = isCarShow;
        carDrawable = GlobalUtil.getContext().getResources().getDrawable(
                R.drawable.fdnavi_ic_navi_map_tmc_car);
        vCarDrawable = GlobalUtil.getContext().getResources().getDrawable(
                R.drawable.fdnavi_bg_map_traffic_bar2_portrait);
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        // 驾车导航过程中路况信息的更新也需要监听
        NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
        NaviManager.getInstance().addRouteListener(routeListener);
        NaviManager.getInstance().addRerouteListener(routeListenerAuto);
        update(routeBase);
    }

    /**
     * Decides whether draw places a car icon at the driving progress.
     */
    private boolean isCarShow = false;
    private boolean isHorizontal = true;
    /**
     * 路况信息的更新监听
     */
    private Listener.SuccinctListener tmpUpdateListener = new Listener.SuccinctListener() {
        
        @Override
        public void onEvent() {
            // 路况有所更新，更新信息
            update(routeBase);
        }
    };
    /**
     * Each rejected case clears mTmcsection, ends and isTmcStatus together: a null route, null
     * sections, zero length, empty states or pixels, or no state in 1–3. This way draw and
     * hasTmcStatus never see stale data. Otherwise it stores the sections and derives ends.
     */
    private void queryData(RouteBase routeBase) {
        TmcSections tmcSections = null;
        if (routeBase != null) {
            tmcSections = routeBase.getTmcSections(width);
            if (tmcSections == null || tmcSections.length <= 0
                    || tmcSections.states.length <= 0 || tmcSections.pixels.length <= 0) {
                mTmcsection = null;
                ends = null;
                isTmcStatus = false;
                return;
            } else if (isAllDataInvalid(tmcSections)) {
                mTmcsection = null;
                ends = null;
                isTmcStatus = false;
                return;
            }
        } else {
            mTmcsection = null;
            ends = null;
            isTmcStatus = false;
            return;
        }

        mTmcsection = tmcSections;
        isTmcStatus = true;
        if (mTmcsection.length > 0) {
            ends = new float[mTmcsection.length];
            calPercent();
        }
    }
    
    /**
     * width and height are the fallback size draw uses when the bounds have zero width or height.
     */
    private int width = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_width);
    
    private int height = LayoutUtils.getPxByDimens(GlobalUtil.getResources(),
            R.dimen.fdnavi_map_tmc_drawable_height);
    

    /**
     * 计算每段占总体的比例
     */
    private void calPercent() {
        // The last pixel entry is taken as the total, so pixels are read as cumulative end
        // positions. Example: pixels {100, 250, 400} gives a total of 400 and ends {0.25, 0.625,
        // 1.0}.
        if (ends != null && mTmcsection != null && mTmcsection.length > 0) {
            // 总长度
            int totalLength = mTmcsection.pixels[mTmcsection.length - 1];
            for (int i = 0; i < ends.length; i++) {
                ends[i] = (float) mTmcsection.pixels[i] / totalLength;
            }
        }
    }
    
    /**
     * 
     * 判断数据是否无效
     * 
     * @param tmcSections
     * @return 是否无效数据
     */
    private boolean isAllDataInvalid(TmcSections tmcSections) {
        // Returns false at the first state equal to 1, 2 or 3; a route whose states are all
        // outside that range counts as invalid.
        for (int i = 0; i < tmcSections.states.length; i++) {
            if (tmcSections.states[i] == 1
                    || tmcSections.states[i] == 2
                    || tmcSections.states[i] == 3) {
                return false;
            }
        }
        return true;
    }
    
    private double drivingProgress = 0.03;
    
    /**
     * 设置车辆当前行驶百分比
     */
    private void setDrivingProgress(double drivingProgress) {
        // The parameter shadows the field, so the field changes only at the assignment below.
        // Example: 0.60 becomes 0.63, while 0.99 becomes 1.02 and is clamped to 1.
        drivingProgress += 0.03;
        if (drivingProgress > 1) {
            drivingProgress = 1;
        }
        this.drivingProgress = drivingProgress;
        invalidateSelf();
    }
    
    /**
     * Data is re-queried before invalidating, so the redraw uses the new sections.
     */
    private void update(RouteBase routeBase) {
        queryData(routeBase);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mTmcsection == null) {
            return;
        }
        canvas.save();
        Rect b = getBounds();
        // After this translate, drawing coordinates are relative to the bounds' top-left corner.
        canvas.translate(b.left, b.top);
        int w = 0, h = 0;
        if (b.width() == 0) {
            w = width;
        } else {
            w = b.width();
        }
        if (b.height() == 0) {
            h = height;
        } else {
            h = b.height();
        }
        int margin = 1;
        // Centers the vertical line inside the bounds. Example: bounds width 40 and lineWidth 10
        // give distance 15, so with b.left 0 the line runs from left 16 to right 24.
        int distance = (b.width() - lineWidth) / 2;
        int left = 0;
        int right = 0;
        int bottom = 0;
        if (isHorizontal) {
            left = w * 28 / 100;
        } else {
            left = distance +margin;
        }
        if (isHorizontal) {
            right = w - left;
        } else {
            right = b.width() - distance - margin;
        }
        if (isHorizontal) {
            bottom = h;
        } else {
            int iconW = cIconWidth;
            // The vertical bar leaves out one icon extent, so section heights scale to h minus
            // cIconWidth.
            bottom = h - iconW;
        }
        // The corner radius is a quarter of the width; horizontal mode switches to half the height
        // and starts at x 0.
        int roundRect = w / 4;
        int margin2 = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_1);
        if (isHorizontal) {
            roundRect = h / 2;
            left = 0;
        }

        // White stroked frame drawn before the fill; its rectangle matches the one stroked again
        // after the fill.
        int strokeWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_3);
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        if (isHorizontal) {
            canvas.drawRoundRect(new RectF(left + margin + 1, 0 + margin + moveTop, w - margin - 1,
                    bottom - margin + moveTop), roundRect, roundRect, p);
        } else {
            float left1 = left;
            float top1 = cIconWidth / 2 + margin + 1;
            float right1 = right;
            float bottom1 = h - cIconWidth / 2;
            canvas.drawRoundRect(new RectF(left1, top1, right1, bottom1), roundRect, roundRect, p);
            
        }
        Path path = new Path();
        RectF sRectF = null;
        float sRound = 0 ;
        if (isHorizontal) {
            sRectF = new RectF(left + margin + 2, margin + 1, w - 2 - margin, bottom - margin
                    + moveTop - 1 + moveTop);
            sRound = roundRect - 1;
        } else {
            float left1 = 0;
            float top1 = cIconWidth / 2 + strokeWidth - 2;
            float right1 = b.width();
            float bottom1 = b.height() - strokeWidth;
            sRectF = new RectF(left1, top1, right1, bottom1);
            sRound = roundRect ;
        }
        path.addRoundRect(sRectF, sRound, sRound,
                Path.Direction.CW);
        // Any exception from clipPath is swallowed, and the sections are then drawn without the
        // rounded clip.
        try {
            canvas.clipPath(path, Region.Op.INTERSECT);
        } catch (Exception e) {
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        float last = 0;
        for (int i = 0; i < mTmcsection.length; i++) {

            // States 1 to 4 each map to a fixed color; any other state gets the last fallback
            // color.
            paint.setColor(Color
                    .parseColor((mTmcsection.states[i] == 1 ? "#ff549e46"
                            : mTmcsection.states[i] == 2 ? "#ffd6df57"
                                    : mTmcsection.states[i] == 3
                                            ? "#ffe32929"
                                            : mTmcsection.states[i] == 4 ? "#ff880000"
                                                    : "#ff888888")));
            // In horizontal mode, last holds the previous fraction and is scaled by w to give the
            // start x. Each block reaches iconHeight past its own end, and the next block paints
            // over that overlap. Example: w 200 and ends {0.25, 1} give blocks from 0 to
            // 50+iconHeight and from 50 to 200+iconHeight; the clip trims the overhang.
            if (isHorizontal) {
                if (ends.length != 0) {
                    last = w * last;
                }
                float left2 = last;
                float top1 = moveTop + 0;
                float right2 = ends.length != 0 ? w * ends[i] + iconHeight
                        : mTmcsection.pixels[i];
                float bottom1 = moveTop + bottom;
                canvas.drawRect(new RectF(left2, top1,right2, bottom1), paint);
            } else {
                
                // In vertical mode, fractions grow upward from bottom. Example: bottom 300 and
                // ends {0.25, 1} give a first block from y 225 to 300 and a second from 0 to 225.
                float left1 = left + margin;
                float top1 = ends.length != 0 ? (int)(bottom - ends[i] * bottom)
                        : bottom - mTmcsection.pixels[i];
                float right1 = right - margin;
                float bottom1 = ends.length != 0? (int)(bottom - last * bottom)
                        : (int) (bottom - last);
                canvas.drawRect(new RectF(left1, top1,right1, bottom1), paint);
            }
            // Carries this section's end fraction forward as the next section's start.
            last = ends.length != 0 ? ends[i] : mTmcsection.pixels[i];
        }
        /** 已行驶部分 */
        if (!isHorizontal) {
            paint.setColor(Color.parseColor("#596170"));
            float top = (int) (bottom - drivingProgress * bottom);
            RectF rect = new RectF(left, top, right, bottom);
            rect.offset(0, cIconWidth / 2);
            canvas.drawRoundRect(rect, roundRect, roundRect, paint);
        }
        int strokeWidth1 = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_3);
        Paint pb = new Paint();
        pb.setStyle(Paint.Style.STROKE);
        pb.setStrokeWidth(strokeWidth1);
        pb.setColor(Color.WHITE);
        pb.setAntiAlias(true);
        RectF r = null;
        if (isHorizontal) {
            r = new RectF(left + margin + 1, margin + moveTop,
                    w - margin - 1, bottom - margin + moveTop);
        } else {
            float left1 = left;
            float top1 = cIconWidth / 2 + margin + 1;
            float right1 = right;
            float bottom1 = h - cIconWidth / 2;
            r = new RectF(left1, top1, right1, bottom1);
        }
        // Stroking the frame again over the sections keeps their edges inside a clean border.
        canvas.drawRoundRect(r, roundRect, roundRect, pb);
        pb.setStrokeWidth(margin);
        if (isHorizontal) {
            canvas.drawRect(new RectF(left + margin, moveTop + 0, w - margin, bottom
                    + moveTop), pb);
        }
        if (isCarShow) {
            Rect bb = null;
            Drawable draw = null;
            if (isHorizontal) {
                // The horizontal car's left edge sits at w times drivingProgress, and its bottom
                // edge is aligned with the bar's bottom.
                int top1 = bottom - margin + moveTop + (iconHeight - h) / 2;
                int left2 = 0 + (int) (w * drivingProgress);
                int top2 = top1 - iconHeight + margin2;
                int right2 = left2 + iconWidth;
                int bottom2 = top1;
                bb = new Rect(left2, top2, right2, bottom2);
                carDrawable.setBounds(bb);
                draw = carDrawable;
            } else {
                // The vertical car's top is bottom times (1 − progress), clamped so the icon never
                // starts below bottom.
                int top = (int) (bottom * (1 - drivingProgress));
                if (top >= bottom) {
                    top = bottom;
                }
                bb = new Rect(0, top, b.width(), top + cIconWidth);
                vCarDrawable.setBounds(bb);
                draw = vCarDrawable;
            }
            draw.draw(canvas);
        }
        // Pairs with save above and undoes both the translate and the clip.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
    
    /**
     * True only after queryData accepted the route's sections.
     */
    public boolean hasTmcStatus() {
        return isTmcStatus;
    }
    
    /**
     * 获取指定TMC状态的百分比
     * 
     * @param state 路况状态
     * @return 百分比
     */
    public int getTMCStatePercentage(@TMCState int state) {
        if (mTmcsection == null || mTmcsection.length <= 0) {
            return 0;
        }

        // States 5 and 0 are pooled, so asking for either one sums the pixels of both.
        boolean freezeMode=state ==5||state==0;

        int[] pixels = mTmcsection.pixels;
        int[] states = mTmcsection.states;

        int percentage = 0;
        int total = 0;
        // Sums pixels over all sections as the total and over the matching sections as the part.
        // It returns 0 when there are no sections or the total is zero; otherwise it returns part
        // times 100 divided by total.
        for (int i = 0, N = states.length; i < N; i++) {
            total += pixels[i];
            if (freezeMode) {
                if (states[i]==5||states[i]==0) {
                    percentage += pixels[i];
                }
            }else {
                if (state==states[i]) {
                    percentage += pixels[i];
                }
            }
        }
        return total == 0 ? 0 : percentage * 100 / total;
    }

    public void setIsHorizotal(boolean isHorizotal) {
        this.isHorizontal = isHorizotal;
    }
    
    /**
     * enableTmcColors is applied to the new route before the field is replaced. The traffic
     * listener is then removed and registered again for the new route, and the data is re-queried.
     */
    public void updateRouteBase(RouteBase routeBase,boolean isCarShow) {
        routeBase.enableTmcColors(isCarShow);
        NaviRouteManager.getInstance().removeTMCUpdateInfo();
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        this.routeBase = routeBase;
        update(routeBase);
    }
    /**
     * @Description: 导航数据更新监听
     */
    private class NaviDataChangeListener implements Listener.GenericListener<NaviDataChangeEventInfo> {

        @Override
        public void onEvent(NaviDataChangeEventInfo object) {
            int currentRoadTotalDistance = object.getCurrentRoadTotalDistance();
            // A zero road total would divide by zero, so such events are ignored.
            if (currentRoadTotalDistance == 0) {
                return;
            }
            // 获取剩余距离的值,通过设置此值来设定车辆当前行驶的百分比
            int distanceToEnd = object.getDistanceToEnd();
            // Example: total 1000 and 400 remaining give 0.6; setDrivingProgress then stores 0.63
            // and redraws.
            drivingProgress = (double) (currentRoadTotalDistance - distanceToEnd) / currentRoadTotalDistance;
            setDrivingProgress(drivingProgress);
        }
    }
    
    /**
     * 导航监听器
     * 
     */
    private class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {
        @Override
        public void onEvent(RouteEventInfo info) {
            // Only COMPLETE events act. The current route is taken from NaviController and
            // switched to with colors enabled; if there is no current route, the existing data
            // stays.
            if (info.getEvent() == RouteEventType.COMPLETE) {
                if (this == routeListenerAuto
                        || this == routeListener) {
                    // 算路成功，更新
                    RouteInfo routeInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
                    if (routeInfo != null) {
                        RouteBase routeBase2 = routeInfo.getRouteBase();
                        updateRouteBase(routeBase2,true);
                    }
                    
                }
            }
        }
    }
}
