package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 收费站上报详情：收费站类型和名称
 */
public class ReportTollStationPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emTollGate;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalTollGateDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoTollGate bean = (ReportInfoTollGate) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_toll_station_type, bean.getTollGateTypeString());
        setRow(1, R.string.fdnavi_report_detail_toll_station_name, bean.getTollGateName());
    }
}
