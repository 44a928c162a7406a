/*
 * Starts a keyword search from the notice screen: it resets to page 1, marks the fragment as
 * searching, shows the loading dialog and requests 20 notices matching the typed text.
 */
package app.message;

import android.view.View;

public class NoticeSearchClickListener implements View.OnClickListener {
    public final NoticeFragment fragment;
    public NoticeSearchClickListener(NoticeFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        fragment.page = 1;
        fragment.searching = true;
        String keyword = fragment.binding.searchInput.getText().toString();
        fragment.showLoadingDialog();
        fragment.viewModel.loadNoticesPage(fragment.page, 20, "readNoticeDashBord", keyword);
    }
}
