/*
 * Lets the user pick a fault location on a map and returns it through the event bus. The starting
 * point comes from the "lat"/"lon" intent extras or, when either is not positive, from a device
 * location fix; it is centered on the map and reverse geocoded so that the nearby-address list
 * fills. Dragging the map, tapping a list row, pressing the locate button or running a keyword
 * search each move the selected point and refresh the list or the address text. selectAddrPoint,
 * selectFirstAddr and isNeedSave are shared by all these paths and are read together by the
 * confirm button, which posts a SelectAddressEvent and closes the screen.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.location.GeoReverseCallBack;
import com.welvivik.location.ReverseGeoCodeUtils;
import com.welvivik.location.ZhLocationCallback;
import com.welvivik.location.ZhLocationUtils;
import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ActivitySelectLocationBinding;
import com.welvivik.serverstation.databinding.TitlebarActivityBinding;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.orderapply.adapter.SelectAddressAdapter;
import com.welvivik.serverstation.modules.orderapply.event.SelectAddressEvent;
import com.welvivik.serverstation.utils.ToastUtils;
import ui.recycler.BaseListAdapter;
import com.welvivik.zh_map.map.ZHMapUtils;
import com.welvivik.zh_map.map.ZHMapView;
import com.welvivik.zh_map.map.bean.MapPointBean;
import com.welvivik.zh_map.map.bean.ZHMapStatus;
import com.welvivik.zh_map.map.bean.ZHOverlay;
import com.welvivik.zh_map.poi.ZHPoiUtils;
import com.welvivik.zh_map.poi.bean.ZHGeoCodeResult;
import com.welvivik.zh_map.poi.bean.ZHPoiCitySearchOption;
import com.welvivik.zh_map.poi.bean.ZHPoiDetailResult;
import com.welvivik.zh_map.poi.bean.ZHPoiDetailSearchResult;
import com.welvivik.zh_map.poi.bean.ZHPoiIndoorResult;
import com.welvivik.zh_map.poi.bean.ZHPoiInfo;
import com.welvivik.zh_map.poi.bean.ZHPoiResult;
import com.welvivik.zh_map.poi.bean.ZHReverseGeoCodeOption;
import com.welvivik.zh_map.poi.bean.ZHReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择故障定位
 */

public class SelectLocationActivity extends TitleBarActivity {
    private ActivitySelectLocationBinding binding;
    private TitlebarActivityBinding titlebarActivityBinding;
    private ZHPoiUtils zhPoiUtils;
    private ZHOverlay zhOverlay;
    /**
     * Set only when a positive coordinate pair arrives in the intent; updateDistriLoc compares the
     * selection against it so that confirming the untouched starting point reports nothing.
     */
    private MapPointBean originPoint;//传入的原始地址坐标
    private MapPointBean selectFirstPoint;//第一条数据的坐标
    private MapPointBean selectAddrPoint;//选择的地址坐标

    /**
     * Address text sent with the confirmed point. It is written by list taps and by the
     * reverse-geocode callback in startReverGeocoder. It starts as an empty string, not null, so
     * a point confirmed before any address arrives is sent with an empty address.
     */
    private String selectFirstAddr = "";
    /**
     * Ignores locate-button taps while a request started by toLocPoint is pending; every branch of
     * that request's callback sets it back to true.
     */
    private boolean isClickLoc = true;

    /**
     * Controls whether onGetPoiResult shows its results: keySearch sets it to true and
     * nearBySearch sets it to false.
     */
    private boolean isKeySearch;
    /**
     * Stays false until a map drag, list tap, locate tap or a location fix in onMapLoaded changes
     * the selection; while it is false the confirm button only shows a toast.
     */
    private boolean isNeedSave;

    /**
     * Coordinates that setPoint centers on; a value of 0 in either one is treated as no usable
     * point.
     */
    double teamLon = 0;        // 经度
    double teamLat = 0;        // 纬度

    private SelectAddressAdapter selectAddressAdapter;

