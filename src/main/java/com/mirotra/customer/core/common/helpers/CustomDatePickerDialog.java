/*
 * A DatePickerDialog that shows its own picker from R.layout.date_picker, can hide that picker's
 * child with the platform id "year", and reports the inflated picker's date to the listener when
 * the positive button is pressed.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.yumasoft.ypos.tilitesto.customer.R;

public class CustomDatePickerDialog extends DatePickerDialog {

    private final OnDateSetListener dateSetListener;
    private final DatePicker datePicker;

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth,
                                  boolean showDay) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.date_picker, null);
        setView(dialogView);
        datePicker = dialogView.findViewById(R.id.dialog_date_picker);
        // The dialog itself becomes the inflated picker's change listener, starting from the same
        // date given to super.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        this.dateSetListener = listener;

        if (showDay) {
            // hides the year spinner of the platform date picker
            View dayView = datePicker.findViewById(Resources.getSystem().getIdentifier("year",
                    "id", "android"));
            dayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (dateSetListener != null) {
                    datePicker.clearFocus();
                    // Year, month and day come from the inflated picker, not the built-in one; the
                    // month is zero-based as DatePicker returns it.
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

}
