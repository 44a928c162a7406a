/*
 * Holds the app-wide scene switcher as a lazily created singleton. setCurrentScene always does its
 * work through checkThread: it notifies registered listeners with the old and new scene. When a
 * page is on the back stack the scene performs the switch; otherwise the new scene is just
 * recorded. A back-stack listener added in the constructor re-checks the page orientation after
 * every stack change. In debug mode, shaking the device toggles scenes, vibrates, and keeps a
 * sticky notification naming the current scene.
 */
package com.ellaza.android.mapbarmap.core.scene;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import com.ellaza.android.mapbarmap.core.R;
import com.ellaza.android.mapbarmap.core.listener.IBackStackListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SceneManager {

    private static final int NOTI_ID = 1988;
    /**
     * Static, so it covers every instance; the constructor turns it on in debug builds,
     * setDebugable can change it later, and each debug feature reads it at call time.
     */
    private static boolean mIsDebug = false;

    private NotificationManager mNotiMgr;
    private NotificationCompat.Builder mNotiBuilder;

    private ShakeManager mShakeManager;
    private SystemManager.Vibrator mVibrateManager;

    private SceneManager() {
        // From here on, every back-stack change runs verifyCurrentPageOrientation.
        PageManager.addBackStackListener(0, mOnAllPageStartListener);
        if (GlobalUtil.isDebugMode()) {
            mIsDebug = true;
        }
    }

    /**
     * 注册动态代理
     */
    public void registeDynamicProxy(Scene sceneEnum, Scene.AProxy handler) {
        Scene.PROXY_MAP.put(sceneEnum.name(), handler);
    }

    public void clearSceneProxy(Scene sceneEnum) {
        Scene.PROXY_MAP.remove(sceneEnum.name());
    }

    /**
     * Keys are tag hash codes, so registering the same tag again replaces the earlier listener,
     * and two tags with equal hash codes overwrite each other.
     */
    private final SparseArray<SceneChangedListener> mSceneChangedListenerArray = new SparseArray<SceneChangedListener>();

    /**
     * 设置是否debug模式；只有在debug环境下才会有切换场景的提醒和摇晃监听。
     */
    public static void setDebugable(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * 开始监听模拟的场景切换（摇晃切换场景），仅在debug模式下生效。
     */
    public void startWatchSimulateSceneChange(Context context) {
        if (Log.isLoggable(LogTag.SCENE, 3)) {
            Log.i(LogTag.SCENE, "startWatchSimulateSceneChange");
        }
        if (mIsDebug) {
            // The vibrator, the notification objects and the shake watcher are each created once
            // and reused, so a second call only restarts watching.
            if (mVibrateManager == null) {
                mVibrateManager = SystemManager.Vibrator.InstanceHolder.VIBRATE_MGR;
            }
            if (mNotiMgr == null) {
                mNotiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotiBuilder = new NotificationCompat.Builder(context);
            }
            if (mShakeManager == null) {
                mShakeManager = new ShakeManager(context);
                mShakeManager.setOnShakedListener(new ShakeManager.OnShakedListener() {
                    @Override
                    public void onShake() {
                        Scene currentScene = Scene.getCurrentScene();
                        Scene targetScene;
                        // Toggles between two states: OBU and REARVIEW_MIRROR go to PHONE, and
                        // every other scene goes to OBU. Starting at PHONE, two shakes give OBU
                        // and then PHONE.
                        switch (currentScene) {
                            case OBU:
                                targetScene = Scene.PHONE;
                                break;
                            case REARVIEW_MIRROR:
                                targetScene = Scene.PHONE;
                                break;
                            default:
                                targetScene = Scene.OBU;
                                break;
                        }
                        mVibrateManager.vibrate();
                        setCurrentScene(targetScene);
                    }
                });
            }
            mShakeManager.startWatchShake();
        }
    }

    private void showNoti(String info2Show) {
        if (mIsDebug && mNotiMgr != null && mNotiBuilder != null) {
            mNotiBuilder
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("当前场景:")
                    .setContentText(info2Show);
            Notification noti = mNotiBuilder.build();
            // FLAG_NO_CLEAR keeps the notification through a clear-all, and reusing NOTI_ID
            // replaces the earlier one, so only the latest scene is shown.
            noti.flags |= Notification.FLAG_NO_CLEAR;
            mNotiMgr.notify(NOTI_ID, noti);
        }
    }

    private void notifyAllListeners(Scene scFrom, Scene scTo) {
        int size = mSceneChangedListenerArray.size();
        // SparseArray stores entries in ascending key order, so listeners are called in order of
        // their tags' hash codes.
        for (int i = 0; i < size; i++) {
            SceneChangedListener sceneChangedListener = mSceneChangedListenerArray.valueAt(i);
            sceneChangedListener.onSceneChanged(scFrom, scTo);
        }
    }

    public void stopWatchSimulateSceneChange() {
        // Uses the objects created by startWatchSimulateSceneChange, so in debug mode it expects
        // that method to have run first.
        if (mIsDebug) {
            mShakeManager.stopWatchShake();
            mNotiMgr.cancel(NOTI_ID);
        }
    }

    private void switchScene(Scene currentScene, Scene targetScene) {
        // Equal scenes are dropped here without a notification update.
        if (currentScene == targetScene) {
            if (Log.isLoggable(LogTag.SCENE, 4)) {
                Log.w(LogTag.SCENE, "currentScene == targetScene 不予切换;场景为:" + targetScene.name());
            }
            return;
        }
        targetScene.switchFromTo(Scene.getCurrentScene(), targetScene);
        showNoti(targetScene.sceneName());
    }

    /**
     * 在主线程调用时直接切换，否则投递到主线程后再切换；
     */
    public void setCurrentScene(final Scene scene) {
        checkThread(new Runnable() {

            @Override
            public void run() {
                // The counter is raised only while this body runs, so a switch still waiting in
                // the handler queue leaves isSwitchingScene false.
                mSwitchSceneIndex++;
                if (Log.isLoggable(LogTag.SCENE, 3)) {
                    Log.i(LogTag.SCENE, "切换场景开始");
                }
                // Listeners hear about the change before it happens, with the old scene as the
                // source, even when both scenes are the same.
                notifyAllListeners(Scene.getCurrentScene(), scene);

                if (SceneManager.hasPageInUse()) {
                    switchScene(Scene.getCurrentScene(), scene);
                    if (Log.isLoggable(LogTag.SCENE, 3)) {
                        Log.i(LogTag.SCENE, "sceneMGR setCurrentScene 当前页面不为空");
                    }
                } else {
                    // With no current page the scene is stored directly, which skips switchFromTo
                    // and the debug notification.
                    Scene.setCurrentScene(scene);
                    if (Log.isLoggable(LogTag.SCENE, 3)) {
                        Log.i(LogTag.SCENE, "sceneMGR setCurrentScene 当前没有页面");
                    }
                }
                if (Log.isLoggable(LogTag.SCENE, 3)) {
                    Log.i(LogTag.SCENE, "切换场景结束");
                }
                mSwitchSceneIndex--;
            }
        });

    }

    private volatile int mSwitchSceneIndex = 0;

    private IBackStackListener mOnAllPageStartListener = new IBackStackListener() {

        @Override
        public void onChange() {
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, " OnPageStartListener page start 了");
            }
            PageSceneHelper.verifyCurrentPageOrientation();
        }
    };

    public boolean isSwitchingScene() {
        return mSwitchSceneIndex != 0;
    }

    /**
     * On the main looper the runnable finishes before the caller returns; from any other thread it
     * is posted to GlobalUtil's handler and runs later.
     */
    private static void checkThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "在主线程调用的 loading show");
            }
        } else {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "在子线程调用的 loading show");
            }
            GlobalUtil.getHandler().post(r);
        }
    }

    private static boolean hasPageInUse() {
        BasePage bp = BackStackManager.getInstance().getCurrent();
        return bp != null;
    }

    /**
     * 注册场景切换监听器；以 tag 的 hashCode 作为键保存。
     * <p>
     * 注册以后最好在退出的时候反注册；
     */
    public void registerSceneChangedListener(SceneChangedListener sceneChangedListener, String tag) {
        // tag must not be null, since its hashCode is taken.
        mSceneChangedListenerArray.put(tag.hashCode(), sceneChangedListener);
    }

    /**
     * 反注册跟场景相关的改变的监听器；
     */
    public void unregisterSceneChangedListener(String tag) {
        int hashcode = tag.hashCode();
        if (mSceneChangedListenerArray.get(hashcode) != null) {
            mSceneChangedListenerArray.remove(hashcode);
        }
    }

    /**
     * 反注册所有跟场景相关的改变的监听器；
     */
    public void unregisterAllSceneListener() {
        mSceneChangedListenerArray.clear();
    }

    /**
     * The holder class is initialized on the first access to SCENE_MANAGER, so the constructor and
     * its listener registration run once, at that moment.
     */
    public static final class InstanceHolder {
        public static final SceneManager SCENE_MANAGER = new SceneManager();
    }

}
