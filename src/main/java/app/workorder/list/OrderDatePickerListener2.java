/*
 * Writes the date chosen in a DatePickerDialog into the target text view as year-month-day joined
 * by "-". It behaves the same as OrderDatePickerListener. The fragment argument is accepted but
 * not kept.
 */
package app.workorder.list;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import text.util.TextHelper;

public class OrderDatePickerListener2 implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;


    public OrderDatePickerListener2(OrderListFragment fragment, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The zero-based DatePicker month is shifted by one, so a picked value of 0 is written as
        // month 1.
        String monthString = String.valueOf(month + 1);
        String dayString = String.valueOf(dayOfMonth);

        // A month or day below 10 gets a "0" in front through TextHelper, so day 7 is written as
        // two characters.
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
