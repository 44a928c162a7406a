package app.liver.fragment;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import app.network.ApiClient;
import app.valteria.upload.ValteRiaImageCallback;
import app.valteria.upload.ValteRiaViewModel;

import java.util.List;
import androidx.lifecycle.Observer;

/**
 * Fills the screen from the fetched return detail, reading only the first bean.
 */
public class ReturnDetailObserver implements Observer {
    public final LiverReturnPieceFragment fragment;

    public ReturnDetailObserver(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List<ValteRiaBean> listBean = (List<ValteRiaBean>) o;

        LiverReturnPieceFragment.getListData(fragment).dismiss();

        // An empty list means no pending bill, so it takes the failed-query path of an empty
        // reply: the not-found toast, then the screen closes.
        if (listBean != null && listBean.isEmpty()) {
            fragment.viewModel.errorData.setValue(fragment.viewModel.dataFailedCode);
            return;
        }
        // If the detail list is null or empty, the count text and empty view are left as they are.
        if (listBean != null) {
            if (listBean.get(0).getReturnDtlList() != null) {
                if (listBean.get(0).getReturnDtlList().size() > 0) {

                    // The bean ID is kept as remark. It keys the image request below and later
                    // uploads.
                    fragment.remark = listBean.get(0).getID();


                    fragment.valteRiaList = listBean;
                    fragment.binding.vinInput.setText(TextUtils.isEmpty(listBean.get(0).getfEE()) ? "" : listBean.get(0).getfEE());
                    fragment.binding.emptyView.setVisibility(View.GONE);
                    ///获取到直返件列表
                    fragment.adapter.addAll(listBean.get(0).getReturnDtlList());

                    fragment.binding.countText.setText("(" + listBean.get(0).getReturnDtlList().size() + "件)");


                    fragment.loadingDialog.show();

                    ///获取直返要回运的图片
                    ValteRiaViewModel viewModel = fragment.viewModel;
                    String remark = fragment.remark;
                    ValteRiaImageCallback callback = new ValteRiaImageCallback(viewModel);
                    // The server pictures reach the adapter only after this request answers.
                    ApiClient.getService().getBackImages(10429001, remark).m(callback);


                }
            }
        }else {
            fragment.binding.countText.setText("(0件)");
            fragment.binding.emptyView.setVisibility(View.VISIBLE);

        }
    }
}
