/*
 * Wraps the fragment_my_message layout under a LinearLayout root and exposes its twelve children:
 * one RelativeLayout, one ImageView and ten TextViews. inflate builds the tree and passes it to
 * bind, which fetches each child by id and throws naming the first absent id, so no field is ever
 * null. The fields are final and tied to the tree passed to bind.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentMyMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only RelativeLayout child and the first id that bind checks, so a layout lacking it
     * fails before any other lookup runs.
     */
    @NonNull
    public final RelativeLayout clickPhone;

    @NonNull
    public final TextView myDate;

    @NonNull
    public final TextView myDz;

    @NonNull
    public final ImageView myMessageImg;

    @NonNull
    public final TextView myMessageLocation;

    /**
     * The myMessage TextViews and myNames, myPh, myDz, mySfz and myDate all share one type, so
     * only the ids used in bind decide which view each field holds.
     */
    @NonNull
    public final TextView myMessageName;

    @NonNull
    public final TextView myMessagePhone;

    @NonNull
    public final TextView myMessageTime;

    @NonNull
    public final TextView myMessageVid;

    @NonNull
    public final TextView myNames;

    @NonNull
    public final TextView myPh;

    @NonNull
    public final TextView mySfz;

    /**
     * Called only by bind once all twelve views are found. Ten of the view parameters are
     * TextView, so the argument order in bind must line up exactly with this list.
     */
    private FragmentMyMessageBinding(@NonNull LinearLayout rootView,
                                     @NonNull RelativeLayout clickPhone, @NonNull TextView myDate,
                                     @NonNull TextView myDz, @NonNull ImageView myMessageImg,
                                     @NonNull TextView myMessageLocation,
                                     @NonNull TextView myMessageName, @NonNull TextView myMessagePhone,
                                     @NonNull TextView myMessageTime, @NonNull TextView myMessageVid,
                                     @NonNull TextView myNames, @NonNull TextView myPh,
                                     @NonNull TextView mySfz) {
        this.rootView = rootView;
        this.clickPhone = clickPhone;
        this.myDate = myDate;
        this.myDz = myDz;
        this.myMessageImg = myMessageImg;
        this.myMessageLocation = myMessageLocation;
        this.myMessageName = myMessageName;
        this.myMessagePhone = myMessagePhone;
        this.myMessageTime = myMessageTime;
        this.myMessageVid = myMessageVid;
        this.myNames = myNames;
        this.myPh = myPh;
        this.mySfz = mySfz;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with false so the inflater returns the LinearLayout root and not parent. It then
     * adds the root to parent by hand when requested, which needs a non-null parent.
     */
    @NonNull
    public static FragmentMyMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyMessageBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run click_phone, my_date, my_dz, my_message_img and on through my_sfz. The
        // first to return null breaks out with its id left in id, and the rest are never searched.
        missingId: {
            id = R.id.click_phone;
            RelativeLayout clickPhone = rootView.findViewById(id);
            if (clickPhone == null) {
                break missingId;
            }

            id = R.id.my_date;
            TextView myDate = rootView.findViewById(id);
            if (myDate == null) {
                break missingId;
            }

            id = R.id.my_dz;
            TextView myDz = rootView.findViewById(id);
            if (myDz == null) {
                break missingId;
            }

            // The only ImageView lookup. If the layout holds a different view class under
            // my_message_img, the implicit cast on assignment throws ClassCastException instead of
            // taking the missing-id path.
            id = R.id.my_message_img;
            ImageView myMessageImg = rootView.findViewById(id);
            if (myMessageImg == null) {
                break missingId;
            }

            id = R.id.my_message_location;
            TextView myMessageLocation = rootView.findViewById(id);
            if (myMessageLocation == null) {
                break missingId;
            }

            id = R.id.my_message_name;
            TextView myMessageName = rootView.findViewById(id);
            if (myMessageName == null) {
                break missingId;
            }

            id = R.id.my_message_phone;
            TextView myMessagePhone = rootView.findViewById(id);
            if (myMessagePhone == null) {
                break missingId;
            }

            id = R.id.my_message_time;
            TextView myMessageTime = rootView.findViewById(id);
            if (myMessageTime == null) {
                break missingId;
            }

            id = R.id.my_message_vid;
            TextView myMessageVid = rootView.findViewById(id);
            if (myMessageVid == null) {
                break missingId;
            }

            id = R.id.my_names;
            TextView myNames = rootView.findViewById(id);
            if (myNames == null) {
                break missingId;
            }

            id = R.id.my_ph;
            TextView myPh = rootView.findViewById(id);
            if (myPh == null) {
                break missingId;
            }

            id = R.id.my_sfz;
            TextView mySfz = rootView.findViewById(id);
            if (mySfz == null) {
                break missingId;
            }

            // This cast requires the layout's top view to be a LinearLayout.
            return new FragmentMyMessageBinding((LinearLayout) rootView, clickPhone, myDate, myDz,
                    myMessageImg, myMessageLocation, myMessageName, myMessagePhone, myMessageTime,
                    myMessageVid, myNames, myPh, mySfz);
        }
        // Resolves the failing id into its full resource name, for example one ending in
        // id/my_sfz, so the exception says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
