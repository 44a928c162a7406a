/*
 * Hosts the permission flow. It registers a callback on the shared PermissionHelper which shows a
 * dialog offering to open this app's system settings page or to close the activity. Permission
 * results record the first denied permission with the helper and close the activity once the
 * helper reports all granted. Each resume rechecks permissions after a 10 ms delay and closes the
 * activity when the check passes, which also covers returning from the settings page. The back key
 * is swallowed so that it does not close the screen.
 */
package com.fenmerex.navi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenmerex.navi.util.PermissionHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 权限申请Activity
 */
public class PermissionActivity extends AppCompatActivity
{
    public PermissionHelper mPermissionHelper;
    public CustomDialog mPermissionDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdother_permission);
        // The helper comes from getInstance, so the callback is registered on the shared instance
        // and keeps a reference to this activity.
        mPermissionHelper = PermissionHelper.getInstance();
        mPermissionHelper.setmCallback(new PermissionHelper.PermissionHandler()
        {
            @Override
            public void showGoSetting(final String permissionType)
            {
                mPermissionDialog = new CustomDialog(PermissionActivity.this);
                mPermissionDialog.setTitle("");
                String msg = "获取" + permissionType + "权限失败,将导致部分功能无法正常使用，请去设置页面手动授权";
                mPermissionDialog.setMessage(msg);
                mPermissionDialog.setConfirmClick(new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Opens the system details page for this package so the user can grant the
                        // permission by hand; onResume rechecks when they return.
                        Intent mIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                        startActivity(mIntent);
                    }
                });
                mPermissionDialog.setCancelClick(new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Cancelling closes the activity even though the permission is still
                        // missing.
                        finish();
                    }
                });
                mPermissionDialog.show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 屏蔽物理Back键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        // Passing 0, 0 removes the transition animation when leaving this screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first denied entry is passed to updateNoLongerShow; the break skips any later
        // denials in the same result.
        for (int i = 0; i < grantResults.length; i++)
        {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
            {
                mPermissionHelper.updateNoLongerShow(permissions[i]);
                break;
            }
        }
        // Whether to finish depends on the helper's check of all permissions, not just the ones in
        // this result.
        if (mPermissionHelper.bAllGranted())
        {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The check runs 10 ms later on the global handler; when permissionCheck returns true, the
        // activity closes without animation.
        GlobalUtil.getHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (mPermissionHelper.permissionCheck(PermissionActivity.this))
                {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        }, 10);
    }

}
