/*
 * Shows the login screen by hiding the title bar's back button and displaying a LoginFragment with
 * any intent extras, unless this activity is not the root of its task.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welvivik.serverstation.modules.login.fragment.LoginFragment;
import app.ui.base.TitleBarActivity;

public class LoginActivity extends TitleBarActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If other activities already sit below this one in the task, this instance finishes at
        // once and skips the fragment setup.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        LoginFragment fragment = new LoginFragment();
        titleBar.setBackVisibility(false);
        // Extras are read only when an intent exists; otherwise null is passed.
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
    }


}
