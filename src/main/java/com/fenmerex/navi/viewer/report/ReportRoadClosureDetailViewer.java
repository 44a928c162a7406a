package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRoadClosure;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 封路上报详情：所在车道和封路类型
 */
public class ReportRoadClosureDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emroadclosure;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalRoadClosureDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoRoadClosure bean = (ReportInfoRoadClosure) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_lane, bean.getLanString());
        setRow(1, R.string.fdnavi_report_detail_road_closure_type, bean.getTypeString());
    }
}
