/*
 * Binds the ten required views of the fragment_login layout, with a ConstraintLayout root, to
 * typed final fields. Both inflate overloads inflate the layout and delegate to bind. bind looks
 * each view up by id in alphabetical order. It returns an instance only when every lookup succeeds
 * and otherwise throws, naming the first id that was absent.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; its type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEtAccount;

  @NonNull
  public final EditText accountEtPwd;

  @NonNull
  public final ImageView accountIvPwd;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginServerBind;

  @NonNull
  public final ImageView logingViewBackground;

  @NonNull
  public final TextView longCutId;

  /**
   * Bound from R.id.m and required like every other view, so a layout without that id cannot be
   * bound.
   */
  @NonNull
  public final TextView m;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEtAccount, @NonNull EditText accountEtPwd,
      @NonNull ImageView accountIvPwd, @NonNull CheckBox checkbox,
      @NonNull TextView forgetPassword, @NonNull TextView loginButton,
      @NonNull TextView loginServerBind, @NonNull ImageView logingViewBackground,
      @NonNull TextView longCutId, @NonNull TextView m) {
    this.rootView = rootView;
    this.accountEtAccount = accountEtAccount;
    this.accountEtPwd = accountEtPwd;
    this.accountIvPwd = accountIvPwd;
    this.checkbox = checkbox;
    this.forgetPassword = forgetPassword;
    this.loginButton = loginButton;
    this.loginServerBind = loginServerBind;
    this.logingViewBackground = logingViewBackground;
    this.longCutId = longCutId;
    this.m = m;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still naming that view. For example, if
    // forget_password is absent, the later ids from login_button onward are never searched.
    missingId: {
      id = R.id.account_et_account;
      EditText accountEtAccount = rootView.findViewById(id);
      if (accountEtAccount == null) {
        break missingId;
      }

      id = R.id.account_et_pwd;
      EditText accountEtPwd = rootView.findViewById(id);
      if (accountEtPwd == null) {
        break missingId;
      }

      id = R.id.account_iv_pwd;
      ImageView accountIvPwd = rootView.findViewById(id);
      if (accountIvPwd == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_server_bind;
      TextView loginServerBind = rootView.findViewById(id);
      if (loginServerBind == null) {
        break missingId;
      }

      id = R.id.loging_view_background;
      ImageView logingViewBackground = rootView.findViewById(id);
      if (logingViewBackground == null) {
        break missingId;
      }

      id = R.id.long_cut_id;
      TextView longCutId = rootView.findViewById(id);
      if (longCutId == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLoginBinding((ConstraintLayout) rootView, accountEtAccount, accountEtPwd,
          accountIvPwd, checkbox, forgetPassword, loginButton, loginServerBind,
          logingViewBackground, longCutId, m);
    }
    // Reachable only through a break, so id is the first missing one, reported by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
