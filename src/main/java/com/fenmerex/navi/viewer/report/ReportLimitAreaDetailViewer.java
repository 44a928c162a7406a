package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

import java.util.Locale;

/**
 * 限行区域上报详情：区域大小和限行时段（全为0时为全天）
 */
public class ReportLimitAreaDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emLimitRegion;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotalLimitRegionDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoLimitRegion bean = (ReportInfoLimitRegion) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_limit_area, getContext().getString(R.string.fdnavi_report_detail_limit_area_size, bean.getWidth(), bean.getHeight()));
        boolean allDay = bean.getStartTimeHour() == 0 && bean.getStartTimeMin() == 0 && bean.getEndTimeHour() == 0 && bean.getEndTimeMin() == 0;
        setRow(1, R.string.fdnavi_report_detail_limit_time, allDay ? getContext().getString(R.string.fdnavi_report_detail_all_day)
                : String.format(Locale.CHINA, "%02d:%02d - %02d:%02d", bean.getStartTimeHour(), bean.getStartTimeMin(), bean.getEndTimeHour(), bean.getEndTimeMin()));
    }
}
