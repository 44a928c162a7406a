/*
 * Builds a drop-down selector with two parts: a collapsed button in btn_below that shows the
 * current choice, and an expanded panel in btn_above. The panel shows the same choice at the top,
 * then two alternative rows split by a divider. Tapping either top row toggles isNotCollapse,
 * while tapping an alternative row maps its label to type, collapses the panel and notifies
 * onRefershListener. refreshUi is the one place that turns type, isNotCollapse and carType() into
 * panel visibility and the four labels, so every state change ends by calling it. Labels use the
 * truck constants when carType() is 2 and the car constants otherwise.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 卡车选择view
 */
public class MyTruckSeletView extends RelativeLayout {

    /**
     * Selected scope: 0 for the LOCAL_* choice, 1 for NON_LOCAL_* and 2 for ALL_*. init and reset
     * set it to 2, and refreshUi treats any value other than 0 or 2 like 1.
     */
    public int type;
    /**
     * 是否展开
     */
    public boolean isNotCollapse;
    public static final String ALL_CAR = "全部客车";
    public static final String ALL_TRUCK = "全部货车";
    public static final String LOCAL_CAR = "本地客车";
    public static final String LOCAL_TRUCK = "本地货车";
    public static final String NON_LOCAL_CAR = "外地客车";
    public static final String NON_LOCAL_TRUCK = "外地货车";
    /**
     * 收起的按钮
     */
    public ViewGroup btn_below;
    /**
     * 展开的按钮
     */
    public ViewGroup btn_above;
    /**
     * Read by carType() only after setCarType has set isSetCarType. init also stores the
     * HmiCommondata guide type here, but that stored value is not used while isSetCarType is
     * false.
     */
    public int carType;
    public boolean isSetCarType;

    public MyTruckSeletView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyTruckSeletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTruckSeletView(Context context) {
        super(context);
        init(context);
    }

    public TextView textView_below;
    public TextView textView_up;
    public TextView textView_down;

    public TextView textView_center;
    public OnRefershListener onRefershListener;

