/*
 * Keeps the ForgetFragment2 that registers it, through setCaptchaListener, on the form's captcha
 * view.
 */
package app.account.ui;

import com.luozm.captcha.Captcha;

/**
 * Captcha listener of ForgetFragment2.
 */
public class ForgetCaptchaListener implements Captcha.b {
    public final ForgetFragment2 fragment;

    public ForgetCaptchaListener(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }
}
