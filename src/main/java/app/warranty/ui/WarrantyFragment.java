/*
 * Input form for a warranty query, made of a chassis field, a scan icon, a query button text and a
 * part field. onCreateView checks for all four views and wraps them in an InputRowBinding. It then
 * wires the chassis text watcher, the scan permission listener and the query listener, each of
 * which reaches the views through the public binding field. The fragment stays registered with the
 * event bus from onCreate to onDestroy, so a RefreshScanDataEvent can fill the chassis field with
 * scanned text.
 */
package app.warranty.ui;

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

import d.y.u;

import app.ui.base.TitleBarFragment;
import app.ui.binding.InputRowBinding;
import app.common.UpperCaseTransformation;
import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarrantyFragment extends TitleBarFragment {
    public InputRowBinding binding;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This registration pairs with the unregister call in onDestroy, covering the whole
        // fragment lifetime rather than only the time the view exists.
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warranty, container, false);
        // Look up every view; the first one missing is reported by its resource name
        int missingId = R.id.apply_et_vin;
        EditText chassisInput = (EditText) view.findViewById(R.id.apply_et_vin);
        if (chassisInput != null) {
            missingId = R.id.apply_iv_vin;
            ImageView scanImage = (ImageView) view.findViewById(R.id.apply_iv_vin);
            if (scanImage != null) {
                missingId = R.id.car_message_queue;
                TextView queryText = (TextView) view.findViewById(R.id.car_message_queue);
                if (queryText != null) {
                    missingId = R.id.engine;
                    EditText partInput = (EditText) view.findViewById(R.id.engine);
                    if (partInput != null) {
                        // The root is cast to LinearLayout, so the top element of
                        // fragment_warranty must be one.
                        binding = new InputRowBinding((LinearLayout) view, chassisInput, scanImage, queryText, partInput);
                        rootView = binding.rootLayout;

                        // A transformation method changes only how the text is drawn; getText
                        // still returns what was typed, so the query listener sends the input
                        // without upper-casing it.
                        binding.inputOne.setTransformationMethod(new UpperCaseTransformation());
                        binding.inputTwo.setTransformationMethod(new UpperCaseTransformation());
                        binding.inputOne.addTextChangedListener(new ChassisTextWatcher(WarrantyFragment.this));
                        binding.imageView.setOnClickListener(new ScanPermissionClickListener(WarrantyFragment.this));
                        binding.textView.setOnClickListener(new WarrantyQueryClickListener(WarrantyFragment.this));

                        return rootView;
                    }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the views can be touched
        // directly. A null event or blank scan data leaves the field unchanged.
        if (event == null || TextUtils.isEmpty(event.getScanData())) {
            return;
        }
        binding.inputOne.setText(u.A(event.getScanData()));
        // This must follow setText: setText triggers ChassisTextWatcher, which makes the cursor
        // visible, so hiding the cursor first would be undone.
        binding.inputOne.setCursorVisible(false);
    }
}
