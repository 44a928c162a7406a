/*
 * Gives typed access to the fragment_for_get layout: a Captcha view, three EditTexts, two
 * TextViews and a nested LinearLayout, all under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind checks the seven IDs in order and calls the private constructor only
 * when every one resolves. getRoot returns the root.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.luozm.captcha.Captcha;

public final class FragmentForGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Captcha captCha;

  @NonNull
  public final TextView forgetButton;

  @NonNull
  public final EditText forgetPhone;

  @NonNull
  public final EditText forgetYzm;

  @NonNull
  public final EditText forgetZh;

  @NonNull
  public final TextView getYzm;

  @NonNull
  public final LinearLayout viewForget;

  /**
   * Several parameters share a type (TextView, then three EditTexts, then TextView), so the
   * argument order in bind must match this list; a swap would still compile and put views in the
   * wrong fields.
   */
  private FragmentForGetBinding(@NonNull LinearLayout rootView, @NonNull Captcha captCha,
      @NonNull TextView forgetButton, @NonNull EditText forgetPhone, @NonNull EditText forgetYzm,
      @NonNull EditText forgetZh, @NonNull TextView getYzm, @NonNull LinearLayout viewForget) {
    this.rootView = rootView;
    this.captCha = captCha;
    this.forgetButton = forgetButton;
    this.forgetPhone = forgetPhone;
    this.forgetYzm = forgetYzm;
    this.forgetZh = forgetZh;
    this.getYzm = getYzm;
    this.viewForget = viewForget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForGetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_for_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForGetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so breaking out leaves it on the first ID that was not found.
    // The checks run captCha, forget_button, forget_phone, forget_yzm, forget_zh, get_yzm, then
    // view_forget.
    missingId: {
      id = R.id.captCha;
      Captcha captCha = rootView.findViewById(id);
      if (captCha == null) {
        break missingId;
      }

      id = R.id.forget_button;
      TextView forgetButton = rootView.findViewById(id);
      if (forgetButton == null) {
        break missingId;
      }

      id = R.id.forget_phone;
      EditText forgetPhone = rootView.findViewById(id);
      if (forgetPhone == null) {
        break missingId;
      }

      id = R.id.forget_yzm;
      EditText forgetYzm = rootView.findViewById(id);
      if (forgetYzm == null) {
        break missingId;
      }

      id = R.id.forget_zh;
      EditText forgetZh = rootView.findViewById(id);
      if (forgetZh == null) {
        break missingId;
      }

      id = R.id.get_yzm;
      TextView getYzm = rootView.findViewById(id);
      if (getYzm == null) {
        break missingId;
      }

      id = R.id.view_forget;
      LinearLayout viewForget = rootView.findViewById(id);
      if (viewForget == null) {
        break missingId;
      }

      return new FragmentForGetBinding((LinearLayout) rootView, captCha, forgetButton, forgetPhone,
          forgetYzm, forgetZh, getYzm, viewForget);
    }
    // getResourceName returns the package:type/entry form, so a missing forget_yzm yields a
    // message ending in id/forget_yzm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
