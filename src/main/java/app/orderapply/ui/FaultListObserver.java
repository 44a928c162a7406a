/*
 * Updates FaultListFragment when its fault list changes. A non-empty list shows the list panel and
 * replaces the adapter's rows, while a null or empty list shows the no-data panel instead.
 */
package app.orderapply.ui;

import android.view.View;

import java.util.List;

import androidx.lifecycle.Observer;

public class FaultListObserver implements Observer {
	public final FaultListFragment fragment;

	public FaultListObserver(FaultListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object data) {
		List list = (List)data;
		if (list != null && list.size() > 0) {
			this.fragment.binding.refreshLayout.setVisibility(View.VISIBLE);
			this.fragment.binding.relativeLayout.setVisibility(View.GONE);
			this.fragment.binding.recyclerView.getLayoutManager().onRestoreInstanceState(null);
			// The adapter's own list is cleared and refilled in place, and notifyDataSetChanged
			// then redraws every row.
			fragment.adapter.items.clear();
			fragment.adapter.items.addAll(list);
			fragment.adapter.notifyDataSetChanged();
		} else {
			this.fragment.binding.relativeLayout.setVisibility(View.VISIBLE);
			this.fragment.binding.refreshLayout.setVisibility(View.GONE);
		}

	}
}
