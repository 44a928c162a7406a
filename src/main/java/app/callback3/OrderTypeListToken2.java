/*
 * TypeToken subclass that captures List<OrderTypeBean> so Gson can deserialize a JSON array into
 * that generic type.
 */
package app.callback3;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderTypeListToken2 extends TypeToken<List<OrderTypeBean>> {
    public OrderTypeListToken2(OrderTypeCallback2 orderTypeCallback2) {
    }
}
