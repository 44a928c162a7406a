/*
 * Shows a pop-up form for reporting a repair shop at a map location, and sends it as a type 104
 * report. appear() binds the widgets and initializes data when the view changes, and otherwise
 * refreshes the chosen point. User input arrives through onClick() and OnTypeSelect(). The service
 * item can be picked either from the ReportSelectView filled with typeList or from
 * ReportMaintainServiceDialog, and both write the same label and serviceContent. When the report
 * is built, reportPoi (set by resetData() or updatePoi()) takes precedence over the ReportHelper
 * bean's position.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportMaintainServiceDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 添加维修点的举报界面
 */
public class MapNaviReportMaintainPointViewer extends ReportBasePopViewer implements
        View.OnClickListener,ReportSelectView.OnBtnTypeClickListener {
    public ViewGroup lay_content;
    public ViewGroup btn_service_content;
    public TextView txt_service_content;
    public TextView txt_address;            //地址
    public MyEditText et_shop_name;         //门店名称
    public MyEditText et_phone;             //联系方式
    public Button btn_report;            //举报
    public MyEditText et_detailInfo;                //详细描述

    public ImageView btn_camera;            //上传图片
    public Button btn_photo_example;    //图片示例

    public ViewGroup btn_position;            //选点

    /**
     * Number of the chosen service item, as returned by the dialog or the select view. It stays 0
     * until one is chosen.
     */
    public int serviceContent;              //服务项目

    /**
     * Base report taken from ReportHelper in initData(). While it is null, the report button does
     * nothing.
     */
    public ReportInfoBase reportBean;
    /**
     * When non-null, its address and coordinates are used in the report instead of those of
     * reportBean.
     */
    public Poi reportPoi = null;
    public String[] typeList = {"常规维修保养","轮胎服务","其他"};
    public ReportSelectView view_service_content;

    public MapNaviReportMaintainPointViewer() {
    }

    /**
     * 找到视图中对应的控件布局
     */
    private void findViews(View view) {
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_service_content = (ViewGroup) view.findViewById(R.id.btn_service_content);
        txt_service_content = (TextView) view.findViewById(R.id.txt_service_content);

        txt_address = (TextView) view.findViewById(R.id.txt_address);
        et_shop_name = (MyEditText) view.findViewById(R.id.et_shop);
        et_phone = (MyEditText) view.findViewById(R.id.et_phone);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);

        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);

        btn_report = (Button) view.findViewById(R.id.btn_report);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        view_service_content = (ReportSelectView) view.findViewById(R.id.view_service_content);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);

        btn_report.setOnClickListener(this);
        btn_service_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        // The select view reports choices back through OnTypeSelect() on this viewer.
        view_service_content.addBtnTypeClickListener(this);
    }


    /**
     * 初始化数据 监听
     */
    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }

        // The content height is read once, after layout; the listener removes itself first and
        // skips the map update when isNeedUse() is true.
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
        // Fills the select view with the three typeList labels.
        view_service_content.setData(typeList);
    }

    /**
     * 点击选择服务项目
     */
    private void onClickServiceButton() {
        ReportMaintainServiceDialog dialog = new ReportMaintainServiceDialog();
        dialog.showDialog();
        // The listener is set after showDialog(). A selection replaces the label text and
        // serviceContent together.
        dialog.setOnServiceSelectListener(new ReportMaintainServiceDialog.OnServiceSelectListener() {
            @Override
            public void OnServiceSelect(String type, int num) {
                txt_service_content.setText(type);
                serviceContent = num;
            }
        });
    }

    /**
     * 拍照
     */
    private void onClickCameraButton() {
        goCameraPage(0); // 拍照 0
    }

    /**
     * 图片示例
     */
    private void onClickPhotoExampleButton() {
        // 104 matches the type code used when this report is submitted.
        dialogHelper = new ReportPhotoExampleDialog(104);
        dialogHelper.showDialog();
    }

    /**
     * 举报
     */
    private void onClickReportButton() {
        // Repeated quick taps and a missing base bean both end here without any message.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (reportBean == null) {
            return;
        }

        // If the label still equals the default select text, no service item was chosen. An empty
        // shop name is refused next, and focus moves to that field. Phone and detail are not
        // checked.
        if (txt_service_content.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_service_content));
            return;
        } else if (et_shop_name.getText().toString().equals("")) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_shop_name));
            et_shop_name.requestFocus();
            return;
        }

        if (txt_service_content.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_service_content));
            return;
        } else if (et_shop_name.getText().toString().equals("")) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_shop_name));
            et_shop_name.requestFocus();
            return;
        }
        ReportInfoRepairPoint bean = new ReportInfoRepairPoint();
        bean.setType(104);    //类型


		/*地址信息*/
        if(reportPoi != null){
            bean.setPosition(reportPoi.getAddress());
            bean.setLat(reportPoi.getLat());
            bean.setLon(reportPoi.getLon());
        }else{
            bean.setPosition(reportBean.getPosition());        //地址名
            bean.setLat(reportBean.getLat());                 //纬度
            bean.setLon(reportBean.getLon());                 //经度
        }

        // Fields are sent as typed, so phone and detail may be empty strings.
        bean.setServerContent(serviceContent);//服务内容
        bean.setShopName(et_shop_name.getText().toString());            //店名
        bean.setContactNumber(et_phone.getText().toString());        //电话
        bean.setDetail(et_detailInfo.getText().toString());            //详细描述

        // The picture is optional; without a file, no path is set on the bean.
        if (getFile() != null)
            bean.setPicturePath(getFile().getPath());//图片
        // The bean is handed over first, then onReport() is called with the matching type 104.
        setRepairPoint(bean);
        onReport(104);
    }

    /**
     * 点击选点
     */
    private void onClickPositionButton() {
        goChoosePointPage();
    }


    @Override
    public void appear() {

        // On a view change the widgets are looked up again before initData() writes to them.
        // updatePoi() then runs only when backing or on a plain re-show.
        if (isViewChange()) {
            /* 确保初始化view */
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
    public void onClick(View v) {
        // stopTimer() runs on every click, before any handler.
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_service_content) {
            onClickServiceButton();
        }else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        }  else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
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
        // Resets the photo button and clears the file, so an earlier picture is not attached to
        // the next report.
        updatePhoto();
    }

    @Override
    public void resetData() {
        super.resetData();
        // The location arrives in a callback. Unless isNeedUse() is true, it becomes reportPoi,
        // fills the address label and recenters the map.
        LocationController.getInstance().getLastLocation(
                new LocationController.ReverseBack() {

                    @Override
                    public void onEvent(final Poi poi) {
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
        // Portrait and landscape layouts; layoutCount 2 matches the two ids set here.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_maintain_point;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_maintain_point_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void updateCameraView(File file) {
        // The base class handles the file first, then Glide loads the image into the camera
        // button.
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(),file,btn_camera);
    }

    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    public void updatePoi() {
        // Only a non-null point from ReportHelper replaces reportPoi and the address; otherwise
        // both stay as they were.
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            /* 更新当前点 */
            updatePoiLayer(reportPoi);
        }
    }

    @Override
    public void OnTypeSelect(View view, String type, int num) {
        txt_service_content.setText(type);
        serviceContent = num;
    }
}
