/*
 * Shows a list of queue entries searched by vehicle frame number and wires the screen's helper
 * classes together. onCreateView looks up the required views, builds the binding, and hands this
 * fragment to the listener and observer classes, which then share its binding, adapter, viewModel
 * and page fields. Requests go out from the search, refresh and load-more listeners through
 * viewModel.loadQueue, and results come back through the two LiveData observers. Scanned values
 * arrive as a RefreshScanDataEvent over the event bus.
 */
package app.carqueue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.carqueue.adapter.QueueAdapter;
import queue.viewmodel.QueueViewModel;
import app.common.UpperCaseTransformation;
import app.ui.binding.ListFormBinding;
import app.ui.base.TitleBarFragment;
import app.ui.dialog.LoadingDialog;
import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarQueueFragment extends TitleBarFragment {
    public static final String TAG = CarQueueFragment.class.getName();
    public ListFormBinding binding;
    public QueueAdapter adapter;
    public QueueViewModel viewModel;
    /**
     * Page number last requested: refresh resets it to 1, load-more advances it before requesting,
     * and search sends it unchanged.
     */
    public int page = 1;
    /**
     * Static accessor to the dialog inherited from the base fragment; CarQueueObserver dismisses
     * it through this method.
     */
    public static LoadingDialog getProgressDialog(CarQueueFragment carQueueFragment) {
        return carQueueFragment.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so scan events are delivered for the fragment's
        // whole lifetime rather than just its view's.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the fragment rather than its view, so the ViewModel and its LiveData outlive a
        // rebuilt view.
        viewModel = new ViewModelProvider(this).get(QueueViewModel.class);
        View inflate = inflater.inflate(R.layout.fragment_carqueue, container, false);
        // i holds the ID of the view just looked up, so when a lookup returns null the exception
        // at the end names that view.
        int i = R.id.apply_et_vin;
        final EditText editText = (EditText) inflate.findViewById(i);
        if (editText != null) {
            i = R.id.apply_iv_vin;
            final ImageView imageView = (ImageView) inflate.findViewById(i);
            if (imageView != null) {
                i = R.id.car_queue;
                final TextView textView = (TextView) inflate.findViewById(i);
                if (textView != null) {
                    i = R.id.queue_group;
                    final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(i);
                    if (linearLayout != null) {
                        i = R.id.rv_dispatch_order_list;
                        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(i);
                        if (recyclerView != null) {
                            i = R.id.swipe_refresh;
                            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(i);
                            if (swipeRefreshLayout != null) {
                                i = R.id.tv_no_data;
                                final TextView textView2 = (TextView) inflate.findViewById(i);
                                if (textView2 != null) {
                                    binding = new ListFormBinding((LinearLayout) inflate, editText, imageView, textView, linearLayout, recyclerView, swipeRefreshLayout, textView2);
                                    // Sets the waiting text that the loading dialog shows.
                                    loadingDialog.message = "等一会，还没好";
                                    LinearLayout root = binding.root;
                                    // A transformation method changes only what is displayed;
                                    // getText still returns the text as typed, and that is what
                                    // the listeners send as the search term.
                                    binding.inputOne.setTransformationMethod(new UpperCaseTransformation());
                                    binding.inputOne.addTextChangedListener(new CursorVisibleWatcher(this));
                                    binding.imageView.setOnClickListener(new PermissionClickListener(this));
                                    binding.textOne.setOnClickListener(new SearchClickListener(this));
                                    //初始化列表
                                    adapter = new QueueAdapter(getContext(), true);
                                    // Holders are created on layout, which comes after this method
                                    // returns, so assigning footerClickListener a few lines below
                                    // still reaches the footer.
                                    binding.recyclerView.setAdapter(adapter);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    // Created here if the ViewModel has not made it, so both
                                    // observers have something to observe.
                                    if (viewModel.rowsLiveData == null) {
                                        viewModel.rowsLiveData = new MutableLiveData<>();
                                    }
                                    // The owner is the view, so this observer is removed when
                                    // the view is destroyed.
                                    viewModel.rowsLiveData.observe(getViewLifecycleOwner(), new CarQueueObserver(this));
                                    //设置加载更多
                                    adapter.footerClickListener = new LoadMoreClickListener(this);
                                    //添加刷新监听器
                                    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
                                    if (viewModel.errorLiveData == null) {
                                        viewModel.errorLiveData = new MutableLiveData<>();
                                    }
                                    // Observed with the view's lifecycle, like the rows above.
                                    viewModel.errorLiveData.observe(getViewLifecycleOwner(), new LoadingStateObserver(this));
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(final RefreshScanDataEvent event) {
        // Runs on the main thread, so it may touch views; empty scan data is ignored.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getScanData())) {
                // setText fires CursorVisibleWatcher, which shows the cursor, so hiding the cursor
                // must come after this line.
                binding.inputOne.setText(u.A(event.getScanData()));
                binding.inputOne.setCursorVisible(false);
            }
        }
    }
}
