/*
 * Builds and submits a new traffic-jam report. On first appearance the position is filled from the
 * last known location, reverse-geocoded, and the map is centred there. The user can pick a jam
 * type from a dialog or from the inline ReportSelectView; both write txt_jam_type and
 * currentJamType. The user can also change the position, take a photo, or view a photo example.
 * The report button checks that a type is chosen, builds a ReportInfoJam from the form, and hands
 * it to the base viewer with setJam followed by onReport(202). updatePoi, updateCameraView and
 * updatePhoto let the position and photo be replaced after the page is built.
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
import com.fenmerex.navi.viewer.base.ReportBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportJamTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 拥堵上报的viewer
 */
public class ReportJamViewer extends ReportBaseViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    public Button btn_back;//返回
    public Button btn_report;//上报按钮
    public ViewGroup btn_jam_type;//拥堵选择类型
    public TextView txt_address;//地址
    public ViewGroup btn_position;//纠正地址
    public MyEditText et_detailInfo;//详细信息
    public ViewGroup lay_map;//拥堵模糊范围位置
    public ImageView btn_camera;//照相button
    public Button btn_photo_example;
    public MapManager mapManager;
    public Poi reportPoi;//上报的Poi
    public ViewGroup lay_content;
    public TextView txt_jam_type;// 拥堵类型
    /**
     * -1 means no type chosen, and it blocks submission; otherwise it holds the jamType value from
     * the last dialog or select-view choice.
     */
    public int currentJamType=-1;//选择的type类型,-1为没选择
    public ReportSelectView view_jam_type;
    /**
     * Labels handed to view_jam_type in initData.
     */
    public String[] typeList=new String[]{"缓慢行驶","轻微拥堵","堵住不动"};

    @Override
    public void onClick(View v) {

        // Dispatches on view id. lay_content is registered but has no action here.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_jam_type) {
            onClickJamTypeButton();
        }  else if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.lay_content) {

        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();

        }

    }


    /**
     * 选择类型
     */
    private void onClickJamTypeButton() {
        // The dialog is shown before its listener is attached. A selection updates both the label
        // and currentJamType, the same effect as OnTypeSelect.
        ReportJamTypeDialog reportJamTypeDialog = new ReportJamTypeDialog();
        reportJamTypeDialog.showDialog();
        reportJamTypeDialog.setOnTypeSelectListener(new ReportJamTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String type, int jamType) {
                txt_jam_type.setText(type);
                currentJamType=jamType;
            }
        });
    }

    /**
     * 点击拍照按钮
     */
    private void onClickCameraButton() {
        // Opens the camera page through the base viewer; a received photo file is shown on
        // btn_camera by the updateCameraView override.
        goCameraPage(2);

    }


    /**
     * 点击图片示例
     */
    private void onClickPhotoExampleButton() {

        // The example dialog uses the same type code 202 as the submitted report.
        new ReportPhotoExampleDialog(EReportInfoType.emjam).showDialog();
    }


    /**
     * 选择位置
     */
    private void onClickPositionButton() {
        // Passes the current reportPoi, which is still null if the last-location callback has not
        // answered yet.
        goChoosePointPage(reportPoi, 1);
    }


    /**
     * 上报信息
     */
    private void onClickReportButton() {
        //连续点击过滤
        if (FDUtils.isFastClick()) {
            // Repeated fast taps are dropped, so one tap builds one report.
            return;
        }
        // Submission stops with a toast until a type has been chosen by either route.
        if(currentJamType==-1){
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_jam);
            return;
        }
        ReportInfoJam jam = new ReportInfoJam();
        jam.setType(EReportInfoType.emjam);

        jam.setDetail(et_detailInfo.getText().toString());
        // Address and coordinates are set only when a position is known; otherwise they are left
        // as ReportInfoJam's own values.
        if (reportPoi != null) {
            jam.setPosition(reportPoi.getAddress());
            jam.setLat(reportPoi.getLat());
            jam.setLon(reportPoi.getLon());
        }

        jam.setJamType(currentJamType);

        // The picture is optional; the path is added only when a photo file is currently held.
        if (getFile() != null) {
            jam.setPicturePath(getFile().getPath());
        }
        // The jam must be stored with setJam before onReport(202) is called.
        setJam(jam);
        onReport(EReportInfoType.emjam);
    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same layout; landscape support only raises layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_jam;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_jam;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_jam;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are bound and data loaded only when isViewChange() reports a new content view.
        if (isViewChange()) {
            init();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        bindView();
        initData();
    }

    /**
     * 绑定view
     */
    private void bindView() {
        View v = getContentView();
        btn_back = (Button) v.findViewById(R.id.btn_back);
        btn_jam_type = (ViewGroup) v.findViewById(R.id.btn_jam_type);
        txt_jam_type = (TextView) v.findViewById(R.id.txt_jam_type);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) v.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        view_jam_type=(ReportSelectView)v.findViewById(R.id.view_jam_type);
        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_jam_type.setOnClickListener(this);
        // Inline type buttons report back through OnTypeSelect on this viewer.
        view_jam_type.addBtnTypeClickListener(this);
    }

    /**
     * 初始化显示的数据
     */
    private void initData() {

        // The reverse-geocode answer arrives asynchronously. It is ignored when isNeedUse() is
        // true; otherwise it sets reportPoi, the address text and the map centre.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi lastLocationReverse) {
                if(isNeedUse()){
                    return;
                }
                reportPoi = lastLocationReverse;
                txt_address.setText(lastLocationReverse.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(lastLocationReverse.getPoint());
            }
        });
        //添加这个监听主要是动态获取地图自适应区域的比例
        ViewTreeObserver vto = lay_map.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call, so the map area is sized once, from the first layout of
                // lay_map.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(isNeedUse()){
                    return;
                }
                // Passes the laid-out height of lay_map to the base viewer to fit the map to that
                // area.
                updateMapView(lay_map.getHeight());
            }
        });

        view_jam_type.setData(typeList);
    }

    /**
     * Null is ignored and the previous position is kept; a new POI replaces the address text and
     * the marker layer.
     */
    public void updatePoi(Poi poi) {
        if (poi != null) {
            reportPoi = poi;

            txt_address.setText(reportPoi.getAddress());
            updatePoiLayer(reportPoi);
        }

    }

    @Override
    public void updateCameraView(File file) {
        // The base viewer handles the file first, then the photo is drawn into the camera button.
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    public void updatePhoto() {
        // Restores the default camera icon and clears the held file, so onClickReportButton's
        // getFile() check adds no picture.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }


    @Override
    public void OnTypeSelect(View view, String type, int jamType) {
        // Inline selection has the same effect as the dialog: the label and currentJamType both
        // change.
        txt_jam_type.setText(type);
        currentJamType=jamType;
    }
}
