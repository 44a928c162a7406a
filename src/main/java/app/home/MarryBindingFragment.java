/*
 * Shows the details of one marry record and lets the user bind it. onCreateView looks up every
 * required view, wraps them in a MarryBindingLayout and attaches to the activity-scoped
 * HomeViewModel. It observes the model's marryInfo with a MarryInfoObserver that fills the text
 * fields, requests the detail for the marryId from the launching intent, wires the bind button and
 * registers for events. marryInfo, filled by the observer, is the state the click listener later
 * reads. The fragment closes its activity when a RefreshScanDataEvent arrives.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.sinotrukFwz.dms.R;

import app.eventbus.EventBusManager;
import app.network.ApiClient;
import app.ui.base.TitleBarFragment;
import app.ui.binding.MarryBindingLayout;
import app.home.callbacks.HomeViewModel;
import app.home.callbacks.MarryInfoFirstCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below are public so the observer and click listener classes in this package can read
 * and write them.
 */
public class MarryBindingFragment extends TitleBarFragment {
    /**
     * getName gives the fully qualified class name, so the tag is unique per class.
     */
    public static final String TAG = MarryBindingFragment.class.getName();

    /**
     * Set only when every required view is found; null until onCreateView gets that far.
     */
    public MarryBindingLayout binding;
    /**
     * Shared with other fragments of the same activity, because the provider is scoped to the
     * activity.
     */
    public HomeViewModel viewModel;
    /**
     * Read from the launching intent's "marryId" extra; stays null when there is no intent or no
     * such extra.
     */
    public String marryId;
    /**
     * Latest bean pushed by MarryInfoObserver; the bind button does nothing while this is null.
     */
    public MarryInfoBean marryInfo;

