/*
 * Measures the offset between server time and the device clock by opening an HTTPS connection and
 * reading the response's Date header. The difference in milliseconds is passed as a string to u.z0
 * with the activity and the key "time_differ". When no date is available or the connection fails,
 * an empty string is passed instead. Each outcome is logged through both Logger2 and PhotoLogger,
 * prefixed with the order number given to the constructor. run blocks on network I/O, so it must
 * execute off the Android main thread.
 */
package app.repair.order;

import android.app.Activity;

import d.y.u;

import app.common.PhotoLogger;
import app.logging.Logger2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class TimeSyncTask implements Runnable {
    public TimeSyncTask(RepairOrderViewModel viewModel, Activity activity, String roNo) {
        this.activity = activity;
        // The order number is kept only as a prefix for log lines.
        this.logTag = roNo;
    }

    public final Activity activity;
    public final String logTag;

    @Override
    public void run() {
        long ld = 0;
        URLConnection uc = null;
        try {
            URL url = new URL("https://www.aliyun.com/");
            uc = url.openConnection();
            // 25 * 1000 = 25000 ms, used for both the connect and the read timeout, so a stalled
            // server can hold the thread for up to about 50 seconds.
            int connectTimeout = 25 * 1000;
            uc.setConnectTimeout(connectTimeout);
            uc.setReadTimeout(connectTimeout); //以上对请求的连接做超时设置
            uc.connect();
            // getDate returns the Date header in epoch milliseconds, or 0 when the header is
            // missing, which selects the else branch.
            ld = uc.getDate();
            if (ld != 0) {
                long localTime = System.currentTimeMillis();
                // Positive when the device clock is behind: a server time of 1000500 and a local
                // time of 1000000 give a diff of 500, stored as "500".
                long diff = ld - localTime;
                u.z0(activity, "time_differ", diff + "");
                Logger2.info(RepairOrderViewModel.getLogTag(), logTag + "----获取到网络时间----" + ld + " - -： " + diff);
                PhotoLogger.debug(RepairOrderViewModel.getLogTag(), logTag + "----获取到网络时间----" + ld + " - -： " + diff);
            } else {
                Logger2.info(RepairOrderViewModel.getLogTag(), logTag + "----获取到网络时间为0----");
                PhotoLogger.debug(RepairOrderViewModel.getLogTag(), logTag + "----获取到网络时间为0----");
                u.z0(activity, "time_differ", "");
            }
        } catch (IOException e) {	    //表示连接失败
            e.printStackTrace();
            Logger2.info(RepairOrderViewModel.getLogTag(), logTag+"----获取网络时间IOException----");
            PhotoLogger.debug(RepairOrderViewModel.getLogTag(), logTag+"----获取网络时间IOException----");
            u.z0(activity, "time_differ", "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info(RepairOrderViewModel.getLogTag(), logTag+"----获取网络时间Exception----");
            PhotoLogger.debug(RepairOrderViewModel.getLogTag(), logTag+"----获取网络时间Exception----");
            u.z0(activity, "time_differ", "");
        } finally {
            // The instanceof check also covers uc staying null when new URL or openConnection
            // throws, since null is never an instance.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }
}
