/*
 * Lets the user pick an order date and time, or switch to "as soon as possible" (ASAP), and hands
 * the result to the hosting activity. The initial time arrives as a Gson-serialized Date argument,
 * and all later edits change the shared selectedCalendar. The date dialog, the time dialog and the
 * ASAP switch all feed that calendar. Any choice that falls in the past turns the switch on, which
 * resets the calendar to the current time. Done passes the calendar's time, or null for ASAP, to
 * the TimeSelectedListener supplied by a TimeSelectionHost activity.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.IntervalTimePickerDialog;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Calendar;
import java.util.Date;

import host.TimeSelectionHost;

public class EditTimeFragment extends BaseFragment {
	private static final String screenName = "EditTimeFragment";

	public interface TimeSelectedListener {
		void onTimeSelected(@Nullable Date selectedTime);
	}

	TextView dateView, timeView;
	SwitchCompat asapSwitch;
	/**
	 * Holds the time being edited; the date and time dialogs read it and change it in place, and
	 * applyAsapState replaces it with the current time.
	 */
	private Calendar selectedCalendar;
	private Toolbar toolbar;

	/**
	 * Gson serializes a null time as "null", and that parses back to null in onViewCreated, so a
	 * null time opens the screen in ASAP mode.
	 */
	public static EditTimeFragment newInstance(Date selectedTime, String title) {
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.common_f_time);

		String timeDate = JsonUtils.getGson().toJson(selectedTime);

		args.putString("date", timeDate);
		args.putString("title", title);

		EditTimeFragment fragment = new EditTimeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getLogTag() {
		return screenName;
	}

	@Override
	protected void onViewReady(View view) {
		dateView = findViewById(R.id.order_date);
		timeView = findViewById(R.id.order_time);
		asapSwitch = findViewById(R.id.order_asapSwitch);
		toolbar = findViewById(R.id.app_toolbar);

		setOnClickListener(R.id.order_date, this::onDateClick);
		setOnClickListener(R.id.order_time, this::onTimeClick);
		setOnClickListener(R.id.order_asapRow, this::onAsapRowClick);
		setOnClickListener(R.id.order_timeDone, this::onDoneClick);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle args = getArguments();
		boolean asap;

		// Starts from the current time, so ASAP mode and a missing or past argument all show the
		// current time.
		selectedCalendar = getNow();
		if (args != null) {

			String timeDate = args.getString("date");
			Date selectedTime = JsonUtils.getGson().fromJson(timeDate, Date.class);

			String title = args.getString("title");

			if (!TextUtils.isEmpty(title)) {
				toolbar.setTitle(title);
			} else {
				toolbar.setTitle(R.string.edit_time_default_title);
			}

			// Only a time strictly after now is kept; a time equal to now or earlier counts as
			// ASAP.
			if (selectedTime != null && selectedTime.after(selectedCalendar.getTime())) {
				asap = false;
				selectedCalendar.setTime(selectedTime);
			} else {
				asap = true;
			}
		}
		else {
			asap = true;
		}

		toolbar.setNavigationIcon(DrawableUtils.getTintedDrawableRes(R.drawable.ic_arrow_back_24dp, R.color.icon_color_primary));
		toolbar.setNavigationOnClickListener(this::onNavigationClick);

		dateView.setText(DateFormatter.formatDate(selectedCalendar.getTime()));
		timeView.setText(DateFormatter.formatTime(selectedCalendar.getTime()));

		// The listener is attached before setChecked, so turning ASAP on here runs applyAsapState
		// and shows the current time.
		asapSwitch.setOnCheckedChangeListener(this::onAsapChecked);
		asapSwitch.setChecked(asap);
	}

	private void onDateClick(View v) {
		showDatePicker();
	}

	private void onTimeClick(View v) {
		showTimePicker();
	}

	private void onAsapRowClick(View v) {
		asapSwitch.setChecked(!asapSwitch.isChecked());
	}

	private void onDoneClick(View v) {
		notifySelection();
	}

	private void onNavigationClick(View view) {
		requireActivity().onBackPressed();
	}

	private void onAsapChecked(CompoundButton compoundButton, boolean isAsapChecked) {
		applyAsapState(isAsapChecked);
	}

	private void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// Only the year, month and day change; the hour and minute already in the calendar are
		// kept, so picking today can still land before now.
		selectedCalendar.set(year, month, day);

		Calendar now = getNow();
		// A past result turns ASAP on instead of updating the date label; the label then follows
		// the current time through applyAsapState.
		if (selectedCalendar.before(now)) {
			asapSwitch.setChecked(true);
		} else {
			asapSwitch.setChecked(false);
			dateView.setText(DateFormatter.formatDate(selectedCalendar.getTime()));
		}
	}

	private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar now = getNow();
		// Past times are only rejected for today; for example, at 14:30 a pick of 14:25 turns on
		// ASAP and leaves the calendar as it was, while 14:30 itself is accepted because its
		// minute is not less than the current one.
		if (DateFormatter.isSameDay(selectedCalendar, now)) {
			//Passed time for today
			if (hourOfDay < now.get(Calendar.HOUR_OF_DAY) ||
					(hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
				asapSwitch.setChecked(true);
				return;
			}
		}

		asapSwitch.setChecked(false);

		selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		selectedCalendar.set(Calendar.MINUTE, minute);

		timeView.setText(DateFormatter.formatTime(selectedCalendar.getTime()));
	}

	private void notifySelection() {
		Calendar now = getNow();

		// Null tells the listener to use ASAP; this also covers a chosen time that went stale
		// while the screen was open.
		Date selectedTime = (selectedCalendar.before(now)) ? null : selectedCalendar.getTime();
		TimeSelectedListener listener = getListener();
		if (listener != null) {
			listener.onTimeSelected(selectedTime);
		}
	}

	private void showDatePicker() {
		Calendar now = getNow();
		// Clears hour, minute and second so the minimum date is the start of today and today stays
		// selectable; no maximum is set.
		now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
		now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
		now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));

		showDatePickerDialog(selectedCalendar.getTime(), now.getTime(), null, this::onDateSet);
	}

	private void showTimePicker() {
		// Opens on the calendar's hour and minute, passes 5 to IntervalTimePickerDialog, and uses
		// the device's 12/24-hour setting.
		IntervalTimePickerDialog dialog = new IntervalTimePickerDialog(
				requireContext(),
				5,
				this::onTimeSet,
				selectedCalendar.get(Calendar.HOUR_OF_DAY),
				selectedCalendar.get(Calendar.MINUTE),
				android.text.format.DateFormat.is24HourFormat(getContext()));

		showDialog(dialog);
		dialog.show();
	}

	private void showDatePickerDialog(Date selectedTime, @Nullable Date minDatePl, @Nullable Date maxDatePl,
									  DatePickerDialog.OnDateSetListener listener) {
		// selectedTime comes from this same calendar, so setting it changes nothing; the dialog
		// then starts on the calendar's year, month and day.
		selectedCalendar.setTime(selectedTime);

		CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(
				CertificateUtils.getThemedContext(getContext()),
				listener,
				selectedCalendar.get(Calendar.YEAR),
				selectedCalendar.get(Calendar.MONTH),
				selectedCalendar.get(Calendar.DAY_OF_MONTH), false);

		if (minDatePl != null) {
			datePickerDialog.getDatePicker().setMinDate(minDatePl.getTime());
		}

		if (maxDatePl != null) {
			datePickerDialog.getDatePicker().setMaxDate(maxDatePl.getTime());
		}

		showDialog(datePickerDialog);
		datePickerDialog.show();
	}

	/**
	 * Turning ASAP off keeps the calendar as it is; only turning it on replaces the calendar with
	 * the current time.
	 */
	private void applyAsapState(boolean shouldUseCurrentTime) {
		if (shouldUseCurrentTime) {
			Calendar now = getNow();
			selectedCalendar = now;

			dateView.setText(DateFormatter.formatDate(now.getTime()));
			timeView.setText(DateFormatter.formatTime(selectedCalendar.getTime()));
		}
	}

	/**
	 * The current time comes from the order model, and callers change the Calendar it returns.
	 */
	private Calendar getNow() {
		return Application.getSharedComponent().getOrderModel().getNow();
	}

	/**
	 * Returns null when the activity does not implement TimeSelectionHost, and then Done does
	 * nothing.
	 */
	private TimeSelectedListener getListener() {
		FragmentActivity activity = getActivity();

		if (activity instanceof TimeSelectionHost) {
			return ((TimeSelectionHost) activity).getTimeSelectedListener();
		} else {
			return null;
		}
	}
}
