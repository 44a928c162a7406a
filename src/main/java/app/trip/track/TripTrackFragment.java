/*
 * Shows a work order's trip on a Baidu map: a suggested route, an actual route and an equipment
 * track, each with mileage and duration figures. onCreateView binds the layout's views by hand and
 * registers the fragment for the map-loaded event, and only once the map has loaded does
 * onMapLoaded subscribe to the activity-scoped TrackViewModel and send the two track requests for
 * woCode. Each data change fills the text views and passes point lists to drawPoints or
 * drawEquipmentPoints, which parse coordinates into the shared points list, hand them to helper
 * calls with a line color, and place start and end icons. For the suggested route they also call
 * addAddressMarker, which reverse-geocodes each end and places a label bitmap built by
 * createMarkerBitmap. The lifecycle methods forward pause, resume and destroy to the inner map
 * view, and destroy clears it so that late geocode replies are dropped.
 */
package app.trip.track;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.serverstation.modules.bean.EquipmentPointBean;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.MessageStatus;
import com.welvivik.serverstation.modules.bean.PointBean;
import com.welvivik.serverstation.modules.bean.TrackBean;
import com.welvivik.zh_map.map.ZHMapView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import d.y.u;

import app.logging.Logger2;
import app.location.ReverseCodeCallback;
import app.location.ReverseGeoCoder;
import map.overlay.GeoPoint;
import map.overlay.OverlayWrapper;
import app.ui.base.TitleBarFragment;
import app.network.ApiClient;
import app.ui.binding.TripTrackBinding;
import app.equipment.track.EquipmentTrackCallback;
import app.equipment.track.TrackCallback;
import app.equipment.track.TrackViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.ViewModelProvider;

public class TripTrackFragment extends TitleBarFragment implements ZHMapView.MapLoadedCallback
{
    /**
     * Tag that Logger2 uses when this class logs coordinate and figure parse failures.
     */
    public static final String         TAG       = TripTrackFragment.class.getName();
    /**
     * Working buffer of parsed coordinates shared by drawPoints and drawEquipmentPoints. Each call
     * clears it first, so it only ever holds the most recently parsed track. After the track
     * observer's two drawPoints calls it holds the actual route, not the suggested one.
     */
    public              List<GeoPoint> points    = new ArrayList();
    /**
     * Work order code read from the "woCode" fragment argument in onCreateView. It stays null when
     * no arguments were set, and it is sent as it stands with both track requests in onMapLoaded.
     */
    public              String         woCode;
    /**
     * Assigned in onCreateView. Every later method dereferences it without a null check, so they
     * rely on onCreateView having returned normally.
     */
    public              TripTrackBinding binding;

    /**
     * Obtained through a ViewModelProvider scoped to the activity, so the same instance is shared
     * by everything in that activity. onMapLoaded creates its live-data fields if they are still
     * null.
     */
    public TrackViewModel viewModel;

    /**
     * Android recreates fragments through a public no-argument constructor, so input arrives
     * through getArguments rather than through constructor parameters.
     */
    public TripTrackFragment() {
    }

