/*
 * Writes the date chosen in a DatePickerDialog into the target text view as year-month-day joined
 * by "-". The fragment argument is accepted but not kept.
 */
package app.workorder.list;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import text.util.TextHelper;

public class OrderDatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;


    public OrderDatePickerListener(OrderListFragment fragment, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so 1 is added: a picked month value of 8 becomes "9"
        // before padding.
        String monthString = String.valueOf(month + 1);
        String dayString = String.valueOf(dayOfMonth);

        // A month or day below 10 gets a "0" in front through TextHelper, so month 9 and day 3 are
        // both written with two digits.
        if (month + 1 < 10) {
            monthString = TextHelper.concat("0", monthString);
        }
        if (dayOfMonth < 10) {
            dayString = TextHelper.joinInt("0", dayOfMonth);
        }

        String date = year + "-" + monthString + "-" + dayString;
        dateView.setText(date);
    }
}
