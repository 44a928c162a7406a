/*
 * Drives a popup for reporting road congestion on the map. When the layout changes, it binds the
 * views again, fills the address from the shared report bean and resizes the map to the content
 * height after the first layout. The user picks a jam type from either the inline selector or a
 * dialog, and both write the same txt_jam_type and currentJamType state; the user may also attach
 * a photo or choose a new point. The position comes from reportPoi when a point was chosen or
 * located, and from the report bean otherwise. Sending builds a jam record with type code 202 and
 * hands it to the base viewer.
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
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportJamTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 功能：道路拥堵-地图
 *
 */
public class MapNaviReportJamViewer extends ReportBasePopViewer implements View.OnClickListener,
        ReportSelectView.OnBtnTypeClickListener {
    public ViewGroup lay_content;
    public ViewGroup btn_jam_type;
    public TextView txt_jam_type;
    public TextView txt_address;
    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public ViewGroup btn_position;
    public ReportInfoBase reportBean;
    public Poi reportPoi = null;
    /**
     * -1 means no jam type has been chosen yet, and the send button shows a toast and stops until
     * OnTypeSelect or the dialog sets an index.
     */
    public int currentJamType = -1;
    public ReportSelectView view_jam_type;
    /**
     * Labels given to view_jam_type in initData; the selector reports back the chosen label
     * together with its index.
     */
    public String[] typeList = {"缓慢行驶", "轻微拥堵", "堵住不动"};

    /**
     * Must run before initData and before any click, since every later method reads these fields;
     * every click listener registered here is this class's onClick.
     */
    private void findViews(View contentView) {
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        btn_jam_type = (ViewGroup) contentView.findViewById(R.id.btn_jam_type);
        txt_jam_type = (TextView) contentView.findViewById(R.id.txt_jam_type);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
        view_jam_type = (ReportSelectView) contentView.findViewById(R.id.view_jam_type);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_jam_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_jam_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The content height is only known after layout, so the map is resized in the first global
        // layout pass. The listener removes itself so later layouts don't resize again, and it
        // skips the resize when isNeedUse() is true.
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
        view_jam_type.setData(typeList);
    }


    @Override
    public void OnTypeSelect(View v, String jamTypeName, int jamTypeIndex) {
        txt_jam_type.setText(jamTypeName);
        currentJamType = jamTypeIndex;
    }

    @Override
    public void appear() {
        // Views are bound again only when isViewChange() reports a new content view, so the fields
        // always point into the current layout.
        if (isViewChange()) {
            View contentView = getContentView();
            findViews(contentView);
            initData();
        }
        // The chosen point is read back when returning to this viewer or when it is reshown
        // without a layout change. After a fresh layout with no return, it is not read, and the
        // address stays as initData set it from the report bean.
        if (isBacking()) {
            updatePoi();
        }
        if (!isViewChange() && !isBacking()) {
            updatePoi();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click stops the base viewer's timer before it is dispatched.
        stopTimer();
        int id = v.getId();
        if (v.getId() == R.id.btn_jam_type) {
            onClickJamTypeButton();
        } else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            //点击发送
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    private void onClickJamTypeButton() {
        final ReportJamTypeDialog dialog = new ReportJamTypeDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportJamTypeDialog.OnTypeSelectListener() {

            @Override
            public void OnTypeSelect(String jamTypeName, int jamTypeIndex) {
                txt_jam_type.setText(jamTypeName);
                currentJamType = jamTypeIndex;
            }

        });
    }

    private void onClickCameraButton() {
        goCameraPage(0);
    }

    private void onClickPhotoExampleButton() {
        (dialogHelper = new ReportPhotoExampleDialog(202)).showDialog();
    }

    /**
     * The checks run in order: a fast repeat click, then a missing report bean, then no jam type
     * chosen. Each one returns without sending.
     */
    private void onClickReportButton() {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        if (currentJamType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_jam);
            return;
        }
        ReportInfoJam jamBean = new ReportInfoJam();

        // A chosen or located point overrides the bean's position; for example, after resetData
        // the last known location is sent instead of reportBean's.
        if (reportPoi != null) {
            jamBean.setPosition(reportPoi.getAddress());
            jamBean.setLat(reportPoi.getLat());
            jamBean.setLon(reportPoi.getLon());
        } else {
            jamBean.setPosition(reportBean.getPosition());
            jamBean.setLat(reportBean.getLat());
            jamBean.setLon(reportBean.getLon());
        }
        // The same code 202 is given to the photo example dialog and to onReport, so the three
        // must stay in step.
        jamBean.setType(202);// 上报类型
        jamBean.setJamType(currentJamType);
        // The photo is optional, and without one no picture path is set.
        if (getFile() != null) {
            jamBean.setPicturePath(getFile().getPath()); // 图片路径
        }
        jamBean.setDetail(et_detailInfo.getText().toString());
        setJam(jamBean);
        onReport(202);
    }

    private void onClickPositionButton() {
        goChoosePointPage();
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
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_jam;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_jam_land;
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
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }
    }

}
