/*
 * Spinner listener on the repair-detail screen that stores the chosen string as the view model's
 * selectHint and logs each selection.
 */
package app.expert.help;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.logging.Logger2;

import java.util.List;

public class StringSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RepairDetailFragment fragment;
    public final List<String> items;

    public StringSpinnerListener(RepairDetailFragment orderDetailFragment, List<String> list) {
        this.fragment = orderDetailFragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes items directly, so the list must match the adapter's order.
        Log.d(RepairDetailFragment.TAG, "onItemClick: " + this.items.get(i));
        this.fragment.viewModel.selectHint = this.items.get(i);
    }

    /**
     * An empty selection only logs, and selectHint keeps its previous value.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        Logger2.debug(RepairDetailFragment.TAG, "onNothingSelected!");
    }
}
