package com.fenmerex.navi.viewer.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;

import java.io.File;

/**
 * 上报页（检查站、危险、限行区域…）的公共部分：返回、位置（默认取当前位置，可到选点页修改）、
 * 详细描述、拍照和照片示例、上报按钮。子类查找本类型的选择控件，校验后生成上报数据并提交。
 * <p>
 * 页面把选点页（请求码1）返回的点交给 {@link #updatePoi(Poi)}，把照片详情页删除照片的结果交给 {@link #updatePhoto()}。
 */
public abstract class ReportFormBaseViewer extends ReportBaseViewer implements View.OnClickListener {

    /** 选点页的请求码，页面在 onPageResult 中按它取回点 */
    protected static final int REQUEST_POI = 1;
    /** 照片详情页的请求码 */
    protected static final int REQUEST_PHOTO = 2;

    protected Poi reportPoi;
    protected TextView txt_address;
    protected MyEditText et_detailInfo;
    protected ImageView btn_camera;
    private ViewGroup lay_map;

    /** 上报类型，如检查站100 */
    protected abstract int getReportType();

    protected abstract int getLayoutId();

    /** 查找本类型的控件并设置监听 */
    protected abstract void bindTypeViews(View contentView);

    /** 校验并提交：生成本类型的上报数据，{@link #fillReport(ReportInfoBase)} 后交给 ReportBaseViewer 上报 */
    protected abstract void onClickReportButton();

    /** 本类型控件的点击 */
    protected void onClickTypeView(View v) {
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = getLayoutId();
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = getLayoutId();
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View v = getContentView();
            txt_address = (TextView) v.findViewById(R.id.txt_address);
            et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
            btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
            lay_map = (ViewGroup) v.findViewById(R.id.lay_map);
            v.findViewById(R.id.btn_back).setOnClickListener(this);
            v.findViewById(R.id.btn_position).setOnClickListener(this);
            v.findViewById(R.id.btn_photo_example).setOnClickListener(this);
            v.findViewById(R.id.btn_report).setOnClickListener(this);
            btn_camera.setOnClickListener(this);
            bindTypeViews(v);
            initData();
        }
    }

    private void initData() {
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        } else if (id == R.id.btn_camera) {
            goCameraPage(REQUEST_PHOTO);
        } else if (id == R.id.btn_photo_example) {
            new ReportPhotoExampleDialog(getReportType()).showDialog();
        } else if (id == R.id.btn_report) {
            if (!FDUtils.isFastClick()) {
                onClickReportButton();
            }
        } else {
            onClickTypeView(v);
        }
    }

    protected void onClickPositionButton() {
        goChoosePointPage(reportPoi, REQUEST_POI);
    }

    /**
     * 填写各类上报共有的数据：类型、位置、详细描述和照片
     */
    protected void fillReport(ReportInfoBase bean) {
        bean.setType(getReportType());
        if (reportPoi != null) {
            bean.setPosition(reportPoi.getAddress());
            bean.setLat(reportPoi.getLat());
            bean.setLon(reportPoi.getLon());
        }
        bean.setDetail(et_detailInfo.getText().toString());
        if (getFile() != null) {
            bean.setPicturePath(getFile().getPath());
        }
    }

    /**
     * 选点页返回的位置；null 时保持原位置
     */
    public void updatePoi(Poi poi) {
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(poi.getAddress());
            updatePoiLayer(poi);
        }
    }

    @Override
    public void updateCameraView(File file) {
        super.updateCameraView(file);
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    /**
     * 照片被删除：恢复拍照图标，上报时不带照片
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }
}
