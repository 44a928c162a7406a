/*
 * Holds typed references to the twelve required views of the untie layout, whose root is a
 * ScrollView: editable fields, text views, one image view and one relative layout. inflate creates
 * the tree and hands it to bind. bind looks each id up once in a fixed order and either builds the
 * holder or throws, naming the first absent id. The fields never change afterwards.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentUntieBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so the layout's top element must be one. A ScrollView
   * holds a single direct child, so the other views sit deeper; they are still found because
   * findViewById searches all descendants.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgOldPassword;

  /**
   * Declared as TextView, so the layout may use TextView or any subclass for is_untie_button, and
   * callers see only TextView methods.
   */
  @NonNull
  public final TextView isUntieButton;

  @NonNull
  public final TextView tvYanzhengma;

  /**
   * bind casts the ids of untieCard, untieNumber, untiePassword, untiePhone and untieSetYzm to
   * EditText. A plain TextView under one of those ids throws ClassCastException rather than being
   * skipped.
   */
  @NonNull
  public final EditText untieCard;

  @NonNull
  public final TextView untieName;

  @NonNull
  public final EditText untieNumber;

  @NonNull
  public final EditText untiePassword;

  @NonNull
  public final EditText untiePhone;

  @NonNull
  public final TextView untieServerId;

  @NonNull
  public final TextView untieServerName;

  @NonNull
  public final EditText untieSetYzm;

  @NonNull
  public final RelativeLayout viewOld;

  /**
   * Private, so a holder can only come from bind, after every argument has passed its null check.
   */
  private FragmentUntieBinding(@NonNull ScrollView rootView, @NonNull ImageView imgOldPassword,
      @NonNull TextView isUntieButton, @NonNull TextView tvYanzhengma, @NonNull EditText untieCard,
      @NonNull TextView untieName, @NonNull EditText untieNumber, @NonNull EditText untiePassword,
      @NonNull EditText untiePhone, @NonNull TextView untieServerId,
      @NonNull TextView untieServerName, @NonNull EditText untieSetYzm,
      @NonNull RelativeLayout viewOld) {
    this.rootView = rootView;
    this.imgOldPassword = imgOldPassword;
    this.isUntieButton = isUntieButton;
    this.tvYanzhengma = tvYanzhengma;
    this.untieCard = untieCard;
    this.untieName = untieName;
    this.untieNumber = untieNumber;
    this.untiePassword = untiePassword;
    this.untiePhone = untiePhone;
    this.untieServerId = untieServerId;
    this.untieServerName = untieServerName;
    this.untieSetYzm = untieSetYzm;
    this.viewOld = viewOld;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUntieBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root's XML layout
    // parameters are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUntieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the ScrollView itself, not parent.
    // parent, if given, still shapes the layout parameters, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_untie, parent, false);
    // Passing attachToParent true with a null parent fails at addView, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUntieBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Each failed lookup breaks out of this block with id naming the view sought. A full pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.img_old_password;
      ImageView imgOldPassword = (ImageView) rootView.findViewById(id);
      if (imgOldPassword == null) {
        break missingId;
      }

      // Order matters only for the error. If is_untie_button and view_old were both missing, the
      // message would name is_untie_button, the earlier check.
      id = R.id.is_untie_button;
      TextView isUntieButton = (TextView) rootView.findViewById(id);
      if (isUntieButton == null) {
        break missingId;
      }

      id = R.id.tv_yanzhengma;
      TextView tvYanzhengma = (TextView) rootView.findViewById(id);
      if (tvYanzhengma == null) {
        break missingId;
      }

      id = R.id.untie_card;
      EditText untieCard = (EditText) rootView.findViewById(id);
      if (untieCard == null) {
        break missingId;
      }

      id = R.id.untie_name;
      TextView untieName = (TextView) rootView.findViewById(id);
      if (untieName == null) {
        break missingId;
      }

      id = R.id.untie_number;
      EditText untieNumber = (EditText) rootView.findViewById(id);
      if (untieNumber == null) {
        break missingId;
      }

      id = R.id.untie_password;
      EditText untiePassword = (EditText) rootView.findViewById(id);
      if (untiePassword == null) {
        break missingId;
      }

      id = R.id.untie_phone;
      EditText untiePhone = (EditText) rootView.findViewById(id);
      if (untiePhone == null) {
        break missingId;
      }

      id = R.id.untie_server_id;
      TextView untieServerId = (TextView) rootView.findViewById(id);
      if (untieServerId == null) {
        break missingId;
      }

      id = R.id.untie_server_name;
      TextView untieServerName = (TextView) rootView.findViewById(id);
      if (untieServerName == null) {
        break missingId;
      }

      id = R.id.untie_set_yzm;
      EditText untieSetYzm = (EditText) rootView.findViewById(id);
      if (untieSetYzm == null) {
        break missingId;
      }

      id = R.id.view_old;
      RelativeLayout viewOld = (RelativeLayout) rootView.findViewById(id);
      if (viewOld == null) {
        break missingId;
      }

      // The ScrollView cast comes after all twelve lookups, so a wrong root type is reported only
      // once every id has been found.
      return new FragmentUntieBinding((ScrollView) rootView, imgOldPassword, isUntieButton,
          tvYanzhengma, untieCard, untieName, untieNumber, untiePassword, untiePhone,
          untieServerId, untieServerName, untieSetYzm, viewOld);
    }
    // Converts the failing id to its package:type/entry name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
