/*
 * Gives every screen that extends it lifecycle logging and page statistics. Each lifecycle
 * override calls super first, then writes a debug line naming the concrete subclass through
 * getClassLabel. onResume and onPause also report to MobclickAgent, so the analytics receives
 * matched resume and pause pairs.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import app.logging.Logger2;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * This is fixed to the base class's name, so all subclasses log under one tag and are told
     * apart only by the label inside the message.
     */
    public static final String TAG = BaseActivity.class.getSimpleName();

    public String simpleName;

    /**
     * Computes the subclass name on the first call and caches it in simpleName; a non-null value
     * already placed in that public field is returned unchanged.
     */
    public String getClassLabel() {
        if (simpleName == null) {
            simpleName = getClass().getSimpleName();
        }
        return simpleName;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, String.format("## %s onActivityResult", getClassLabel()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, String.format("## %s onCreate", getClassLabel()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG, String.format("## %s onDestroy", getClassLabel()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug(TAG, String.format("## %s onNewIntent", getClassLabel()));
    }

    @Override
    protected void onPause() {
        // A subclass that overrides onPause or onResume without calling super skips the statistics
        // call made here.
        super.onPause();

        /**
         ** 页面统计
         */
        MobclickAgent.onPause(getActivity());
        Logger2.debug(TAG, String.format("## %s onPause", getClassLabel()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         ** 页面统计
         */
        MobclickAgent.onResume(getActivity());

        Logger2.debug(TAG, String.format("## %s onResume", getClassLabel()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.debug(TAG, String.format("## %s onStart", getClassLabel()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.debug(TAG, String.format("## %s onStop", getClassLabel()));
    }

}
