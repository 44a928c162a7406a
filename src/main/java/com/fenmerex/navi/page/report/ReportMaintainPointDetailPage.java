/*
 * Page that binds ReportMaintainPointDetailViewer with transparent and through settings, taking
 * all of its behavior from BaseReportDetailPage.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportMaintainPointDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

@PageSetting(value = ReportMaintainPointDetailViewer.class, transparent = true, through = true, orientation = 1)
public class ReportMaintainPointDetailPage extends BaseReportDetailPage {
}
