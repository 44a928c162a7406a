/*
 * Applies each page of the user's messages from a LiveData to WorkOrderFragment, branching on the
 * fragment's loadMode. loadMode 1 replaces the adapter's items and stops the refresh indicator,
 * and 2 appends them and stops the load-more indicator. The progress dialog is dismissed after
 * every delivery.
 */
package app.message;

import android.view.View;

import com.welvivik.serverstation.modules.bean.MyMessageBean;

import androidx.lifecycle.Observer;

public class WorkOrderListObserver implements Observer {
    public final WorkOrderFragment fragment;

    public WorkOrderListObserver(WorkOrderFragment f) { fragment = f; }

    @Override
    public void onChanged(Object o) {
        MyMessageBean bean = (MyMessageBean) o;
        // A null or empty result shows the empty view and hides the list, except during load-more.
        if (bean == null || bean.getRows() == null || bean.getRows().size() <= 0) {
            if (fragment.loadMode != 2) {
                fragment.binding.emptyContainer.setVisibility(View.VISIBLE);
                fragment.binding.refreshLayout.setVisibility(View.GONE);
            }
            if (fragment.loadMode == 1) {
                fragment.binding.refreshLayout.setRefreshing(false);
            } else if (fragment.loadMode == 2) {
                fragment.binding.refreshLayout.setLoading(false);
            }
        } else {
            fragment.binding.refreshLayout.setVisibility(View.VISIBLE);
            fragment.binding.emptyContainer.setVisibility(View.GONE);
            // totalCount is updated from every non-empty page, so the bound in onLoad follows the
            // latest server total.
            fragment.totalCount = bean.getTotal();
            // Any loadMode other than 1 or 2 switches the views but leaves the adapter unchanged.
            if (fragment.loadMode == 1) {
                fragment.adapter.setItems(bean.getRows());
                fragment.binding.refreshLayout.setRefreshing(false);
            } else if (fragment.loadMode == 2) {
                fragment.adapter.addAll(bean.getRows());
                fragment.binding.refreshLayout.setLoading(false);
            }
        }
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