    /**
     * Builds the view bindings by hand: required views are looked up in a fixed order, and the
     * nest reaches the setup code only when all seventeen child views are present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager adds the returned root to
        // container; the root must be a RelativeLayout for the cast passed to MarryBindingLayout.
        View fragmentLayout = inflater.inflate(R.layout.fragment_marry_binding, container, false);
        // id always holds the ID of the view about to be looked up. When a lookup returns null,
        // control drops out of the nest with id naming that view, e.g. a missing binding_rl_status
        // leaves id at R.id.binding_rl_status for the exception message.
        int id = R.id.apply_rl_button;
        RelativeLayout applyRlButton = fragmentLayout.findViewById(R.id.apply_rl_button);
        if (applyRlButton != null) {
            id = R.id.binding_rl_perpose_station;
            RelativeLayout perposeStation = fragmentLayout.findViewById(R.id.binding_rl_perpose_station);
            if (perposeStation != null) {
                id = R.id.binding_rl_perpose_status;
                RelativeLayout perposeStatus = fragmentLayout.findViewById(R.id.binding_rl_perpose_status);
                if (perposeStatus != null) {
                    id = R.id.binding_rl_station;
                    RelativeLayout station = fragmentLayout.findViewById(R.id.binding_rl_station);
                    if (station != null) {
                        id = R.id.binding_rl_status;
                        RelativeLayout status = fragmentLayout.findViewById(R.id.binding_rl_status);
                        if (status != null) {
                            id = R.id.binding_rl_vin;
                            RelativeLayout vinLayout = fragmentLayout.findViewById(R.id.binding_rl_vin);
                            if (vinLayout != null) {
                                // The text views follow the same pattern, as label and value pairs
                                // for the proposed station, proposed status, station, status and
                                // VIN rows.
                                id = R.id.binding_text_perpose_station;
                                TextView bindingTextPerposeStation = fragmentLayout.findViewById(R.id.binding_text_perpose_station);
                                if (bindingTextPerposeStation != null) {
                                    id = R.id.binding_text_perpose_station_val;
                                    TextView bindingTextPerposeStationVal = fragmentLayout.findViewById(R.id.binding_text_perpose_station_val);
                                    if (bindingTextPerposeStationVal != null) {
                                        id = R.id.binding_text_perpose_status;
                                        TextView bindingTextPerposeStatus = fragmentLayout.findViewById(R.id.binding_text_perpose_status);
                                        if (bindingTextPerposeStatus != null) {
                                            id = R.id.binding_text_perpose_status_val;
                                            TextView bindingTextPerposeStatusVal = fragmentLayout.findViewById(R.id.binding_text_perpose_status_val);
                                            if (bindingTextPerposeStatusVal != null) {
                                                id = R.id.binding_text_station;
                                                TextView bindingTextStation = fragmentLayout.findViewById(R.id.binding_text_station);
                                                if (bindingTextStation != null) {
                                                    id = R.id.binding_text_station_val;
                                                    TextView bindingTextStationVal = fragmentLayout.findViewById(R.id.binding_text_station_val);
                                                    if (bindingTextStationVal != null) {
                                                        id = R.id.binding_text_status;
                                                        TextView bindingTextStatus = fragmentLayout.findViewById(R.id.binding_text_status);
                                                        if (bindingTextStatus != null) {
                                                            id = R.id.binding_text_status_val;
                                                            TextView bindingTextStatusVal = fragmentLayout.findViewById(R.id.binding_text_status_val);
                                                            if (bindingTextStatusVal != null) {
                                                                id = R.id.binding_text_vin;
                                                                TextView bindingTextVin = fragmentLayout.findViewById(R.id.binding_text_vin);
                                                                if (bindingTextVin != null) {
                                                                    id = R.id.binding_text_vin_val;
                                                                    TextView bindingTextVinVal = fragmentLayout.findViewById(R.id.binding_text_vin_val);
                                                                    if (bindingTextVinVal != null) {
                                                                        // The lookup uses the resource name bingding_button
                                                                        // exactly as the layout defines it; renaming it in
                                                                        // the layout means renaming it here.
                                                                        id = R.id.bingding_button;
                                                                        Button binggingButton = fragmentLayout.findViewById(R.id.bingding_button);
                                                                        if (binggingButton != null) {
                                                                            // Argument order must match MarryBindingLayout's
                                                                            // constructor; two views of the same type could be
                                                                            // swapped without a compile error.
                                                                            binding = new MarryBindingLayout(
                                                                                    (RelativeLayout)fragmentLayout,
                                                                                    applyRlButton,
                                                                                    perposeStation,
                                                                                    perposeStatus,
                                                                                    station,
                                                                                    status,
                                                                                    vinLayout,
                                                                                    bindingTextPerposeStation,
                                                                                    bindingTextPerposeStationVal,
                                                                                    bindingTextPerposeStatus,
                                                                                    bindingTextPerposeStatusVal,
                                                                                    bindingTextStation,
                                                                                    bindingTextStationVal,
                                                                                    bindingTextStatus,
                                                                                    bindingTextStatusVal,
                                                                                    bindingTextVin,
                                                                                    bindingTextVinVal,
                                                                                    binggingButton);

                                                                            // A ViewModelProvider keyed on the activity returns
                                                                            // the same instance across configuration changes and
                                                                            // to the activity's other fragments.
                                                                            viewModel = new ViewModelProvider(this.requireActivity()).get(HomeViewModel.class);
                                                                            Intent intent = getActivity().getIntent();
                                                                            // A null intent is skipped; the extra is null when
                                                                            // absent, and that null is passed on to
                                                                            // getMarryDetail.
                                                                            if (intent != null) {
                                                                                marryId = intent.getStringExtra("marryId");
                                                                            }
                                                                            HomeViewModel model = viewModel;
                                                                            // Lazily creating the LiveData keeps observe off a
                                                                            // null field; an existing instance is reused, and
                                                                            // any value it already holds is delivered to the new
                                                                            // observer once the view is started.
                                                                            if (model.marryInfo == null) {
                                                                                model.marryInfo = new MutableLiveData<>();
                                                                            }
                                                                            // The view is the lifecycle owner, so this
                                                                            // observer is removed when this view is
                                                                            // destroyed. Each onCreateView registers one for
                                                                            // its own view.
                                                                            model.marryInfo.observe(getViewLifecycleOwner(), new MarryInfoObserver(this));
                                                                            HomeViewModel model1 = viewModel;
                                                                            String id1 = marryId;
                                                                            if (model1 == null) {
                                                                                throw null;
                                                                            }
                                                                            // The detail request is issued after the observer is
                                                                            // registered, and the callback receives the same
                                                                            // view model the observer watches.
                                                                            MarryInfoFirstCallback marryInfoFirstCallback = new MarryInfoFirstCallback(model1);
                                                                            ApiClient.getApiService().getMarryDetail(id1).subscribe(marryInfoFirstCallback);
                                                                            // The click listener reads marryInfo and viewModel
                                                                            // from this fragment at click time, not when it is
                                                                            // wired.
                                                                            binding.bindButton.setOnClickListener(new MarryBindingClickListener(this));
                                                                            // Registration here pairs with the unregister call
                                                                            // in onDestroy; while registered,
                                                                            // refreshPartCodeViewEvent receives
                                                                            // RefreshScanDataEvent posts.
                                                                            EventBusManager.register(this);
                                                                            return binding.root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName gives the package:type/entry form,
        // e.g. ending in id/binding_text_vin.
        String resourceName = fragmentLayout.getResources().getResourceName(id);
        // Throwing here stops view creation instead of returning a partly wired view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Unregistering happens after super.onDestroy, at the end of the fragment's life rather than
     * when its view is destroyed, so events still arrive while the view is torn down and rebuilt.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the activity is finished on the UI
     * thread whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // The event's content is not read; any RefreshScanDataEvent closes the hosting activity.
        getActivity().finish();
    }
}
