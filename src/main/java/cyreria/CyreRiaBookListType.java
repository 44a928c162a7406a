package cyreria;

import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken subclass that carries the full List<CyreRiaBookBean> type, so Gson can build the
 * list elements as CyreRiaBookBean.
 */
public class CyreRiaBookListType extends TypeToken<List<CyreRiaBookBean>> {
	public CyreRiaBookListType(CyreRiaCallback callback) {
	}
}
