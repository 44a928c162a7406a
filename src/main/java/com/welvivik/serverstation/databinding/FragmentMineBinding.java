/*
 * Wraps the fragment_mine layout under a LinearLayout root, exposing its image, text and
 * RelativeLayout children as final typed fields. The inflate overloads create the tree and
 * delegate to bind, which resolves all thirteen children by id in a fixed order and throws on the
 * first missing one. Only a complete set reaches the private constructor, and getRoot returns the
 * same root view bind received.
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

public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView atVersions;

    @NonNull
    public final TextView exitLogin;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView mineImg;

    /**
     * myAmend, myMessage and myVersion are RelativeLayouts, while myAmendPassword, versions and
     * atVersions are TextViews. The typed locals in bind must agree with these types, or the
     * implicit cast throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout myAmend;

    @NonNull
    public final TextView myAmendPassword;

    @NonNull
    public final ImageView myImage;

    @NonNull
    public final RelativeLayout myMessage;

    @NonNull
    public final TextView myName;

    @NonNull
    public final TextView myPhone;

    @NonNull
    public final RelativeLayout myVersion;

    @NonNull
    public final TextView versions;

    /**
     * Only bind calls this, with arguments in the same order as the parameters. With four
     * ImageViews, three RelativeLayouts and six TextViews, a swap between same-typed arguments
     * compiles and silently binds the wrong view.
     */
    private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView atVersions,
                                @NonNull TextView exitLogin, @NonNull ImageView image1,
                                @NonNull ImageView image2, @NonNull ImageView mineImg,
                                @NonNull RelativeLayout myAmend, @NonNull TextView myAmendPassword,
                                @NonNull ImageView myImage, @NonNull RelativeLayout myMessage,
                                @NonNull TextView myName, @NonNull TextView myPhone,
                                @NonNull RelativeLayout myVersion, @NonNull TextView versions) {
        this.rootView = rootView;
        this.atVersions = atVersions;
        this.exitLogin = exitLogin;
        this.image1 = image1;
        this.image2 = image2;
        this.mineImg = mineImg;
        this.myAmend = myAmend;
        this.myAmendPassword = myAmendPassword;
        this.myImage = myImage;
        this.myMessage = myMessage;
        this.myName = myName;
        this.myPhone = myPhone;
        this.myVersion = myVersion;
        this.versions = versions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root element's layout attributes are not turned into LayoutParams until
     * a container adds the view.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with false, so the returned view is the LinearLayout root that bind casts.
     * When attachToParent is true the root is added to parent here, so parent must not be null in
     * that case.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        int id;
        // Runs thirteen lookups, from at_versions through versions. A null from any of them breaks
        // out with id still set to that lookup's id, and the later lookups are skipped.
        missingId: {
            id = R.id.at_versions;
            TextView atVersions = rootView.findViewById(id);
            if (atVersions == null) {
                break missingId;
            }

            id = R.id.exit_login;
            TextView exitLogin = rootView.findViewById(id);
            if (exitLogin == null) {
                break missingId;
            }

            id = R.id.image1;
            ImageView image1 = rootView.findViewById(id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = rootView.findViewById(id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.mine_img;
            ImageView mineImg = rootView.findViewById(id);
            if (mineImg == null) {
                break missingId;
            }

            id = R.id.my_amend;
            RelativeLayout myAmend = rootView.findViewById(id);
            if (myAmend == null) {
                break missingId;
            }

            id = R.id.my_amend_password;
            TextView myAmendPassword = rootView.findViewById(id);
            if (myAmendPassword == null) {
                break missingId;
            }

            id = R.id.my_image;
            ImageView myImage = rootView.findViewById(id);
            if (myImage == null) {
                break missingId;
            }

            id = R.id.my_message;
            RelativeLayout myMessage = rootView.findViewById(id);
            if (myMessage == null) {
                break missingId;
            }

            id = R.id.my_name;
            TextView myName = rootView.findViewById(id);
            if (myName == null) {
                break missingId;
            }

            id = R.id.my_phone;
            TextView myPhone = rootView.findViewById(id);
            if (myPhone == null) {
                break missingId;
            }

            id = R.id.my_version;
            RelativeLayout myVersion = rootView.findViewById(id);
            if (myVersion == null) {
                break missingId;
            }

            id = R.id.versions;
            TextView versions = rootView.findViewById(id);
            if (versions == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; any other root class throws ClassCastException
            // here, even though every child was found.
            return new FragmentMineBinding((LinearLayout) rootView, atVersions, exitLogin, image1,
                    image2, mineImg, myAmend, myAmendPassword, myImage, myMessage, myName, myPhone,
                    myVersion, versions);
        }
        // Converts the failing id to its resource name, for example one ending in id/mine_img, so
        // the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
