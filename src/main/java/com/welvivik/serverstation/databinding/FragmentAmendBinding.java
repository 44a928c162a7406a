/*
 * Wraps the view tree of the fragment_amend layout, finding its eleven required child views once
 * and exposing them as typed final fields so callers need no further findViewById calls or casts.
 * Callers get an instance from one of the inflate overloads, which inflate the layout and hand its
 * root to bind, or they call bind on a view tree they already hold. bind checks each id in a fixed
 * order and throws a NullPointerException naming the first id that is absent, so every field of a
 * returned instance is non-null. The layout root must be a LinearLayout, since bind casts it
 * without checking.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentAmendBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same view object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amendImageTextYzm;

  @NonNull
  public final ImageView amendImageYzm;

  @NonNull
  public final EditText amendPassword;

  @NonNull
  public final EditText amendPasswordOld;

  @NonNull
  public final EditText amendPasswordToo;

  @NonNull
  public final ImageView imgNewPasswordToo;

  @NonNull
  public final ImageView imgNewpassword;

  @NonNull
  public final ImageView imgOldPassword;

  @NonNull
  public final TextView isUntieButton;

  @NonNull
  public final RelativeLayout viewOld;

  @NonNull
  public final View viewOldFgx;

  /**
   * Private so instances come only from bind, after every view has been found; the constructor
   * itself checks nothing.
   */
  private FragmentAmendBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amendImageTextYzm, @NonNull ImageView amendImageYzm,
      @NonNull EditText amendPassword, @NonNull EditText amendPasswordOld,
      @NonNull EditText amendPasswordToo, @NonNull ImageView imgNewPasswordToo,
      @NonNull ImageView imgNewpassword, @NonNull ImageView imgOldPassword,
      @NonNull TextView isUntieButton, @NonNull RelativeLayout viewOld, @NonNull View viewOldFgx) {
    this.rootView = rootView;
    this.amendImageTextYzm = amendImageTextYzm;
    this.amendImageYzm = amendImageYzm;
    this.amendPassword = amendPassword;
    this.amendPasswordOld = amendPasswordOld;
    this.amendPasswordToo = amendPasswordToo;
    this.imgNewPasswordToo = imgNewPasswordToo;
    this.imgNewpassword = imgNewpassword;
    this.imgOldPassword = imgOldPassword;
    this.isUntieButton = isUntieButton;
    this.viewOld = viewOld;
    this.viewOldFgx = viewOldFgx;
  }

  /**
   * Returns the top-level view to add to a hierarchy or hand back as content; the child fields all
   * live somewhere beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so layout_width and
   * layout_height set on the root element are dropped until the caller adds the view to a
   * container.
   */
  @NonNull
  public static FragmentAmendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params come from it, but attachToRoot is always false,
    // because with true the inflater would return the parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.fragment_amend, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      id = R.id.amend_image_text_yzm;
      // findViewById searches rootView and its descendants and returns the first match, so if an
      // id appears twice in the tree only one of those views is bound.
      EditText amendImageTextYzm = rootView.findViewById(id);
      if (amendImageTextYzm == null) {
        break missingId;
      }

      id = R.id.amend_image_yzm;
      ImageView amendImageYzm = rootView.findViewById(id);
      if (amendImageYzm == null) {
        break missingId;
      }

      id = R.id.amend_password;
      EditText amendPassword = rootView.findViewById(id);
      if (amendPassword == null) {
        break missingId;
      }

      id = R.id.amend_password_old;
      EditText amendPasswordOld = rootView.findViewById(id);
      if (amendPasswordOld == null) {
        break missingId;
      }

      id = R.id.amend_password_too;
      EditText amendPasswordToo = rootView.findViewById(id);
      if (amendPasswordToo == null) {
        break missingId;
      }

      id = R.id.img_new_password_too;
      ImageView imgNewPasswordToo = rootView.findViewById(id);
      if (imgNewPasswordToo == null) {
        break missingId;
      }

      id = R.id.img_newpassword;
      ImageView imgNewpassword = rootView.findViewById(id);
      if (imgNewpassword == null) {
        break missingId;
      }

      id = R.id.img_old_password;
      ImageView imgOldPassword = rootView.findViewById(id);
      if (imgOldPassword == null) {
        break missingId;
      }

      id = R.id.is_untie_button;
      TextView isUntieButton = rootView.findViewById(id);
      if (isUntieButton == null) {
        break missingId;
      }

      id = R.id.view_old;
      RelativeLayout viewOld = rootView.findViewById(id);
      if (viewOld == null) {
        break missingId;
      }

      id = R.id.view_old_fgx;
      View viewOldFgx = rootView.findViewById(id);
      if (viewOldFgx == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentAmendBinding((LinearLayout) rootView, amendImageTextYzm, amendImageYzm,
          amendPassword, amendPasswordOld, amendPasswordToo, imgNewPasswordToo, imgNewpassword,
          imgOldPassword, isUntieButton, viewOld, viewOldFgx);
    }
    // id still holds the last id tried, the one whose lookup came back null; for example, if
    // amend_password and amend_password_old are both absent, only amend_password is named, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
