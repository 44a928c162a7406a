package com.fenmerex.navi.viewer.report;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.viewer.base.ReportDetailBaseViewer;

/**
 * 维修点上报详情：服务项目、门店名称和联系方式
 */
public class ReportMaintainPointDetailViewer extends ReportDetailBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emRepairPoint;
    }

    @Override
    protected ReportInfoBase loadDetail(int id) {
        return ReportManage.nativeGetTotaRepairPointDataDetail(id);
    }

    @Override
    protected void fillRows(ReportInfoBase reportInfo) {
        ReportInfoRepairPoint bean = (ReportInfoRepairPoint) reportInfo;
        setRow(0, R.string.fdnavi_report_detail_service_content, bean.getServerContentString());
        setRow(1, R.string.fdnavi_report_detail_shop_name, bean.getShopName());
        setRow(2, R.string.fdnavi_report_detail_contact_number, bean.getContactNumber());
    }
}
