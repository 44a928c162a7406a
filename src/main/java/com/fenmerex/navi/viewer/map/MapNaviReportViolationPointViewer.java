/*
 * Drives a pop-up form for reporting a violation point on the map. It binds the form widgets,
 * shows the address from the report bean held by ReportHelper, and lets the user pick a reason
 * from a dialog or the ReportSelectView, attach a photo and choose another point. It then builds a
 * ReportInfoViolationPoint of type 106 and passes it to the base viewer. The point sent is
 * reportPoi if set, whether from the choose-point page or from the last location after resetData;
 * otherwise the bean's own position is used. appear must bind the views before any click or update
 * method touches them.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportViolationPointReasonDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

public class MapNaviReportViolationPointViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    /**
     * Taken from ReportHelper in initData. Its position is the fallback when reportPoi is null,
     * and a null bean blocks submission.
     */
    public ReportInfoBase reportBean;

    /**
     * When non-null, this point overrides the bean's position, latitude and longitude in the
     * submitted report.
     */
    public Poi reportPoi = null;

    /**
     * Handed to view_reason in initData; the id of the tapped entry ends up in reason.
     */
    public String[] typeList = {"违章停车", "超速", "超载", "其他"};

    public ViewGroup lay_content;
    public TextView txt_address;
    public ImageView btn_camera;
    public Button btn_photo_example;
    public Button btn_report;
    public MyEditText et_detailInfo;
    public TextView txt_reason;
    public ViewGroup btn_reason;
    public ViewGroup btn_position;
    public ReportSelectView view_reason;
    /**
     * Set by either the reason dialog or the select view and sent as the violation reason; it
     * stays 0 until a choice is made.
     */
    public int reason;

    /**
     * Called from appear whenever the view changed, so widgets and click routing always point at
     * the current layout instance, portrait or landscape.
     */
    private void findViews(final View content) {
        lay_content = (ViewGroup) content.findViewById(R.id.lay_content);
        txt_address = (TextView) content.findViewById(R.id.txt_address);
        btn_camera = (ImageView) content.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) content.findViewById(R.id.btn_photo_example);
        btn_report = (Button) content.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) content.findViewById(R.id.et_detailInfo);
        btn_reason = (ViewGroup) content.findViewById(R.id.btn_reason);
        txt_reason = (TextView) content.findViewById(R.id.txt_reason);
        btn_position = (ViewGroup) content.findViewById(R.id.btn_position);
        view_reason = (ReportSelectView) content.findViewById(R.id.view_reason);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_reason.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_reason.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The listener removes itself on its first call, so the map is resized once per bind using
        // the height measured after layout. It skips the resize when isNeedUse() is true.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lay_content
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        if (MapNaviReportViolationPointViewer.this.isNeedUse()) {
                            return;
                        }
                        updateMapView(lay_content.getHeight());
                    }
                });
        view_reason.setData(typeList);
    }

    @Override
    public void onClick(View v) {
        // Every click stops the base viewer's timer first, even one whose id matches no branch.
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_camera) {
            onClickCameraButton();

        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();

        } else if (id == R.id.btn_report) {
            onClickReportButton();

        } else if (id == R.id.btn_reason) {
            onClickReasonButton();

        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    private void onClickCameraButton() {
        goCameraPage(0);
    }

    private void onClickReportButton() {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }
        // A reason label still equal to the default placeholder means no reason was chosen, so a
        // toast asks for one and nothing is sent.
        if (txt_reason.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_violation_point_reason));
            return;
        }
        // This local shadows the field; this.reportBean below still refers to the bean from
        // ReportHelper.
        ReportInfoViolationPoint reportBean = new ReportInfoViolationPoint();
        reportBean.setType(106);
        // A chosen point takes precedence over the original report position
        if(this.reportPoi !=null){
            reportBean.setPosition(this.reportPoi.getAddress());
            reportBean.setLat(this.reportPoi.getLat());
            reportBean.setLon(this.reportPoi.getLon());
        }else {
            reportBean.setPosition(this.reportBean.getPosition());
            reportBean.setLat(this.reportBean.getLat());
            reportBean.setLon(this.reportBean.getLon());
        }
        reportBean.setViolationReason(reason);
        // A picture path is added only when the camera flow set a file; updatePhoto clears it
        // again.
        if (getFile() != null) {
            reportBean.setPicturePath(getFile().getPath());
        }
        reportBean.setDetail(et_detailInfo.getText().toString());
        setViolationPoint(reportBean);
        // The built report is stored in the base viewer first, then sent under the same type code
        // 106.
        onReport(106);

    }

    private void onClickReasonButton() {
        ReportViolationPointReasonDialog reportViolationPointReasonDialog=new ReportViolationPointReasonDialog();
        reportViolationPointReasonDialog.showDialog();
        // A selection here updates the label and reason exactly as OnTypeSelect does for the
        // select view.
        reportViolationPointReasonDialog.setOnTypeSelectListener(new ReportViolationPointReasonDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String name, int id) {
                txt_reason.setText(name);
                reason = id;
            }
        });
    }

    private void onClickPositionButton() {
        goChoosePointPage();
    }

    private void onClickPhotoExampleButton() {
        // Replaces the base viewer's dialogHelper with the photo example dialog for type 106.
        dialogHelper = new ReportPhotoExampleDialog(106);
        dialogHelper.showDialog();
    }

    @Override
    public void setMyViewerParam() {
        // value and landContentViewId are the portrait and landscape layouts; layoutCount 2
        // records that both exist.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_violation_point;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_violation_point_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each refresh resets the photo after the base refresh, so a picture taken earlier is
        // dropped.
        updatePhoto();
    }

    @Override
    public void appear() {
        // Trace: if the view changed and the viewer is not going back, only findViews and initData
        // run, with no updatePoi. Going back always runs updatePoi, and so does the case where
        // neither flag is set.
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void resetData() {
        super.resetData();
        // The lookup is asynchronous. Unless isNeedUse() is true, the callback makes the location
        // the report point, shows its address and centres the map there.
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
    public void OnTypeSelect(View view, String type, int id) {
        txt_reason.setText(type);
        reason=id;
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        // Glide shows the taken file as a preview in the camera button.
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    /**
     * Reads the point chosen elsewhere from ReportHelper. A null leaves the current point and
     * label unchanged; otherwise the point, its address and the point layer are all updated.
     */
    public void updatePoi() {
        Poi reportPoi = ReportHelper.getInstance().getReportPoi();
        if (reportPoi != null) {
            this.reportPoi = reportPoi;
            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(this.reportPoi);
        }
    }
}
