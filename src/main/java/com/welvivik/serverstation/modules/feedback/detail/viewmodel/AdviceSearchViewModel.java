/*
 * Holds the state for two queries: paging through customer advice records and loading the notes of
 * one advice entry. Each query method builds a request through AdviceSearchRepository, parses the
 * String body with Gson and publishes a shared list through LiveData. Network failures go to the
 * failure LiveData as the throwable's message. The LiveData getters create their holders lazily,
 * and the callbacks call setValue on those fields directly, so the UI must call the matching
 * getters before the first response arrives.
 */
package com.welvivik.serverstation.modules.feedback.detail.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.AdviceNoteBean;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.modules.feedback.detail.model.AdviceSearchRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AdviceSearchViewModel extends ViewModel {
    private static final String TAG = AdviceSearchViewModel.class.getName();
    /**
     * Total reported by the server in the last successful record response, not the number of rows
     * held in recordList.
     */
    private int orderTotal;
    /**
     * Accumulates rows across pages. The same list instance is passed to setValue every time, so
     * observers receive one list that keeps changing rather than separate snapshots.
     */
    private final List<FeedBackApplyListBean.RowsDTO> recordList = new ArrayList<>();
    private final List<AdviceNoteBean> noteList = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Reused request map, cleared at the start of each record query so filters from an earlier
     * call do not carry into the next.
     */
    private final Map<String, Object> params = new HashMap<>();
    private MutableLiveData<List<FeedBackApplyListBean.RowsDTO>> adviceSearchList;
    private MutableLiveData<List<AdviceNoteBean>> adviceNoteList;
    private MutableLiveData<String> mFailedObservable;
    public int getOrderTotal() {
        return orderTotal;
    }

    public MutableLiveData<List<FeedBackApplyListBean.RowsDTO>> getAdviceSearchList() {
        if (adviceSearchList == null) {
            adviceSearchList = new MutableLiveData<>();
        }
        return adviceSearchList;
    }

    public MutableLiveData<List<AdviceNoteBean>> getAdviceNoteList() {
        if (adviceNoteList == null) {
            adviceNoteList = new MutableLiveData<>();
        }
        return adviceNoteList;
    }

    public MutableLiveData<String> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public void queryAdviceSearchRecord(int limit, int pageNum, String adviceId, String adviceType, boolean ifClear) {
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        // Optional filters are sent only when non-empty; both null and "" leave the key out.
        if (!TextUtils.isEmpty(adviceId)) params.put("ADVICE_ID", adviceId);
        if (!TextUtils.isEmpty(adviceType)) params.put("ADVICE_TYPE", adviceType);
        AdviceSearchRepository.queryAdviceSearchRecord(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceSearchRecord onSuccess: ");
                    try {
                        FeedBackApplyListBean buildDetailBean = gson.fromJson(response, FeedBackApplyListBean.class);
                        orderTotal = buildDetailBean.getTotal();
                        // A total of 0 clears and publishes the empty list, so a search with no
                        // hits empties the screen even when ifClear is false.
                        if (orderTotal == 0) {
                            recordList.clear();
                            adviceSearchList.setValue(recordList);
                        }
                        // Rows are appended for paging unless ifClear is true. Example: page 1
                        // with 10 rows, then page 2 with 10 rows and ifClear false, leaves 20
                        // rows. A non-zero total with no rows publishes nothing.
                        if (CollectionUtils.isNotEmpty(buildDetailBean.getRows())) {
                            if (ifClear) recordList.clear();
                            recordList.addAll(buildDetailBean.getRows());
                            adviceSearchList.setValue(recordList);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    public void queryAdviceNoteList(String ADVICE_ID) {
        AdviceSearchRepository.queryAdviceNoteList(ADVICE_ID, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceVehicle onSuccess: ");
                    try {
                        // The body is a bare JSON array. The TypeToken keeps the generic element
                        // type so that Gson builds AdviceNoteBean objects.
                        List<AdviceNoteBean> adviceNoteBeanList = gson.fromJson(response, new TypeToken<List<AdviceNoteBean>>(){}.getType());
                        // Notes are replaced, not appended, on every successful load.
                        noteList.clear();
                        noteList.addAll(adviceNoteBeanList);
                        adviceNoteList.setValue(noteList);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }
}
