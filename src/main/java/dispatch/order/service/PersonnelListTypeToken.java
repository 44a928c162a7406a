/*
 * Captures the generic type List<PersonnelBean> so that Gson can decode a JSON array into that
 * list.
 */
package dispatch.order.service;

import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PersonnelListTypeToken extends TypeToken<List<PersonnelBean>> {

}
