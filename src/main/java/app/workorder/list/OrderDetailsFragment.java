/*
 * Shows a two-tab pager for one work order. The first tab is a details fragment chosen by the
 * ORDER_LIST_TYPE argument, and the second is a FaultListFragment for the VIN argument. The
 * fragment registers with the event bus in onCreateView and unregisters in onDestroy. While it is
 * registered, FaultPageSwitch events delivered on the main thread replace the pager's current page
 * with the event's fragment. If the tab layout or the pager is missing from the layout, view
 * creation stops with an exception naming the missing ID.
 */
package app.workorder.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import com.google.android.material.tabs.TabLayout;
import com.sinotrukFwz.dms.R;

import app.ui.binding.TabHostBinding;
import app.ui.base.TitleBarFragment;
import app.fault.adapter.ReplaceablePagerAdapter;
import app.equipment.detail.observer.OrderDetailFragment;
import app.expert.help.RepairDetailFragment;
import app.orderapply.ui.FaultListFragment;
import app.dispatch.dialog.DispatchOrderDetailsFragment;
import app.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsFragment extends TitleBarFragment {

    public String vin = "";

    /**
     * 1, 2 or 3 picks the details page and title in onCreateView.
     */
    public int listType;
    public TabHostBinding binding;

    public final ArrayList<String> tabTitles = new ArrayList<>();
    public TitleBarFragment currentFragment;

    /**
     * Same order as tabTitles: index 0 is the details page and index 1 is the fault list;
     * faultPageSwitch relies on index 1.
     */
    public final List<TitleBarFragment> fragments = new ArrayList<>();

    public ReplaceablePagerAdapter pagerAdapter;

    /**
     * Whichever page is current gets replaced, not always the fault tab; events with no fragment
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faultPageSwitch(FaultPageSwitch fragment) {

        int index = binding.viewPager.getCurrentItem();

        if (fragment == null || fragment.getFragment() == null) {
            return;
        }

        // While index 1 still holds the FaultListFragment, its scroll state is saved before any
        // page is replaced.
        if (fragments != null && fragments.size() > 0 && fragments.get(1) instanceof FaultListFragment) {
            ((FaultListFragment) fragments.get(1)).saveScrollState();
        }
        pagerAdapter.replaceItem(index, fragment.getFragment());
    }

    public String statTag = "list_stat";

    public Bundle savedState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes before the view is built; onDestroy is where it is undone.
        EventBusManager.register(this);
        View view = inflater.inflate(R.layout.order_details_fragment, container, false);

        // Holds the ID being looked up, so the exception below can name whichever view was not
        // found.
        int missingId = R.id.tab_layout;
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            missingId = R.id.view_pager;
            ViewPager viewPager = view.findViewById(R.id.view_pager);
            if (viewPager != null) {
                binding = new TabHostBinding((LinearLayout) view, tabLayout, viewPager);

                Bundle bundle = getArguments();
                if (bundle != null) {
                    // If there are no arguments, listType stays 0 and vin keeps its empty default.
                    listType = bundle.getInt("ORDER_LIST_TYPE");
                    vin = bundle.getString("ORDER_DETAILS_VIN_KEY");
                }

                tabTitles.add("工单信息");
                tabTitles.add("智能通故障信息");
                // The fault list is created for every list type, and for type 2 it is also linked
                // into the repair page.
                FaultListFragment faultListFragment = FaultListFragment.newInstance(vin);
                if (1 == listType) {
                    getTitleBar().setTitle("派单详情");
                    currentFragment = new DispatchOrderDetailsFragment();
                } else if (2 == listType) {
                    getTitleBar().setTitle("维修详情");

                    // The repair page gets the fault list as its pointUploader, so the two tabs
                    // are connected only for type 2.
                    RepairDetailFragment fragment = new RepairDetailFragment();
                    fragment.pointUploader = faultListFragment;
                    currentFragment = fragment;

                } else if (3 == listType) {
                    getTitleBar().setTitle("工单详情");
                    currentFragment = new OrderDetailFragment();
                }
                // The details page receives the whole argument bundle, including the list type and
                // the VIN.
                currentFragment.setArguments(bundle);
                fragments.add(currentFragment);
                fragments.add(faultListFragment);

                // The adapter takes the fragments and titles lists, which line up by index; child
                // fragment manager is used because these pages live inside this fragment.
                pagerAdapter = new ReplaceablePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
                binding.viewPager.setAdapter(pagerAdapter);
                binding.viewPager.setCurrentItem(0);

                // The tabs are bound after the adapter is set, so they take their titles from it.
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                return binding.rootView;
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(missingId);
        // The message carries the resource name of whichever of the two views was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreateView, once the fragment itself is
        // destroyed.
        EventBusManager.unregister(this);
    }
}
