/*
 * Holds the LiveData that CyreRiaCallback writes to, namely the book list and a message text,
 * along with one Gson instance used for parsing. getTag returns the fixed string used as the log
 * tag.
 */
package cyreria;

import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class CyreRiaViewModel extends ViewModel {

	public MutableLiveData<List<CyreRiaBookBean>> books;
	public MutableLiveData<String> message;
	public final Gson gson = new Gson();


	public static String getTag() {
		return "e.a.e.d.l.i.c";
	}
}
