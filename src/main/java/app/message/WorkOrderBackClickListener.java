/*
 * Back-button handler for the work-order messages screen; the host, which must be a MainActivity,
 * replaces its second fragment with a new MessageFragment.
 */
package app.message;

import android.view.View;

import com.welvivik.serverstation.modules.main.MainActivity;

public class WorkOrderBackClickListener implements View.OnClickListener {
    public final WorkOrderFragment fragment;
    public WorkOrderBackClickListener(WorkOrderFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).replaceSecondFragment(new MessageFragment());
    }
}
