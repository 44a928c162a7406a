/*
 * Shows the details of one fault handed in through the fragment arguments, loads pictures for it,
 * and goes back to the fault list when its button is pressed. newInstance stores the bean under
 * the "item" key, and onCreateView reads it back, fills the text fields, and hides the code, time
 * and description rows with their dividers. It then observes faultPicList on the activity-scoped
 * OrderApplyViewModel and sends a picture query keyed by SPN, FMI and engine number.
 * FaultPicQueryCallback writes the result into that view model, and FaultGridObserver draws each
 * new list as a grid.
 */
package app.orderapply.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.serverstation.modules.bean.FaultInfoBean;

import app.network.ApiClient;
import app.orderapply.FaultPicQueryCallback;
import app.orderapply.OrderApplyViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FaultInfoBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class FaultDetailFragment extends TitleBarFragment {
	public static final String TAG = FaultDetailFragment.class.getName();
	/**
	 * Public because FaultGridObserver reaches into binding.recyclerView whenever the picture list
	 * changes.
	 */
	public FaultInfoBinding binding;
	public OrderApplyViewModel viewModel;
	public FaultInfoBean fault;

	public FaultDetailFragment() {
	}

	public static FaultDetailFragment newInstance(FaultInfoBean bean) {
		Bundle args = new Bundle();
		args.putSerializable("item", bean);
		FaultDetailFragment fragment = new FaultDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = FaultInfoBinding.inflate(inflater, container, false);
		// Taken from the activity rather than this fragment, so faultPicList outlives this view
		// and is shared with other fragments of the same activity.
		this.viewModel = (new ViewModelProvider(this.requireActivity())).get(OrderApplyViewModel.class);
		Bundle arguments = this.getArguments();
		if(arguments != null) {
			this.fault = (FaultInfoBean)arguments.getSerializable("item");
		}

		if (fault != null) {
			this.binding.codeValue.setText(fault.getFAULT_CODE());
			this.binding.spnValue.setText(fault.getSPN());
			this.binding.fmiValue.setText(fault.getFMI());
			this.binding.timeValue.setText(fault.getTIMES());
			this.binding.desValue.setText(fault.getFAULT());
			this.binding.titleText.setText("维修指导");
			this.binding.spnText.setText("发动机");
			this.binding.suggestionsValue.setText(fault.getMAINTENANCE_ADVICE());
			this.binding.textButton.setText("返回");

			this.binding.faultCodeLayout.setVisibility(View.GONE);
			this.binding.faultTimeLayout.setVisibility(View.GONE);
			this.binding.faultDesLayout.setVisibility(View.GONE);

			this.binding.timeDivider.setVisibility(View.GONE);
			this.binding.suggestionsDivider.setVisibility(View.GONE);
			this.binding.codeDivider.setVisibility(View.GONE);
		}

		this.binding.textButton.setOnClickListener(new OpenFaultClickListener(this));
		// The LiveData is created lazily here because calling observe on a null field would throw
		// a NullPointerException.
		if (this.viewModel.faultPicList == null) {
			this.viewModel.faultPicList = new MutableLiveData<>();
		}
		// The view is the lifecycle owner, so this observer is removed when the view is
		// destroyed.
		this.viewModel.faultPicList.observe(this.getViewLifecycleOwner(), new FaultGridObserver(this));
		FaultPicQueryCallback callback = new FaultPicQueryCallback(this.viewModel);
		String spn = fault.getSPN();
		String fmi = fault.getFMI();
		String engineNo = fault.getENGINE_NO();
		// The query is asynchronous: the pictures arrive later through the callback and
		// faultPicList, not as a return value, so the view is returned before any picture is
		// known.
		ApiClient.getService().queryFaultPics(spn, fmi, engineNo).enqueue(callback);
		return this.binding.rootLayout;
	}
}
