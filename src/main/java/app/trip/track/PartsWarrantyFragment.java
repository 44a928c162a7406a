/*
 * Builds the parts warranty query screen. It inflates the layout, looks up each of the 24 child
 * views in a fixed order, and wraps them with the root in a FragmentPartsWarrantyBinding. After
 * binding, it fetches the activity-scoped TrackViewModel and prefills the VIN box from the
 * activity's intent extra. It then gives the query button a PartsQueryClickListener, which reads
 * binding and viewModel from this fragment on each click. A missing view stops the build and
 * throws with that view's resource name.
 */
package app.trip.track;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

import app.ui.binding.FragmentPartsWarrantyBinding;
import app.ui.base.TitleBarFragment;
import app.equipment.track.TrackViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 配件保修查询
 */
public class PartsWarrantyFragment extends TitleBarFragment {
    /**
     * There is one instance per activity, because it is obtained with the activity as owner. It
     * stays null until onCreateView has bound every view.
     */
    public TrackViewModel viewModel;
    /**
     * Taken from the activity intent's "vin" extra; it is null when there is no intent or no such
     * extra.
     */
    public String vin;
    /**
     * The class's fully qualified name, computed once when the class loads.
     */
    public static final String TAG = PartsWarrantyFragment.class.getName();
    /**
     * Null until every lookup succeeds. The click listener reads its fields, so it must be set
     * before the button can be clicked.
     */
    public FragmentPartsWarrantyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the layout root itself, which the binding
        // later casts to RelativeLayout.
        View rootView = inflater.inflate(R.layout.fragment_parts_warranty,container,false);
        // 依次查找布局中的控件，缺少任何一个都抛出异常
        int missingId;
        // Each failed lookup leaves the block with break; only a run in which all 24 views exist
        // reaches the return inside.
        bindViews: {
            missingId = R.id.fault_button;
            TextView faultButton = (TextView) rootView.findViewById(missingId);
            if (faultButton == null) {
                break bindViews;
            }
            missingId = R.id.select_et_end_time;
            EditText selectEtEndTime = (EditText) rootView.findViewById(missingId);
            if (selectEtEndTime == null) {
                break bindViews;
            }
            missingId = R.id.select_et_mileage;
            EditText selectEtMileage = (EditText) rootView.findViewById(missingId);
            if (selectEtMileage == null) {
                break bindViews;
            }
            missingId = R.id.select_et_month;
            EditText selectEtMonth = (EditText) rootView.findViewById(missingId);
            if (selectEtMonth == null) {
                break bindViews;
            }
            // The part code box is the second input the query listener requires besides the VIN.
            missingId = R.id.select_et_parts_code;
            EditText selectEtPartsCode = (EditText) rootView.findViewById(missingId);
            if (selectEtPartsCode == null) {
                break bindViews;
            }
            missingId = R.id.select_et_parts_name;
            EditText selectEtPartsName = (EditText) rootView.findViewById(missingId);
            if (selectEtPartsName == null) {
                break bindViews;
            }
            missingId = R.id.select_et_start_time;
            EditText selectEtStartTime = (EditText) rootView.findViewById(missingId);
            if (selectEtStartTime == null) {
                break bindViews;
            }
            // This box is prefilled from the intent below and read by the query listener on each
            // click.
            missingId = R.id.select_et_vin;
            EditText selectEtVin = (EditText) rootView.findViewById(missingId);
            if (selectEtVin == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_end_time;
            RelativeLayout selectRlEndTime = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlEndTime == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_mileage;
            RelativeLayout selectRlMileage = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlMileage == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_month;
            RelativeLayout selectRlMonth = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlMonth == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_parts_code;
            RelativeLayout selectRlPartsCode = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlPartsCode == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_parts_name;
            RelativeLayout selectRlPartsName = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlPartsName == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_start_time;
            RelativeLayout selectRlStartTime = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlStartTime == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_vin;
            RelativeLayout selectRlVin = (RelativeLayout) rootView.findViewById(missingId);
            if (selectRlVin == null) {
                break bindViews;
            }
            missingId = R.id.select_text_code_star;
            TextView selectTextCodeStar = (TextView) rootView.findViewById(missingId);
            if (selectTextCodeStar == null) {
                break bindViews;
            }
            missingId = R.id.select_text_end_time;
            TextView selectTextEndTime = (TextView) rootView.findViewById(missingId);
            if (selectTextEndTime == null) {
                break bindViews;
            }
            missingId = R.id.select_text_mileage;
            TextView selectTextMileage = (TextView) rootView.findViewById(missingId);
            if (selectTextMileage == null) {
                break bindViews;
            }
            missingId = R.id.select_text_month;
            TextView selectTextMonth = (TextView) rootView.findViewById(missingId);
            if (selectTextMonth == null) {
                break bindViews;
            }
            missingId = R.id.select_text_parts_code;
            TextView selectTextPartsCode = (TextView) rootView.findViewById(missingId);
            if (selectTextPartsCode == null) {
                break bindViews;
            }
            missingId = R.id.select_text_parts_name;
            TextView selectTextPartsName = (TextView) rootView.findViewById(missingId);
            if (selectTextPartsName == null) {
                break bindViews;
            }
            missingId = R.id.select_text_star;
            TextView selectTextStar = (TextView) rootView.findViewById(missingId);
            if (selectTextStar == null) {
                break bindViews;
            }
            missingId = R.id.select_text_start_time;
            TextView selectTextStartTime = (TextView) rootView.findViewById(missingId);
            if (selectTextStartTime == null) {
                break bindViews;
            }
            missingId = R.id.select_text_vin;
            TextView selectTextVin = (TextView) rootView.findViewById(missingId);
            if (selectTextVin == null) {
                break bindViews;
            }
            // Argument order must match the binding constructor: root first, then the views in the
            // lookup order above. The cast throws ClassCastException if the layout root is not a
            // RelativeLayout.
            binding = new FragmentPartsWarrantyBinding((RelativeLayout) rootView, faultButton, selectEtEndTime,
                    selectEtMileage, selectEtMonth, selectEtPartsCode, selectEtPartsName, selectEtStartTime,
                    selectEtVin, selectRlEndTime, selectRlMileage, selectRlMonth, selectRlPartsCode,
                    selectRlPartsName, selectRlStartTime, selectRlVin, selectTextCodeStar, selectTextEndTime,
                    selectTextMileage, selectTextMonth, selectTextPartsCode, selectTextPartsName, selectTextStar,
                    selectTextStartTime, selectTextVin);
            // Obtained only after binding succeeds. Because the activity is the owner, a fragment
            // recreated in the same activity gets the same TrackViewModel and any partInfos it
            // already holds.
            viewModel = new ViewModelProvider(requireActivity()).get(TrackViewModel.class);

            // getActivity() is non-null here because requireActivity() has just succeeded.
            Intent intent = getActivity().getIntent();
            if (null != intent) {
                vin = intent.getStringExtra("vin");
            }
            // 判断车架号是否为空
            if (!TextUtils.isEmpty(vin)) {
                // Only a non-empty VIN is written, so a null or empty extra leaves the box
                // unchanged.
                binding.selectEtVin.setText(vin);
            }

            // Registered last, once binding and viewModel are both set, since the listener
            // dereferences both on every click.
            binding.faultButton.setOnClickListener(new PartsQueryClickListener(this));

            return rootView;
        }
        // Reached only through a break. getResourceName turns the ID into its full resource name
        // for the message; for example, a missing select_et_vin gives a name ending in
        // id/select_et_vin.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Thrown as a NullPointerException carrying that name, so the fragment never returns a
        // view with a partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
