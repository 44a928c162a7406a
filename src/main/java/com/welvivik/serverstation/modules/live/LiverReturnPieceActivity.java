/*
 * Shows a LiverReturnPieceFragment under a title bar and passes it the launching intent's extras
 * as arguments, such as the chassisNo that LiveFragment puts in. The title names the return
 * shipment towards the factory.
 */
package com.welvivik.serverstation.modules.live;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.live.fragment.LiverReturnPieceFragment;

public class LiverReturnPieceActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiverReturnPieceFragment  shipsFragment = new LiverReturnPieceFragment();
        showFragment(shipsFragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("直返件回运(回运方向车厂)");

    }

    /**
     * Only calls through to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
