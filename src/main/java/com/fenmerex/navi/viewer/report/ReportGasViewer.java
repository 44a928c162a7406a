/*
 * Collects a gas station report: a location, optional detail text and an optional photo. The
 * location comes from ReportGasPage data or, when that is absent, from LocationController's last
 * location; it can later be replaced through updatePoi. The camera and position buttons go to
 * pages through ReportBaseViewer helpers, and the photo is set through updateCameraView or cleared
 * through updatePhoto. On report, a ReportInfoGasStation is filled from the current fields and
 * handed to setGasStation before onReport is called.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportGasPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.ReportBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoGasStation;

import java.io.File;

public class ReportGasViewer extends ReportBaseViewer implements View.OnClickListener {
    public Button btn_back, btn_report;
    public TextView txt_address;
    public ViewGroup btn_position, lay_map, lay_content;
    /**
     * Location for the report, set from page data, the last-location callback or updatePoi; while
     * null, the report is built without position, latitude or longitude.
     */
    public Poi reportPoi;
    public MyEditText et_detailInfo;
    public ImageView btn_camera;
    public Button btn_photo_example;

    /**
     * Both branches use the same layout resource; landscape support only adds it as the landscape
     * layout and sets layoutCount to 2.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            ViewerParam pParam = myViewerParam;
            myViewerParam.value = R.layout.fdnavi_fdreport_gas;
            pParam.landContentViewId = R.layout.fdnavi_fdreport_gas;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_gas;
            myViewerParam.layoutCount = 1;
        }
    }

    private void bindView() {
        View contentView = getContentView();
        btn_back = (Button) contentView.findViewById(R.id.btn_back);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) contentView.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);

        btn_report = (Button) contentView.findViewById(R.id.btn_report);

        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }

    private void init() {
        bindView();
        initData();
    }

    private void initData() {
        // Without page data, reportPoi keeps its earlier value, which is null at first or a POI
        // from an earlier init.
        if (getPageData() != null) {
            ReportGasPage.ReportGasPageData reportGasPageData = (ReportGasPage.ReportGasPageData) getPageData();
            reportPoi = reportGasPageData.getResultPoi();
        }

        if (reportPoi != null) {
            txt_address.setText(reportPoi.getAddress());
            MapController.InstanceHolder.mapController.setMapCenter(reportPoi.getPoint());
            // Zoom level 13 is set only on the page-data path; the last-location path centres the
            // map without changing the zoom.
            MapController.InstanceHolder.mapController.setMapZoomLevel(13);
        } else {
            LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi p) {
                    // The reverse callback does nothing when isNeedUse returns true; otherwise it
                    // adopts the returned POI as the report location.
                    if (isNeedUse()) {
                        return;
                    }
                    reportPoi = p;
                    txt_address.setText(p.getAddress());
                    MapController.InstanceHolder.mapController.setMapCenter(p.getPoint());
                }
            });
        }
        // Waits for lay_map's first layout so its measured height is known, then passes that
        // height to updateMapView once, unless isNeedUse returns true.
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        lay_map.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        updateMapView(lay_map.getHeight());
                    }
                });
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.lay_content) {
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    private void onClickPhotoExampleButton() {
        ReportPhotoExampleDialog exampleDialog = new ReportPhotoExampleDialog(EReportInfoType.emGasStation);
        exampleDialog.showDialog();
    }

    private void onClickCameraButton() {
        goCameraPage(1);
    }

    private void onClickPositionButton() {
        // Passes the current reportPoi, which may be null, as the starting point for choosing a
        // location.
        goChoosePointPage(reportPoi, 1);
    }

    private void onClickReportButton() {
        // Drops the tap when FDUtils reports it as a fast click.
        if (FDUtils.isFastClick())
            return;
        ReportInfoGasStation reportInfoGasStation = new ReportInfoGasStation();
        reportInfoGasStation.setType(EReportInfoType.emGasStation);
        // The detail text is always set, even when empty, and is taken untrimmed.
        reportInfoGasStation.setDetail(et_detailInfo.getText().toString());
        if (reportPoi != null) {
            reportInfoGasStation.setPosition(reportPoi.getAddress());
            reportInfoGasStation.setLat(reportPoi.getLat());
            reportInfoGasStation.setLon(reportPoi.getLon());
        }
        // A picture path is attached only while a file is set; updatePhoto clears it.
        if (getFile() != null) {
            reportInfoGasStation.setPicturePath(getFile().getPath());
        }
        // The filled record is stored through setGasStation before onReport is asked to report the
        // gas station type.
        setGasStation(reportInfoGasStation);
        onReport(EReportInfoType.emGasStation);
    }

    /**
     * Ignores null; otherwise replaces the report location, shows its address and refreshes the
     * marker through updatePoiLayer.
     */
    public void updatePoi(Poi poi) {
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    /**
     * Restores the default camera icon and sets the file to null, so a report made afterwards
     * carries no picture path.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }
}
