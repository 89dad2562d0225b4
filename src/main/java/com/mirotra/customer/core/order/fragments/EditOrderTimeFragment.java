/*
 * Lets the user pick a delivery date and time for an order, or switch on ASAP, and reports the
 * result to the host activity's presenter. orderCalendar, the ASAP switch and the date and time
 * labels are shared state. The pickers write into orderCalendar, and a choice earlier than now
 * turns the switch on. Turning the switch on resets orderCalendar to the order model's current
 * time. On Done, a time not before now is sent as a Date and an earlier one is sent as null,
 * unless ASAP is prevented.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.IntervalTimePickerDialog;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Calendar;
import java.util.Date;

import analytics.Analytics;
import host.OrderHost;

/**
 * Input order time fragment
 */
public class EditOrderTimeFragment extends BaseFragment {

    private static final String TAG = "EditOrderTimeFragment";

    // region Views:

    TextView orderDateView;

    TextView orderTimeView;

    SwitchCompat asapSwitch;

    View asapRow;

    // endregion

    private static final String ARG_ORDER_DATE = "order_date";
    private static final String ARG_TITLE = "title";
    /**
     * Holds the chosen date and time. It is first set in onViewCreated, so no listener or helper
     * can use it before the view exists.
     */
    private Calendar orderCalendar;

    /**
     * When true, the ASAP row is hidden and Done refuses any time that is already past.
     */
    private boolean preventAsap;
    private static final String ARG_PREVENT_ASAP = "prevent_asap";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    // region Listeners:

    private void onOrderDateClick(View viewNullable) {
        showDatePicker();
    }

    private void onTimeClick(View viewNullable) {
        showTimePicker();
    }

    private void onAsapRowClick(View viewNullable) {
        // Changing the switch fires onAsapChecked, so tapping the row has the same effect as
        // tapping the switch.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    private void onDoneClick(View viewNullable) {
        confirmTime();
    }

    private void onAsapChecked(CompoundButton compoundButtonNullable,
                               boolean b) {
        setAsap(b);
    }

    private void onDateSet(DatePicker viewNullable,
                           int year,
                           int monthOfYear,
                           int dayOfMonth) {

        // Only the year, month and day change; the earlier hour and minute are kept, so picking
        // today can still land before now.
        orderCalendar.set(year, monthOfYear, dayOfMonth);

        final Calendar now = getNow();
        if (orderCalendar.before(now)) {
            // If the switch was off, its listener resets orderCalendar to now and refreshes both
            // labels.
            asapSwitch.setChecked(true);
        } else {
            asapSwitch.setChecked(false);
            orderDateView.setText(DateFormatter.formatDate(orderCalendar.getTime()));
        }
    }

    private void onTimeSet(TimePicker viewNullable,
                           int hourOfDay,
                           int minute) {
        final Calendar now = getNow();

        // Only a time on the same day as now can be past, because the date picker's minimum is the
        // start of today.
        if (DateFormatter.isSameDay(orderCalendar, now)) {
            // Example: at 14:30, picking 14:25 or 13:50 counts as past, while 14:30 itself does
            // not.
            if (hourOfDay < now.get(Calendar.HOUR_OF_DAY)
                    || (hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
                asapSwitch.setChecked(true);
                // Returns before orderCalendar is touched, so a past time is never stored.
                return;
            }
        }

        asapSwitch.setChecked(false);

        orderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        orderCalendar.set(Calendar.MINUTE, minute);
        // getOrderDate returns orderCalendar's time when it is after now; otherwise it moves
        // orderCalendar to now rounded up to five minutes.
        orderTimeView.setText(DateFormatter.formatTime(getOrderDate()));
    }

    // endregion

    public static EditOrderTimeFragment newInstance(
            Date orderDate,
            String title,
            boolean preventAsap) {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_time);
        // A null date is left out, so Bundle.getLong later returns 0 for it.
        if (orderDate != null) args.putLong(ARG_ORDER_DATE, orderDate.getTime());
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_PREVENT_ASAP, preventAsap);

        final EditOrderTimeFragment fragment = new EditOrderTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ================================================================================
    // region Private methods:

    private void confirmTime() {

        final Calendar now = getNow();

        Date orderDate = null;
        // A time equal to now still counts as set; only a time strictly before now leaves
        // orderDate null.
        if (!orderCalendar.before(now)) {
            orderDate = orderCalendar.getTime();
        }

        // With ASAP prevented, a past time shows a toast and the screen stays open instead of
        // reaching the presenter.
        if (orderDate == null && preventAsap) {
            Toasts.showShortToast(EditOrderTimeFragment.this, R.string.all_toast_shouldBeFutureDate);
            return;
        }
        // The host activity must implement OrderHost, or this cast throws ClassCastException.
        OrderHost host = (OrderHost) requireActivity();
        host.getPresenter().onDeliveryTimeChanged(orderDate);
    }

