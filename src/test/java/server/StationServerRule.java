package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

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
}
