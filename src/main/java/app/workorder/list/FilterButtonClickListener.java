/*
 * Builds the work-order filter popup on the first click and shows it below the fragment's title
 * bar on every click. The first build inflates the popup layout and sets up the order-status and
 * order-type spinners, two date fields and two buttons. It wires listeners that write the
 * selections into fragment.viewModel. Later clicks reuse the same popup and widgets, so earlier
 * selections and typed text are still there when it reopens. Confirm hands the VIN or order-number
 * field and both date views to fragment.onFilterConfirm.
 */
package app.workorder.list;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.sinotrukFwz.dms.R;

import app.logging.Logger2;
import app.common.UpperCaseTransformation;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterButtonClickListener implements View.OnClickListener { // 筛选按钮点击监听


    public final OrderListFragment fragment;

    public FilterButtonClickListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Logger2.debug(OrderListFragment.TAG, "onClick: 筛选");

        // The popup is stored on the fragment and built only once; CloseButtonClickListener
        // dismisses it through this same field.
        if (fragment.filterPopup == null) {
            View view = fragment.getLayoutInflater().inflate(R.layout.popup_screen_layout, null);

            // The popup is full width and as tall as its content; it is made focusable so the VIN
            // field inside it can take keyboard input.
            fragment.filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fragment.filterPopup.setOutsideTouchable(false);
            fragment.filterPopup.setFocusable(true);

            LinearLayout roStatusLayout = view.findViewById(R.id.ll_ro_status); // 工单状态
            LinearLayout roStatusWrapperLayout = view.findViewById(R.id.ll_ro_status_itme);

            Spinner roStatusSpinner = null;

            // Only on API level 23 exactly, a dialog-mode spinner is created in code and added to
            // the wrapper; every other version uses the spinner from the layout and makes it
            // visible.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                roStatusSpinner = new Spinner(fragment.requireActivity(), Spinner.MODE_DIALOG);
                roStatusSpinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                roStatusWrapperLayout.addView(roStatusSpinner);
            } else {
                roStatusSpinner = view.findViewById(R.id.spinner_ro_status);
                roStatusSpinner.setVisibility(View.VISIBLE);
            }

            AppCompatEditText vinOrRoNumView = view.findViewById(R.id.et_vin_or_ro_num); // Vin 或工单号
            vinOrRoNumView.setTransformationMethod(new UpperCaseTransformation());

            LinearLayout roTypeLayout = view.findViewById(R.id.ll_ro_type); // 工单类型
            Spinner roTypeSpinner = null;
            // Same version split as the status spinner, except the new spinner is added directly
            // to the type row.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                roTypeSpinner = new Spinner(fragment.requireActivity(), Spinner.MODE_DIALOG);
                roTypeSpinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                roTypeLayout.addView(roTypeSpinner);
            } else {
                roTypeSpinner = view.findViewById(R.id.spinner_ro_type);
                roTypeSpinner.setVisibility(View.VISIBLE);
            }

            LinearLayout dateRangeLayout = view.findViewById(R.id.ll_repair_time); // 维修时间
            TextView startDateView = view.findViewById(R.id.tv_repair_time);

            LinearLayout timeRangeLayout = view.findViewById(R.id.ll_reserve_time); // 预留时间
            TextView endDateView = view.findViewById(R.id.tv_reserve_time);

            Button closeButton = view.findViewById(R.id.btn_close); // 关闭按钮
            Button confirmButton = view.findViewById(R.id.btn_search); // 确认按钮

            // The status filter exists only for list type 3. For other types its row is GONE, and
            // the status spinner gets no adapter or listener, so it never sets viewModel.fromType.
            if (3 == fragment.orderListType) {
                roStatusLayout.setVisibility(View.VISIBLE);
                List<OrderTypeBean> statuses = new ArrayList<>();

                // 添加默认选项
                OrderTypeBean option = new OrderTypeBean();
                // The placeholder with code_id 0 sits at index 0, so spinner positions are one
                // past the matching washOrderTypes index; choosing it stores the placeholder bean
                // itself.
                option.code_id = 0;
                option.code_cn_desc = "请选择";
                statuses.add(option);

                statuses.addAll(MyApplication.application.washOrderTypes);

                roStatusSpinner.setAdapter(new OrderTypeSpinnerAdapter(fragment.requireActivity(), statuses));
                roStatusSpinner.setSelection(0);

                // The listener gets the same list the adapter shows, so the position it receives
                // indexes the right bean.
                roStatusSpinner.setOnItemSelectedListener(new FromTypeSelectedListener(fragment, statuses));
            } else {
                roStatusLayout.setVisibility(View.GONE);
            }

            // The type list is built for every list type: a placeholder with code 0, followed by
            // serviceOrderTypes.
            List<OrderTypeBean> roTypes = new ArrayList<>();

            // 添加默认选项
            OrderTypeBean option = new OrderTypeBean();
            option.code_id = 0;
            option.code_cn_desc = "请选择";
            roTypes.add(option);
            roTypes.addAll(MyApplication.application.serviceOrderTypes);

            roTypeSpinner.setAdapter(new OrderTypeSpinnerAdapter(fragment.requireActivity(), roTypes)); // 设置工单类型适配器
            roTypeSpinner.setSelection(0);

            // The type listener stores the choice as viewModel.timeType. It also shows or hides
            // the two date rows and resets their texts, so it needs both row layouts and both date
            // views.
            roTypeSpinner.setOnItemSelectedListener(new StatusSelectedListener(fragment, roTypes, dateRangeLayout, timeRangeLayout, startDateView, endDateView));

            // Both date fields open the same picker helper, each passing its own text view as the
            // target.
            startDateView.setOnClickListener(new StartDateClickListener(fragment, startDateView));

            endDateView.setOnClickListener(new EndDateClickListener(fragment, endDateView));

            closeButton.setOnClickListener(new CloseButtonClickListener(fragment));

            // The views themselves are passed, not their text, so onFilterConfirm reads whatever
            // they hold at the moment confirm is pressed.
            confirmButton.setOnClickListener(v1 -> fragment.onFilterConfirm(vinOrRoNumView, startDateView, endDateView, v1));
        }

        // 显示弹出窗口
        fragment.filterPopup.showAsDropDown(fragment.getTitleBar());
    }

}
