/*
 * Subclassing TypeToken keeps List<PartInfoBean> available at runtime, so Gson can build that list
 * from a JSON array.
 */
package app.equipment.track;

import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PartInfoListToken extends TypeToken<List<PartInfoBean>> {
    public PartInfoListToken(PartInfoCallback partInfoCallback){}
}
