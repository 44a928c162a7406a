/*
 * Drives a popup form for reporting a gas station: the user attaches an optional photo, types
 * details and picks a location, and the form then builds a ReportInfoGasStation and submits it
 * with code 109. The flow in appear() binds the views and loads reportBean when isViewChange()
 * holds, and refreshes the location from ReportHelper's shared Poi when the popup is returning or
 * re-shown. The location sent is reportPoi when set, filled by updatePoi() or resetData(), and
 * otherwise reportBean's position and coordinates.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoGasStation;

import java.io.File;

public class MapNaviReportGasStationViewer extends ReportBasePopViewer implements View.OnClickListener {
    public ViewGroup lay_content;
    public TextView txt_address;
    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public ViewGroup btn_position;

    /**
     * Read from ReportHelper in initData(); a null value makes submit a no-op.
     */
    public ReportInfoBase reportBean;

    /**
     * When non-null, it takes the place of reportBean's location in the submitted report.
     */
    public Poi reportPoi = null;

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    @Override
    public void appear() {
        // The view binding and the data load happen only when isViewChange() is true; the Poi
        // refresh runs in every case except isViewChange() true with isBacking() false.
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }
        if (isBacking()) {
            updatePoi();
        }
        if (!isViewChange() && !isBacking()) {
            updatePoi();
        }
    }

    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        // A null Poi leaves the current address and reportPoi as they are.
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }
    }

    @Override
    public void onClick(View v) {
        // Stops the timer before dispatching, including for ids that match no branch.
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    /**
     * 跳转到相机
     */
    private void onClickCameraButton() {
        goCameraPage(0);
    }

    /**
     * 图片示例
     */
    private void onClickPhotoExampleButton() {
        // Code 109 matches the type and the onReport call in onClickReportButton.
        dialogHelper = new ReportPhotoExampleDialog(109);
        dialogHelper.showDialog();
    }

    /**
     * 提交反馈
     */
    private void onClickReportButton() {
        // Unlike the danger form, there are no required fields; only a fast repeat click or a
        // missing reportBean blocks submission.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        ReportInfoGasStation gasStation = new ReportInfoGasStation();
        // Prefers the user-chosen or located Poi; otherwise it falls back to reportBean's values.
        if (reportPoi != null) {
            gasStation.setPosition(reportPoi.getAddress());
            gasStation.setLat(reportPoi.getLat());
            gasStation.setLon(reportPoi.getLon());
        } else {
            gasStation.setPosition(reportBean.getPosition());
            gasStation.setLat(reportBean.getLat());
            gasStation.setLon(reportBean.getLon());
        }
        gasStation.setType(109);
        if (getFile() != null) {
            gasStation.setPicturePath(getFile().getPath());
        }
        gasStation.setDetail(et_detailInfo.getText().toString());
        // The bean must be stored with the base class before onReport(109) is called.
        setGasStation(gasStation);
        onReport(109);
    }

    /**
     * 选择位置
     */
    private void onClickPositionButton() {
        goChoosePointPage();
    }

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_gas_station;//竖屏
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_gas_station_land;//横屏
        myViewerParam.layoutCount = 2;
    }

    private void findViews(View v) {
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_position.setOnClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The listener waits for the first layout so lay_content has a real height, and removes
        // itself so the map resize happens once.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                updateMapView(lay_content.getHeight());
            }
        });
    }

    /**
     * Restores the default camera icon and clears the attached file.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    @Override
    public void resetData() {
        super.resetData();
        // The located Poi overwrites reportPoi and recenters the map, unless isNeedUse() is true
        // when the callback runs.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (isNeedUse()) {
                    return;
                }
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each refresh drops any previously attached photo.
        updatePhoto();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
