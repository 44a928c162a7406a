/*
 * Shows the fault list for a vehicle identification number, taken either from the "vin" argument
 * or passed in later through loadByVin, and keeps the list's scroll position across resumes.
 * onCreateView binds the layout by hand, prepares a loading dialog, shows the no-data panel, and
 * observes faultInfoList on the activity-scoped view model through FaultListObserver, which
 * switches to the list panel once rows arrive. loadByVin sends the query whose
 * FaultInfoListCallback fills that same LiveData. saveScrollState writes the scroll state and
 * onResume reads it back. It is kept on the host OrderApplyActivity if there is one, otherwise on
 * a parent OrderDetailsFragment.
 */
package app.orderapply.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.orderapply.OrderApplyActivity;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;
import com.sinotrukFwz.dms.R;

import java.util.ArrayList;

import app.fault.adapter.FaultInfoAdapter;
import app.network.ApiClient;
import app.orderapply.FaultInfoListCallback;
import app.orderapply.OrderApplyViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.RefreshRelBinding;
import app.workorder.list.OrderDetailsFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class FaultListFragment extends TitleBarFragment {
	public static final String TAG = FaultListFragment.class.getName();
	
	/**
	 * binding and adapter are public because FaultListObserver reads the panels and refills
	 * adapter.items directly.
	 */
	public RefreshRelBinding binding;
	public OrderApplyViewModel viewModel;
	public FaultInfoAdapter adapter;
	public ProgressDialog progressDialog;
	public String vin;

	public FaultListFragment() {
	}

	/**
	 * The value goes in through putSerializable, but it is a String, so getString in onCreateView
	 * reads it back. An empty string yields a fragment that waits for loadByVin instead of loading
	 * at once.
	 */
	public static FaultListFragment newInstance(String vin) {
		Bundle args = new Bundle();
		args.putSerializable("vin", vin);
		FaultListFragment fragment = new FaultListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Does nothing when called before onCreateView has set viewModel, or with a null or empty vin.
	 * Otherwise it enqueues the query, and the result reaches the screen only through
	 * faultInfoList and its observer.
	 */
	public void loadByVin(String vin) {
		if (this.viewModel != null && !TextUtils.isEmpty(vin)) {
			FaultInfoListCallback callback = new FaultInfoListCallback(this.viewModel);
			ApiClient.getService().queryFaultInfoList(vin).enqueue(callback);
		}

	}

	/**
	 * Needs binding, so it works only after onCreateView. Each call replaces the holder's
	 * savedState with a new Bundle holding just this state under the holder's stateKey. When the
	 * host is not an OrderApplyActivity and there is no parent fragment, nothing is stored. Any
	 * parent fragment is cast to OrderDetailsFragment, so a parent of another type throws
	 * ClassCastException.
	 */
	public void saveScrollState() {
		Parcelable state = this.binding.recyclerView.getLayoutManager().onSaveInstanceState();
		if (this.getActivity() instanceof OrderApplyActivity) {
			OrderApplyActivity activity = (OrderApplyActivity)this.getActivity();
			activity.savedState = new Bundle();
			activity.savedState.putParcelable(activity.stateKey, state);
		} else if (this.getParentFragment() != null) {
			OrderDetailsFragment parentFragment = (OrderDetailsFragment)this.getParentFragment();
			parentFragment.savedState = new Bundle();
			parentFragment.savedState.putParcelable(parentFragment.stateKey, state);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// The views are looked up one at a time, and id tracks the ID being tried. If any
			// lookup returns null, control falls through to the exception below, which names that
			// ID. For example, if default_rv is found but default_swipe_refresh is not, id holds
			// default_swipe_refresh when the throw is reached.
			View view = inflater.inflate(R.layout.fragment_default_info, container, false);
			int id = R.id.default_rv;
			RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.default_rv);
			if (recyclerView != null) {
				id = R.id.default_swipe_refresh;
				RecyclerRefreshLayout recyclerRefreshLayout = (RecyclerRefreshLayout)view.findViewById(R.id.default_swipe_refresh);
				if (recyclerRefreshLayout != null) {
					id = R.id.message_tv_no_data;
					TextView textView = (TextView)view.findViewById(R.id.message_tv_no_data);
					if (textView != null) {
						id = R.id.notice_rl_no_data;
						RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.notice_rl_no_data);
						if (relativeLayout != null) {
							this.binding = new RefreshRelBinding((LinearLayout)view, recyclerView, recyclerRefreshLayout, textView, relativeLayout);
							this.progressDialog = new ProgressDialog(this.getActivity());
							// Style 0 is ProgressDialog's spinner style. The dialog cannot be
							// dismissed by touching outside it or by pressing back.
							this.progressDialog.setProgressStyle(0);
							this.progressDialog.setCanceledOnTouchOutside(false);
							this.progressDialog.setMessage("加载中...");
							this.progressDialog.setIndeterminate(true);
							Drawable drawable = this.getActivity().getResources().getDrawable(R.drawable.progress_rotate);
							this.progressDialog.setIndeterminateDrawable(drawable);
							this.progressDialog.setCancelable(false);
							this.viewModel = (new ViewModelProvider(this.requireActivity())).get(OrderApplyViewModel.class);
							// The screen starts with the no-data panel visible and the list
							// hidden; FaultListObserver swaps the two when a non-empty list
							// arrives.
							this.binding.relativeLayout.setVisibility(View.VISIBLE);
							this.binding.refreshLayout.setVisibility(View.GONE);
							// The adapter starts with an empty list, and the observer later clears
							// and refills that same list in place.
							this.adapter = new FaultInfoAdapter(this.getActivity(), new ArrayList<>());
							this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
							this.binding.recyclerView.setAdapter(this.adapter);
							this.binding.refreshLayout.setEnabled(false);
							if (this.viewModel.faultInfoList == null) {
								this.viewModel.faultInfoList = new MutableLiveData<>();
							}
							// Bound to the view's lifecycle, so each new view registers its own
							// observer and the old one is dropped with the old view.
							this.viewModel.faultInfoList.observe(this.getViewLifecycleOwner(), new FaultListObserver(this));
							Bundle arguments = this.getArguments();
							if(arguments != null) {
								this.vin = arguments.getString("vin");
								// Only a non-empty VIN triggers a load here.
								if(!TextUtils.isEmpty(this.vin)) {
									this.loadByVin(this.vin);
								}
							}
							return this.binding.rootLayout;
						}
					}
				}
			}

			// Reached only when one of the lookups above returned null.
			String resourceName = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));



	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the state from the same holder that saveScrollState writes to. If nothing is
		// stored, the current scroll position is kept. The stored bundle is not cleared, so every
		// resume restores the same position until saveScrollState replaces it.
		Parcelable state = null;
		if (this.getActivity() instanceof OrderApplyActivity) {
			OrderApplyActivity activity = (OrderApplyActivity)this.getActivity();
			Bundle savedState = activity.savedState;
			if (savedState != null) {
				state = savedState.getParcelable(activity.stateKey);
			}
		} else if (this.getParentFragment() != null) {
			OrderDetailsFragment parentFragment = (OrderDetailsFragment)this.getParentFragment();
			Bundle savedState = parentFragment.savedState;
			if (savedState != null) {
				state = savedState.getParcelable(parentFragment.stateKey);
			}
		}

		if (state != null) {
			this.binding.recyclerView.getLayoutManager().onRestoreInstanceState(state);
		}

	}
}
