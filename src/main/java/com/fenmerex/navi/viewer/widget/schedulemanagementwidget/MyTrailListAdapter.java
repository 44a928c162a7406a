/*
 * Binds GpsTrackListItem rows for a trail list with fixed start and end icons and colors, the
 * trail date from its timestamp, and a bottom bar. The bar shows distance, duration and average
 * speed next to a check-trail button. Durations show as minutes under an hour and otherwise as
 * whole or one-decimal hours. Distances show as kilometres with a trailing ".0" dropped.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import text.util.TextHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyTrailListAdapter extends BaseQuickAdapter<GpsTrackModel.GpsTrackListItem, BaseViewHolder> {
    /**
     * Same list reference that was given to the base adapter.
     */
    public ArrayList<GpsTrackModel.GpsTrackListItem> resultData;


    public MyTrailListAdapter(ArrayList<GpsTrackModel.GpsTrackListItem> data) {
        super(R.layout.fdnavi_fditem_my_trail_list, data);
        resultData = data;
    }

    @Override
    public void convert(BaseViewHolder helper, GpsTrackModel.GpsTrackListItem item) {
        // Icons, colors, date and statistics are applied only for a non-null item.
        if (item != null) {
            helper.setImageDrawable(R.id.img_start, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_icon_trip_start));
            helper.setImageDrawable(R.id.img_end, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_icon_trip_end));
            helper.setTextColor(R.id.txt_start, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            helper.setTextColor(R.id.txt_end, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            // The trail's timestamp is formatted with stampToDate2, the same formatter the trip
            // adapter uses for its dates.
            String timeStamp = DateFormatUtils.stampToDate2(item.getTrackDataBean().getTrailTime().getTimeStamp());
            helper.setText(R.id.item_date, timeStamp);


            String timeStr;
            // For example, 30 gives "30min" and 120 gives "2h". 135 gives 2.25, which rounds half
            // up to "2.3h".
            int time = item.getTrackDataBean().getTotalTime();//分钟
            int hours = (int) Math.floor(time / 60);
            int minutes = time % 60;
            if (hours == 0) {
                timeStr = minutes + "min";
            } else if (minutes != 0) {
                String minutesStr = new BigDecimal(time / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                if (minutesStr.contains(".0")) {
                    minutesStr = minutesStr.substring(0, minutesStr.indexOf("."));
                }
                timeStr = TextHelper.concat(minutesStr, "h");
            } else {
                timeStr = hours + "h";
            }
            // For example, 999 gives 0.999, which formats to "1.0" and is trimmed to "1km".
            Double distanceKm = item.getTrackDataBean().getTotalLength() / 1000.0;
            DecimalFormat temp = new DecimalFormat("0.0");
            String lengthkm;
            lengthkm = temp.format(distanceKm);
            if (lengthkm.contains(".0")) {
                lengthkm = lengthkm.substring(0, lengthkm.indexOf("."));
            }
            // lay_bottom_info is passed true, and the icon and text turn this row's action into a
            // check-trail button.
            helper.setGone(R.id.lay_bottom_info, true)
                    .setText(R.id.txt_item_total_length, lengthkm + "km")
                    .setText(R.id.txt_item_total_time, timeStr)
                    .setText(R.id.txt_item_aver_speed, item.getTrackDataBean().getAverSpeed() + "km/h")
                    .setImageDrawable(R.id.img_check_trail, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_icon_trip_trailinfo_n))
                    .setText(R.id.txt_check_trail, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_check_track));
        }
        // The start name comes from getStartTrailName and the end name from getEndTrailName0.
        helper.setText(R.id.txt_start, item.getTrackDataBean().getStartTrailName().getStartName());
        helper.setText(R.id.txt_end, item.getTrackDataBean().getEndTrailName0().getEndName());
        // Clicks on btn_check_trail go to the adapter's child click listener.
        helper.addOnClickListener(R.id.btn_check_trail);

    }


}
