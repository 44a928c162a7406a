package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.PrivacyActivity;
import com.welvivik.serverstation.modules.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/** Starts the server stand-in on a free port for each test and points the JVM's proxy setting at it. */
public class StationServerRule extends ExternalResource {

    public StationServer server;

    @Override
    protected void before() throws Exception {
        server = new StationServer(0, StationServer.DEFAULT_SEED).start();
        app.network.ApiClient.instance = null; // a client of its own, with no connection to an earlier server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Runs the main looper until the answers have arrived (at most 10 s), then asserts that they have. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Logs in behind the login screen's checks, at its hand-over to the user agreement, and
     * starts the MainActivity that the login opens; the device has granted what the app asks for
     * and has its location on.
     */
    public static MainActivity login() throws Exception {
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = MyApplication.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent agreement = new Intent().putExtra("userName", "FW37001").putExtra("password", "Fw@2024a")
                .putExtra("isRememberPass", true);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, agreement).setup().get();
        privacy.getTitleBarView().findViewById(R.id.tv_title_right).performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(privacy).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(privacy.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
