/*
 * Gson type token for List<OrderTypeBean>; the constructor's OrderTypeCallback argument is
 * ignored.
 */
package app.callback3;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderTypeListToken extends TypeToken<List<OrderTypeBean>> {
    public OrderTypeListToken(OrderTypeCallback ignored) { }
}
