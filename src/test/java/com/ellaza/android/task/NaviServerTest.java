package com.ellaza.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.norrifen.mapview.NaviFacade;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StationServer;

/** The navigation's start-up chain and cloud sync against the server stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NaviServerTest {

    private StationServer server;

    @Before
    public void startServer() throws Exception {
        server = new StationServer(0, StationServer.DEFAULT_SEED).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Object readBack(int historyType, int hash) throws InterruptedException {
        AtomicReference<Object> found = new AtomicReference<>();
        new JourneyPresenter().getHistoryByIds(historyType, "" + hash, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                found.set(((JourneyHistoryListModel) data).getHistoryList().get(0).getData());
            }

            @Override
            public void onFail(Object data) {
            }
        });
        await(() -> found.get() != null);
        return found.get();
    }

    @Test
    public void startUpTakesConfigurationAuthorisationAndLoginFromTheServerThenAVehicleAndAFavouriteAreSynced() throws Exception {
        // the host app's start (app.common.NaviLauncher): the whole start-up chain of NaviSdkManager
        Activity host = Robolectric.setupActivity(Activity.class);
        AtomicReference<String> started = new AtomicReference<>();
        ZHNaviManager.getInstance().init(host, host.getFilesDir().getPath(), "qjdh", "YOUR_APP_KEY", "YOUR_APP_SECRET",
                "FW37001", new NaviInitListener() {
                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                        started.set("success");
                    }

                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        started.set(errorCode + " " + errorMsg);
                    }
                });
        await(() -> started.get() != null && UserCommondata.getG_instance().isG_user());
        assertEquals("success", started.get());

        String self = "http://127.0.0.1:" + server.port();
        assertEquals(self, Configs.FD_BASE_IP);
        assertEquals(self, UrlHelper.getInstance().getUrl(41));
        // the project authorisation is a licence check, which the stand-in refuses
        assertEquals(NaviFacade.AuthState.AuthStates_DISENABLE, NaviFacade.getInstance().getAuthState());

        Information truck = new Information();
        truck.licence = "A12345";
        CarsUtils.getInstance().addCarToHttp(truck);
        Poi station = new Poi();
        station.setName("历城示例服务站");
        station.setLon(11712000);
        station.setLat(3668100);
        FavoriteUtils.getInstance().addOrDelFavorite(station);
        String userId = "" + UserCommondata.getG_instance().getFdUserId();
        await(() -> server.navi.record(userId, 500, truck.getHash()) != null && server.navi.record(userId, 200, station.getHash()) != null);

        assertTrue(readBack(500, truck.getHash()).toString().contains("A12345"));
        assertTrue(readBack(200, station.getHash()).toString().contains("历城示例服务站"));
    }
}
