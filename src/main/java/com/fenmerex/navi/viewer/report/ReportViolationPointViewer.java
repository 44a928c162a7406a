package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportViolationPointReasonDialog;

/**
 * 违章点上报：违章原因
 */
public class ReportViolationPointViewer extends ReportFormBaseViewer implements ReportSelectView.OnBtnTypeClickListener {

    public TextView txt_reason;
    /** -1 未选择 */
    public int reason = -1;
    public String[] typeList = {"违章停车", "超速", "超载", "其他"};

    @Override
    protected int getReportType() {
        return EReportInfoType.emViolationPoint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_violation_point;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_reason = (TextView) v.findViewById(R.id.txt_reason);
        v.findViewById(R.id.btn_reason).setOnClickListener(this);
        ReportSelectView view_reason = (ReportSelectView) v.findViewById(R.id.view_reason);
        view_reason.setData(typeList);
        view_reason.addBtnTypeClickListener(this);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_reason) {
            ReportViolationPointReasonDialog dialog = new ReportViolationPointReasonDialog();
            dialog.showDialog();
            dialog.setOnTypeSelectListener(new ReportViolationPointReasonDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String name, int id) {
                    ReportViolationPointViewer.this.OnTypeSelect(null, name, id);
                }
            });
        }
    }

    @Override
    public void OnTypeSelect(View view, String name, int id) {
        txt_reason.setText(name);
        reason = id;
    }

    @Override
    protected void onClickReportButton() {
        if (reason == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_violation_point_reason);
            return;
        }
        ReportInfoViolationPoint bean = new ReportInfoViolationPoint();
        fillReport(bean);
        bean.setViolationReason(reason);
        setViolationPoint(bean);
        onReport(getReportType());
    }
}
