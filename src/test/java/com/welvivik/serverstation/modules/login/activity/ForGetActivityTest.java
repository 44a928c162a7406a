package com.welvivik.serverstation.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.welvivik.serverstation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StationServerRule;

/** Forgot password, from the screen the login's "忘记密码" opens. */
@RunWith(RobolectricTestRunner.class)
public class ForGetActivityTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Drags the slider's piece to the middle of the picture and lets go. */
    private static void slide(SeekBar bar) {
        float x = bar.getPaddingLeft() + 0.6f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSmsStepWaitsForTheSlideThenTheCodeOpensTheNewPassword() throws Exception {
        // job 4: account, phone and code show only once the slide has matched; the SMS code then opens AmendActivity
        Activity forget = Robolectric.buildActivity(ForGetActivity.class).setup().get();
        View getCode = forget.findViewById(R.id.get_yzm);
        assertFalse(getCode.isShown());
        assertFalse(forget.findViewById(R.id.forget_phone).isShown());
        SeekBar bar = seekBar(forget.findViewById(R.id.captCha));
        // each miss draws a new gap, as the captcha does for a user who tries again
        for (int i = 0; i < 99 && !getCode.isShown(); i++) {
            slide(bar);
        }
        assertTrue(getCode.isShown());
        assertFalse(forget.findViewById(R.id.captCha).isShown());

        ((EditText) forget.findViewById(R.id.forget_zh)).setText("FW37001");
        ((EditText) forget.findViewById(R.id.forget_phone)).setText("13900000001");
        getCode.performClick();
        await(() -> standIn.server.service.lastCode("13900000001") != null);
        ((EditText) forget.findViewById(R.id.forget_yzm)).setText(standIn.server.service.lastCode("13900000001"));
        forget.findViewById(R.id.forget_button).performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(AmendActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000001", next[0].getStringExtra("phone"));

        // the forgot-password path sets a new password without the old one
        Activity amend = Robolectric.buildActivity(AmendActivity.class, next[0]).setup().get();
        assertTrue(amend.findViewById(R.id.amend_password).isShown());
        assertFalse(amend.findViewById(R.id.amend_password_old).isShown());
    }
}
