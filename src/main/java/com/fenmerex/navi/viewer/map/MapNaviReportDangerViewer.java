/*
 * Drives a popup form for reporting a road danger: the user picks a lane and a danger kind, either
 * from the inline ReportSelectView lists or from dialogs, can attach a photo, types details and
 * picks a location, and the form then builds a ReportInfoDanger and submits it with code 203. The
 * view setup in appear() binds the views and loads data when isViewChange() holds, and otherwise
 * refreshes the location from the report Poi that ReportHelper shares. The location shown and sent
 * is reportPoi when it is set, which updatePoi() and resetData() fill; otherwise it falls back to
 * the reportBean that initData() reads from ReportHelper.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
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
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

public class MapNaviReportDangerViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    public ViewGroup lay_content;
    public ViewGroup btn_danger_lane;
    public TextView txt_danger_lane;
    public ViewGroup btn_danger_type;
    public TextView txt_danger_type;
    public TextView txt_address;
    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public ViewGroup btn_position;
    public ReportSelectView view_danger_lane;
    public ReportSelectView view_danger_type;

    /**
     * Base report read from ReportHelper in initData(); while it is null, the submit button does
     * nothing.
     */
    public ReportInfoBase reportBean;

    /**
     * Location chosen by the user or found by resetData(); when non-null it overrides reportBean's
     * position, lat and lon on submit.
     */
    public Poi reportPoi = null;

    /**
     * A value of -1 means nothing has been picked yet, and submit stops with a toast. Both the
     * dialogs and OnTypeSelect overwrite these two fields, so the last pick from either route
     * wins.
     */
    public int currentLane = -1;
    public int currentType = -1;

    /**
     * Labels for the lane selector view_danger_lane, despite the name; initData() hands them over.
     */
    public String[] typeList = {"左侧车道", "中间车道", "右侧车道"};

    /**
     * Labels for the danger kind selector view_danger_type.
     */
    public String[] typeList1 = {"积水", "有深坑", "障碍物"};

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    @Override
    public void appear() {
        // With both flags true, the views are bound first and the Poi is then refreshed; with only
        // isViewChange() true, the address stays at reportBean's position from initData(); with
        // neither true, the Poi is refreshed as well.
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
        // A null Poi from ReportHelper leaves reportPoi and the shown address unchanged.
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }
    }

    @Override
    public void onClick(View v) {
        // The timer stops on every click, even when the id matches no branch below.
        stopTimer();
        int id = v.getId();
        if (v.getId() == R.id.btn_danger_lane) {
            onClickDangerLaneButton();
        } else if (v.getId() == R.id.btn_danger_type) {
            onClickDangerTypeButton();
        } else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    private void onClickDangerLaneButton() {
        ReportDangerLaneDialog reportDangerLaneDialog = new ReportDangerLaneDialog();
        reportDangerLaneDialog.showDialog();
        // The chosen name is shown in the form, and the dialog's id becomes the lane code sent on
        // submit.
        reportDangerLaneDialog.setOnTypeSelectListener(new ReportDangerLaneDialog.OnTypeSelectListener() {

            @Override
            public void OnTypeSelect(String name, int id) {
                txt_danger_lane.setText(name);
                currentLane = id;
            }
        });
    }

    private void onClickDangerTypeButton() {
        ReportDangerTypeDialog reportDangerTypeDialog = new ReportDangerTypeDialog();
        reportDangerTypeDialog.showDialog();
        reportDangerTypeDialog.setOnTypeSelectListener(new ReportDangerTypeDialog.OnTypeSelectListener() {

            @Override
            public void OnTypeSelect(String name, int id) {
                txt_danger_type.setText(name);
                currentType = id;
            }
        });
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
        // Uses the same code 203 that onClickReportButton passes to setType and onReport, so the
        // example dialog matches this report kind.
        dialogHelper = new ReportPhotoExampleDialog(203);
        dialogHelper.showDialog();
    }

    /**
     * 提交反馈
     */
    private void onClickReportButton() {
        // Checks run in order: a repeated fast click is ignored first, then a missing reportBean,
        // then a missing lane and a missing type, each of which shows its own toast.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
            return;
        }
        ReportInfoDanger dangerBean = new ReportInfoDanger();
        // Example: after the user picks a point, reportPoi is set and its address and coordinates
        // are sent; if no point was picked or located, reportBean's values are used.
        if (reportPoi != null) {
            dangerBean.setPosition(reportPoi.getAddress());
            dangerBean.setLat(reportPoi.getLat());
            dangerBean.setLon(reportPoi.getLon());
        } else {
            dangerBean.setPosition(reportBean.getPosition());
            dangerBean.setLat(reportBean.getLat());
            dangerBean.setLon(reportBean.getLon());
        }
        dangerBean.setType(203);
        dangerBean.setLane(currentLane);
        dangerBean.setDangerType(currentType);
        // The photo is optional; updatePhoto() clears the file, so no path is sent after the popup
        // has been refreshed.
        if (getFile() != null) {
            dangerBean.setPicturePath(getFile().getPath());
        }
        dangerBean.setDetail(et_detailInfo.getText().toString());
        // The bean is handed to the base class before onReport(203) runs, so that the submission
        // can use it.
        setDanger(dangerBean);
        onReport(203);
    }

    /**
     * 选择位置
     */
    private void onClickPositionButton() {
        PageManager.go(new ReportChoosePointPage());
    }

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_danger;//竖屏
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_danger_land;//横屏
        myViewerParam.layoutCount = 2;
    }

    /**
     * The ids must exist in both the portrait and landscape layouts, since each one is cast and
     * used without a null check.
     */
    private void findViews(View v) {
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        btn_danger_lane = (ViewGroup) v.findViewById(R.id.btn_danger_lane);
        txt_danger_lane = (TextView) v.findViewById(R.id.txt_danger_lane);
        btn_danger_type = (ViewGroup) v.findViewById(R.id.btn_danger_type);
        txt_danger_type = (TextView) v.findViewById(R.id.txt_danger_type);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);
        view_danger_lane = (ReportSelectView) v.findViewById(R.id.view_danger_lane);
        view_danger_type = (ReportSelectView) v.findViewById(R.id.view_danger_type);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_danger_lane.setOnClickListener(this);
        btn_danger_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_danger_lane.addBtnTypeClickListener(this);
        view_danger_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // getHeight() is only meaningful after layout, so the height is read in the first global
        // layout pass, and the listener then removes itself so updateMapView runs once per
        // initData() call.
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
        // The selectors get their labels only after the listeners are registered in findViews.
        view_danger_type.setData(typeList1);
        view_danger_lane.setData(typeList);
    }

    /**
     * Puts back the default camera icon and drops the attached file, which makes the next submit
     * photo-free.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    @Override
    public void resetData() {
        super.resetData();
        // When the last-location callback delivers a Poi, it replaces reportPoi, which sets the
        // address and the coordinates used on submit, and moves the map center to that point; it
        // is skipped while isNeedUse() is true.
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
        // Every popup refresh resets the photo through updatePhoto().
        updatePhoto();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void OnTypeSelect(View v, String name, int id) {
        if (v.getId() == R.id.view_danger_lane) {
            txt_danger_lane.setText(name);
            currentLane = id;
        } else if (v.getId() == R.id.view_danger_type) {
            txt_danger_type.setText(name);
            currentType = id;
        }
    }


}
