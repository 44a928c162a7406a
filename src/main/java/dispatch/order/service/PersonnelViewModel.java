package dispatch.order.service;

import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.google.gson.Gson;

import d.r.n_2;
import d.r.t;

import java.util.List;

public class PersonnelViewModel extends t {

    /**
     * Values posted to personnelStatus: -1 none, 0 idle, 1 loading.
     */
    public static final Integer STATE_NONE = -1;
    public static final Integer STATE_IDLE = 0;
    public static final Integer STATE_LOADING = 1;


    public n_2<Integer> personnelStatus;
    public n_2<List<PersonnelBean>> personnelList;
    public PersonnelBean selectedPersonnel;
    public PersonnelBean defaultPersonnel;
    public final Gson gson = new Gson();

    /**
     * -1 means no row is selected in personnelList.
     */
    public int selectedIndex = -1;

    public static String getTag() {
        return "e.a.e.d.d.g.k";
    }
}
