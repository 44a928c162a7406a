/*
 * Runs the map status bar, which shows the clock, GPS strength and battery level and is restyled
 * for day or night. appear looks up the views once, reapplies the last received battery level,
 * refreshes GPS and theme colours, and hides the battery when ProductChecker.isSanyi is true.
 * onStart shows the time and registers one receiver for minute ticks and battery changes; onStop
 * unregisters it, and mReceiverTag records whether it is currently registered. The GPS and
 * day/night setters are annotated with @Monitor and also read the views set up by appear, so they
 * need appear to have run first.
 */
package com.fenmerex.navi.viewer.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NaviCoreUtil;

/**
 * 地图状态栏类
 */
public class MapStatusBarViewer extends MyBaseViewer{
    private String TAG = "MapStatusBarViewer";
    /**
     * 时间(默认为系统当前时间,自动会更新)
     */
    private TextView txt_time;
    /**
     * 时间
     */
    private String currentTime = "";
    /**
     * 卫星状态
     */
    private TextView txt_satellite_state;
    /**
     * 卫星图标{@link #txt_satellite_state}对应
     */
    private ImageView img_satellite;
    /**
     * 电池信息 ,电量多少(默认系统当前电量)
     */
    private ProgressBar progressBar_battery;
    /**
     * 电池图标 {@link #progressBar_battery}顶部蒙版框(没有电量变化功能)
     */
    private ImageView img_battery;
    /**
     * 整个电池视图(隐藏的时候用),  控制三一项目是否显示电池信息
     */
    private RelativeLayout rel_battery;
    /** 系统电池广播是否注册 */
    private boolean mReceiverTag = false;
    /**
     * 记录上个电池电量
     */
    int lastProgress = 0;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_status_bar_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isInitView()) {
            View contentView = getContentView();
            contentView.setClickable(true);
            txt_time = (TextView)contentView.findViewById(R.id.txt_time);
            txt_satellite_state = (TextView)contentView.findViewById(R.id.txt_satellite_state);
            img_satellite = (ImageView)contentView.findViewById(R.id.img_satellite);
            progressBar_battery = (ProgressBar)contentView.findViewById(R.id.progressBar_battery);
            rel_battery = (RelativeLayout)contentView.findViewById(R.id.rel_battery);
            img_battery = (ImageView)contentView.findViewById(R.id.img_battery);
            // A battery broadcast can arrive before the views exist, and setSystemElectricQuantity
            // then skips the bar; the stored level is applied here. A stored 0 is not reapplied.
            if (lastProgress != 0){
                setSystemElectricQuantity(lastProgress);
            }
        }
        // Runs on every appear, not only after the first lookup.
        updateGpsStatus();
        updateDayAndNight(DayNightChangeManager.getInstance().getNightMode());
        /**
         * 三一项目不要显示电池
         */
        if (ProductChecker.isSanyi()){
            // INVISIBLE keeps the battery's space so the other items do not shift.
            rel_battery.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTiming();
    }

    /**
     * 获得夜间模式: 2 夜间, 1 白天
     */
    private int getNightModel() {
        // The last location becomes a map point, and NaviCoreUtil.isNight judges it together with
        // the current DateTime.
        Point point = new Point();
        GISUtils.locationToPoint(MapBarLocationManager.getInstance().getLastLocation(), point);
        DateTime dateTime = new DateTime();
        if (NaviCoreUtil.isNight(dateTime, point)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 更新日夜信息: 2 夜间, 1 白天, 3 自动
     */
    private void updateDayAndNight(int dayAndNight) {
        // Separate checks: mode 3 recurses once with the 1 or 2 from getNightModel, so the
        // recursion always ends, and any other value leaves the colours unchanged.
        if (dayAndNight == 2) {
            setNightMode();
        }
        if (dayAndNight == 1) {
            setDayMode();
        }
        if (dayAndNight == 3) {
            updateDayAndNight(getNightModel());
        }
    }

    /**
     * 开始定时器
     */
    private void startTiming() {
        // The time is set at once because ACTION_TIME_TICK only fires at minute boundaries.
        setSystemTime();
        initRegisterReceiver();
    }

    /**
     * 系统监听广播
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 时间
            if (action != null && action.equals(Intent.ACTION_TIME_TICK)) {
                Log.i(TAG, "ACTION_TIME_TICK");
                setSystemTime();
            }
            // 电量
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);//表示当前的电池电量
                int scale = intent.getIntExtra("scale", 0);//表示电池的电量总数
                // Percentage from level over scale, computed in float, e.g. level 45 and scale 50
                // give 0.9 × 100 = 90.
                int progress = (int)((level / (float) scale) * 100);
                // Kept so appear can reapply the level after the views are looked up.
                lastProgress = progress;
                setSystemElectricQuantity(progress);
                Log.i(TAG, "ACTION_BATTERY_CHANGED = " + progress);
            }
        }
    };

    /**
     * 获取当前系统时间，并显示
     */
    private void setSystemTime() {
        currentTime = TimeUtils.getNowTimeStr("HH:mm");
        if (txt_time != null){
            txt_time.setText(currentTime);
        }
    }

    /**
     * 系统监听广播控制
     */
    private void initRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        //监听时间和电池
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to onReceive right away.
        getContext().registerReceiver(receiver, intentFilter);//注册
        mReceiverTag = true; // 标志此广播已注册
    }

    @Override
    public void onStop() {
        super.onStop();
        myUnregisterReceiver();
    }

    /**
     * 系统广播反注册
     */
    private void myUnregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag keeps onStop from calling it twice.
        if (mReceiverTag) {
            getContext().unregisterReceiver(receiver);
            mReceiverTag = false; // 标志此广播已销毁
        }
    }

    /**
     * 获取当前的电池电量,并显示
     * @param progress
     */
    private void setSystemElectricQuantity(int progress) {
        // When isSanyi is true the battery is hidden, so levels are never drawn, though
        // lastProgress is still recorded.
        if (ProductChecker.isSanyi()){
            return ;
        }
        if (progressBar_battery != null){
            progressBar_battery.setProgress(progress);
        }
    }

    /**
     * 更新卫星信息ui
     */
    @Monitor(MsgID.fdnavi_event_navi_gps_status_change)
    public void updateGpsStatus() {
        // Only two states exist: connected shows the strong text, colour and icon, anything else
        // the weak ones.
        boolean gpsState = NaviController.InstanceHolder.naviController.isGPSConnect();
        if (gpsState){
            txt_satellite_state.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_status_bar_gps_strong));
            txt_satellite_state.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_map_status_bar_gps_strong_txt_color));
            img_satellite.setImageResource(R.drawable.fdnavi_ic_map_gps_strong_portrait);
        }else{
            txt_satellite_state.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_status_bar_gps_weak));
            txt_satellite_state.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_map_status_bar_gps_weak_txt_color));
            img_satellite.setImageResource(R.drawable.fdnavi_ic_map_gps_weak_portrait);
        }
    }

    /**
     * 设置白天模式
     */
    @Monitor(MsgID.fdnavi_event_map_day_mode)
    public void setDayMode() {
        // Needs the views looked up by appear; the night variant below swaps in white drawables
        // and text colour.
        progressBar_battery.setProgressDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdmap_status_bar_battery_progress));
        txt_time.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_black));
        img_battery.setImageResource(R.drawable.fdnavi_ic_map_electricity_portrait);
    }

    /**
     * 设置夜间模式
     */
    @Monitor(MsgID.fdnavi_event_map_night_mode)
    public void setNightMode() {
        progressBar_battery.setProgressDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdmap_status_bar_battery_progress_white));
        txt_time.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        img_battery.setImageResource(R.drawable.fdnavi_ic_map_electricity_white_portrait);
    }

}
