/*
 * Shows paged search results for the chassis and engine numbers passed in the arguments.
 * onCreateView binds the list, swipe layout and empty text, creates the adapter with its footer
 * on, observes carList and errorState on the view lifecycle, then shows the loading dialog and
 * requests page 1. The public adapter, binding, viewModel, page and search fields are state that
 * the listener and observer classes in this package read and change: LoadMoreListener advances
 * page, RefreshListener resets it to 1, and the observers dismiss the dialog and stop the spinner.
 */
package carmessage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.SwipeListTwoBinding;
import app.ui.base.TitleBarFragment;
import carmessage.adapter.CarMessageAdapter;
import app.dispatch.vm.CarListViewModel;
import app.ui.dialog.LoadingDialog;
import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;

public class CarMessageResultFragment extends TitleBarFragment {
    public static final String TAG = CarMessageResultFragment.class.getName();

    public CarMessageAdapter adapter;
    public SwipeListTwoBinding binding;
    public View rootView;
    public CarListViewModel viewModel;
    /**
     * The last page requested, counted from 1; every request in this package asks for 10 rows per
     * page.
     */
    public int page = 1;
    /**
     * Start as empty text, but bundle.getString returns null for a missing key, so after argument
     * parsing either field can be null.
     */
    public String chassisNo = "";
    public String engineNo = "";

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_car_message_result, container, false);
        int id = R.id.rv_dispatch_order_list;
        RecyclerView recyclerView = root.findViewById(R.id.rv_dispatch_order_list);
        if (recyclerView != null) {
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = root.findViewById(R.id.swipe_refresh);
            if (swipeRefresh != null) {
                id = R.id.tv_no_data;
                TextView textView = root.findViewById(R.id.tv_no_data);
                if (textView != null) {
                    binding = new SwipeListTwoBinding((LinearLayout) root, recyclerView, swipeRefresh, textView);
                    // Obtained from the activity's provider, so this model and its LiveData are
                    // shared with other fragments of the same activity.
                    viewModel = new ViewModelProvider(getActivity()).get(CarListViewModel.class);
                    rootView = binding.rootLayout;

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapter = new CarMessageAdapter(getContext(),true);
                    // The adapter copies footerClickListener into the footer only when it creates
                    // the footer holder during layout, so the listener assigned further down in
                    // this method still reaches it.
                    binding.recyclerView.setAdapter(adapter);

                    // 监听车辆列表的变化
                    if (viewModel.carList == null) {
                        // Created here when the shared model has none yet, so the observe call
                        // below cannot hit null.
                        viewModel.carList = new MutableLiveData<>();
                    }
                    // Observing with the view lifecycle owner removes this observer when the view
                    // is destroyed, and a recreated view adds a fresh one.
                    viewModel.carList.observe(getViewLifecycleOwner(), new CarMessageListObserver(this));

                    // 初始化“加载更多”监听器
                    adapter.footerClickListener = new LoadMoreListener(this);

                    // 初始化“刷新”监听器
                    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));

                    // 监听刷新动画是否该停止了
                    if (viewModel.errorState == null) {
                        viewModel.errorState = new MutableLiveData<>();
                    }
                    // Any errorState emission ends the loading and refresh indicators, whatever
                    // value it carries.
                    viewModel.errorState.observe(getViewLifecycleOwner(), new RefreshDoneObserver(this));

                    // 初始化参数
                    Bundle bundle = getArguments();
                    if (bundle != null){
                        chassisNo = bundle.getString("chassisNo");
                        // These keys match the extras that SearchClickListener puts into its
                        // intent.
                        engineNo = bundle.getString("engineNo1");
                    }

                    loadingDialog.show();
                    // The first load asks for 10 rows of page 1 with true as the last argument,
                    // the same call a pull-to-refresh makes.
                    viewModel.loadCars(10, page, chassisNo, engineNo, true);

                    return rootView;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to pair with the registration in onCreate.
        EventBusManager.unregister(this);
    }

    // 供同包的观察者访问基类中的加载框
    public static LoadingDialog getLoadingDialogForLoad(CarMessageResultFragment owner) { return owner.loadingDialog; }

    /**
     * Returns the same dialog as getLoadingDialogForLoad; RefreshDoneObserver dismisses it through
     * this method.
     */
    public static LoadingDialog getLoadingDialogForRefresh(CarMessageResultFragment owner) { return owner.loadingDialog; }
}
