package com.welvivik.foundation.permissioncheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.welvivik.serverstation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestUtilsTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private PermissionRequestUtils start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestUtils.class)
                .putExtra("extra_permission", CAMERA);
        return Robolectric.buildActivity(PermissionRequestUtils.class, intent).setup().get();
    }

    @Test
    public void grantedPermissionsFinishAtOnceWith1113() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionRequestUtils activity = start();
        assertTrue(activity.isFinishing());
        assertEquals(1113, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedPermissionsLeadToTheSettingsPageAndFinishOnceGrantedThere() {
        PermissionRequestUtils activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1114, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);

        activity.onRequestPermissionsResult(1114, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(" 照相机", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(activity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(1113, shadowOf(activity).getResultCode());
    }
}
