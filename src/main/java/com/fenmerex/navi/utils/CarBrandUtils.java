/*
 * Resolves truck brand data from two sources held in a process-wide singleton: an online
 * TruckBrand set by callers and an offline one, which starts as an empty TruckBrand. Name lookups
 * drop any text from the first hyphen, search the online list by exact name and fall back to the
 * offline list. Separately, brand ids are mapped to drawable resources through a brand list read
 * lazily from truckBrandList.json via FileUtils and cached in truckBrandList.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.fenmerex.navi.model.TruckBrand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class CarBrandUtils
{
    public List<TruckBrand.DataBean> truckBrandList = new ArrayList<>();
    public TruckBrand offlineTruckBrand = new TruckBrand();
    public TruckBrand onlineTruckBrand;

    public static CarBrandUtils getInstance()
    {
        return CarBrandUtils.InstanceHolder.carBrandUtils;
    }

    public TruckBrand getTruckBrand()
    {
        // The online set wins only when its list has at least one brand; an online object with a
        // null or empty list yields the offline one.
        if (onlineTruckBrand != null && onlineTruckBrand.getTruckBrandList() != null && onlineTruckBrand.getTruckBrandList().size() > 0)
        {
            return onlineTruckBrand;
        } else
        {
            return offlineTruckBrand;
        }
    }

    public void setOfflineTruckBrand(TruckBrand offlineTruckBrand)
    {
        this.offlineTruckBrand = offlineTruckBrand;
    }

    public TruckBrand getOfflineTruckBrand()
    {
        return offlineTruckBrand;
    }

    public void setOnlineTruckBrand(TruckBrand onlineTruckBrand)
    {
        this.onlineTruckBrand = onlineTruckBrand;
    }

    public TruckBrand getOnlineTruckBrand()
    {
        return onlineTruckBrand;
    }

    public TruckBrand.DataBean getOnlineCarBrand(String carBrand)
    {
        try
        {
            // Keeps only the text before the first hyphen, so "A-B" is looked up as "A"; a null
            // carBrand throws here and the catch returns null.
            boolean isContain = carBrand.contains("-");
            if (isContain)
            {
                String[] str = carBrand.split("-");
                carBrand = str[0];
            }
            // With no online list the offline list is searched instead, and a name that is absent
            // online is also retried offline.
            if (null == onlineTruckBrand || onlineTruckBrand.getTruckBrandList() == null)
            {
                return getOfflineCarBrand(carBrand);
            }
            for (int i = 0; i < onlineTruckBrand.getTruckBrandList().size(); i++)
            {
                if (onlineTruckBrand.getTruckBrandList().get(i).getName().equals(carBrand))
                {
                    return onlineTruckBrand.getTruckBrandList().get(i);
                }
            }
            return getOfflineCarBrand(carBrand);
        } catch (Exception e)
        {
            return null;
        }
    }

    public TruckBrand.DataBean getOfflineCarBrand(String carBrand)
    {
        try
        {
            boolean isContain = carBrand.contains("-");
            if (isContain)
            {
                String[] str = carBrand.split("-");
                carBrand = str[0];
            }
            // Returns null when the offline data or its list is missing, or when no entry's name
            // matches exactly.
            if (null == offlineTruckBrand || offlineTruckBrand.getTruckBrandList() == null)
            {
                return null;
            }
            for (int i = 0; i < offlineTruckBrand.getTruckBrandList().size(); i++)
            {
                if (offlineTruckBrand.getTruckBrandList().get(i).getName().equals(carBrand))
                {
                    return offlineTruckBrand.getTruckBrandList().get(i);
                }
            }
        } catch (Exception e)
        {
            return null;
        }
        return null;
    }

    public static final class InstanceHolder
    {
        /**
         * Created when InstanceHolder is first loaded, so getInstance always hands out this one
         * instance.
         */
        public static final CarBrandUtils carBrandUtils = new CarBrandUtils();
    }

    public int getImageResource(int brandId)
    {
        try
        {
            // Reloads from the JSON file whenever the cached list is null or empty, so a parse
            // that yields an empty list means a read on every call.
            if (truckBrandList == null || truckBrandList.size() == 0)
            {
                String result = FileUtils.getJson("truckBrandList.json");
                Gson gson = new Gson();
                truckBrandList = gson.fromJson(result, new TypeToken<List<TruckBrand.DataBean>>()
                {
                }.getType());
            }
            String imagUrl = "";
            // There is no break here, so when several entries share brandId, the icon of the last
            // one is used.
            for (TruckBrand.DataBean dataBean : truckBrandList)
            {
                if (dataBean.getId() == brandId)
                {
                    // Turns the icon URL into a resource name by removing the fixed prefix and the
                    // .png suffix; an icon ending in "foo.png" under that prefix gives "foo",
                    // looked up as drawable "fdnavi_ic_foo".
                    imagUrl = dataBean.getIcon().replace("https://vehicle-images.example/", "").replace(".png", "");
                }
            }
            if (TextUtils.isEmpty(imagUrl)) return R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1;
            imagUrl = "fdnavi_ic_" + imagUrl;
            Context context = GlobalUtil.getContext();
            ApplicationInfo appInfo = context.getApplicationInfo();
            // getIdentifier returns 0 when no drawable has that name; a null parsed list or a null
            // icon throws instead and ends in the placeholder returned by the catch.
            return GlobalUtil.getContext().getResources().getIdentifier(imagUrl, "drawable", appInfo.packageName);
        } catch (Exception e)
        {
            return R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1;
        }
    }
}
