/*
 * Timer job that, each time it runs, starts a TimeSyncTask for the current order on a thread pool
 * shared through ExecutorHolder. It reads the order id from the view model's order detail and logs
 * the start to both loggers before submitting. Only the pool's lazy creation is guarded by the
 * lock; the submit happens outside it.
 */
package app.expert.help;

import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;

import androidx.fragment.app.FragmentActivity;

import app.common.ExecutorHolder;
import app.common.PhotoLogger;
import app.logging.Logger2;
import app.repair.order.RepairOrderViewModel;
import app.repair.order.TimeSyncTask;

import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FetchNetworkTimeTask extends TimerTask {

    public final TakingPhotoFragment fragment;

    public FetchNetworkTimeTask(TakingPhotoFragment takingPhotoFragment) {
        this.fragment = takingPhotoFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        RepairOrderViewModel repairOrderViewModel = this.fragment.viewModel;
        FragmentActivity activity = this.fragment.getActivity();
        // The order detail must already be loaded, because its value is cast and dereferenced
        // without a check.
        String roId = ((RepairOrderDetailBean) this.fragment.viewModel.getOrderDetail().getValue()).getRoId();
        Logger2.info("e.a.e.d.q.f.p", "----开始获取网络时间----" + roId);
        PhotoLogger.debug("e.a.e.d.q.f.p", "----开始获取网络时间----" + roId);
        TimeSyncTask timeSyncTask = new TimeSyncTask(repairOrderViewModel, activity, roId);
        ThreadPoolExecutor executor;
        // Lazily create the shared executor
        synchronized (ExecutorHolder.class) {
            if (ExecutorHolder.executor == null) {
                // The pool is sized from the CPU count. With 4 processors, i is 9, which gives 8
                // core threads and at most 9, and an idle extra thread ends after 5 seconds.
                int i = Runtime.getRuntime().availableProcessors() * 2 + 1;
                ExecutorHolder.executor = new ThreadPoolExecutor(i - 1, i, 5L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            executor = ExecutorHolder.executor;
        }
        // Under AbortPolicy, once 50 tasks are queued and every thread is busy, execute throws
        // RejectedExecutionException out of run().
        executor.execute(timeSyncTask);
    }
}
