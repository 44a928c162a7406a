/*
 * Shows a paged list of warranty records for the chassisNo and engineNo taken from the fragment
 * arguments. onCreateView builds the list, gets the activity-scoped WarrantyViewModel and observes
 * its status and data LiveData with ResultStatusObserver and WarrantyDataObserver. It then shows
 * the loading dialog and requests page 1. Pull-to-refresh and load-more set pageNum and pageMode
 * and issue the same request. WarrantyDataObserver then reads pageMode to replace or append rows,
 * and writes totalPages, which gates the next load.
 */
package app.warranty.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;
import com.sinotrukFwz.dms.R;

import app.ui.base.TitleBarFragment;
import app.ui.binding.RefreshListBinding;
import app.warranty.adapter.WarrantyQueueAdapter;
import app.main.client.modules.warranty.viewmodel.WarrantyViewModel;
import app.ui.dialog.LoadingDialog;
import ui.recycler.loadmore.OnLoadListener;
import app.eventbus.EventBusManager;
import app.logging.Logger2;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 配件保修期查询
 */
public class WarrantyResultFragment extends TitleBarFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadListener {
    public static final String TAG = WarrantyResultFragment.class.getName();
    /**
     * 1 for the first load or a refresh, 2 for load-more; it is set before each request and read
     * by WarrantyDataObserver when the response arrives.
     */
    public int pageMode;
    /**
     * Written from the response total by WarrantyDataObserver and 0 until a non-empty response
     * arrives, so a load-more before then finds page 2 above it and sends no request.
     */
    public int totalPages;
    public WarrantyViewModel viewModel;
    public WarrantyQueueAdapter adapter;
    public View rootView;
    public RefreshListBinding binding;
    /**
     * The page number most recently requested or attempted, starting at 1.
     */
    public int pageNum = 1;
    /**
     * These default to empty, but Bundle.getString returns null for a missing key, so they become
     * null if arguments exist without these keys.
     */
    public String chassisNo = "";
    public String engineNo = "";

    /**
     * Static accessor for the inherited loadingDialog, used by WarrantyDataObserver.
     */
    public static LoadingDialog getLoadingDialog(WarrantyResultFragment resultFragment) {
        return resultFragment.loadingDialog;
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warranty_result, container, false);
        // Look up every view; the first one missing is reported by its resource name
        int missingId = R.id.messageSwipeRefresh;
        RecyclerRefreshLayout refreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.messageSwipeRefresh);
        if (refreshLayout != null) {
            missingId = R.id.rv_dispatch_order_list;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dispatch_order_list);
            if (recyclerView != null) {
                missingId = R.id.tv_no_data;
                TextView noDataView = (TextView) view.findViewById(R.id.tv_no_data);
                if (noDataView != null) {
                    // The root is cast to LinearLayout, so the top element of
                    // fragment_warranty_result must be one.
                    binding = new RefreshListBinding((LinearLayout) view, refreshLayout, recyclerView, noDataView);
                    rootView = binding.rootLayout;

                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        chassisNo = bundle.getString("chassisNo");
                        engineNo = bundle.getString("engineNo1");
                    }

                    // The ViewModel is scoped to the activity, so it and its LiveData outlive this
                    // fragment's view and are shared with anything else in the same activity.
                    viewModel = new ViewModelProvider(getActivity()).get(WarrantyViewModel.class);
                    adapter = new WarrantyQueueAdapter(getContext(), new ArrayList<>());
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    binding.recyclerView.setAdapter(adapter);

                    //刷新模式
                    pageMode = 1;
                    // Each LiveData is created only if the ViewModel has none yet, so one left
                    // from an earlier view is reused. LiveData delivers its latest value to a
                    // newly active observer, so a value it already holds reaches these observers
                    // as well.
                    if (viewModel.statusLiveData == null) {
                        viewModel.statusLiveData = new MutableLiveData<>();
                    }
                    // The fragment's view is the lifecycle owner, so these observers are removed
                    // when the view is destroyed.
                    viewModel.statusLiveData.observe(getViewLifecycleOwner(), new ResultStatusObserver(this));
                    if (viewModel.dataLiveData == null) {
                        viewModel.dataLiveData = new MutableLiveData<>();
                    }
                    viewModel.dataLiveData.observe(getViewLifecycleOwner(), new WarrantyDataObserver(this));

                    // The dialog is shown before each request, and both observers dismiss it when
                    // their value arrives.
                    loadingDialog.show();
                    viewModel.loadWarranty(10, pageNum, chassisNo, engineNo);

                    binding.refreshLayout.setOnRefreshListener(this);
                    binding.refreshLayout.setOnLoadListener(this);

                    return rootView;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Removes the event bus registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * pageNum is advanced before it is checked. With totalPages 3 and pageNum 3, the next call
     * sets pageNum to 4, finds 4 > 3, shows a message and stops the load indicator without a
     * request. pageNum stays advanced until onRefresh resets it to 1.
     */
    @Override
    public void onLoad() {
        Logger2.info(TAG, "上拉加载");
        pageNum = pageNum + 1;
        pageMode = 2;

        Logger2.info(TAG, new StringBuilder("pageNum==")
                .append(pageNum)
                .append("total==")
                .append(totalPages).toString());

        if (pageNum <= totalPages) {
            loadingDialog.show();
            viewModel.loadWarranty(10, pageNum, chassisNo, engineNo);
        } else {
            showMessage("已经没有更多数据了");
            binding.refreshLayout.setLoading(false);
        }
    }

    /**
     * Resets to page 1 in replace mode and turns load-more on before requesting, so the response
     * replaces the adapter's rows instead of appending.
     */
    @Override
    public void onRefresh() {
        Logger2.info(TAG, "下拉刷新");
        pageMode = 1;
        pageNum = 1;

        binding.refreshLayout.setLoadEnable(true);
        loadingDialog.show();
        viewModel.loadWarranty(10, pageNum, chassisNo, engineNo);
    }
}
