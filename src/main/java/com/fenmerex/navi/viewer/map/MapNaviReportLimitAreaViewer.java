/*
 * Drives a popup for reporting a traffic-restricted area on the map. When the layout changes, it
 * binds the views again, fills the address from the shared report bean and resizes the map to the
 * content after the first layout. The user chooses all day or a time range, an optional photo and
 * a point. Choosing a point sets ReportHelper's limit-area flag, and the area's width and height
 * are read back from ReportHelper on return. Sending builds a region record with type code 103
 * from the position, size, times and detail text, and hands it to the base viewer.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportTimeChooseDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitRegion;

import java.io.File;

/**
 * 功能：限行区域/设置上报类型界面
 *
 */
public class MapNaviReportLimitAreaViewer extends ReportBasePopViewer implements View.OnClickListener {

    public TextView txt_address;
    public ViewGroup lay_content;
    public ImageView btn_camera;
    public ViewGroup btn_time_all_day;
    public ViewGroup btn_time_choose;
    public TextView txt_choose_time;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public ViewGroup btn_position;
    public ReportInfoBase reportBean;
    /**
     * Passed to the time dialog's builder as its initial value.
     */
    public String initDateString = "";
    public Poi reportPoi = null;
    /**
     * Area size sent with the report; it stays 200 by 200 until updateLimitArea reads the values
     * from ReportHelper.
     */
    public int limitWidth = 200;
    public int limitHeight = 200;
    /**
     * These four are set only when the time dialog is confirmed, and they are read on send only
     * when all day is not selected.
     */
    public String startHour;
    public String startMin;
    public String endHour;
    public String endMin;

