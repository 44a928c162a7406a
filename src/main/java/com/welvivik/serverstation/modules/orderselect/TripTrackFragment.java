/*
 * Shows a work order's tracks on a map. Once the map view reports it has loaded, it observes track
 * data from the activity-scoped OrderSelectViewModel, fills the mileage and duration labels, and
 * draws each point list as a coloured polyline with start and end icon markers. Two sources feed
 * the map, both requested with the woCode argument: the order track (an estimate list and an
 * actual list) and the equipment track. Every route draw reuses the shared pointBeans list and
 * refits the map to that route. For the route drawn in #4A90E2, start and end points are
 * reverse-geocoded, and an address label rendered from an inflated layout into a bitmap is added
 * on the map.
 */
package com.welvivik.serverstation.modules.orderselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.location.GeoReverseCallBack;
import com.welvivik.location.ReverseGeoCodeUtils;
import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentTripTrackBinding;
import com.welvivik.serverstation.databinding.TripMarkEndBinding;
import com.welvivik.serverstation.databinding.TripMarkStartBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.EquipmentPointBean;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.PointBean;
import com.welvivik.serverstation.modules.bean.TrackBean;
import com.welvivik.serverstation.modules.orderselect.viewmodel.OrderSelectViewModel;
import com.welvivik.serverstation.utils.ScreenUtils;
import com.welvivik.zh_map.map.ZHMapUtils;
import com.welvivik.zh_map.map.ZHMapView;
import com.welvivik.zh_map.map.bean.MapPointBean;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map-loaded callback so that no track query runs until the map view is ready to
 * draw on.
 */
public class TripTrackFragment extends TitlebarFragment implements ZHMapView.OnMapLoadedCallback {

    private static final String TAG = TripTrackFragment.class.getName();

