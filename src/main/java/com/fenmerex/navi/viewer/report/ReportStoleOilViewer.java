/*
 * Builds the oil-theft report form, which has no selectors, only a location, detail text and an
 * optional photo. When it appears, it binds the views and takes its starting point from the page
 * data if a Poi was passed in. In that case it centres the map at zoom 13; otherwise it uses the
 * last known location. The report button packs the detail, position and any photo path into a
 * ReportInfoOilStealing, passes it to setOilStealing and calls onReport. No field is required, so
 * the report goes out even with no location or text.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportStoleOilPage;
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
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoOilStealing;

import java.io.File;

public class ReportStoleOilViewer extends ReportBaseViewer implements View.OnClickListener {
    public ViewGroup btn_position;
    public Button btn_back;
    public Button btn_report;
    public ViewGroup lay_map, lay_content;
    public TextView txt_address;
    public MyEditText et_detailInfo;
    public ImageView btn_camera;
    public Button btn_photo_example;

    /**
     * Stays null until page data, the location callback or updatePoi supplies a point; without one
     * the report carries no position.
     */
    public Poi reportPoi;

    private void init() {
        bindView();
        initData();
    }

    private void bindView() {
        View topView = getContentView();
        btn_back = (Button) topView.findViewById(R.id.btn_back);
        txt_address = (TextView) topView.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) topView.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) topView.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) topView.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) topView.findViewById(R.id.lay_content);
        btn_camera = (ImageView) topView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) topView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) topView.findViewById(R.id.btn_report);

        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);

        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }

    private void initData() {
        // Page data is optional, but when present it is cast to ReportStoleOilPageData, so any
        // other data type here throws ClassCastException.
        if (getPageData() != null) {
            reportPoi = ((ReportStoleOilPage.ReportStoleOilPageData) getPageData()).getResultPoi();
        }
        // A point passed in by the caller takes priority over the device location, and only this
        // path sets a fixed zoom level of 13.
        if (reportPoi != null) {
            txt_address.setText(reportPoi.getAddress());
            MapController.InstanceHolder.mapController.setMapCenter(reportPoi.getPoint());
            MapController.InstanceHolder.mapController.setMapZoomLevel(13.0F);
        } else {
            // Used only when no point was passed in; the result is ignored when isNeedUse()
            // returns true.
            LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

                @Override
                public void onEvent(Poi results) {
                    if (isNeedUse()) {
                        return;
                    }
                    reportPoi = results;
                    txt_address.setText(results.getAddress());
                    MapController.InstanceHolder.mapController.setMapCenter(results.getPoint());
                }
            });
        }
        // A one-shot listener that waits for the map area's measured height, then removes itself
        // so updateMapView runs once.
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                updateMapView(lay_map.getHeight());
            }
        });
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
            // clicks on the content area are consumed without action
            return;
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    private void onClickPositionButton() {
        goChoosePointPage(reportPoi, 1);
    }

    private void onClickCameraButton() {
        this.goCameraPage(1);
    }

    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(EReportInfoType.emOilStealing).showDialog();
    }

    private void onClickReportButton() {
        // Rapid repeat taps return here, before a second report is built.
        if (FDUtils.isFastClick()) return;

        ReportInfoOilStealing report = new ReportInfoOilStealing();
        report.setType(EReportInfoType.emOilStealing);
        report.setDetail(et_detailInfo.getText().toString());

        // With no Poi the position fields stay unset and the report is still sent.
        if (reportPoi != null) {
            report.setPosition(reportPoi.getAddress());
            report.setLat(reportPoi.getLat());
            report.setLon(reportPoi.getLon());
        }
        if (getFile() != null) report.setPicturePath(getFile().getPath());
        setOilStealing(report);
        onReport(EReportInfoType.emOilStealing);

    }

    /**
     * A null result is ignored, so the earlier point and address are kept.
     */
    public void updatePoi(Poi resultPoi) {
        if (resultPoi != null) {
            reportPoi = resultPoi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }

    }

    @Override
    public void appear() {
        // Skips init when the view has not changed, which keeps the typed detail text and the
        // chosen point.
        if (isViewChange()) init();
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    /**
     * Restores the default camera icon and clears the base viewer's file, so getFile() returns
     * null and the next report has no picture path.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    @Override
    public void setMyViewerParam() {
        // With landscape support the layout serves as both content views and layoutCount is 2;
        // otherwise one layout is registered.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdreport_stole_oil;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdreport_stole_oil;
            this.myViewerParam.layoutCount = 1;
        }

    }
}
