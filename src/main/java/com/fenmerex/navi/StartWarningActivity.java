/*
 * Shows a notice screen with an agree button, an exit button and a text block whose two tappable
 * ranges open the service-terms screen and the privacy-policy screen. onCreate inflates the layout
 * and calls init, which binds the views and builds the text. Agreeing clears the
 * FIRST_START_DISCLAIMER preference flag and closes the screen. Exiting closes this screen and the
 * main activity and then ends the process.
 */
package com.fenmerex.navi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;

import androidx.fragment.app.FragmentActivity;

/**
 * 首次安装后的提示界面
 */
public class StartWarningActivity extends FragmentActivity implements View.OnClickListener{

    public Button btn_agree;
    public Button btn_exit;
    public TextView txt_content;

    /**
     * Needs the layout already inflated by setContentView, since findViewById looks the views up
     * in it.
     */
    private void init(){
        txt_content = findViewById(R.id.txt_content);
        btn_exit = findViewById(R.id.btn_exit);
        btn_agree = findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        initText();
    }

    /**
     * Joins two string resources into one styled text, each half carrying its own ClickableSpan
     * that starts a separate activity.
     */
    private void initText(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
         String serviceText= GlobalUtil.getResources().getString(R.string.fdnavi_start_warning_content_1);
        final SpannableString serviceSpanned = new SpannableString(serviceText);
        //设置文字的点击事件
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent serviceIntent = new Intent(StartWarningActivity.this, StartServiceContentActivity.class);
                startActivity(serviceIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fdnavi_color_3875F6));
                ds.setUnderlineText(false);      //去下划线
                ds.clearShadowLayer();             //关闭阴影
            }
        };
        // The service link starts at the first "《" and covers six characters; for example, a "《"
        // at index 10 makes indices 10 through 15 clickable. If the text has no "《", no link is
        // set.
        int first=serviceText.indexOf("《");
        if (first != -1) {
            serviceSpanned.setSpan(serviceSpan, first, first + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String privacyText = GlobalUtil.getResources().getString(R.string.fdnavi_start_warning_content_2);
        SpannableString privacySpanned = new SpannableString(privacyText);
        //创建文字点击后的响应事件
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
             public void onClick(View widget) {
                Intent privacyIntent = new Intent(StartWarningActivity.this, StartPrivacyPolicyActivity.class);
                startActivity(privacyIntent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fdnavi_color_3875F6));
                ds.setUnderlineText(false);      //去下划线
                ds.clearShadowLayer();             //关闭阴影
            }
        };
        // The privacy link always covers the first six characters, indices 0 through 5, whatever
        // the second string contains.
        privacySpanned.setSpan(privacySpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(serviceSpanned);
        ssb.append(privacySpanned);
        txt_content.setText(ssb);
        // Without LinkMovementMethod the spans are drawn in link colour but taps never reach their
        // onClick.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 同意
     */
    private void onBtnAgree(){
        // The flag is written before finish so it is already stored when this screen closes.
        PreferencesConfig.FIRST_START_DISCLAIMER.set(false);
        finish();
    }

    /**
     * 退出APP
     */
    private void onBtnExit(){
        // Closes this screen and the main activity, then System.exit(0) ends the whole process.
        finish();
        GlobalUtil.getMainActivity().finish();
        System.exit(0);
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the two buttons fall through and are ignored.
        int viewId = view.getId();
        if (viewId == R.id.btn_exit) {
            onBtnExit();
        }else if (viewId == R.id.btn_agree) {
            onBtnAgree();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_warning);
        init();
    }

}
