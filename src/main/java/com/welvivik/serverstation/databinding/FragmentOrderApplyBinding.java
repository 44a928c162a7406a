/*
 * Holds typed references to every view in the R.layout.fragment_order_apply layout, so callers
 * need no id lookups of their own. A caller gets an instance through inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly on a root it already has. bind
 * looks up each id in a fixed order and, only when all are found, passes them to the private
 * constructor, which stores them in public final fields. getRoot returns the RelativeLayout root.
 * A missing id stops the lookups and throws a NullPointerException naming that id, so an instance
 * never holds a null view.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

/**
 * 新建工单
 */
public final class FragmentOrderApplyBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. It is private, so callers reach it only through the
     * ViewBinding accessor. It is typed RelativeLayout because bind casts the root to that type
     * before constructing.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First of four Spinner fields. bind finds each by id under rootView, and it refuses to
     * construct unless every lookup succeeds. Because the fields are final, each one holds the
     * same non-null view for as long as the binding exists.
     */
    @NonNull
    public final Spinner applyAutoFoundation;

    /**
     * Assigned once in the constructor and never replaced, like every public field here. If a
     * caller later swaps this view out of the hierarchy, the field still points at the old view.
     */
    @NonNull
    public final Spinner applyAutoOrderType;

    /**
     * Spinner under R.id.apply_auto_service_activity. The binding sets no adapter or listener on
     * it; any such setup is left to the code that uses the binding.
     */
    @NonNull
    public final Spinner applyAutoServiceActivity;

    /**
     * Last of the Spinner fields. The four Spinners are also the first four lookups in bind, so a
     * missing Spinner is reported before anything else.
     */
    @NonNull
    public final Spinner applyAutoStopCar;

    /**
     * The only Button in the binding, taken from R.id.apply_button. bind casts the found view to
     * Button, so the element under that id must be a Button or a subclass. Otherwise bind fails
     * with a ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final Button applyButton;

    /**
     * Declared as TextView, unlike the EditText fields beside it, because bind casts
     * R.id.apply_et_adress to TextView. Code using this field gets only the TextView API. Changing
     * the declared type here means changing the cast in bind and the constructor parameter at the
     * same time.
     */
    @NonNull
    public final TextView applyEtAdress;

    /**
     * The EditText fields from applyEtBrand to applyEtVin are declared in alphabetical order of
     * their names. The constructor parameters, the assignments and the lookups in bind use that
     * same order.
     */
    @NonNull
    public final EditText applyEtBrand;

    @NonNull
    public final EditText applyEtBusiness;

    @NonNull
    public final EditText applyEtCustomerName;

    @NonNull
    public final EditText applyEtCustomerOrderService;

    @NonNull
    public final EditText applyEtCustomerType;

    /**
     * EditText under R.id.apply_et_description. Like every field, it is stored as found, with no
     * text, hint or input type set by the binding.
     */
    @NonNull
    public final EditText applyEtDescription;

    @NonNull
    public final EditText applyEtMileage;

    /**
     * EditText under R.id.apply_et_name. It is distinct from applyEtCustomerName, which bind looks
     * up under its own id; both must be present.
     */
    @NonNull
    public final EditText applyEtName;

    @NonNull
    public final EditText applyEtNumber;

    @NonNull
    public final EditText applyEtPhone;

    @NonNull
    public final EditText applyEtRemark;

    @NonNull
    public final EditText applyEtStartTime;

    @NonNull
    public final EditText applyEtStrain;

    @NonNull
    public final EditText applyEtVersion;

    /**
     * Last EditText field. After it come the ImageViews, in the same order that bind uses.
     */
    @NonNull
    public final EditText applyEtVin;

    /**
     * First of six ImageView fields. The binding attaches no click or image behaviour to them; any
     * such behaviour is set by the code that holds the binding.
     */
    @NonNull
    public final ImageView applyIvFoundation;

    @NonNull
    public final ImageView applyIvOrderAddress;

    @NonNull
    public final ImageView applyIvOrderType;

    /**
     * ImageView under R.id.apply_iv_service_activity. It is required like the rest, so removing it
     * from the layout makes every bind call throw.
     */
    @NonNull
    public final ImageView applyIvServiceActivity;

    @NonNull
    public final ImageView applyIvStopCar;

    @NonNull
    public final ImageView applyIvVin;

    /**
     * Starts the 21 RelativeLayout fields, one per name from Address to Vin. bind casts each of
     * these ids to RelativeLayout, so every one must name a RelativeLayout element in the layout.
     */
    @NonNull
    public final RelativeLayout applyRlAddress;

    @NonNull
    public final RelativeLayout applyRlBrand;

    @NonNull
    public final RelativeLayout applyRlBusiness;

    /**
     * RelativeLayout under R.id.apply_rl_button, held apart from applyButton. Both are required,
     * so removing either one from the layout makes bind throw.
     */
    @NonNull
    public final RelativeLayout applyRlButton;

    @NonNull
    public final RelativeLayout applyRlCustomerName;

    @NonNull
    public final RelativeLayout applyRlCustomerOrderService;

    @NonNull
    public final RelativeLayout applyRlCustomerType;

    /**
     * RelativeLayout under R.id.apply_rl_description. It is looked up after the customer rows and
     * before the Foundation row, following the alphabetical order of the field names.
     */
    @NonNull
    public final RelativeLayout applyRlDescription;

    @NonNull
    public final RelativeLayout applyRlFoundation;

    @NonNull
    public final RelativeLayout applyRlMileage;

    @NonNull
    public final RelativeLayout applyRlName;

    @NonNull
    public final RelativeLayout applyRlNumber;

    @NonNull
    public final RelativeLayout applyRlOrderType;

    @NonNull
    public final RelativeLayout applyRlPhone;

    @NonNull
    public final RelativeLayout applyRlRemark;

    @NonNull
    public final RelativeLayout applyRlServiceActivity;

    @NonNull
    public final RelativeLayout applyRlStartTime;

    @NonNull
    public final RelativeLayout applyRlStopCar;

    @NonNull
    public final RelativeLayout applyRlStrain;

    @NonNull
    public final RelativeLayout applyRlVersion;

    /**
     * Last RelativeLayout field. The lookups for the applyText fields follow it in bind.
     */
    @NonNull
    public final RelativeLayout applyRlVin;

    /**
     * Starts the 20 TextView fields named applyText. bind casts each id to TextView, and any
     * TextView subclass, EditText included, also satisfies that cast.
     */
    @NonNull
    public final TextView applyTextAddress;

    @NonNull
    public final TextView applyTextBrand;

    @NonNull
    public final TextView applyTextBusiness;

    @NonNull
    public final TextView applyTextCustomerName;

    @NonNull
    public final TextView applyTextCustomerOrderService;

    @NonNull
    public final TextView applyTextCustomerType;

    @NonNull
    public final TextView applyTextDescription;

    @NonNull
    public final TextView applyTextFoundation;

    @NonNull
    public final TextView applyTextMileage;

    @NonNull
    public final TextView applyTextName;

    @NonNull
    public final TextView applyTextNumber;

    @NonNull
    public final TextView applyTextOrderType;

    @NonNull
    public final TextView applyTextPhone;

    @NonNull
    public final TextView applyTextRemark;

    @NonNull
    public final TextView applyTextServiceActivity;

    @NonNull
    public final TextView applyTextStartTime;

    @NonNull
    public final TextView applyTextStopCar;

    @NonNull
    public final TextView applyTextStrain;

    @NonNull
    public final TextView applyTextVersion;

    /**
     * Last TextView field; its lookup in bind comes right before the plain View lookups.
     */
    @NonNull
    public final TextView applyTextVin;

    /**
     * Held as a plain View, so bind does no cast for this id. Any element type under it is
     * accepted; only its presence is checked.
     */
    @NonNull
    public final View applyViewFoundation;

    @NonNull
    public final View applyViewServiceActivity;

    /**
     * Does not use the apply prefix of the other fields, but bind handles it the same way: it
     * looks up R.id.iv_nfc, casts it to ImageView and requires it.
     */
    @NonNull
    public final ImageView ivNfc;

    /**
     * The three view fields are plain Views, like applyViewFoundation, and are the last lookups in
     * bind. If several ids are missing, bind reports whichever comes first in lookup order, which
     * is never one of these.
     */
    @NonNull
    public final View viewCustomerName;

    /**
     * Plain View under R.id.view_customer_order_service. It is required, but its type is not
     * checked.
     */
    @NonNull
    public final View viewCustomerOrderService;

    /**
     * Last field. The constructor parameters and the argument list in bind both end with it, and
     * any new view must be added at the same position in all of them.
     */
    @NonNull
    public final View viewCustomerType;

    /**
     * Private, so an instance only ever comes from bind, which has already ensured every argument
     * is non-null. The 75 parameters are positional and many share a type. A reordering slip here
     * or at the call in bind would still compile and put a view in the wrong field.
     */
    private FragmentOrderApplyBinding(@NonNull RelativeLayout rootView,
                                      @NonNull Spinner applyAutoFoundation,
                                      @NonNull Spinner applyAutoOrderType,
                                      @NonNull Spinner applyAutoServiceActivity,
                                      @NonNull Spinner applyAutoStopCar,
                                      @NonNull Button applyButton,
                                      @NonNull TextView applyEtAdress,
                                      @NonNull EditText applyEtBrand,
                                      @NonNull EditText applyEtBusiness,
                                      @NonNull EditText applyEtCustomerName,
                                      @NonNull EditText applyEtCustomerOrderService,
                                      @NonNull EditText applyEtCustomerType,
                                      @NonNull EditText applyEtDescription,
                                      @NonNull EditText applyEtMileage,
                                      @NonNull EditText applyEtName,
                                      @NonNull EditText applyEtNumber,
                                      @NonNull EditText applyEtPhone,
                                      @NonNull EditText applyEtRemark,
                                      @NonNull EditText applyEtStartTime,
                                      @NonNull EditText applyEtStrain,
                                      @NonNull EditText applyEtVersion,
                                      @NonNull EditText applyEtVin,
                                      @NonNull ImageView applyIvFoundation,
                                      @NonNull ImageView applyIvOrderAddress,
                                      @NonNull ImageView applyIvOrderType,
                                      @NonNull ImageView applyIvServiceActivity,
                                      @NonNull ImageView applyIvStopCar,
                                      @NonNull ImageView applyIvVin,
                                      @NonNull RelativeLayout applyRlAddress,
                                      @NonNull RelativeLayout applyRlBrand,
                                      @NonNull RelativeLayout applyRlBusiness,
                                      @NonNull RelativeLayout applyRlButton,
                                      @NonNull RelativeLayout applyRlCustomerName,
                                      @NonNull RelativeLayout applyRlCustomerOrderService,
                                      @NonNull RelativeLayout applyRlCustomerType,
                                      @NonNull RelativeLayout applyRlDescription,
                                      @NonNull RelativeLayout applyRlFoundation,
                                      @NonNull RelativeLayout applyRlMileage,
                                      @NonNull RelativeLayout applyRlName,
                                      @NonNull RelativeLayout applyRlNumber,
                                      @NonNull RelativeLayout applyRlOrderType,
                                      @NonNull RelativeLayout applyRlPhone,
                                      @NonNull RelativeLayout applyRlRemark,
                                      @NonNull RelativeLayout applyRlServiceActivity,
                                      @NonNull RelativeLayout applyRlStartTime,
                                      @NonNull RelativeLayout applyRlStopCar,
                                      @NonNull RelativeLayout applyRlStrain,
                                      @NonNull RelativeLayout applyRlVersion,
                                      @NonNull RelativeLayout applyRlVin,
                                      @NonNull TextView applyTextAddress,
                                      @NonNull TextView applyTextBrand,
                                      @NonNull TextView applyTextBusiness,
                                      @NonNull TextView applyTextCustomerName,
                                      @NonNull TextView applyTextCustomerOrderService,
                                      @NonNull TextView applyTextCustomerType,
                                      @NonNull TextView applyTextDescription,
                                      @NonNull TextView applyTextFoundation,
                                      @NonNull TextView applyTextMileage,
                                      @NonNull TextView applyTextName,
                                      @NonNull TextView applyTextNumber,
                                      @NonNull TextView applyTextOrderType,
                                      @NonNull TextView applyTextPhone,
                                      @NonNull TextView applyTextRemark,
                                      @NonNull TextView applyTextServiceActivity,
                                      @NonNull TextView applyTextStartTime,
                                      @NonNull TextView applyTextStopCar,
                                      @NonNull TextView applyTextStrain,
                                      @NonNull TextView applyTextVersion,
                                      @NonNull TextView applyTextVin,
                                      @NonNull View applyViewFoundation,
                                      @NonNull View applyViewServiceActivity,
                                      @NonNull ImageView ivNfc,
                                      @NonNull View viewCustomerName,
                                      @NonNull View viewCustomerOrderService,
                                      @NonNull View viewCustomerType
    ) {
        // Stores the root first. The assignments that follow copy each parameter into the field of
        // the same name with no checks, relying on bind to have rejected nulls.
        this.rootView = rootView;
        this.applyAutoFoundation = applyAutoFoundation;
        this.applyAutoOrderType = applyAutoOrderType;
        this.applyAutoServiceActivity = applyAutoServiceActivity;
        this.applyAutoStopCar = applyAutoStopCar;
        this.applyButton = applyButton;
        this.applyEtAdress = applyEtAdress;
        this.applyEtBrand = applyEtBrand;
        this.applyEtBusiness = applyEtBusiness;
        this.applyEtCustomerName = applyEtCustomerName;
        this.applyEtCustomerOrderService = applyEtCustomerOrderService;
        this.applyEtCustomerType = applyEtCustomerType;
        this.applyEtDescription = applyEtDescription;
        this.applyEtMileage = applyEtMileage;
        this.applyEtName = applyEtName;
        this.applyEtNumber = applyEtNumber;
        this.applyEtPhone = applyEtPhone;
        this.applyEtRemark = applyEtRemark;
        this.applyEtStartTime = applyEtStartTime;
        this.applyEtStrain = applyEtStrain;
        this.applyEtVersion = applyEtVersion;
        // Last EditText assignment. It must stay in step with the applyEtVin parameter, since
        // several parameters before it share the EditText type.
        this.applyEtVin = applyEtVin;
        this.applyIvFoundation = applyIvFoundation;
        this.applyIvOrderAddress = applyIvOrderAddress;
        this.applyIvOrderType = applyIvOrderType;
        this.applyIvServiceActivity = applyIvServiceActivity;
        this.applyIvStopCar = applyIvStopCar;
        this.applyIvVin = applyIvVin;
        this.applyRlAddress = applyRlAddress;
        this.applyRlBrand = applyRlBrand;
        this.applyRlBusiness = applyRlBusiness;
        this.applyRlButton = applyRlButton;
        this.applyRlCustomerName = applyRlCustomerName;
        this.applyRlCustomerOrderService = applyRlCustomerOrderService;
        this.applyRlCustomerType = applyRlCustomerType;
        this.applyRlDescription = applyRlDescription;
        this.applyRlFoundation = applyRlFoundation;
        this.applyRlMileage = applyRlMileage;
        this.applyRlName = applyRlName;
        this.applyRlNumber = applyRlNumber;
        this.applyRlOrderType = applyRlOrderType;
        this.applyRlPhone = applyRlPhone;
        this.applyRlRemark = applyRlRemark;
        this.applyRlServiceActivity = applyRlServiceActivity;
        this.applyRlStartTime = applyRlStartTime;
        this.applyRlStopCar = applyRlStopCar;
        this.applyRlStrain = applyRlStrain;
        this.applyRlVersion = applyRlVersion;
        // Last RelativeLayout assignment. The applyText assignments after it follow the same
        // alphabetical order as their declarations.
        this.applyRlVin = applyRlVin;
        this.applyTextAddress = applyTextAddress;
        this.applyTextBrand = applyTextBrand;
        this.applyTextBusiness = applyTextBusiness;
        this.applyTextCustomerName = applyTextCustomerName;
        this.applyTextCustomerOrderService = applyTextCustomerOrderService;
        this.applyTextCustomerType = applyTextCustomerType;
        this.applyTextDescription = applyTextDescription;
        this.applyTextFoundation = applyTextFoundation;
        this.applyTextMileage = applyTextMileage;
        this.applyTextName = applyTextName;
        this.applyTextNumber = applyTextNumber;
        this.applyTextOrderType = applyTextOrderType;
        this.applyTextPhone = applyTextPhone;
        this.applyTextRemark = applyTextRemark;
        this.applyTextServiceActivity = applyTextServiceActivity;
        this.applyTextStartTime = applyTextStartTime;
        this.applyTextStopCar = applyTextStopCar;
        this.applyTextStrain = applyTextStrain;
        this.applyTextVersion = applyTextVersion;
        this.applyTextVin = applyTextVin;
        this.applyViewFoundation = applyViewFoundation;
        this.applyViewServiceActivity = applyViewServiceActivity;
        this.ivNfc = ivNfc;
        this.viewCustomerName = viewCustomerName;
        this.viewCustomerOrderService = viewCustomerOrderService;
        // Final assignment. At this point every final field has been set, which Java requires
        // before the constructor can finish.
        this.viewCustomerType = viewCustomerType;
    }

    /**
     * Fulfils the ViewBinding contract. The return type narrows View to RelativeLayout, so callers
     * get the root's concrete type without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root that was passed to bind, whether inflate created it or the caller
        // supplied it. It is not inflated again.
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root must be added to a container by the
     * caller. Because no parent is given, the root's layout attributes are not turned into layout
     * params at inflation.
     */
    @NonNull
    public static FragmentOrderApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument form. With a null parent and false, the attach branch is
        // skipped, so the null parent is never used.
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, inflation uses it only to build the root's layout params. Attaching
     * happens in a separate step, so bind always receives the layout root and never the parent.
     */
    @NonNull
    public static FragmentOrderApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot. With true, LayoutInflater would return parent
        // instead of the layout root, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_order_apply, parent, false);
        // Precondition: attachToParent true needs a non-null parent, because addView is then
        // called on it. A null parent together with true ends in a NullPointerException here.
        if (attachToParent) {
            // Adds the root after parent's existing children, using the layout params built from
            // parent during inflation.
            parent.addView(root);
        }
        // bind runs after any attaching. If bind throws for a missing view, the root has already
        // been added to parent by then.
        return bind(root);
    }

    /**
     * Works on any view hierarchy, not only one produced by inflate. rootView must itself be a
     * RelativeLayout and must contain every id looked up below, or bind throws.
     */
    @NonNull
    public static FragmentOrderApplyBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a lookup breaks out, the code
        // after the block therefore knows which view was absent. It starts with the first id in
        // the lookup order.
        int id = R.id.apply_auto_foundation;
        // Each lookup breaks out with the id of the first missing view
        missingId: {
            // findViewById searches rootView and its descendants. The cast runs before the null
            // check, and casting null is allowed, so a missing view reaches the null check. A view
            // of the wrong type instead throws ClassCastException here.
            Spinner applyAutoFoundation = (Spinner) rootView.findViewById(id);
            // A null result leaves the labeled block at once. No later ids are looked up and no
            // binding is built.
            if (applyAutoFoundation == null) {
                break missingId;
            }

            // Each step sets id before its lookup, and that order must be kept. If id were set
            // after findViewById, a failure would report the previous view's name.
            id = R.id.apply_auto_order_type;
            Spinner applyAutoOrderType = (Spinner) rootView.findViewById(id);
            if (applyAutoOrderType == null) {
                break missingId;
            }

            id = R.id.apply_auto_service_activity;
            Spinner applyAutoServiceActivity = (Spinner) rootView.findViewById(id);
            if (applyAutoServiceActivity == null) {
                break missingId;
            }

            id = R.id.apply_auto_stop_car;
            Spinner applyAutoStopCar = (Spinner) rootView.findViewById(id);
            if (applyAutoStopCar == null) {
                break missingId;
            }

            id = R.id.apply_button;
            // Example: if the layout lacked apply_button, the four Spinner lookups would succeed,
            // id would become R.id.apply_button on the line above, and this lookup would return
            // null. The break would then skip to the code after the block, and the exception would
            // name apply_button.
            Button applyButton = (Button) rootView.findViewById(id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.apply_et_adress;
            // The cast to TextView matches the field type. An EditText under R.id.apply_et_adress
            // would also pass, since EditText extends TextView.
            TextView applyEtAdress = (TextView) rootView.findViewById(id);
            if (applyEtAdress == null) {
                break missingId;
            }

            id = R.id.apply_et_brand;
            // EditText lookups begin here. A plain TextView under any of these ids fails the cast
            // with ClassCastException rather than being reported as missing.
            EditText applyEtBrand = (EditText) rootView.findViewById(id);
            if (applyEtBrand == null) {
                break missingId;
            }

            id = R.id.apply_et_business;
            EditText applyEtBusiness = (EditText) rootView.findViewById(id);
            if (applyEtBusiness == null) {
                break missingId;
            }

            id = R.id.apply_et_customer_name;
            EditText applyEtCustomerName = (EditText) rootView.findViewById(id);
            if (applyEtCustomerName == null) {
                break missingId;
            }

            id = R.id.apply_et_customer_order_service;
            EditText applyEtCustomerOrderService = (EditText) rootView.findViewById(id);
            if (applyEtCustomerOrderService == null) {
                break missingId;
            }

            id = R.id.apply_et_customer_type;
            EditText applyEtCustomerType = (EditText) rootView.findViewById(id);
            if (applyEtCustomerType == null) {
                break missingId;
            }

            id = R.id.apply_et_description;
            EditText applyEtDescription = (EditText) rootView.findViewById(id);
            if (applyEtDescription == null) {
                break missingId;
            }

            id = R.id.apply_et_mileage;
            EditText applyEtMileage = (EditText) rootView.findViewById(id);
            if (applyEtMileage == null) {
                break missingId;
            }

            id = R.id.apply_et_name;
            EditText applyEtName = (EditText) rootView.findViewById(id);
            if (applyEtName == null) {
                break missingId;
            }

            id = R.id.apply_et_number;
            EditText applyEtNumber = (EditText) rootView.findViewById(id);
            if (applyEtNumber == null) {
                break missingId;
            }

            id = R.id.apply_et_phone;
            EditText applyEtPhone = (EditText) rootView.findViewById(id);
            if (applyEtPhone == null) {
                break missingId;
            }

            id = R.id.apply_et_remark;
            EditText applyEtRemark = (EditText) rootView.findViewById(id);
            if (applyEtRemark == null) {
                break missingId;
            }

            id = R.id.apply_et_start_time;
            EditText applyEtStartTime = (EditText) rootView.findViewById(id);
            if (applyEtStartTime == null) {
                break missingId;
            }

            id = R.id.apply_et_strain;
            EditText applyEtStrain = (EditText) rootView.findViewById(id);
            if (applyEtStrain == null) {
                break missingId;
            }

            id = R.id.apply_et_version;
            EditText applyEtVersion = (EditText) rootView.findViewById(id);
            if (applyEtVersion == null) {
                break missingId;
            }

            id = R.id.apply_et_vin;
            // Last EditText lookup. When it passes, all 16 applyEt views have been found.
            EditText applyEtVin = (EditText) rootView.findViewById(id);
            if (applyEtVin == null) {
                break missingId;
            }

            id = R.id.apply_iv_foundation;
            // ImageView lookups start here, in the same order as the field declarations. Reading
            // the declarations therefore tells you the order in which missing ids are reported.
            ImageView applyIvFoundation = (ImageView) rootView.findViewById(id);
            if (applyIvFoundation == null) {
                break missingId;
            }

            id = R.id.apply_iv_order_address;
            ImageView applyIvOrderAddress = (ImageView) rootView.findViewById(id);
            if (applyIvOrderAddress == null) {
                break missingId;
            }

            id = R.id.apply_iv_order_type;
            ImageView applyIvOrderType = (ImageView) rootView.findViewById(id);
            if (applyIvOrderType == null) {
                break missingId;
            }

            id = R.id.apply_iv_service_activity;
            ImageView applyIvServiceActivity = (ImageView) rootView.findViewById(id);
            if (applyIvServiceActivity == null) {
                break missingId;
            }

            id = R.id.apply_iv_stop_car;
            ImageView applyIvStopCar = (ImageView) rootView.findViewById(id);
            if (applyIvStopCar == null) {
                break missingId;
            }

            id = R.id.apply_iv_vin;
            ImageView applyIvVin = (ImageView) rootView.findViewById(id);
            if (applyIvVin == null) {
                break missingId;
            }

            id = R.id.apply_rl_address;
            // RelativeLayout lookups start here. If an id names another element type, bind fails
            // with ClassCastException before checking the rest.
            RelativeLayout applyRlAddress = (RelativeLayout) rootView.findViewById(id);
            if (applyRlAddress == null) {
                break missingId;
            }

            id = R.id.apply_rl_brand;
            RelativeLayout applyRlBrand = (RelativeLayout) rootView.findViewById(id);
            if (applyRlBrand == null) {
                break missingId;
            }

            id = R.id.apply_rl_business;
            RelativeLayout applyRlBusiness = (RelativeLayout) rootView.findViewById(id);
            if (applyRlBusiness == null) {
                break missingId;
            }

            id = R.id.apply_rl_button;
            // apply_rl_button is checked after apply_button and all the earlier ids. If both are
            // missing, the message names apply_button.
            RelativeLayout applyRlButton = (RelativeLayout) rootView.findViewById(id);
            if (applyRlButton == null) {
                break missingId;
            }

            id = R.id.apply_rl_customer_name;
            RelativeLayout applyRlCustomerName = (RelativeLayout) rootView.findViewById(id);
            if (applyRlCustomerName == null) {
                break missingId;
            }

            id = R.id.apply_rl_customer_order_service;
            RelativeLayout applyRlCustomerOrderService = (RelativeLayout) rootView.findViewById(id);
            if (applyRlCustomerOrderService == null) {
                break missingId;
            }

            id = R.id.apply_rl_customer_type;
            RelativeLayout applyRlCustomerType = (RelativeLayout) rootView.findViewById(id);
            if (applyRlCustomerType == null) {
                break missingId;
            }

            id = R.id.apply_rl_description;
            RelativeLayout applyRlDescription = (RelativeLayout) rootView.findViewById(id);
            if (applyRlDescription == null) {
                break missingId;
            }

            id = R.id.apply_rl_foundation;
            RelativeLayout applyRlFoundation = (RelativeLayout) rootView.findViewById(id);
            if (applyRlFoundation == null) {
                break missingId;
            }

            id = R.id.apply_rl_mileage;
            RelativeLayout applyRlMileage = (RelativeLayout) rootView.findViewById(id);
            if (applyRlMileage == null) {
                break missingId;
            }

            id = R.id.apply_rl_name;
            RelativeLayout applyRlName = (RelativeLayout) rootView.findViewById(id);
            if (applyRlName == null) {
                break missingId;
            }

            id = R.id.apply_rl_number;
            RelativeLayout applyRlNumber = (RelativeLayout) rootView.findViewById(id);
            if (applyRlNumber == null) {
                break missingId;
            }

            id = R.id.apply_rl_order_type;
            RelativeLayout applyRlOrderType = (RelativeLayout) rootView.findViewById(id);
            if (applyRlOrderType == null) {
                break missingId;
            }

            id = R.id.apply_rl_phone;
            RelativeLayout applyRlPhone = (RelativeLayout) rootView.findViewById(id);
            if (applyRlPhone == null) {
                break missingId;
            }

            id = R.id.apply_rl_remark;
            RelativeLayout applyRlRemark = (RelativeLayout) rootView.findViewById(id);
            if (applyRlRemark == null) {
                break missingId;
            }

            id = R.id.apply_rl_service_activity;
            RelativeLayout applyRlServiceActivity = (RelativeLayout) rootView.findViewById(id);
            if (applyRlServiceActivity == null) {
                break missingId;
            }

            id = R.id.apply_rl_start_time;
            RelativeLayout applyRlStartTime = (RelativeLayout) rootView.findViewById(id);
            if (applyRlStartTime == null) {
                break missingId;
            }

            id = R.id.apply_rl_stop_car;
            RelativeLayout applyRlStopCar = (RelativeLayout) rootView.findViewById(id);
            if (applyRlStopCar == null) {
                break missingId;
            }

            id = R.id.apply_rl_strain;
            RelativeLayout applyRlStrain = (RelativeLayout) rootView.findViewById(id);
            if (applyRlStrain == null) {
                break missingId;
            }

            id = R.id.apply_rl_version;
            RelativeLayout applyRlVersion = (RelativeLayout) rootView.findViewById(id);
            if (applyRlVersion == null) {
                break missingId;
            }

            id = R.id.apply_rl_vin;
            RelativeLayout applyRlVin = (RelativeLayout) rootView.findViewById(id);
            if (applyRlVin == null) {
                break missingId;
            }

            id = R.id.apply_text_address;
            // TextView lookups start here. Every id through apply_text_vin must be found for bind
            // to go on.
            TextView applyTextAddress = (TextView) rootView.findViewById(id);
            if (applyTextAddress == null) {
                break missingId;
            }

            id = R.id.apply_text_brand;
            TextView applyTextBrand = (TextView) rootView.findViewById(id);
            if (applyTextBrand == null) {
                break missingId;
            }

            id = R.id.apply_text_business;
            TextView applyTextBusiness = (TextView) rootView.findViewById(id);
            if (applyTextBusiness == null) {
                break missingId;
            }

            id = R.id.apply_text_customer_name;
            TextView applyTextCustomerName = (TextView) rootView.findViewById(id);
            if (applyTextCustomerName == null) {
                break missingId;
            }

            id = R.id.apply_text_customer_order_service;
            TextView applyTextCustomerOrderService = (TextView) rootView.findViewById(id);
            if (applyTextCustomerOrderService == null) {
                break missingId;
            }

            id = R.id.apply_text_customer_type;
            TextView applyTextCustomerType = (TextView) rootView.findViewById(id);
            if (applyTextCustomerType == null) {
                break missingId;
            }

            id = R.id.apply_text_description;
            TextView applyTextDescription = (TextView) rootView.findViewById(id);
            if (applyTextDescription == null) {
                break missingId;
            }

            id = R.id.apply_text_foundation;
            TextView applyTextFoundation = (TextView) rootView.findViewById(id);
            if (applyTextFoundation == null) {
                break missingId;
            }

            id = R.id.apply_text_mileage;
            TextView applyTextMileage = (TextView) rootView.findViewById(id);
            if (applyTextMileage == null) {
                break missingId;
            }

            id = R.id.apply_text_name;
            TextView applyTextName = (TextView) rootView.findViewById(id);
            if (applyTextName == null) {
                break missingId;
            }

            id = R.id.apply_text_number;
            TextView applyTextNumber = (TextView) rootView.findViewById(id);
            if (applyTextNumber == null) {
                break missingId;
            }

            id = R.id.apply_text_order_type;
            TextView applyTextOrderType = (TextView) rootView.findViewById(id);
            if (applyTextOrderType == null) {
                break missingId;
            }

            id = R.id.apply_text_phone;
            TextView applyTextPhone = (TextView) rootView.findViewById(id);
            if (applyTextPhone == null) {
                break missingId;
            }

            id = R.id.apply_text_remark;
            TextView applyTextRemark = (TextView) rootView.findViewById(id);
            if (applyTextRemark == null) {
                break missingId;
            }

            id = R.id.apply_text_service_activity;
            TextView applyTextServiceActivity = (TextView) rootView.findViewById(id);
            if (applyTextServiceActivity == null) {
                break missingId;
            }

            id = R.id.apply_text_start_time;
            TextView applyTextStartTime = (TextView) rootView.findViewById(id);
            if (applyTextStartTime == null) {
                break missingId;
            }

            id = R.id.apply_text_stop_car;
            TextView applyTextStopCar = (TextView) rootView.findViewById(id);
            if (applyTextStopCar == null) {
                break missingId;
            }

            id = R.id.apply_text_strain;
            TextView applyTextStrain = (TextView) rootView.findViewById(id);
            if (applyTextStrain == null) {
                break missingId;
            }

            id = R.id.apply_text_version;
            TextView applyTextVersion = (TextView) rootView.findViewById(id);
            if (applyTextVersion == null) {
                break missingId;
            }

            id = R.id.apply_text_vin;
            TextView applyTextVin = (TextView) rootView.findViewById(id);
            if (applyTextVin == null) {
                break missingId;
            }

            id = R.id.apply_view_foundation;
            // No cast for plain View fields, so any element under R.id.apply_view_foundation
            // passes. Only a missing id makes this step fail.
            View applyViewFoundation = rootView.findViewById(id);
            if (applyViewFoundation == null) {
                break missingId;
            }

            id = R.id.apply_view_service_activity;
            View applyViewServiceActivity = rootView.findViewById(id);
            if (applyViewServiceActivity == null) {
                break missingId;
            }

            id = R.id.iv_nfc;
            // Sits between the plain View lookups but follows the same rule as the ImageViews: it
            // is cast to ImageView and required.
            ImageView ivNfc = (ImageView) rootView.findViewById(id);
            if (ivNfc == null) {
                break missingId;
            }

            id = R.id.view_customer_name;
            // Plain View lookup with no cast. Any element type under R.id.view_customer_name is
            // accepted.
            View viewCustomerName = rootView.findViewById(id);
            if (viewCustomerName == null) {
                break missingId;
            }

            id = R.id.view_customer_order_service;
            View viewCustomerOrderService = rootView.findViewById(id);
            if (viewCustomerOrderService == null) {
                break missingId;
            }

            id = R.id.view_customer_type;
            // Last required lookup. Reaching the return below means all 74 lookups returned
            // non-null.
            View viewCustomerType = rootView.findViewById(id);
            if (viewCustomerType == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout. A root of another type throws ClassCastException
            // here, even though all child lookups have already succeeded. The arguments follow the
            // constructor's parameter order exactly.
            return new FragmentOrderApplyBinding((RelativeLayout) rootView, applyAutoFoundation,
                    applyAutoOrderType, applyAutoServiceActivity, applyAutoStopCar, applyButton,
                    applyEtAdress, applyEtBrand, applyEtBusiness, applyEtCustomerName, applyEtCustomerOrderService,
                    applyEtCustomerType, applyEtDescription, applyEtMileage, applyEtName, applyEtNumber,
                    applyEtPhone, applyEtRemark, applyEtStartTime, applyEtStrain, applyEtVersion,
                    applyEtVin, applyIvFoundation, applyIvOrderAddress, applyIvOrderType,
                    applyIvServiceActivity, applyIvStopCar, applyIvVin, applyRlAddress, applyRlBrand, applyRlBusiness,
                    applyRlButton, applyRlCustomerName, applyRlCustomerOrderService,
                    applyRlCustomerType, applyRlDescription, applyRlFoundation, applyRlMileage,
                    applyRlName, applyRlNumber, applyRlOrderType, applyRlPhone, applyRlRemark,
                    applyRlServiceActivity, applyRlStartTime, applyRlStopCar, applyRlStrain,
                    applyRlVersion, applyRlVin, applyTextAddress, applyTextBrand, applyTextBusiness, applyTextCustomerName,
                    applyTextCustomerOrderService, applyTextCustomerType, applyTextDescription,
                    applyTextFoundation, applyTextMileage, applyTextName, applyTextNumber,
                    applyTextOrderType, applyTextPhone, applyTextRemark, applyTextServiceActivity,
                    applyTextStartTime, applyTextStopCar, applyTextStrain, applyTextVersion,
                    applyTextVin, applyViewFoundation, applyViewServiceActivity, ivNfc,
                    viewCustomerName, viewCustomerOrderService, viewCustomerType);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name, so the message names the view rather than showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws the failure as a NullPointerException with the resolved name appended. For a
        // missing apply_button, the message ends in
        // com.welvivik.serverstation:id/apply_button.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
