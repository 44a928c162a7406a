/*
 * Binds the activity_untie layout, exposing two TextViews (is_untie_button and tv_yanzhengma) and
 * seven EditTexts, among them name, number, card, phone, password, text id and untie_yzm fields.
 * Callers use inflate, which hands the fresh root to bind, or call bind on a root they already
 * have. bind either returns a binding with all nine views present or throws naming the first
 * absent one.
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

public final class ActivityUntieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isUntieButton;

  @NonNull
  public final TextView tvYanzhengma;

  @NonNull
  public final EditText untieCard;

  @NonNull
  public final EditText untieName;

  @NonNull
  public final EditText untieNumber;

  @NonNull
  public final EditText untiePassword;

  @NonNull
  public final EditText untiePhone;

  @NonNull
  public final EditText untieTextId;

  @NonNull
  public final EditText untieYzm;

  /**
   * Reachable only from bind, so the argument order here must match the call in bind. Swapping two
   * EditText parameters would compile but wire the wrong fields.
   */
  private ActivityUntieBinding(@NonNull LinearLayout rootView, @NonNull TextView isUntieButton,
      @NonNull TextView tvYanzhengma, @NonNull EditText untieCard, @NonNull EditText untieName,
      @NonNull EditText untieNumber, @NonNull EditText untiePassword, @NonNull EditText untiePhone,
      @NonNull EditText untieTextId, @NonNull EditText untieYzm) {
    this.rootView = rootView;
    this.isUntieButton = isUntieButton;
    this.tvYanzhengma = tvYanzhengma;
    this.untieCard = untieCard;
    this.untieName = untieName;
    this.untieNumber = untieNumber;
    this.untiePassword = untiePassword;
    this.untiePhone = untiePhone;
    this.untieTextId = untieTextId;
    this.untieYzm = untieYzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUntieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUntieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams, because attachToRoot is false. The returned
    // view is therefore the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.activity_untie, parent, false);
    // A caller passing attachToParent true must also pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUntieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups proceed in declaration order with id updated each time. For example, if untie_card
    // and untie_name exist but untie_number does not, the break happens at the fifth step and the
    // later four views are never searched. A matching id on a view of another class throws
    // ClassCastException instead.
    missingId: {
      id = R.id.is_untie_button;
      TextView isUntieButton = rootView.findViewById(id);
      if (isUntieButton == null) {
        break missingId;
      }

      id = R.id.tv_yanzhengma;
      TextView tvYanzhengma = rootView.findViewById(id);
      if (tvYanzhengma == null) {
        break missingId;
      }

      id = R.id.untie_card;
      EditText untieCard = rootView.findViewById(id);
      if (untieCard == null) {
        break missingId;
      }

      id = R.id.untie_name;
      EditText untieName = rootView.findViewById(id);
      if (untieName == null) {
        break missingId;
      }

      id = R.id.untie_number;
      EditText untieNumber = rootView.findViewById(id);
      if (untieNumber == null) {
        break missingId;
      }

      id = R.id.untie_password;
      EditText untiePassword = rootView.findViewById(id);
      if (untiePassword == null) {
        break missingId;
      }

      id = R.id.untie_phone;
      EditText untiePhone = rootView.findViewById(id);
      if (untiePhone == null) {
        break missingId;
      }

      id = R.id.untie_text_id;
      EditText untieTextId = rootView.findViewById(id);
      if (untieTextId == null) {
        break missingId;
      }

      id = R.id.untie_yzm;
      EditText untieYzm = rootView.findViewById(id);
      if (untieYzm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityUntieBinding((LinearLayout) rootView, isUntieButton, tvYanzhengma,
          untieCard, untieName, untieNumber, untiePassword, untiePhone, untieTextId, untieYzm);
    }
    // The message uses the resource name of the id that failed, not the number, so it names the
    // missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
