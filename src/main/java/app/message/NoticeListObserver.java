/*
 * Applies each page of notices from a LiveData to the NoticeFragment's views and adapter. The
 * fragment's page and loadType fields, set before each request, decide whether rows are replaced
 * or appended. loadType 1 is a pull-to-refresh and loadType 2 a load-more, and each branch stops
 * its matching refresh or loading indicator.
 */
package app.message;

import android.view.View;

import com.welvivik.serverstation.modules.bean.NoticeMessageBean;

import androidx.lifecycle.Observer;

public class NoticeListObserver implements Observer {
    public final NoticeFragment noticeFragment;
    public NoticeListObserver(NoticeFragment n) { noticeFragment = n; }

    @Override
    public void onChanged(Object o) {
        NoticeMessageBean bean = (NoticeMessageBean) o;
        // A null or empty first page shows the empty view and hides the list; an empty later page
        // (load-more) leaves the list as it is.
        if (bean == null || bean.rows == null || bean.rows.size() <= 0) {
            if (noticeFragment.page == 1) {
                noticeFragment.binding.emptyContainer.setVisibility(View.VISIBLE);
                noticeFragment.binding.refreshLayout.setVisibility(View.GONE);
            }
            if (noticeFragment.loadType == 1) {
                noticeFragment.binding.refreshLayout.setRefreshing(false);
            } else if (noticeFragment.loadType == 2) {
                noticeFragment.binding.refreshLayout.setLoading(false);
            }
        } else {
            // On the first page the adapter is cleared before the new rows go in, so a first page
            // that arrives with loadType 2 still starts from an empty list.
            if (noticeFragment.page == 1) {
                noticeFragment.adapter.items.clear();
                noticeFragment.adapter.notifyDataSetChanged();
            }
            noticeFragment.binding.refreshLayout.setVisibility(View.VISIBLE);
            noticeFragment.binding.emptyContainer.setVisibility(View.GONE);
            // totalPages takes the server's total from every non-empty page, so it follows the
            // latest response.
            noticeFragment.totalPages = bean.total;
            if (noticeFragment.loadType == 1) {
                noticeFragment.adapter.setItems(bean.rows);
                noticeFragment.binding.refreshLayout.setRefreshing(false);
            } else if (noticeFragment.loadType == 2) {
                noticeFragment.adapter.addAll(bean.rows);
                noticeFragment.binding.refreshLayout.setLoading(false);
            }
        }
        // The loading dialog is dismissed after every delivery, whether the page was empty or not.
        if (noticeFragment.loadingDialog3 != null && noticeFragment.loadingDialog3.isShowing()) {
            noticeFragment.loadingDialog3.dismiss();
        }
    }
}
