package com.fenmerex.navi;

import com.ellaza.android.mapbarmap.R;

/**
 * The privacy policy opened from the first-run disclaimer, shown like the terms of service.
 */
public class StartPrivacyPolicyActivity extends StartServiceContentActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.fdnavi_fdsetting_privacy_policy_por;
    }
}
