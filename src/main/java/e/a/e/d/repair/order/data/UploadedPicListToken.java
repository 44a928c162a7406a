/*
 * Supplies Gson with the full List<UploadedPicBean> type that UploadedPicCallback parses the file
 * list into.
 */
package e.a.e.d.repair.order.data;

import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UploadedPicListToken extends TypeToken<List<UploadedPicBean>> {

    public UploadedPicListToken(UploadedPicCallback callback) {
    }
}
