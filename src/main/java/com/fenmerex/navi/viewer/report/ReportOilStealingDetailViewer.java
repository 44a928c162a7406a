package com.fenmerex.navi.viewer.report;

import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 偷油点上报详情：位置、描述和照片
 */
public class ReportOilStealingDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emOilStealing;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalOilStealingDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        // 只有位置、描述和照片
    }
}
