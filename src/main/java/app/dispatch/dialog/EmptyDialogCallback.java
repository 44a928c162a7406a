/*
 * Implements the reject-dialog callback with no methods of its own, keeping only the fragment.
 */
package app.dispatch.dialog;

import app.ui.dialog.RejectDialog;

public class EmptyDialogCallback implements RejectDialog.Callback {
    public final DispatchOrderDetailsFragment fragment;

    public EmptyDialogCallback(DispatchOrderDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
