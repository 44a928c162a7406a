package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 危险和隐患上报详情：所在车道和危险类型
 */
public class ReportDangerDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emdanger;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalDangerDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoDanger bean = (ReportInfoDanger) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_lane, bean.getLaneString());
        setRow(1, R.string.fdnavi_report_detail_danger_type, bean.getTypeString());
    }
}
