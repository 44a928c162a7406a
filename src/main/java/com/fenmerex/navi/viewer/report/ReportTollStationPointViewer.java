package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportTollStationTypeDialog;

/**
 * 收费站上报：收费站类型和名称
 */
public class ReportTollStationPointViewer extends ReportFormBaseViewer implements ReportSelectView.OnBtnTypeClickListener {

    public TextView txt_toll_station_type;
    public MyEditText et_toll_station_name;
    /** -1 未选择 */
    public int tollStationType = -1;
    public String[] typeList = {"省道收费站", "国道收费站", "高速收费站"};

    @Override
    protected int getReportType() {
        return EReportInfoType.emTollGate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_toll_station;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_toll_station_type = (TextView) v.findViewById(R.id.txt_toll_station_type);
        et_toll_station_name = (MyEditText) v.findViewById(R.id.et_toll_station_name);
        v.findViewById(R.id.btn_toll_station_type).setOnClickListener(this);
        ReportSelectView view_toll_station_type = (ReportSelectView) v.findViewById(R.id.view_toll_station_type);
        view_toll_station_type.setData(typeList);
        view_toll_station_type.addBtnTypeClickListener(this);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_toll_station_type) {
            ReportTollStationTypeDialog dialog = new ReportTollStationTypeDialog();
            dialog.showDialog();
            dialog.setOnTypeSelectListener(new ReportTollStationTypeDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String typeName, int type) {
                    ReportTollStationPointViewer.this.OnTypeSelect(null, typeName, type);
                }
            });
        }
    }

    @Override
    public void OnTypeSelect(View v, String typeName, int type) {
        txt_toll_station_type.setText(typeName);
        tollStationType = type;
    }

    @Override
    protected void onClickReportButton() {
        if (tollStationType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_toll_station_type);
            return;
        }
        if (et_toll_station_name.getText().toString().equals("")) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_toll_station_name);
            et_toll_station_name.requestFocus();
            return;
        }
        ReportInfoTollGate bean = new ReportInfoTollGate();
        fillReport(bean);
        bean.setTollGateType(tollStationType);
        bean.setTollGateName(et_toll_station_name.getText().toString());
        setTollGate(bean);
        onReport(getReportType());
    }
}
