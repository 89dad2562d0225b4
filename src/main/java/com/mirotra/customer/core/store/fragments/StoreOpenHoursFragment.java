/*
 * Renders a week of opening hours for a store supplied by the parent fragment, which must
 * implement HoursHost. onViewCreated shows a loading state and subscribes to the host's store
 * stream, observing on the main thread so renderOpenHours can build views. That method splits the
 * store's service-specific periods by service type id, then merges them and the general hours and
 * groups both by weekday. For each day it adds a header, a row for the general hours and a row for
 * each service type with hours that day. A hint is appended when device and store time zones
 * differ, and failures switch to the error view.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.store.misc.DateFormatter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.tilitesto.customer.R;

import host.HoursHost;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import databinding.OpenHoursBinding;

public class StoreOpenHoursFragment extends BaseFragment {

  private final static String TAG = "StoreOpenHoursFragment";

  private OpenHoursBinding binding;

  private TextView errorLabel;
  private ViewStateSwitcher viewState;

  /**
   * Throws ClassCastException if the parent fragment does not implement HoursHost; with no parent
   * this returns null and onViewCreated then fails on getStore().
   */
  private HoursHost getHoursHost() {
    return (HoursHost) getParentFragment();
  }

  /**
   * The open status comes from the caller. The subtitle is only set when itemTag is non-null, so
   * the general-hours row gets no label on days when no service type has its own hours.
   */
  private void addHoursRow(LinearLayout container, LayoutInflater inflater, List<WeekTimePeriod> periods, boolean isOpen, String itemTag) {
    View li = inflater.inflate(R.layout.store_li_hours, container, false);
    TextView title = li.findViewById(android.R.id.title);
    ImageView openStatus = li.findViewById(R.id.open_status);
    openStatus.setImageResource(isOpen ? R.drawable.ic_status_open : R.drawable.ic_status_closed);
    title.setText(DateFormatter.formatPeriods(periods));
    if (itemTag != null) {
      TextView subtitle = li.findViewById(R.id.service_type);
      subtitle.setText(itemTag);
    }
    container.addView(li);
  }

  private void addSectionHeader(LinearLayout container, LayoutInflater inflater, boolean isToday, String dayName) {
    View view = inflater.inflate(R.layout.common_li_title_detail_header, container, false);
    TextView titleTxt = view.findViewById(android.R.id.title);
    titleTxt.setText(dayName);
    if (isToday) {
      TextView subtitleTxt = view.findViewById(R.id.subtitle);
      subtitleTxt.setText(R.string.today);
    }
    container.addView(view);
  }

  private void addServiceTypeRows(LinearLayout container, LayoutInflater inflater, int dayIndex, TimeZone storeTimeZone, SparseArrayCompat<List<WeekTimePeriod>> defaultHours, SparseArrayCompat<SparseArrayCompat<List<WeekTimePeriod>>> specificHours) {

    // This first pass only decides whether the general row needs a label to set it apart from the
    // service-specific rows that follow.
    boolean anyOfServiceTypesExists = false;

    for (OrderDto.OrderType value : OrderDto.OrderType.values()) {
      SparseArrayCompat<List<WeekTimePeriod>> serviceHours = specificHours.get(value.id);
      List<WeekTimePeriod> periods = serviceHours != null ? serviceHours.get(dayIndex) : null;

      if (periods != null && !periods.isEmpty()) {
        anyOfServiceTypesExists = true;
        break;
      }
    }

    // One timestamp is shared by every row of the day, so all open or closed icons for that day
    // are judged at the same moment.
    Date now = new Date();

    // get returns null when the general hours have no entry for this day number.
    List<WeekTimePeriod> defaultPeriods = defaultHours.get(dayIndex);
    String subtitle = anyOfServiceTypesExists ? getResources().getString(R.string.store_opened_tab) : null;
    boolean defaultIsOpen = DateFormatter.isOpenAt(now, storeTimeZone, defaultPeriods, true, null);

    addHoursRow(container, inflater, defaultPeriods, defaultIsOpen, subtitle);

    // Service types are visited in enum order, so their rows appear in that order under each day;
    // types with no periods on this day are skipped.
    for (OrderDto.OrderType serviceType : OrderDto.OrderType.values()) {
      SparseArrayCompat<List<WeekTimePeriod>> serviceHours = specificHours.get(serviceType.id);
      List<WeekTimePeriod> periods = serviceHours != null ? serviceHours.get(dayIndex) : null;
      if (periods != null && !periods.isEmpty()) {

        boolean isOpen = DateFormatter.isOpenAt(now, storeTimeZone, periods, true, null);
        addHoursRow(container, inflater, periods, isOpen, getResources().getString(serviceType.nameRes));
      }
    }
  }

  /**
   * Invoked on the main thread through observeOn, so it can update the error label and switch the
   * view state directly.
   */
  private void showError(Throwable e) {
    e.printStackTrace();
    errorLabel.setText(ApiHelper.buildErrorMessageForFragment(e, this).getMessage());
    viewState.showErrorState();
  }

  public static StoreOpenHoursFragment newInstance() {
    Bundle args = new Bundle();
    args.putInt("layoutIdArg", R.layout.restaurants_f_open_hours);
    StoreOpenHoursFragment fragment = new StoreOpenHoursFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void renderOpenHours(StoreFullDto store) {

    // Guards against a later emission from the store stream appending a second copy of every row
    // to the container.
    if (viewState.isShowingContent()) return; // already rendered

    LayoutInflater inflater = requireActivity().getLayoutInflater();

    // getWeekdays returns eight entries indexed by Calendar day constants, 1 for Sunday through 7
    // for Saturday, with index 0 unused. So daysList.size() is 8, and i in the loops below is both
    // a Calendar day and a list index.
    DateFormatSymbols dfs = new DateFormatSymbols();
    List<String> daysList = Arrays.asList(dfs.getWeekdays());


    Calendar calendar = Calendar.getInstance();
    int today = calendar.get(Calendar.DAY_OF_WEEK);
    // Locale-dependent: for example 2 (Monday) in much of Europe and 1 (Sunday) in the United
    // States.
    int firstDayOfWeek = calendar.getFirstDayOfWeek();


    /* Add service type open hours */
    SparseArrayCompat<List<WeekTimePeriod>> weekTimePeriodByServiceType = new SparseArrayCompat<List<WeekTimePeriod>>();
    // Periods without a service type are skipped; the rest are bucketed by service type id, with a
    // list created the first time each id appears.
    List<WeekTimePeriod> openHoursByServiceType = store.openHoursByServiceType;
    if (openHoursByServiceType != null) for (WeekTimePeriod timePeriod : openHoursByServiceType) {

      OrderDto.OrderType serviceType = timePeriod.serviceType;
      if (serviceType == null) continue;

      List<WeekTimePeriod> weekTimePeriods = weekTimePeriodByServiceType.get(serviceType.id);
      if (weekTimePeriods == null) {
        weekTimePeriods = new ArrayList<>();
        weekTimePeriodByServiceType.put(timePeriod.serviceType.id, weekTimePeriods);
      }
      weekTimePeriods.add(timePeriod);
    }


    // The general hours and each service type's hours go through the same convert, merge and
    // group-by-day steps, and the resulting maps are looked up with the Calendar day numbers used
    // in the render loops.
    List<WeekTimePeriod> defaultPeriods = DateFormatter.mergePeriods(DateFormatter.toPeriodList(store.openHours));
    SparseArrayCompat<List<WeekTimePeriod>> defaultOpenByDay = DateFormatter.groupByDay(defaultPeriods);


    // The outer key is the service type id and the inner key is the day number; addServiceTypeRows
    // reads it in that order.
    SparseArrayCompat<SparseArrayCompat<List<WeekTimePeriod>>> specificOpenByService = new SparseArrayCompat<>();

    for (int i = 0; i < weekTimePeriodByServiceType.size(); i++) {
      int serviceTypeKey = weekTimePeriodByServiceType.keyAt(i);
      List<WeekTimePeriod> weekTimePeriods = weekTimePeriodByServiceType.valueAt(i);
      List<WeekTimePeriod> periods = DateFormatter.mergePeriods(DateFormatter.toPeriodList(weekTimePeriods));
      SparseArrayCompat<List<WeekTimePeriod>> openByDay = DateFormatter.groupByDay(periods);
      specificOpenByService.put(serviceTypeKey, openByDay);
    }

    /* Render list items */
    for (int i = firstDayOfWeek; i < daysList.size(); i++) {
      boolean isToday = (i == today);
      String dayName = daysList.get(i);
      addSectionHeader(binding.container, inflater, isToday, dayName);
      addServiceTypeRows(binding.container, inflater, i, store.getTimeZone(), defaultOpenByDay, specificOpenByService);
    }

    // Render other (first days of the next week)
    for (int i = 1; i < firstDayOfWeek; i++) {
      boolean isToday = (i == today);
      String dayName = daysList.get(i);
      addSectionHeader(binding.container, inflater, isToday, dayName);
      addServiceTypeRows(binding.container, inflater, i, store.getTimeZone(), defaultOpenByDay, specificOpenByService);
    }

    // Only raw offsets are compared, so daylight saving is ignored. A device at UTC+3 (10800000
    // ms) and a store at UTC+2 (7200000 ms) show the hint, while zones sharing a raw offset do
    // not, even if their names differ. An id that TimeZone cannot resolve yields GMT, with offset
    // 0.
    TimeZone timeZone = TimeZone.getDefault();
    TimeZone timeZoneOfStore = TimeZone.getTimeZone(DateFormatter.normalizeZoneId(store.timeZone));
    long defaultOffset = timeZone.getRawOffset();
    long defaultOffsetFromStoreOffset = timeZoneOfStore.getRawOffset();

    if (defaultOffset != defaultOffsetFromStoreOffset) {
      TextView hintTxt = new TextView(getContext());
      hintTxt.setTextAppearance(getContext(), R.style.TextAppearance_Default_Light_XXSmall);
      hintTxt.setText(R.string.timezone_not_same_hint);
      hintTxt.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0, 0);
      binding.container.addView(hintTxt);
    }

    // Switching to content also arms the early return at the top of this method.
    viewState.showContent();
  }


  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected void onViewReady(View view) {
    errorLabel = findViewById(R.id.error_label);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = OpenHoursBinding.bind(view);

    viewState = new ViewStateSwitcher.Builder()
        .setLoadingView(view.findViewById(R.id.loading_ui))
        .setContentView(view.findViewById(R.id.content_ui))
        .setErrorView(view.findViewById(R.id.error_ui))
        .setEmptyView(view.findViewById(R.id.empty_ui))
        .setInAnimation(R.anim.new_fade_in)
        .setOutAnimation(R.anim.new_fade_out)
        .build();

    // Loading stays visible until the store arrives; renderOpenHours or showError then replaces
    // it.
    viewState.showLoading();

    // Work is subscribed on the computation scheduler and results are observed on the main thread,
    // which the view inflation in renderOpenHours needs; the subscription is kept in
    // viewDisposables.
    viewDisposables.add(getHoursHost()
        .getStore()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::renderOpenHours, this::showError));
  }
}
