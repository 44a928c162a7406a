/*
 * Hosts three bottom tabs, each tied by index to a TabButton and a fragment that is added once and
 * then hidden and shown. The message slot is special: tapping its tab, pressing back while it
 * holds another fragment, or a new intent with a tab extra puts a new fragment there and removes
 * the old one. While resumed the activity holds a full wake lock and shows the floating navigation
 * button only while navigating. On creation it starts the image upload service and, once storage
 * permission is granted, runs the app update check.
 */
package com.welvivik.serverstation.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.welvivik.foundation.base.BaseFragment;
import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.home.HomeModifyFragment;
import com.welvivik.serverstation.modules.message.MessageFragment;
import com.welvivik.serverstation.modules.message.MyMessageFragment;
import com.welvivik.serverstation.modules.message.NoticeMessageFragment;
import com.welvivik.serverstation.modules.mine.fragment.MineFragment;
import com.welvivik.serverstation.modules.repair.service.UploadPicIntentService;
import com.welvivik.serverstation.utils.QujiaUtils;
import com.welvivik.serverstation.widget.DragButton;
import com.welvivik.serverstation.widget.TabButton;
import com.example.updatelibrary.AppInfo;
import com.example.updatelibrary.UpdateDialogActivity;
import com.norrifen.zhnavimanager.ZHNaviManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TitleBarActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    /**
     * The PAGE_ indexes point into both mButtonList and mFragmentList, so initView must add
     * buttons and fragments in this same order.
     */
    private static final int PAGE_HOME = 0;

    public static final int PAGE_MESSAGE = 1;
    private static final int PAGE_MINE = 2;
    /**
     * Milliseconds within which a second back press exits the app.
     */
    private static final int mInterval = 4000;

    private List<TabButton> mButtonList = new ArrayList<>();

    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long mExitTime = 0;


    /**
     * Fragment now on screen, null before the first showFragment2; compared by identity to skip
     * re-showing it.
     */
    private BaseFragment mCurrentFragment;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    private DragButton fab;

    /**
     * Created only after storage permission is granted, so it stays null until then.
     */
    FileBreakpointLoadManager fileBreakpointLoadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.isTimeOut = false;
        // initView must run before initTabEvent, which tags the buttons it collects.
        initView();
        initTabEvent();
        UploadPicIntentService.startActionUploadImage(this,UploadPicIntentService.FLAG_FROM_HOME);
        checkAppUpdate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != powerManager && null == wakeLock) {
            // Created once and reused on later resumes.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        if (null != wakeLock) {
            // Not reference counted, so the acquire from each resume is undone by the single
            // release in onPause.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        // Button visibility follows the navigation state at each resume.
        if (ZHNaviManager.getInstance().isNavigating()) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != wakeLock) {
            wakeLock.release();
        }
    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();
        if (null != wakeLock) {
            wakeLock.release();
        }
    }

    private void initView() {
        mButtonList.add((TabButton) findViewById(R.id.tab_home));
        mButtonList.add((TabButton) findViewById(R.id.tab_message));
        mButtonList.add((TabButton) findViewById(R.id.tab_user));
        mFragmentList.add(new HomeModifyFragment());
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new MineFragment());
        // Home is selected and shown first; with no current fragment, showFragment2 adds it
        // without animation.
        mButtonList.get(PAGE_HOME).setSelect(true);
        showFragment2(mFragmentList.get(PAGE_HOME));
        fab = findViewById(R.id.next_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to navigation when the manager is initialised and logged in;
                // otherwise QujiaUtils logs in or initialises it first, with the loading dialog.
                if (ZHNaviManager.getInstance().isInited()) {
                    if (ZHNaviManager.getInstance().isLogin()) {
                        ZHNaviManager.getInstance().goNaviActivity(getActivity());
                    } else {
                        new QujiaUtils().loginDaoHang(getActivity(), 3, getLoadingDialog(), null);
                    }
                } else {
                    new QujiaUtils().initDaoHang(getActivity(), 3, getLoadingDialog(), null);
                }
            }
        });
    }

    private void initTabEvent() {
        for (int i = 0; i < mButtonList.size(); i++) {
            mButtonList.get(i).setOnClickListener(this);
            // The tag is the tab index that onClick reads back.
            mButtonList.get(i).setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // The message tab is always rebuilt through setMessageFragment, which does its own
        // selecting and showing.
        if (index == PAGE_MESSAGE) {
            //每次切换到消息页都重新创建
            setMessageFragment(new MessageFragment());
            return;
        }

        select(index);
        showFragment2(mFragmentList.get(index));
    }

    public void select(int index) {
        for (TabButton button : mButtonList) {
            button.setSelect(false);
        }
        mButtonList.get(index).setSelect(true);
    }

    public void showFragment2(BaseFragment targetFragment) {
        try {
            // Returns without a transaction when the target is already shown.
            if (mCurrentFragment == targetFragment) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Leaving a MyMessageFragment or NoticeMessageFragment always slides back to the left;
            // otherwise list indexes pick the direction, so home (0) to mine (2) slides in from
            // the right. A current fragment already replaced in the list has index -1, so any
            // target counts as moving forward.
            if (mCurrentFragment instanceof MyMessageFragment || mCurrentFragment instanceof NoticeMessageFragment) {
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            } else if (mFragmentList.indexOf(targetFragment) > mFragmentList.indexOf(mCurrentFragment) && null != mCurrentFragment) {
                transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_right_out);
            } else if (mFragmentList.indexOf(targetFragment) < mFragmentList.indexOf(mCurrentFragment) && null != mCurrentFragment) {
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            }

            // Fragments are not removed here: the first is added, a new one is added while the
            // current is hidden, and an added one is shown again, so each tab keeps its state.
            if (mCurrentFragment == null) {
                transaction.add(R.id.fragment_content, targetFragment);
            } else if (!targetFragment.isAdded()) {
                transaction.hide(mCurrentFragment)
                        .add(R.id.fragment_content, targetFragment);
            } else {
                transaction.hide(mCurrentFragment)
                        .show(targetFragment);
            }
            // Set before commit; any exception in this method is only logged.
            mCurrentFragment = targetFragment;
            transaction.commit();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != mFragmentList && mFragmentList.size() > 0) {
                // Exit handling applies only while the message slot holds a MessageFragment;
                // otherwise back puts a new MessageFragment there and the event is left
                // unconsumed.
                BaseFragment messageFragment = mFragmentList.get(PAGE_MESSAGE);
                if (messageFragment instanceof MessageFragment) {
                    // With mExitTime 0, a press at 10000 ms prompts and stores 10000; a second
                    // press at 12500 ms is 2500 ms later and exits.
                    if ((System.currentTimeMillis() - mExitTime) > mInterval) {  // 如果两次按键时间间隔大于4秒，则不退出
                        alert("再按一次退出程序");
                        mExitTime = System.currentTimeMillis();   // 更新mExitTime
                    } else {
                        // Finishes every activity of the task, then ends the process.
                        finishAffinity();
                        System.exit(0);
                    }
                    return true;
                } else {
                    setMessageFragment(new MessageFragment());
                }
            }

        }
        return false;
    }

    private void checkAppUpdate() {
        //应用更新检查
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Message and button texts for the storage permission prompt.
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "存储权限"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");

        ZhPermission
                .getInstance()
                .prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(permissions)
                .setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> value1) {
                     // The update check starts only on grant; the manager gets this activity for
                     // UI-thread callbacks and the package name for the version comparison.
                     fileBreakpointLoadManager = new FileBreakpointLoadManager(MainActivity.this,"http://dms.example:8000/dmscloud.basedata/login/findAppVersion",getPackageName(),51);
                        fileBreakpointLoadManager.checkAppVersion(new FileBreakpointLoadManager.OnCheckAppVersionLinstener() {
                                @Override
                                public void prepareUpdate(AppInfo appInfo) {
                                    // The AppInfo reaches UpdateDialogActivity both as a sticky
                                    // event and as an intent extra.
                                    EventBusManager.postSticky(appInfo);
                                    startActivity(new Intent(MainActivity.this, UpdateDialogActivity.class).putExtra("appInfo", appInfo));
                                }

                                @Override
                                public void noNewVersions() {
                                    //不需要Toast
                                }

                                @Override
                                public void error() {
                                    //不需要Toast
                                }
                            });
                    }
                })
                .request(this);
    }

    /**
     * Sets the count on the message tab button; any exception is ignored.
     */
    public void setMessageBadgeNum(int num) {
        try {
            if(null != mButtonList && mButtonList.size() > 0){
                mButtonList.get(PAGE_MESSAGE).setMessageNumber(num);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Puts baseFragment into the message slot, selects and shows it, then removes the old message
     * fragment. Removal comes after showFragment2 has hidden the old one and made the new one
     * current. It is skipped if the old one is still current, as after an early exception in
     * showFragment2, or if it was never added.
     */
    public void setMessageFragment(BaseFragment baseFragment) {
        if(null != mFragmentList && mFragmentList.size() > 0){
            BaseFragment oldMessageFragment = mFragmentList.get(PAGE_MESSAGE);
            mFragmentList.set(PAGE_MESSAGE, baseFragment);
            select(PAGE_MESSAGE);
            showFragment2(mFragmentList.get(PAGE_MESSAGE));
            if (oldMessageFragment != mCurrentFragment && oldMessageFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(oldMessageFragment).commit();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(null != intent) {
            Bundle bundle = intent.getExtras();
            // Only the presence of the tab key matters, not its value.
            if(null != bundle && bundle.containsKey("tab")) {
                //如果传递了tab参数，切换到我的消息页面
                setMessageFragment(new MyMessageFragment());
            }

        }
    }




}
