/*
 * Builds an order-application form screen. onCreate prepares a non-cancelable spinner progress
 * dialog. onCreateView then inflates the layout and gathers every required view into a
 * DeviceFormBinding. It also obtains an activity-scoped OrderApplyViewModel and wires click
 * listeners, view-model observers, a text watcher and two spinners, then registers with the event
 * bus. Main-thread event handlers later fill in the chosen address with its coordinates and
 * scanned text. OptionAdapter renders order types, activity rows or funds into spinners, and
 * public fields hold the form's selection and location state.
 */
package app.orderapply.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.FundBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.orderapply.event.SelectAddressEvent;
import com.sinotrukFwz.dms.R;

import app.eventbus.EventBusManager;
import app.ui.base.TitleBarFragment;
import app.ui.binding.DeviceFormBinding;
import app.ui.binding.ItemOrderTypeBinding;
import app.orderapply.OrderApplyViewModel;
import app.common.UpperCaseTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Public fields keep form state on the fragment itself; each listener and observer built in
 * onCreateView is handed this fragment instance.
 */
public class OrderApplyFragment extends TitleBarFragment {
    /**
     * Fully qualified class name, usable as a log or fragment tag.
     */
    public static final String TAG = OrderApplyFragment.class.getName();
    public DeviceFormBinding binding;
    public OrderApplyViewModel viewModel;
    public String orderNo;
    public boolean isLoading;
    public boolean isSubmitting;
    public List<ActivityListBean.RowsBean> activityList;
    public List<FundBean> fundList;
    /**
     * Activity and fund selections start as the string "0" until something assigns them.
     */
    public String selectedActivityId = "0";
    public String selectedFundId = "0";
    /**
     * Written by the order-type spinner listener; its int default of 0 equals the code_id of the
     * placeholder row, so "nothing chosen" and "placeholder chosen" look the same.
     */
    public int selectedOrderTypeId;
    public int selectedFoundationId;
    /**
     * Coordinates stay 0.0 until a SelectAddressEvent with a non-empty address arrives.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public VinInfoBean vinInfo;
    /**
     * Created in onCreate, so it exists before any view listener could try to show or dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * Dismisses only when the dialog exists and is currently shown, so calling this repeatedly or
     * before any submit does nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Delivered on the main thread because the handler writes to views; it only receives events
     * while this fragment is registered, which happens at the end of onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAddress(SelectAddressEvent event) {
        if (event != null) {
            // An event with an empty address is ignored entirely, leaving the previous text and
            // coordinates untouched.
            if (!TextUtils.isEmpty(event.getAddress())) {
                // 用得到的事件完成自己的操作
                binding.titleText.setText(event.getAddress());
                // Coordinates are only replaced together with a non-empty address, so displayed
                // text and stored location change as a pair.
                latitude = event.getLat();
                longitude = event.getLon();
            }

        }
    }

    /**
     * Builds the order-type choices with a placeholder at index 0 followed by the application's
     * fuelOrderTypes; with two app types the spinner shows three rows, and position 2 maps to the
     * second app type.
     */
    public void setupOrderTypeSpinner() {
        List<OrderTypeBean> orderTypes = new ArrayList<>();
        List<OrderTypeBean> appOrderTypes = MyApplication.application.fuelOrderTypes;
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.code_id = 0;
        orderTypeBean.code_cn_desc = "请选择";
        orderTypes.add(orderTypeBean);
        if (orderTypes.size() > 0) {
            // Appending after the placeholder shifts every app type by one position relative to
            // fuelOrderTypes.
            orderTypes.addAll(appOrderTypes);
        }

        // dataType 0 makes the adapter read code_cn_desc and code_id from OrderTypeBean entries.
        binding.spinnerFour.setAdapter(new OptionAdapter(orderTypes, 0));
        // Starts on the placeholder row.
        binding.spinnerFour.setSelection(0);
        binding.spinnerFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was given this same orderTypes list, so spinner positions and list
                // indices stay aligned; choosing the placeholder sets the id back to 0.
                OrderTypeBean selectedOption = (OrderTypeBean) orderTypes.get(position);
                // 更新 selectedOrderTypeId
                selectedOrderTypeId = selectedOption.code_id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 处理没有选择项目的情况（可选）
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getActivity() must be non-null here, so this relies on onCreate running while the
        // fragment is attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("信息提交中...");
        // Indeterminate mode plus the custom rotating drawable replaces the default spinner
        // graphic.
        progressDialog.setIndeterminate(true);

        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(drawable);

        // With both back-press cancel and outside-touch cancel turned off, the dialog closes only
        // through dismiss, as dismissProgressDialog does.
        progressDialog.setCancelable(false);
    }

