package com.welvivik.serverstation.modules.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.framework.webview.WebviewFragment;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModifyModel;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.webview.WebViewRepairActivity;
import com.welvivik.serverstation.utils.JsBridgeHandler;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;

import server.StationServerRule;

/**
 * The home tab's tiles, from MainActivity after a login. The home tab starts the navigation, which
 * leaves its singletons set, so these tests run apart from the plain ones, in the sandbox of the
 * classes that log in (MainTabsTest's config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.main.")
public class HomeTilesTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private static Intent clickRow(RecyclerView list, int position, Activity host) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Job 8: a scanned VIN goes into the VIN field, and the support tiles open their H5 pages with it or without it. */
    @Test
    public void theSupportTilesOpenTheirPagesForTheScannedVin() throws Exception {
        MainActivity main = StationServerRule.login();
        main.findViewById(R.id.ll_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // the camera screen answers with the code it read
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("data", "LZZ1CLVB7MN000001"));
        EditText vin = main.findViewById(R.id.et_vin);
        assertEquals("LZZ1CLVB7MN000001", vin.getText().toString());

        RecyclerView tiles = main.findViewById(R.id.rl_technical_function);
        Intent diagnosis = clickRow(tiles, 0, main);
        assertEquals(WebViewRepairActivity.class.getName(), diagnosis.getComponent().getClassName());
        WebViewRepairActivity page = Robolectric.buildActivity(WebViewRepairActivity.class, diagnosis).setup().get();
        assertEquals("http://203.0.113.10:18080/idsh5/#/cardiagnosis?active=0&vin=LZZ1CLVB7MN000001",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        vin.setText(" ");
        assertEquals("http://203.0.113.10:18080/idsh5/#/Learninggarden", clickRow(tiles, 3, main).getStringExtra("url"));
    }

    /** Job 8: a support page keeps links on its own host in place and hands links to other sites to the system, not beside the bridge. */
    @Test
    public void aSupportPageHandsOtherSitesLinksToTheSystem() {
        WebViewRepairActivity page = diagnosisPage();
        WebView web = page.findViewById(R.id.webview);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/help"));
        assertEquals("http://203.0.113.10:18080/idsh5/#/cardiagnosis?active=0", shadowOf(web).getLastLoadedUrl());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/help", opened.getDataString());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.10:18080/idsh5/#/Caseinquiry");
        assertEquals("http://203.0.113.10:18080/idsh5/#/Caseinquiry", shadowOf(web).getLastLoadedUrl());
    }

    /** Job 9: the knowledge base opens the address the server gives, with the session's jwt as its cookie. */
    @Test
    public void theKnowledgeBaseOpensTheServersAddressWithTheSessionCookie() throws Exception {
        MainActivity main = StationServerRule.login();
        LiveData<String> address = new ViewModelProvider(main).get(HomeViewModifyModel.class).getKnowledgeUrl();
        await(() -> address.getValue() != null);
        RecyclerView more = main.findViewById(R.id.rl_more_function);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("知识库", ((TextView) more.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_options)).getText().toString());
        Intent knowledge = clickRow(more, 4, main);
        assertEquals(WebviewActivity.class.getName(), knowledge.getComponent().getClassName());
        String url = "https://knowledge.example:30000/kb/index.html";
        assertEquals(url, knowledge.getStringExtra("url"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, knowledge).setup().get();
        String jwt = MyApplication.getApplication().getUserInfoBean().getData().getJwt();
        assertTrue(CookieManager.getInstance().getCookie(url).contains("jwt=" + jwt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(url, shadowOf(page.fragment.getWebView()).getLastLoadedUrl());
    }

    /** Job 9: a file picked for an upload on the knowledge base page reaches the page. */
    @Test
    public void aFilePickedOnTheKnowledgeBaseReachesThePage() throws Exception {
        Intent knowledge = new Intent().putExtra("url", "https://knowledge.example:30000/kb/index.html");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, knowledge).setup().get();
        WebView web = page.fragment.getWebView();
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> picked[0] = files, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    /** Job 12: a pending vehicle pairing is shown and confirmed; the server then has none pending. */
    @Test
    public void aPendingVehiclePairingIsConfirmed() throws Exception {
        AccountScreensTest.logIn("FW37001", "Fw@2024a");
        // as the old home page's pairing notice starts it
        Intent pairing = new Intent().putExtra("marryId", "JQ1");
        MarryBindingActivity activity = Robolectric.buildActivity(MarryBindingActivity.class, pairing).setup().get();
        TextView vin = activity.findViewById(R.id.binding_text_vin_val);
        await(() -> vin.getText().length() > 0);
        assertEquals("LZZ1ELSD3NN000002", vin.getText().toString());
        assertEquals("山东示例销售公司", ((TextView) activity.findViewById(R.id.binding_text_perpose_station_val)).getText().toString());
        assertEquals("待确认", ((TextView) activity.findViewById(R.id.binding_text_status_val)).getText().toString());

        activity.findViewById(R.id.bingding_button).performClick();
        await(activity::isFinishing);
        String[] pending = new String[1];
        HomeRepository.queryMarryInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String answer) {
                pending[0] = answer;
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        }, "JQ1");
        await(() -> pending[0] != null);
        assertEquals("[]", pending[0]);
    }

    /** Job 8: a support page that finds its session over before the full user info came sends the user to log in again. */
    @Test
    public void aSupportPageSendsTheUserToLogInAgainWithoutTheFullUserInfo() {
        WebViewRepairActivity page = diagnosisPage();
        JsBridgeHandler bridge = bridge(page);
        bridge.loginAgain();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 8: a support page's voice input, asked on the bridge's own thread as a WebView asks it, opens the recognizer dialog. */
    @Test
    public void aSupportPagesVoiceInputOpensItsDialogFromTheBridgeThread() throws Exception {
        WebViewRepairActivity page = diagnosisPage();
        JsBridgeHandler bridge = bridge(page);
        Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(bridge::startRecord);
        bridgeThread.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(thrown[0]), dialog instanceof RecognizerDialog && dialog.isShowing());
    }

    /** Job 9: after the knowledge base screen is recreated, as on a rotation, back goes back in its web page and keeps the screen. */
    @Test
    public void theKnowledgeBaseGoesBackInItsPageAfterARotation() {
        String url = "https://knowledge.example:30000/kb/index.html";
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", url)).setup();
        WebviewActivity page = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebView web = ((WebviewFragment) page.getSupportFragmentManager().findFragmentById(R.id.container1)).getWebView();
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("https://knowledge.example:30000/kb/article.html");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(url, web.getUrl());
    }

    /** The diagnosis support page, as its home tile opens it. */
    private static WebViewRepairActivity diagnosisPage() {
        Intent diagnosis = new Intent().putExtra("url", "http://203.0.113.10:18080/idsh5/#/cardiagnosis?active=0");
        return Robolectric.buildActivity(WebViewRepairActivity.class, diagnosis).setup().get();
    }

    /** The bridge that a support page gives its web page. */
    private static JsBridgeHandler bridge(WebViewRepairActivity page) {
        return (JsBridgeHandler) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JsBridgeHandler");
    }
}
