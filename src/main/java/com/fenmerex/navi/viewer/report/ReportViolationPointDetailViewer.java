package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 违章点上报详情：违章原因
 */
public class ReportViolationPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emViolationPoint;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalViolationPointDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        setRow(0, R.string.fdnavi_report_detail_violation_reason, ((ReportInfoViolationPoint) reportInfo).getViolationReasonString());
    }
}
