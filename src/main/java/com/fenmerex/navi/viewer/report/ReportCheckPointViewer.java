package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDepartmentDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDirectionDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckTypeDialog;

/**
 * 检查站（查车点）上报：类型、查车部门、查车方向
 */
public class ReportCheckPointViewer extends ReportFormBaseViewer implements ReportSelectView.OnBtnTypeClickListener {

    public TextView txt_type;
    public TextView txt_department;
    public TextView txt_direction;
    /** 临时查车点0，经常查车点1；-1 未选择 */
    public int currentCheckType = -1;
    /** 交警0，路政超载1，联合超载2，其他3；-1 未选择 */
    public int currentCheckDepartment = -1;
    /** 单向0，双向1；-1 未选择 */
    public int currentCheckDirection = -1;
    public String[] typeList = {"临时查车点", "经常查车点"};
    public String[] departmentList = {"交警", "路政超载", "联合超载", "其他"};
    public String[] directionList = {"单向", "双向"};

    @Override
    protected int getReportType() {
        return EReportInfoType.emCarCheckPoint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_check_point;
    }

    @Override
    protected void bindTypeViews(View v) {
        txt_type = (TextView) v.findViewById(R.id.txt_type);
        txt_department = (TextView) v.findViewById(R.id.txt_department);
        txt_direction = (TextView) v.findViewById(R.id.txt_direction);
        v.findViewById(R.id.btn_type).setOnClickListener(this);
        v.findViewById(R.id.btn_department).setOnClickListener(this);
        v.findViewById(R.id.btn_direction).setOnClickListener(this);
        ReportSelectView view_type = (ReportSelectView) v.findViewById(R.id.view_type);
        ReportSelectView view_department = (ReportSelectView) v.findViewById(R.id.view_department);
        ReportSelectView view_direction = (ReportSelectView) v.findViewById(R.id.view_direction);
        view_type.setData(typeList);
        view_department.setData(departmentList);
        view_direction.setData(directionList);
        view_type.addBtnTypeClickListener(this);
        view_department.addBtnTypeClickListener(this);
        view_direction.addBtnTypeClickListener(this);
    }

    @Override
    protected void onClickTypeView(View v) {
        if (v.getId() == R.id.btn_type) {
            ReportCheckTypeDialog dialog = new ReportCheckTypeDialog();
            dialog.showDialog();
            dialog.setOnTypeSelectListener(new ReportCheckTypeDialog.OnTypeSelectListener() {
                @Override
                public void OnTypeSelect(String type, int index) {
                    txt_type.setText(type);
                    currentCheckType = index;
                }
            });
        } else if (v.getId() == R.id.btn_department) {
            ReportCheckDepartmentDialog dialog = new ReportCheckDepartmentDialog();
            dialog.showDialog();
            dialog.setOnDepartmentSelectListener(new ReportCheckDepartmentDialog.OnDepartmentSelectListener() {
                @Override
                public void OnDepartmentSelect(String department, int index) {
                    txt_department.setText(department);
                    currentCheckDepartment = index;
                }
            });
        } else if (v.getId() == R.id.btn_direction) {
            ReportCheckDirectionDialog dialog = new ReportCheckDirectionDialog();
            dialog.showDialog();
            dialog.setOnDirectionSelectListener(new ReportCheckDirectionDialog.OnDirectionSelectListener() {
                @Override
                public void OnDirectionSelect(String direction, int index) {
                    txt_direction.setText(direction);
                    currentCheckDirection = index;
                }
            });
        }
    }

    @Override
    public void OnTypeSelect(View view, String name, int index) {
        if (view.getId() == R.id.view_type) {
            txt_type.setText(name);
            currentCheckType = index;
        } else if (view.getId() == R.id.view_department) {
            txt_department.setText(name);
            currentCheckDepartment = index;
        } else if (view.getId() == R.id.view_direction) {
            txt_direction.setText(name);
            currentCheckDirection = index;
        }
    }

    @Override
    protected void onClickReportButton() {
        if (currentCheckType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_check_type);
            return;
        }
        if (currentCheckDepartment == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_check_department);
            return;
        }
        if (currentCheckDirection == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_check_direction);
            return;
        }
        ReportInfoCarCheckPoint bean = new ReportInfoCarCheckPoint();
        fillReport(bean);
        bean.setCheckType(currentCheckType);
        bean.setCheckDepartment(currentCheckDepartment);
        bean.setCheckDirection(currentCheckDirection);
        setCarCheckPoint(bean);
        onReport(getReportType());
    }
}
