package com.fenmerex.navi.page.login;

import static com.fenmerex.navi.NaviPages.seen;
import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.StationServerRule.await;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.viewer.login.LoginSMSViewer;
import com.fenmerex.navi.viewer.login.LoginViewer;
import com.fenmerex.navi.viewer.login.RegisterCodeViewer;
import com.norrifen.mapview.NaviMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StationServerRule;

/**
 * Job 84 (login): the navigation's own login pages against the server stand-in, whose answers
 * reach the pages on the main thread. The navigation starts without a user of the host, so it is
 * logged out; the start leaves singletons set, so the class has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.login.NaviLoginTest")
public class NaviLoginTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void loginPagesShowTheStandInsRefusalsAndTheRightPasswordLogsIn() throws InterruptedException {
        MainActivity map = NaviMap.open("");
        // settings (the map's user button), then the user name, which reads 登录/注册
        tap(map.findViewById(R.id.btn_user));
        tap(viewer().getContentView().findViewById(R.id.tv_username));
        LoginViewer login = (LoginViewer) viewer();

        login.edt_username.setText("13800000001");
        login.edt_pwd.setText("abc99999");
        tap(login.btn_login);
        // the captcha shows, and the stand-in's picture replaces its placeholder
        await(() -> login.rl_captcha.getVisibility() == View.VISIBLE && login.img_captcha.getDrawable() instanceof BitmapDrawable);
        assertEquals("用户名或密码错误", toast());

        // 忘记密码: the phone, code and captcha fields say what they take
        tap(viewer().getContentView().findViewById(R.id.tv_forget));
        hinted(R.id.edt_phone, R.id.edt_code, R.id.edt_captcha);
        tap(viewer().getContentView().findViewById(R.id.btn_back));

        // registration of a new phone: phone and password, then on the code page the captcha lets the code be asked for
        tap(viewer().getContentView().findViewById(R.id.btn_register));
        hinted(R.id.edt_phone, R.id.edt_pwd, R.id.edt_pwd2);
        View register = viewer().getContentView();
        View next = register.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled()); // 下一步 waits for the form
        ((EditText) register.findViewById(R.id.edt_phone)).setText("13800000002");
        ((EditText) register.findViewById(R.id.edt_pwd)).setText("abc12345");
        assertFalse(next.isEnabled());
        ((EditText) register.findViewById(R.id.edt_pwd2)).setText("abc12345");
        await(next::isEnabled);
        tap(next);
        RegisterCodeViewer code = (RegisterCodeViewer) viewer();
        hinted(R.id.edt_code, R.id.edt_captcha);
        await(() -> standIn.server.navi.captcha("13800000002") != null);
        code.edt_captcha.setText(standIn.server.navi.captcha("13800000002"));
        assertTrue(code.tv_code.isEnabled());
        tap(code.tv_code);
        await(() -> standIn.server.navi.sms("13800000002") != null);
        tap(code.btn_back);
        tap(register.findViewById(R.id.btn_back));

        // SMS login: the code is asked for with a captcha that is not the one shown
        tap(viewer().getContentView().findViewById(R.id.tv_sms));
        LoginSMSViewer sms = (LoginSMSViewer) viewer();
        hinted(R.id.edt_phone, R.id.edt_captcha, R.id.edt_code);
        sms.edt_phone.setText("13800000001");
        sms.edt_captcha.setText("abc");
        assertTrue(sms.tv_code.isEnabled());
        tap(sms.tv_code);
        await(() -> toast().equals(map.getString(R.string.fdnavi_fd_login_captcha_error)));
        assertTrue(sms.tv_code.isEnabled()); // no countdown started

        // back to the password login, with the account's password
        tap(sms.tv_pwd);
        LoginViewer again = (LoginViewer) viewer();
        again.edt_username.setText("13800000001");
        again.edt_pwd.setText("abc12345");
        again.edt_captcha.setText("1234");
        tap(again.btn_login);
        await(() -> UserCommondata.getG_instance().isG_user() && BackStackManager.getInstance().getCurrent() instanceof SettingMainPage);
        assertNotNull(UserCommondata.getG_instance().getUserInfoModel());
    }

    /** Each of the current page's fields shows, and says what it takes while it is empty. */
    private static void hinted(int... fields) {
        for (int id : fields) {
            EditText field = viewer().getContentView().findViewById(id);
            seen(field);
            assertFalse(TextUtils.isEmpty(field.getHint()));
        }
    }
}
