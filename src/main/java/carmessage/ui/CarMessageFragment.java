/*
 * Hosts the vehicle search form: a VIN field, a scan icon, a search button and an engine-number
 * field. onCreateView binds the four views, shows both inputs in upper case, and wires the text
 * watcher and the two click listeners, which reach back into binding. The fragment stays
 * registered with the event bus from onCreate to onDestroy, so a scan result can arrive while no
 * view exists; refreshPartCodeViewEvent then keeps it in pendingScanData and onViewStateRestored
 * writes it into the VIN field once the view is back.
 */
package carmessage.ui;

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

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.InputRowTwoBinding;
import app.common.UpperCaseTransformation;
import app.ui.base.TitleBarFragment;
import app.dispatch.vm.CarListViewModel;
import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarMessageFragment extends TitleBarFragment {
    public static final String TAG = CarMessageFragment.class.getName();

    public InputRowTwoBinding binding;
    public View rootView;
    private String pendingScanData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_car_message, container, false);
        // id tracks the view being checked, so the exception at the end names the first view the
        // layout lacks.
        int id = R.id.apply_et_vin;
        EditText inputOne = root.findViewById(R.id.apply_et_vin);
        if (inputOne != null) {
            id = R.id.apply_iv_vin;
            ImageView imageView = root.findViewById(R.id.apply_iv_vin);
            if (imageView != null) {
                id = R.id.car_message_queue;
                TextView textView = root.findViewById(R.id.car_message_queue);
                if (textView != null) {
                    id = R.id.engine;
                    EditText inputTwo = root.findViewById(R.id.engine);
                    if (inputTwo != null) {
                        binding = new InputRowTwoBinding((LinearLayout) root, inputOne, imageView, textView, inputTwo);
                        CarListViewModel viewModel = new ViewModelProvider(getActivity()).get(CarListViewModel.class);
                        rootView = binding.rootLayout;

                        // The transformation changes only how the text is displayed; getText still
                        // returns the characters as typed.
                        binding.inputOne.setTransformationMethod(new UpperCaseTransformation());
                        // The watcher makes the cursor visible again whenever the user edits the
                        // VIN after a scan hid it.
                        binding.inputOne.addTextChangedListener(new VinTextWatcher(this));

                        binding.inputTwo.setTransformationMethod(new UpperCaseTransformation());

                        binding.imageView.setOnClickListener(new PermissionClickListener(this));

                        binding.textView.setOnClickListener(new SearchClickListener(this));

                        return rootView;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        // Reached only when one of the four required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A VIN scanned while there was no view goes in after the restored view state, which would
     * otherwise overwrite it.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pendingScanData != null) {
            binding.inputOne.setText(pendingScanData);
            binding.inputOne.setCursorVisible(false);
            // Cleared so a later state restore does not write the same scan a second time.
            pendingScanData = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding null, events arriving while the view is gone take the pending path instead
        // of touching destroyed views.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, matching the registration in onCreate, so the subscription outlives
        // each view.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // Null events and empty scan text are ignored.
        if (event != null && !TextUtils.isEmpty(event.getScanData())) {
            if (binding == null) {
                // No view yet: keep the VIN until the view is created.
                pendingScanData = d.y.u.A(event.getScanData());
                return;
            }
            binding.inputOne.setText(d.y.u.A(event.getScanData()));
            // Hidden after setText, because setText fires VinTextWatcher, which turns the cursor
            // on; swapping the two lines would leave it visible.
            binding.inputOne.setCursorVisible(false);
        }
    }




}
