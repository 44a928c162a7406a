/*
 * Provides a city-selection adapter base whose shared logic is weatherFilter, which matches a city
 * name exactly against WEATHER_FILTER and, on a hit, shows a long toast that weather is not
 * supported.
 */
package com.fenmerex.navi.util.customadapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

/**
 * 城市选择Adapter
 */
public class BaseCityAdapter extends RecyclerView.Adapter<CityViewHolder> {

    /**
     * Names compared with equals in weatherFilter, so only an exact match counts; a partial name
     * or the same city written differently does not match.
     */
    public static final String[] WEATHER_FILTER = {"北屯市", "铁门关市", "双河市", "可克达拉市", "昆玉市"};

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Returns true and shows the not-supported toast on the first exact match. A null or empty
     * name returns false without a toast.
     */
    public boolean weatherFilter(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        for (String district : WEATHER_FILTER) {
            if (cityName.equals(district)) {
                ToastUtil.showToastLong(R.string.fdnavi_fd_map_weather_notsupport);
                return true;
            }
        }
        return false;
    }
}
