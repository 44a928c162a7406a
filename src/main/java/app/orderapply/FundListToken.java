/*
 * Carries the List<FundBean> type so Gson deserializes a fund-list reply into FundBean elements.
 */
package app.orderapply;

import com.welvivik.serverstation.modules.bean.FundBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FundListToken extends TypeToken<List<FundBean>> {


    public FundListToken(FundListCallback fundListCallback) {
    }
}
