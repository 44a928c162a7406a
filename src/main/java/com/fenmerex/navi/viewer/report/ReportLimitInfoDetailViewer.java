package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 限行信息上报详情：限高和限重
 */
public class ReportLimitInfoDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emLimitInfo;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalLimitInfoDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoLimitInfo bean = (ReportInfoLimitInfo) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_limit_height, bean.getLimitHeigh() + getContext().getString(R.string.fdnavi_fd_vehicle_unit_meter));
        setRow(1, R.string.fdnavi_report_detail_limit_weight, bean.getLimitWeight() + getContext().getString(R.string.fdnavi_fd_truck_unit_ton));
    }
}
