package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportMaintainServiceDialog;

/**
 * 维修点上报：服务项目、门店名称、联系方式
 */
public class ReportMaintainPointViewer extends ReportFormBaseViewer implements ReportSelectView.OnBtnTypeClickListener {

    public TextView txt_service_content;
    public MyEditText et_shop_name;
    public MyEditText et_phone;
    /** -1 未选择 */
    public int serviceContent = -1;
    public String[] typeList = {"常规维修保养", "轮胎服务", "其他"};

    @Override
    protected int getReportType() {
        return EReportInfoType.emRepairPoint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_maintain_point;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_service_content = (TextView) v.findViewById(R.id.txt_service_content);
        et_shop_name = (MyEditText) v.findViewById(R.id.et_shop);
        et_phone = (MyEditText) v.findViewById(R.id.et_phone);
        v.findViewById(R.id.btn_service_content).setOnClickListener(this);
        ReportSelectView view_service_content = (ReportSelectView) v.findViewById(R.id.view_service_content);
        view_service_content.setData(typeList);
        view_service_content.addBtnTypeClickListener(this);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_service_content) {
            ReportMaintainServiceDialog dialog = new ReportMaintainServiceDialog();
            dialog.showDialog();
            dialog.setOnServiceSelectListener(new ReportMaintainServiceDialog.OnServiceSelectListener() {
                @Override
                public void OnServiceSelect(String type, int num) {
                    OnTypeSelect(null, type, num);
                }
            });
        }
    }

    @Override
    public void OnTypeSelect(View view, String type, int num) {
        txt_service_content.setText(type);
        serviceContent = num;
    }

    @Override
    protected void onClickReportButton() {
        if (serviceContent == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_service_content);
            return;
        }
        if (et_shop_name.getText().toString().equals("")) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_shop_name);
            et_shop_name.requestFocus();
            return;
        }
        ReportInfoRepairPoint bean = new ReportInfoRepairPoint();
        fillReport(bean);
        bean.setServerContent(serviceContent);
        bean.setShopName(et_shop_name.getText().toString());
        bean.setContactNumber(et_phone.getText().toString());
        setRepairPoint(bean);
        onReport(getReportType());
    }
}
