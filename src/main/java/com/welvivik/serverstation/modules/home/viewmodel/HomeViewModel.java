/*
 * Holds the data behind the home screen in LiveData fields, each paired with a getter and usually
 * a loader method. Loaders call static repository methods with HttpCallback handlers, parse the
 * string response with Gson where needed and push the result into the matching field. The menu
 * loader instead reads cached common data from MyApplication and falls back to a built-in menu. No
 * field exists until its getter runs, and loaders write to their field without a null check, so
 * the matching getter must be called before the loader. marrySure reports success through an
 * EventBus event rather than LiveData.
 */
package com.welvivik.serverstation.modules.home.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.HomeBannerBean;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.IllegalAppBean;
import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.welvivik.serverstation.modules.message.model.MessageRepository;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.ordersearch.model.SearchRepository;
import com.welvivik.serverstation.utils.ListComparator;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.HomeOptionConts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * All state lives in the LiveData fields below; each is created on first access by its getter and
 * then kept for the life of the ViewModel.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<List<HomeBannerBean>> banners;
    private MutableLiveData<List<MarryInfoBean>> bindings;

    /**
     * Only the first call creates the field and fills it with the three fixed banner images; later
     * calls return the same LiveData without reloading.
     */
    public LiveData<List<HomeBannerBean>> getBanners(){
        if(banners == null){
            banners = new MutableLiveData<>();

            getBannerList();
        }
        return banners;
    }

    /**
     * Builds the list from local mipmap resources with no network call, and relies on getBanners
     * having created banners just before.
     */
    private void getBannerList(){
        List<HomeBannerBean> homeBannerBeens = new ArrayList<>();
        HomeBannerBean homeBannerBeenOne = new HomeBannerBean(R.mipmap.icon_banner_one);
        HomeBannerBean homeBannerBeenTwo  = new HomeBannerBean(R.mipmap.icon_banner_two);
        HomeBannerBean homeBannerBeenThree  = new HomeBannerBean(R.mipmap.icon_banner_three);
        homeBannerBeens.add(homeBannerBeenOne);
        homeBannerBeens.add(homeBannerBeenTwo);
        homeBannerBeens.add(homeBannerBeenThree);
        banners.setValue(homeBannerBeens);
    }

    /**
     * Only creates the holder; values arrive when getBindingList runs, which must come after this.
     */
    public LiveData<List<MarryInfoBean>> getBindings(){
        if(bindings == null){
            bindings = new MutableLiveData<>();
        }
        return bindings;
    }

    /**
     * A non-empty response that parses to an empty array or to null publishes null, so observers
     * must read null as "nothing pending". An empty response, a parse error or a failed request
     * publish nothing and leave the previous value in place.
     */
    public void getBindingList(){
        HomeRepository.queryMarryUnSureList(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try{
                    String marrys = response;
                    if(!TextUtils.isEmpty(marrys)){
                        Gson gson = new Gson();
                        List<MarryInfoBean> marryInfo = gson.fromJson(marrys,new TypeToken<List<MarryInfoBean>>(){}.getType());
                        if(marryInfo == null || marryInfo.isEmpty()){
                            bindings.setValue(null);
                        }else {
                            bindings.setValue(marryInfo);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {

            }
        });
    }

    private MutableLiveData<MarryInfoBean> bindingInfo;

    public LiveData<MarryInfoBean> getBindingInfo(){
        if(bindingInfo == null){
            bindingInfo = new MutableLiveData<>();
        }
        return bindingInfo;
    }

    /**
     * Publishes only the first element of the returned array; an empty array, empty response,
     * parse error or failed request publish nothing. getBindingInfo must have been called first,
     * since the callback writes to bindingInfo directly.
     */
    public void queryMarryInfo(String id){
        HomeRepository.queryMarryInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try{
                    String marrys = response;
                    if(!TextUtils.isEmpty(marrys)){
                        Gson gson = new Gson();
                        List<MarryInfoBean> marryInfo = gson.fromJson(marrys,new TypeToken<List<MarryInfoBean>>(){}.getType());
                        if(marryInfo != null && !marryInfo.isEmpty()){
                            MarryInfoBean marryInfoBean = marryInfo.get(0);
                            bindingInfo.setValue(marryInfoBean);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {

            }
        },id);
    }

    /**
     * Sends the confirmation as a flat map whose keys match the bean's getter names, thirteen
     * entries copied one by one, so a field added to MarryInfoBean is not sent unless it is also
     * added here.
     */
    public void marrySure(MarryInfoBean marryInfoBean){
        Map<String,Object> params =new HashMap<>();
        params.put("DES_DEALER_CODE",marryInfoBean.getDES_DEALER_CODE());
        params.put("DES_DEALER_NAME",marryInfoBean.getDES_DEALER_NAME());
        params.put("DES_STATUS",marryInfoBean.getDES_STATUS());
        params.put("DES_STATUS_NAME",marryInfoBean.getDES_STATUS_NAME());
        params.put("ID",marryInfoBean.getID());
        params.put("MES_TYPE",marryInfoBean.getMES_TYPE());
        params.put("MES_TYPE_NAME",marryInfoBean.getMES_TYPE_NAME());
        params.put("STATION_DEALER_CODE",marryInfoBean.getSTATION_DEALER_CODE());
        params.put("STATION_DEALER_NAME",marryInfoBean.getSTATION_DEALER_NAME());
        params.put("STATION_STATUS",marryInfoBean.getSTATION_STATUS());
        params.put("STATION_STATUS_NAME",marryInfoBean.getSTATION_STATUS_NAME());
        params.put("TITLE",marryInfoBean.getTITLE());
        params.put("VIN",marryInfoBean.getVIN());

        HomeRepository.marrySure(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Success is signalled only through this event for its subscribers; a failed
                // request does nothing.
                EventBusManager.post(new RefreshScanDataEvent());
            }

            @Override
            public void onFailed(Call call, Throwable e) {

            }
        },params);
    }


    /**
     * Map keyed by "repair", "service" and "manager", each holding the menu entries for that
     * group.
     */
    private MutableLiveData<Map<String,List<HomeOptionsBean>>> homeCommonData;

    public LiveData<Map<String,List<HomeOptionsBean>>> getHomeComonData(){
        if(homeCommonData == null){
            homeCommonData = new MutableLiveData<>();
        }
        return homeCommonData;
    }

    /**
     * Reads the cached common data string, whose appMenu value is itself a JSON object mapping
     * numeric ids to labels, and sorts matching entries into three groups. Keys not listed below
     * are dropped. If the data is empty, has no appMenu, or throws anywhere (for example a
     * non-numeric key failing parseInt), the whole result is replaced by setHomeMenuData.
     * getHomeComonData must have been called first.
     */
    public void getHomeCommonDataList(){
        try{
            String data = MyApplication.getApplication().getCommonData();
            if(!TextUtils.isEmpty(data)){
                JSONObject menuJsonObject = new JSONObject(data);
                if(menuJsonObject.has("appMenu")){
                    // appMenu is read as a string and parsed again, so it may arrive either as a
                    // nested object or as a string holding one.
                    String menuObject = menuJsonObject.getString("appMenu");
                    List<HomeOptionsBean> repairList = new ArrayList<>();
                    List<HomeOptionsBean> serviceList = new ArrayList<>();
                    List<HomeOptionsBean> managerList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(menuObject);
                    Iterator it =jsonObject.keys();
                    while (it.hasNext()) {
                        String name = (String) it.next();
                        String value = jsonObject.getString(name);
                        // For example key "10217004" with its label becomes a serviceList entry
                        // with fourth argument 3; if that key is absent from appMenu the entry is
                        // simply not shown.
                        int id = Integer.parseInt(name);
                        if(HomeOptionConts.HOME_ORDER_APPLY == id){
                            // The fourth argument is fixed per id within each group: 1 to 4 for
                            // repair, 1 to 7 for service, 1 for manager.
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_apply,value,id,1));
                        }else if(HomeOptionConts.HOME_ORDER_DISPATCH == id){
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_dispatch,value,id,2));
                        }else if(HomeOptionConts.HOME_ORDER_REPAIR == id){
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_repair,value,id,3));
                        } else if(HomeOptionConts.HOME_ORDER_SEARCH == id){
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_search,value,id,4));
                        }else if(HomeOptionConts.HOME_SEARCH_CAR == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car,value,id,1));
                        } else if(HomeOptionConts.HOME_SEARCH_CAR_INFO == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car_info,value,id,2));
                        } else if(HomeOptionConts.HOME_SEARCH_WARRANTY_PERIOD == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_warranty_period,value,id,3));
                        } else if(HomeOptionConts.HOME_OPERATE_GUIDE == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_examine,value,id,4));
                        } else if(HomeOptionConts.HOME_REPOSITORY == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_repository,value,id,5));
                        } else if(HomeOptionConts.HOME_RETURN_CARGO == id){
                            managerList.add(new HomeOptionsBean(R.mipmap.ic_home_return_cargo,value,id,1));
                        } else if(HomeOptionConts.HOME_FEEDBACK == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_advice_apply,"信息反馈",id,6));
                        } else if(HomeOptionConts.HOME_FEEDBACK_QUERY == id){
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_advice_detail,"反馈查看",id,7));
                        }
                    }
                    // Sorting happens only after every key has been read, so each group ends in
                    // the order ListComparator defines rather than the order the keys were
                    // iterated.
                    Collections.sort(repairList,new ListComparator());
                    Collections.sort(serviceList,new ListComparator());
                    Collections.sort(managerList,new ListComparator());
                    Map<String,List<HomeOptionsBean>> stringListMap = new HashMap<>();
                    stringListMap.put("repair",repairList);
                    stringListMap.put("service",serviceList);
                    stringListMap.put("manager",managerList);
                    homeCommonData.setValue(stringListMap);
                }else {
                    setHomeMenuData();
                }
            }else {
                setHomeMenuData();
            }
        }catch (Exception e){
            setHomeMenuData();
        }
    }

    /**
     * Default menu, listing every id the parser knows with a built-in label. It uses the
     * three-argument constructor and is not sorted, so entries stay in the order they are added
     * here.
     */
    private void setHomeMenuData(){
        List<HomeOptionsBean> repairList = new ArrayList<>();
        repairList.add(new HomeOptionsBean(R.mipmap.ic_home_apply,"工单申请",HomeOptionConts.HOME_ORDER_APPLY));
        repairList.add(new HomeOptionsBean(R.mipmap.ic_home_dispatch,"工单派工",HomeOptionConts.HOME_ORDER_DISPATCH));
        repairList.add(new HomeOptionsBean(R.mipmap.ic_home_repair,"救援维修",HomeOptionConts.HOME_ORDER_REPAIR));
        repairList.add(new HomeOptionsBean(R.mipmap.ic_home_search,"工单查询",HomeOptionConts.HOME_ORDER_SEARCH));
        List<HomeOptionsBean> serviceList = new ArrayList<>();
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car,"活动车辆查询",HomeOptionConts.HOME_SEARCH_CAR));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car_info,"车辆信息查询",HomeOptionConts.HOME_SEARCH_CAR_INFO));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_warranty_period,"保修期查询",HomeOptionConts.HOME_SEARCH_WARRANTY_PERIOD));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_examine,"作业指导书点点查",HomeOptionConts.HOME_OPERATE_GUIDE));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_repository,"知识库",HomeOptionConts.HOME_REPOSITORY));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_advice_apply,"信息反馈",HomeOptionConts.HOME_FEEDBACK));
        serviceList.add(new HomeOptionsBean(R.mipmap.ic_advice_detail,"反馈查看",HomeOptionConts.HOME_FEEDBACK_QUERY));
        List<HomeOptionsBean> managerList = new ArrayList<>();
        managerList.add(new HomeOptionsBean(R.mipmap.ic_home_return_cargo,"直返件回运",HomeOptionConts.HOME_RETURN_CARGO));
        Map<String,List<HomeOptionsBean>> stringListMap = new HashMap<>();
        stringListMap.put("repair",repairList);
        stringListMap.put("service",serviceList);
        stringListMap.put("manager",managerList);
        homeCommonData.setValue(stringListMap);
    }


    /**
     * Unread-message count; 0 stands for both "none" and "could not load".
     */
    private MutableLiveData<Integer> myAllMessageSize;
    public LiveData<Integer> getMyAllMessageForIsRead(){
        if(myAllMessageSize == null){
            myAllMessageSize = new MutableLiveData<>();
        }
        return myAllMessageSize;
    }

    /**
     * A non-numeric response or a failed request publishes 0, while an empty response publishes
     * nothing. getMyAllMessageForIsRead must be called first.
     */
    public void getAllMessageForIsRed(){
        MessageRepository.queryAllMessageForIsRead(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    String count = response;
                    if(!TextUtils.isEmpty(count)){
                        // 0 is set before the parsed count, so observers are notified twice for
                        // each successful non-empty response, the second time with the real count.
                        myAllMessageSize.setValue(0);
                        myAllMessageSize.setValue(Integer.parseInt(count));
                    }
                }catch (Exception e){
                    myAllMessageSize.setValue(0);
                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {
                Logger2.error("HomeViewModel","getAllMessageForIsRed onFailed"+e.toString());
                myAllMessageSize.setValue(0);
            }
        });
    }

    public void queryStatusByWocode( String woCodeId,String woCode) {
        SearchRepository.queryServiceAssignOrderById(woCodeId, new HttpCallback<String>() {

            @Override
            public void onSuccess(Call paramCall, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RepairOrderDetailBean mBean = gson.fromJson(response,RepairOrderDetailBean.class);
                        if (null != mBean) {
                            if(mBean.getStatus()==0){
                            }else{
                                int mStatus = mBean.getStatus();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call paramCall,Throwable e) {

            }
        });
    }

    /**
     * Shared instance used by the callbacks in queryStatusByWocode and saveIllegalApp; the other
     * loaders create their own Gson locally.
     */
    Gson gson = new Gson();

    private MutableLiveData<List<String>> packageInfoList;
    public LiveData<List<String>> getPackageInfos(){
        if(packageInfoList == null){
            packageInfoList = new MutableLiveData<>();
        }
        return packageInfoList;
    }

    /**
     * Publishes the response parsed as a list of strings. An empty response, a parse error or a
     * failed request leave the value unchanged; getPackageInfos must be called first.
     */
    public void getPackageNameList(){
        HomeRepository.getPackageName(new HttpCallback<String>(){
            @Override
            public void onSuccess(Call call, String response) {
                try{
                    String packageInfo = response;
                    if(!TextUtils.isEmpty(packageInfo)){
                        Gson gson = new Gson();
                        packageInfoList.setValue(gson.fromJson(packageInfo,new TypeToken<List<String >>(){}.getType()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {

            }
        });
    }

    private MutableLiveData<String> knowledgeUrl;
    public LiveData<String> getKnowledgeUrl(){
        if(knowledgeUrl == null){
            knowledgeUrl = new MutableLiveData<>();
        }
        return knowledgeUrl;
    }

    /**
     * Publishes the response string as it is, only when non-empty; getKnowledgeUrl must be called
     * first.
     */
    public void getKnowledgePlat(){
        HomeRepository.getKnowledgePlat(new HttpCallback<String>(){
            @Override
            public void onSuccess(Call call, String response) {
                String url = response;
                if(!TextUtils.isEmpty(url)){
                    knowledgeUrl.setValue(url);
                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {

            }
        });
    }

    private MutableLiveData<String> illegalAppInfo;
    /**
     * Returns the mutable holder, so callers may also set it directly.
     */
    public MutableLiveData<String> getIllegalAppInfo(){
        if(illegalAppInfo == null){
            illegalAppInfo = new MutableLiveData<>();
        }
        return illegalAppInfo;
    }

    /**
     * Serializes the bean with the shared Gson and sends the JSON string. Success publishes the
     * raw response to illegalAppInfo and failure publishes 0 to mFailedObservable, so both
     * getIllegalAppInfo and getmFailedObservable must be called beforehand.
     */
    public void saveIllegalApp(IllegalAppBean appBean){
        String params = gson.toJson(appBean);
        HomeRepository.saveIllegalApp(params, new HttpCallback<String>(){
            @Override
            public void onSuccess(Call call, String response) {
                illegalAppInfo.setValue(response);
            }

            @Override
            public void onFailed(Call call, Throwable e) {
                mFailedObservable.setValue(0);
            }
        });
    }
    /**
     * Written only by saveIllegalApp when its request fails, always with the value 0.
     */
    private MutableLiveData<Integer> mFailedObservable;

    public MutableLiveData<Integer> getmFailedObservable(){
        if(mFailedObservable == null){
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }
}
