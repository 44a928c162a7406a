/*
 * Confirm-dialog callback for deleting one remembered account. Cancel closes the shared dialog;
 * confirm removes the matching LoginAccount row and reloads the switch list from the rows that
 * remain.
 */
package app.account.ui;

import java.util.ArrayList;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import app.ui.base.LoginAccount;
import app.ui.dialog.ConfirmDialog;

public class DeleteAccountCallback implements ConfirmDialog.Listener2 {
    public final SwitchFragment owner;
    public final String accountNumber;
    public DeleteAccountCallback(SwitchFragment owner, String accountNumber) {
        this.owner = owner;
        this.accountNumber = accountNumber;
    }

    @Override
    public void onCancel() {
        // Setting the owner's dialog to null makes the next delete build a fresh dialog.
        owner.dialog.dismiss();
        owner.dialog = null;
    }

    @Override
    public void onConfirm() {
        // The list is emptied first and refilled only from the rows still stored. If findAll
        // throws, the list stays empty.
        owner.items.clear();
        // 确定按钮
        try {
            try {
                // A failed delete is only logged; the reload below still runs.
                owner.db.delete(LoginAccount.class, WhereBuilder.b("number", "=", accountNumber));
            } catch (DbException e) {
                e.printStackTrace();
            }

            ArrayList<LoginAccount> all = (ArrayList<LoginAccount>) owner.db.findAll(LoginAccount.class);
            owner.items.addAll(all);
            // The adapter's list is reassigned only when rows remain, but the refresh runs in both
            // cases.
            if (owner.items.size() > 0) {
                owner.adapter.loginAccounts = owner.items;
            }
            owner.adapter.notifyDataSetChanged();
            owner.adapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