    /**
     * Every textView_* field and btn_above must be assigned before the refreshUi call near the
     * end, because it writes to all four labels.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fdnavi_restrict_truck_group, this, true);
        btn_below = (ViewGroup) this.findViewById(R.id.btn_truck);
        btn_above = (ViewGroup) this.findViewById(R.id.btn_truck_above);
        // 处理收起的视图啊

        View view_below = MainActivity.getInstance().getLayoutInflater()
                .inflate(R.layout.fdnavi_restrict_btn_truck, null);
        // The WRAP_CONTENT sizes are replaced right below by fixed dimension resources, as for
        // every row built here.
        LayoutParams params_below = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_below.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        params_below.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        btn_below.addView(view_below, params_below);
        textView_below = (TextView) view_below.findViewById(R.id.txt_truck_type);
        textView_below.setText(ALL_TRUCK);

        // 处理展开的视图
        View view_up = MainActivity.getInstance().getLayoutInflater()
                .inflate(R.layout.fdnavi_restrict_btn_truck, null);
        // The expanded top row gets its own background and, below, its own arrow image, so it
        // looks different from the collapsed button that holds the same label.
        view_up.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.fdnavi_shape_corner_up));
        LinearLayout.LayoutParams params_up = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_up.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        params_up.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        btn_above.addView(view_up, params_up);
        textView_up = (TextView) view_up.findViewById(R.id.txt_truck_type);
        textView_up.setText(ALL_TRUCK);
        // 设置剪头
        ((ImageView) view_up.findViewById(R.id.img_arrow)).setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.ic_search_truck_01));

        View view_center = MainActivity.getInstance().getLayoutInflater()
                .inflate(R.layout.fdnavi_restrict_btn_truck_bottom, null);
        view_center.setBackgroundDrawable(new ColorDrawable(0xffeeeeee));
        LinearLayout.LayoutParams params_center = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_center.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        params_center.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        textView_center = (TextView) view_center.findViewById(R.id.txt_truck_type);
        // These starting labels are rewritten by refreshUi at the end of init, since type is 2 by
        // then.
        textView_center.setText(LOCAL_TRUCK);
        btn_above.addView(view_center, params_center);

        // 分割线
        ImageView image_temp = new ImageView(context);
        image_temp.setBackgroundDrawable(new ColorDrawable(0xffd6d6d6));
        LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_temp.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        params_temp.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_1);
        // The divider sits between the center and bottom rows because views are added to btn_above
        // in this order.
        btn_above.addView(image_temp, params_temp);

        View view_bottom = MainActivity.getInstance().getLayoutInflater()
                .inflate(R.layout.fdnavi_restrict_btn_truck_bottom, null);
        LinearLayout.LayoutParams params_bottom = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_bottom.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        params_bottom.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        textView_down = (TextView) view_bottom.findViewById(R.id.txt_truck_type);
        textView_down.setText(NON_LOCAL_TRUCK);
        btn_above.addView(view_bottom, params_bottom);
        // The panel starts hidden, which matches isNotCollapse being false when refreshUi first
        // runs.
        btn_above.setVisibility(GONE);
        // 初始化数据
        type = 2;
        isNotCollapse = false;

        // 设置事件
        view_below.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotCollapse = !isNotCollapse;
                refreshUi();

            }
        });
        view_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotCollapse = !isNotCollapse;
                refreshUi();

            }
        });
        // Only the two alternative rows share onClickListener, which reads the label each one
        // shows at the moment of the tap.
        view_bottom.setOnClickListener(onClickListener);
        view_center.setOnClickListener(onClickListener);
        refreshUi();
        carType = HmiCommondata.getG_instance().getGuidType();
    }

    public OnClickListener onClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The new type is taken from the tapped row's visible text rather than its position,
            // because refreshUi relabels the rows after each choice. Example: with type 0 and
            // truck labels, the center row shows ALL_TRUCK, matches neither local group and sets
            // type 2. A view without a txt_truck_type child leaves the state unchanged.
            TextView textTemp = (TextView) v.findViewById(R.id.txt_truck_type);
            if (null == textTemp) {
                return;
            }
            String strType = textTemp.getText().toString();
            if (strType.equals(LOCAL_CAR) || strType.equals(LOCAL_TRUCK)) {
                type = 0;
            } else if (strType.equals(NON_LOCAL_CAR) || strType.equals(NON_LOCAL_TRUCK)) {
                type = 1;
            } else {
                type = 2;
            }
            // The panel is collapsed and the labels are refreshed before the callback, so a
            // listener calling getType sees the new value.
            isNotCollapse = false;
            refreshUi();
             if (onRefershListener != null) {
                 onRefershListener.onrefresh();
             }

        }
    };
    
    /**
     * For each type, the below and up labels show the current choice, while the center and down
     * rows show the other two choices in order. For type 2 that order is local then non-local, for
     * 0 it is all then non-local, and for 1 it is all then local. carType() is read on every call,
     * so without setCarType a new guide type appears at the next refresh.
     */
    private void refreshUi() {
        btn_above.setVisibility(isNotCollapse ? VISIBLE : GONE);
        if (type == 2) {
            if (carType() == 2) {
                textView_below.setText(ALL_TRUCK);
                textView_up.setText(ALL_TRUCK);
                textView_center.setText(LOCAL_TRUCK);
                textView_down.setText(NON_LOCAL_TRUCK);
                
            }else{
                textView_below.setText(ALL_CAR);
                textView_up.setText(ALL_CAR);
                textView_center.setText(LOCAL_CAR);
                textView_down.setText(NON_LOCAL_CAR);
            }
        } else if (type == 0) {
            // 本地
            if (carType() == 2) {
                textView_below.setText(LOCAL_TRUCK);
                textView_up.setText(LOCAL_TRUCK);
                textView_center.setText(ALL_TRUCK);
                textView_down.setText(NON_LOCAL_TRUCK);
            } else {
                textView_below.setText(LOCAL_CAR);
                textView_up.setText(LOCAL_CAR);
                textView_center.setText(ALL_CAR);
                textView_down.setText(NON_LOCAL_CAR);
            }
        } else {
            // 外地
            if (carType() == 2) {
                textView_below.setText(NON_LOCAL_TRUCK);
                textView_up.setText(NON_LOCAL_TRUCK);
                textView_center.setText(ALL_TRUCK);
                textView_down.setText(LOCAL_TRUCK);
            } else {
                textView_below.setText(NON_LOCAL_CAR);
                textView_up.setText(NON_LOCAL_CAR);
                textView_center.setText(ALL_CAR);
                textView_down.setText(LOCAL_CAR);
            }

        }

    }

    /**
     * Returns 0, 1 or 2 as set by init, reset or a row tap; see the type field.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns to the ALL choice and collapses the panel without calling onRefershListener.
     */
    public void reset() {
        type = 2;
        isNotCollapse = false;
        refreshUi();
    }
    
    /**
     * Prefers the value pinned by setCarType. Otherwise it asks HmiCommondata on each call.
     */
    private int carType() {
        if (isSetCarType) {
            return carType;
        }
        return HmiCommondata.getG_instance().getGuidType();
    }
    
    /**
     * This class never clears isSetCarType, so after the first call the shared guide type is no
     * longer consulted. The labels are refreshed at once.
     */
    public void setCarType(int carType) {
        this.carType = carType;
        isSetCarType = true;
        refreshUi();
       
    }

    /**
     * 刷新时的回调
     */
    public interface OnRefershListener {
        /**
         * Called only after a row tap has updated type and the labels, never from reset or
         * setCarType.
         */
        public void onrefresh();
    }

    /**
     * 当刷新时的回调
     * @param onRefershListener
     */
    public void setOnRefershListener(OnRefershListener onRefershListener) {
        this.onRefershListener = onRefershListener;
    }
}
