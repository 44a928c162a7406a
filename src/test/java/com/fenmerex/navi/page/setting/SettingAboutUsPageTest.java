package com.fenmerex.navi.page.setting;

import static com.fenmerex.navi.NaviPages.click;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.go;
import static com.fenmerex.navi.NaviPages.map;
import static com.fenmerex.navi.NaviPages.opened;
import static com.fenmerex.navi.NaviPages.seen;
import static com.fenmerex.navi.NaviPages.string;
import static com.fenmerex.navi.NaviPages.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenmerex.navi.viewer.setting.SettingAboutUsViewer;
import com.ellaza.android.mapbarmap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 88: the about page, reached as a person reaches it (the map's user button, then 关于 on the
 * settings page). It goes on from the map that SettingPagesTest opens, so the two share a sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.setting.")
public class SettingAboutUsPageTest {

    @Test
    public void aboutPageShowsItsViewerAndOpensTheTerms() throws Exception {
        map();
        go(R.id.btn_user, SettingMainPage.class);
        go(R.id.lay_about_setting, SettingAboutUsPage.class);
        SettingAboutUsViewer viewer = (SettingAboutUsViewer) viewer();
        // the viewer's layout shows in the main activity's page layer
        assertSame(viewer.txt_about_soft_version, opened().findViewById(R.id.fdcore_main_activity_page_layer)
                .findViewById(R.id.txt_about_soft_version));
        Application app = RuntimeEnvironment.getApplication();
        seen(viewer.txt_about_soft_version);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                viewer.txt_about_soft_version.getText().toString());
        // no update package was found, so there is nothing to install
        assertFalse(viewer.btn_version_update.isEnabled());
        assertEquals(string(R.string.fdnavi_fd_setting_latest_version), viewer.btn_version_update.getText().toString());

        click(viewer.btn_setting_about_service_terms);
        assertTrue(current() instanceof SettingTermsOfServicePage);
    }
}
