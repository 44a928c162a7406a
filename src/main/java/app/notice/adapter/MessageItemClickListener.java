/*
 * Handles a tap on a category row by asking the hosting MainActivity to show a new NoticeFragment
 * for position 0 or a new WorkOrderFragment for position 1; other positions do nothing.
 */
package app.notice.adapter;

import android.view.View;

import com.welvivik.serverstation.modules.main.MainActivity;

import app.message.NoticeFragment;
import app.message.WorkOrderFragment;

public class MessageItemClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final int position;

    public MessageItemClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a MainActivity, or the cast throws ClassCastException.
        if (position == 0) {
            ((MainActivity) adapter.context).replaceSecondFragment(new NoticeFragment());
        } else if (position == 1) {
            ((MainActivity) adapter.context).replaceSecondFragment(new WorkOrderFragment());
        }
    }
}
