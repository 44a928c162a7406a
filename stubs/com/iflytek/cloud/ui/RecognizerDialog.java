/*
 * Stand-in for iFlytek's RecognizerDialog (com.iflytek.cloud, not served by any registry here):
 * the dialog that records speech for the iFlytek cloud to recognize. Neither a microphone nor the
 * cloud is reachable here, so on show() it tells so and reports the error to the listener. Like the
 * real one it has a provider line tagged "textlink".
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

    /** The code of a failure to reach the speech service. */
    public static final int ERROR_NO_SERVICE = 20001;
    private static final String NO_SERVICE = "语音识别服务不可用";

    private RecognizerDialogListener listener;

    /** initListener: the real SDK's InitListener, which this stand-in never calls. */
    public RecognizerDialog(Context context, Object initListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(NO_SERVICE);
        TextView link = new TextView(context);
        link.setTag("textlink");
        link.setText("iFlytek");
        content.addView(message);
        content.addView(link);
        setContentView(content);
    }

    /** Recording and language settings, which nothing here uses. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            getWindow().getDecorView().post(() -> listener.onError(new SpeechError(ERROR_NO_SERVICE, NO_SERVICE)));
        }
    }
}
