/*
 * Keeps the state of the repair-personnel picker: the fetched user list, the chosen user, one user
 * held as unselected, and whether the choice is for the main or the additional repair slot.
 * searchRepairUserList fetches users, passing notIn to the repository, and publishes the parsed
 * list through getPersonnelList; a failure posts 0 to the failure LiveData. Both LiveData fields
 * are created by their getters and written directly by the callbacks, so the getters must be
 * called before the request is sent.
 */
package com.welvivik.serverstation.modules.dispatch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.dispatch.model.DispatchRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

public class PersonnelViewModel extends ViewModel {
    private static final String TAG = PersonnelViewModel.class.getName();
    /**
     * Slot values for mainOrAdditional; UNSELECT_USER matches its starting value of -1.
     */
    public static final Integer  MAIN_REPAIR_USER=0;
    public static final Integer ADDITIONAL_REPAIR_USER=1;
    public static final Integer UNSELECT_USER=-1;
    /**
     * Key strings for callers; this class never reads them itself.
     */
    public static final String MAIN_OR_ADDITIONAL_KEY="main_or_additional";
    public static final String NO_SELECT_USER_KEY="no_select_user";


    private final Gson gson=new Gson();
    /**
     * Starts at -1, the UNSELECT_USER value, until setMainOrAdditional stores another value.
     */
    private int mainOrAdditional=-1;//记录当前选择的是主修人，还是副修人
    private PersonnelBean noSelectUser;
    private PersonnelBean selectUser;


    public MutableLiveData<List<PersonnelBean>> getPersonnelList() {
        if (mPersonList == null) {
            mPersonList = new MutableLiveData<>();
        }
        return mPersonList;
    }
    private MutableLiveData<List<PersonnelBean>> mPersonList;

    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    private MutableLiveData<Integer> mFailedObservable;

    /**
     * notIn is passed to the repository unchanged. An empty body publishes nothing, and malformed
     * JSON shows a toast instead of updating the list.
     */
    public void searchRepairUserList(String notIn) {
        DispatchRepository.searchRepairUserList(notIn, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Call call, String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Logger2.debug(TAG, "onSuccess");
                            try{
                                // The TypeToken keeps the generic element type, so the list holds
                                // PersonnelBean objects.
                                List<PersonnelBean> personnelBeanList= gson.fromJson(response,new TypeToken<List<PersonnelBean>>(){}.getType());
                                if(personnelBeanList!=null){
                                    mPersonList.setValue(personnelBeanList);
                                }
                            }catch (JsonSyntaxException e){
                                Logger2.error(TAG,"JsonSyntaxException: "+e.toString());
                                ToastUtils.showShort("服务器数据错误，请联系管理员");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Call call, Throwable throwable) {
                        // Posts 0 without logging the throwable, so observers learn only that the
                        // request failed.
                        mFailedObservable.setValue(0);
                    }
                }
        );

    }

    public PersonnelBean getNoSelectUser() {
        return noSelectUser;
    }

    public void setNoSelectUser(PersonnelBean noSelectUser) {
        this.noSelectUser = noSelectUser;
    }

    public PersonnelBean getSelectUser() {
        return selectUser;
    }

    public void setSelectUser(PersonnelBean selectUser) {
        this.selectUser = selectUser;
    }

    public int getMainOrAdditional() {
        return mainOrAdditional;
    }

    public void setMainOrAdditional(int mainOrAdditional) {
        this.mainOrAdditional = mainOrAdditional;
    }
}
