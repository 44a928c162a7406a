/*
 * Hosts a PdfViewFragment, sets the title bar from the "pdfTitle" extra, and hands every intent
 * extra to the fragment as its arguments.
 */
package com.welvivik.serverstation.modules.operateguide;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.operateguide.fragment.PdfViewFragment;

public class PdfViewActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PdfViewFragment pdfViewFramgent = new PdfViewFragment();
        titleBar.setTitle(getIntent().getStringExtra("pdfTitle"));
        showFragment(pdfViewFramgent, false, getIntent() != null ? getIntent().getExtras():null);

    }
}