    /**
     * Filled from intent extras that default to 0, so a missing extra sends onMapLoaded to the
     * location-fix branch; toLocPoint also overwrites them.
     */
    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the title bar's container1 and the title bar root
        // becomes the content view, so both bindings exist before initView touches them.
        titlebarActivityBinding = TitlebarActivityBinding.inflate(getLayoutInflater());
        binding = ActivitySelectLocationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        titlebarActivityBinding.container1.addView(view);
        setContentView(titlebarActivityBinding.getRoot());
        initView();
    }

    public void initView() {

        titlebarActivityBinding.titlebarview1.setTitle("选择故障地点");
        titlebarActivityBinding.titlebarview1.enableBackButton(true);
        titlebarActivityBinding.titlebarview1.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            lat = intent.getDoubleExtra("lat", 0);
            lon = intent.getDoubleExtra("lon", 0);
        }
        //POI搜索初始化
        zhPoiUtils = ZHPoiUtils.getInstance();
        //注册搜索事件监听器
        zhPoiUtils.setOnGetPoiSearchResultListener(poiSearchResultListener);
        zhPoiUtils.setOnGetGeoCodeResultListener(geoCoderResultListener);
        //关键字搜索
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of whitespace counts as empty and shows the toast
                // instead of starting a search.
                String key = binding.etAddress.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    keySearch(key);
                } else {
                    ToastUtils.showShort("请输入关键字");
                }

            }
        });

        //去当前所在地按钮
        binding.ivGoLocPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickLoc) {
                    toLocPoint();
                }
            }
        });

        //确认按钮
        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDistriLoc();
            }
        });

        //布局加载完成之后，设置地图
        binding.zhMapview.setOnMapLoadedCallback(new ZHMapView.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                // Both values must be positive, so a negative latitude or longitude counts as
                // absent and is replaced by a device fix. Example: lat 30.5 and lon 114.3 take the
                // delayed branch, while a missing lat extra (0) takes the location branch.
                if (lat > 0 && lon > 0) {
                    // setPoint runs one second after the map reports loaded. This branch does not
                    // set isNeedSave itself, and originPoint keeps the passed-in pair for the
                    // later comparison.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            teamLon = lon;
                            teamLat = lat;
                            originPoint = new MapPointBean();
                            originPoint.lon = lon;
                            originPoint.lat = lat;
                            setPoint();
                        }
                    }, 1000);
                } else {
                    new ZhLocationUtils().startLocation(getApplication(), new ZhLocationCallback() {
                        @Override
                        public void onSuccess(ZhLocationBean bdLocation) {
                            // The chained assignment stores the fix in both coordinate pairs. The
                            // point is marked savable because originPoint stays null on this path.
                            teamLat = lat = bdLocation.lat;
                            teamLon = lon = bdLocation.lon;
                            isNeedSave = true;
                            setPoint();
                        }

                        @Override
                        public void onFailure() {
                            Logger2.debug("AppBaseActivityLocation", "定位失败");
                        }
                    });
                }
            }
        });
        //设置地图的滑动监听
        binding.zhMapview.setOnMapStatusChangeListener(new ZHMapView.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(ZHMapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(ZHMapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(ZHMapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(ZHMapStatus mapStatus) {
                //地图滑动完成后反编译地址，去地址接口
                isNeedSave = true;
                // When a gesture ends the marker follows the map center: an existing marker is
                // moved, otherwise one is created at the target and the map is centered there at
                // zoom 18. A null mapStatus skips both branches and the lookup below.
                if (zhOverlay != null
                        && zhOverlay.getMarker() != null
                        && mapStatus != null) {
                    zhOverlay.getMarker().setPosition(mapStatus.getTarget());

                } else if ((zhOverlay == null || zhOverlay.getMarker() == null)
                        && mapStatus != null) {
                    MapPointBean pointBean = new MapPointBean();
                    pointBean.lon = mapStatus.getTarget().lon;
                    pointBean.lat = mapStatus.getTarget().lat;
                    pointBean.resId = R.mipmap.ic_fault_address;

                    zhOverlay = ZHMapUtils.addMarkerWithDrawable(SelectLocationActivity.this, binding.zhMapview, pointBean, R.layout.activity_distri_mark);
                    ZHMapUtils.centerScreen(binding.zhMapview, pointBean, 18);

                }
                // The target goes to the map SDK reverse geocoder, whose result refills the list
                // through geoCoderResultListener, and also to startReverGeocoder, which updates
                // the address text. The locate icon switches to its not-centered image.
                if (binding.zhMapview != null && mapStatus != null) {
                    MapPointBean pointBean = mapStatus.getTarget();
                    ZHReverseGeoCodeOption zhReverseGeoCodeOption = new ZHReverseGeoCodeOption();
                    zhReverseGeoCodeOption.location(pointBean);
                    //反编译位置编码
                    zhPoiUtils.reverseGeoCode(zhReverseGeoCodeOption);
                    //设置第一条数据点的坐标为当前的小区点
                    selectAddrPoint = pointBean;

                    startReverGeocoder(zhReverseGeoCodeOption);
                    binding.ivGoLocPoint.setImageDrawable(ContextCompat.getDrawable(SelectLocationActivity.this, R.drawable.cur_loc_no_center));
                }
            }
        });
        initNearAddrListView();//初始化附近地址列表
    }

    /**
     * 初始化附近地址列表
     */
    private void initNearAddrListView() {

        // The adapter starts empty; both result listeners replace its entire content with
        // replaceAll.
        selectAddressAdapter = new SelectAddressAdapter(SelectLocationActivity.this, new ArrayList<ZHPoiInfo>());
        binding.listNearAddr.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listNearAddr.setAdapter(selectAddressAdapter);
        selectAddressAdapter.setOnRecyclerViewClickListener(new BaseListAdapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                //点击地址
                isNeedSave = true;
                selectAddressAdapter.notifyDataSetChanged();
                // The tapped row's POI location becomes the selection and its address becomes the
                // text to confirm. Centering goes through moveToCenter, which does nothing for a
                // null location.
                ZHPoiInfo poiInfo = selectAddressAdapter.getmDatas().get(position);
                MapPointBean point = poiInfo.getLocation();
                moveToCenter(point);
                selectAddrPoint = point;
                selectFirstAddr = poiInfo.getAddress();

            }
        });
    }

    /**
     * 移动到中心位置
     *
     * @param mapPointBean
     */
    private void moveToCenter(MapPointBean mapPointBean) {
        if (mapPointBean == null) return;
        // Only lon and lat are copied into a fresh bean, so no other field of the caller's bean
        // reaches centerScreen. Zoom 18 matches the marker-creation path.
        MapPointBean centerPoint = new MapPointBean();
        centerPoint.lon = mapPointBean.lon;
        centerPoint.lat = mapPointBean.lat;
        ZHMapUtils.centerScreen(binding.zhMapview, centerPoint, 18);
    }

    /**
     * 设置点
     * 定位当前点
     */
    public void setPoint() {
        // A zero in either coordinate skips centering and searching and only marks the point
        // savable.
        if (teamLon != 0 && teamLat != 0) {
            MapPointBean pointBean = new MapPointBean();
            pointBean.lon = teamLon;
            pointBean.lat = teamLat;
            moveToCenter(pointBean);
            nearBySearch(teamLat, teamLon);
        } else {
            isNeedSave = true;
        }
        // Sent on both branches. Message 2 starts the handler's repeating location request.
        handler.sendEmptyMessage(2);
    }

    /**
     * Reverse geocodes the given point in the same two ways as the drag handler. It clears
     * isKeySearch so that onGetPoiResult ignores results from an earlier keyword search, and it
     * shows the progress bar, which the result listeners hide.
     */
    private void nearBySearch(double lat, double lng) {
        if (binding.zhMapview != null) {
            MapPointBean pointBean = new MapPointBean();
            pointBean.lat = lat;
            pointBean.lon = lng;
            ZHReverseGeoCodeOption zhReverseGeoCodeOption = new ZHReverseGeoCodeOption();
            zhReverseGeoCodeOption.location(pointBean);
            //反编译位置编码
            zhPoiUtils.reverseGeoCode(zhReverseGeoCodeOption);
            //设置第一条数据点的坐标为当前的小区点
            selectAddrPoint = pointBean;
            startReverGeocoder(zhReverseGeoCodeOption);
        }
        isKeySearch = false;
        binding.llProgressBar.setVisibility(View.VISIBLE);
    }

    private void startReverGeocoder(ZHReverseGeoCodeOption zhReverseGeoCodeOption) {
        // The option's location is kept in selectFirstPoint and passed to ReverseGeoCodeUtils. On
        // success, selectFirstAddr becomes address plus semantic description, each followed by a
        // space; for example "X Road" and "near Y" give "X Road near Y ". On failure nothing
        // changes.
        selectFirstPoint = zhReverseGeoCodeOption.getLocation();
        new ReverseGeoCodeUtils().startGeoReverse(selectFirstPoint.lat, selectFirstPoint.lon, new GeoReverseCallBack() {
            @Override
            public void onReverseGeoCodeSuccess(ReverseCodeBean bean) {
                String title = bean.address + " ";
                String content = bean.sematicDescription + " ";
                selectFirstAddr = title + content;
                binding.etAddress.setText(selectFirstAddr);
            }

            @Override
            public void onReverseGeoCodeFail(String errorStr) {

            }
        });
    }

    /**
     * 关键字搜索
     */
    public void keySearch(final String key) {
        // Set before any asynchronous step, so POI results that arrive from now on are treated as
        // keyword results. The city searched is the one around a fresh device fix, not the map
        // center.
        isKeySearch = true;
        if (binding.zhMapview != null) {
            final MapPointBean pointBean = new MapPointBean();
            // The chain is location fix, then reverse geocode for the city name, then a city
            // search posted to the UI thread. Results arrive in onGetPoiResult. A failed fix only
            // logs, and a failed reverse geocode stops the chain silently.
            new ZhLocationUtils().startLocation(getApplication(), new ZhLocationCallback() {
                @Override
                public void onSuccess(ZhLocationBean bdLocation) {
                    pointBean.lat = bdLocation.lat;
                    pointBean.lon = bdLocation.lon;
                    new ReverseGeoCodeUtils().startGeoReverse(pointBean.lat, pointBean.lon, new GeoReverseCallBack() {
                        @Override
                        public void onReverseGeoCodeSuccess(final ReverseCodeBean bean) {
                            SelectLocationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //在当前城市搜索关键字
                                    ZHPoiCitySearchOption zhPoiCitySearchOption = new ZHPoiCitySearchOption();
                                    zhPoiCitySearchOption.city(bean.city);
                                    zhPoiCitySearchOption.keyword(key);
                                    zhPoiUtils.searchInCity(zhPoiCitySearchOption);
                                }
                            });
                        }

                        @Override
                        public void onReverseGeoCodeFail(String errorStr) {

                        }
                    });
                }

                @Override
                public void onFailure() {
                    Logger2.debug("AppBaseActivityLocation", "定位失败");
                }
            });
        }
    }

    /**
     * 去当前定位位置
     */
    private void toLocPoint() {
        // Blocks repeat taps until the callback runs and marks the point savable even if the fix
        // fails.
        isClickLoc = false;
        isNeedSave = true;
        new ZhLocationUtils().startLocation(this, new ZhLocationCallback() {
            @Override
            public void onSuccess(ZhLocationBean zhLocationBean) {
                if (zhLocationBean != null) {
                    isClickLoc = true;
                    MapPointBean mapPointBean = new MapPointBean();
                    // The fix also overwrites the lat and lon fields. The point is reverse
                    // geocoded both ways, centered, and the icon switches to its centered image.
                    mapPointBean.lat = lat = zhLocationBean.lat;
                    mapPointBean.lon = lon = zhLocationBean.lon;
                    ZHReverseGeoCodeOption zhReverseGeoCodeOption = new ZHReverseGeoCodeOption();
                    zhReverseGeoCodeOption.location(mapPointBean);
                    //反编译位置编码
                    zhPoiUtils.reverseGeoCode(zhReverseGeoCodeOption);
                    //设置第一条数据点的坐标为当前的小区点
                    selectAddrPoint = mapPointBean;
                    startReverGeocoder(zhReverseGeoCodeOption);
                    moveToCenter(mapPointBean);
                    binding.ivGoLocPoint.setImageDrawable(ContextCompat.getDrawable(SelectLocationActivity.this, R.drawable.cur_loc_center));
                } else {
                    isClickLoc = true;
                    ToastUtils.showShort("还在定位中，请稍后！");
                }
            }

            @Override
            public void onFailure() {
                isClickLoc = true;

            }
        });
    }

    //点击更新位置
    private void updateDistriLoc() {
        // Confirmation needs isNeedSave and a selection with non-zero lon and lat. A null or zero
        // selection returns without a toast.
        if (!isNeedSave) {
            ToastUtils.showShort("无需设置故障地点");
            return;
        }
        MapPointBean savePoint = selectAddrPoint;
        String saveAddr = selectFirstAddr;
        if (savePoint != null
                && savePoint.lon != 0
                && savePoint.lat != 0) {
            // A selection equal to the starting point from the intent is not reported.
            if (savePoint.equals(originPoint)) {
                ToastUtils.showShort("无需设置故障地点");
                return;
            }
            // The event carries the current address text and coordinates. finish() runs only after
            // the post.
            SelectAddressEvent event = new SelectAddressEvent();
            event.setAddress(saveAddr);
            event.setLat(savePoint.lat);
            event.setLon(savePoint.lon);
            EventBusManager.post(event);
            finish();
        }
    }

    //注册结果监听
    ZHPoiUtils.OnGetPoiSearchResultListener poiSearchResultListener
            = new ZHPoiUtils.OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(ZHPoiResult poiResult) {
            // The progress bar is hidden for every POI result, but only keyword searches change
            // the list or the error view. An empty result list counts as "not found".
            binding.llProgressBar.setVisibility(View.GONE);
            //关键字搜索返回
            if (isKeySearch) {
                if (poiResult != null
                        && poiResult.getAllPoi() != null
                        && poiResult.getAllPoi().size() > 0) {
                    List<ZHPoiInfo> points = poiResult.getAllPoi();
                    selectAddressAdapter.replaceAll(points);
                    binding.listNearAddr.smoothScrollToPosition(0);
                    binding.rlError.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort("搜索不到你需要的信息！");
                    binding.rlError.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(ZHPoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(ZHPoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(ZHPoiIndoorResult poiIndoorResult) {

        }
    };

    //---------------反编译地址----------------
    //注册地址信息的监听
    ZHPoiUtils.OnGetGeoCoderResultListener geoCoderResultListener = new ZHPoiUtils.OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(ZHGeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ZHReverseGeoCodeResult reverseGeoCodeResult) {
            binding.llProgressBar.setVisibility(View.GONE);
            // A non-null POI list, even an empty one, replaces the list contents. A null list or a
            // null result shows the toast and the error view instead. The list is not touched when
            // the adapter has not been created yet.
            if (reverseGeoCodeResult != null) {
                List<ZHPoiInfo> list = reverseGeoCodeResult.getPoiList();
                if (list != null) {
                    if (selectAddressAdapter != null) {
                        selectAddressAdapter.replaceAll(list);
                        binding.listNearAddr.smoothScrollToPosition(0);
                        binding.rlError.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort("搜索不到你需要的信息！");
                    binding.rlError.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showShort("搜索不到你需要的信息！");
                binding.rlError.setVisibility(View.VISIBLE);
            }
        }
    };


    //每20秒重新定位一次
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                new ZhLocationUtils().startLocation(SelectLocationActivity.this, new ZhLocationCallback() {
                    @Override
                    public void onSuccess(ZhLocationBean zhLocationBean) {
                        double lon = zhLocationBean.lon;
                        double lat = zhLocationBean.lat;
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShort("获取经纬度失败");
                    }
                });
                handler.sendEmptyMessageDelayed(2, 20000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the map view so that its rendering follows
        // the activity lifecycle.
        if (binding.zhMapview != null) {
            binding.zhMapview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.zhMapview != null) {
            binding.zhMapview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending message 2 is removed first so that the 20-second location loop stops before the
        // map view is destroyed.
        handler.removeMessages(2);
        if (binding.zhMapview != null) {
            binding.zhMapview.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press finishes the activity, the same as the title bar back button. The
        // method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return false;
    }
}
