/*
 * On click, posts a FaultPageSwitch event carrying a new FaultListFragment built with an empty
 * VIN, which therefore does not load anything on its own. The fragment passed to the constructor
 * is not stored.
 */
package app.orderapply.ui;

import android.view.View;

import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;

import app.eventbus.EventBusManager;

public class OpenFaultClickListener implements View.OnClickListener {

	public OpenFaultClickListener(FaultDetailFragment fragment) {
	}

	@Override
	public void onClick(View v) {
		FaultPageSwitch pageSwitch = new FaultPageSwitch();
		FaultListFragment fragment = FaultListFragment.newInstance("");
		pageSwitch.setFragment(fragment);
		EventBusManager.post(pageSwitch);
	}
}
