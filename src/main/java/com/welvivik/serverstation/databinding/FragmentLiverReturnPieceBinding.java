/*
 * Gives typed access to the twenty-five required views of the fragment_liver_return_piece layout,
 * whose root is a ConstraintLayout. The views are buttons, edit fields, two RecyclerViews, row
 * containers and labels. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up every view in alphabetical order of id and builds the instance only when all are found.
 * If one is missing, it throws a NullPointerException carrying that id's resource name, so a
 * layout edit that drops or renames an id fails at bind time rather than at first use.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentLiverReturnPieceBinding implements ViewBinding {
  /**
   * The root stays private; callers get it through getRoot, typed as ConstraintLayout, which
   * matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name follows its id in camel case, so liver_back_buntton becomes valteRiaBuntton;
   * renaming the id in the layout without updating bind causes the missing-view exception.
   */
  @NonNull
  public final Button valteRiaBuntton;

  @NonNull
  public final Button liverEndBuntton;

  @NonNull
  public final EditText liverFee;

  @NonNull
  public final LinearLayout liverLin;

  @NonNull
  public final EditText liverLogisticsName;

  @NonNull
  public final TextView liverOllList;

  @NonNull
  public final EditText liverPartsName;

  @NonNull
  public final EditText liverRemark;

  @NonNull
  public final RecyclerView liverRvBackList;

  @NonNull
  public final RecyclerView liverTakeRvList;

  @NonNull
  public final TextView liverTextCode;

  @NonNull
  public final TextView liverTextCodeImg;

  @NonNull
  public final TextView liverTextImg;

  @NonNull
  public final TextView liverTexts;

  /**
   * Declared as a plain View, so any widget type the layout places under liver_view_l satisfies
   * both the lookup and this field.
   */
  @NonNull
  public final View liverViewL;

  @NonNull
  public final TextView lixtOllListSize;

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
  public final RelativeLayout selectRlVin;

  @NonNull
  public final TextView selectTextCodeStar;

  @NonNull
  public final TextView selectTextVin;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private and reached only from bind, which passes the arguments in the same order as the
   * fields; every one has already been checked for null.
   */
  private FragmentLiverReturnPieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button valteRiaBuntton, @NonNull Button liverEndBuntton,
      @NonNull EditText liverFee, @NonNull LinearLayout liverLin,
      @NonNull EditText liverLogisticsName, @NonNull TextView liverOllList,
      @NonNull EditText liverPartsName, @NonNull EditText liverRemark,
      @NonNull RecyclerView liverRvBackList, @NonNull RecyclerView liverTakeRvList,
      @NonNull TextView liverTextCode, @NonNull TextView liverTextCodeImg,
      @NonNull TextView liverTextImg, @NonNull TextView liverTexts, @NonNull View liverViewL,
      @NonNull TextView lixtOllListSize, @NonNull RelativeLayout selectRlEndTime,
      @NonNull RelativeLayout selectRlMileage, @NonNull RelativeLayout selectRlMonth,
      @NonNull RelativeLayout selectRlPartsCode, @NonNull RelativeLayout selectRlPartsName,
      @NonNull RelativeLayout selectRlVin, @NonNull TextView selectTextCodeStar,
      @NonNull TextView selectTextVin, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.valteRiaBuntton = valteRiaBuntton;
    this.liverEndBuntton = liverEndBuntton;
    this.liverFee = liverFee;
    this.liverLin = liverLin;
    this.liverLogisticsName = liverLogisticsName;
    this.liverOllList = liverOllList;
    this.liverPartsName = liverPartsName;
    this.liverRemark = liverRemark;
    this.liverRvBackList = liverRvBackList;
    this.liverTakeRvList = liverTakeRvList;
    this.liverTextCode = liverTextCode;
    this.liverTextCodeImg = liverTextCodeImg;
    this.liverTextImg = liverTextImg;
    this.liverTexts = liverTexts;
    this.liverViewL = liverViewL;
    this.lixtOllListSize = lixtOllListSize;
    this.selectRlEndTime = selectRlEndTime;
    this.selectRlMileage = selectRlMileage;
    this.selectRlMonth = selectRlMonth;
    this.selectRlPartsCode = selectRlPartsCode;
    this.selectRlPartsName = selectRlPartsName;
    this.selectRlVin = selectRlVin;
    this.selectTextCodeStar = selectTextCodeStar;
    this.selectTextVin = selectTextVin;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiverReturnPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiverReturnPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the explicit addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_liver_return_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so the same view lookups apply to
    // both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentLiverReturnPieceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id naming the view that was
    // absent. Because the order is alphabetical by id, a layout missing both liver_fee and
    // tv_no_data reports liver_fee, and the lookups after it never run.
    missingId: {
      id = R.id.liver_back_buntton;
      Button valteRiaBuntton = rootView.findViewById(id);
      if (valteRiaBuntton == null) {
        break missingId;
      }

      id = R.id.liver_end_buntton;
      Button liverEndBuntton = rootView.findViewById(id);
      if (liverEndBuntton == null) {
        break missingId;
      }

      id = R.id.liver_fee;
      EditText liverFee = rootView.findViewById(id);
      if (liverFee == null) {
        break missingId;
      }

      id = R.id.liver_lin;
      LinearLayout liverLin = rootView.findViewById(id);
      if (liverLin == null) {
        break missingId;
      }

      id = R.id.liver_logistics_name;
      EditText liverLogisticsName = rootView.findViewById(id);
      if (liverLogisticsName == null) {
        break missingId;
      }

      id = R.id.liver_oll_list;
      TextView liverOllList = rootView.findViewById(id);
      if (liverOllList == null) {
        break missingId;
      }

      id = R.id.liver_parts_name;
      EditText liverPartsName = rootView.findViewById(id);
      if (liverPartsName == null) {
        break missingId;
      }

      id = R.id.liver_remark;
      EditText liverRemark = rootView.findViewById(id);
      if (liverRemark == null) {
        break missingId;
      }

      id = R.id.liver_rv_back_list;
      RecyclerView liverRvBackList = rootView.findViewById(id);
      if (liverRvBackList == null) {
        break missingId;
      }

      id = R.id.liver_take_rv_list;
      RecyclerView liverTakeRvList = rootView.findViewById(id);
      if (liverTakeRvList == null) {
        break missingId;
      }

      id = R.id.liver_text_code;
      TextView liverTextCode = rootView.findViewById(id);
      if (liverTextCode == null) {
        break missingId;
      }

      id = R.id.liver_text_code_img;
      TextView liverTextCodeImg = rootView.findViewById(id);
      if (liverTextCodeImg == null) {
        break missingId;
      }

      id = R.id.liver_text_img;
      TextView liverTextImg = rootView.findViewById(id);
      if (liverTextImg == null) {
        break missingId;
      }

      id = R.id.liver_texts;
      TextView liverTexts = rootView.findViewById(id);
      if (liverTexts == null) {
        break missingId;
      }

      // This lookup cannot fail on type, since findViewById returns the view as View; only a
      // missing id stops it.
      id = R.id.liver_view_l;
      View liverViewL = rootView.findViewById(id);
      if (liverViewL == null) {
        break missingId;
      }

      // The lookup order is alphabetical by id name, so lixt_oll_list_size comes after the liver_
      // ids and before the select_ ids.
      id = R.id.lixt_oll_list_size;
      TextView lixtOllListSize = rootView.findViewById(id);
      if (lixtOllListSize == null) {
        break missingId;
      }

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

      id = R.id.select_rl_vin;
      RelativeLayout selectRlVin = rootView.findViewById(id);
      if (selectRlVin == null) {
        break missingId;
      }

      id = R.id.select_text_code_star;
      TextView selectTextCodeStar = rootView.findViewById(id);
      if (selectTextCodeStar == null) {
        break missingId;
      }

      id = R.id.select_text_vin;
      TextView selectTextVin = rootView.findViewById(id);
      if (selectTextVin == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all twenty-five lookups succeeded.
      return new FragmentLiverReturnPieceBinding((ConstraintLayout) rootView, valteRiaBuntton,
          liverEndBuntton, liverFee, liverLin, liverLogisticsName, liverOllList, liverPartsName,
          liverRemark, liverRvBackList, liverTakeRvList, liverTextCode, liverTextCodeImg,
          liverTextImg, liverTexts, liverViewL, lixtOllListSize, selectRlEndTime, selectRlMileage,
          selectRlMonth, selectRlPartsCode, selectRlPartsName, selectRlVin, selectTextCodeStar,
          selectTextVin, tvNoData);
    }
    // Only a break reaches this point, so id holds the first missing view's id; getResourceName
    // gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
