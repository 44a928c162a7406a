/*
 * Runnable that switches an ErrorView to its no-network look by setting the image, message and
 * retry label; it touches views, so it must run on the main thread.
 */
package app.view;

import com.welvivik.serverstation.widget.ErrorView;
import com.sinotrukFwz.dms.R;

public class NoNetworkErrorUpdater implements Runnable {

    public final ErrorView errorView;

    public NoNetworkErrorUpdater(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void run() {
        errorView.errorImage.setImageResource(R.drawable.ic_no_network);
        errorView.messageText.setText(R.string.alert_no_network);
        errorView.retryButton.setText(R.string.retry);
    }
}
