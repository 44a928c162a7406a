/*
 * Runs the home tab. It fills three option grids (common repair, service and management, technical
 * support) and a preview of up to two pending repair messages from LiveData on activity-scoped
 * view models, then sends option taps to HomeClickDispatcher or a web page. A
 * RefreshLocationPermission event runs a chain of checks: GPS, then background location on Android
 * 10 and above, then notifications, and only then startLocationService. startLocationService uses
 * the stored in-progress work order to start, redirect or stop the live upload service and the
 * cache upload service. onResume and onHiddenChanged fetch the knowledge URL and messages again,
 * and these reach the screen through the observers set up once in initView.
 */
package com.welvivik.serverstation.modules.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentHomeModifyBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.OnwayWocodeBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.home.adapter.HomeCommonRepairAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeRepairManageAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeTechnicalSupportAdapter;
import com.welvivik.serverstation.modules.home.dialog.OpenNotificationDialog;
import com.welvivik.serverstation.modules.home.event.RefreshLocationPermission;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModifyModel;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.event.LocationWocodeEvent;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.model.DB4OnwayWocode;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.message.MessageFragment;
import com.welvivik.serverstation.modules.message.viewmodel.MessageViewModel;
import com.welvivik.serverstation.modules.webview.WebViewRepairActivity;
import com.welvivik.serverstation.utils.CheckNotificationUtil;
import app.common.LocationLogger;
import com.welvivik.serverstation.utils.QujiaUtils;
import com.example.updatelibrary.utils.SystemUtil;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeModifyFragment extends TitlebarFragment {
    /**
     * Request code for the scan screen; onActivityResult matches it before copying the scanned
     * text into the VIN field.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Set by the observer in initKnowledgeUrl and passed to HomeClickDispatcher on every option
     * tap; it stays null until the first value arrives.
     */
    private String knowledgeUrl;
    private HomeCommonRepairAdapter repairAdapter;
    private HomeRepairManageAdapter repairManageAdapter;
    private HomeTechnicalSupportAdapter technicalSupportAdapter;
    private FragmentHomeModifyBinding binding;
    /**
     * The three grid managers are kept as fields so getMenuData can change their span counts to
     * fit how many items arrive.
     */
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutRepairManager;
    private GridLayoutManager gridLayoutTechnicalSupportManager;
    private HomeViewModifyModel homeViewModel;
    private MessageViewModel messageViewModel;
    private View mView;
    /**
     * Kept so onResume can dismiss it once notifications have been enabled.
     */
    OpenNotificationDialog openNotificationDialog;
    /**
     * Kept so a later RefreshLocationPermission event with GPS turned on can dismiss the GPS
     * prompt.
     */
    PermissionDialog permissionDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeModifyBinding.inflate(inflater,container,false);
        mView = binding.getRoot();
        // Paired with the unregister in onDestroy, so refreshPartCodeViewEvent receives
        // main-thread events while the fragment exists.
        EventBusManager.register(this);
        // initView uses binding, so it must run after the inflate above.
        initView();
        return mView;
    }
    /**
     * 初始化页面
     */
    private void initView() {
        // Both view models are taken from the activity scope, so the activity's other fragments
        // share them, and every observer here uses the activity as its lifecycle owner.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModifyModel.class);
        messageViewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        //打开扫码页面
        binding.llScan.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), ScanQrCodeActivity.class);
            // The scan result comes back through onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        });
        //消息盒子
        binding.llMessage.setOnClickListener(v->{
            ((MainActivity)requireActivity()).setMessageFragment(new MessageFragment());
        });
        //更多点击
        binding.tvMore.setOnClickListener(v->{
            Intent intent = new Intent(requireActivity(), FunctionActivity.class);
            startActivity(intent);
        });
        //初始化用户配置包名获取
        getPackageName();
        //初始化消息
        initRepairMessage();
        //获取知识库地址
        initKnowledgeUrl();
        //初始化常用功能
        initCommonRepair();
        //初始化工单管理
        initRepairManage();
        //初始化技术支持
        initTechnicalSupport();
        //菜单数据加载
        getMenuData();
        //检查定位信息
        checkLocationPermission();
    }
    /**
     * 初始化消息
     */
    private void initRepairMessage() {
        // Observes page 1 of the message list; onResume and onHiddenChanged refresh this LiveData
        // by calling getAllMessage(1).
        messageViewModel.getMyAllMessage(1).observe(requireActivity(), myMessageBean -> {
            if (myMessageBean != null && CollectionUtils.isNotEmpty(myMessageBean.getRows())) {
                binding.tvNoMessage.setVisibility(View.GONE);
                binding.llMessage.setVisibility(View.VISIBLE);
                // Two or more rows fill both preview lines and the rest are not shown, so 3 rows
                // show rows 0 and 1. A single row shows only the first line.
                if(myMessageBean.getRows().size()>=2){
                    binding.tvRepairFirst.setVisibility(View.VISIBLE);
                    binding.tvRepairSecond.setVisibility(View.VISIBLE);
                    binding.tvRepairFirst.setText("【待维修信息】"+myMessageBean.getRows().get(0).getCONTENT());
                    binding.tvRepairSecond.setText("【待维修信息】"+myMessageBean.getRows().get(1).getCONTENT());
                }else{
                    binding.tvRepairFirst.setVisibility(View.VISIBLE);
                    binding.tvRepairSecond.setVisibility(View.GONE);
                    binding.tvRepairFirst.setText("【待维修信息】"+myMessageBean.getRows().get(0).getCONTENT());
                }
            }else{
                // A null result or an empty row list hides the message box and shows the "no
                // message" text instead.
                binding.llMessage.setVisibility(View.GONE);
                binding.tvRepairFirst.setVisibility(View.GONE);
                binding.tvRepairSecond.setVisibility(View.GONE);
                binding.tvNoMessage.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 初始化知识库地址
     */
    private void initKnowledgeUrl(){
        // Only caches the URL; nothing is redrawn, and the next tap picks up the new value.
        homeViewModel.getKnowledgeUrl().observe(requireActivity(),data->{
            knowledgeUrl = data;
        });
    }
    /**
     * 初始化常用功能
     */
    private void initCommonRepair() {
        repairAdapter = new HomeCommonRepairAdapter(getContext());
        // Starts at 3 columns; getMenuData lowers the span to the item count when fewer than 3
        // items arrive, so they fill the row.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rlCommonFunction.setLayoutManager(gridLayoutManager);
        binding.rlCommonFunction.setAdapter(repairAdapter);
        if (repairAdapter != null) {
            repairAdapter.setmOnoptionClickListener((position, item) -> {
                // A null item is sent to the dispatcher as option code 0.
                HomeClickDispatcher.dispatch(getActivity(),item!=null?item.getOptionCode():0,knowledgeUrl);
            });
        }
    }
    /**
     * 初始化服务管理
     */
    private void initRepairManage() {
        repairManageAdapter = new HomeRepairManageAdapter(getContext());
        // Starts at 5 columns, the most getMenuData ever shows in this grid; the rest are reached
        // through tvMore.
        gridLayoutRepairManager = new GridLayoutManager(getContext(), 5);
        binding.rlMoreFunction.setLayoutManager(gridLayoutRepairManager);
        binding.rlMoreFunction.setAdapter(repairManageAdapter);
        if (repairManageAdapter != null) {
            repairManageAdapter.setmOnOptionClickListener((position, item) -> {
                HomeClickDispatcher.dispatch(getActivity(),item!=null?item.getOptionCode():0,knowledgeUrl);
            });
        }
    }
    /**
     * 初始化技术支持
     */
    private void initTechnicalSupport(){
        technicalSupportAdapter = new HomeTechnicalSupportAdapter(getContext());
        // Two columns; getMenuData never changes this span.
        gridLayoutTechnicalSupportManager = new GridLayoutManager(getContext(), 2);
        binding.rlTechnicalFunction.setLayoutManager(gridLayoutTechnicalSupportManager);
        binding.rlTechnicalFunction.setAdapter(technicalSupportAdapter);
        if (technicalSupportAdapter != null) {
            technicalSupportAdapter.setmOnOptionClickListener((position, item)->{
                Intent intent = new Intent(requireActivity(), WebViewRepairActivity.class);
                // The VIN is read when the option is tapped, so text typed or scanned into etVin
                // just before the tap is used.
                String vin = binding.etVin.getText().toString().trim();
                // Option codes 1 to 4 choose the H5 page. A non-empty VIN is appended as the vin
                // query parameter: typing "ABC" adds vin=ABC, and an empty field opens the bare
                // page. Any other code starts the web view with no url extra.
                switch (item.getOptionCode()){
                    //车辆诊断
                    case 1:
                        if(!TextUtils.isEmpty(vin)){
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/cardiagnosis?active=0&vin="+vin);
                        }else{
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/cardiagnosis?active=0");
                        }
                        break;
                    //案例查询
                    case 2:
                        if(!TextUtils.isEmpty(vin)){
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/Caseinquiry?vin="+vin);
                        }else{
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/Caseinquiry");
                        }
                        break;
                    //T-Code字典
                    case 3:
                        if(!TextUtils.isEmpty(vin)){
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/TcodeDictionary?vin="+vin);
                        }else{
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/TcodeDictionary");
                        }
                        break;
                    //学习花园
                    case 4:
                        if(!TextUtils.isEmpty(vin)){
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/Learninggarden?vin="+vin);
                        }else{
                            intent.putExtra("url","http://203.0.113.10:18080/idsh5/#/Learninggarden");
                        }
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            });
        }
    }
    /**
     * 菜单按钮数据加载
     */
    private void getMenuData() {
        // data maps group keys ("repair", "service", "manager", "technicalSupport") to option
        // lists; an empty map leaves every grid as it was.
        homeViewModel.getHomeComonData().observe(requireActivity(), data -> {
            if (!data.isEmpty()) {
                //要显示的数据
                List<HomeOptionsBean> displayRepairManage = new ArrayList<>();
                //维修列表
                List<HomeOptionsBean> repairList = data.get("repair");
                //服务列表
                List<HomeOptionsBean> serviceList = data.get("service");
                //管理列表
                List<HomeOptionsBean> managerList = data.get("manager");
                //技术支持
                List<HomeOptionsBean> technicalSupportList = data.get("technicalSupport");
                //添加常用功能
                if (CollectionUtils.isNotEmpty(repairList) && repairAdapter != null) {
                    binding.rlCommonFunction.setVisibility(View.VISIBLE);
                    // Only the first three common options are shown. With fewer items the span
                    // equals the count, so 2 items give 2 columns that fill the width.
                    if(repairList.size()>=3){
                        gridLayoutManager.setSpanCount(3);
                        repairAdapter.updateOptions(repairList.subList(0,3));
                    }else{
                        gridLayoutManager.setSpanCount(repairList.size());
                        repairAdapter.updateOptions(repairList);
                    }
                }else{
                    binding.rlCommonFunction.setVisibility(View.GONE);
                }

                //添加更多功能界面
                displayRepairManage.addAll(serviceList);
                // Service options come first, then management options, and the grid shows the
                // first five of this combined list.
                displayRepairManage.addAll(managerList);
                if (CollectionUtils.isNotEmpty(displayRepairManage)) {
                    binding.llFunction.setVisibility(View.VISIBLE);
                    // With five or more items, tvMore is shown and links to FunctionActivity for
                    // the rest. For example, 7 items show the first 5 plus "more", while 4 items
                    // give 4 columns and hide "more".
                    if(displayRepairManage.size()>=5){
                        binding.tvMore.setVisibility(View.VISIBLE);
                        gridLayoutRepairManager.setSpanCount(5);
                        repairManageAdapter.updateOptions(displayRepairManage.subList(0,5));
                    }else{
                        gridLayoutRepairManager.setSpanCount(displayRepairManage.size());
                        repairManageAdapter.updateOptions(displayRepairManage);
                        binding.tvMore.setVisibility(View.GONE);
                    }
                }else{
                    binding.llFunction.setVisibility(View.GONE);
                }
                //判断技术支持数据
                if (CollectionUtils.isNotEmpty(technicalSupportList)) {
                    // The technical support list is shown whole; an empty or missing list leaves
                    // the adapter with its previous options.
                    technicalSupportAdapter.updateOptions(technicalSupportList);
                }
            }
        });
        // Starts the load after the observer is attached, so the result always arrives through the
        // observer above.
        homeViewModel.getHomeCommonDataList();
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Also run each time the fragment becomes visible again through onHiddenChanged.
        CheckLocationAccessUtil.checkLocationAccess(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshLocationPermission event) {
        if (event != null) {
            // With GPS off, the prompt is shown and none of the permission, notification or
            // service steps run for this event.
            if (!CheckLocationAccessUtil.isOpenGPS(getActivity())) {
                if (permissionDialog != null)
                    permissionDialog.dismiss();
                permissionDialog = CheckLocationAccessUtil.showGPSDialog(getActivity());
            } else {
                if (permissionDialog != null) {
                    // GPS is on now, so any GPS prompt shown by an earlier event is closed.
                    permissionDialog.dismiss();
                }
                //Android10以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] permissions = new String[]{
                            //后台位置权限
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    };
                    SettingInfo settingInfo = new SettingInfo();
                    settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限"));
                    settingInfo.setPositiveText("我知道了");
                    settingInfo.setNegativeText("离开");
                    ZhPermission.getInstance().prepare()
                            .setSettingInfo(settingInfo)
                            .setPermissions(permissions)
                            .setGranted(new CallBack1<List<String>>() {
                                @Override
                                public void onCallBack(List<String> permissions) {
                                    //判断通知权限是否开启
                                    boolean notification = CheckNotificationUtil.isNotificationEnabled(getActivity());
                                    Logger2.info("checkNotification onCreate-->",""+notification);
                                    //判断通知权限是否开启： 没有开启时一直弹窗提示
                                    if (!notification) {
                                        openNotificationDialog = OpenNotificationDialog.newInstance();
                                        openNotificationDialog.show(getParentFragmentManager(), "");
                                    }else{
                                        startLocationService();
                                    }
                                }
                            }).request(getActivity());
                } else {
                    //判断通知权限是否开启
                    boolean notification = CheckNotificationUtil.isNotificationEnabled(getActivity());
                    Logger2.info("checkNotification onCreate-->",""+notification);
                    //判断通知权限是否开启： 没有开启时一直弹窗提示
                    if (!notification) {
                        openNotificationDialog = OpenNotificationDialog.newInstance();
                        openNotificationDialog.show(getParentFragmentManager(), "");
                    }else{
                        startLocationService();
                    }

                }

            }

            // Runs for every non-null event, whether or not GPS is on.
            new QujiaUtils().initDH(getActivity());

        }
    }

    /**
     * 启动位置服务
     */
    private void startLocationService() {
        // Finds the in-progress work order stored for the logged-in user's id. With no login data
        // or an empty id, wocode stays null and the else branch below runs.
        UserInfoBean.ResultData loginData =  MyApplication.getApplication().getResultData();
        OnwayWocodeBean wocode = null;
        if(loginData!=null){
            String accountId = loginData.getUserId();
            if(!TextUtils.isEmpty(accountId)){
                wocode = DB4OnwayWocode.getInstance().getOnwayWocodeBeanByAccountId(accountId);
            }
        }
        if(wocode!=null&&!TextUtils.isEmpty(wocode.getWoCodeId())){
            // The status query depends only on the order id being present, not on whether location
            // tracking is needed.
            homeViewModel.queryStatusByWocode(wocode.getWoCodeId(),wocode.getWoCode());
        }
        // Live tracking runs only when an order code exists and its needLocationService flag
        // equals 1.
        if (wocode != null && !TextUtils.isEmpty(wocode.getWoCode())  &&wocode.getNeedLocationService()==1) {
            //判断是否启动了上传服务
            if (SystemUtil.isServiceWork(UploadPointCacheService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo()+">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                EventBusManager.post(new StopCacheLocationServiceEvent());
            }
            // A running upload service gets the new order code by event instead of being started a
            // second time.
            if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 LocationWocodeEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo()+">>>>>> 发送 LocationWocodeEvent --->"+wocode.getWoCode());
                //如果启动了，则不需要在再启动
                EventBusManager.post(new LocationWocodeEvent(wocode.getWoCode()));
            } else {
                Logger2.info("LocationService", ">>>>>> 首页调起 位置服务 UpLoadLocationService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo()+">>>>>> 首页调起 位置服务 UpLoadLocationService--->"+wocode.getWoCode());
                //启动服务
                Intent intent = new Intent(getActivity(), UpLoadLocationService.class);
                intent.setAction("com.welvivik.serverstation.modules.location.service.UpLoadLocationService");
                intent.putExtra("woCode",wocode.getWoCode());
                intent.putExtra("fromflag","HomePage");
                // The service receives the order code and a "HomePage" origin flag as extras.
                getActivity().startService(intent);
            }
        } else {
            //停止位置服务
            if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 发送 StopLocationServiceEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo()+">>>>>> 发送 StopLocationServiceEvent");
                EventBusManager.post(new StopLocationServiceEvent());
            }
            if (!SystemUtil.isServiceWork(UploadPointCacheService.class.getName(), getActivity())) {
                Logger2.info("LocationService", ">>>>>> 首页调起补传服务");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo()+">>>>>> 首页调起补传服务");
                //启动服务
                Intent intent = new Intent(getActivity(), UploadPointCacheService.class);
                intent.setAction("com.welvivik.serverstation.modules.location.service.UploadPointCacheService");
                getActivity().startService(intent);
            }
        }
    }

    /**
     * Watches a list of package names from the view model. If any of them is installed on the
     * device, the host activity is finished; the return makes sure finish is called once at most.
     */
    public void getPackageName(){
        homeViewModel.getPackageInfos().observe(requireActivity(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                //安装了列表中的应用时关闭页面
                List<ApplicationInfo> appInfoList = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo info: appInfoList) {
                    for (String str: strings) {
                        if(info.packageName.equals(str)){
                            getActivity().finish();
                            return;
                        }
                    }
                }
            }
        });
        // Starts the fetch whose result reaches the observer above.
        homeViewModel.getPackageNameList();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again; hiding it does nothing.
        if(!hidden){
            //检查定位权限
            checkLocationPermission();
            //获取知识库地址
            homeViewModel.getKnowledgePlat();
            // The refreshed messages reach the screen through the observer set in
            // initRepairMessage.
            messageViewModel.getAllMessage(1);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK){
                String resultData = data.getStringExtra("data");
                // Puts the scanned text into the VIN field, which later web-page taps append to
                // their URLs.
                binding.etVin.setText(resultData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        homeViewModel.getKnowledgePlat();
        messageViewModel.getAllMessage(1);
        //判断通知权限是否开启
        boolean notification = CheckNotificationUtil.isNotificationEnabled(getActivity());
        Logger2.info("checkNotification onResume-->",""+notification);
        // When the user comes back with notifications enabled, the reminder dialog is closed; the
        // location service is not started here.
        if (notification) {
            if (openNotificationDialog != null) {
                openNotificationDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event bus registration made in onCreateView.
        EventBusManager.unregister(this);
    }
}
