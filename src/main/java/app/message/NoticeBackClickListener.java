/*
 * Back-button handler for the notice screen; the host, which must be a MainActivity, shows a new
 * MessageFragment as its second fragment.
 */
package app.message;

import android.view.View;

import com.welvivik.serverstation.modules.main.MainActivity;

public class NoticeBackClickListener implements View.OnClickListener {
    public final NoticeFragment fragment;
    public NoticeBackClickListener(NoticeFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).replaceSecondFragment(new MessageFragment());
    }
}
