package com.welvivik.serverstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrifen.mapview.NaviFacade;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.home.HomeModifyFragment;
import com.welvivik.serverstation.modules.location.model.DB4OnwayWocode;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.repair.service.UploadPicIntentService;
import com.welvivik.serverstation.widget.TabButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StationServerRule;

/**
 * The app's start and the parts it joins, in the app created from MyApplication. The navigation's
 * start leaves its singletons set, so these tests run in a sandbox of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.")
public class StartTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private static List<String> startedServices(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName() + (i.hasExtra("woCode") ? " " + i.getStringExtra("woCode") : ""));
        }
        return started;
    }

    @Test
    public void theLauncherEndsAtTheSignatureCheck() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("请前往官方渠道下载正版app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginReachesTheHomeTabOfMainActivity() throws Exception {
        MainActivity main = StationServerRule.login();
        assertTrue(((TabButton) main.findViewById(R.id.tab_home)).selected);
        assertTrue(!((TabButton) main.findViewById(R.id.tab_message)).selected);
        assertTrue(!((TabButton) main.findViewById(R.id.tab_user)).selected);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(home instanceof HomeModifyFragment && home.isVisible());
        assertEquals("王立新", MyApplication.getApplication().getUserAllInfo().getUserName());
    }

    @Test
    public void theAppStartsThePhotoAndLocationUploads() throws Exception {
        // an order on the way, as the departure's location service records it
        DB4OnwayWocode.getInstance().saveOnWayWocode("10001", "WOSD37001240501900", "900");
        MainActivity main = StationServerRule.login();
        await(() -> ZHNaviManager.getInstance().isInited()); // the home tab's checks have run
        assertEquals(List.of(UploadPicIntentService.class.getName(), UpLoadLocationService.class.getName() + " WOSD37001240501900"),
                startedServices(main));
    }

    @Test
    public void theNavigationIsStartedFromTheHomeTabAndItsLicenceCheckRefusesTheMap() throws Exception {
        MainActivity main = StationServerRule.login();
        // the home tab initialises the navigation once location is granted (QujiaUtils.initDH); its
        // start-up chain asks for the project's licence, which the stand-in refuses
        await(() -> ZHNaviManager.getInstance().isInited()
                && NaviFacade.getInstance().getAuthState() == NaviFacade.AuthState.AuthStates_DISENABLE);
        main.findViewById(R.id.next_fab).performClick();
        // the navigation's own toast, whose text sits in its layout
        await(() -> shadowOf(MyApplication.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && "sdk未授权".equals(((TextView) t.getView().findViewById(com.ellaza.android.mapbarmap.R.id.tv_content_default)).getText().toString())));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
