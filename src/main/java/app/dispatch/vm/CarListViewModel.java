/*
 * Loads pages of vehicle records filtered by chassis and engine number and publishes them to
 * observers. loadCars writes the query into the shared queryParams map and sends it. On success it
 * parses the JSON into CarMessageBean, adds the rows to cars (cleared first on refresh), and posts
 * that same list through carList. carList and errorState are not created here, so they must be
 * assigned before loadCars runs.
 */
package app.dispatch.vm;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.CarMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 车辆列表ViewModel
 */
public class CarListViewModel extends ViewModel {

    public int total;
    /**
     * Reused across calls; each call overwrites the same four keys.
     */
    public final HashMap<String, Object> queryParams = new HashMap<>();
    public final Gson gson = new Gson();
    /**
     * The same list instance is posted every time, so observers receive one growing list.
     */
    public final List<CarMessageBean.RowsDTO> cars = new ArrayList<>(); // 车辆数据
    public MutableLiveData<List<CarMessageBean.RowsDTO>> carList; // 提供给View订阅
    public MutableLiveData<Integer> errorState;
    /**
     * 获取车辆信息列表
     *
     * @param pageSize 每页展示条数
     * @param pageNum  当前页码
     * @param oldNum   车架号
     * @param engine   发动机号
     * @param isFresh  是否刷新
     */
    public void loadCars(int pageSize, int pageNum, String oldNum, String engine, boolean isFresh) {
        queryParams.put("limit", pageSize);
        queryParams.put("pageNum", pageNum);
        queryParams.put("chassisNo", oldNum);
        queryParams.put("engineNo", engine);

        BaseCallback cb = new BaseCallback() {
            @Override
            public void onError(final Call call, Throwable cause) {
                errorState.setValue(0);
            }

            @Override
            public void onSuccess(final Call call, Object result) {
                // An empty body, a null parse result and a JsonSyntaxException all end in
                // errorState.setValue(0), the same code that onError uses.
                String data = (String) result;
                try {
                    Logger2.info(CarListViewModel.getTag(), "请求成功");
                    if (TextUtils.isEmpty(data)) errorState.setValue(0); // 空数据处理
                    else {
                        CarMessageBean carMessageBean = gson.fromJson(data, CarMessageBean.class);
                        if (carMessageBean == null) errorState.setValue(0); // 格式不正确
                        else {
                            // The total is kept from each response, so it reflects the last page
                            // loaded.
                            total = carMessageBean.getTotal();
                            List<CarMessageBean.RowsDTO> rows = carMessageBean.getRows();
                            // A zero total clears and posts the list, then non-null rows are still
                            // handled below; for example, total 0 with empty rows posts an empty
                            // list twice.
                            if (total == 0) { // 总数为0
                                cars.clear();
                                carList.setValue(cars); // 这里是提供数据调度给View
                            }
                            // Null rows with a non-zero total leave the list and observers
                            // untouched.
                            if(rows!=null) {
                                // Example: page 1 with isFresh true and 20 rows gives 20 entries;
                                // page 2 with isFresh false and 20 more gives 40.
                                if (isFresh) cars.clear(); // 刷新时先清空
                                cars.addAll(rows);
                                carList.setValue(cars);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    errorState.setValue(0);
                }
            }
        };

        ApiClient.getApiService().queryCarMessage(queryParams).m(cb);
    }

    /**
     * A fixed string used as the log tag.
     */
    public static String getTag() {
        return "e.a.e.d.b.c.a";
    }
}
