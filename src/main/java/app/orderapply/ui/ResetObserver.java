package app.orderapply.ui;

public class ResetObserver implements d.r.o_2 {

    private final OrderApplyFragment fragment;

    public ResetObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the progress dialog only on true. A null value throws when unboxed.
     */
    @Override
    public void a(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            fragment.dismissProgressDialog();
        }
    }
}
