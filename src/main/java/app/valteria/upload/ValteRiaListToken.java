package app.valteria.upload;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 旧件回运列表的 Gson 类型
 */
public class ValteRiaListToken extends TypeToken<List<ValteRiaBean>> {
    /**
     * Subclassing keeps List<ValteRiaBean> available at runtime through getType() for Gson.
     */
    public ValteRiaListToken(ValteRiaListCallback bean) {

    }
}