    private void showDatePicker() {

        Calendar now = getNow();
        // Clearing the hour, minute and second makes the minimum the start of today, so today
        // stays selectable.
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));

        showDatePickerDialog(
                orderCalendar.getTime(),
                now.getTime(),
                null,
                (datePickerNullable,
                 year,
                 monthOfYear,
                 dayOfMonth)
                        -> onDateSet(datePickerNullable,
                        year,
                        monthOfYear,
                        dayOfMonth));
    }

    private void showTimePicker() {

        Dialog timePicker = new IntervalTimePickerDialog(
                requireContext(),
                5,
                (timePickerNullable,
                 hourOfDay,
                 minute)
                        -> onTimeSet(timePickerNullable,
                        hourOfDay,
                        minute),
                orderCalendar.get(Calendar.HOUR_OF_DAY),
                orderCalendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(getContext()));

        showDialog(timePicker);
        timePicker.show();
    }

    private void showDatePickerDialog(
            Date selectedDate,
            Date minDate,
            Date maxDate,
            DatePickerDialog.OnDateSetListener listener) {

        // Moves orderCalendar to selectedDate so the dialog opens on its year, month and day.
        orderCalendar.setTime(selectedDate);
        DatePickerDialog datePickerDialog = new CustomDatePickerDialog(CertificateUtils.getThemedContext(getContext()),
                listener,
                orderCalendar.get(Calendar.YEAR), orderCalendar.get(Calendar.MONTH), orderCalendar.get(Calendar.DAY_OF_MONTH), false);

        if (minDate != null) datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        if (maxDate != null) datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());

        showDialog(datePickerDialog);
        datePickerDialog.show();
    }

    // Round up to the next multiple of 5 minutes
    private int roundToFiveMinutes(int minute) {
        // Steps up one minute at a time until it reaches a multiple of 5: 7 gives 10, 10 stays 10,
        // and 58 gives 60.
        return (minute % 5 == 0) ? minute : roundToFiveMinutes(minute + 1);
    }

    private void setAsap(boolean asapEnabled) {
        if (asapEnabled) {
            // Turning ASAP off leaves orderCalendar and the labels as they are.
            orderCalendar = getNow();
            orderDateView.setText(DateFormatter.formatDate(orderCalendar.getTime()));
            orderTimeView.setText(DateFormatter.formatTime(getOrderDate()));
        }
    }

    private Calendar getNow() {
        return Application.getSharedComponent().getOrderModel().getNow();
    }

    private Date getOrderDate() {
        Date orderDate;
        final Calendar now = getNow();
        if (orderCalendar.after(now)) {
            orderDate = orderCalendar.getTime();
        } else {
            // Recalculate order time rounding to 5 minutes
            orderDate = new Date();
            // Example: at minute 7 the rounding gives 10, so 3 minutes (180000 ms) are added. At
            // minute 0 or 55 nothing is added. The base is new Date(), the system time.
            long differenceInMinutes = 0;
            if (roundToFiveMinutes(now.get(Calendar.MINUTE)) > 0) {
                differenceInMinutes = roundToFiveMinutes(now.get(Calendar.MINUTE)) - now.get(Calendar.MINUTE);
            }
            orderDate.setTime(orderDate.getTime() + differenceInMinutes * 60000L);
            // Writes the rounded time back, so calling getOrderDate also moves the shared
            // selection.
            orderCalendar.setTime(orderDate);
        }

        return orderDate;
    }

    // endregion

    // ================================================================================
    // region Overridden methods:

    @Override
    protected void onViewReady(View view) {
        orderDateView  = findViewById2(R.id.order_date);
        orderTimeView  = findViewById2(R.id.order_time);
        asapSwitch     = findViewById2(R.id.order_asapSwitch);
        asapRow        = findViewById2(R.id.order_asapRow);

        setOnClickListener2(R.id.order_date, this::onOrderDateClick);
        setOnClickListener2(R.id.order_time, this::onTimeClick);
        setOnClickListener2(R.id.order_asapRow, this::onAsapRowClick);
        setOnClickListener2(R.id.order_timeDone, this::onDoneClick);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logScreen("mirotra.customer.order.deliveryTime");

        // ASAP stays on unless the arguments carry a date strictly after now.
        boolean asapEnabled = true;

        Bundle args = getArguments();
        orderCalendar = getNow();
        if (args != null) {
            long dateTime = args.getLong(ARG_ORDER_DATE);
            if (dateTime > 0) {
                Date date = new Date(dateTime);
                if (date.after(orderCalendar.getTime())) {
                    asapEnabled = false;
                    orderCalendar.setTime(date);
                }
            }

            String title = args.getString(ARG_TITLE);
            if (!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }

            // Only read when arguments exist; otherwise preventAsap keeps its default of false.
            this.preventAsap = args.getBoolean(ARG_PREVENT_ASAP);
        }

        orderDateView.setText(DateFormatter.formatDate(orderCalendar.getTime()));
        orderTimeView.setText(DateFormatter.formatTime(getOrderDate()));

        // The listener is attached before setChecked, so the initial value runs setAsap whenever
        // it changes the switch state.
        asapSwitch.setOnCheckedChangeListener(this::onAsapChecked);
        asapSwitch.setChecked(asapEnabled);

        // With ASAP prevented, the row is hidden, although the switch state was still set above.
        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
    }

    // endregion
}
