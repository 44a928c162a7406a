package com.ellaza.android.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// The station app's Application is not in the build yet; the toast needs none of it.
@Config(application = android.app.Application.class)
public class ToastUtilTest {

    @Before
    public void setUp() {
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void toastShowsTheTextAtTheBottomForTheAskedLength() {
        ToastUtil.showToast("网络连接失败");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("网络连接失败", ((TextView) toast.getView().findViewById(R.id.tv_content_default)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());

        ToastUtil.showToastLong("网络连接失败");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
