/*
 * Sets isSubmitting on the order fragment when the observed value is true, which makes
 * OrderSubmitListener refuse the submit; false leaves the flag unchanged.
 */
package app.orderapply.ui;

import androidx.lifecycle.Observer;

public class ServiceVehicleObserver implements Observer {

    private final OrderApplyFragment fragment;

    public ServiceVehicleObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            // 是服务车
            fragment.isSubmitting = true;
        }
    }
}
