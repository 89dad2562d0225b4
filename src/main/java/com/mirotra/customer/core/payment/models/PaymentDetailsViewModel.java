/*
 * Backs a payment details screen for a single order. The order id is kept in the saved-state
 * handle, and fetchOrder loads that order and caches it in orderData. A chain of mapped LiveData
 * values, such as store, times, labels, amount and tips settings, then recomputes from the cache.
 * The chosen instrument, previous instrument, tips amount, web-payment flag and customer profile
 * details are kept under the EXTRA_ keys of the same handle. The pay methods first fetch the
 * order, allowing the cache, and then ask the order service to update the payment properties. On
 * success they replace orderData and keep the chosen instrument or tips amount. The typed wrappers
 * at the end only cast the untyped Deferred results for callers.
 */
package com.mirotra.customer.core.payment.models;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import reactive.Deferred;

import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PaymentDetailsViewModel extends BaseViewModel {
	/**
	 * Returned by getLogTag so the base class can tag its log lines.
	 */
	private static final String TAG = "PaymentDetailsViewModel";

	private static final String EXTRA_ORDER_ID = "order_id";
	private static final String EXTRA_PAYMENT_INSTRUMENT = "extra_payment_instrument";
	private static final String EXTRA_OLD_PAYMENT_INSTRUMENT = "extra_old_payment_instrument";
	private static final String EXTRA_TIPS_AMOUNT = "ex_tips_amount";
	private static final String EXTRA_CUSTOMER_AVATAR_ID = "ex_customer_avatar_id";
	private static final String EXTRA_CUSTOMER_FULL_NAME = "ex_customer_full_name";
	private static final String EXTRA_WEB_PAYMENT_IN_PROGRESS = "ex_web_payment_in_progress";

	/**
	 * Source for every order-derived LiveData below. It starts as null, so all derived values are
	 * null until an order is fetched. fetchOrder updates it with postValue, and the two pay
	 * methods update it with setValue.
	 */
	private final MutableLiveData<OrderDto> orderData;
	public final LiveData<StoreFullDto> store;

	public final LiveData<String> expectedTimeText;
	public final LiveData<Date> expectedTime;
	public final LiveData<Integer> expectedInterval;
	public final LiveData<String> storeId;
	public final LiveData<String> payToLabel;
	public final LiveData<String> storeAddress;
	public final LiveData<Long> orderNumber;
	public final LiveData<String> orderNumberText;
	public final LiveData<String> amountText;
	public final LiveData<String> createdDate;
	public final LiveData<String> storeImageId;
	public final LiveData<String> instrumentLabel;
	public final LiveData<TipsSettingsDto> tipsSettings;

	public PaymentDetailsViewModel(Application application, SavedStateHandle savedState) {
		super(application, savedState);
		orderData = new MutableLiveData<>(null);
		// Mapped values only recompute while something observes them. storeId, payToLabel,
		// storeAddress and storeImageId are mapped from store, so a new order passes through two
		// maps before reaching them.
		store = Transformations.map(orderData, PaymentDetailsViewModel::storeOrNull);
		expectedTimeText = Transformations.map(orderData, PaymentDetailsViewModel::expectedTimeTextOf);
		expectedTime = Transformations.map(orderData, PaymentDetailsViewModel::expectedTimeOf);
		expectedInterval = Transformations.map(orderData, PaymentDetailsViewModel::expectedIntervalOf);
		storeId = Transformations.map(store, PaymentDetailsViewModel::storeIdOf);
		payToLabel = Transformations.map(store, this::payToLabelOf);
		storeAddress = Transformations.map(store, PaymentDetailsViewModel::storeAddressTextOf);
		orderNumber = Transformations.map(orderData, PaymentDetailsViewModel::orderNumberOf);
		// Chained on orderNumber, so the text is null whenever the raw number is missing or not
		// purely digits.
		orderNumberText = Transformations.map(orderNumber, this::orderNumberTextOf);
		amountText = Transformations.map(orderData, PaymentDetailsViewModel::amountTextOf);
		createdDate = Transformations.map(orderData, PaymentDetailsViewModel::createdDateTextOf);
		storeImageId = Transformations.map(store, PaymentDetailsViewModel::storeImageIdOf);
		// Follows the instrument kept under EXTRA_PAYMENT_INSTRUMENT, not the instrument on the
		// order, so reloading the order alone does not change this label.
		instrumentLabel = Transformations.map(paymentInstrument(), this::instrumentLabelOf);
		tipsSettings = Transformations.map(orderData, PaymentDetailsViewModel::tipsSettingsOf);
		// The profile starts loading as soon as the model is built. The real work happens in
		// doOnSuccess, which writes the avatar id and full name for customerAvatarId and
		// customerFullName. The subscriber is a no-op, and errors are only logged.
		getApp().services().profileService().loadProfile(true)
			.doOnSuccess(profile -> PaymentDetailsViewModel.putCustomerInfo(savedState, (ProfileDto) profile))
			.subscribe(profile -> PaymentDetailsViewModel.ignoreProfile((ProfileDto) profile), ex -> AppLogger.logException((Throwable) ex));
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	public void setOrderId(String orderId) {
		savedState.k(EXTRA_ORDER_ID, orderId);
	}

	public LiveData<PaymentInstrument> oldPaymentInstrument() {
		return savedState.f(EXTRA_OLD_PAYMENT_INSTRUMENT, null);
	}

	/**
	 * Loads the store processor's saved instruments and reduces the list to one choice with
	 * selectPaymentInstrument. The result may be null.
	 */
	private static Deferred instrumentsFor(boolean createIfEmpty, StoreFullDto store) {
		return store.getPaymentProcessor().loadPaymentInstruments(store).q(wm.a_2.c()).map(list -> {
			PaymentInstrument selected = selectPaymentInstrument(store, createIfEmpty, (List<PaymentInstrument>) list);
			return selected;
		});
	}

	public String orderId() {
		return savedState.e(EXTRA_ORDER_ID);
	}

	/**
	 * Has no null check, unlike storeOrNull, because it only runs on an order that fetchOrder has
	 * already delivered.
	 */
	private static StoreFullDto storeOf(OrderDto order) {
		return order.store;
	}

	private static StoreFullDto storeOrNull(OrderDto order) {
		return order != null ? order.store : null;
	}

	/**
	 * hasExpectedTime gates this and the next two mappers, so the text, time and interval are
	 * either all set or all null.
	 */
	private static String expectedTimeTextOf(OrderDto order) {
		return order != null && order.hasExpectedTime() ? DateFormatter.formatTimeInterval(order.expectedTime, order.expectedIntervalInMinutes) : null;
	}

	private static Date expectedTimeOf(OrderDto order) {
		return order != null && order.hasExpectedTime() ? order.expectedTime : null;
	}

	private static Integer expectedIntervalOf(OrderDto order) {
		return order != null && order.hasExpectedTime() ? order.expectedIntervalInMinutes : null;
	}

	private static String storeIdOf(StoreFullDto store) {
		return store != null ? store.id : null;
	}

	private String payToLabelOf(StoreFullDto store) {
		return store != null ? getApp().getString(R.string.payment_to_label, store.name) : null;
	}

	private static String storeAddressTextOf(StoreFullDto store) {
		return store != null ? DateFormatter.formatAddress(store.address) : null;
	}

	private static Long orderNumberOf(OrderDto order) {
		// The regex needs at least one ASCII digit and nothing else: "1024" gives 1024, while
		// "A-12" or "" give null. A digit string above Long.MAX_VALUE still passes the regex, so
		// Long.valueOf throws NumberFormatException.
		return order != null && order.number != null && order.number.matches("\\d+") ? Long.valueOf(order.number) : null;
	}

	private String orderNumberTextOf(Long number) {
		return number != null ? getApp().getString(R.string.order_number, number) : null;
	}

	private static String amountTextOf(OrderDto order) {
		return order != null ? DateFormatter.formatPrice(order.amount, order.store) : null;
	}

	private static String createdDateTextOf(OrderDto order) {
		return order != null ? DateFormatter.formatDate(order.dateCreated, false) : null;
	}

	private static String storeImageIdOf(StoreFullDto store) {
		if (store != null) {
			ImageDto image = store.tenant.image;
			if (image != null)
				return image.imageId;
		}
		return null;
	}

	private String instrumentLabelOf(PaymentInstrument instrument) {
		return (instrument != null) ? instrument.getLabel(getApp()) : null;
	}

	public LiveData<PaymentInstrument> paymentInstrument() {
		return savedState.f(EXTRA_PAYMENT_INSTRUMENT, null);
	}

	public LiveData<BigDecimal> tipsAmount() {
		return savedState.f(EXTRA_TIPS_AMOUNT, null);
	}

	/**
	 * Tips settings are only exposed while the order is UNPAID; any other status, or no order,
	 * gives null.
	 */
	private static TipsSettingsDto tipsSettingsOf(OrderDto order) {
		return (order != null) && (order.paymentStatus == OrderDto.PaymentStatus.UNPAID) ?
			order.store.getTipsSettings() : null;
	}

	public LiveData<String> customerAvatarId() {
		return savedState.f(EXTRA_CUSTOMER_AVATAR_ID, null);
	}

	public LiveData<String> customerFullName() {
		return savedState.f(EXTRA_CUSTOMER_FULL_NAME, null);
	}

	private static void putCustomerInfo(SavedStateHandle savedState, ProfileDto profile) {
		// Stores null as the avatar id when the profile has no image.
		savedState.set(EXTRA_CUSTOMER_AVATAR_ID, (profile.image == null) ? null : profile.image.imageId);
		savedState.set(EXTRA_CUSTOMER_FULL_NAME, profile.getFullName());
	}

	private static void ignoreProfile(ProfileDto profile) {
		// ничего не делаем
	}

	public void setWebPaymentInProgress(boolean webPaymentInProgress) {
		savedState.k(EXTRA_WEB_PAYMENT_IN_PROGRESS, webPaymentInProgress);
	}

	/**
	 * A missing flag reads as false.
	 */
	public boolean webPaymentInProgress() {
		Boolean temp = savedState.e(EXTRA_WEB_PAYMENT_IN_PROGRESS);
		return temp != null && temp;
	}

	/**
	 * Returns null if the store does not support MOBILE payments or its processor disables
	 * instruments. A null or empty list yields a new MOBILE instrument for the store's processor
	 * type, but only when createIfEmpty is set. Otherwise the first instrument marked default
	 * wins, else the first in the list. For example, [A, B(default), C(default)] picks B.
	 */
	private static PaymentInstrument selectPaymentInstrument(StoreFullDto store, boolean createIfEmpty, List<PaymentInstrument> instruments) {
		if (!store.supportsPaymentType(OrderDto.PaymentType.MOBILE) || store.getPaymentProcessor().settings.instrumentsDisabled) {
			return null;
		}
		if (instruments == null || instruments.isEmpty()) {
			if (createIfEmpty) {
				return PaymentInstrument.create(OrderDto.PaymentType.MOBILE, store.paymentProcessorType);
			} else {
				return null;
			}
		} else {
			for (final PaymentInstrument instrument : instruments) {
				if (instrument.isDefault)
					return instrument;
			}
			return instruments.get(0);
		}
	}

	/**
	 * An empty or missing id fails at once with OrderNotFoundException. With agreeCache the cached
	 * order is reused; with agreeCache false, or nothing cached, the order is downloaded again.
	 */
	public Deferred fetchOrder(boolean agreeCache, boolean priority) {
		String orderId = orderId();
		if (TextUtils.isEmpty(orderId)) {
			return Deferred.error(new OrderNotFoundException());
		}
		OrderDto currentOrder = orderData.getValue();
		if (currentOrder != null && agreeCache) {
			return Deferred.just(currentOrder);
		}
		// postValue can be called from any thread but applies later on the main thread, so
		// getValue straight after may still return the previous order.
		return getApp().services().orderService().downloadOrderForPayment(orderId, priority).q(wm.a_2.c()).doOnSuccess(order -> orderData.postValue((OrderDto) order));
	}

	public Deferred fetchOrderStore(boolean agreeCache, boolean priority) {
		return fetchOrder(agreeCache, priority).map(order -> storeOf((OrderDto) order));
	}

	public Deferred fetchInstruments(boolean createIfEmpty) {
		// Always allows the cached order and uses non-priority loading, so it downloads only when
		// no order is cached yet.
		return fetchOrderStore(true, false).flatMap(store -> instrumentsFor(createIfEmpty, (StoreFullDto) store));
	}

	public Deferred payWithInstrument(PaymentInstrument instrument) {
		// The chosen instrument is kept, and orderData replaced, only after processPayment
		// succeeds. Failures are logged here.
		return fetchOrder(true, false).flatMap(order -> processPayment(instrument, (OrderDto) order))
			.doOnSuccess(order -> rememberInstrument(instrument, (OrderDto) order))
			.doOnError(ex -> AppLogger.logException((Throwable) ex));
	}

	public um.f_2 payWithTips(BigDecimal tipsAmount) {
		return fetchOrder(true, false).flatMap(order -> processTipsPayment(tipsAmount, (OrderDto) order))
			.doOnSuccess(order -> saveTipsAmount(tipsAmount, (OrderDto) order))
			.doOnError(ex -> AppLogger.logException((Throwable) ex));
	}

	private Deferred processPayment(PaymentInstrument instrument, OrderDto order) {
		// A MOBILE instrument makes no server call: the order's current instrument is kept as the
		// old instrument, and the unchanged order is returned. Any other instrument, including
		// null, is sent to the server with the order's changeFrom and the current saved tips
		// amount, which may be null.
		if (instrument != null && instrument.paymentType == OrderDto.PaymentType.MOBILE) {
			savedState.k(EXTRA_OLD_PAYMENT_INSTRUMENT, order.paymentInstrument);
			return Deferred.just(order);
		} else {
			return getApp().services().orderService().updatePaymentProperties(
				order.orderId,
				instrument,
				order.changeFrom, tipsAmount().getValue()).q(wm.a_2.c());
		}
	}

	/**
	 * Keeps the order's existing instrument and changeFrom, and only replaces the tips amount.
	 */
	private Deferred processTipsPayment(BigDecimal tipsAmount, OrderDto order) {
		return getApp().services().orderService().updatePaymentProperties(
			order.orderId,
			order.paymentInstrument,
			order.changeFrom,
			tipsAmount).q(wm.a_2.c());
	}

	private void rememberInstrument(PaymentInstrument instrument, OrderDto order) {
		// setValue, unlike postValue, updates observers immediately and must be called on the main
		// thread.
		orderData.setValue(order);
		savedState.k(EXTRA_PAYMENT_INSTRUMENT, instrument);
	}

	private void saveTipsAmount(BigDecimal tipsAmount, OrderDto order) {
		orderData.setValue(order);
		savedState.k(EXTRA_TIPS_AMOUNT, tipsAmount);
	}

	// The names the payment screens and presenters call, typed for their method references.

	public um.f_2<OrderDto> loadOrder(boolean agreeCache, boolean priority) {
		// Each wrapper casts the untyped emission of the call it wraps to the type the caller
		// expects.
		return fetchOrder(agreeCache, priority).map(order -> (OrderDto) order);
	}

	public um.f_2<StoreFullDto> loadStore(boolean agreeCache, boolean priority) {
		return fetchOrderStore(agreeCache, priority).map(store -> (StoreFullDto) store);
	}

	public um.f_2<PaymentInstrument> loadInstrument(boolean createIfEmpty) {
		return fetchInstruments(createIfEmpty).map(instrument -> (PaymentInstrument) instrument);
	}

	public um.f_2<OrderDto> selectInstrument(PaymentInstrument instrument) {
		return payWithInstrument(instrument).map(order -> (OrderDto) order);
	}

	public LiveData<PaymentInstrument> getInstrument() {
		return paymentInstrument();
	}

	public LiveData<PaymentInstrument> getPaymentInstrument() {
		return paymentInstrument();
	}

	public LiveData<BigDecimal> getTips() {
		return tipsAmount();
	}

	public LiveData<BigDecimal> getTipsAmount() {
		return tipsAmount();
	}

	/** The order's amount; tips chosen on this screen are already part of it once accepted. */
	public LiveData<BigDecimal> getTotalAmount() {
		// Each call builds a new mapped LiveData over orderData rather than returning a shared
		// field.
		return Transformations.map(orderData, order -> order != null ? order.amount : null);
	}

	public boolean isPaymentPending() {
		return webPaymentInProgress();
	}
}
