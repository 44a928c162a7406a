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
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 功能：交通事故-地图（导航中上报）
 */
public class MapNaviReportAccidentViewer extends ReportBasePopViewer implements View.OnClickListener,
        ReportSelectView.OnBtnTypeClickListener {
    public ViewGroup lay_content;
    public ViewGroup btn_accident_lane;
    public TextView txt_accident_lane;
    public ViewGroup btn_accident_type;
    public TextView txt_accident_type;
    public TextView txt_address;
    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public ViewGroup btn_position;
    public ReportSelectView view_accident_lane;
    public ReportSelectView view_accident_type;
    public ReportInfoBase reportBean;
    public Poi reportPoi = null;
    /** -1 为未选择，未选择时不能上报 */
    public int currentLane = -1;
    public int currentAccidentType = -1;
    public String[] typeList = {"左侧车道", "中间车道", "右侧车道"};
    public String[] typeList1 = {"追尾", "剐蹭", "故障", "严重事故"};

    private void findViews(View contentView) {
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        btn_accident_lane = (ViewGroup) contentView.findViewById(R.id.btn_accident_lane);
        txt_accident_lane = (TextView) contentView.findViewById(R.id.txt_accident_lane);
        btn_accident_type = (ViewGroup) contentView.findViewById(R.id.btn_accident_type);
        txt_accident_type = (TextView) contentView.findViewById(R.id.txt_accident_type);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
        view_accident_lane = (ReportSelectView) contentView.findViewById(R.id.view_accident_lane);
        view_accident_type = (ReportSelectView) contentView.findViewById(R.id.view_accident_type);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_accident_lane.setOnClickListener(this);
        btn_accident_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_accident_lane.addBtnTypeClickListener(this);
        view_accident_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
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
        view_accident_lane.setData(typeList);
        view_accident_type.setData(typeList1);
    }

    @Override
    public void OnTypeSelect(View view, String typeName, int type) {
        if (view.getId() == R.id.view_accident_lane) {
            txt_accident_lane.setText(typeName);
            currentLane = type;
        } else if (view.getId() == R.id.view_accident_type) {
            txt_accident_type.setText(typeName);
            currentAccidentType = type;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }
        if (isBacking() || !isViewChange()) {
            updatePoi();
        }
    }

    @Override
    public void onClick(View v) {
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_accident_lane) {
            onClickAccidentLaneButton();
        } else if (id == R.id.btn_accident_type) {
            onClickAccidentTypeButton();
        } else if (id == R.id.btn_camera) {
            goCameraPage(0);
        } else if (id == R.id.btn_photo_example) {
            (dialogHelper = new ReportPhotoExampleDialog(200)).showDialog();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            goChoosePointPage();
        }
    }

    private void onClickAccidentLaneButton() {
        ReportAccidentLaneDialog dialog = new ReportAccidentLaneDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportAccidentLaneDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String typeName, int type) {
                txt_accident_lane.setText(typeName);
                currentLane = type;
            }
        });
    }

    private void onClickAccidentTypeButton() {
        ReportAccidentTypeDialog dialog = new ReportAccidentTypeDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportAccidentTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String typeName, int type) {
                txt_accident_type.setText(typeName);
                currentAccidentType = type;
            }
        });
    }

    private void onClickReportButton() {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_line);
            return;
        }
        if (currentAccidentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_type);
            return;
        }
        ReportInfoAccident accident = new ReportInfoAccident();
        if (reportPoi != null) {
            accident.setPosition(reportPoi.getAddress());
            accident.setLat(reportPoi.getLat());
            accident.setLon(reportPoi.getLon());
        } else {
            accident.setPosition(reportBean.getPosition());
            accident.setLat(reportBean.getLat());
            accident.setLon(reportBean.getLon());
        }
        accident.setType(200);
        accident.setLane(currentLane);
        accident.setAccidentType(currentAccidentType);
        if (getFile() != null) {
            accident.setPicturePath(getFile().getPath());
        }
        accident.setDetail(et_detailInfo.getText().toString());
        setAccident(accident);
        onReport(200);
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        updatePhoto();
    }

    @Override
    public void resetData() {
        super.resetData();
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
        myViewerParam.value = R.layout.fdnavi_fdreport_accident;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_accident_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }
    }
}
