/*
 * Builds the road-closure report form: when it appears, it binds the layout's views and sends
 * every click through one onClick dispatcher. It fills the address line and map centre from the
 * last known location. Lane and closure type can be picked from the inline ReportSelectView lists
 * or from pop-up dialogs, and both paths write the same label text and the currentLane/currentType
 * fields. The report button refuses to submit until both are chosen. It then builds a
 * ReportInfoRoadClosure from those fields, the detail text, the current Poi and any captured
 * photo, and passes it to the base viewer and to TrafficEyeUtils. A new position or photo arrives
 * later through updatePoi and updateCameraView.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.TrafficEyeUtils;
import com.fenmerex.navi.viewer.base.ReportBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoRoadClosure;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

public class ReportRoadClosureViewer extends ReportBaseViewer implements View.OnClickListener,
        ReportSelectView.OnBtnTypeClickListener {
    public ViewGroup btn_roadclosure_lane;
    public ViewGroup btn_roadclosure_type;
    public ViewGroup btn_position;
    public Button btn_back;
    public Button btn_report;
    public ViewGroup lay_map, lay_content;

    public TextView txt_roadclosure_lane;
    public TextView txt_roadclosure_type;
    public TextView txt_address;

    public ReportSelectView view_roadclosure_lane;
    public ReportSelectView view_roadclosure_type;

    public MyEditText et_detailInfo;
    public ImageView btn_camera;
    public Button btn_photo_example;

    /**
     * Point the report is tied to; it stays null until the location callback or updatePoi supplies
     * one, and a null point sends the report without position, latitude or longitude.
     */
    public Poi reportPoi;
    public File file;

    public String currentDangerType = "";
    /**
     * Index of the chosen lane, where -1 means none chosen yet; onClickReportButton blocks
     * submission while it is still -1.
     */
    public int currentLane = -1;
    /**
     * Index of the chosen closure type, with the same -1 meaning and check as currentLane.
     */
    public int currentType = -1;

    /**
     * Lane labels given to the inline lane selector in initData; typeList1 holds the closure-type
     * labels for the type selector.
     */
    public String[] typeList = {"左侧车道", "中间车道", "右侧车道"};
    public String[] typeList1 = {"临时封路", "长期封路", "分时段封路"};

    /**
     * Runs only from appear when isViewChange() is true; bindView must come first because initData
     * writes to txt_address, lay_map and both select views.
     */
    private void init() {
        bindView();
        initData();
    }

    private void bindView() {
        View topView = getContentView();
        btn_back = (Button) topView.findViewById(R.id.btn_back);
        btn_roadclosure_lane = (ViewGroup) topView.findViewById(R.id.btn_roadclosure_lane);
        txt_roadclosure_lane = (TextView) topView.findViewById(R.id.txt_roadclosure_lane);
        btn_roadclosure_type = (ViewGroup) topView.findViewById(R.id.btn_roadclosure_type);
        txt_roadclosure_type = (TextView) topView.findViewById(R.id.txt_roadclosure_type);
        txt_address = (TextView) topView.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) topView.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) topView.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) topView.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) topView.findViewById(R.id.lay_content);
        btn_camera = (ImageView) topView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) topView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) topView.findViewById(R.id.btn_report);
        view_roadclosure_lane = (ReportSelectView) topView.findViewById(R.id.view_roadclosure_lane);
        view_roadclosure_type = (ReportSelectView) topView.findViewById(R.id.view_roadclosure_type);

        // All clickable views share this viewer as their listener, and onClick tells them apart by
        // view id.
        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);

        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_roadclosure_lane.setOnClickListener(this);
        btn_roadclosure_type.setOnClickListener(this);

        // The inline selectors report back through OnTypeSelect(View, String, int), which uses the
        // selector's id to decide between lane and type.
        view_roadclosure_lane.addBtnTypeClickListener(this);
        view_roadclosure_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        // The reverse-geocoded last location comes back in this callback; when isNeedUse() is true
        // it changes nothing, otherwise it becomes reportPoi, fills the address and recentres the
        // map.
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
        // The map area's height is known only after layout, so a one-shot global layout listener
        // waits for it; removing itself first stops updateMapView from running on every later
        // layout pass.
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
        // The arrays are paired to selectors by position, so swapping these two calls would
        // mislabel both lists.
        view_roadclosure_type.setData(typeList1);
        view_roadclosure_lane.setData(typeList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_roadclosure_lane) {
            onClickDangerLaneButton();
        } else if (v.getId() == R.id.btn_roadclosure_type) {
            onClickDangerTypeButton();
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
        // Passes the current reportPoi, which is null if no location has arrived yet.
        goChoosePointPage(reportPoi, 1);
    }

    private void onClickDangerTypeButton() {
        // The dialog is shown before its listener is attached; a selection then sets the label and
        // currentType, just as the inline selector does.
        ReportDangerTypeDialog dip = new ReportDangerTypeDialog();
        dip.showDialog();
        dip.setOnTypeSelectListener(typeListener);
    }

    /**
     * Dialog-path counterpart of the view_roadclosure_type branch in OnTypeSelect; both write
     * currentType.
     */
    ReportDangerTypeDialog.OnTypeSelectListener typeListener = new ReportDangerTypeDialog.OnTypeSelectListener() {

        @Override
        public void OnTypeSelect(String dangerType, int type) {
            txt_roadclosure_type.setText(dangerType);
            currentType = type;
        }
    };

    private void onClickDangerLaneButton() {
        ReportDangerLaneDialog dip = new ReportDangerLaneDialog();
        dip.showDialog();
        dip.setOnTypeSelectListener(laneListener);
    }

    private void onClickCameraButton() {
        this.goCameraPage(2);
    }

    private void onClickReportButton() {

        // Guard against rapid repeat taps, which return before a second report is built.
        if (FDUtils.isFastClick()) return;
        // Lane is checked before type, so with neither chosen only the lane toast appears.
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
            return;
        }

        // Example: lane 0 and type 2 chosen, location known, no photo; the report gets the detail
        // text, address, lat/lon, lane 0 and type 2, with no picture path.
        ReportInfoRoadClosure report = new ReportInfoRoadClosure();
        report.setType(EReportInfoType.emroadclosure);
        report.setDetail(et_detailInfo.getText().toString());
        // Without a Poi the position fields stay unset and the report is still sent.
        if (reportPoi != null) {
            report.setPosition(reportPoi.getAddress());
            report.setLat(reportPoi.getLat());
            report.setLon(reportPoi.getLon());
        }
        report.setLane(currentLane);
        report.setType(currentType);
        if (getFile() != null) report.setPicturePath(getFile().getPath());
        // The report goes to setRoadClosure before onReport runs, and it is also added to
        // TrafficEyeUtils afterwards.
        setRoadClosure(report);
        onReport(EReportInfoType.emroadclosure);
        TrafficEyeUtils.getInstance().addTrafficRoadClosure(report);
    }

    /**
     * Dialog-path counterpart of the view_roadclosure_lane branch in OnTypeSelect; both write
     * currentLane.
     */
    ReportDangerLaneDialog.OnTypeSelectListener laneListener = new ReportDangerLaneDialog.OnTypeSelectListener() {

        @Override
        public void OnTypeSelect(String dangerLane, int lane) {
            txt_roadclosure_lane.setText(dangerLane);
            currentLane = lane;
        }
    };

    /**
     * A null result is ignored, so the previous point and address stay in place.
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
        // Returning to a page whose view is unchanged skips init, which keeps the current
        // selections and text.
        if (isViewChange()) init();
    }

    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(EReportInfoType.emroadclosure).showDialog();
    }

    @Override
    public void updateCameraView(File file) {
        // The base viewer handles the file first, then Glide shows it as the camera button's
        // image.
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    /**
     * Restores the default camera icon and clears both the local file field and the base viewer's
     * file, so the next report has no picture path.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
        setFile(null);
    }

    @Override
    public void OnTypeSelect(View typeView, String type, int index) {
        // Both inline selectors share this callback; the view id picks which label and index
        // change, and any other id changes nothing.
        if (typeView.getId() == R.id.view_roadclosure_lane) {
            txt_roadclosure_lane.setText(type);
            currentLane = index;
        } else if (typeView.getId() == R.id.view_roadclosure_type) {
            txt_roadclosure_type.setText(type);
            currentType = index;
        }
    }

    @Override
    public void setMyViewerParam() {
        // With landscape support the same layout serves as both the normal and the landscape
        // content view and layoutCount is 2; otherwise one layout is registered.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdreport_roadcolsure;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdreport_roadcolsure;
            this.myViewerParam.layoutCount = 1;
        }

    }

}
