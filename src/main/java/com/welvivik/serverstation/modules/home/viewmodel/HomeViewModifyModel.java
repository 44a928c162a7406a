package com.welvivik.serverstation.modules.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 改版首页的数据：常用功能、更多功能（与 {@link HomeViewModel} 相同的菜单），
 * 另加“技术支持”一组（车辆诊断、案例查询、T-Code字典、学习花园，选项码 1～4）。
 */
public class HomeViewModifyModel extends HomeViewModel {

    private final MediatorLiveData<Map<String, List<HomeOptionsBean>>> homeData = new MediatorLiveData<>();

    public HomeViewModifyModel() {
        homeData.addSource(super.getHomeComonData(), menu -> {
            Map<String, List<HomeOptionsBean>> data = new HashMap<>(menu);
            data.put("technicalSupport", Arrays.asList(
                    new HomeOptionsBean(R.drawable.bg_button, "车辆诊断", 1),
                    new HomeOptionsBean(R.drawable.bg_button, "案例查询", 2),
                    new HomeOptionsBean(R.drawable.bg_button, "T-Code字典", 3),
                    new HomeOptionsBean(R.drawable.bg_button, "学习花园", 4)));
            homeData.setValue(data);
        });
    }

    /** 首页菜单（含技术支持） */
    @Override
    public LiveData<Map<String, List<HomeOptionsBean>>> getHomeComonData() {
        return homeData;
    }

    /** “更多功能”页的菜单 */
    public LiveData<Map<String, List<HomeOptionsBean>>> getHomeFunctionData() {
        return super.getHomeComonData();
    }

    public void getHomeFunctionDataList() {
        getHomeCommonDataList();
    }
}
