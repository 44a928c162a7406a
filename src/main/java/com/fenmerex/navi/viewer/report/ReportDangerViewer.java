package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerTypeDialog;

/**
 * 危险和隐患上报：所在车道、危险类型
 */
public class ReportDangerViewer extends ReportFormBaseViewer implements ReportSelectView.OnBtnTypeClickListener {

    public TextView txt_danger_lane;
    public TextView txt_danger_type;
    /** -1 未选择 */
    public int currentLane = -1;
    public int currentType = -1;
    public String[] typeList = {"左侧车道", "中间车道", "右侧车道"};
    public String[] typeList1 = {"积水", "有深坑", "障碍物"};

    @Override
    protected int getReportType() {
        return EReportInfoType.emdanger;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_danger;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_danger_lane = (TextView) v.findViewById(R.id.txt_danger_lane);
        txt_danger_type = (TextView) v.findViewById(R.id.txt_danger_type);
        v.findViewById(R.id.btn_danger_lane).setOnClickListener(this);
        v.findViewById(R.id.btn_danger_type).setOnClickListener(this);
        ReportSelectView view_danger_lane = (ReportSelectView) v.findViewById(R.id.view_danger_lane);
        ReportSelectView view_danger_type = (ReportSelectView) v.findViewById(R.id.view_danger_type);
        view_danger_lane.setData(typeList);
        view_danger_type.setData(typeList1);
        view_danger_lane.addBtnTypeClickListener(this);
        view_danger_type.addBtnTypeClickListener(this);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_danger_lane) {
            ReportDangerLaneDialog dialog = new ReportDangerLaneDialog();
            dialog.showDialog();
            dialog.setOnTypeSelectListener(new ReportDangerLaneDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String name, int id) {
                    txt_danger_lane.setText(name);
                    currentLane = id;
                }
            });
        } else if (v.getId() == R.id.btn_danger_type) {
            ReportDangerTypeDialog dialog = new ReportDangerTypeDialog();
            dialog.showDialog();
            dialog.setOnTypeSelectListener(new ReportDangerTypeDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String name, int id) {
                    txt_danger_type.setText(name);
                    currentType = id;
                }
            });
        }
    }

    @Override
    public void OnTypeSelect(View v, String name, int id) {
        if (v.getId() == R.id.view_danger_lane) {
            txt_danger_lane.setText(name);
            currentLane = id;
        } else if (v.getId() == R.id.view_danger_type) {
            txt_danger_type.setText(name);
            currentType = id;
        }
    }

    @Override
    protected void onClickReportButton() {
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
            return;
        }
        ReportInfoDanger bean = new ReportInfoDanger();
        fillReport(bean);
        bean.setLane(currentLane);
        bean.setDangerType(currentType);
        setDanger(bean);
        onReport(getReportType());
    }
}
