/*
 * Shows an observed unread message count as the badge on the second tab of the hosting
 * MainActivity.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.welvivik.serverstation.modules.main.MainActivity;

public class UnreadCountBinder implements Observer {
    public final HomeFragment holder;

    public UnreadCountBinder(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        // Unboxes an Integer, so a null value throws; the hosting activity must be a MainActivity
        // or the cast fails.
        int unreadCount = (int) value;
        MainActivity activity = (MainActivity) holder.getActivity();
        if (activity == null) {
            throw null;
        }
        try {
            if (activity.tabItems != null && activity.tabItems.size() > 0) {
                activity.tabItems.get(1).setMessageNumber(unreadCount);
            }
        } catch (Exception e) {
            // a missing tab leaves the badge unchanged
        }
    }
}
