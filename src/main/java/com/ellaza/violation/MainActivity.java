/*
 * Entry activity that only inflates the fdviolation_main layout as its screen when created.
 */
package com.ellaza.violation;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fdviolation_main);
	}
}
