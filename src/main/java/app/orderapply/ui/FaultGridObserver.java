/*
 * Reacts to changes in the fault picture list. A non-empty list is shown as a three-column grid in
 * the owning FaultDetailFragment's recycler view, and a null or empty list hides that view. The
 * value arrives untyped and is cast to List.
 */
package app.orderapply.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.fault.adapter.FaultPicAdapter;
import androidx.lifecycle.Observer;

public class FaultGridObserver implements Observer {
	
	public final FaultDetailFragment fragment;

	public FaultGridObserver(FaultDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object data) {
		List list = (List) data;
		if (list != null && list.size() > 0) {
			// A new adapter and layout manager are built on every non-empty update, replacing
			// whatever the previous update installed.
			FaultPicAdapter gridImageAdatper = new FaultPicAdapter(this.fragment.getActivity(), list);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragment.getContext(), 3);
			this.fragment.binding.recyclerView.setLayoutManager(gridLayoutManager);
			this.fragment.binding.recyclerView.setAdapter(gridImageAdatper);
			this.fragment.binding.recyclerView.setVisibility(View.VISIBLE);
		} else {
			this.fragment.binding.recyclerView.setVisibility(View.GONE);
		}
	}
}
