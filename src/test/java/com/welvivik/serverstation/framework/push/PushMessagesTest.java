package com.welvivik.serverstation.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.repair.ExpertHelpActivity;
import com.welvivik.serverstation.modules.repair.fragment.ExpertHelpFragment;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StationServerRule;

/** Getui push as its SDK calls GeTuiIntentService, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private final MyApplication app = MyApplication.getApplication();

    /** A pass-through message as the SDK hands it to the app's intent service. */
    private void passThrough(String json) {
        Robolectric.buildService(GeTuiIntentService.class).create().get()
                .onReceiveMessageData(app, new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 43: the client id the SDK hands over is the one the login registers for the user. */
    @Test
    public void theClientIdIsRegisteredAtLogin() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the SDK's first client id, from the app's start
        Robolectric.buildService(GeTuiIntentService.class).create().get().onReceiveClientId(app, "7c1f0e9a2b4d4e61a5f3c8d2b9e07a14");
        AccountScreensTest.logIn("FW37001", "Fw@2024a");
        await(() -> standIn.server.service.account("FW37001").has("clientId"));
        assertEquals("7c1f0e9a2b4d4e61a5f3c8d2b9e07a14", standIn.server.service.account("FW37001").get("clientId").getAsString());
    }

    /** Job 43: a pass-through seat status for the running expert call ends it; one for another call does not. */
    @Test
    public void aPassThroughSeatStatusEndsTheExpertCall() throws Exception {
        AccountScreensTest.logIn("FW37001", "Fw@2024a");
        // as the repair screen's expert button starts it
        ExpertHelpActivity call = Robolectric.buildActivity(ExpertHelpActivity.class,
                new Intent().putExtra("roNo", "ROSD37001240501900")).setup().get();
        ExpertHelpFragment expert = (ExpertHelpFragment) call.getSupportFragmentManager().getFragments().get(0);
        await(() -> expert.stationStatusBean != null);
        assertEquals("1", expert.stationStatusBean.getStatus()); // waiting for the expert

        passThrough("{\"conversationId\":\"CV1\",\"status\":\"3\",\"statusMsg\":\"坐席全忙\"}");
        assertFalse(call.isFinishing());
        passThrough("{\"conversationId\":\"" + expert.conversationId + "\",\"status\":\"3\",\"statusMsg\":\"坐席全忙\"}");
        assertEquals("3", expert.stationStatusBean.getStatus());
        await(call::isFinishing);
    }
}
