/*
 * Captures List<UploadedPicBean> so Gson can parse the uploaded-picture array in
 * GetAllFileCallback into typed beans.
 */
package app.repair.order;

import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UploadedPicListToken extends TypeToken<List<UploadedPicBean>> {
}
