/*
 * Binds MultiTrailInfo rows into a list layout. Each row shows start and end names, distance in
 * kilometres, duration in minutes or hours, and average speed. One isCheck flag switches every row
 * between a checkbox and a travel button. Clicks on both controls are registered for the host's
 * child-click handling.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MultiTrailInfo;
import com.ellaza.android.mapbarmap.R;

import text.util.TextHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public  class ExperienceTravelAdapter extends BaseQuickAdapter<MultiTrailInfo, BaseViewHolder> {
    /**
     * Holds the same list object that was handed to the base adapter, so changes made through
     * either reference show in both.
     */
    public ArrayList<MultiTrailInfo> resultData;
    /**
     * Read on every bind, so a change only shows once rows are bound again.
     */
    public boolean isCheck = false;


    public ExperienceTravelAdapter(ArrayList<MultiTrailInfo> data) {
        super(R.layout.fdnavi_fditem_experience_travel_list, data);
        resultData = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiTrailInfo item) {

        // Shows the last end name when there are 1 to 4. Any other count clears txt_end.
        if (item.getTrailInfo().getEndName().length == 1) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[0].getName());
        } else if (item.getTrailInfo().getEndName().length == 2) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[1].getName());
        } else if (item.getTrailInfo().getEndName().length == 3) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[2].getName());
        } else if (item.getTrailInfo().getEndName().length == 4) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[3].getName());
        } else {
            helper.setText(R.id.txt_end, "");
        }
        // Length is divided by 1000 and shown with one decimal. For example, 12345 gives "12.3"
        // and 5000 gives "5.0", which the check below trims to "5".
        Double distanceKm = item.getTrailInfo().getTotalLength() / 1000.0;
        DecimalFormat temp = new DecimalFormat("0.0");
        String lengthkm;
        lengthkm = temp.format(distanceKm);
        if (lengthkm.contains(".0")) {
            lengthkm = lengthkm.substring(0, lengthkm.indexOf("."));
        }
        String timeStr;
        int time = item.getTrailInfo().getTotalTime();//分钟
        int hours = (int) Math.floor(time / 60);
        int minutes = time % 60;
        // Under one hour only minutes show, e.g. 45 gives "45min".
        if (hours == 0) {
            timeStr = minutes + "min";
        } else {
            if (minutes != 0) {
                // Leftover minutes show as decimal hours rounded half up. For example, 90 gives
                // "1.5h", and 61 gives 1.02, which becomes "1.0" and then "1h".
                String minutesStr = new BigDecimal(time / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                if (minutesStr.contains(".0")) {
                    minutesStr = minutesStr.substring(0, minutesStr.indexOf("."));
                }
                timeStr = TextHelper.concat(minutesStr, "h");
            } else {
                // Whole hours need no decimal, e.g. 120 gives "2h".
                timeStr = hours + "h";
            }
        }
        // cBox gets isCheck and btn_travel gets its negation, so the two are always set opposite.
        // Both are registered as child click targets.
        helper.setText(R.id.txt_start, item.getTrailInfo().getStartName().getName())
                .setText(R.id.txt_item_total_length, lengthkm + "km")
                .setText(R.id.txt_item_total_time, timeStr)
                .setText(R.id.txt_item_aver_speed, item.getTrailInfo().getAverSpeed() + "km/h")
                .setGone(R.id.cBox, isCheck)
                .setChecked(R.id.cBox, item.isSelect())
                .setGone(R.id.btn_travel, !isCheck)
                .addOnClickListener(R.id.cBox)
                .addOnClickListener(R.id.btn_travel);


    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
