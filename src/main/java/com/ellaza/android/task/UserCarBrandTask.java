/*
 * Fills CarBrandUtils with two truck brand lists. The online one is set from the TruckBrand that a
 * NaviSettingPresenter request hands to onComplete. The offline one is parsed with Gson from the
 * bundled truckBrandList.json and wrapped in a new TruckBrand. Each source has its own try block,
 * so an exception while starting the request does not keep the offline list from loading.
 * complate() is called last unless isNeedComplate is false.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Title: UserCarBrandTask.java
 * @Package com.ellaza.android.task
 */
public class UserCarBrandTask extends BaseTask {

    /**
     * Defaults to true; clearing it through setNeedComplate(false) makes excute() return without
     * calling complate().
     */
    public boolean isNeedComplate = true;

    @Override
    public void excute() {
        try {
            new NaviSettingPresenter().truckBrandList(new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    CarBrandUtils.getInstance().setOnlineTruckBrand((TruckBrand) data);
                }

                @Override
                public void onFail(Object data) {
                }
            });
        } catch (Exception e) {
        }

        // 车辆品牌列表
        try {
            // 初始化车辆型号json数据
            String json = FileUtils.getJson("truckBrandList.json");
            List<TruckBrand.DataBean> dataBeans = new Gson().fromJson(json, new TypeToken<List<TruckBrand.DataBean>>() {
            }.getType());
            TruckBrand modelOffLine = new TruckBrand();
            modelOffLine.setTruckBrandList(dataBeans);
            CarBrandUtils.getInstance().setOfflineTruckBrand(modelOffLine);
        } catch (Exception e) {
            e.getMessage();
        }
        if (isNeedComplate) {
            complate();
        }
    }

    public boolean isNeedComplate() {
        return isNeedComplate;
    }

    public void setNeedComplate(boolean needComplate) {
        isNeedComplate = needComplate;
    }
}
