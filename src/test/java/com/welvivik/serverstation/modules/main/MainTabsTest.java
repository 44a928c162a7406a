package com.welvivik.serverstation.modules.main;

import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.confirmLatestDialog;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;
import com.welvivik.serverstation.modules.login.activity.AmendTooActivity;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.message.MessageFragment;
import com.welvivik.serverstation.modules.message.MyMessageFragment;
import com.welvivik.serverstation.modules.message.NoticeMessageFragment;
import com.welvivik.serverstation.modules.message.adapter.NoticeMessageAdapter;
import com.welvivik.serverstation.modules.mine.fragment.MineFragment;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.ApiClient;
import server.StationServerRule;

/**
 * The Messages and Mine tabs of MainActivity after a login. The home tab starts the navigation,
 * which leaves its singletons set, so these tests run in a sandbox apart from the plain ones, which
 * the other classes that log in share (this config).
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
        await(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("400工单TS2024050100001待接单，请及时处理。", rowText(mine, 0, R.id.message_tv_content));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("ORDER_LIST_TYPE", 0));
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
}
