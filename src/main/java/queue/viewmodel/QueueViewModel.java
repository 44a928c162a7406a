/*
 * Loads paged queue rows from the API and publishes them through LiveData. loadQueue puts limit,
 * pageNum and vin into a shared params map and enqueues queryQueue; the callback parses the JSON
 * body into a QueueBean, stores total, and replaces or extends the rows list before posting it to
 * rowsLiveData. A failed request, an empty body, a null parse result or malformed JSON sets
 * errorLiveData to 0. Neither LiveData is created in this class, so callers must assign both
 * before the first response arrives.
 */
package queue.viewmodel;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.QueueBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueueViewModel extends ViewModel {


    public MutableLiveData<List<QueueBean.RowsDTO>> rowsLiveData;

    public MutableLiveData<Integer> errorLiveData;

    /**
     * The map is reused across calls, and each call overwrites its three keys before sending it.
     */
    public final HashMap<String, Object> params = new HashMap<>();
    private static final String TAG = QueueViewModel.class.getName();
    public final Gson gson = new Gson();
    public int total;

    /**
     * Holds rows across pages; the same list instance is posted to rowsLiveData every time.
     */
    public final List<QueueBean.RowsDTO> rows = new ArrayList<>();


    /**
     * 分页查询队列信息
     *
     * @param limit 每页条数
     * @param pageNum 页码
     * @param vin 车架号
     * @param isNeededUpdate 是否先清空已有数据
     */
    public void loadQueue(int limit, int pageNum, String vin, boolean isNeededUpdate) {
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("vin", vin);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                Logger2.info(TAG, new StringBuilder("请求失败")
                        .append(e.toString())
                        .toString());
                errorLiveData.setValue(0);
            }

            @Override
            public void onSuccess(Call call, Object result) {
                String res = (String) result;

                try {
                    Logger2.info(TAG, "请求成功");
                    if (!TextUtils.isEmpty(res)) {
                        QueueBean queueBean = gson.fromJson(res, QueueBean.class);

                        if (queueBean != null) {
                            // A total of 0 clears the list and posts it even when rows is null, so
                            // a search with no matches empties the screen; with total 0 and an
                            // empty rows array, the empty list is posted twice.
                            total = queueBean.total;
                            List<QueueBean.RowsDTO> data = queueBean.rows;
                            if (total == 0) {
                                rows.clear();
                                rowsLiveData.setValue(rows);
                            }
                            if (data != null) {
                                // true replaces the held rows, as for a first page or a refresh;
                                // false appends, so 10 held rows plus 10 new ones gives 20.
                                if (isNeededUpdate) {
                                    rows.clear();
                                }
                                rows.addAll(data);
                                rowsLiveData.setValue(rows);
                            }
                        } else {
                            errorLiveData.setValue(0);
                        }

                    } else {
                        errorLiveData.setValue(0);
                    }
                } catch (JsonSyntaxException e) {
                    // Only JSON syntax errors are caught here, and they report 0 like the other
                    // error paths.
                    errorLiveData.setValue(0);
                    e.printStackTrace();
                }
            }
        };

        ApiClient.getApiService()
                .queryQueue(params)
                .enqueue(callback);
    }

}
