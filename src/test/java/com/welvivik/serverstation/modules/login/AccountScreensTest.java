package com.welvivik.serverstation.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.webview.WebviewFragment;
import com.welvivik.serverstation.modules.login.activity.PrivacyActivity;
import com.welvivik.serverstation.modules.login.activity.SwitchAccountActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.DataBaseUtils;

import java.util.Objects;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;
import org.xutils.x;

import app.common.DeviceInfo;
import app.rescue.upload.db.LocationDbConfig;
import server.StationServerRule;

/** The login side's screens: the user terms and the saved accounts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    /**
     * Logs an account in as PrivacyFragment does once the user agrees, remembering it, and waits
     * for the dictionaries the order screens read; returns the login screen.
     */
    public static Activity logIn(String user, String password) throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.getApplication().removeUserInfoBean();
        LoginActivityViewModel login = new LoginActivityViewModel();
        login.getUserBean();
        login.NoNetWork();
        login.loginUpData(user, password, null, null, screen,
                x.getDb(LocationDbConfig.getInstance().getDaoConfig()), true, false);
        MyApplication app = MyApplication.getApplication();
        await(() -> app.getUserAllInfo() != null && Stream.of(app.getOrderTypeList(), app.getOrderStatusList(),
                app.getOrderSourceList(), app.getOrderOutList(), app.getOrderCarTypeList(), app.getOrderRejectTypeList(),
                app.getBigCustomTypeList(), app.getRepairRoleTypeList()).allMatch(Objects::nonNull));
        return screen;
    }

    private static boolean agreed(Activity activity) throws InterruptedException {
        LoginActivityViewModel privacy = new LoginActivityViewModel();
        LiveData<Boolean> agreed = privacy.getPrivacyInfo();
        privacy.privacyProtocolVerification("FW37001", DeviceInfo.getDeviceId(activity), "1.6.1");
        await(() -> agreed.getValue() != null);
        return agreed.getValue();
    }

    /** Job 2: going back from the user terms leaves without a login; agreeing logs in and the server keeps the agreement. */
    @Test
    public void theUserTermsAreLeftOrAgreedTo() throws Exception {
        Intent terms = new Intent().putExtra("userName", "FW37001").putExtra("password", "Fw@2024a")
                .putExtra("isRememberPass", false); // as LoginResultCallback hands over
        PrivacyActivity left = Robolectric.buildActivity(PrivacyActivity.class, terms).setup().get();
        WebviewFragment page = (WebviewFragment) left.getSupportFragmentManager().getFragments().get(0);
        assertEquals("file:///android_asset/service.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        left.getTitleBarView().findViewById(R.id.btn_back).performClick();
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
        assertFalse(agreed(left));

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, terms).setup().get();
        privacy.getTitleBarView().findViewById(R.id.tv_title_right).performClick();
        await(() -> shadowOf(privacy).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreed(privacy));
    }

    /** Job 2: terms agreed to at a device's first login stay agreed for its next check. */
    @Test
    public void theFirstAgreementHoldsOnTheNextCheck() throws Exception {
        Intent terms = new Intent().putExtra("userName", "FW37001").putExtra("password", "Fw@2024a")
                .putExtra("isRememberPass", false);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, terms).setup().get();
        privacy.getTitleBarView().findViewById(R.id.tv_title_right).performClick();
        await(() -> shadowOf(privacy).peekNextStartedActivity() != null);
        assertTrue(agreed(privacy));
    }

    /** Job 3: the saved accounts are listed; one is deleted after its confirmation, another is handed back to the login. */
    @Test
    public void aSavedAccountIsDeletedAndAnotherPicked() throws Exception {
        logIn("FW37001", "Fw@2024a");
        logIn("JS37002", "Js@2024b");
        // as the login's "切换账号" starts it, for result 120
        SwitchAccountActivity accounts = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        RecyclerView list = accounts.findViewById(R.id.switch_rv_view);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder js = list.findViewHolderForAdapterPosition(1);
        assertEquals("JS37002", ((TextView) js.itemView.findViewById(R.id.user_name)).getText().toString());

        js.itemView.findViewById(R.id.switch_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否删除账号【JS37002】删除后此账号将不被记住？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        DbManager db = x.getDb(LocationDbConfig.getInstance().getDaoConfig());
        assertNull(DataBaseUtils.getData(db, "JS37002"));
        assertEquals(1, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(accounts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(accounts).getResultCode());
        assertEquals("FW37001", shadowOf(accounts).getResultIntent().getStringExtra("number"));
    }
}
