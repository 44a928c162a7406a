package com.welvivik.serverstation.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvivik.serverstation.modules.Screens.choose;
import static com.welvivik.serverstation.modules.Screens.type;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.UntieActivity;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.orderapply.OrderApplyActivity;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.example.updatelibrary.BreakpointLoadService;
import com.example.updatelibrary.UpdateDialogActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StationServerRule;

/**
 * Jobs entered from the login screen and from MainActivity, which checks the app's version when
 * it starts. Logging in starts the navigation, whose singletons stay set, so these run in a
 * sandbox of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.main.")
public class StationEntriesTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void anOrderIsAppliedForByChassisNumberAsCustomerMaintenanceFund() throws Exception {
        // job 13: the form checks the 8-character chassis number, fills the vehicle and sends an order of type 12121007
        StationServerRule.login();
        await(() -> MyApplication.getApplication().getBaseAppVersion() != null); // MainActivity's version check
        OrderApplyActivity apply = Robolectric.buildActivity(OrderApplyActivity.class).setup().get();
        type(apply, R.id.apply_et_vin, "mn000001");
        apply.findViewById(R.id.tv_title_right).performClick();
        await(() -> "MC11H0001".equals(((TextView) apply.findViewById(R.id.apply_et_number)).getText().toString()));
        assertEquals("2023-03-28", ((TextView) apply.findViewById(R.id.apply_et_start_time)).getText().toString());
        choose(apply.findViewById(R.id.apply_auto_order_type), 12121007);
        choose(apply.findViewById(R.id.apply_auto_stop_car), 10041001);
        type(apply, R.id.apply_et_name, "赵建军");
        type(apply, R.id.apply_et_phone, "13800000007");
        type(apply, R.id.apply_et_adress, "济南市历城区");
        type(apply, R.id.apply_et_description, "发动机故障灯亮");
        apply.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        await(apply::isFinishing);
        assertEquals("工单申请成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = standIn.server.service.orders();
        JsonObject applied = orders.get(orders.size() - 1);
        assertEquals("LZZ1CLVB7MN000001", applied.get("VIN").getAsString());
        assertEquals(12121007, applied.get("RO_TYPE").getAsInt());
        assertEquals(152300.5, applied.get("MILEAGE").getAsDouble(), 0);
    }

    @Test
    public void theAddressPickerOfTheFormIsLeftWithBack() throws Exception {
        // job 13: the form's address row opens the map picker; back closes it again
        StationServerRule.login();
        OrderApplyActivity apply = Robolectric.buildActivity(OrderApplyActivity.class).setup().get();
        apply.findViewById(R.id.apply_rl_address).performClick();
        Activity picker = Robolectric.buildActivity(SelectLocationActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    @Config(shadows = StationEntriesTest.OneAddress.class)
    public void theAddressPickerShowsTheAddressOfThePointItOpensAt() throws Exception {
        // job 13: a second after the map loads, the picker centres on the form's point and writes its address into the search box
        Activity picker = Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent().putExtra("lat", 36.6810).putExtra("lon", 117.1200)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView address = picker.findViewById(R.id.et_address);
        await(() -> address.length() > 0);
        assertEquals("济南市历城区工业北路 重汽科技园 ", address.getText().toString());
    }

    /** The device's geocoder, which knows one address. */
    @Implements(Geocoder.class)
    public static class OneAddress {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "济南市历城区工业北路");
            address.setFeatureName("重汽科技园");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void aNewReleaseIsOfferedAtStartAndDownloads() throws Exception {
        // job 39: MainActivity finds 1.6.2 and offers it; the download service fetches the package
        standIn.server.service.releaseAppVersion("1.6.2");
        MainActivity main = StationServerRule.login();
        Intent[] offer = new Intent[1];
        await(() -> offer[0] != null || (offer[0] = shadowOf(main).getNextStartedActivity()) != null);
        Activity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer[0]).setup().get();
        assertEquals("1.6.2", dialog.<TextView>findViewById(R.id.tv_versionname).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick(); // download on mobile data
        Intent start = shadowOf(dialog).getNextStartedService(); // after the services the home tab started
        while (!start.getComponent().getClassName().equals(BreakpointLoadService.class.getName())) start = shadowOf(dialog).getNextStartedService();
        Service service = Robolectric.buildService(BreakpointLoadService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(com.example.updatelibrary.utils.SimpleSettings.getApkDir(), "app_1.6.2.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app/serverstation-1.6.2.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aQualifiedPersonIsUnboundFromTheStation() throws Exception {
        // job 5: the code goes to the phone; the ID-card number checks; the unbinding completes
        Activity untie = Robolectric.buildActivity(UntieActivity.class).setup().get();
        type(untie, R.id.untie_number, "JS37003");
        type(untie, R.id.untie_password, "Js@2024c");
        type(untie, R.id.untie_phone, "13900000003");
        untie.findViewById(R.id.tv_yanzhengma).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "济南历城示例服务站".equals(untie.<TextView>findViewById(R.id.untie_server_name).getText().toString()));
        assertEquals("张宏伟", untie.<TextView>findViewById(R.id.untie_name).getText().toString());
        type(untie, R.id.untie_card, "370104199009210035");
        type(untie, R.id.untie_set_yzm, standIn.server.service.lastCode("13900000003"));
        untie.findViewById(R.id.is_untie_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(untie::isFinishing);
    }
}
