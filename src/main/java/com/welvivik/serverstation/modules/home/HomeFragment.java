/*
 * Builds the home tab. On view creation it gets the activity-scoped HomeViewModel, attaches
 * observers for banners, binding notices, menu groups, unread count, knowledge URL and a
 * package-name list, and triggers the loads. The knowledge platform, bindings and unread messages
 * are reloaded whenever the tab becomes visible again. Taps on the three menu grids all go through
 * HomeClickDispatcher, together with the last knowledge URL received. Location work is driven by a
 * RefreshLocationPermission event, which checks GPS, then background location, then notifications,
 * and only when all pass lets startLocationService choose between live upload and cached re-upload
 * based on the stored on-way work order.
 */
package com.welvivik.serverstation.modules.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentHomeBinding;
import com.welvivik.serverstation.databinding.ItemHomeBindingBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.bean.HomeBannerBean;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.welvivik.serverstation.modules.bean.OnwayWocodeBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.home.adapter.HomeManagerAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeRepairAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeServiceAdapter;
import com.welvivik.serverstation.modules.home.dialog.OpenNotificationDialog;
import com.welvivik.serverstation.modules.home.event.RefreshLocationPermission;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModel;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.event.LocationWocodeEvent;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.model.DB4OnwayWocode;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.CheckNotificationUtil;
import app.common.LocationLogger;
import com.welvivik.serverstation.utils.QujiaUtils;
import com.example.updatelibrary.utils.SystemUtil;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends TitlebarFragment {
    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;
    private GridLayoutManager gridLayoutManager;
    private HomeRepairAdapter repairAdapter;
    private HomeServiceAdapter serviceAdapter;
    private HomeManagerAdapter managerAdapter;
    /**
     * Holds the root view returned from onCreateView.
     */
    private View mView;
    /**
     * Set only when an event finds GPS off, so a later event with GPS on can dismiss the same
     * dialog; null until GPS has been found off once.
     */
    PermissionDialog permissionDialog;
    /**
     * Last value emitted by getKnowledgeUrl and passed to every menu click; it stays null until
     * that LiveData has emitted.
     */
    private String knowledgeUrl;
    /**
     * Created when notifications are found disabled after the location checks; onResume dismisses
     * it once notifications are enabled.
     */
    OpenNotificationDialog openNotificationDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // Paired with unregister in onDestroy; from here on refreshPartCodeViewEvent receives
        // RefreshLocationPermission events on the main thread.
        EventBusManager.register(this);
        initView();
        return mView;
    }

    private void initView() {
        // Scoped to the activity, so the same instance is returned to any caller using the
        // activity's provider, and the observers below use the view lifecycle owner, keeping
        // them active until this fragment's view is destroyed.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        initBroadcastReceiver();
        getPackageName();
        binding.fragmentTitlebar.setTitle(R.string.string_tab_home);
        binding.fragmentTitlebar.enableBackButton(false);
        setBannerViewPager();
        setKnowledgeUrl();
        //设置绑定信息
        setHomeBinding();
        //设置维修功能
        setRecycleViewByRepair();
        //设置服务功能
        setRecycleViewByService();
        //设置管理功能
        setRecycleViewByManager();
        // Like getPackageName, this attaches its observer before requesting the data, so the first
        // result is delivered through the observer.
        getMenuData();
        //设置消息
        setMessageSize();
        // Runs once here; onHiddenChanged repeats it each time the tab is shown again.
        checkLocationPermission();

    }


    private void initBroadcastReceiver() {
    }

    private void setKnowledgeUrl() {
        // Only caches the URL; menu clicks read the field when they happen, so a later emission
        // changes what subsequent clicks receive.
        homeViewModel.getKnowledgeUrl().observe(getViewLifecycleOwner(), data -> knowledgeUrl = data);
    }
    @Override
    public void onResume() {
        // Each resume requests fresh knowledge platform, binding and unread-message data; results
        // reach the observers attached in initView.
        super.onResume();
        homeViewModel.getKnowledgePlat();
        homeViewModel.getBindingList();
        homeViewModel.getAllMessageForIsRed();
        boolean isNotificationEnabled = CheckNotificationUtil.isNotificationEnabled(getActivity());
        Logger2.info("checkNotification onResume-->",isNotificationEnabled + "");
        // Only dismisses here; the notification dialog is shown solely from the location event
        // handler, so returning from settings with notifications enabled closes it.
        if(isNotificationEnabled){
            if (openNotificationDialog != null) {
                openNotificationDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery; events posted after this point are not received by this fragment.
        EventBusManager.unregister(this);
    }

    private void checkLocationPermission() {
        // Only starts the check; GPS, background permission and notification handling continue in
        // refreshPartCodeViewEvent when a RefreshLocationPermission event is received.
        CheckLocationAccessUtil.checkLocationAccess(getActivity());

    }

    /**
     * Order of decisions: GPS off shows the GPS dialog and stops; GPS on dismisses any earlier GPS
     * dialog, then on API 29+ requests background location and continues only in the granted
     * callback, while below API 29 it continues at once; continuing means showing the notification
     * dialog if notifications are off, otherwise starting location services.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshLocationPermission event) {
        if (null != event) {
            if (!CheckLocationAccessUtil.isOpenGPS(getActivity())) {
                if (permissionDialog != null)
                    permissionDialog.dismiss();
                permissionDialog = CheckLocationAccessUtil.showGPSDialog(getActivity());
            } else {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                //Android 10 及以上需单独申请后台定位权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] permission = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                    SettingInfo settingInfo = new SettingInfo();
                    // The message, positive and negative texts are handed to the permission
                    // library through SettingInfo for its explanation prompt.
                    settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限"));
                    settingInfo.setPositiveText("我知道了");
                    settingInfo.setNegativeText("离开");
                    ZhPermission.getInstance().prepare()
                            .setSettingInfo(settingInfo)
                            .setPermissions(permission)
                            .setGranted(new CallBack1<List<String>>() {
                                            // Only a granted callback is set in this chain, so
                                            // when background location is refused neither the
                                            // notification dialog nor the location services are
                                            // started.
                                            @Override
                                            public void onCallBack(List<String> strings) {
                                                boolean isNotificationEnabled = CheckNotificationUtil.isNotificationEnabled(getActivity());
                                                Logger2.info("checkNotification onCreate-->",isNotificationEnabled + "");
                                                if(!isNotificationEnabled){
                                                    openNotificationDialog = OpenNotificationDialog.newInstance();
                                                    openNotificationDialog.show(getParentFragmentManager(), "");
                                                }else {
                                                    // Reached only when background location (on API 29+)
                                                    // and notifications are both available.
                                                    startLocationService();
                                                }
                                            }
                                        }
                            )
                            .request(getActivity());

                }else{
                    // Same notification check as the granted callback; below API 29 there is no
                    // separate background location grant to wait for.
                    boolean isNotificationEnabled = CheckNotificationUtil.isNotificationEnabled(getActivity());
                    Logger2.info("checkNotification onCreate-->",isNotificationEnabled + "");
                    if(!isNotificationEnabled){
                        openNotificationDialog = OpenNotificationDialog.newInstance();
                        openNotificationDialog.show(getParentFragmentManager(), "");
                    }else {
                        startLocationService();
                    }
                }
            }
            // Runs for every non-null event whichever branch was taken, including when GPS was
            // off.
            new QujiaUtils().initDH(getActivity());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
            homeViewModel.getKnowledgePlat();
            homeViewModel.getBindingList();
            homeViewModel.getAllMessageForIsRed();
        }
    }

    //获取功能数据
    private void getMenuData() {
        // Each section uses a fixed map key ("repair", "service", "manager") and is made visible
        // only when its list is non-empty and its adapter exists, otherwise hidden; an empty map
        // leaves all three sections unchanged.
        homeViewModel.getHomeComonData().observe(getViewLifecycleOwner(), new Observer<Map<String, List<HomeOptionsBean>>>() {
            @Override
            public void onChanged(Map<String, List<HomeOptionsBean>> stringListMap) {
                if (!stringListMap.isEmpty()) {
                    List<HomeOptionsBean> repairList = stringListMap.get("repair");
                    List<HomeOptionsBean> serviceList = stringListMap.get("service");
                    List<HomeOptionsBean> managerList = stringListMap.get("manager");
                    if (!repairList.isEmpty() && repairAdapter != null) {
                        repairAdapter.updateOptions(repairList);
                        binding.homeRlRepair.setVisibility(View.VISIBLE);
                    }else{
                        binding.homeRlRepair.setVisibility(View.GONE);
                    }
                    if (!serviceList.isEmpty() && serviceAdapter != null) {
                        serviceAdapter.updateOptions(serviceList);
                        binding.homeRlService.setVisibility(View.VISIBLE);
                    }else{
                        binding.homeRlService.setVisibility(View.GONE);
                    }
                    if (!managerList.isEmpty() && managerAdapter != null) {
                        managerAdapter.updateOptions(managerList);
                        binding.homeRlManager.setVisibility(View.VISIBLE);
                    }else{
                        binding.homeRlManager.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Requested after the observer is attached so the result is delivered to it.
        homeViewModel.getHomeCommonDataList();
    }

    //设置ViewPager
    private void setBannerViewPager() {
        homeViewModel.getBanners().observe(getViewLifecycleOwner(), new Observer<List<HomeBannerBean>>() {
            @Override
            public void onChanged(List<HomeBannerBean> bannerBeans) {
                // The adapter and dots are set even for an empty list; rolling starts only when at
                // least one banner exists.
                binding.vpBanner.setImageUrlsAndAdapter("0", bannerBeans)
                        .addRelevancePoint(getActivity(), binding.llDots, R.drawable.shape_banner_dot, R.drawable.shape_banner_dot_normal);
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    binding.vpBanner.startRoll();
                }
            }
        });
    }

    //设置绑定信息
    private void setHomeBinding() {
        homeViewModel.getBindings().observe(getViewLifecycleOwner(), new Observer<List<MarryInfoBean>>() {
            @Override
            public void onChanged(List<MarryInfoBean> list) {

                // Clears old notices first so each emission replaces the flipper's children
                // instead of appending to them.
                binding.homeViewFlipper.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (MarryInfoBean marryInfoBean : list) {
                        // One item view per binding record: it shows the record's title, and a tap
                        // on homeTextBinding opens MarryBindingActivity with that record's ID
                        // under "marryId".
                        ItemHomeBindingBinding itemBinding = ItemHomeBindingBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                        itemBinding.homeTextBindingCar.setText(marryInfoBean.getTITLE());
                        binding.homeViewFlipper.addView(itemBinding.getRoot());

                        itemBinding.homeTextBinding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MarryBindingActivity.class);
                                intent.putExtra("marryId", marryInfoBean.getID());
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Flipping is started even when no items were added; with a 3000 ms interval each
                // notice shows for about three seconds.
                binding.homeViewFlipper.startFlipping();
                binding.homeViewFlipper.setInAnimation(getActivity(), R.anim.notice_in);
                binding.homeViewFlipper.setOutAnimation(getActivity(), R.anim.notice_out);
                binding.homeViewFlipper.setAutoStart(true);
                binding.homeViewFlipper.setFlipInterval(3000);

            }
        });
    }

    private void setMessageSize() {
        // The emitted count is passed to the host's message badge; the cast requires the host
        // activity to be MainActivity.
        homeViewModel.getMyAllMessageForIsRead().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer size) {
                ((MainActivity) getActivity()).setMessageBadgeNum(size);
            }
        });
    }

    //设置维修功能
    private void setRecycleViewByRepair() {
        // Four-column grid. Each grid setup reassigns the shared gridLayoutManager field, so after
        // initView it refers to the manager grid's layout manager.
        repairAdapter = new HomeRepairAdapter(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvRepair.setLayoutManager(gridLayoutManager);
        binding.homeRvRepair.setAdapter(repairAdapter);
        if (repairAdapter != null) {
            repairAdapter.setmOnoptionClickListener(new HomeRepairAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean itme) {
                    // A null item dispatches option code 0; knowledgeUrl is read at click time,
                    // not when the listener is created.
                    HomeClickDispatcher.dispatch(getActivity(),itme!=null?itme.getOptionCode():0,knowledgeUrl);
                }
            });
        }
    }

    //设置服务功能
    private void setRecycleViewByService() {
        // Same setup as the repair grid, bound to homeRvService and serviceAdapter.
        serviceAdapter = new HomeServiceAdapter(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvService.setLayoutManager(gridLayoutManager);
        binding.homeRvService.setAdapter(serviceAdapter);
        if (serviceAdapter != null) {
            serviceAdapter.setmOnoptionClickListener(new HomeServiceAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean itme) {
                    // Same dispatch as the repair grid: code 0 for a null item, current
                    // knowledgeUrl.
                    HomeClickDispatcher.dispatch(getActivity(),itme!=null?itme.getOptionCode():0,knowledgeUrl);
                }
            });
        }
    }

    //设置管理功能
    private void setRecycleViewByManager() {
        // Same setup as the repair grid, bound to homeRvManager and managerAdapter.
        managerAdapter = new HomeManagerAdapter(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvManager.setLayoutManager(gridLayoutManager);
        binding.homeRvManager.setAdapter(managerAdapter);
        if (managerAdapter != null) {
            managerAdapter.setmOnoptionClickListener(new HomeManagerAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean itme) {
                    // Same dispatch as the other grids, so all three share one routing path by
                    // option code.
                    HomeClickDispatcher.dispatch(getActivity(),itme!=null?itme.getOptionCode():0,knowledgeUrl);
                }
            });
        }
    }

    /**
     * 此处启动定位采集服务
     * 有在途工单时启动位置上传服务，否则停止位置服务并启动补传服务
     */
    private void startLocationService() {
        // Looks up the on-way work order stored for the logged-in user's ID; with no user data or
        // an empty user ID, workBean stays null and the stop/re-upload branch below is taken.
        OnwayWocodeBean workBean = null;
        UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
        if (resultData != null) {
            String accountId = resultData.getUserId();
            if (!TextUtils.isEmpty(accountId)) {
                workBean = DB4OnwayWocode.getInstance().getOnwayWocodeBeanByAccountId(accountId);
            }
        }
        if (workBean != null && !TextUtils.isEmpty(workBean.getWoCodeId())) {
            // The status query needs only a non-empty woCodeId and runs whether or not live upload
            // is started below.
            homeViewModel.queryStatusByWocode(workBean.getWoCodeId(), workBean.getWoCode());
        }

        // Live upload needs a non-empty woCode and needLocationService == 1; for example, a stored
        // order with a woCode but needLocationService 0 takes the else branch, stopping live
        // upload and starting the cache service.
        if (workBean != null && !TextUtils.isEmpty(workBean.getWoCode()) && workBean.getNeedLocationService() == 1) {
            // The cache service is asked to stop by posting an event, not by calling stopService.
            if (SystemUtil.isServiceWork(UploadPointCacheService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                EventBusManager.post(new StopCacheLocationServiceEvent());
            }

            // A running live service is told the current woCode by event rather than being
            // restarted; otherwise it is started with woCode and fromflag "HomePage" extras.
            if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 LocationWocodeEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 LocationWocodeEvent --->" + workBean.getWoCode());
                EventBusManager.post(new LocationWocodeEvent(workBean.getWoCode()));
            } else {
                Logger2.info("LocationService", ">>>>>> 首页调起 位置服务 UpLoadLocationService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 首页调起 位置服务 UpLoadLocationService--->" + workBean.getWoCode());
                Intent locationService = new Intent(getActivity(), UpLoadLocationService.class);
                locationService.setAction("com.welvivik.serverstation.modules.location.service.UpLoadLocationService");
                locationService.putExtra("woCode", workBean.getWoCode());
                locationService.putExtra("fromflag", "HomePage");
                getActivity().startService(locationService);
            }
        } else {
            //wocode为空 且当前服务还在运行， 发送关闭服务消息
            if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 StopLocationServiceEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 StopLocationServiceEvent");
                EventBusManager.post(new StopLocationServiceEvent());
            }
            // Started only when not already running, so repeated calls do not issue duplicate
            // start requests.
            if (!SystemUtil.isServiceWork(UploadPointCacheService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 首页调起补传服务");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 首页调起补传服务");
                Intent locationService = new Intent(getActivity(), UploadPointCacheService.class);
                locationService.setAction("com.welvivik.serverstation.modules.location.service.UploadPointCacheService");
                getActivity().startService(locationService);
            }

        }
    }

    /**
     * Compares every installed application's package name with the list emitted by the view model;
     * on the first match the host activity is finished and the scan stops. An empty list matches
     * nothing, and each emission repeats the full scan.
     */
    public void getPackageName() {
        homeViewModel.getPackageInfos().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                List<ApplicationInfo> applicationInfos = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo applicationInfo : applicationInfos) {
                    String packageName = applicationInfo.packageName;
                    for (String str : strings) {
                        // Exact, case-sensitive match; the work grows with installed apps times
                        // list length.
                        if (packageName.equals(str)) {
                            getActivity().finish();
                            return;
                        }
                    }
                }

            }
        });
        // Requested after the observer is attached so the first list is delivered to it.
        homeViewModel.getPackageNameList();
    }

}
