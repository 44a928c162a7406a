package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.VehicleHeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWidthLimitDialog;

/**
 * 限行信息（限宽、限高、限重）上报，默认取默认货车的尺寸
 */
public class ReportLimitInfoViewer extends ReportFormBaseViewer {

    public TextView txt_width;
    public TextView txt_height;
    public TextView txt_weight;
    public String currentWidth = "";
    public String currentHeight = "";
    public String currentWeight = "";

    @Override
    protected int getReportType() {
        return EReportInfoType.emLimitInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_limit_info;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_width = (TextView) v.findViewById(R.id.txt_width);
        txt_height = (TextView) v.findViewById(R.id.txt_height);
        txt_weight = (TextView) v.findViewById(R.id.txt_weight);
        v.findViewById(R.id.btn_width).setOnClickListener(this);
        v.findViewById(R.id.btn_height).setOnClickListener(this);
        v.findViewById(R.id.btn_weight).setOnClickListener(this);
        Information truck = TruckListController.getInstance().getDefaultTruck();
        if (truck != null && truck.vechileType == 0) {
            boolean mainCar = getContext().getString(R.string.fdnavi_fd_truck_main_car).equals(truck.vehicleStatus);
            setWidth(mainCar ? truck.width : truck.trainWidth);
            setHeight(mainCar ? truck.height : truck.trainHeight);
            setWeight(mainCar ? truck.weight : truck.trainWeight);
        }
    }

    private void setWidth(String width) {
        currentWidth = width;
        txt_width.setText(width + getContext().getString(R.string.fdnavi_fd_vehicle_unit_meter));
    }

    private void setHeight(String height) {
        currentHeight = height;
        txt_height.setText(height + getContext().getString(R.string.fdnavi_fd_vehicle_unit_meter));
    }

    private void setWeight(String weight) {
        currentWeight = weight;
        txt_weight.setText(weight + getContext().getString(R.string.fdnavi_fd_truck_unit_ton));
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_width) {
            VehicleWidthLimitDialog dialog = new VehicleWidthLimitDialog();
            dialog.setSelectButton(currentWidth);
            dialog.showDialog();
            dialog.setOnWidthSelectListener(new VehicleWidthLimitDialog.OnWidthSelectListener() {
                @Override
                public void OnWidthSelect(String num) {
                    setWidth(num);
                }
            });
        } else if (v.getId() == R.id.btn_height) {
            VehicleHeightLimitDialog dialog = new VehicleHeightLimitDialog();
            dialog.setSelectButton(currentHeight);
            dialog.showDialog();
            dialog.setOnHeightSelectListener(new VehicleHeightLimitDialog.OnHeightSelectListener() {
                @Override
                public void OnHeightSelect(String num) {
                    setHeight(num);
                }
            });
        } else if (v.getId() == R.id.btn_weight) {
            VehicleWeightLimitDialog dialog = new VehicleWeightLimitDialog();
            dialog.setSelectButton(currentWeight);
            dialog.showDialog();
            dialog.setOnWeightSelectListener(new VehicleWeightLimitDialog.OnWeightSelectListener() {
                @Override
                public void OnWeightSelect(String num) {
                    setWeight(num);
                }
            });
        }
    }

    @Override
    protected void onClickReportButton() {
        if (StringUtil.isEmpty(currentWidth)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_width);
            return;
        }
        if (StringUtil.isEmpty(currentHeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_height);
            return;
        }
        if (StringUtil.isEmpty(currentWeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_weight);
            return;
        }
        ReportInfoLimitInfo bean = new ReportInfoLimitInfo();
        fillReport(bean);
        bean.setLimitWide(StringUtil.str2Double(currentWidth));
        bean.setLimitHeigh(StringUtil.str2Double(currentHeight));
        bean.setLimitWeight(StringUtil.str2Int(currentWeight));
        setLimitInfo(bean);
        onReport(getReportType());
    }
}
