/*
 * Collects a new construction report: the user picks an influence type and a position, may add a
 * photo and detail text, and then submits. On appear, after a view change, it binds views and asks
 * LocationController for the last location to show its address and centre the map. It also sizes
 * the map area after the first layout and fills the influence selector. The type can come from the
 * inline ReportSelectView or from a dialog, and both paths write the same label and currentType.
 * onClickReportButton builds a ReportInfoConstruct from these fields, passes it to the base class
 * through setConstruct and onReport, and then to TrafficEyeUtils.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportConstructionTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 施工界面
 *
 */
public class ReportConstructionViewer extends ReportBaseViewer implements View.OnClickListener, ReportSelectView
        .OnBtnTypeClickListener {
    public ViewGroup lay_map;
    public ViewGroup lay_content;
    public TextView txt_address;
    public ViewGroup btn_position;
    public MyEditText et_detailInfo;

    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public Button btn_back;

    public ReportSelectView view_construction_influence;
    public TextView txt_construction_influence;
    public String[] typeList = new String[]{"可以通行", "不能通行", "单向道行"};
    public ViewGroup btn_construction_influence;

    /**
     * The report position, filled by the location callback or by updatePoi. While it is null, the
     * report goes out without address or coordinates.
     */
    public Poi reportPoi;
    /**
     * Only ever cleared, in updatePhoto. The photo attached to the report comes from the base
     * class's getFile().
     */
    public File file;
    /**
     * -1 means no influence has been chosen yet; onClickReportButton refuses to submit while it
     * stays -1.
     */
    public int currentType = -1;


    private void bindView() {
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);

        btn_construction_influence = (ViewGroup) view.findViewById(R.id.btn_construction_influence);
        txt_construction_influence = (TextView) view.findViewById(R.id.txt_construction_influence);

        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);

        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);

        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        view_construction_influence = (ReportSelectView) view.findViewById(R.id.view_construction_influence);

        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_construction_influence.setOnClickListener(this);
        // The inline selector reports choices back through this viewer's OnTypeSelect.
        view_construction_influence.addBtnTypeClickListener(this);
    }


    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdreport_construction;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_construction;
            myViewerParam.layoutCount = 1;
        }
    }


    private void init() {
        bindView();
        initData();
    }

    private void initData() {
        //拿到当前位置的POI信息
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (isNeedUse()) {
                    return;
                }
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.getInstance().setMapCenter(poi.getPoint());
            }
        });

        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so updateMapView runs only once, with the first
                // real height of lay_map.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                updateMapView(lay_map.getHeight());
            }
        });

        view_construction_influence.setData(typeList);

    }

    /**
     * The inline selector path; it sets the same two values as the dialog path in
     * onClickInfluenceButton.
     */
    @Override
    public void OnTypeSelect(View view, String s, int type) {
        txt_construction_influence.setText(s);
        currentType = type;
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
            return;
        }
        if (v.getId() == R.id.btn_construction_influence) {
            onClickInfluenceButton();
            return;
        }
        if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
            return;
        }
        if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
            return;
        }
        if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
            return;
        }

        // lay_content is registered for clicks, but its branch does nothing.
        if (v.getId() == R.id.lay_content) {
            return;
        }

        if (v.getId() == R.id.btn_report) {
            onClickReportButton();
            return;
        }
    }

    private void onClickInfluenceButton() {

        // The dialog's listener is attached after showDialog. The dialog's grade becomes
        // currentType, just as the inline selector's type does.
        ReportConstructionTypeDialog dialog = new ReportConstructionTypeDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportConstructionTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String type, int grade) {
                txt_construction_influence.setText(type);
                currentType = grade;
            }
        });
    }

    private void onClickCameraButton() {
        goCameraPage(1);
    }

    private void onClickPhotoExampleButton() {
        ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(EReportInfoType.emConstruction);
        dialog.showDialog();
    }

    private void onClickPositionButton() {
        // Passes the current reportPoi, which is null if no location has arrived yet.
        goChoosePointPage(reportPoi, 1);
    }

    private void onClickReportButton() {
        // Taps that FDUtils.isFastClick reports as too quick are dropped, so one tap burst does
        // not send several reports.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_construction_influence);
            return;
        }

        ReportInfoConstruct reportInfoConstruct = new ReportInfoConstruct();
        reportInfoConstruct.setType(EReportInfoType.emConstruction);
        // The detail text is sent as typed, even when empty.
        reportInfoConstruct.setDetail(et_detailInfo.getText().toString());
        if (reportPoi != null) {
            reportInfoConstruct.setPosition(reportPoi.getAddress());
            reportInfoConstruct.setLat(reportPoi.getLat());
            reportInfoConstruct.setLon(reportPoi.getLon());
        }
        reportInfoConstruct.setInfluenceType(currentType);

        // The picture path is set only when the base class currently holds a file.
        if (getFile() != null) {
            reportInfoConstruct.setPicturePath(getFile().getPath());
        }
        // The construct must be stored before onReport, which receives only the report type.
        setConstruct(reportInfoConstruct);
        onReport(EReportInfoType.emConstruction);
        // The same object also goes to TrafficEyeUtils, after onReport.
        TrafficEyeUtils.getInstance().addTrafficConstruction(reportInfoConstruct);
    }

    /**
     * Takes a chosen position. null is ignored and the current one is kept; otherwise the label
     * and the POI layer follow the new point.
     */
    public void updatePoi(Poi poi) {
        if (poi == null) {
            return;
        }
        reportPoi = poi;
        txt_address.setText(reportPoi.getAddress());
        updatePoiLayer(reportPoi);
    }

    /**
     * The base class is updated first, then the image is loaded into the camera button.
     */
    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    /**
     * Resets the camera button to its default icon and clears both the local file field and the
     * base-class file, so the next submit's getFile() check sees the cleared value.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        this.file = null;
        setFile(null);
    }


}
