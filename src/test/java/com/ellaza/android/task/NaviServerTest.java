package com.ellaza.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.StationServerRule.await;

import android.app.Activity;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.util.DownloadThread;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import server.StationServerRule;

/** The navigation's start-up chain and cloud sync against the server stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NaviServerTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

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

        String self = "http://127.0.0.1:" + standIn.server.port();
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
        await(() -> standIn.server.navi.record(userId, 500, truck.getHash()) != null && standIn.server.navi.record(userId, 200, station.getHash()) != null);

        assertTrue(readBack(500, truck.getHash()).toString().contains("A12345"));
        assertTrue(readBack(200, station.getHash()).toString().contains("历城示例服务站"));
    }

    @Test
    public void aDownloadOfAFileTheServerDoesNotHaveEndsInAnError() throws Exception {
        // the download DexUtil.initDexForNet starts, of a file the server answers with 404
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "converter.jar");
        DownloadThread download = new DownloadThread("http://127.0.0.1:" + standIn.server.port() + "/dex/converter.jar", file);
        AtomicReference<String> ended = new AtomicReference<>();
        download.setOnDownloadOver(new DownloadThread.OnDownloadOver() {
            @Override
            public void onDownloadOver(File f) {
                ended.set("over");
            }

            @Override
            public void onDownloadError(int error) {
                ended.set("error");
            }
        });
        download.start();
        download.join(10000);
        assertEquals("error", ended.get());
    }
}
