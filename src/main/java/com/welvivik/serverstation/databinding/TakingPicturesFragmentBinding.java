/*
 * Gives typed access to each view with an ID in the taking_pictures_fragment layout, whose root is
 * a NestedScrollView. A caller gets an instance either from inflate, which builds the layout and
 * then calls bind, or by calling bind on a view tree that is already inflated. bind looks up all
 * 22 child views by ID and throws a NullPointerException naming the first one it cannot find. The
 * private constructor therefore only ever receives views that were found, so every public field is
 * non-null once an instance exists. The class keeps no other state, and getRoot returns the same
 * root view that bind received.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

/**
 * Every field is final and set once in the constructor, so an instance always points at the view
 * tree it was built from. Binding a second tree needs a second instance.
 */
public final class TakingPicturesFragmentBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, whose return type narrows ViewBinding's View to
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnConfirmArrive;

    @NonNull
    public final Button btnConfirmDepart;

    @NonNull
    public final Button btnRepairFinish;

    @NonNull
    public final ImageView ivDrivingMaintenance;

    /**
     * Six LinearLayout fields start here. bind assigns each lookup result straight to a
     * LinearLayout variable, so if the layout XML gives one of these IDs another view type, bind
     * fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout llArrive;

    @NonNull
    public final LinearLayout llCustomerCareMeal;

    @NonNull
    public final LinearLayout llDepart;

    @NonNull
    public final LinearLayout llDrivingMaintenance;

    @NonNull
    public final LinearLayout llRepair;

    @NonNull
    public final LinearLayout llTvDrivingMaintenance;

    /**
     * Nine RecyclerView fields start here. This class sets no adapter on any of them, so each list
     * shows nothing until the caller sets one.
     */
    @NonNull
    public final RecyclerView rvPicAfterRemove;

    @NonNull
    public final RecyclerView rvPicAfterRepair;

    @NonNull
    public final RecyclerView rvPicArrive;

    @NonNull
    public final RecyclerView rvPicCustomerCareMeal;

    @NonNull
    public final RecyclerView rvPicDepart;

    @NonNull
    public final RecyclerView rvPicDrivingMaintenance;

    @NonNull
    public final RecyclerView rvPicMainInfo;

    @NonNull
    public final RecyclerView rvPicOriginalFault;

    @NonNull
    public final RecyclerView rvPicOther;

    @NonNull
    public final TextView tvCarNum;

    @NonNull
    public final TextView tvNameAfterRepair;

    @NonNull
    public final TextView tvRoNum;

    /**
     * The constructor is private, so bind (called directly or through inflate) is the only way to
     * create an instance, and bind has already checked every argument for null.
     */
    private TakingPicturesFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnConfirmArrive, @NonNull Button btnConfirmDepart,
            @NonNull Button btnRepairFinish, @NonNull ImageView ivDrivingMaintenance,
            @NonNull LinearLayout llArrive, @NonNull LinearLayout llCustomerCareMeal,
            @NonNull LinearLayout llDepart, @NonNull LinearLayout llDrivingMaintenance,
            @NonNull LinearLayout llRepair, @NonNull LinearLayout llTvDrivingMaintenance,
            @NonNull RecyclerView rvPicAfterRemove, @NonNull RecyclerView rvPicAfterRepair,
            @NonNull RecyclerView rvPicArrive, @NonNull RecyclerView rvPicCustomerCareMeal,
            @NonNull RecyclerView rvPicDepart, @NonNull RecyclerView rvPicDrivingMaintenance,
            @NonNull RecyclerView rvPicMainInfo, @NonNull RecyclerView rvPicOriginalFault,
            @NonNull RecyclerView rvPicOther, @NonNull TextView tvCarNum,
            @NonNull TextView tvNameAfterRepair, @NonNull TextView tvRoNum) {
        this.rootView = rootView;
        this.btnConfirmArrive = btnConfirmArrive;
        this.btnConfirmDepart = btnConfirmDepart;
        this.btnRepairFinish = btnRepairFinish;
        this.ivDrivingMaintenance = ivDrivingMaintenance;
        this.llArrive = llArrive;
        this.llCustomerCareMeal = llCustomerCareMeal;
        this.llDepart = llDepart;
        this.llDrivingMaintenance = llDrivingMaintenance;
        this.llRepair = llRepair;
        this.llTvDrivingMaintenance = llTvDrivingMaintenance;
        this.rvPicAfterRemove = rvPicAfterRemove;
        this.rvPicAfterRepair = rvPicAfterRepair;
        this.rvPicArrive = rvPicArrive;
        this.rvPicCustomerCareMeal = rvPicCustomerCareMeal;
        this.rvPicDepart = rvPicDepart;
        this.rvPicDrivingMaintenance = rvPicDrivingMaintenance;
        this.rvPicMainInfo = rvPicMainInfo;
        this.rvPicOriginalFault = rvPicOriginalFault;
        this.rvPicOther = rvPicOther;
        this.tvCarNum = tvCarNum;
        this.tvNameAfterRepair = tvNameAfterRepair;
        this.tvRoNum = tvRoNum;
    }

    /**
     * Returns the root that bind cast to NestedScrollView. A layout with any other root type
     * therefore fails inside bind, not here.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes have no parent to be resolved
     * against, and the view is left detached.
     */
    @NonNull
    public static TakingPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakingPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to LayoutInflater is always false. inflate therefore returns the
        // layout's own root rather than parent, while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.taking_pictures_fragment, parent, false);
        // If attachToParent is true, parent must be non-null, because it is dereferenced here
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if bind throws, the root has already been added to parent.
        return bind(root);
    }

    /**
     * Example: if the layout lacks btn_repair_finish, the first two lookups succeed and id becomes
     * R.id.btn_repair_finish. That lookup returns null, break skips the return, and the exception
     * message ends with that ID's full resource name.
     */
    @NonNull
    public static TakingPicturesFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        // The only normal exit from this labeled block is the return at its end. Any code after
        // the block is reached only through a break, with id still holding the failing ID.
        missingId: {
            // Lookups run in field order and stop at the first miss. If several views are missing,
            // only the first one is reported.
            id = R.id.btn_confirm_arrive;
            // findViewById searches rootView and its whole subtree, so a matching ID at any depth
            // is accepted. If an ID appears more than once, the first view found is used.
            Button btnConfirmArrive = rootView.findViewById(id);
            if (btnConfirmArrive == null) {
                break missingId;
            }

            id = R.id.btn_confirm_depart;
            Button btnConfirmDepart = rootView.findViewById(id);
            if (btnConfirmDepart == null) {
                break missingId;
            }

            id = R.id.btn_repair_finish;
            Button btnRepairFinish = rootView.findViewById(id);
            if (btnRepairFinish == null) {
                break missingId;
            }

            id = R.id.iv_driving_maintenance;
            ImageView ivDrivingMaintenance = rootView.findViewById(id);
            if (ivDrivingMaintenance == null) {
                break missingId;
            }

            id = R.id.ll_arrive;
            LinearLayout llArrive = rootView.findViewById(id);
            if (llArrive == null) {
                break missingId;
            }

            id = R.id.ll_customer_care_meal;
            LinearLayout llCustomerCareMeal = rootView.findViewById(id);
            if (llCustomerCareMeal == null) {
                break missingId;
            }

            id = R.id.ll_depart;
            LinearLayout llDepart = rootView.findViewById(id);
            if (llDepart == null) {
                break missingId;
            }

            id = R.id.ll_driving_maintenance;
            LinearLayout llDrivingMaintenance = rootView.findViewById(id);
            if (llDrivingMaintenance == null) {
                break missingId;
            }

            id = R.id.ll_repair;
            LinearLayout llRepair = rootView.findViewById(id);
            if (llRepair == null) {
                break missingId;
            }

            id = R.id.ll_tv_driving_maintenance;
            LinearLayout llTvDrivingMaintenance = rootView.findViewById(id);
            if (llTvDrivingMaintenance == null) {
                break missingId;
            }

            id = R.id.rv_pic_after_remove;
            RecyclerView rvPicAfterRemove = rootView.findViewById(id);
            if (rvPicAfterRemove == null) {
                break missingId;
            }

            id = R.id.rv_pic_after_repair;
            RecyclerView rvPicAfterRepair = rootView.findViewById(id);
            if (rvPicAfterRepair == null) {
                break missingId;
            }

            id = R.id.rv_pic_arrive;
            RecyclerView rvPicArrive = rootView.findViewById(id);
            if (rvPicArrive == null) {
                break missingId;
            }

            id = R.id.rv_pic_customer_care_meal;
            RecyclerView rvPicCustomerCareMeal = rootView.findViewById(id);
            if (rvPicCustomerCareMeal == null) {
                break missingId;
            }

            id = R.id.rv_pic_depart;
            RecyclerView rvPicDepart = rootView.findViewById(id);
            if (rvPicDepart == null) {
                break missingId;
            }

            id = R.id.rv_pic_driving_maintenance;
            RecyclerView rvPicDrivingMaintenance = rootView.findViewById(id);
            if (rvPicDrivingMaintenance == null) {
                break missingId;
            }

            id = R.id.rv_pic_main_info;
            RecyclerView rvPicMainInfo = rootView.findViewById(id);
            if (rvPicMainInfo == null) {
                break missingId;
            }

            id = R.id.rv_pic_original_fault;
            RecyclerView rvPicOriginalFault = rootView.findViewById(id);
            if (rvPicOriginalFault == null) {
                break missingId;
            }

            id = R.id.rv_pic_other;
            RecyclerView rvPicOther = rootView.findViewById(id);
            if (rvPicOther == null) {
                break missingId;
            }

            id = R.id.tv_car_num;
            TextView tvCarNum = rootView.findViewById(id);
            if (tvCarNum == null) {
                break missingId;
            }

            id = R.id.tv_name_after_repair;
            TextView tvNameAfterRepair = rootView.findViewById(id);
            if (tvNameAfterRepair == null) {
                break missingId;
            }

            id = R.id.tv_ro_num;
            TextView tvRoNum = rootView.findViewById(id);
            if (tvRoNum == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if rootView is not a NestedScrollView. The cast
            // happens only after all 22 children have been found.
            return new TakingPicturesFragmentBinding((NestedScrollView) rootView, btnConfirmArrive,
                    btnConfirmDepart, btnRepairFinish, ivDrivingMaintenance, llArrive,
                    llCustomerCareMeal, llDepart, llDrivingMaintenance, llRepair,
                    llTvDrivingMaintenance, rvPicAfterRemove, rvPicAfterRepair, rvPicArrive,
                    rvPicCustomerCareMeal, rvPicDepart, rvPicDrivingMaintenance, rvPicMainInfo,
                    rvPicOriginalFault, rvPicOther, tvCarNum, tvNameAfterRepair, tvRoNum);
        }
        // id always holds one of the R.id constants assigned above, so getResourceName turns it
        // into a readable name instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException rather than a checked exception.
        // Callers that want to handle the failure must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
