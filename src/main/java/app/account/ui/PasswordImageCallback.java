/*
 * Shows the password-change image received from the view model and keeps its uuid.
 */
package app.account.ui;

import com.welvivik.serverstation.modules.bean.UpPassWordImageBean;
import com.bumptech.glide.Priority;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PasswordImageCallback implements Observer {
    public final AmendFragment fragment;

    public PasswordImageCallback(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        UpPassWordImageBean imageResponse = (UpPassWordImageBean) result;
        // The load dialog is dismissed even for a null response, which leaves the image and
        // smsCode unchanged.
        AmendFragment.getImageLoadDialog(fragment).dismiss();
        if (imageResponse != null) {
            Glide.with(fragment.getContext())
                    .load(imageResponse.img)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(fragment.binding.codeImage);
            // The uuid is stored in smsCode, which the change request later sends as its last
            // argument.
            fragment.smsCode = imageResponse.uuid;
        }
    }
}
