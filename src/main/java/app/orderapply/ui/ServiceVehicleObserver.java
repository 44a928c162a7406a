package app.orderapply.ui;

public class ServiceVehicleObserver implements d.r.o_2 {

    private final OrderApplyFragment fragment;

    public ServiceVehicleObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * True marks a service vehicle, and OrderSubmitListener then refuses to submit. False changes
     * nothing.
     */
    @Override
    public void a(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            // 是服务车
            fragment.isSubmitting = true;
        }
    }
}
