/*
 * Captures the full generic type List<FaultPicInfoBean> so Gson builds FaultPicInfoBean elements
 * rather than generic maps.
 */
package app.orderapply;

import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FaultPicListToken extends TypeToken<List<FaultPicInfoBean>> {

    public FaultPicListToken(FaultPicQueryCallback faultPicQueryCallback) {

    }
}
