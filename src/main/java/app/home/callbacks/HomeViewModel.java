/*
 * Holds the home screen's state in public MutableLiveData fields, which the callback classes in
 * this package fill from network responses. It also builds the role-keyed option grid locally,
 * with no network call. Each callback is given this view model and writes its result back with
 * setValue, so results arrive as LiveData updates rather than as return values. Only
 * RepairOrderDetailCallback reads the shared gson field; the other parsers create their own Gson.
 */
package app.home.callbacks;

import com.welvivik.serverstation.modules.bean.HomeBannerBean;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.google.gson.Gson;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;

public class HomeViewModel extends ViewModel {

    public MutableLiveData<List<HomeBannerBean>> banners = new MutableLiveData<>();
    public MutableLiveData<List<MarryInfoBean>> marryInfoList = new MutableLiveData<>();
    public MutableLiveData<MarryInfoBean> marryInfo = new MutableLiveData<>();

    public MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    public MutableLiveData<String> messageText = new MutableLiveData<>();
    
    public MutableLiveData<List<String>> stringList = new MutableLiveData<>();

    /**
     * Keyed by the role strings repair, service and manager, and replaced as a whole on each
     * loadHomeOptions call.
     */
    public MutableLiveData<Map<String, List<HomeOptionsBean>>> optionsByRole = new MutableLiveData<>();
    
    public Gson gson = new Gson();
    
    /**
     * Hands a RepairOrderDetailCallback bound to this view model to the request for the given id;
     * nothing is returned here, and any result is handled inside that callback.
     */
    public void loadRepairOrderDetail(String id) {
        RepairOrderDetailCallback callback = new RepairOrderDetailCallback(this);
        ApiClient.getApiService().getRepairOrderDetail(id).m(callback);
    }

    /**
     * Builds three fixed lists of icon, label and numeric code: four repair options, five service
     * options and one manager option. setValue requires the main thread.
     */
    public final void loadHomeOptions() {
        List<HomeOptionsBean> repairOptions = new ArrayList<>();
        repairOptions.add(new HomeOptionsBean(R.mipmap.ic_home_apply, "工单申请", 10101001));
        repairOptions.add(new HomeOptionsBean(R.mipmap.ic_home_dispatch, "工单派工", 10101002));
        repairOptions.add(new HomeOptionsBean(R.mipmap.ic_home_repair, "救援维修", 10101003));
        repairOptions.add(new HomeOptionsBean(R.mipmap.ic_home_search, "工单查询", 10101004));

        List<HomeOptionsBean> serviceOptions = new ArrayList<>();
        serviceOptions.add(new HomeOptionsBean(R.mipmap.ic_home_search_car, "活动车辆查询", 10217001));
        serviceOptions.add(new HomeOptionsBean(R.mipmap.ic_home_search_car_info, "车辆信息查询", 10217003));
        serviceOptions.add(new HomeOptionsBean(R.mipmap.ic_home_warranty_period, "保修期查询", 10217004));
        serviceOptions.add(new HomeOptionsBean(R.mipmap.ic_home_examine, "作业指导书点点查", 10217005));
        serviceOptions.add(new HomeOptionsBean(R.mipmap.ic_home_repository, "知识库", 10103006));

        List<HomeOptionsBean> managerOptions = new ArrayList<>();
        managerOptions.add(new HomeOptionsBean(R.mipmap.ic_home_return_cargo, "直返件回运", 10206006));

        // The local map has the same name as the field, so the field is reached through this
        // below.
        Map<String, List<HomeOptionsBean>> optionsByRole = new HashMap<>();
        optionsByRole.put("repair", repairOptions);
        optionsByRole.put("service", serviceOptions);
        optionsByRole.put("manager", managerOptions);
        MutableLiveData<Map<String, List<HomeOptionsBean>>> liveData = this.optionsByRole;
        liveData.setValue(optionsByRole);
    }
}
