/*
 * Applies each list emitted by the ViewModel to the screen and ends the loading state that a
 * search started.
 */
package app.carqueue.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvivik.serverstation.modules.bean.QueueBean;

import app.carqueue.adapter.QueueAdapter;

import java.util.List;

/**
 * 车辆排队数据观察者类
 * 用于观察列表数据的变化，并根据数据变化更新UI
 */
public class CarQueueObserver implements Observer {
    public final CarQueueFragment fragment;

    public CarQueueObserver(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onChanged(Object data) {
        // 当数据变化时，执行的操作
        List<QueueBean.RowsDTO> rows = (List<QueueBean.RowsDTO>) data;
        //关闭弹窗
        CarQueueFragment.getProgressDialog(fragment).dismiss();
        fragment.binding.swipeRefresh.setVisibility(View.VISIBLE);
        // The search button disabled by SearchClickListener is re-enabled here whether or not a
        // list arrived.
        fragment.binding.textOne.setClickable(true);

        // A null emission only ends the loading state; the list and the no-data text are left as
        // they were.
        if (rows != null) {
            //更新列表数据
            QueueAdapter adapter = fragment.adapter;
            // Each emission replaces the rows wholesale, so a load-more page shows up only if the
            // emitted list also holds the earlier pages.
            adapter.rows.clear();
            adapter.rows.addAll(rows);
            adapter.notifyDataSetChanged();
            //结束刷新状态
            if (fragment.binding.swipeRefresh.isRefreshing()) {
                fragment.binding.swipeRefresh.setRefreshing(false);
            }
            if (rows.isEmpty()){
                //显示无数据提示
                fragment.binding.textTwo.setVisibility(View.VISIBLE);
                fragment.binding.swipeRefresh.setVisibility(View.GONE);
            }else {
                //隐藏无数据提示
                fragment.binding.textTwo.setVisibility(View.GONE);
                fragment.binding.swipeRefresh.setVisibility(View.VISIBLE);
            }
        }

    }
}
