/*
 * Shows the GPS check dialog when the current back-stack page is a browse map viewer, and
 * otherwise completes at once. In the dialog branch, this method does not call complate.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

public class NetGpsDialogTask extends BaseTask {

	@Override
	public void excute() {
		BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
		if (viewer instanceof BrowseMapViewer) {
			BrowseMapViewer dialogViewer = (BrowseMapViewer) viewer;
			dialogViewer.showGpsCheckDialog();
		} else {
			complate();
		}
	}
}
