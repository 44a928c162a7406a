package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.sinotrukFwz.dms.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    @Test
    public void asksAndReportsTheConfirmation() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.myStyle);
        dialog.content = "确认删除该账号？";
        dialog.cancelText = "离开";
        dialog.showCancel = true;
        boolean[] confirmed = {false};
        dialog.listener = new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void cancelMethod() {
            }

            @Override
            public void confirmMethod() {
                confirmed[0] = true;
            }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("确认删除该账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // no title given: the title row is hidden; the confirm button keeps the layout's word
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        Button confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("确定", confirm.getText().toString());
        assertEquals("离开", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());

        confirm.performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