    // Looks up a view of the layout that must be present; fails with its resource name otherwise
    private static <T extends View> T findRequiredView(View rootView, int id) {
        // T is inferred from the caller's variable type; because of erasure the cast happens at
        // that assignment, so a view of a different class fails there with ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_order_apply, container, false);
        // Every lookup is required: the first ID missing from fragment_order_apply throws before
        // the binding is built, so this list must stay in step with the layout.
        Spinner foundationSpinner = findRequiredView(rootView, R.id.apply_auto_foundation);
        Spinner orderTypeSpinner = findRequiredView(rootView, R.id.apply_auto_order_type);
        Spinner serviceActivitySpinner = findRequiredView(rootView, R.id.apply_auto_service_activity);
        Spinner stopCarSpinner = findRequiredView(rootView, R.id.apply_auto_stop_car);
        Button applyButton = findRequiredView(rootView, R.id.apply_button);
        TextView addressInput = findRequiredView(rootView, R.id.apply_et_adress);
        EditText brandInput = findRequiredView(rootView, R.id.apply_et_brand);
        EditText businessInput = findRequiredView(rootView, R.id.apply_et_business);
        EditText customerNameInput = findRequiredView(rootView, R.id.apply_et_customer_name);
        EditText customerOrderServiceInput = findRequiredView(rootView, R.id.apply_et_customer_order_service);
        EditText customerTypeInput = findRequiredView(rootView, R.id.apply_et_customer_type);
        EditText descriptionInput = findRequiredView(rootView, R.id.apply_et_description);
        EditText mileageInput = findRequiredView(rootView, R.id.apply_et_mileage);
        EditText nameInput = findRequiredView(rootView, R.id.apply_et_name);
        EditText numberInput = findRequiredView(rootView, R.id.apply_et_number);
        EditText phoneInput = findRequiredView(rootView, R.id.apply_et_phone);
        EditText remarkInput = findRequiredView(rootView, R.id.apply_et_remark);
        EditText startTimeInput = findRequiredView(rootView, R.id.apply_et_start_time);
        EditText strainInput = findRequiredView(rootView, R.id.apply_et_strain);
        EditText versionInput = findRequiredView(rootView, R.id.apply_et_version);
        EditText vinInput = findRequiredView(rootView, R.id.apply_et_vin);
        ImageView foundationIcon = findRequiredView(rootView, R.id.apply_iv_foundation);
        ImageView orderAddressIcon = findRequiredView(rootView, R.id.apply_iv_order_address);
        ImageView orderTypeIcon = findRequiredView(rootView, R.id.apply_iv_order_type);
        ImageView serviceActivityIcon = findRequiredView(rootView, R.id.apply_iv_service_activity);
        ImageView stopCarIcon = findRequiredView(rootView, R.id.apply_iv_stop_car);
        ImageView vinIcon = findRequiredView(rootView, R.id.apply_iv_vin);
        RelativeLayout addressRow = findRequiredView(rootView, R.id.apply_rl_address);
        RelativeLayout brandRow = findRequiredView(rootView, R.id.apply_rl_brand);
        RelativeLayout businessRow = findRequiredView(rootView, R.id.apply_rl_business);
        RelativeLayout buttonRow = findRequiredView(rootView, R.id.apply_rl_button);
        RelativeLayout customerNameRow = findRequiredView(rootView, R.id.apply_rl_customer_name);
        RelativeLayout customerOrderServiceRow = findRequiredView(rootView, R.id.apply_rl_customer_order_service);
        RelativeLayout customerTypeRow = findRequiredView(rootView, R.id.apply_rl_customer_type);
        RelativeLayout descriptionRow = findRequiredView(rootView, R.id.apply_rl_description);
        RelativeLayout foundationRow = findRequiredView(rootView, R.id.apply_rl_foundation);
        RelativeLayout mileageRow = findRequiredView(rootView, R.id.apply_rl_mileage);
        RelativeLayout nameRow = findRequiredView(rootView, R.id.apply_rl_name);
        RelativeLayout numberRow = findRequiredView(rootView, R.id.apply_rl_number);
        RelativeLayout orderTypeRow = findRequiredView(rootView, R.id.apply_rl_order_type);
        RelativeLayout phoneRow = findRequiredView(rootView, R.id.apply_rl_phone);
        RelativeLayout remarkRow = findRequiredView(rootView, R.id.apply_rl_remark);
        RelativeLayout serviceActivityRow = findRequiredView(rootView, R.id.apply_rl_service_activity);
        RelativeLayout startTimeRow = findRequiredView(rootView, R.id.apply_rl_start_time);
        RelativeLayout stopCarRow = findRequiredView(rootView, R.id.apply_rl_stop_car);
        RelativeLayout strainRow = findRequiredView(rootView, R.id.apply_rl_strain);
        RelativeLayout versionRow = findRequiredView(rootView, R.id.apply_rl_version);
        RelativeLayout vinRow = findRequiredView(rootView, R.id.apply_rl_vin);
        TextView addressLabel = findRequiredView(rootView, R.id.apply_text_address);
        TextView brandLabel = findRequiredView(rootView, R.id.apply_text_brand);
        TextView businessLabel = findRequiredView(rootView, R.id.apply_text_business);
        TextView customerNameLabel = findRequiredView(rootView, R.id.apply_text_customer_name);
        TextView customerOrderServiceLabel = findRequiredView(rootView, R.id.apply_text_customer_order_service);
        TextView customerTypeLabel = findRequiredView(rootView, R.id.apply_text_customer_type);
        TextView descriptionLabel = findRequiredView(rootView, R.id.apply_text_description);
        TextView foundationLabel = findRequiredView(rootView, R.id.apply_text_foundation);
        TextView mileageLabel = findRequiredView(rootView, R.id.apply_text_mileage);
        TextView nameLabel = findRequiredView(rootView, R.id.apply_text_name);
        TextView numberLabel = findRequiredView(rootView, R.id.apply_text_number);
        TextView orderTypeLabel = findRequiredView(rootView, R.id.apply_text_order_type);
        TextView phoneLabel = findRequiredView(rootView, R.id.apply_text_phone);
        TextView remarkLabel = findRequiredView(rootView, R.id.apply_text_remark);
        TextView serviceActivityLabel = findRequiredView(rootView, R.id.apply_text_service_activity);
        TextView startTimeLabel = findRequiredView(rootView, R.id.apply_text_start_time);
        TextView stopCarLabel = findRequiredView(rootView, R.id.apply_text_stop_car);
        TextView strainLabel = findRequiredView(rootView, R.id.apply_text_strain);
        TextView versionLabel = findRequiredView(rootView, R.id.apply_text_version);
        TextView vinLabel = findRequiredView(rootView, R.id.apply_text_vin);
        View foundationDivider = findRequiredView(rootView, R.id.apply_view_foundation);
        View serviceActivityDivider = findRequiredView(rootView, R.id.apply_view_service_activity);
        View customerNameDivider = findRequiredView(rootView, R.id.view_customer_name);
        View customerOrderServiceDivider = findRequiredView(rootView, R.id.view_customer_order_service);
        View customerTypeDivider = findRequiredView(rootView, R.id.view_customer_type);
        // The inflated root must be a RelativeLayout or this cast fails; the arguments are
        // positional, so their order must match the DeviceFormBinding constructor exactly.
        binding = new DeviceFormBinding((RelativeLayout) rootView,
                foundationSpinner, orderTypeSpinner, serviceActivitySpinner, stopCarSpinner,
                applyButton, addressInput, brandInput, businessInput, customerNameInput,
                customerOrderServiceInput, customerTypeInput, descriptionInput, mileageInput, nameInput,
                numberInput, phoneInput, remarkInput, startTimeInput, strainInput,
                versionInput, vinInput, foundationIcon, orderAddressIcon, orderTypeIcon,
                serviceActivityIcon, stopCarIcon, vinIcon, addressRow, brandRow,
                businessRow, buttonRow, customerNameRow, customerOrderServiceRow,
                customerTypeRow, descriptionRow, foundationRow, mileageRow,
                nameRow, numberRow, orderTypeRow, phoneRow,
                remarkRow, serviceActivityRow, startTimeRow, stopCarRow,
                strainRow, versionRow, vinRow, addressLabel,
                brandLabel, businessLabel, customerNameLabel, customerOrderServiceLabel, customerTypeLabel,
                descriptionLabel, foundationLabel, mileageLabel, nameLabel, numberLabel,
                orderTypeLabel, phoneLabel, remarkLabel, serviceActivityLabel, startTimeLabel,
                stopCarLabel, strainLabel, versionLabel, vinLabel, foundationDivider,
                serviceActivityDivider, customerNameDivider, customerOrderServiceDivider, customerTypeDivider);

        // Scoped to the activity rather than the fragment, so the same instance is shared with
        // anything else using this activity's provider and outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);

        // The listener receives the fragment so it can reach its fields and binding.
        binding.imageView6.setOnClickListener(new PermissionClickListener(this));

        binding.submitButton.setOnClickListener(new OrderSubmitListener(this));

        // The fragment's view is the lifecycle owner here, so these observers follow the view's
        // lifecycle, not the activity's.
        viewModel.loadingDone.observe(getViewLifecycleOwner(), new ResetObserver(this));
        viewModel.repairAllowed.observe(getViewLifecycleOwner(), new VerifyObserver(this));
        viewModel.serviceBlocked.observe(getViewLifecycleOwner(), new ServiceVehicleObserver(this));

        // A transformation changes only what is displayed; the stored text keeps whatever case was
        // typed.
        binding.editText15.setTransformationMethod(new UpperCaseTransformation());

        // The watcher is attached after the transformation and reacts to every edit, including
        // text set by refreshPartCodeViewEvent.
        binding.editText15.addTextChangedListener(new VinTextWatcher(this));

        // spinnerTwo gets only the placeholder row and no selection listener, so nothing here
        // records a choice from it.
        List<OrderTypeBean> orderTypes = new ArrayList<>();

        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.code_id = 0;
        orderTypeBean.code_cn_desc = "请选择";
        orderTypes.add(orderTypeBean);

        binding.spinnerTwo.setAdapter(new OptionAdapter(orderTypes, 0));
        binding.spinnerTwo.setSelection(0);

        binding.rowLayout1.setOnClickListener(new OpenLocationListener(this));

        // Runs after the binding exists, since it sets up binding.spinnerFour.
        setupOrderTypeSpinner();
        // Registration comes last so the event handlers, which write into binding, can never run
        // before the binding is assigned.
        EventBusManager.register(this);

        return binding.rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, pairing with the registration made in onCreateView.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // A null event or empty scan result leaves the current text as it is.
        if (event != null && !TextUtils.isEmpty(event.getScanData())) {
            binding.editText15.setText(event.getScanData());
            // After a scan the display transformation is swapped from the uppercase one to
            // HideReturnsTransformationMethod, so the scanned text shows in the case it arrived
            // in.
            binding.editText15.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the cursor after the last character; for a 17-character scan the selection
            // index is 17.
            binding.editText15.setSelection(event.getScanData().length());
        }
    }

