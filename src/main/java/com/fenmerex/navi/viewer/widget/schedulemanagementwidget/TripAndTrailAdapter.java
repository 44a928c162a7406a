/*
 * Binds MultiTripPageInfo rows that are either planned or past trips, chosen by each item's
 * TripPlanType. Valid and overdue plans show a label, a single date and a go-there button, and
 * overdue rows are recolored with grey markers. All other types are history rows. These show a
 * start~end time range that drops repeated date parts, plus distance, duration, average speed and
 * a check-track button. One isCheck flag toggles every row between its checkbox and its action
 * button.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanType;

import text.util.TextHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 行程
 */
public class TripAndTrailAdapter extends BaseQuickAdapter<MultiTripPageInfo, BaseViewHolder> {
    /**
     * Same list reference that was given to the base adapter.
     */
    public ArrayList<MultiTripPageInfo> resultData;
    /**
     * Read on every bind. It is set through setCheck and only applied when rows are bound again.
     */
    public boolean isCheck = false;


    public TripAndTrailAdapter(ArrayList<MultiTripPageInfo> data) {
        super(R.layout.fdnavi_fditem_my_schedule_list, data);
        resultData = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiTripPageInfo item) {
        // All binding sits inside this check, so a null item leaves the recycled view as it was.
        if (item != null) {
            // Default colors and markers are set on every bind. Without this, a view reused after
            // an overdue row would keep its grey markers and overdue colors.
            helper.setTextColor(R.id.item_type, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
            helper.setTextColor(R.id.item_date, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
            helper.setImageDrawable(R.id.img_start, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_point_green));
            helper.setImageDrawable(R.id.img_end, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_red));
            helper.setTextColor(R.id.txt_start, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            helper.setTextColor(R.id.txt_end, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            // Valid and overdue both count as plans; every other type goes to the history branch.
            if (item.getTripPageInfo().getType() == TripPlanType.emValid || item.getTripPageInfo().getType() == TripPlanType.emOverdue) {
                // Overdue rows overwrite the defaults just set: the label, the label and date
                // colors, both markers (to grey) and the start and end text colors.
                if (item.getTripPageInfo().getType() == TripPlanType.emOverdue) {

                    helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_overdue_journey));
                    helper.setTextColor(R.id.item_type, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    helper.setTextColor(R.id.item_date, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    helper.setImageDrawable(R.id.img_start, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_grey));
                    helper.setImageDrawable(R.id.img_end, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_grey));
                    helper.setTextColor(R.id.txt_start, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    helper.setTextColor(R.id.txt_end, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                } else {
                    // Valid plans keep the default colors and markers.
                    helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_plan_journey));


                }
                // Plan rows show only the start date.
                String todayTimeStamp = DateFormatUtils.stampToDate2(item.getTripPageInfo().getDate());
                helper.setText(R.id.item_date, todayTimeStamp);


                // lay_bottom_info gets false here, while history rows pass true. The action button
                // reads go-there.
                helper.setImageDrawable(R.id.img_go_there, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsearch_btn_go_there))
                        .setText(R.id.txt_go_there, GlobalUtil.getResources().getString(R.string.fdnavi_fd_poi_go_there))
                        .setGone(R.id.lay_bottom_info, false);

            } else {

                helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_history_journey));
                // Multiplying by the long 1000L keeps the arithmetic in long even if the getters
                // return int, turning seconds into milliseconds without overflow.
                Date startDate = new Date(item.getTripPageInfo().getDate() * 1000L);
                Date endDate = new Date(item.getTripPageInfo().getEndTime() * 1000L);
                String endTime = DateFormatUtils.stampToDate2(item.getTripPageInfo().getEndTime());
                String time;
                // On the same day, the end keeps only its stampToDate2 text from index 11 onward.
                // The formatted string must be at least 11 characters or substring throws.
                if (DateFormatUtils.isSameDate(startDate, endDate)) {
                    time = DateFormatUtils.stampToDate2(item.getTripPageInfo().getDate()) + "~" + endTime.substring(11);

                } else if (DateFormatUtils.isSameYear(startDate, endDate) && !DateFormatUtils.isSameDate(startDate, endDate)) {
                    time = DateFormatUtils.stampToDate2(item.getTripPageInfo().getDate()) + "~" + endTime.substring(5);
                } else {
                    // In different years, both ends are shown in full.
                    time = DateFormatUtils.stampToDate2(item.getTripPageInfo().getDate()) + "~" + DateFormatUtils.stampToDate2(item.getTripPageInfo().getEndTime());
                }
                helper.setText(R.id.item_date, time);
                // Uses the same duration rules as the other adapters, e.g. 75 gives 1.25, which
                // rounds to "1.3h".
                int totalTime = item.getTripPageInfo().getUseTime();
                String timeStr;
                int hours2 = (int) Math.floor(totalTime / 60);
                int minutes2 = totalTime % 60;
                if (hours2 == 0) {
                    timeStr = minutes2 + "min";
                } else if (minutes2 != 0) {
                    String minutesStr = new BigDecimal(totalTime / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                    if (minutesStr.contains(".0")) {
                        minutesStr = minutesStr.substring(0, minutesStr.indexOf("."));
                    }
                    timeStr = TextHelper.concat(minutesStr, "h");
                } else {
                    timeStr = hours2 + "h";
                }
                // For example, 2500 gives "2.5km" and 3000 gives "3km" after the trailing ".0" is
                // trimmed.
                Double distanceKm = item.getTripPageInfo().getLength() / 1000.0;
                DecimalFormat temp = new DecimalFormat("0.0");
                String lengthkm;
                lengthkm = temp.format(distanceKm);
                if (lengthkm.contains(".0")) {
                    lengthkm = lengthkm.substring(0, lengthkm.indexOf("."));
                }
                // History rows pass true for lay_bottom_info, fill the statistics and turn the
                // action button into check-track.
                helper.setGone(R.id.lay_bottom_info, true)
                        .setText(R.id.txt_item_total_length, lengthkm + "km")
                        .setText(R.id.txt_item_total_time, timeStr)
                        .setText(R.id.txt_item_aver_speed, item.getTripPageInfo().getAverSpeed() + "km/h")
                        .setImageDrawable(R.id.img_go_there, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_btn_action_line_n))
                        .setText(R.id.txt_go_there, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_check_track));
            }
            // Both branches share the start and end names and the selection controls.
            helper.setText(R.id.txt_start, item.getTripPageInfo().getStartPointName());
            helper.setText(R.id.txt_end, item.getTripPageInfo().getEndPointName());
            helper.addOnClickListener(R.id.cBox);
            // cBox gets isCheck and btn_go_there its negation, so the two are always set opposite.
            // item.isSelect drives the check state.
            helper.setGone(R.id.cBox, isCheck);
            helper.setChecked(R.id.cBox, item.isSelect());
            helper.setGone(R.id.btn_go_there, !isCheck);
            helper.addOnClickListener(R.id.btn_go_there);
        }

    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only stores the flag; visible rows change on their next bind.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

}
