/*
 * Captures List<UploadedPicBean> for Gson; fetchUploadedPics uses it to parse the picture list
 * into typed beans.
 */
package app.repair.order;

import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UploadedPicsTypeToken extends TypeToken<List<UploadedPicBean>> {
}
