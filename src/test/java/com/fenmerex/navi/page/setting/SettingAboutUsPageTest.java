package com.fenmerex.navi.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenmerex.navi.NaviPages;
import com.fenmerex.navi.viewer.setting.SettingAboutUsViewer;
import com.ellaza.android.MainActivity;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.ViewLoadTask;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingAboutUsPageTest {

    @Test
    public void aboutPageShowsItsViewerAndOpensTheTerms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the SDK start does before the first page (the start-up test runs the whole chain):
        // context, paths, the engine, the shared views, and the map view shown in the host's
        // activity until its surface hands the map manager a renderer
        Activity host = Robolectric.setupActivity(Activity.class);
        GlobalUtil.setContext(app);
        NaviApplication.init(host, app.getFilesDir().getPath(), "qjdh");
        NativeEnv.init(app, new NativeEnvParams(app.getFilesDir().getPath(), "qyfw", 160, "", null));
        new ViewLoadTask().excute();
        ViewHolder.mMapView = new MMapView(host);
        host.setContentView(ViewHolder.mMapView);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

        PageManager.go(new SettingAboutUsPage());
        shadowOf(Looper.getMainLooper()).idle();
        SettingAboutUsViewer viewer = (SettingAboutUsViewer) BackStackManager.getInstance().getCurrent().getViewer();
        // the viewer's layout shows in the main activity's page layer
        assertSame(viewer.txt_about_soft_version, activity.findViewById(R.id.fdcore_main_activity_page_layer)
                .findViewById(R.id.txt_about_soft_version));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                viewer.txt_about_soft_version.getText().toString());
        // no update package was found, so there is nothing to install
        assertFalse(viewer.btn_version_update.isEnabled());
        assertEquals(app.getString(R.string.fdnavi_fd_setting_latest_version), viewer.btn_version_update.getText().toString());

        NaviPages.click(viewer.btn_setting_about_service_terms);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SettingTermsOfServicePage);
        activity.finish();
    }
}