    /**
     * Draws a track line and its start and end markers.
     */
    public void drawPoints(List<PointBean> pointList, int lineColor) {
        // A null list draws nothing and leaves points untouched. An empty list still clears
        // points, but no end is found, so no line, icon or label is added.
        if (pointList == null) {
            return;
        }
        points.clear();
        int size = pointList.size();
        PointBean point1 = null;
        PointBean point2 = null;
        if (size > 0) {
            // Each element whose latitude and longitude both parse becomes one GeoPoint. An
            // element that fails is logged and skipped, so points can be shorter than the list.
            for (int i = 0; i < size; i++) {
                PointBean pointBean = pointList.get(i);
                GeoPoint geoPoint = new GeoPoint();
                try {
                    double lat = Double.parseDouble(pointBean.latitude);
                    double lng = Double.parseDouble(pointBean.longitude);
                    geoPoint.latitude = lat;
                    geoPoint.longitude = lng;
                    points.add(geoPoint);
                    // The ends are taken from the list, not from points. As soon as any element
                    // parses, point1 becomes element 0 and, for lists of two or more, point2
                    // becomes the last element, even when those end elements did not parse
                    // themselves. With a single element point2 stays null, so only a start icon is
                    // placed.
                    point1 = pointList.get(0);
                    if (size > 1) {
                        point2 = pointList.get(pointList.size() - 1);
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        }
        // At least two parsed points are needed here. u.y receives the points, the line color and
        // a width that u.u derives from 3.0F and the context, and u.C then receives the same
        // points.
        if (points.size() > 1 && binding.myMapview != null) {
            u.y(binding.myMapview, points, lineColor, u.u(3.0F, getContext()));
            u.C(binding.myMapview, points);
        }
        // -1000 lies outside every valid latitude (-90 to 90) and longitude (-180 to 180), so it
        // marks an end whose coordinates were not parsed.
        double lat1 = -1000.0D;
        double lng1 = -1000.0D;
        double lat2 = -1000.0D;
        double lng2 = -1000.0D;
        // Address labels are only added for the suggested route
        int color = Color.parseColor("#4A90E2");
        // The ends are parsed again because point1 and point2 are raw beans. If parsing the start
        // fails, the catch runs before point2 is reached, so neither end gets an icon. If only the
        // end fails, the finally block still places the start icon.
        try {
            if (point1 != null) {
                lat1 = Double.valueOf(point1.latitude).doubleValue();
                lng1 = Double.valueOf(point1.longitude).doubleValue();
            }
            if (point2 != null) {
                lat2 = Double.valueOf(point2.latitude).doubleValue();
                lng2 = Double.valueOf(point2.longitude).doubleValue();
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        } finally {
            // Start marker
            if (lat1 != -1000.0D && lng1 != -1000.0D) {
                ZHMapView zhMapView = binding.myMapview;
                if (zhMapView != null) {
                    // The start icon goes at the first point with no rotation and an empty
                    // extra-info bundle.
                    BaiduMap map = zhMapView.getMap();
                    LatLng latLng = new LatLng(lat1, lng1);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start);
                    Overlay overlay = map.addOverlay(new MarkerOptions().position(latLng).rotate(0.0F)
                            .extraInfo(new Bundle()).icon(bitmap));
                    new OverlayWrapper(overlay);
                }
                // Only the suggested-route call in onMapLoaded passes this color, so only that
                // route's ends get address labels. markType 0 selects the start layout in
                // createMarkerBitmap.
                if (lineColor == color) {
                    addAddressMarker(lat1, lng1, 0, R.layout.trip_mark_start);
                }
            }
        }
        // End marker
        if (lat2 != -1000.0D && lng2 != -1000.0D) {
            ZHMapView zhMapView = binding.myMapview;
            if (zhMapView != null) {
                BaiduMap map = zhMapView.getMap();
                LatLng latLng = new LatLng(lat2, lng2);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_end);
                Overlay overlay = map.addOverlay(new MarkerOptions().position(latLng).rotate(0.0F)
                        .extraInfo(new Bundle()).icon(bitmap));
                new OverlayWrapper(overlay);
            }
            if (lineColor == color) {
                // markType 1 makes createMarkerBitmap inflate the end layout.
                addAddressMarker(lat2, lng2, 1, R.layout.trip_mark_end);
            }
        }

    }

    /**
     * Draws the equipment track line and its start and end markers.
     */
    public void drawEquipmentPoints(List<EquipmentPointBean> equipmentPointList, int lineColor) {
        // Works the same way as drawPoints but for equipment beans. There is no null check on the
        // list, so callers must pass a non-null list; onMapLoaded only passes lists with two or
        // more points.
        points.clear();
        int size = equipmentPointList.size();
        EquipmentPointBean point1 = null;
        EquipmentPointBean point2 = null;
        if (size > 0) {
            // As in drawPoints, unparsable elements are logged and skipped, so points can hold
            // fewer entries than the list.
            for (int i = 0; i < size; i++) {
                EquipmentPointBean pointBean = equipmentPointList.get(i);
                GeoPoint geoPoint = new GeoPoint();
                try {
                    double lat = Double.parseDouble(pointBean.latitude);
                    double lng = Double.parseDouble(pointBean.longitude);
                    geoPoint.latitude = lat;
                    geoPoint.longitude = lng;
                    points.add(geoPoint);
                    // The ends come from the first and last list elements once any element parses,
                    // whether or not those two elements parse themselves.
                    point1 = equipmentPointList.get(0);
                    if (size > 1) {
                        point2 = equipmentPointList.get(equipmentPointList.size() - 1);
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        }
        // Fewer than two parsed points adds no line, although the start and end icons below may
        // still be placed.
        if (points.size() > 1 && binding.myMapview != null) {
            u.y(binding.myMapview, points, lineColor, u.u(3.0F, getContext()));
            u.C(binding.myMapview, points);
        }
        // The same out-of-range sentinel marks an end that was not parsed.
        double lat1 = -1000.0D;
        double lng1 = -1000.0D;
        double lat2 = -1000.0D;
        double lng2 = -1000.0D;
        // Address labels are only added for the suggested route
        int color = Color.parseColor("#4A90E2");
        // A failure parsing the start skips parsing of the end, so neither icon is placed. A
        // failure on the end alone still leaves the start icon.
        try {
            if (point1 != null) {
                lat1 = Double.valueOf(point1.latitude).doubleValue();
                lng1 = Double.valueOf(point1.longitude).doubleValue();
            }
            if (point2 != null) {
                lat2 = Double.valueOf(point2.latitude).doubleValue();
                lng2 = Double.valueOf(point2.longitude).doubleValue();
            }
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, e.getMessage());
        } finally {
            // Start marker
            if (lat1 != -1000.0D && lng1 != -1000.0D) {
                ZHMapView zhMapView = binding.myMapview;
                if (zhMapView != null) {
                    BaiduMap map = zhMapView.getMap();
                    LatLng latLng = new LatLng(lat1, lng1);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start);
                    Overlay overlay = map.addOverlay(new MarkerOptions().position(latLng).rotate(0.0F)
                            .extraInfo(new Bundle()).icon(bitmap));
                    new OverlayWrapper(overlay);
                }
                // The equipment observer in onMapLoaded passes a different color from the
                // suggested-route one, so on that path this check never matches and no address
                // labels are added.
                if (lineColor == color) {
                    addAddressMarker(lat1, lng1, 0, R.layout.trip_mark_start);
                }
            }
        }
        // End marker
        if (lat2 != -1000.0D && lng2 != -1000.0D) {
            ZHMapView zhMapView = binding.myMapview;
            if (zhMapView != null) {
                BaiduMap map = zhMapView.getMap();
                LatLng latLng = new LatLng(lat2, lng2);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_end);
                Overlay overlay = map.addOverlay(new MarkerOptions().position(latLng).rotate(0.0F)
                        .extraInfo(new Bundle()).icon(bitmap));
                new OverlayWrapper(overlay);
            }
            if (lineColor == color) {
                addAddressMarker(lat2, lng2, 1, R.layout.trip_mark_end);
            }
        }

    }

    /**
     * Looks up the address of a point and adds it as a label marker.
     *
     * @param markType  0: start, 1: end
     */
    public void addAddressMarker(double latitude, double longitude, int markType, int resourceId) {
        // The label is added only inside the callback, so this method places nothing itself. The
        // coordinates and markType are captured by the callback and used when the reply arrives.
        ReverseGeoCoder geoCoder = new ReverseGeoCoder();
        geoCoder.reverseGeocode(latitude, longitude, new ReverseCodeCallback() {
            @Override
            public void onSuccess(ReverseCodeBean reverseCodeBean) {
                // The label text is the address, a space, then the semantic description. For
                // example, address "X Road" with description "near Y" gives "X Road near Y".
                String addrStr = reverseCodeBean.address + " ";
                String sematicDescription = reverseCodeBean.sematicDescription;
                // By the time the reply arrives the fragment may be detached, or onDestroy may
                // have cleared mapView. In either case the reply is dropped and no label is added.
                if (getActivity() == null || binding.myMapview.mapView == null) {
                    return;
                }
                BaiduMap map = binding.myMapview.getMap();
                LatLng latLng = new LatLng(latitude, longitude);
                // createMarkerBitmap renders the text into a bitmap. Because of the 0.5, 0.5
                // anchor, the marker is centred on the coordinate.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(addrStr + sematicDescription, markType));
                Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(latLng).anchor(0.5F, 0.5F)
                        .icon(descriptor));
            }

            // Geocoding failures are ignored, so that end keeps its icon but gets no label.
            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Renders a marker layout into a bitmap while it is off screen. markType 0 inflates the start
     * layout and 1 the end layout; any other value leaves view null, so only those two values are
     * accepted. The inflated view is never attached to a window, so it is measured and laid out by
     * hand before it is drawn.
     */
    public final Bitmap createMarkerBitmap(String addrStr, int markType) {
        View view = null;
        if (markType == 0) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.trip_mark_start, (ViewGroup) null, false);
        } else if (markType == 1) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.trip_mark_end, (ViewGroup) null, false);
        }

        // The marker layout must contain all of its views
        int viewId = R.id.iv_point;
        TextView tvPoint = null;
        // viewId always holds the ID being checked. If iv_point, iv_trip or tv_point is absent,
        // tvPoint stays null and the exception below names the first ID that was missing.
        if ((ImageView) view.findViewById(R.id.iv_point) != null) {
            viewId = R.id.iv_trip;
            if ((ImageView) view.findViewById(R.id.iv_trip) != null) {
                viewId = R.id.tv_point;
                tvPoint = (TextView) view.findViewById(R.id.tv_point);
            }
        }
        if (tvPoint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        view = (LinearLayout) view;
        tvPoint.setText(addrStr);
        // A MeasureSpec with mode 0 is UNSPECIFIED, so the layout takes its natural content size;
        // a longer address gives a wider bitmap. layout then applies that size, which makes
        // getWidth and getHeight return the measured values.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so transparent parts of the layout stay transparent on
        // the map. createBitmap throws if the measured width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing onto the canvas copies the laid-out view into the bitmap. Only the bitmap is
        // returned; the view itself is not kept.
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment framework adds the
        // returned view to container itself.
        View root = inflater.inflate(R.layout.fragment_trip_track, container, false);
        // Each required view is looked up in turn, and viewId is updated before every lookup. If,
        // for example, ll_tag is absent, the chain stops with viewId equal to R.id.ll_tag, and the
        // exception at the end names that ID.
        int viewId = R.id.iv_switch;
        ImageView ivSwitch = root.findViewById(R.id.iv_switch);
        if (ivSwitch != null) {
            viewId = R.id.iv_zoomin;
            ImageView ivZoomin = root.findViewById(R.id.iv_zoomin);
            if (ivZoomin != null) {
                viewId = R.id.iv_zoomout;
                ImageView ivZoomout = root.findViewById(R.id.iv_zoomout);
                if (ivZoomout != null) {
                    viewId = R.id.ll_actual_mileage;
                    LinearLayout llActualMileage = root.findViewById(R.id.ll_actual_mileage);
                    if (llActualMileage != null) {
                        viewId = R.id.ll_actual_mileage_equip;
                        LinearLayout llActualMileageEquip = root.findViewById(R.id.ll_actual_mileage_equip);
                        if (llActualMileageEquip != null) {
                            viewId = R.id.ll_suggest_mileage;
                            LinearLayout llSuggestMileage = root.findViewById(R.id.ll_suggest_mileage);
                            if (llSuggestMileage != null) {
                                viewId = R.id.ll_tag;
                                LinearLayout llTag = root.findViewById(R.id.ll_tag);
                                if (llTag != null) {
                                    viewId = R.id.ll_zoom;
                                    LinearLayout llZoom = root.findViewById(R.id.ll_zoom);
                                    if (llZoom != null) {
                                        viewId = R.id.my_mapview;
                                        ZHMapView myMapview = root.findViewById(R.id.my_mapview);
                                        if (myMapview != null) {
                                            viewId = R.id.track_actual_mileage;
                                            TextView trackActualMileage = root.findViewById(R.id.track_actual_mileage);
                                            if (trackActualMileage != null) {
                                                viewId = R.id.track_actual_mileage_equip;
                                                TextView trackActualMileageEquip = root.findViewById(R.id.track_actual_mileage_equip);
                                                if (trackActualMileageEquip != null) {
                                                    viewId = R.id.track_actual_mileage_val;
                                                    TextView trackActualMileageVal = root.findViewById(R.id.track_actual_mileage_val);
                                                    if (trackActualMileageVal != null) {
                                                        viewId = R.id.track_actual_mileage_val_equip;
                                                        TextView trackActualMileageValEquip = root.findViewById(R.id.track_actual_mileage_val_equip);
                                                        if (trackActualMileageValEquip != null) {
                                                            viewId = R.id.track_actual_time;
                                                            TextView trackActualTime = root.findViewById(R.id.track_actual_time);
                                                            if (trackActualTime != null) {
                                                                viewId = R.id.track_actual_time_equip;
                                                                TextView trackActualTimeEquip = root.findViewById(R.id.track_actual_time_equip);
                                                                if (trackActualTimeEquip != null) {
                                                                    viewId = R.id.track_actual_time_val;
                                                                    TextView trackActualTimeVal = root.findViewById(R.id.track_actual_time_val);
                                                                    if (trackActualTimeVal != null) {
                                                                        viewId = R.id.track_actual_time_val_equip;
                                                                        TextView trackActualTimeValEquip = root.findViewById(R.id.track_actual_time_val_equip);
                                                                        if (trackActualTimeValEquip != null) {
                                                                            viewId = R.id.track_rl_real;
                                                                            RelativeLayout trackRlReal = root.findViewById(R.id.track_rl_real);
                                                                            if (trackRlReal != null) {
                                                                                viewId = R.id.track_rl_suggest;
                                                                                RelativeLayout trackRlSuggest = root.findViewById(R.id.track_rl_suggest);
                                                                                if (trackRlSuggest != null) {
                                                                                    viewId = R.id.track_suggest_mileage;
                                                                                    TextView trackSuggestMileage = root.findViewById(R.id.track_suggest_mileage);
                                                                                    if (trackSuggestMileage != null) {
                                                                                        viewId = R.id.track_suggest_mileage_val;
                                                                                        TextView trackSuggestMileageVal = root.findViewById(R.id.track_suggest_mileage_val);
                                                                                        if (trackSuggestMileageVal != null) {
                                                                                            viewId = R.id.track_suggest_time;
                                                                                            TextView trackSuggestTime = root.findViewById(R.id.track_suggest_time);
                                                                                            if (trackSuggestTime != null) {
                                                                                                viewId = R.id.track_suggest_time_val;
                                                                                                TextView trackSuggestTimeVal = root.findViewById(R.id.track_suggest_time_val);
                                                                                                if (trackSuggestTimeVal != null) {
                                                                                                    viewId = R.id.track_tv_actual;
                                                                                                    View trackTvActual = root.findViewById(R.id.track_tv_actual);
                                                                                                    if (trackTvActual != null) {
                                                                                                        viewId = R.id.track_tv_actual_equip;
                                                                                                        View trackTvActualEquip = root.findViewById(R.id.track_tv_actual_equip);
                                                                                                        if (trackTvActualEquip != null) {
                                                                                                            viewId = R.id.track_tv_suggest;
                                                                                                            View trackTvSuggest = root.findViewById(R.id.track_tv_suggest);
                                                                                                            if (trackTvSuggest != null) {
                                                                                                                viewId = R.id.tv_view1;
                                                                                                                TextView tvView1 = root.findViewById(R.id.tv_view1);
                                                                                                                if (tvView1 != null) {
                                                                                                                    viewId = R.id.tv_view2;
                                                                                                                    TextView tvView2 = root.findViewById(R.id.tv_view2);
                                                                                                                    if (tvView2 != null) {
                                                                                                                        viewId = R.id.tv_view3;
                                                                                                                        TextView tvView3 = root.findViewById(R.id.tv_view3);
                                                                                                                        if (tvView3 != null) {
                                                                                                                            viewId = R.id.tv_view4;
                                                                                                                            TextView tvView4 = root.findViewById(R.id.tv_view4);
                                                                                                                            if (tvView4 != null) {
                                                                                                                                viewId = R.id.tv_view5;
                                                                                                                                TextView tvView5 = root.findViewById(R.id.tv_view5);
                                                                                                                                if (tvView5 != null) {
                                                                                                                                    // The cast requires the layout's root to be a
                                                                                                                                    // FrameLayout; any other root type throws
                                                                                                                                    // ClassCastException here.
                                                                                                                                    binding = new TripTrackBinding((FrameLayout) root, ivSwitch, ivZoomin,
                                                                                                                                            ivZoomout, llActualMileage, llActualMileageEquip, llSuggestMileage,
                                                                                                                                            llTag, llZoom, myMapview, trackActualMileage, trackActualMileageEquip,
                                                                                                                                            trackActualMileageVal, trackActualMileageValEquip, trackActualTime, trackActualTimeEquip, trackActualTimeVal,
                                                                                                                                            trackActualTimeValEquip, trackRlReal, trackRlSuggest, trackSuggestMileage,
                                                                                                                                            trackSuggestMileageVal, trackSuggestTime, trackSuggestTimeVal, trackTvActual, trackTvActualEquip,
                                                                                                                                            trackTvSuggest, tvView1, tvView2, tvView3, tvView4,
                                                                                                                                            tvView5);
                                                                                                                                    // When the fragment was created without arguments,
                                                                                                                                    // woCode keeps its previous value, null on a new
                                                                                                                                    // instance.
                                                                                                                                    Bundle args = getArguments();
                                                                                                                                    if (args != null) {
                                                                                                                                        woCode = args.getString("woCode");
                                                                                                                                    }

                                                                                                                                    // requireActivity throws if the fragment is not
                                                                                                                                    // attached. The activity scope means the track live
                                                                                                                                    // data outlives this fragment's view.
                                                                                                                                    viewModel = new ViewModelProvider(requireActivity()).get(TrackViewModel.class);
                                                                                                                                    // Hide the map's scale and zoom controls
                                                                                                                                    if (binding.myMapview.mapView != null) {
                                                                                                                                        binding.myMapview.mapView.showScaleControl(false);
                                                                                                                                    }

                                                                                                                                    if (binding.myMapview.mapView != null) {
                                                                                                                                        binding.myMapview.mapView.showZoomControls(false);
                                                                                                                                    }
                                                                                                                                    // Hide the compass
                                                                                                                                    final ZHMapView zhMapView = binding.myMapview;
                                                                                                                                    // Each step checks mapView and its map separately,
                                                                                                                                    // so a map view without an inner MapView still
                                                                                                                                    // inflates and binds.
                                                                                                                                    if (zhMapView.mapView != null && zhMapView.mapView.getMap() != null) {
                                                                                                                                        UiSettings uiSettings = zhMapView.mapView.getMap().getUiSettings();
                                                                                                                                        if (uiSettings != null) {
                                                                                                                                            uiSettings.setCompassEnabled(false);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // Observers and track requests are set up only when
                                                                                                                                    // the map reports that it has loaded, so overlays
                                                                                                                                    // are added to a ready map. Each time onMapLoaded
                                                                                                                                    // runs it adds observers and sends the requests
                                                                                                                                    // again.
                                                                                                                                    binding.myMapview.setOnMapLoadedCallback(this);
                                                                                                                                    binding.ivZoomin.setOnClickListener(new ZoomInClickListener(this));
                                                                                                                                    binding.ivZoomout.setOnClickListener(new ZoomOutClickListener(this));
                                                                                                                                    return binding.root;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup in the chain returned null, and viewId names that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed before it is cleared. Once mapView is null, addAddressMarker drops
        // late replies, and onPause and onResume skip the map.
        ZHMapView zhMapView = binding.myMapview;
        if (zhMapView != null) {
            if (zhMapView.mapView != null) {
                zhMapView.mapView.onDestroy();
                zhMapView.mapView = null;
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // If another user of the shared ViewModel already created this live data, it is kept. A
        // value already set there is passed to the new observer once its owner is active.
        if (viewModel.track == null) {
            viewModel.track = new MutableLiveData<>();
        }
        // The activity is the lifecycle owner, so this observer stays registered as long as the
        // activity does, not just as long as this fragment's view.
        viewModel.track.observe(requireActivity(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // This assumes every value posted to track is a MessageStatus whose data is a
                // TrackBean.
                MessageStatus status = (MessageStatus) o;
                TrackBean track = (TrackBean) status.data;
                // A figure that fails to parse stays at 0 and shows as "0.0". Figures parsed
                // before the failure keep their results: if the estimated duration fails, the
                // suggested mileage is still shown and the other three show 0.0.
                double suggest_mileage = 0;
                double suggest_time = 0;
                double actual_mileage = 0;
                double actual_time = 0;
                try {
                    // Suggested mileage, metres to kilometres
                    BigDecimal bd = BigDecimal.valueOf(Double.valueOf(track.getEstimateMileage()).doubleValue() / 1000);
                    // For example, 12345 metres becomes 12.345, and rounding to 2 places half-up
                    // gives 12.35, shown as "12.35km". BigDecimal.valueOf goes through
                    // Double.toString, so the rounding applies to 12.345 as written.
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    suggest_mileage = bd.doubleValue();
                    // Suggested duration, minutes to hours
                    BigDecimal bd1 = BigDecimal.valueOf(Double.valueOf(track.getEstimateDuration()).doubleValue() / 60);
                    // For example, 90 minutes becomes 1.5, which scales to 1.50 but prints as
                    // "1.5小时" because converting the double to text drops the trailing zero.
                    bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    suggest_time = bd1.doubleValue();
                    // Actual mileage, metres to kilometres
                    BigDecimal bd2 = BigDecimal.valueOf(Double.valueOf(track.getMileage()).doubleValue() / 1000);
                    bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);
                    actual_mileage = bd2.doubleValue();
                    // Actual duration, minutes to hours
                    BigDecimal bd3 = BigDecimal.valueOf(Double.valueOf(track.getDuration()).doubleValue() / 60);
                    bd3 = bd3.setScale(2, BigDecimal.ROUND_HALF_UP);
                    actual_time = bd3.doubleValue();
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                } finally {
                    // Placing this in finally means the labels are set and the lines drawn even
                    // when a figure failed to parse.
                    binding.trackSuggestMileageVal.setText(suggest_mileage + "km");
                    binding.trackSuggestTimeVal.setText(suggest_time + "小时");
                    binding.trackActualMileageVal.setText(actual_mileage + "km");
                    binding.trackActualTimeVal.setText(actual_time + "小时");
                    // The suggested route is drawn first with the label color and then the actual
                    // route. The second call clears points again, and only the first call adds
                    // address labels.
                    drawPoints(track.getEstimateList(), Color.parseColor("#4A90E2"));
                    drawPoints(track.getList(), Color.parseColor("#16A460"));
                }
            }
        });

        if (viewModel.equipmentTrack == null) {
            viewModel.equipmentTrack = new MutableLiveData<>();
        }
        viewModel.equipmentTrack.observe(requireActivity(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Unlike track, equipmentTrack carries the bean directly rather than inside a
                // MessageStatus.
                EquipmentTrackBean trackBean = (EquipmentTrackBean) o;
                try {
                    // Distance and time are shown as supplied, with a km or hours suffix and no
                    // rounding or unit conversion.
                    binding.trackActualMileageValEquip.setText(trackBean.getDistance() + "km");
                    binding.trackActualTimeValEquip.setText(trackBean.getTime() + "小时");
                    List<EquipmentPointBean> points = trackBean.getPoints();
                    // A null list or one with fewer than two points draws nothing for the
                    // equipment track, not even a start icon.
                    if (points != null && points.size() >= 2) {
                        drawEquipmentPoints(points, Color.parseColor("#d1001d"));
                    }
                } catch (NumberFormatException e) {
                    Logger2.debug(TAG, e.getMessage());
                }
            }
        });

        // Both requests are sent only after both observers are registered. Each callback is built
        // with the shared viewModel.
        TrackCallback trackCallback = new TrackCallback(viewModel);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "YOUR_API_TOKEN");
        params.put("userId", "YOUR_API_USER_ID");
        // The track request sends token, userId and woCode as parameters; a null woCode is put in
        // the map as it is.
        params.put("woCode", woCode);
        ApiClient.getService().getTrack(params).enqueue(trackCallback);

        EquipmentTrackCallback equipmentTrackCallback = new EquipmentTrackCallback(viewModel);
        // The equipment request takes woCode alone, with no token or user parameters.
        ApiClient.getService().getEquipmentTrack(woCode).enqueue(equipmentTrackCallback);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Baidu's MapView needs the host's lifecycle events forwarded to it. After onDestroy has
        // cleared mapView, this call is skipped.
        ZHMapView zhMapView = binding.myMapview;
        if (zhMapView != null) {
            if (zhMapView.mapView != null) {
                zhMapView.mapView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded the same way, and only while the inner MapView still exists.
        ZHMapView zhMapView = binding.myMapview;
        if (zhMapView != null) {
            if (zhMapView.mapView != null) {
                zhMapView.mapView.onResume();
            }
        }
    }

}
