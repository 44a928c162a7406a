package app.orderapply.ui;

public class VerifyObserver implements d.r.o_2 {

    private final OrderApplyFragment fragment;

    public VerifyObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Marks the VIN as checked on true. False leaves the flag unchanged.
     */
    @Override
    public void a(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            fragment.isLoading = true;
        }
    }
}
