/*
 * Builds the home tab: it inflates and binds the layout, wires a banner and three option grids to
 * LiveData held in an activity-scoped HomeViewModel, and fills the grids from the locally stored
 * menu JSON or, failing that, from the view model's own request. Network calls subscribe observers
 * that write into the same view model, so views change only through the LiveData observers
 * registered in onCreateView. Each time the fragment resumes or is shown again, it refreshes
 * message, list and unread-count data. A PlaceholderBase event from EventBus drives the GPS and
 * permission dialogs. When the u.e0 check passes, syncLocationServices starts, redirects or stops
 * the location upload services based on the stored record for the logged-in user.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeBannerBean;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.OnwayWocodeBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.location.event.LocationWocodeEvent;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.banner.BannerViewPager;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.common.HomeOptionsComparator;
import app.common.LocationLogger;
import app.common.NaviInitTrigger;
import app.common.NaviLauncher;
import app.ui.base.TitleBarFragment;
import app.network.ApiClient;
import app.core.permission.PermissionConfig;
import app.core.permission.PermissionHelper;
import app.callback2.ResultCallback;
import app.home.options.HomeOptionsAdapter;
import app.home.options.SecondHomeOptionsAdapter;
import app.home.options.ThirdHomeOptionsAdapter;
import app.notification.dialog.NotificationDialog;
import app.base2.PlaceholderBase;
import app.home.callbacks.HomeViewModel;
import app.home.viewmodel.MarryInfoListObserver;
import app.home.viewmodel.MessageTextObserver;
import app.home.viewmodel.StringListObserver;
import app.home.viewmodel.UnreadCountObserver;
import app.rescue.upload.LocationSettingsPrompt;
import app.rescue.upload.LocationStateHandler;
import app.rescue.upload.LocationUtils;
import app.rescue.upload.db.WocodeDao;
import app.ui.binding.HomeBinding;
import app.ui.dialog.PermissionDialog;
import app.eventbus.EventBusManager;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

//首页碎片
public class HomeFragment extends TitleBarFragment {

    public View rootView;
    /**
     * Updated by the messageText observer each time the view model publishes a new value; it
     * starts as null until the first value arrives.
     */
    public String noticeText;
    /**
     * Reassigned for each of the three grids, so after onCreateView it refers to the manager
     * attached to recyclerOne; each grid keeps its own instance.
     */
    public GridLayoutManager layoutManager;
    public SecondHomeOptionsAdapter repairAdapter;
    public ThirdHomeOptionsAdapter managerAdapter;
    public HomeOptionsAdapter serviceAdapter;
    /**
     * Obtained from the activity's ViewModelProvider, so its LiveData fields outlive this
     * fragment's view and are shared with anything else using the same activity scope.
     */
    public HomeViewModel viewModel;
    /**
     * Holds the most recent GPS prompt so it can be dismissed before a new one is shown, or once
     * GPS is found on; this keeps at most one such dialog open from this fragment.
     */
    public PermissionDialog gpsDialog;//gps 弹窗
    public HomeBinding binding;
    /**
     * Set only when the notification check fails after the location steps; onResume dismisses it
     * once the same check passes.
     */
    public NotificationDialog notificationDialog;


    /**
     * Order matters here: the binding and view model must exist before any observer is attached,
     * and the menu options are published only after all three adapters and the homeOptions
     * observer are in place, so the observer can fill every grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TitleBarView titleBar = requireView(view, R.id.fragment_titlebar);
        RelativeLayout managerLayout = requireView(view, R.id.home_rl_manager);
        RelativeLayout repairLayout = requireView(view, R.id.home_rl_repair);
        RelativeLayout serviceLayout = requireView(view, R.id.home_rl_service);
        RecyclerView managerRecycler = requireView(view, R.id.home_rv_manager);
        RecyclerView repairRecycler = requireView(view, R.id.home_rv_repair);
        RecyclerView serviceRecycler = requireView(view, R.id.home_rv_service);
        TextView managerText = requireView(view, R.id.home_text_manager);
        ImageView managerTip = requireView(view, R.id.home_text_manager_tip);
        TextView repairText = requireView(view, R.id.home_text_repair);
        ImageView repairTip = requireView(view, R.id.home_text_repair_tip);
        TextView serviceText = requireView(view, R.id.home_text_service);
        ImageView serviceTip = requireView(view, R.id.home_text_service_tip);
        ViewFlipper viewFlipper = requireView(view, R.id.home_view_flipper);
        LinearLayout dotsLayout = requireView(view, R.id.ll_dots);
        BannerViewPager bannerPager = requireView(view, R.id.vp_banner);
        // Each view is looked up through requireView first, so a layout missing any of these IDs
        // fails here with the resource name rather than later with a bare null.
        binding = new HomeBinding((LinearLayout) view, titleBar, managerLayout, repairLayout, serviceLayout,
                managerRecycler, repairRecycler, serviceRecycler, managerText, managerTip, repairText, repairTip,
                serviceText, serviceTip, viewFlipper, dotsLayout, bannerPager);
        rootView = binding.rootView;
        // Registration is needed for the @Subscribe handler below to receive PlaceholderBase
        // events; it stays in effect until onDestroy.
        EventBusManager.register(this);

        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);


        //获取消息数量
        if (viewModel.unreadCount == null) {
            viewModel.unreadCount = new MutableLiveData<>();
        }
        // The observers use the view lifecycle as owner, so they are removed when this view goes
        // away.
        viewModel.unreadCount.observe(getViewLifecycleOwner(), new UnreadCountBinder(this));

        // The StringListObserver writes into viewModel, and the InstalledAppsChecker attached to
        // stringList further down reacts to that value once the observer is registered.
        ApiClient.getService().getStringList().subscribe(new StringListObserver(viewModel));

        binding.titleBar.setTitle(R.string.string_tab_home);
        binding.titleBar.setBackButtonVisible(false);

        // The three bundled banner images are seeded only when the LiveData is first created, so a
        // recreated view keeps whatever banner list the activity-scoped view model already holds.
        if (viewModel.bannerData == null) {
            viewModel.bannerData = new MutableLiveData<>();
            ArrayList<HomeBannerBean> bannerList = new ArrayList<>();
            bannerList.add(new HomeBannerBean(R.mipmap.icon_banner_one));
            bannerList.add(new HomeBannerBean(R.mipmap.icon_banner_two));
            bannerList.add(new HomeBannerBean(R.mipmap.icon_banner_three));
            viewModel.bannerData.setValue(bannerList);
        }
        viewModel.bannerData.observe(getViewLifecycleOwner(), new BannerBinder(this));
        if (viewModel.messageText == null) {
            viewModel.messageText = new MutableLiveData<>();
        }
        viewModel.messageText.observe(getViewLifecycleOwner(), n1 -> noticeText = n1);
        if (viewModel.marryInfoList == null) {
            viewModel.marryInfoList = new MutableLiveData<>();
        }
        viewModel.marryInfoList.observe(getViewLifecycleOwner(), new MarryListBinder(this));

        repairAdapter = new SecondHomeOptionsAdapter(getContext());
        layoutManager = new GridLayoutManager(getContext(), 4);//每行显示4个
        binding.recyclerTwo.setLayoutManager(layoutManager);
        binding.recyclerTwo.setAdapter(repairAdapter);
        // Each new adapter gets a listener object that is handed this fragment, so item clicks can
        // be routed back to it.
        if (repairAdapter != null) {
            repairAdapter.listener = new RepairAdapterListenerImpl(this);
        }


        managerAdapter = new ThirdHomeOptionsAdapter(getContext());
        layoutManager = new GridLayoutManager(getContext(), 4);//每行显示4个
        binding.recyclerThree.setLayoutManager(layoutManager);
        binding.recyclerThree.setAdapter(managerAdapter);
        if (managerAdapter != null) {
            managerAdapter.listener = new ServiceAdapterListenerImpl(this);
        }


        serviceAdapter = new HomeOptionsAdapter(getContext());
        layoutManager = new GridLayoutManager(getContext(), 4);//每行显示4个
        binding.recyclerOne.setLayoutManager(layoutManager);
        binding.recyclerOne.setAdapter(serviceAdapter);
        if (serviceAdapter != null) {
            serviceAdapter.listener = new ManagerAdapterListenerImpl(this);
        }


        if (viewModel.homeOptions == null) {
            viewModel.homeOptions = new MutableLiveData<>();
        }
        // RepairServiceManagerBinder receives the map built below, with the keys "repair",
        // "service" and "manager", and feeds each list to its grid.
        viewModel.homeOptions.observe(getViewLifecycleOwner(), new RepairServiceManagerBinder(this));


        // 根据本地菜单配置生成首页选项
        try {
            // Any failure in this block, such as malformed JSON or a key that is not an integer,
            // falls through to the catch. Nothing is published locally in that case, because
            // setValue runs only after the whole loop completes.
            String menuJson = MyApplication.application.menuJson;
            if (!TextUtils.isEmpty(menuJson)) {
                JSONObject jsonObject = new JSONObject(menuJson);
                // The appMenu value is parsed again as its own JSON object, whose keys are menu
                // codes and whose values are display titles.
                if (jsonObject.has("appMenu")) {
                    String appMenu = jsonObject.getString("appMenu");
                    ArrayList<HomeOptionsBean> repairList = new ArrayList<>();
                    ArrayList<HomeOptionsBean> serviceList = new ArrayList<>();
                    ArrayList<HomeOptionsBean> managerList = new ArrayList<>();
                    JSONObject menuObject = new JSONObject(appMenu);
                    Iterator<String> keys = menuObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String title = menuObject.getString(key);
                        // Only the listed codes are kept and all other keys are skipped. For
                        // example, the object {"10101003":"A","10217001":"B"} yields repair [A],
                        // service [B] and an empty manager list.
                        int menuCode = Integer.parseInt(key);
                        if (10101001 == menuCode) {
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_apply, title, menuCode, 1));
                        } else if (10101002 == menuCode) {
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_dispatch, title, menuCode, 2));
                        } else if (10101003 == menuCode) {
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_repair, title, menuCode, 3));
                        } else if (10101004 == menuCode) {
                            repairList.add(new HomeOptionsBean(R.mipmap.ic_home_search, title, menuCode, 4));
                        } else if (10217001 == menuCode) {
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car, title, menuCode, 1));
                        } else if (10217003 == menuCode) {
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_search_car_info, title, menuCode, 2));
                        } else if (10217004 == menuCode) {
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_warranty_period, title, menuCode, 3));
                        } else if (10217005 == menuCode) {
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_examine, title, menuCode, 4));
                        } else if (10103006 == menuCode) {
                            serviceList.add(new HomeOptionsBean(R.mipmap.ic_home_repository, title, menuCode, 5));
                        } else if (10206006 == menuCode) {
                            managerList.add(new HomeOptionsBean(R.mipmap.ic_home_return_cargo, title, menuCode, 1));
                        }
                    }
                    // JSONObject key iteration order is not fixed, so each list is sorted with
                    // HomeOptionsComparator to get a stable order in the grid.
                    Collections.sort(repairList, new HomeOptionsComparator());
                    Collections.sort(serviceList, new HomeOptionsComparator());
                    Collections.sort(managerList, new HomeOptionsComparator());
                    HashMap<String, List<HomeOptionsBean>> optionsMap = new HashMap<>();
                    optionsMap.put("repair", repairList);
                    optionsMap.put("service", serviceList);
                    optionsMap.put("manager", managerList);
                    // The map always carries all three keys, even when a list is empty, so the
                    // binder can look up each group without a missing entry.
                    viewModel.homeOptions.setValue(optionsMap);
                } else {
                    viewModel.requestHomeOptions();
                }
            } else {
                viewModel.requestHomeOptions();
            }
        } catch (Exception e) {
            // Parse errors are swallowed here, and the options are requested through the view
            // model instead.
            viewModel.requestHomeOptions();
        }

        if (viewModel.stringList == null) {
            viewModel.stringList = new MutableLiveData<>();
        }
        viewModel.stringList.observe(getViewLifecycleOwner(), new InstalledAppsChecker(this));


        // Asked on every view creation; onHiddenChanged asks again each time the fragment becomes
        // visible.
        requestLocationPermission();

        return rootView;
    }

    /**
     * Generic lookup whose type is inferred from the assignment target. For example, a missing
     * R.id.vp_banner throws NullPointerException "Missing required view with ID: " followed by
     * that ID's full resource name.
     */
    private static <T extends View> T requireView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on fragment destruction, not on view destruction, so events can still arrive
        // between onDestroyView and onDestroy.
        EventBusManager.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a hidden fragment is shown again with a hide/show
        // transaction, so the same three refreshes as onResume are repeated here, along with the
        // location permission request.
        if (!hidden) {
            requestLocationPermission();
            ApiClient.getService().getMessageText().subscribe(new MessageTextObserver(viewModel));
            ApiClient.getService().getMarryInfoList().subscribe(new MarryInfoListObserver(viewModel));
            ApiClient.getService().getUnreadCount(10041002).subscribe(new UnreadCountObserver(viewModel));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These three requests run on every resume; their observers write into viewModel, and the
        // view updates through the LiveData observers set up in onCreateView.
        ApiClient.getService().getMessageText().subscribe(new MessageTextObserver(viewModel));
        ApiClient.getService().getMarryInfoList().subscribe(new MarryInfoListObserver(viewModel));
        ApiClient.getService().getUnreadCount(10041002).subscribe(new UnreadCountObserver(viewModel));

        // When u.e0 returns true for the activity, any NotificationDialog left from an earlier
        // failed check is dismissed. A null dialog is skipped.
        boolean isCheckNotification = u.e0(getActivity());
        Logger2.debug("checkNotification onResume-->", isCheckNotification + "");
        if (isCheckNotification) {
            if (notificationDialog != null)
                notificationDialog.dismiss();
        }
    }

    // GPS权限
    public final void requestLocationPermission() {
        Activity activity = getActivity();
        // The flag is cleared before each request. LocationStateHandler is installed as the
        // granted callback, so any change to the flag after this point comes from that path.
        LocationUtils.enabled = false;
        String[] permArray = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        PermissionConfig config = new PermissionConfig();
        config.message = activity.getString(R.string.msg_chec_permission, "位置信息");
        config.confirmText = "我知道了";
        config.cancelText = "离开";
        PermissionHelper helper = new PermissionHelper();
        helper.config = config;
        helper.permissions = permArray;
        helper.grantedCallback = new LocationStateHandler();
        helper.requestWithFragment(activity);
    }

    //gps弹出窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(PlaceholderBase event) {

        // Runs on the main thread for every PlaceholderBase posted to EventBus; a null event is
        // ignored entirely, including the permission request at the end.
        if (event == null) {
            return;
        }

        //判断是否开启 gps
        boolean getGPS = LocationUtils.isLocationEnabled(getActivity());

        //获取GPS的状态
        if (!getGPS) {

            // With GPS off, any earlier prompt is dismissed and replaced by a non-cancelable
            // dialog whose listener is LocationSettingsPrompt, so the user cannot back out of it
            // without using the dialog.
            String strMessage = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";
            FragmentActivity activity = getActivity();
            if (null != gpsDialog) {
                gpsDialog.dialog.dismiss();
            }
            PermissionDialog dialog = new PermissionDialog(activity, strMessage, "", "");
            dialog.setCancelable(Boolean.FALSE);
            dialog.listener = new LocationSettingsPrompt(activity);
            dialog.showDialog();
            gpsDialog = dialog;

        } else {

            if (null != gpsDialog) {
                gpsDialog.dialog.dismiss();
            }
            // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (API 29), so background
            // location is requested there and the notification check runs only after it is
            // granted. Older versions go straight to the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] permArray = new String[]{
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
                PermissionConfig config = new PermissionConfig();
                config.message = getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限");
                config.confirmText = "我知道了";
                config.cancelText = "离开";
                PermissionHelper helper = new PermissionHelper();
                helper.config = config;
                helper.permissions = permArray;
                helper.grantedCallback = new ResultCallback<List<String>>() {
                    @Override
                    public void onResult(List<String> permissions) {
                        // Runs inside the grant callback, so the fragment is reached through
                        // HomeFragment.this; a failed check shows the notification dialog instead
                        // of syncing the location services.
                        boolean isCheckNotification = u.e0(getActivity());
                        Logger2.debug("checkNotification onCreate-->", isCheckNotification + "");
                        if (!isCheckNotification) {
                            notificationDialog = new NotificationDialog();
                            notificationDialog.show(getParentFragmentManager(), "");
                        } else {
                            onPermissionGranted(HomeFragment.this);
                        }
                    }
                };
                helper.requestWithSupportFragment(getActivity());
            } else {
                // Same check as the API 29+ callback, but run immediately because no background
                // permission is requested on these versions.
                boolean isCheckNotification = u.e0(getActivity());
                Logger2.debug("checkNotification onCreate-->", isCheckNotification + "");
                if (!isCheckNotification) {
                    notificationDialog = new NotificationDialog();
                    notificationDialog.show(getParentFragmentManager(), "");
                } else {
                    syncLocationServices(); // 服务同步
                }
            }

        }

        // Runs after either GPS branch, so the navigation-related permissions are requested on
        // every non-null event. NaviInitTrigger is called with the launcher and activity once they
        // are granted.
        NaviLauncher naviLauncher = new NaviLauncher();
        Activity activity = getActivity();
        String[] permArray = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionConfig config = new PermissionConfig();
        config.message = activity.getString(R.string.msg_chec_permission, "位置信息、电话状态和存储");
        config.confirmText = "我知道了";
        config.cancelText = "离开";
        PermissionHelper helper = new PermissionHelper();
        helper.config = config;
        helper.permissions = permArray;
        helper.grantedCallback = new NaviInitTrigger(naviLauncher, activity);
        helper.requestWithFragment(activity);

    }

    /**
     * Static entry point used by the background-permission callback; it only forwards to
     * syncLocationServices on the given fragment.
     */
    public static void onPermissionGranted(HomeFragment fragment) {

        fragment.syncLocationServices();
    }

    // 服务同步
    public final void syncLocationServices() {
        // Stays null when there is no logged-in user data, the user ID is empty, or the database
        // query throws. Each of these cases leads to the else branch below.
        OnwayWocodeBean onwayWocodeBean = null;
        UserInfoBean.ResultData userInfo = MyApplication.application.getUserResultData();
        if (null != userInfo) {
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                WocodeDao wocodeDao = WocodeDao.getInstance();
                try {
                    // Takes only the first stored record for this account that has
                    // needLocationService equal to 1; no ordering is applied, so if several match,
                    // which one is returned is up to the database.
                    onwayWocodeBean = x.getDb(wocodeDao.daoConfig).selector(OnwayWocodeBean.class)
                            .where("accountId", "=", userId).and("needLocationService", "=", Integer.valueOf(1))
                            .findFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The detail load depends only on woCodeId and is independent of the service branch below.
        // For example, a record with an empty woCodeId but a woCode of "W1" skips this load yet
        // still takes the upload path.
        if (onwayWocodeBean != null) {
            if (!android.text.TextUtils.isEmpty(onwayWocodeBean.getWoCodeId())) {
                viewModel.loadRepairOrderDetail(onwayWocodeBean.getWoCodeId());
            }
        }

        // The upload path needs a non-empty woCode. A matching record with an empty woCode is
        // treated like no record, so the upload service is told to stop and the cache service may
        // be started.
        if (onwayWocodeBean != null && !android.text.TextUtils.isEmpty(onwayWocodeBean.getWoCode()) && onwayWocodeBean.getNeedLocationService() == 1) {
            // Before the upload path takes over, the cache service is told through EventBus to
            // stop, but only when u.h0 returns true for its class name.
            if (u.h0(getActivity(), UploadPointCacheService.class.getName())) {//上传补传数据服务是否运行
                Logger2.debug("LocationService", ">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 停止缓存服务 UploadPointCacheService");
                EventBusManager.post(new StopCacheLocationServiceEvent());
            }
            // When u.h0 returns true for UpLoadLocationService, the work order code is passed to
            // it by event; otherwise the service is started with the code and a "HomePage" origin
            // in its intent extras.
            if (u.h0(getActivity(), UpLoadLocationService.class.getName())) {
                Logger2.debug("LocationService", ">>>>>> 发送 LocationWocodeEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 LocationWocodeEvent --->" + onwayWocodeBean.getWoCode());
                EventBusManager.post(new LocationWocodeEvent(onwayWocodeBean.getWoCode()));
            } else {
                Logger2.debug("LocationService", ">>>>>> 首页调起 位置服务 UpLoadLocationService");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 首页调起 位置服务 UpLoadLocationService--->" + onwayWocodeBean.getWoCode());
                Intent intent = new Intent(getActivity(), UpLoadLocationService.class);
                intent.setAction(UpLoadLocationService.class.getName());
//                    所需的传递的值
                intent.putExtra("woCode", onwayWocodeBean.getWoCode());
                intent.putExtra("fromflag", "HomePage");
                getActivity().startService(intent);
            }

        } else {

            // With no active record, the upload service is asked to stop by event, and the cache
            // service is started only when u.h0 returns false for it, so no second start is
            // issued.
            if (u.h0(getActivity(), UpLoadLocationService.class.getName())) {
                Logger2.debug("LocationService", ">>>>>> 发送 StopLocationServiceEvent");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 发送 StopLocationServiceEvent");
                EventBusManager.post(new StopLocationServiceEvent());
            }

            if (!u.h0(getActivity(), UploadPointCacheService.class.getName())) {//上传补传数据服务是否运行
                //启动上传服务
                Logger2.debug("LocationService", ">>>>>> 首页调起补传服务");
                LocationLogger.debug("LocationService home", LocationLogger.getCallerInfo() + ">>>>>> 首页调起补传服务");
                Intent intent = new Intent(getActivity(), UploadPointCacheService.class);
                intent.setAction(UploadPointCacheService.class.getName());
                getActivity().startService(intent);
            }
        }
    }


}
