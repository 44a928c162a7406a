/*
 * Binds hourly forecast entries to rows, each showing a time label, a day or night weather icon
 * and the temperature. Each bind parses the entry's hourTime with pattern yyyyMMddHH and compares
 * it with the sunrise and sunset strings stored through the setters, which use pattern
 * yyyyMMddHH:mm. Those setters must run before rows are bound or rebound, or the icon choice will
 * not use them.
 */
package com.fenmerex.navi.viewer.widget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.mapbarmap.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Weather24hListAdapter extends BaseQuickAdapter<SForecastH24Weather, BaseViewHolder> {
    public boolean isCheck = false;
    public String nextSunRiseTime, currentSunSetTime;

    public Weather24hListAdapter(List<SForecastH24Weather> array) {
        super(R.layout.fdnavi_fditem_map_weather_info, array);
    }

    @Override
    public void convert(BaseViewHolder helper, SForecastH24Weather item) {
        // New formatter instances are built on every bind, so no SimpleDateFormat is shared
        // between calls.
        SimpleDateFormat dateFormatDay = new SimpleDateFormat("yyyyMMddHH");
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormatSun = new SimpleDateFormat("yyyyMMddHH:mm");

        Date time = null;
        try {
            time = dateFormatDay.parse(item.hourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String timeStr;
        // The first adapter position shows a fixed label in place of its clock time, whatever its
        // hourTime holds.
        if (helper.getAdapterPosition() == 0) {
            timeStr = "现在";
        } else {
            timeStr = dateFormatTime.format(time);
        }
        helper.setText(R.id.txt_time, timeStr);

        Date rise = null;
        Date set = null;
        try {
            // Both strings are parsed in one try block, so a failure on the sunrise string also
            // skips the sunset string. The failure is only logged and leaves a null that leads to
            // the night icon. An hour counts as day when it is at or after the next sunrise or at
            // or before the current sunset. For example, an hour just before sunset is day, and an
            // hour between sunset and the next sunrise is night.
            rise = dateFormatSun.parse(nextSunRiseTime);
            set = dateFormatSun.parse(currentSunSetTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Day icon only when both sun times are known and the hour is in daylight; otherwise night icon
        if (rise != null && set != null && (time.getTime() >= rise.getTime() || time.getTime() <= set.getTime())) {
            helper.setBackgroundRes(R.id.img_weather, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.weather));
        } else {
            helper.setBackgroundRes(R.id.img_weather, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceNightId(item.weather));
        }

        helper.setText(R.id.txt_temperature, item.curTemperature + "°C");

    }

    public String getNextSunRiseTime() {
        return nextSunRiseTime;
    }

    public String getCurrentSunSetTime() {
        return currentSunSetTime;
    }

    public void setCurrentSunSetTime(String currentSunSetTime) {
        this.currentSunSetTime = currentSunSetTime;
    }

    public void setNextSunRiseTime(String nextSunRiseTime) {
        this.nextSunRiseTime = nextSunRiseTime;
    }


}
