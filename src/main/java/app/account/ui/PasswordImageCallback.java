package app.account.ui;

import com.welvivik.serverstation.modules.bean.UpPassWordImageBean;
import com.bumptech.glide.Priority;
import androidx.lifecycle.Observer;

/**
 * The image-load dialog is closed for every result, including null. Only a non-null response
 * updates the image and the code id.
 */
public class PasswordImageCallback implements Observer {
    public final AmendFragment fragment;

    public PasswordImageCallback(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result) {
        UpPassWordImageBean imageResponse = (UpPassWordImageBean) result;
        AmendFragment.getImageLoadDialog(fragment).dismiss();
        if (imageResponse != null) {
            e.c.a.b.d(fragment.getContext())
                    .n(imageResponse.img)
                    .q(Priority.NORMAL)
                    .f(e.c.a.l.p.k_2.a)
                    .I(fragment.binding.codeImage);
            // uuid is kept in smsCode and later sent with the typed code to changePassword.
            fragment.smsCode = imageResponse.uuid;
        }
    }
}
