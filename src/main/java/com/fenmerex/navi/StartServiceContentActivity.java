package com.fenmerex.navi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ellaza.android.mapbarmap.R;

/**
 * The terms of service opened from the first-run disclaimer; the back button closes it.
 */
public class StartServiceContentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected int getContentLayout() {
        return R.layout.fdnavi_fdsetting_service_terms_por;
    }
}
