package com.welvivik.serverstation.modules.main;

import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.confirmLatestDialog;
import static com.welvivik.serverstation.modules.Screens.pullUp;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.Request;
import com.igexin.sdk.message.GTNotificationMessage;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.push.GeTuiIntentService;
import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.welvivik.serverstation.modules.feedback.detail.activity.AdviceRecordSearchListActivity;
import com.welvivik.serverstation.modules.home.FunctionActivity;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;
import com.welvivik.serverstation.modules.login.activity.AmendTooActivity;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.message.MessageFragment;
import com.welvivik.serverstation.modules.message.MyMessageFragment;
import com.welvivik.serverstation.modules.message.NoticeMessageFragment;
import com.welvivik.serverstation.modules.message.adapter.NoticeMessageAdapter;
import com.welvivik.serverstation.modules.mine.MineAmendActivity;
import com.welvivik.serverstation.modules.mine.MyMessageActivity;
import com.welvivik.serverstation.modules.mine.fragment.MineFragment;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.widget.RedPoint;
import com.welvivik.serverstation.widget.TabButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import app.network.ApiClient;
import server.StationServerRule;

/**
 * The station's tabs after a login (StationServerRule.login), used by clicks, with the screens they
 * open. The login's home tab starts the navigation, which leaves its singletons set, so these tests
 * run in a sandbox apart from the plain ones, which the other classes that log in share (this config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.main.")
public class MainTabsTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = StationServerRule.login();
    }

    /** Taps a tab, then the view of the fragment of that class it shows. */
    private View open(int tab, Class<? extends Fragment> shown) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream().filter(shown::isInstance)
                .filter(Fragment::isVisible).findFirst().get().getView();
    }

    /** Taps a row of the Messages tab's hub and returns the view of the page it opens. */
    private View messages(int row, Class<? extends Fragment> page) {
        RecyclerView hub = open(R.id.tab_message, MessageFragment.class).findViewById(R.id.message_rv);
        hub.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }

    /** The text of a view in a list's row, once the rows posted so far are laid out. */
    public static String rowText(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Job 34: the notices come newest first with the pinned one on top; a title search finds one, and its row opens its page. */
    @Test
    public void noticesAreListedSearchedByTitleAndOpened() throws Exception {
        View page = messages(0, NoticeMessageFragment.class);
        RecyclerView notices = page.findViewById(R.id.message_rv);
        await(() -> notices.getAdapter().getItemCount() == 3);
        assertEquals(List.of("MC11发动机共轨压力故障排查指导", "2024年夏季空调免费检测活动通知", "服务站APP 1.6.1版本上线说明"),
                ((NoticeMessageAdapter) notices.getAdapter()).getmDatas().stream().map(NoticeMessageBean.RowsBean::getTITLE).collect(Collectors.toList()));

        ((EditText) page.findViewById(R.id.notice_et_content)).setText("空调");
        page.findViewById(R.id.notice_button).performClick();
        await(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals("2024年夏季空调免费检测活动通知", rowText(notices, 0, R.id.message_tv_content));
        notices.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://notice.example:8000/#/appNoticeShow?id=N2", notice.getStringExtra("url"));
    }

    /** Job 35: my messages list the user's own messages only; a message opens the to-repair orders. */
    @Test
    public void myMessagesAreListedAndOpenTheOrdersToRepair() throws Exception {
        RecyclerView mine = messages(1, MyMessageFragment.class).findViewById(R.id.message_rv);
        await(() -> mine.getAdapter().getItemCount() == 2);
        pullUp(mine); // at the end of the one page
        assertTrue(mine.isShown());
        assertEquals("400工单TS2024050100001待接单，请及时处理。", rowText(mine, 0, R.id.message_tv_content));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("ORDER_LIST_TYPE", 0));
    }

    /** Job 35: pulling up past the last page of my messages leaves no loading row at the end of the list. */
    @Test
    public void myMessagesShowNoLoadingRowAfterTheLastPage() throws Exception {
        RecyclerView mine = messages(1, MyMessageFragment.class).findViewById(R.id.message_rv);
        await(() -> mine.getAdapter().getItemCount() == 2);
        pullUp(mine);
        assertEquals(2, mine.getAdapter().getItemCount());
    }

    /** Job 36: the Mine tab shows the user and the version; logging out after the confirmation ends the session and opens the login. */
    @Test
    public void theMineTabShowsTheUserAndLogsOut() throws Exception {
        View mine = open(R.id.tab_user, MineFragment.class);
        assertEquals("王立新", ((TextView) mine.findViewById(R.id.my_name)).getText().toString());
        assertEquals("13900000001", ((TextView) mine.findViewById(R.id.my_phone)).getText().toString());
        assertEquals("(1.6.1)", ((TextView) mine.findViewById(R.id.at_versions)).getText().toString());

        mine.findViewById(R.id.exit_login).performClick();
        confirmLatestDialog();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPrefrenceUtils.getString(main, "edt_long"));
        assertNull(MyApplication.getApplication().getUserInfoBean());
        assertTrue(ApiClient.getInstance().getCookieStore().isEmpty());
    }

    /** Job 38: the password is changed after the SMS code, the old password and the picture code; the new one then logs in. */
    @Test
    public void thePasswordIsChangedAfterItsChecks() throws Exception {
        open(R.id.tab_user, MineFragment.class).findViewById(R.id.my_amend_password).performClick();
        AmendTooActivity sms = Robolectric.buildActivity(AmendTooActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("13900000001", text(sms, R.id.forget_phone));
        sms.findViewById(R.id.get_yzm).performClick();
        await(() -> standIn.server.service.lastCode("13900000001") != null);
        ((EditText) sms.findViewById(R.id.forget_yzm)).setText(standIn.server.service.lastCode("13900000001"));
        sms.findViewById(R.id.forget_button).performClick();
        await(() -> shadowOf(sms).peekNextStartedActivity() != null);

        AmendActivity amend = Robolectric.buildActivity(AmendActivity.class, shadowOf(sms).getNextStartedActivity()).setup().get();
        Fragment form = amend.getSupportFragmentManager().getFragments().get(0);
        MineViewModel codes = new ViewModelProvider(form).get(MineViewModel.class);
        await(() -> codes.getUpUserPassWord().getValue() != null);
        ((EditText) amend.findViewById(R.id.amend_password_old)).setText("Fw@2024a");
        ((EditText) amend.findViewById(R.id.amend_password)).setText("Fw@2025b");
        ((EditText) amend.findViewById(R.id.amend_password_too)).setText("Fw@2025b");
        ((EditText) amend.findViewById(R.id.amend_image_text_yzm))
                .setText(standIn.server.service.captchaText(codes.getUpUserPassWord().getValue().getUuid()));
        amend.findViewById(R.id.is_untie_button).performClick();
        await(() -> shadowOf(amend).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(amend).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPrefrenceUtils.getString(amend, "edt_long"));

        AccountScreensTest.logIn("FW37001", "Fw@2025b");
        assertEquals("王立新", MyApplication.getApplication().getUserAllInfo().getUserName());
    }

    /** The shown view whose text is the given one, laid out with a height. */
    static View shownText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()
                && root.getHeight() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a user does: the click reaches the nearest view that takes it. */
    static void tap(Activity activity, String text) {
        View view = shownText(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is not on the screen", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theExtraFunctionsOfMoreOpenFromEachGrid() throws Exception {
        // job 7: "更多" opens FunctionActivity, whose grids all show one under another
        main.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), more.getComponent().getClassName());
        Activity functions = Robolectric.buildActivity(FunctionActivity.class, more).setup().get();
        await(() -> ((RecyclerView) functions.findViewById(R.id.home_rv_service)).getChildCount() == 7);
        tap(functions, "工单查询");
        Intent orders = shadowOf(functions).getNextStartedActivity();
        assertEquals(WorkOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("ORDER_LIST_TYPE", 0));
        tap(functions, "反馈查看");
        assertEquals(AdviceRecordSearchListActivity.class.getName(),
                shadowOf(functions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessagesTabShowsTheUnreadCount() throws Exception {
        // job 10: the Messages tab's "待维修信息" row carries the count of unread messages
        main.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hub = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(hub instanceof MessageFragment);
        RecyclerView rows = main.findViewById(R.id.message_rv);
        await(() -> rows.getChildCount() == 2
                && ((RedPoint) rows.getChildAt(1).findViewById(R.id.message_red_point)).messageNumber == 1);
        assertEquals(0, ((RedPoint) rows.getChildAt(0).findViewById(R.id.message_red_point)).messageNumber);
        assertFalse(main.findViewById(R.id.message_tv_no_data).isShown());
    }

    @Test
    public void theNoticesShowTheNoDataTextOnlyWithNoData() throws Exception {
        // job 34: the notices list hides "暂无数据" while it has rows; a title search that finds none shows it
        main.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hub = main.findViewById(R.id.message_rv);
        await(() -> hub.getChildCount() == 2);
        tap(main, "通知公告");
        Fragment notices = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(notices instanceof NoticeMessageFragment);
        View view = notices.requireView();
        RecyclerView rows = view.findViewById(R.id.message_rv);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(rows.isShown());
        assertFalse(view.findViewById(R.id.message_tv_no_data).isShown());
        pullUp(rows); // at the end of the one page
        assertFalse(view.findViewById(R.id.message_tv_no_data).isShown());
        ((EditText) view.findViewById(R.id.notice_et_content)).setText("轮胎");
        view.findViewById(R.id.notice_button).performClick();
        await(() -> view.findViewById(R.id.message_tv_no_data).isShown());
        assertFalse(rows.isShown());
    }

    @Test
    public void aNotificationTapOpensTheMessagesTabOfTheRunningMainActivity() throws Exception {
        // job 43: the push SDK hands the tap to GeTuiIntentService, which starts MainActivity with "tab"
        GeTuiIntentService push = Robolectric.buildService(GeTuiIntentService.class).create().get();
        push.onNotificationMessageClicked(main.getApplicationContext(), new GTNotificationMessage());
        Intent tap = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // the system hands it to the running instance (onNewIntent) as MainActivity's launch mode says
        ActivityInfo declared = main.getPackageManager().getActivityInfo(tap.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TabButton) main.findViewById(R.id.tab_message)).selected);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(shown instanceof MyMessageFragment && shown.isVisible());
    }

    @Test
    public void theAvatarOnTheMineTabLoadsWithTheSession() throws Exception {
        // job 36: the Mine tab loads the avatar from the file service's host, sending the login's session
        List<GlideUrl> requested = new ArrayList<>();
        Glide.get(main).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                ModelLoader<GlideUrl, InputStream> http = new HttpGlideUrlLoader.Factory().build(factory);
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        requested.add(url);
                        return http.buildLoadData(url, width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        main.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView avatar = main.findViewById(R.id.my_image);
        await(() -> avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        Glide.tearDown();
        assertEquals(1, requested.size());
        assertTrue(requested.get(0).toStringUrl().startsWith("http://dms.example:8000/dmscloud.file/file/billFilesDownload/10421108/"));
        String session = ApiClient.getInstance().cookieStore.get("api.example").get(1).value(); // the jwt, after the session cookie
        assertEquals(session, requested.get(0).getHeaders().get("jwt"));
    }

    @Test
    public void changingThePhoneGoesStepByStep() throws Exception {
        // job 37: Mine -> personal info -> phone; the new phone's step shows only once the old phone's code is right
        main.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, "王立新");
        Activity info = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> "13900000001".equals(((TextView) info.findViewById(R.id.my_message_phone)).getText().toString()));
        tap(info, "手机号");
        Activity amend = Robolectric.buildActivity(MineAmendActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(amend.findViewById(R.id.old_button).isShown());
        assertFalse(amend.findViewById(R.id.new_phone).isShown());
        tap(amend, "获取验证码");
        await(() -> standIn.server.service.lastCode("13900000001") != null);
        ((EditText) amend.findViewById(R.id.old_yzm)).setText(standIn.server.service.lastCode("13900000001"));
        tap(amend, "下一步");
        await(() -> amend.findViewById(R.id.new_phone).isShown());
        assertFalse(amend.findViewById(R.id.old_button).isShown());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheMainScreenIsInFront() throws Exception {
        // switching to another app lets the screen go off; coming back keeps it on again
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        instrumentation.callActivityOnResume(main);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
