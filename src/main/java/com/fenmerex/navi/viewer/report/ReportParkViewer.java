package com.fenmerex.navi.viewer.report;

import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportInfoParking;
import com.fenmerex.navi.viewer.base.ReportFormBaseViewer;

/**
 * 停车场上报：位置、描述和照片
 */
public class ReportParkViewer extends ReportFormBaseViewer {

    @Override
    protected int getReportType() {
        return EReportInfoType.emParking;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdnavi_fdreport_park;
    }

    @Override
    protected void bindTypeViews(View contentView) {
    }

    @Override
    protected void onClickReportButton() {
        ReportInfoParking bean = new ReportInfoParking();
        fillReport(bean);
        setParking(bean);
        onReport(getReportType());
    }
}
