/*
 * Fills the three option sections on the home fragment from a map of item lists. A section is
 * shown only when its list is non-empty and its adapter exists, and is hidden otherwise.
 */
package app.home;

import android.view.View;

import androidx.lifecycle.Observer;

import app.home.options.HomeOptionsAdapter;
import app.home.options.SecondHomeOptionsAdapter;
import app.home.options.ThirdHomeOptionsAdapter;

import java.util.List;
import java.util.Map;

public class RepairServiceManagerBinder implements Observer {
    public final HomeFragment holder;

    public RepairServiceManagerBinder(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        // An empty map changes nothing, so each section keeps its previous visibility. A non-empty
        // map must hold lists under all three keys, because a missing key makes the isEmpty call
        // below throw.
        Map data = (Map) value;
        if (!data.isEmpty()) {
            List repairDisplayItems = (List) data.get("repair");
            List serviceDisplayItems = (List) data.get("service");
            List managerDisplayItems = (List) data.get("manager");
            // Keys map to fields as written: repair goes to managerAdapter and repairLayout,
            // service to repairAdapter and serviceLayout, manager to serviceAdapter and
            // managerLayout.
            SecondHomeOptionsAdapter repairAdapter = holder.managerAdapter;
            if (!repairDisplayItems.isEmpty() && repairAdapter != null) {
                if (!repairDisplayItems.isEmpty()) {
                    // Clearing then adding replaces the adapter's options with the new list, and
                    // notifyDataSetChanged redraws every item.
                    repairAdapter.options.clear();
                    repairAdapter.options.addAll(repairDisplayItems);
                    repairAdapter.notifyDataSetChanged();
                }
                holder.binding.repairLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.repairLayout.setVisibility(View.GONE);
            }
            ThirdHomeOptionsAdapter serviceAdapter = holder.repairAdapter;
            if (!serviceDisplayItems.isEmpty() && serviceAdapter != null) {
                if (!serviceDisplayItems.isEmpty()) {
                    serviceAdapter.options.clear();
                    serviceAdapter.options.addAll(serviceDisplayItems);
                    serviceAdapter.notifyDataSetChanged();
                }
                holder.binding.serviceLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.serviceLayout.setVisibility(View.GONE);
            }
            HomeOptionsAdapter managerAdapter = holder.serviceAdapter;
            if (!managerDisplayItems.isEmpty() && managerAdapter != null) {
                if (!managerDisplayItems.isEmpty()) {
                    managerAdapter.options.clear();
                    managerAdapter.options.addAll(managerDisplayItems);
                    managerAdapter.notifyDataSetChanged();
                }
                holder.binding.managerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.managerLayout.setVisibility(View.GONE);
            }
        }
    }
}
