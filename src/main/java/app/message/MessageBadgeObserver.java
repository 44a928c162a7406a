/*
 * Updates the message list when a new unread count arrives from a LiveData. It replaces the second
 * entry of the fragment's messages list with a new bean carrying that count. It then copies the
 * whole list into the adapter and redraws it.
 */
package app.message;

import com.welvivik.serverstation.modules.bean.MessageBean;

import androidx.lifecycle.Observer;

import app.notice.adapter.MessageAdapter;

import java.util.List;

public class MessageBadgeObserver implements Observer {
    public final MessageFragment messageFragment;
    public MessageBadgeObserver(MessageFragment m) { messageFragment = m; }

    @Override
    public void onChanged(Object o) {
        int unreadCount = ((Integer) o).intValue();
        List<MessageBean> messages = messageFragment.messages;
        // Index 1 must already exist in messages, or set throws.
        messages.set(1, new MessageBean(2, "\u5f85\u7ef4\u4fee\u4fe1\u606f", unreadCount));

        MessageFragment fragment = messageFragment;
        MessageAdapter adapter = fragment.adapter;
        List<MessageBean> updated = fragment.messages;
        if (adapter == null) throw null;
        if (updated != null && !updated.isEmpty()) {
            adapter.messages.clear();
            adapter.messages.addAll(updated);
            adapter.notifyDataSetChanged();
        }
    }
}