    /**
     * A single adapter class serves three kinds of list; dataType picks which of the three fields
     * getCount and getView read, and the other two stay empty.
     */
    public class OptionAdapter extends BaseAdapter {
        public List<OrderTypeBean> orderTypes = new ArrayList<>();
        public List<ActivityListBean.RowsBean> activityRows = new ArrayList<>();
        public List<FundBean> funds = new ArrayList<>();
        /**
         * The default of -1 matches none of the known types, so such an adapter reports zero rows.
         */
        public int dataType = -1; //0 order type list
        //1 activity list
        //2 fund list

        public OptionAdapter(List list, int dataType) {

            if (dataType == 0) {
                orderTypes = list;
            } else if (dataType == 1) {
                activityRows = list;
            } else if (dataType == 2) {
                funds = list;
            }
            this.dataType = dataType;
        }

        @Override
        public int getCount() {
            if (dataType == 0) {
                return orderTypes.size();
            } else if (dataType == 1) {
                return activityRows.size();
            } else if (dataType == 2) {
                return funds.size();
            } else {
                // Any dataType other than 0, 1 or 2 yields an empty spinner.
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView.
            ItemOrderTypeBinding itemOrderTypeBinding = ItemOrderTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            TextView textViewLabel = itemOrderTypeBinding.label;
            if (dataType == 0) {
                textViewLabel.setText(orderTypes.get(position).code_cn_desc);
                // The tag carries the row's identifier (code_id, ACTIVITY_ID or the fund code)
                // alongside its display text.
                textViewLabel.setTag(orderTypes.get(position).code_id);
            } else if (dataType == 1) {
                textViewLabel.setText(activityRows.get(position).ACTIVITY_NAME);
                textViewLabel.setTag(activityRows.get(position).ACTIVITY_ID);
            } else if (dataType == 2) {
                textViewLabel.setText(funds.get(position).name);
                textViewLabel.setTag(funds.get(position).code);
            }

            return itemOrderTypeBinding.root;
        }
    }
}
