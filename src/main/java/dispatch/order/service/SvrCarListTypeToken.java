/*
 * Lets Gson decode a JSON array as a List<SvrCarBean>; searchSvrCars uses it.
 */
package dispatch.order.service;

import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SvrCarListTypeToken extends TypeToken<List<SvrCarBean>> {

}
