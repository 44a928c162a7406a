/*
 * Stores the code of the chosen fund spinner row in the fragment's selectedFundId, indexing by
 * position into the same fundList that backs the spinner's adapter.
 */
package app.orderapply.ui;

import android.view.View;
import android.widget.AdapterView;

import com.welvivik.serverstation.modules.bean.FundBean;

public class FundItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final FundListCallback host;

    public FundItemSelectListener(FundListCallback host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ignores selection events that arrive before the list has been filled.
        if (host.page.fundList == null || host.page.fundList.size() == 0) {
            return;
        }
        final FundBean rb = host.page.fundList.get(position);
        if (rb != null) {
            // Picking the placeholder at position 0 stores its code "0".
            host.page.selectedFundId = rb.code;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
