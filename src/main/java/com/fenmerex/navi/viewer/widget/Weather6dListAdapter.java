/*
 * Binds multi-day forecast entries to rows. Each row gets a weather icon, a weather text built
 * from the day and night codes, a day/night temperature pair with the night value coloured, a wind
 * text, and a date and weekday looked up by row position. All icon, text and date lookups go
 * through the WeatherController singleton.
 */
package com.fenmerex.navi.viewer.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.bean.EnWindDirection;
import com.fenmerex.navi.util.weather.bean.EnWindPower;
import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class Weather6dListAdapter extends BaseQuickAdapter<SForecastD3Weather, BaseViewHolder> {

    public Weather6dListAdapter(List<SForecastD3Weather> array) {
        super(R.layout.fdnavi_fditem_map_weather_info_forecast, array);
    }

    @Override
    public void convert(BaseViewHolder helper, SForecastD3Weather item) {
        // Every bind forces the row to wrap its content, whatever height the item layout declares.
        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        helper.setBackgroundRes(R.id.img_weather_after, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.weather));
        // The day code's icon is replaced only when the night code is above 1 and greater than the
        // day code. For example, day 1 with night 3 shows the icon for 3, while day 3 with night 1
        // keeps the icon for 3.
        if (item.nightWeather > 1) {
            if (item.weather < item.nightWeather) {
                helper.setBackgroundRes(R.id.img_weather_after, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.nightWeather));
            }
        }

        // When the codes differ and the night code is above 1, the text reads day转night. When they
        // differ otherwise, the larger code is shown alone, so day 4 with night 0 shows only the
        // text for 4. Equal codes show the day text once.
        if (item.weather != item.nightWeather) {

            if (item.nightWeather > 1) {
                helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather) + "转" + WeatherController.getInstance().getWeatherStatus2String(item.nightWeather));
            } else {


                if (item.weather < item.nightWeather) {
                    helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.nightWeather));
                } else {
                    helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather));
                }
            }
        } else {

            helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather));
        }
        StringBuilder nightTempBuilder = new StringBuilder();
        nightTempBuilder.append(item.nightTemperature).append("°C");
        SpannableString sb = new SpannableString(nightTempBuilder.toString());
        sb.setSpan(new ForegroundColorSpan(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_LC5)), 0,
                nightTempBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the night part carries the colour span, so a row reads a plain "25 / " followed by
        // a coloured "18°C".
        helper.setText(R.id.txt_temperature_after, TextUtils.concat(item.dayTemperature + " / ", sb));

        String windInfo = EnWindDirection.getDir(item.dayWindDirection) + EnWindPower.getLevel(item.dayWindPower);
        // The level "微风" is shown without a direction, and every other level is prefixed with the
        // day wind direction.
        if (EnWindPower.getLevel(item.dayWindPower).equals("微风")) {
            helper.setText(R.id.txt_wind_after, EnWindPower.getLevel(item.dayWindPower));
        } else
            helper.setText(R.id.txt_wind_after, windInfo);

        // The position is offset by one, so row 0 asks WeatherController for offset 1, row 1 for
        // offset 2, and so on.
        helper.setText(R.id.txt_date_after, WeatherController.getInstance().getAfterDate(helper.getAdapterPosition() + 1));
        helper.setText(R.id.txt_week_after, WeatherController.getInstance().getAfterWeek(helper.getAdapterPosition() + 1));

    }

}
