package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 检查站上报详情：查车类型、部门和方向
 */
public class ReportCheckPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emCarCheckPoint;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalCarCheckPointDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoCarCheckPoint bean = (ReportInfoCarCheckPoint) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_check_type, bean.getCheckTypeString());
        setRow(1, R.string.fdnavi_report_detail_check_department, bean.getCheckDepartmentString());
        setRow(2, R.string.fdnavi_report_detail_check_direction, bean.getCheckDirectionString());
    }
}
