/*
 * Captures the full generic type List<FaultInfoBean> so Gson builds FaultInfoBean elements rather
 * than generic maps.
 */
package app.orderapply;

import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FaultInfoListToken extends TypeToken<List<FaultInfoBean>> {

    public FaultInfoListToken(FaultInfoListCallback baseCallback) {

    }
}
