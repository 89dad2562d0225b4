package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ## Overview
 * This class is a dialog where the user is allowed to enter time in 24 hour or AM/PM format using spinner controls and confirm.
 * The minutes spinner only offers values in steps of the given minute interval.
 * <p>
 * ## Key Logic
 * When the dialog appeared we calculate time intervals and set values to the minutes spinner. These values are displayed intervals.
 */

public class IntervalTimePickerDialog extends TimePickerDialog {
    private final TimePickerDialog.OnTimeSetListener listener;
    private final TimePicker timePicker;
    private final int minuteInterval;
    private int lastHour;
    private int lastMinute;

    public IntervalTimePickerDialog(Context context, int minuteInterval, OnTimeSetListener listener, int hourOfDay, int minuteOfHour, boolean is24HourView) {
        // The base dialog gets the minute as a spinner index, not minutes. For example, 45 with a
        // 15 minute interval becomes index 3.
        super(context, listener, hourOfDay, minuteOfHour / minuteInterval, is24HourView);
        this.lastHour = hourOfDay;
        // lastMinute keeps the spinner index, matching what later calls to onTimeChanged pass.
        this.lastMinute = minuteOfHour / minuteInterval;

        this.minuteInterval = minuteInterval;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating with no parent is needed because the dialog supplies its own container through
        // setView.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.time_picker, null);
        // The layout is forced left to right so that hour and minute spinners keep their order in
        // right to left locales.
        dialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.setView(dialogLayout);
        this.timePicker = dialogLayout.findViewById(R.id.dialog_time_picker);
        this.timePicker.setIs24HourView(is24HourView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timePicker == null) {
            return;
        }

        // The minute spinner is looked up by the platform's internal id "minute"; if the platform
        // does not expose it, the dialog silently keeps the default 0 to 59 minutes.
        NumberPicker minutePicker = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minutePicker == null) {
            return;
        }

        List<String> displayedValues = new ArrayList<>();
        // Only intervals from 2 to 30 remap the spinner. Other values leave raw minutes in place,
        // yet onClick still multiplies by the interval.
        if ((minuteInterval > 1) && (minuteInterval <= 30)) {
            minutePicker.setMinValue(0);
            // For example, an interval of 15 gives indices 0 to 3, shown as "00", "15", "30" and
            // "45". An interval that does not divide 60 leaves a remainder slot that is not shown.
            minutePicker.setMaxValue((60 / minuteInterval) - 1);
            for (int i = 0; i < 60; i = i + minuteInterval) {
                displayedValues.add(String.format("%02d", i));
            }

            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((listener == null) || (timePicker == null)) {
            return;
        }
        // clearFocus commits any value typed into a spinner before it is read.
        timePicker.clearFocus();
        // The selected index is turned back into minutes; with an interval of 15, index 2 reports
        // 30.
        listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute() * minuteInterval);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        super.onTimeChanged(view, hour, minute);

        // The hour is accepted only when the hour or the minute stayed the same. If both changed
        // in one event, which happens when the minute wraps past the hour boundary, the hour is
        // reverted.
        if ((lastHour == hour) || (lastMinute == minute)) {
            lastHour = hour;
        } else {
            view.setCurrentHour(lastHour);
        }
        lastMinute = minute;
    }
}
