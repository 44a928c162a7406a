/*
 * Fetches the current order's uploaded photos again while retryCount is below 4, counting each
 * fetch. Starting from 0, at most four runs fetch, and later runs do nothing.
 */
package app.expert.help;

public class RetryRefreshTask implements Runnable {
    public final TakingPhotoFragment presenter;

    public RetryRefreshTask(TakingPhotoFragment fragment) {
        this.presenter = fragment;
    }


    @Override
    public void run() {
        if (this.presenter.retryCount < 4) {
            this.presenter.viewModel.fetchUploadedPics(this.presenter.viewModel.getOrderDetail().getValue().getRoId());
            presenter.retryCount++;
        }
    }

}
