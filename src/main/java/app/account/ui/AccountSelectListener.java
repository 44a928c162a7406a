/*
 * Handles an action picked on one remembered account in the switch list. A "delete" action opens a
 * two-button confirm dialog and hands its buttons to a DeleteAccountCallback for that number. Any
 * other action returns the number to the calling activity as an OK result and finishes it.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sinotrukFwz.dms.R;

import org.xutils.ex.DbException;

import app.logging.Logger2;
import app.ui.dialog.ConfirmDialog;
import ui.switches.SwitchAdapter;

public class AccountSelectListener implements SwitchAdapter.SwitchCallback {
    public final SwitchFragment owner;
    public AccountSelectListener(SwitchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountAction(String number, String action) throws DbException {
        if( TextUtils.equals("delete", action)){
            Logger2.info("1234","当前删除账户=="+number);
            // The dialog is created once and kept on the owner fragment, so later deletes reuse it
            // with new text. DeleteAccountCallback.onCancel sets the field back to null.
            if(owner.dialog == null){
                owner.dialog = new ConfirmDialog(owner.getContext(), R.style.myStyle);
            }
            owner.dialog.setCancelable(true);
            Logger2.info("1234","弹窗=="+number);
            ConfirmDialog dialog = owner.dialog;
            String message = "是否删除账号【" + number + "】删除后此账号将不被记住？";
            dialog.title = "提示";
            dialog.message = message;
            dialog.confirmText = "确定";
            dialog.cancelText = "取消";
            dialog.twoButtons = true;
            owner.dialog.show();
            // A new listener is made for every delete, so confirming removes exactly the number
            // shown in this message.
            owner.dialog.listener = new DeleteAccountCallback(owner, number);
        }else {
            Intent intent = new Intent();
            // The number is returned under the key "number", which is the extra
            // LoginFragment.onActivityResult reads.
            intent.putExtra("number", number);
            owner.getActivity().setResult(Activity.RESULT_OK, intent);
            owner.getActivity().finish();
       }
    }
}
