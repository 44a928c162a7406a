/*
 * Receives the HTTP result of a book query and hands it to CyreRiaViewModel. onFailed tries to
 * read the exception message as an ErrorBean in JSON and puts its errorMsg into message, falling
 * back to a fixed network-error text. onSuccess parses the body as a JSON array of CyreRiaBookBean
 * using the view model's Gson and stores any non-empty result in books.
 */
package cyreria;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ErrorBean;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;

import app.logging.Logger2;
import retrofit2.Call;
import text.util.TextHelper;

import java.util.List;

public class CyreRiaCallback extends HttpCallback<String> {

	public final CyreRiaViewModel viewModel;

	public CyreRiaCallback(CyreRiaViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onFailed(Call call, Throwable e) {
		Logger2.error(CyreRiaViewModel.getTag(), "onFailed: " + e.toString());
		if(!TextUtils.isEmpty(e.getMessage())) {
			Gson gson = new Gson();
			ErrorBean error = null;
			try {
				// A JsonSyntaxException is swallowed here; error then stays null and the fallback
				// text is used.
				error = gson.fromJson(e.getMessage(), ErrorBean.class);
			} catch (JsonSyntaxException ignored) {
			}

			if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
				this.viewModel.message.setValue(error.errorMsg);
			} else {
				this.viewModel.message.setValue("网络异常");
			}
		}
		else {
			this.viewModel.message.setValue("网络异常");
		}
	}

	@Override
	public void onSuccess(Call call, String response) {
		Logger2.debug(CyreRiaViewModel.getTag(), "getOrderDetail onSuccess！");
		String responseStr = response;
		
		// An empty body leaves books unchanged and sets no message.
		if (!TextUtils.isEmpty(responseStr)) {
			try {
				// The type token keeps the element type, so the list items are CyreRiaBookBean.
				List<CyreRiaBookBean> list = (List<CyreRiaBookBean>) this.viewModel.gson.fromJson(responseStr, new CyreRiaBookListType(this).getType());
				// books is only updated when the list is not empty.
				if (CollectionUtils.isNotEmpty(list)) {
					this.viewModel.books.setValue(list);
				}
			} catch (JsonSyntaxException e) {
				// On malformed JSON, books keeps its previous value, and the error goes to
				// TextHelper together with the tag and a user-facing text.
				TextHelper.logJsonErrorAndToast(e, new StringBuilder("JsonSyntaxException: "), CyreRiaViewModel.getTag(), "服务器数据错误，请联系管理员");
			}
		}
	}
}
