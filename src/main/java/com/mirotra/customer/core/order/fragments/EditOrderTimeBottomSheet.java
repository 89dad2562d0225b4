/*
 * Bottom sheet where the user picks an order's delivery time, either ASAP or a specific date and
 * time, and reports the choice to the host activity's presenter. Arguments from newInstance seed
 * selectedTime and the asap flag in onCreate. onViewCreated then binds the views. The date and
 * time pickers, the ASAP switch and the Done button all edit the shared selectedTime and asap
 * state. resolveOrderDate turns a time that is not in the future into a rounded time about an hour
 * ahead, and submit sends either null or the chosen Date.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.IntervalTimePickerDialog;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import host.OrderHost;

import java.util.Calendar;
import java.util.Date;

public class EditOrderTimeBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "EditOrderTimeBottomSheet";

    TextView dateText;
    TextView timeText;
    SwitchCompat asapSwitch;
    View asapRow;
    Button doneButton;

    private View dateTimeChooser;
    private BottomSheetBehavior<FrameLayout> sheetBehavior;

    private LinearLayout dateRow;

    /**
     * True means deliver as soon as possible; onCreate clears it when a future order date is
     * passed in or ASAP is prevented.
     */
    boolean asap = true;
    /**
     * The moment being edited; the pickers change its fields and resolveOrderDate may overwrite
     * it.
     */
    private Calendar selectedTime;
    /**
     * When set, the ASAP row is hidden and submit refuses a time that is already past.
     */
    private boolean preventAsap;

    private BottomSheetDialog dialog;
    /**
     * Uses INVISIBLE rather than GONE so the date row keeps its space and the layout does not
     * shift.
     */
    private void setDateRowVisible(boolean visible) {
        if (visible) {
            dateRow.setVisibility(View.VISIBLE);
        } else {
            dateRow.setVisibility(View.INVISIBLE);
        }
    }
    private Calendar now(){
        return Application.getSharedComponent().getOrderModel().getNow();
    }

    /**
     * Returns selectedTime if it is later than now. Otherwise it picks a time one hour ahead,
     * rounded up to the next five-minute mark, and writes it back into selectedTime. The minute
     * used for rounding comes from now(), while the offset is added to new Date(), the device
     * clock. Example: minute 7 rounds to 10, so 3 + 60 = 63 minutes are added; minute 10 adds
     * exactly 60.
     */
    private Date resolveOrderDate() {
        Calendar now = now();
        if(selectedTime.after(now)) {
            return selectedTime.getTime();
        }
        int minute = now.get(Calendar.MINUTE);
        Date now1 = new Date();
        int toIncrease = 0;
        // roundUpToFiveMinutes returns 0 only for minute 0, which needs no extra minutes.
        if (roundUpToFiveMinutes(minute) > 0)
            toIncrease = roundUpToFiveMinutes(minute) - minute;
        long v = 60 + toIncrease;
        now1.setTime(now1.getTime() + v * 60 * 1000);
        selectedTime.setTime(now1);
        return now1;
    }

    private void installSlideCallback() {
        SlideDismissCallback c = new SlideDismissCallback(this);
        if (sheetBehavior != null) {
            sheetBehavior.addBottomSheetCallback(c);
        }
    }

    /**
     * Runs once the dialog is shown and its sheet view exists. Setting the peek height to the full
     * screen height makes the collapsed state show the whole sheet. The slide callback is added
     * through a posted runnable, so it is attached later on the UI thread, after the state and
     * height changes above.
     */
    private void onDialogShow(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            sheetBehavior = BottomSheetBehavior.from(bottomSheet);
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            dateTimeChooser.post(this::installSlideCallback);
        }
    }

    private void onDateClick(View view) {
        showDatePicker();
    }
    private void onTimeClick(View view) {
        showTimePicker();
    }

    /**
     * Flips asap and forces the switch to match it. Turning the switch on also fires
     * onAsapChanged, which resets selectedTime to now. The date row is shown only while ASAP is
     * off.
     */
    private void onAsapClick(View v) {
        asap = !asap;
        asapSwitch.setChecked(asap);
        setDateRowVisible(!asap);
    }

    private void onDoneClick(View v) {
        submit();
    }

    public EditOrderTimeBottomSheet() {
    }

    /**
     * Only a change to checked does anything; unchecking keeps selectedTime as it was.
     */
    private void onAsapChanged(CompoundButton buttonView, boolean isChecked) {
        resetToNow(isChecked);
    }

    /**
     * Replaces only the date and keeps the current time of day. A result before now switches ASAP
     * on, and the checked-change callback this fires resets selectedTime. Otherwise ASAP is turned
     * off and the new date is shown.
     */
    private void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
        selectedTime.set(year, month, dayOfMonth);
        Calendar now = now();

        if (selectedTime.before(now)) {
            asapSwitch.setChecked(true);
            asap = true;
            setDateRowVisible(false);
        } else {
            asapSwitch.setChecked(false);
            asap = false;
            setDateRowVisible(true);
            dateText.setText(DateFormatter.formatDate(selectedTime.getTime()));
        }
    }

    /**
     * Example with now at 14:20: on the same day, 14:10 switches ASAP on, while 15:00 is stored
     * and displayed. On any other day every time is accepted and ASAP is turned off.
     */
    private void onTimeSet(TimePicker v, int hourOfDay, int minute) {
        Calendar now = now();
        if(DateFormatter.isSameDay(selectedTime, now)) {
            if(hourOfDay < now.get(Calendar.HOUR_OF_DAY) || (hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
                asapSwitch.setChecked(true);
                asap = true;
            } else {
                asapSwitch.setChecked(false);
                selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedTime.set(Calendar.MINUTE, minute);
                timeText.setText(DateFormatter.formatTime(resolveOrderDate()));
                // Returns before the date-row update, leaving its visibility unchanged.
                return;
            }
        } else {
            asapSwitch.setChecked(false);
            asap = false;
            selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selectedTime.set(Calendar.MINUTE, minute);
            timeText.setText(DateFormatter.formatTime(resolveOrderDate()));
        }
        setDateRowVisible(!asap);
    }

    /**
     * order_date is stored only when non-null; onCreate reads the missing key as 0 and ignores it.
     */
    public static EditOrderTimeBottomSheet newInstance(Date orderDate, String title, boolean preventAsap){
        Bundle args = new Bundle();
        if (orderDate != null) {
            args.putLong("order_date", orderDate.getTime());
        }
        args.putString("title", title);
        args.putBoolean("prevent_asap", preventAsap);
        EditOrderTimeBottomSheet fragment = new EditOrderTimeBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * A selection before now gives a null date; with preventAsap this shows a toast and keeps the
     * sheet open. Otherwise the presenter receives null when ASAP is on or the time has passed, or
     * else the selected Date, and then the sheet closes. The cast throws if the activity is not an
     * OrderHost.
     */
    private void submit() {
        Calendar now = now();
        Date date = null;
        if(!selectedTime.before(now)) {
            date = selectedTime.getTime();
        }
        if (date == null && preventAsap) {
            Toasts.showToast(requireContext(),R.string.all_toast_shouldBeFutureDate);
            return;
        }

        ((OrderHost)requireActivity()).getPresenter().onDeliveryTimeChanged(asap ? null : date);
        dialog.dismiss();
    }

    /**
     * Sets the earliest pickable date to today at 00:00:00 so past days are disabled; no upper
     * bound is given.
     */
    private void showDatePicker() {
        Calendar now = now();
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));

        showDatePickerDialog(selectedTime.getTime(),
                now.getTime(), null, (v, year, month, dayOfMonth) -> onDateSet(v,year, month, dayOfMonth));
    }

    private void showTimePicker() {
        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
        int minute = selectedTime.get(Calendar.MINUTE);

        // Opens at selectedTime's hour and minute; the clock format follows the device's 24-hour
        // setting.
        IntervalTimePickerDialog timePicker = new IntervalTimePickerDialog(requireContext(), 5, (v, hourOfDay, m) -> onTimeSet(v,hourOfDay, m), hour, minute, DateFormat.is24HourFormat(getContext())) ;
        timePicker.show();
    }


    /**
     * Sets selectedTime to time before reading its year, month and day for the picker's starting
     * position. A null minDate or maxDate leaves that bound unset.
     */
    private void showDatePickerDialog(Date time, Date minDate, Date maxDate, DatePickerDialog.OnDateSetListener callback) {
        selectedTime.setTime(time);
        CustomDatePickerDialog d = new CustomDatePickerDialog(
                CertificateUtils.getThemedContext(getContext()),
                callback,
                selectedTime.get(Calendar.YEAR),
                selectedTime.get(Calendar.MONTH),
                selectedTime.get(Calendar.DAY_OF_MONTH),
                false
        );

        if (minDate != null) {
            d.getDatePicker().setMinDate(minDate.getTime());
        }

        if (maxDate != null) {
            d.getDatePicker().setMaxDate(maxDate.getTime());
        }

        d.show();
    }

    /**
     * Adds one recursively until the minute is a multiple of five, so at most four extra calls are
     * made; e.g. 57 gives 60 and 0 stays 0.
     */
    private int roundUpToFiveMinutes(int minute) {
        if(minute % 5 == 0) {
            return minute;
        }
        return roundUpToFiveMinutes(++minute);
    }

    /**
     * On checking ASAP, replaces selectedTime with the order model's current time and refreshes
     * both labels; the time label shows resolveOrderDate's result.
     */
    private void resetToNow(boolean isChecked) {
        if(isChecked) {
            Calendar now = now();
            selectedTime = now;
            dateText.setText(DateFormatter.formatDate(now.getTime()));
            timeText.setText(DateFormatter.formatTime(resolveOrderDate()));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the dialog so submit can dismiss it directly.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShow);
        return dialog;
    }

    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Defaults to now; a passed order date replaces it only if that date is still in the
        // future, which also turns ASAP off.
        selectedTime = now();
        if (b != null) {
            long timeMs = b.getLong("order_date");

            if (timeMs > 0) {
                Date d =  new Date(timeMs);
                if(d.after(selectedTime.getTime())) {
                    selectedTime.setTime(d);
                    asap = false;
                }
            }

            String title = b.getString("title");

            // An empty or missing title falls back to the default title string.
            if(!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }

            preventAsap = b.getBoolean("prevent_asap");
            // Forbidding ASAP overrides any earlier value of the flag.
            if (preventAsap) {
                asap = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_f_time_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logEvent("mirotra.customer.order.deliveryTime");

        dateTimeChooser = view.findViewById(R.id.date_time_chooser);
        dateText = view.findViewById(R.id.order_date);
        timeText = view.findViewById(R.id.order_time);
        asapSwitch = view.findViewById(R.id.order_asapSwitch);
        asapRow = view.findViewById(R.id.order_asapRow);
        doneButton = view.findViewById(R.id.order_timeDone);
        dateRow = view.findViewById(R.id.order_dateRow);

        dateText.setOnClickListener(this::onDateClick);
        timeText.setOnClickListener(this::onTimeClick);
        asapSwitch.setOnClickListener(this::onAsapClick);
        doneButton.setOnClickListener(this::onDoneClick);

        dateText.setText(DateFormatter.formatDate(selectedTime.getTime()));
        timeText.setText(DateFormatter.formatTime(resolveOrderDate()));

        // The checked-change listener is added only after the labels are filled; setChecked(asap)
        // below then calls resetToNow if it turns the switch on.
        asapSwitch.setOnCheckedChangeListener(this::onAsapChanged);

        asapSwitch.setChecked(asap);
        // With preventAsap the whole ASAP row is removed from the layout.
        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
        setDateRowVisible(!asap);
    }

}
