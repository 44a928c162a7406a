/*
 * Distance-measuring screen. Each map tap adds a point marker, and every tap after the first also
 * draws a line segment from the previous point. A popup at the newest point shows the formatted
 * length of that last segment. Point and line overlays live in two lists, disAnnots and disLines,
 * and disLines is always one shorter than disAnnots while any point exists. Tapping the popup
 * undoes the last point and its segment, the clear button removes everything, and back leaves the
 * page.
 */
package com.fenmerex.navi.viewer.measure;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.popupview.DistancePopView;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.PolylineOverlay;
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

import java.util.ArrayList;
import java.util.List;

public class MeasureLineViewer extends MapBaseViewer implements View.OnClickListener {


    /**
     * Floating label placed at the newest point; it is hidden whenever no points exist.
     */
    private DistancePopView popView;
    private RelativeLayout layout_content;

    private RelativeLayout btn_back;
    private Button btn_clear;
    /**
     * Point markers in tap order; each marker's origin equals its index in this list.
     */
    private List<DistancePointOverlay> disAnnots;
    /**
     * Segment overlays in tap order; entry i joins points i and i+1.
     */
    private List<DistanceLineOverlay> disLines;

    @Override
    public void appear() {
        if (isViewChange()) {
            View contentView = getContentView();
            layout_content = (RelativeLayout) contentView.findViewById(R.id.layout_content);
            btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
            btn_clear = (Button) contentView.findViewById(R.id.btn_clear);

            btn_back.setOnClickListener(this);
            btn_clear.setOnClickListener(this);

            // The popup's view is added to the layout and the popup is also added to the map view.
            // It starts hidden until the first tap.
            popView = new DistancePopView(getContext());
            layout_content.addView(popView.getmView());
            MapManager.getInstance().getMapView().addPop(popView);
            popView.setbVisible(false);
            popView.getmView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With one point or none left, undo behaves exactly like clear, which also
                    // hides the popup.
                    if (disAnnots.size() <= 1) {
                        clearAction();
                    } else {
                        // Example, undo with three points: it removes the last segment and the
                        // third marker, moves the popup to the second point, and shows the
                        // distance between points two and one.
                        if (disLines.size() > 0) {
                            DistanceLineOverlay distanceLineOverlay = disLines.get(disLines.size() - 1);
                            OverlayManager.getInstance().remove(distanceLineOverlay);
                            disLines.remove(disLines.size() - 1);
                        }
                        DistancePointOverlay tempPointOverlay=disAnnots.get(disAnnots.size() - 1);
                        OverlayManager.getInstance().remove(tempPointOverlay);
                        disAnnots.remove(disAnnots.size() - 1);

                        DistancePointOverlay tempPointOverlay2=disAnnots.get(disAnnots.size() - 1);
                        popView.setLon(tempPointOverlay2.getPoint().x);
                        popView.setLat(tempPointOverlay2.getPoint().y);
                        // When undo leaves a single point, the popup shows the fixed start label
                        // instead of a distance.
                        if (disAnnots.size() <= 1) {
                            popView.setName("起点");
                        }else {
                            int distance = GISUtils.calculateDistance(disAnnots.get(disAnnots.size() - 1).getPoint(), disAnnots.get(disAnnots.size() - 2).getPoint());
                            String distanceForDisplay = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.EN);
                            popView.setName(distanceForDisplay);
                        }
                    }
                }
            });
            // Both lists are created before the map click listener is registered. The popup's
            // listener reads them only when a later click arrives.
            disAnnots = new ArrayList<>();
            disLines = new ArrayList<>();
            // Registers the map tap handler that adds one measuring point per tap.
            ZHMapViewManager.getInstance().setMapClickListener(new ZHGenericListener() {
                @Override
                public void onEvent(ZHMapEventInfo zhMapEventInfo) {
                    // The map keeps this listener after the page is left; taps then add no marks.
                    if (isNeedUse()) {
                        return;
                    }
                    // The first tap only shows the popup with the start label; no segment is
                    // drawn.
                    if (disAnnots.size() == 0) {
                        popView.setName("起点");
                        popView.setbVisible(true);
                    } else {
                        // Distance runs from the tapped point to the previous point only. The
                        // popup therefore shows the last segment's length, not a running total.
                        int distance = GISUtils.calculateDistance(zhMapEventInfo.getPoint(), disAnnots.get(disAnnots.size() - 1).getPoint());
                        String distanceForDisplay = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.EN);
                        popView.setName(distanceForDisplay);

                        Point[] points = new Point[2];
                        points[0] = disAnnots.get(disAnnots.size() - 1).getPoint();
                        points[1] = zhMapEventInfo.getPoint();

                        DistanceLineOverlay distanceLineOverlay = new DistanceLineOverlay(points);
                        OverlayManager.getInstance().add(distanceLineOverlay);
                        disLines.add(distanceLineOverlay);
                    }
                    popView.setLon(zhMapEventInfo.getPoint().x);
                    popView.setLat(zhMapEventInfo.getPoint().y);


                    // The marker's origin is the list size taken before appending, so the first
                    // marker gets 0, the second 1, and so on.
                    DistancePointOverlay tempPointOverlay = new DistancePointOverlay(disAnnots.size());
                    tempPointOverlay.setPosition(zhMapEventInfo.getPoint());
                    OverlayManager.getInstance().add(tempPointOverlay);

                    disAnnots.add(tempPointOverlay);


                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (FDUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            backAction();
        } else if (id == R.id.btn_clear) {
            clearAction();
        }
    }

    private void backAction() {
        PageManager.back();
    }

    @Override
    public void onDestroy() {
        // However the page is left (its back button or the device back), its marks leave the map.
        if (popView != null) {
            clearAction();
        }
        super.onDestroy();
    }

    private void clearAction() {
        // Every overlay is removed from OverlayManager before the lists are emptied, so none is
        // left on the map.
        popView.setbVisible(false);

        for (DistancePointOverlay disAnnot : disAnnots) {
            OverlayManager.getInstance().remove(disAnnot);
        }
        disAnnots.clear();

        for (DistanceLineOverlay line : disLines) {
            OverlayManager.getInstance().remove(line);
        }
        disLines.clear();


    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout. Landscape support only adds landContentViewId and
        // raises layoutCount from 1 to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_line_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_measure_line_portrait;

            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_line_portrait;
            myViewerParam.layoutCount = 1;
        }
    }


    /**
     * Segment between two points, drawn as a polyline of width 5 at z-level 1, which is below the
     * point icons.
     */
    private class DistanceLineOverlay extends CommonMark<Point[]> {
        public DistanceLineOverlay(Point[] origin) {
            super(origin);
        }

        @Override
        public void createMark() {
            PolylineOverlay tempLine = new PolylineOverlay(getOrigin(), false);
            tempLine.setColor(0xFFDD7648);
            tempLine.setLayer(1);
            tempLine.setZLevel(1);
            tempLine.setWidth(5);
            setMark(tempLine);
        }
    }

    /**
     * Marker whose origin is the point's list index. Its map position is supplied separately
     * through setPosition.
     */
    private class DistancePointOverlay extends CommonMark<Integer> {

        public DistancePointOverlay(int origin) {
            super(origin);
        }

        @Override
        public void createMark() {
            IconOverlay icon = new IconOverlay("res/loc/pic_endpoint.png", true);
            // The icon is scaled to 0.55 of DPI_SCALE and drawn at z-level 2, so it sits above the
            // segment lines.
            icon.setScaleFactor(DPI_SCALE * 0.55f);
            icon.setLayer(1);
            icon.setZLevel(2);
            setMark(icon);
        }
    }
}
