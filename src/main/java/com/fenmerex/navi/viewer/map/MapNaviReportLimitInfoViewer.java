/*
 * Shows a pop-up form for reporting a road limit (width, height, weight) at a map location, and
 * sends it as a type 102 report. appear() binds the widgets and pre-fills data when the view
 * changes, and otherwise refreshes the chosen point. onClick() sends each button to its handler.
 * The three current* strings are shared by the pre-fill, the picker dialogs and the submit check.
 * When the report is built, reportPoi (set by resetData() or updatePoi()) takes precedence over
 * the ReportHelper bean's position, and refreshPopUi() clears any attached photo.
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
import com.fenmerex.navi.viewer.widget.dialog.VehicleHeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWidthLimitDialog;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

public class MapNaviReportLimitInfoViewer extends ReportBasePopViewer implements View.OnClickListener {
    public ViewGroup lay_content;
    public ViewGroup btn_width;
    public TextView txt_width;
    public ViewGroup btn_height;
    public TextView txt_height;
    public ViewGroup btn_weight;
    public TextView txt_weight;
    public TextView txt_address;            //地址
    public Button btn_report;            //举报
    public MyEditText et_detailInfo;                //详细描述

    public ImageView btn_camera;            //上传图片
    public Button btn_photo_example;    //图片示例
    /**
     * Selected limit values as raw text, without units. An empty string means nothing was chosen,
     * and onClickReportButton() refuses to submit in that case.
     */
    public String currentWidth = "";
    public String currentHeight = "";
    public String currentWeight = "";
    public ViewGroup btn_position;            //选点

    /**
     * Base report taken from ReportHelper in initData(). While it is null, the report button does
     * nothing.
     */
    public ReportInfoBase reportBean;
    /**
     * Point chosen by the user or taken from the last location. When it is non-null, its address
     * and coordinates replace those of reportBean in the submitted report.
     */
    public Poi reportPoi = null;

    public MapNaviReportLimitInfoViewer() {
    }

    /**
     * 找到视图中对应的控件布局
     */
    private void findViews(View view) {
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);

        btn_width = (ViewGroup) view.findViewById(R.id.btn_width);
        txt_width = (TextView) view.findViewById(R.id.txt_width);

        btn_height = (ViewGroup) view.findViewById(R.id.btn_height);
        txt_height = (TextView) view.findViewById(R.id.txt_height);

        btn_weight = (ViewGroup) view.findViewById(R.id.btn_weight);
        txt_weight = (TextView) view.findViewById(R.id.txt_weight);

        txt_address = (TextView) view.findViewById(R.id.txt_address);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);

        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);

        btn_report = (Button) view.findViewById(R.id.btn_report);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);

        // Every clickable control calls this viewer's onClick(), which dispatches by view id.
        btn_width.setOnClickListener(this);
        btn_height.setOnClickListener(this);
        btn_weight.setOnClickListener(this);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);

        btn_report.setOnClickListener(this);
        btn_position.setOnClickListener(this);
    }



    /**
     * 监听
     */
    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // Only a truck with vechileType 0 pre-fills the form. If its status equals the main-car
        // string, the truck's own width, height and weight are used; any other status uses the
        // train* dimensions. The values are stored in current* so a report can pass validation
        // without opening the pickers, and the labels get the meter or ton unit appended.
        Information defaultTruck = TruckListController.getInstance().getDefaultTruck();

        if(defaultTruck!=null&&defaultTruck.vechileType==0){
            if (defaultTruck.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                currentWidth = defaultTruck.width;
                currentHeight = defaultTruck.height;
                currentWeight = defaultTruck.weight;
                txt_width.setText(defaultTruck.width + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)));
                txt_height.setText(defaultTruck.height + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)));
                txt_weight.setText(defaultTruck.weight + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton)));
            } else {
                currentWidth = defaultTruck.trainWidth;
                currentHeight = defaultTruck.trainHeight;
                currentWeight = defaultTruck.trainWeight;
                txt_width.setText(defaultTruck.trainWidth + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)));
                txt_height.setText(defaultTruck.trainHeight + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)));
                txt_weight.setText(defaultTruck.trainWeight + (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton)));
            }
        }
        // The content height is read after layout, once it has been measured. The listener removes
        // itself first so it runs only once, and it skips the map update when isNeedUse() is true.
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
     * 点击宽度按钮
     */
    private void onClickWidthButton() {
        VehicleWidthLimitDialog dialog = new VehicleWidthLimitDialog();
        // The current value is passed to the dialog before it is shown. The chosen number then
        // replaces both currentWidth and the label; for example, "3" is shown as 3 followed by the
        // meter unit.
        dialog.setSelectButton(currentWidth);
        dialog.showDialog();
        dialog.setOnWidthSelectListener(new VehicleWidthLimitDialog.OnWidthSelectListener() {
            @Override
            public void OnWidthSelect(String num) {
                currentWidth = num;
                txt_width.setText(new StringBuilder().append(num).append(
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)).toString());
            }
        });
    }

    private void onClickHeightButton() {
        VehicleHeightLimitDialog dialog = new VehicleHeightLimitDialog();
        // Same flow as the width picker, but the result goes to currentHeight and is shown in
        // meters.
        dialog.setSelectButton(currentHeight);
        dialog.showDialog();
        dialog.setOnHeightSelectListener(new VehicleHeightLimitDialog.OnHeightSelectListener() {
            @Override
            public void OnHeightSelect(String num) {
                currentHeight = num;
                txt_height.setText(new StringBuilder().append(num).append(
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter)).toString());
            }
        });
    }

    private void onClickWeightButton() {
        VehicleWeightLimitDialog dialog = new VehicleWeightLimitDialog();
        // Same flow again; the weight label gets the ton unit instead of meters.
        dialog.setSelectButton(currentWeight);
        dialog.showDialog();
        dialog.setOnWeightSelectListener(new VehicleWeightLimitDialog.OnWeightSelectListener() {
            @Override
            public void OnWeightSelect(String num) {
                currentWeight = num;
                txt_weight.setText(new StringBuilder().append(num).append(
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton)).toString());
            }
        });
    }

    /**
     * 相机拍照
     */
    private void onClickCameraButton() {
        goCameraPage(0);
    }

    /**
     * 图片示例
     */
    private void onClickPhotoExampleButton() {
        // 102 is the same type code used when this report is submitted.
        dialogHelper = new ReportPhotoExampleDialog(102);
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

        // Checks run in the order width, height, weight and stop at the first empty value, each
        // with its own toast.
        if (StringUtil.isEmpty(currentWidth)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_width);
            return;
        } else if (StringUtil.isEmpty(currentHeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_height);
            return;
        } else if (StringUtil.isEmpty(currentWeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_weight);
            return;
        }


        ReportInfoLimitInfo bean = new ReportInfoLimitInfo();
        bean.setType(102);    //类型
        bean.setDetail(et_detailInfo.getText().toString());//详细描述

        //地址信息
        if(reportPoi != null){
            bean.setPosition(reportPoi.getAddress());
            bean.setLat(reportPoi.getLat());
            bean.setLon(reportPoi.getLon());
        }else{
            bean.setPosition(reportBean.getPosition());        //地址名
            bean.setLat(reportBean.getLat());                 //纬度
            bean.setLon(reportBean.getLon());                 //经度
        }


        // Weight is converted with str2Int, while height and width are converted with str2Double.
        bean.setLimitWeight(StringUtil.str2Int(currentWeight)); //重量
        bean.setLimitHeigh(StringUtil.str2Double(currentHeight)); //高度
        bean.setLimitWide(StringUtil.str2Double(currentWidth));  //宽度
        // The picture is optional; without a file, no path is set on the bean.
        if (getFile() != null)
            bean.setPicturePath(getFile().getPath());         //图片
        // The bean is handed over first, then onReport() is called with the matching type 102.
        setLimitInfo(bean);
        onReport(102);
    }

    /**
     * 点击选点
     */
    private void onClickPositionButton() {
        goChoosePointPage();
    }

    @Override
    public void appear() {

        // On a view change the widgets are looked up again before initData() writes to them, so
        // findViews() must run first.
        if (isViewChange()) {
            /* 确保初始化view */
            findViews(getContentView());
            initData();
        }

        // updatePoi() runs when returning from another page or on a plain re-show. It is skipped
        // only when the view changed without backing: isViewChange true and isBacking false runs
        // findViews() and initData() alone.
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
        if (id == R.id.btn_width) {
            onClickWidthButton();
        } else if (id == R.id.btn_height) {
            onClickHeightButton();
        } else if (id == R.id.btn_weight) {
            onClickWeightButton();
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
        // After the base refresh, the photo button is reset and the file cleared, so a picture
        // from an earlier report is not attached to the next one.
        updatePhoto();
    }

    @Override
    public void resetData() {
        super.resetData();
        // The location arrives in a callback. Unless isNeedUse() is true, it becomes reportPoi,
        // fills the address label and recenters the map on it.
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
        // Portrait and landscape layouts; layoutCount 2 matches the two layout ids set here.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_limit_info;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_limit_info_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void updateCameraView(File file) {
        // The base class handles the file first, then Glide loads the image into the camera button
        // as a thumbnail.
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    public void updatePoi() {
        // Only a non-null point from ReportHelper replaces reportPoi. Otherwise the previous point
        // and address stay unchanged, and updatePoiLayer() is not called.
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            /* 更新当前点 */
            updatePoiLayer(reportPoi);
        }
    }




}
