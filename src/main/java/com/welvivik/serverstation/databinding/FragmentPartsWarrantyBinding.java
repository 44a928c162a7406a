/*
 * Holds typed references to the 24 child views of the fragment_parts_warranty layout, plus its
 * RelativeLayout root. An instance comes only from inflate, which builds the tree and passes it to
 * bind, or from bind on a tree that is already inflated. bind looks up each id in turn and builds
 * the binding only when all of them are present; otherwise it throws with the first missing id's
 * name. Every view is grouped by suffix: end time, mileage, month, parts code, parts name, start
 * time and vin each have an EditText, a RelativeLayout and a TextView. faultButton and two star
 * TextViews stand on their own. The binding attaches no listeners or state; it only exposes the
 * views.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentPartsWarrantyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose root has another type fails with a
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view looked up, so it is the one reported when the whole tree lacks these ids.
   */
  @NonNull
  public final TextView faultButton;

  /**
   * One of seven EditText fields. Each has a RelativeLayout and a TextView with the same suffix
   * further down. All three are public and final, and they stay fixed for the life of the binding.
   */
  @NonNull
  public final EditText selectEtEndTime;

  @NonNull
  public final EditText selectEtMileage;

  @NonNull
  public final EditText selectEtMonth;

  @NonNull
  public final EditText selectEtPartsCode;

  @NonNull
  public final EditText selectEtPartsName;

  @NonNull
  public final EditText selectEtStartTime;

  @NonNull
  public final EditText selectEtVin;

  @NonNull
  public final RelativeLayout selectRlEndTime;

  @NonNull
  public final RelativeLayout selectRlMileage;

  @NonNull
  public final RelativeLayout selectRlMonth;

  @NonNull
  public final RelativeLayout selectRlPartsCode;

  @NonNull
  public final RelativeLayout selectRlPartsName;

  @NonNull
  public final RelativeLayout selectRlStartTime;

  @NonNull
  public final RelativeLayout selectRlVin;

  /**
   * selectTextCodeStar and selectTextStar, unlike the other TextViews, have no EditText or
   * RelativeLayout with a matching suffix.
   */
  @NonNull
  public final TextView selectTextCodeStar;

  @NonNull
  public final TextView selectTextEndTime;

  @NonNull
  public final TextView selectTextMileage;

  @NonNull
  public final TextView selectTextMonth;

  @NonNull
  public final TextView selectTextPartsCode;

  @NonNull
  public final TextView selectTextPartsName;

  @NonNull
  public final TextView selectTextStar;

  @NonNull
  public final TextView selectTextStartTime;

  @NonNull
  public final TextView selectTextVin;

  /**
   * Parameters are taken by position, so their order must match the arguments in bind's return
   * statement. The seven EditTexts share one type, as do the seven RelativeLayouts and the nine
   * TextViews. Swapping two of them would still compile but would wire the wrong view to a field.
   */
  private FragmentPartsWarrantyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView faultButton, @NonNull EditText selectEtEndTime,
      @NonNull EditText selectEtMileage, @NonNull EditText selectEtMonth,
      @NonNull EditText selectEtPartsCode, @NonNull EditText selectEtPartsName,
      @NonNull EditText selectEtStartTime, @NonNull EditText selectEtVin,
      @NonNull RelativeLayout selectRlEndTime, @NonNull RelativeLayout selectRlMileage,
      @NonNull RelativeLayout selectRlMonth, @NonNull RelativeLayout selectRlPartsCode,
      @NonNull RelativeLayout selectRlPartsName, @NonNull RelativeLayout selectRlStartTime,
      @NonNull RelativeLayout selectRlVin, @NonNull TextView selectTextCodeStar,
      @NonNull TextView selectTextEndTime, @NonNull TextView selectTextMileage,
      @NonNull TextView selectTextMonth, @NonNull TextView selectTextPartsCode,
      @NonNull TextView selectTextPartsName, @NonNull TextView selectTextStar,
      @NonNull TextView selectTextStartTime, @NonNull TextView selectTextVin) {
    this.rootView = rootView;
    this.faultButton = faultButton;
    this.selectEtEndTime = selectEtEndTime;
    this.selectEtMileage = selectEtMileage;
    this.selectEtMonth = selectEtMonth;
    this.selectEtPartsCode = selectEtPartsCode;
    this.selectEtPartsName = selectEtPartsName;
    this.selectEtStartTime = selectEtStartTime;
    this.selectEtVin = selectEtVin;
    this.selectRlEndTime = selectRlEndTime;
    this.selectRlMileage = selectRlMileage;
    this.selectRlMonth = selectRlMonth;
    this.selectRlPartsCode = selectRlPartsCode;
    this.selectRlPartsName = selectRlPartsName;
    this.selectRlStartTime = selectRlStartTime;
    this.selectRlVin = selectRlVin;
    this.selectTextCodeStar = selectTextCodeStar;
    this.selectTextEndTime = selectTextEndTime;
    this.selectTextMileage = selectTextMileage;
    this.selectTextMonth = selectTextMonth;
    this.selectTextPartsCode = selectTextPartsCode;
    this.selectTextPartsName = selectTextPartsName;
    this.selectTextStar = selectTextStar;
    this.selectTextStartTime = selectTextStartTime;
    this.selectTextVin = selectTextVin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartsWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartsWarrantyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, and the parent only supplies layout params. Attaching is done by
    // hand so bind receives the layout's own root, not the parent. If attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_parts_warranty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartsWarrantyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing one.
    int id;
    missingId: {
      // The 24 lookups follow field order, and only the first absent id is reported. For example,
      // if select_et_mileage and select_text_vin are both missing, id holds select_et_mileage at
      // the break and select_text_vin is never checked.
      id = R.id.fault_button;
      TextView faultButton = rootView.findViewById(id);
      if (faultButton == null) {
        break missingId;
      }

      id = R.id.select_et_end_time;
      // findViewById searches the root and all its descendants. The result is cast to the declared
      // type when it is assigned, so an id found on a view of another class raises a
      // ClassCastException instead of reaching the break.
      EditText selectEtEndTime = rootView.findViewById(id);
      if (selectEtEndTime == null) {
        break missingId;
      }

      id = R.id.select_et_mileage;
      EditText selectEtMileage = rootView.findViewById(id);
      if (selectEtMileage == null) {
        break missingId;
      }

      id = R.id.select_et_month;
      EditText selectEtMonth = rootView.findViewById(id);
      if (selectEtMonth == null) {
        break missingId;
      }

      id = R.id.select_et_parts_code;
      EditText selectEtPartsCode = rootView.findViewById(id);
      if (selectEtPartsCode == null) {
        break missingId;
      }

      id = R.id.select_et_parts_name;
      EditText selectEtPartsName = rootView.findViewById(id);
      if (selectEtPartsName == null) {
        break missingId;
      }

      id = R.id.select_et_start_time;
      EditText selectEtStartTime = rootView.findViewById(id);
      if (selectEtStartTime == null) {
        break missingId;
      }

      id = R.id.select_et_vin;
      EditText selectEtVin = rootView.findViewById(id);
      if (selectEtVin == null) {
        break missingId;
      }

      // The RelativeLayouts are looked up after all the EditTexts, so a missing EditText is
      // reported before any missing container, even if the container comes earlier in the layout
      // file.
      id = R.id.select_rl_end_time;
      RelativeLayout selectRlEndTime = rootView.findViewById(id);
      if (selectRlEndTime == null) {
        break missingId;
      }

      id = R.id.select_rl_mileage;
      RelativeLayout selectRlMileage = rootView.findViewById(id);
      if (selectRlMileage == null) {
        break missingId;
      }

      id = R.id.select_rl_month;
      RelativeLayout selectRlMonth = rootView.findViewById(id);
      if (selectRlMonth == null) {
        break missingId;
      }

      id = R.id.select_rl_parts_code;
      RelativeLayout selectRlPartsCode = rootView.findViewById(id);
      if (selectRlPartsCode == null) {
        break missingId;
      }

      id = R.id.select_rl_parts_name;
      RelativeLayout selectRlPartsName = rootView.findViewById(id);
      if (selectRlPartsName == null) {
        break missingId;
      }

      id = R.id.select_rl_start_time;
      RelativeLayout selectRlStartTime = rootView.findViewById(id);
      if (selectRlStartTime == null) {
        break missingId;
      }

      id = R.id.select_rl_vin;
      RelativeLayout selectRlVin = rootView.findViewById(id);
      if (selectRlVin == null) {
        break missingId;
      }

      // The nine TextViews come last. A layout missing only these gets through the first fifteen
      // checks and then fails here.
      id = R.id.select_text_code_star;
      TextView selectTextCodeStar = rootView.findViewById(id);
      if (selectTextCodeStar == null) {
        break missingId;
      }

      id = R.id.select_text_end_time;
      TextView selectTextEndTime = rootView.findViewById(id);
      if (selectTextEndTime == null) {
        break missingId;
      }

      id = R.id.select_text_mileage;
      TextView selectTextMileage = rootView.findViewById(id);
      if (selectTextMileage == null) {
        break missingId;
      }

      id = R.id.select_text_month;
      TextView selectTextMonth = rootView.findViewById(id);
      if (selectTextMonth == null) {
        break missingId;
      }

      id = R.id.select_text_parts_code;
      TextView selectTextPartsCode = rootView.findViewById(id);
      if (selectTextPartsCode == null) {
        break missingId;
      }

      id = R.id.select_text_parts_name;
      TextView selectTextPartsName = rootView.findViewById(id);
      if (selectTextPartsName == null) {
        break missingId;
      }

      id = R.id.select_text_star;
      TextView selectTextStar = rootView.findViewById(id);
      if (selectTextStar == null) {
        break missingId;
      }

      id = R.id.select_text_start_time;
      TextView selectTextStartTime = rootView.findViewById(id);
      if (selectTextStartTime == null) {
        break missingId;
      }

      id = R.id.select_text_vin;
      TextView selectTextVin = rootView.findViewById(id);
      if (selectTextVin == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, so every field of the result is
      // filled.
      return new FragmentPartsWarrantyBinding((RelativeLayout) rootView, faultButton,
          selectEtEndTime, selectEtMileage, selectEtMonth, selectEtPartsCode, selectEtPartsName,
          selectEtStartTime, selectEtVin, selectRlEndTime, selectRlMileage, selectRlMonth,
          selectRlPartsCode, selectRlPartsName, selectRlStartTime, selectRlVin, selectTextCodeStar,
          selectTextEndTime, selectTextMileage, selectTextMonth, selectTextPartsCode,
          selectTextPartsName, selectTextStar, selectTextStartTime, selectTextVin);
    }
    // The numeric id from the break becomes a name ending in id/<entry>, such as
    // id/select_et_mileage, and that name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
