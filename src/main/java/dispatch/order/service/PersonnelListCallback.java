/*
 * Loads personnel into a PersonnelViewModel. A non-empty body is decoded with
 * PersonnelListTypeToken into a List<PersonnelBean> and posted to personnelList. Malformed JSON is
 * logged and shown as a fixed message.
 */
package dispatch.order.service;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.google.gson.JsonSyntaxException;
import retrofit2.Call;
import text.util.TextHelper;

import java.util.List;

public class PersonnelListCallback extends BaseCallback {

    public final PersonnelViewModel viewModel;

    public PersonnelListCallback(PersonnelViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void onError(Call call, Throwable t) {
        // On failure this only resets personnelStatus to STATE_IDLE: nothing is logged and no
        // error value is posted, unlike the DispatchOrderViewModel callbacks.
        viewModel.personnelStatus.setValue(PersonnelViewModel.STATE_IDLE);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String jsonStr = (String) response;

        if (!TextUtils.isEmpty(jsonStr)) {
            Logger2.debug(PersonnelViewModel.getTag(), "onSuccess");

            try {
                List<PersonnelBean> personnelList = viewModel.gson.fromJson(jsonStr, new PersonnelListTypeToken().getType());

                // A body of JSON null yields null, which is not posted.
                if (personnelList != null) {
                    viewModel.personnelList.setValue(personnelList);
                }
            } catch (JsonSyntaxException e) {
                TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), PersonnelViewModel.getTag(), "服务器数据错误，请联系管理员");
            }
        }
    }
}