    private void findViews(View contentView) {
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_time_all_day = (ViewGroup) contentView.findViewById(R.id.btn_time_all_day);
        btn_time_choose = (ViewGroup) contentView.findViewById(R.id.btn_time_choose);
        txt_choose_time = (TextView) contentView.findViewById(R.id.txt_choose_time);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
        // lay_content gets this listener, but onClick has no branch for its id, so a tap there
        // only stops the timer.
        lay_content.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_time_all_day.setOnClickListener(this);
        btn_time_choose.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_position.setOnClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // All day is the default, so a report sent without ever opening the time dialog uses the
        // all-day times.
        btn_time_all_day.setSelected(true);
        // Resizes the map to the content height once, in the first layout pass, then removes
        // itself; the resize is skipped when isNeedUse() is true.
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

    @Override
    public void appear() {
        // Views are bound again only when isViewChange() reports a new content view.
        if (isViewChange()) {
            View contentView = getContentView();
            findViews(contentView);
            initData();
        }
        // Returning from the point page reads back both the chosen point and the area size, and so
        // does reshowing without a layout change; after a fresh layout with no return, neither is
        // read.
        if (isBacking()) {
            updatePoi();
            updateLimitArea();
        }
        if (!isViewChange() && !isBacking()) {
            updatePoi();
            updateLimitArea();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click stops the base viewer's timer before it is dispatched.
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_time_choose) {
            onClickTimeChooseButton();
            return;
        } else if (id == R.id.btn_time_all_day) {
            onClickTimeAllDayButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    private void onClickCameraButton() {
        goCameraPage(0);
    }

    private void onClickPhotoExampleButton() {
        (dialogHelper = new ReportPhotoExampleDialog(103)).showDialog();
    }

    /**
     * The two time buttons act as a pair with exactly one selected, and onClickReportButton reads
     * btn_time_all_day to pick the times.
     */
    private void onClickTimeAllDayButton() {
        btn_time_all_day.setSelected(true);
        btn_time_choose.setSelected(false);
    }

    /**
     * Choose is marked selected as soon as it is tapped, before the dialog is confirmed. If the
     * dialog closes without OK, the time fields keep their earlier values, which may never have
     * been set.
     */
    private void onClickTimeChooseButton() {
        btn_time_all_day.setSelected(false);
        btn_time_choose.setSelected(true);
        ReportTimeChooseDialog.Builder dialog = new ReportTimeChooseDialog.Builder(getContext(), initDateString);
        dialog.setOnDateTimePickWheelListen(new ReportTimeChooseDialog.OnDateTimePickWheelListen() {
            @Override
            public void onOkClick(String startHour, String startMin, String endHour, String endMin) {
                // Joins the parts as start:min - end:min; for example, "7", "30", "17" and "00"
                // give "7:30 - 17:00".
                txt_choose_time.setText(new StringBuilder().append(startHour).append(":").append(startMin)
                        .append(" - ").append(endHour).append(":")
                        .append(endMin).toString());
                MapNaviReportLimitAreaViewer.this.startHour = startHour;
                MapNaviReportLimitAreaViewer.this.startMin = startMin;
                MapNaviReportLimitAreaViewer.this.endHour = endHour;
                MapNaviReportLimitAreaViewer.this.endMin = endMin;
            }
        });
        dialog.create().show();
    }

    /**
     * Only a fast repeat click or a missing report bean stops the send; unlike the jam report, no
     * choice here is required.
     */
    private void onClickReportButton() {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        ReportInfoLimitRegion limitAreaBean = new ReportInfoLimitRegion();
        limitAreaBean.setType(103);
        limitAreaBean.setDetail(et_detailInfo.getText().toString());
        // A chosen or located point wins over the bean's position.
        if (reportPoi != null) {
            limitAreaBean.setPosition(reportPoi.getAddress());
            limitAreaBean.setLat(reportPoi.getLat());
            limitAreaBean.setLon(reportPoi.getLon());
        } else {
            limitAreaBean.setPosition(reportBean.getPosition()); // 位置描述
            limitAreaBean.setLat(reportBean.getLat());
            limitAreaBean.setLon(reportBean.getLon());
        }
        limitAreaBean.setWidth(limitWidth);
        limitAreaBean.setHeight(limitHeight);
        // All day is sent as 0:00 to 0:00. Otherwise the dialog's hour and minute strings are
        // converted with StringUtil.str2Int, so "17" and "00" give 17 and 0.
        if (btn_time_all_day.isSelected()) {
            limitAreaBean.setStartTimeHour(0);
            limitAreaBean.setStartTimeMin(0);
            limitAreaBean.setEndTimeHour(0);
            limitAreaBean.setEndTimeMin(0);
        } else {
            limitAreaBean.setStartTimeHour(StringUtil.str2Int(startHour));
            limitAreaBean.setStartTimeMin(StringUtil.str2Int(startMin));
            limitAreaBean.setEndTimeHour(StringUtil.str2Int(endHour));
            limitAreaBean.setEndTimeMin(StringUtil.str2Int(endMin));
        }
        if (getFile() != null) {
            limitAreaBean.setPicturePath(getFile().getPath()); // 图片路径
        }
        setLimitRegion(limitAreaBean);
        // 103 must match the code given to setType and to the photo example dialog.
        onReport(103);
    }

    private void onClickPositionButton() {
        // Sets the limit-area flag on ReportHelper before opening the point page; the area size
        // later comes back through updateLimitArea.
        ReportHelper.getInstance().setLimitArea(true);
        goChoosePointPage();
    }

    private void updateLimitArea() {
        // Overwrites the 200 defaults with whatever ReportHelper holds at that moment.
        limitWidth = ReportHelper.getInstance().getLimitWidth();
        limitHeight = ReportHelper.getInstance().getLimitHeight();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each refresh puts back the default camera icon and drops any selected photo file.
        updatePhoto();
    }

    @Override
    public void resetData() {
        super.resetData();
        // The callback may arrive later. If isNeedUse() is true by then, the result is ignored;
        // otherwise the last location becomes the report point, its address is shown and the map
        // is centred on it.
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
    public void setMyViewerParam() {
        // Separate portrait and landscape layouts; layoutCount tells the base viewer that two
        // exist.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_limit_area;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_limit_area_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        // Shows the chosen photo in place of the camera icon.
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    /**
     * Does nothing when ReportHelper holds no point, so the current reportPoi and address stay.
     * Otherwise it also places the point on the map layer.
     */
    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            txt_address.setText(poi.getAddress());
            reportPoi = poi;
            updatePoiLayer(reportPoi);
        }
    }
}
