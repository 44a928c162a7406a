/*
 * Fills ChangePasswordFragment's unbinding details from an UntieBean. It logs the dealer name and
 * dismisses the loading dialog. It then shows the employee name, dealer name and dealer code in
 * valueText, footerText and captionText.
 */
package app.account.ui;

import com.welvivik.serverstation.modules.bean.UntieBean;

import androidx.lifecycle.Observer;

import app.logging.Logger2;

public class UntieBindObserver implements Observer<UntieBean> {
    public final ChangePasswordFragment fragment;

    public UntieBindObserver(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(UntieBean untieBean) {
        Logger2.debug(ChangePasswordFragment.TAG, "回填数据==" + untieBean.dEALER_NAME);
        fragment.loadingDialog.dismiss();
        fragment.binding.valueText.setText(untieBean.eMPLOYEE_NAME); //员工姓名
        fragment.binding.footerText.setText(untieBean.dEALER_NAME); //服务站名称
        fragment.binding.captionText.setText(untieBean.dEALER_CODE);//服务站编号
    }
}