    private FragmentTripTrackBinding binding;
    /**
     * Work order code read from the arguments under the key woCode; it stays null when no
     * arguments were given and is passed unchanged to both point queries.
     */
    private String woCode;
    /**
     * Obtained through the activity's ViewModelProvider, so the same instance is shared with
     * anything else that uses this activity as owner.
     */
    private OrderSelectViewModel orderSelectViewModel;
    /**
     * Scratch list of parsed map points reused by setRoute and setEquipmentRoute; each call clears
     * it first, so it holds only the route built most recently.
     */
    private List<MapPointBean> pointBeans = new ArrayList<MapPointBean>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated first because initView and initListener both reach the map and
        // the buttons through it.
        binding = FragmentTripTrackBinding.inflate(inflater, container, false);
        initView();
        initListener();
        return binding.getRoot();
    }

    /**
     * Hides the map's built-in scale, zoom and compass controls, so zooming goes through the
     * ivZoomin and ivZoomout buttons instead, and registers this fragment for the map-loaded
     * callback that starts all data loading.
     */
    public void initView() {
        if (getArguments() != null) {
            woCode = getArguments().getString("woCode");
        }
        orderSelectViewModel = new ViewModelProvider(requireActivity()).get(OrderSelectViewModel.class);
        binding.myMapview.showScaleControl(false);
        binding.myMapview.showZoomControls(false);
        binding.myMapview.showCompass(false);
        binding.myMapview.setOnMapLoadedCallback(this);
    }

    private void initListener() {
        binding.ivZoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZHMapUtils.zoomIn(binding.myMapview);
            }
        });

        binding.ivZoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZHMapUtils.zoomOut(binding.myMapview);
            }
        });
    }


    /**
     * The map view is given the host's pause, resume and destroy calls so it can pause, resume and
     * release its rendering; each forward is guarded against a missing view.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(binding.myMapview != null){
            binding.myMapview.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if(binding.myMapview != null){
            binding.myMapview.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(binding.myMapview != null){
            binding.myMapview.onResume();
        }
    }

    /**
     * Both observers use the fragment's view lifecycle as owner, so they stay attached only while
     * this fragment's view lives.
     */
    @Override
    public void onMapLoaded() {
        orderSelectViewModel.queryTrackInfo().observe(getViewLifecycleOwner(), new Observer<TrackBean>() {
            @Override
            public void onChanged(TrackBean trackBean) {
                // The values actually used sit in the nested data field of the emitted bean.
                TrackBean trackBeanData = trackBean.data;

                // Each value defaults to 0, so its label still shows a number if parsing stops
                // before that value is reached.
                double estimate_mileage_done = 0;
                double estimate_duration_done = 0;
                double mileage_done = 0;
                double duration_done = 0;
                try {
                    // Mileage is divided by 1000 and duration by 60, then rounded half-up to two
                    // places through BigDecimal; for example 12345 becomes 12.345, then 12.35,
                    // shown as 12.35km, and a duration of 90 becomes 1.5, shown as 1.5小时.
                    estimate_mileage_done = BigDecimal.valueOf(Double.valueOf(trackBeanData.getEstimateMileage())/1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    estimate_duration_done = BigDecimal.valueOf(Double.valueOf(trackBeanData.getEstimateDuration())/60).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mileage_done = BigDecimal.valueOf(Double.valueOf(trackBeanData.getMileage())/1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    duration_done = BigDecimal.valueOf(Double.valueOf(trackBeanData.getDuration())/60).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                } finally {
                    // The finally block always sets the four labels and draws both routes, even
                    // after a parse failure.
                    binding.trackSuggestMileageVal.setText(estimate_mileage_done + "km");
                    binding.trackSuggestTimeVal.setText(estimate_duration_done + "小时");
                    binding.trackActualMileageVal.setText(mileage_done + "km");
                    binding.trackActualTimeVal.setText(duration_done + "小时");
                    //设置地图上标记
                    setRoute(trackBeanData.getEstimateList(), Color.parseColor("#4A90E2"));
                    // The estimate list is drawn first in #4A90E2, the colour that setRoute checks
                    // before fetching addresses, so only its endpoints get address labels; the
                    // actual list follows in #16A460 and, being drawn later, sets the map fit
                    // unless the equipment route arrives after it.
                    setRoute(trackBeanData.getList(), Color.parseColor("#16A460"));
                }
            }
        });
        //获取设备轨迹
        orderSelectViewModel.queryEquipmentTrackInfo().observe(getViewLifecycleOwner(), new Observer<EquipmentTrackBean>() {
            @Override
            public void onChanged(EquipmentTrackBean equipmentTrackBean) {
                try {
                    //设置设备数据
                    binding.trackActualMileageValEquip.setText(equipmentTrackBean.getDistance() + "km");
                    binding.trackActualTimeValEquip.setText(equipmentTrackBean.getTime() + "小时");
                    //设置地图上标记
                    List<EquipmentPointBean> equipmentPointBeans = equipmentTrackBean.getPoints();
                    // With fewer than two points no line could be drawn, so the route is skipped
                    // entirely and no markers are placed.
                    if(equipmentPointBeans != null && equipmentPointBeans.size() >= 2){
                        // #d1001d never equals the colour checked inside setEquipmentRoute, so the
                        // equipment route gets markers but no address labels.
                        setEquipmentRoute(equipmentPointBeans, Color.parseColor("#d1001d"));
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        });
        //地图上加载轨迹点
        orderSelectViewModel.queryWorkOrderPoints(woCode);
        orderSelectViewModel.queryWorkOrderEquipmentPoints(woCode);
    }

    /**
     * Parses each point's latitude and longitude, draws a 3dp polyline and fits the map to it when
     * at least two points parsed, then adds start and end icon markers. Points whose coordinates
     * fail to parse are left out of the line. A one-point list gets only a start marker, and an
     * empty list draws nothing.
     */
    private void setRoute(List<PointBean> pointBeanList, int color){
        if (pointBeanList == null) {
            return;
        }
        // Clearing first keeps the previous route's points out of this line.
        pointBeans.clear();
        int size_route = pointBeanList.size();
        PointBean startEntity = null;
        PointBean endEntity = null;
        if (size_route > 0) {
            for (int i = 0; i < size_route; i++) {
                PointBean item = pointBeanList.get(i);
                MapPointBean pointBean = new MapPointBean();
                try {
                    double latitude = Double.parseDouble(item.getLatitude());
                    double longitude = Double.parseDouble(item.getLongitude());
                    pointBean.lat = latitude;
                    pointBean.lon = longitude;
                    pointBeans.add(pointBean);
                    // Start and end come from the raw list's first and last entries, not from the
                    // parsed points, and are recorded only once some entry parses; they are parsed
                    // again below.
                    startEntity = pointBeanList.get(0);
                    if (size_route > 1) {
                        endEntity = pointBeanList.get(pointBeanList.size() - 1);
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        }
        if (pointBeans.size() > 1 && binding.myMapview != null) {
            ZHMapUtils.drawLine(binding.myMapview, pointBeans, color, ScreenUtils.dip2Px(3, getContext()));
            ZHMapUtils.fitScreen(binding.myMapview, pointBeans);
        }
        // -1000 lies outside every valid latitude and longitude, so it marks a coordinate that was
        // not set or failed to parse; a marker is placed only when both of its values changed.
        double start_latitude = -1000;
        double start_longitude = -1000;
        double end_latitude = -1000;
        double end_longitude = -1000;
        try {
            if (startEntity != null) {
                start_latitude = Double.valueOf(startEntity.getLatitude());
                start_longitude = Double.valueOf(startEntity.getLongitude());
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        }
        try {
            if (endEntity != null) {
                end_latitude = Double.valueOf(endEntity.getLatitude());
                end_longitude = Double.valueOf(endEntity.getLongitude());
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        } finally {
            int i_color = Color.parseColor("#4A90E2");
            if (start_latitude != -1000 && start_longitude != -1000) {
                MapPointBean mapPointBean = new MapPointBean();
                mapPointBean.resId = R.drawable.ic_track_start;
                mapPointBean.lat = start_latitude;
                mapPointBean.lon = start_longitude;
                ZHMapUtils.addMarker(binding.myMapview, mapPointBean);
                // Address labels are requested only when the route colour equals #4A90E2; type 0
                // selects the start label layout and 1 the end one.
                if (i_color == color) {
                    getAddress(start_latitude, start_longitude, 0, R.layout.trip_mark_start);
                }
            }
            if (end_latitude != -1000 && end_longitude != -1000) {
                MapPointBean endPointBean = new MapPointBean();
                endPointBean.resId = R.drawable.ic_track_end;
                endPointBean.lon = end_longitude;
                endPointBean.lat = end_latitude;
                ZHMapUtils.addMarker(binding.myMapview, endPointBean);
                if (i_color == color) {
                    getAddress(end_latitude, end_longitude, 1, R.layout.trip_mark_end);
                }
            }
        }
    }

    /**
     * Same steps as setRoute, applied to equipment points; because it shares pointBeans, it
     * replaces whatever route points setRoute left there.
     */
    private void setEquipmentRoute(List<EquipmentPointBean> pointBeanList, int color){
        if (pointBeanList == null) {
            return;
        }
        pointBeans.clear();
        int size_route = pointBeanList.size();
        EquipmentPointBean startEntity = null;
        EquipmentPointBean endEntity = null;
        if (size_route > 0) {
            for (int i = 0; i < size_route; i++) {
                EquipmentPointBean item = pointBeanList.get(i);
                MapPointBean pointBean = new MapPointBean();
                try {
                    double latitude = Double.parseDouble(item.getLatitude());
                    double longitude = Double.parseDouble(item.getLongitude());
                    pointBean.lat = latitude;
                    pointBean.lon = longitude;
                    pointBeans.add(pointBean);
                    startEntity = pointBeanList.get(0);
                    if (size_route > 1) {
                        endEntity = pointBeanList.get(pointBeanList.size() - 1);
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        }
        if (pointBeans.size() > 1 && binding.myMapview != null) {
            ZHMapUtils.drawLine(binding.myMapview, pointBeans, color, ScreenUtils.dip2Px(3, getContext()));
            ZHMapUtils.fitScreen(binding.myMapview, pointBeans);
        }
        // Same -1000 convention as in setRoute: a marker needs both of its coordinates to have
        // parsed.
        double start_latitude = -1000;
        double start_longitude = -1000;
        double end_latitude = -1000;
        double end_longitude = -1000;
        try {
            if (startEntity != null) {
                start_latitude = Double.valueOf(startEntity.getLatitude());
                start_longitude = Double.valueOf(startEntity.getLongitude());
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        }
        try {
            if (endEntity != null) {
                end_latitude = Double.valueOf(endEntity.getLatitude());
                end_longitude = Double.valueOf(endEntity.getLongitude());
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        } finally {
            // The equipment route is drawn in #d1001d, so these address branches are never taken
            // for it.
            int i_color = Color.parseColor("#4A90E2");
            if (start_latitude != -1000 && start_longitude != -1000) {
                MapPointBean mapPointBean = new MapPointBean();
                mapPointBean.resId = R.drawable.ic_track_start;
                mapPointBean.lat = start_latitude;
                mapPointBean.lon = start_longitude;
                ZHMapUtils.addMarker(binding.myMapview, mapPointBean);
                if (i_color == color) {
                    getAddress(start_latitude, start_longitude, 0, R.layout.trip_mark_start);
                }
            }
            if (end_latitude != -1000 && end_longitude != -1000) {
                MapPointBean endPointBean = new MapPointBean();
                endPointBean.resId = R.drawable.ic_track_end;
                endPointBean.lon = end_longitude;
                endPointBean.lat = end_latitude;
                ZHMapUtils.addMarker(binding.myMapview, endPointBean);
                if (i_color == color) {
                    getAddress(end_latitude, end_longitude, 1, R.layout.trip_mark_end);
                }
            }
        }
    }

    /**
     * Starts a callback-based reverse geocode for the point. On success the label text is the
     * address, a space and the semantic description, so address A and description B give "A B".
     * Failures are ignored, so that point gets no label.
     */
    public void getAddress(double latitude, double longitude, int type, int resId) {
        ReverseGeoCodeUtils reverseGeoCodeUtils = new ReverseGeoCodeUtils();
        reverseGeoCodeUtils.startGeoReverse(latitude, longitude, new GeoReverseCallBack() {
            @Override
            public void onReverseGeoCodeSuccess(ReverseCodeBean info) {
                String title = info.address + " ";
                String desc = info.sematicDescription;
                addMark(getActivity(), binding.myMapview.getMap(), latitude, longitude, type, resId, title + desc);
            }

            @Override
            public void onReverseGeoCodeFail(String info) {

            }
        });

    }

    /**
     * Renders the text into a label bitmap and adds it as a map overlay centred on the coordinate,
     * since the anchor is 0.5 in both axes.
     */
    public void addMark(Context context, BaiduMap mBaiduMap, double latitude, double longitude, int type, int resId, String point) {
        //定义Maker坐标点
        LatLng point_end = new LatLng(latitude, longitude);
        Bitmap bitmap = getBitmap(context, point, resId, type);
        BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        OverlayOptions option = new MarkerOptions().position(point_end).anchor(0.5f, 0.5f).icon(mBitmap);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * Inflates the start label layout for type 0 or the end one for type 1 without a parent, sets
     * its text, and draws it off-screen into a bitmap.
     */
    private Bitmap getBitmap(Context context, String point, int resId, int type) {
        View root = null;
        if (type == 0) {
            TripMarkStartBinding binding = TripMarkStartBinding.inflate(LayoutInflater.from(getActivity()), null, false);
            root = binding.getRoot();
            binding.tvPoint.setText(point);
        } else if (type == 1) {
            TripMarkEndBinding binding = TripMarkEndBinding.inflate(LayoutInflater.from(getActivity()), null, false);
            root = binding.getRoot();
            binding.tvPoint.setText(point);
        }

        // UNSPECIFIED specs let the view measure to its content size; layout then gives it that
        // width and height, which createBitmap uses as the bitmap size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(widthMeasureSpec, heightMeasureSpec);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so areas the layout leaves undrawn stay transparent on
        // the map.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        return bitmap;
    }


}
