/*
 * Shows a map popup for choosing a report location: a name label and a confirm button. The outer
 * MyPopupView subclass holds the map coordinate and a Poi that callers can store and read back.
 * Its setters forward to the private inner LinearLayout. Each draw() invalidates the inner view,
 * whose onDraw converts lon and lat to screen pixels and sets margins that centre the popup above
 * the point. setName sets the name and narrows the label so that it and the button fit the screen
 * width.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

public class ReportChoosePointView extends MyPopupView {
    /**
     * Held only for callers through getPoi and setPoi; nothing in this class reads or displays it.
     */
    private Poi poi;

    public ReportChoosePointView() {
        ReportChoosePointPopView reportScoreView = new ReportChoosePointPopView(
                GlobalUtil.getMainActivity(), null);
        setmView(reportScoreView);
        reportScoreView.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the popup to a map coordinate and type 4. The view starts INVISIBLE and appears once
     * draw sees bVisible set.
     */
    public ReportChoosePointView(final int lon, final int lat,
                                 View.OnClickListener listener) {
        ReportChoosePointPopView reportScoreView = new ReportChoosePointPopView(
                GlobalUtil.getMainActivity(), listener);
        setLon(lon);
        setLat(lat);
        setmView(reportScoreView);
        setmType(4);
        reportScoreView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void draw() {
        super.draw();
        // Invalidating forces the inner onDraw, which moves the popup to the point's current
        // screen position.
        mView.invalidate();
        if (bVisible && mView.getVisibility() == View.INVISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public Poi getPoi() {
        return poi;
    }

    public void setImage() {
        ((ReportChoosePointPopView) mView).setImage();
    }

    public void setName(String name) {
        ((ReportChoosePointPopView) mView).setName(name);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        ((ReportChoosePointPopView) mView).setOnClickListener(listener);
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    private class ReportChoosePointPopView extends LinearLayout {
        public Button           btn_ok;
        public TextView         tv_poi_name;
        public View.OnClickListener onClickListener;
        LinearLayout            linearLayout;

        public ReportChoosePointPopView(Context context, View.OnClickListener listener) {
            super(context);
            onClickListener = listener;
            initView(context);
            setWillNotDraw(false);
        }

        private void initView(Context context) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            linearLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.fdnavi_report_choose_point_pop_view, this, true);
            tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
            btn_ok = (Button) findViewById(R.id.btn_ok);
            // The listener given at construction is attached here. A null listener leaves btn_ok
            // without a handler until setOnClickListener is called.
            btn_ok.setOnClickListener(onClickListener);
            // This placeholder stays until setName replaces it.
            tv_poi_name.setText("地址解析中...");
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // If either coordinate is zero, the view keeps its current margins.
            if (ReportChoosePointView.this.lon != 0 && ReportChoosePointView.this.lat != 0) {
                int h = getMeasuredHeight();
                int w = getMeasuredWidth();
                measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                PointF p = MapManager
                        .getInstance()
                        .getMapRenderer()
                        .world2screen(
                                new Point(ReportChoosePointView.this.lon, ReportChoosePointView.this.lat));
                int poiHeight = MyPopupView.getPoiHeight();

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Centres the popup horizontally on the point with its bottom edge poiHeight
                    // above it. Unlike the limit popup, neither branch adds a status bar offset.
                    params.setMargins((int) p.x - w / 2, (int) p.y - poiHeight
                            - h, -1000, -1000);

                    setLayoutParams(params);
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.setMargins((int) p.x - w / 2, (int) p.y - poiHeight
                            - h, -1000, -1000);

                    setLayoutParams(params);
                }
            }

        }

        public void setImage() {
        }

        public void setName(String text) {
            this.tv_poi_name.setText(text);
            // Zero-size UNSPECIFIED specs let each child report its natural width, whatever the
            // parent's size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            this.tv_poi_name.measure(w, h);

            int nameWidth = this.tv_poi_name.getMeasuredWidth();
            this.btn_ok.measure(w, h);
            int buttonWidth = this.btn_ok.getMeasuredWidth();

            // 名称宽度不超过屏幕宽度减去按钮宽度和边距
            DisplayMetrics dm = this.getContext().getResources()
                    .getDisplayMetrics();
            // The name width is capped at the screen width minus the button width and the
            // fdnavi_space_45 margin. For example, a 1080 px screen, a 200 px button and a 45 px
            // margin give 835.
            int px = dm.widthPixels - buttonWidth
                    - LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_45);
            // The width is only ever narrowed here. A later, shorter name keeps the earlier fixed
            // width.
            if (nameWidth > px) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.tv_poi_name.getLayoutParams();
                param.width = px;
                this.tv_poi_name.setLayoutParams(param);
            }
        }

        /**
         * Updates both the stored field and the button. The constructor's listener was attached
         * once in initView, so changing only the field would not reach btn_ok.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            btn_ok.setOnClickListener(onClickListener);
        }
    }
}
