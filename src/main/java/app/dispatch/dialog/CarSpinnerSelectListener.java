/*
 * Copies the car chosen in the fragment's spinner into the view model's selectedSvrCar, which the
 * follow-order submission later reads for the outgoing car plate. When the selection is cleared,
 * it only logs.
 */
package app.dispatch.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.logging.Logger2;

/**
 * 车辆选择下拉框监听器
 */
public class CarSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final DispatchOrderDetailsFragment owner;

    public CarSpinnerSelectListener(DispatchOrderDetailsFragment owner) {
        this.owner = owner;
    }

    /**
     * 下拉框事件监听
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the adapter's own list, so the position matches the row the spinner showed.
        owner.viewModel.selectedSvrCar = owner.carAdapter.cars.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Logger2.debug(DispatchOrderDetailsFragment.TAG, "onNothingSelected!");
        Logger2.info(DispatchOrderDetailsFragment.TAG, "onNothingSelected");
    }
}
