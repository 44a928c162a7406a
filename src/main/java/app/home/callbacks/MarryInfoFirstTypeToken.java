/*
 * Subclassing TypeToken keeps List<MarryInfoBean> available at runtime despite erasure, so
 * getType() can be handed to Gson.fromJson.
 */
package app.home.callbacks;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a MarryInfoBean list.
 */
public class MarryInfoFirstTypeToken extends
        TypeToken<List<MarryInfoBean>> {
    public MarryInfoFirstTypeToken(MarryInfoFirstCallback callback) {
    }
}
