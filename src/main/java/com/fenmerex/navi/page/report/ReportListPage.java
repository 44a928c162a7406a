/*
 * Page that shows ReportListViewer as a transparent page and picks its orientation when asked,
 * from the HmiCommondata singleton, not only from its annotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.report.ReportListViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(orientation = 1, value = ReportListViewer.class, transparent = true)
public class ReportListPage extends MainFragmentPage {

    @Override
    public int getPageOrientation() {
        // When landscape is supported, landscape wins; otherwise the orientation inherited from
        // MainFragmentPage applies.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }
}
