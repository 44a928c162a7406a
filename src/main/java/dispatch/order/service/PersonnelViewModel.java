/*
 * Holds personnel-picker state: a status and a list, both LiveData and both written by
 * PersonnelListCallback, plus the chosen person, a default person and a shared Gson.
 */
package dispatch.order.service;

import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class PersonnelViewModel extends ViewModel {

    /**
     * Boxed constants for personnelStatus; in this package only PersonnelListCallback sets one,
     * STATE_IDLE, on failure.
     */
    public static final Integer STATE_NONE = -1;
    public static final Integer STATE_IDLE = 0;
    public static final Integer STATE_LOADING = 1;


    public MutableLiveData<Integer> personnelStatus = new MutableLiveData<>();
    public MutableLiveData<List<PersonnelBean>> personnelList = new MutableLiveData<>();
    public PersonnelBean selectedPersonnel;
    public PersonnelBean defaultPersonnel;
    public final Gson gson = new Gson();

    /**
     * Starts at -1, which is outside any list index.
     */
    public int selectedIndex = -1;

    public static String getTag() {
        return "e.a.e.d.d.g.k";
    }
}
