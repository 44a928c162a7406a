/*
 * Hosts the chassis-number input screen. onCreateView inflates fragment_live, verifies its three
 * required views and wires them: uppercase display plus VinTextWatcher on the input, a
 * permission-checked scan launcher on the icon, and a search launcher on the query text. The
 * fragment is registered on the event bus from onCreate to onDestroy. Scan results arrive as
 * RefreshScanDataEvent and fill the input on the main thread.
 */
package app.liver.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.sinotrukFwz.dms.R;

import app.ui.base.TitleBarFragment;
import app.common.UpperCaseTransformation;
import app.ui.binding.InputItemBinding;
import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiverFragment extends TitleBarFragment {
    public View rootView;
    public InputItemBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus does not keep delivering to a
        // destroyed fragment.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // 逐个查找子控件，缺失时抛出异常并给出缺失的资源名
        int missingId = R.id.apply_et_vin;
        EditText vinInput = (EditText) view.findViewById(R.id.apply_et_vin);
        if (vinInput != null) {
            missingId = R.id.apply_iv_vin;
            ImageView scanImage = (ImageView) view.findViewById(R.id.apply_iv_vin);
            if (scanImage != null) {
                missingId = R.id.car_message_queue;
                TextView queryText = (TextView) view.findViewById(R.id.car_message_queue);
                if (queryText != null) {
                    binding = new InputItemBinding((LinearLayout) view, vinInput, scanImage, queryText);
                    rootView = binding.root;
                    // The transformation only changes the displayed text; getText() still returns
                    // what the user entered.
                    binding.input.setTransformationMethod(new UpperCaseTransformation());
                    binding.input.addTextChangedListener(new VinTextWatcher(this));
                    binding.image.setOnClickListener(new ScanPermissionClickListener(this));
                    binding.textView.setOnClickListener(new ChassisSearchClickListener(this));

                    return rootView;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * MAIN thread delivery is needed because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getScanData())) {
            binding.input.setText(d.y.u.A(event.getScanData()));
            // Must come after setText, because setText fires VinTextWatcher.onTextChanged, which
            // turns the cursor back on.
            binding.input.setCursorVisible(false);
        }
    }
}
