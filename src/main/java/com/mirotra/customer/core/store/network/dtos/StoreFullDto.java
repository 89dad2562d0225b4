/*
 * Extends the list-level store with detail data and with decisions built on StoreLessDto.isOpenAt:
 * whether the store is open now, which service type to offer at a date, and how long a reservation
 * lasts. Some getters replace null with defaults, such as an empty zone list or a 60-minute
 * reservation, while fields such as promotionalCampaigns and floorPlans stay nullable. The store's
 * kind and whether it has a menu decide where the app navigates.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A store with everything the store, menu and order screens show: menu, images, promos, floor
 * plans, delivery zones and payment settings.
 */
public class StoreFullDto extends StoreLessDto {

    /** What kind of place the store is; a vending store is a fridge opened from the app. */
    public enum StoreType {
        /**
         * Each constant carries the string resource id of its display name, read through
         * getNameRes.
         */
        RESTAURANT(R.string.store_type_restaurant),
        CAFE(R.string.store_type_cafe),
        SHOP(R.string.store_type_shop),
        VENDING(R.string.store_type_vending);

        private final int nameRes;

        StoreType(int nameRes) {
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }
    }

    /**
     * Starts as RESTAURANT until the data sets a type.
     */
    public StoreType type = StoreType.RESTAURANT;
    public String menuId;
    public boolean partySizeEnabled;
    public List<ImageDto> relatedImages = new ArrayList<>();
    public List<PromoLessDto> promotionalCampaigns;
    public List<FloorPlanDto> floorPlans;
    /**
     * Starts empty; supportsPaymentType walks it without a null check.
     */
    public List<SupportedPaymentTypeDto> supportedPaymentTypes = new ArrayList<>();
    public List<DeliveryZoneDto> deliveryZones;
    public TipsSettingsDto tipsSettings;
    /** Orders may be placed for a later time, with the menu of that time. */
    public boolean showFutureMenu;
    /** How long a table reservation lasts, in minutes; null when the store does not say. */
    public Integer reservationDuration;

    /** Used when the store does not say how long a reservation lasts. */
    private static final int DEFAULT_RESERVATION_MINUTES = 60;

    public TipsSettingsDto getTipsSettings() {
        return tipsSettings;
    }

    public boolean supportsPaymentType(OrderDto.PaymentType paymentType) {
        for (SupportedPaymentTypeDto supported : supportedPaymentTypes) {
            // Compares enum constants by identity; a null argument matches only an entry whose
            // paymentType is also null.
            if (supported.paymentType == paymentType) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMenu() {
        // Only the presence of menuId counts; the menu's contents are not checked.
        return menuId != null;
    }

    /** Shown through its own store screen: only a store that has a menu. */
    public boolean a() {
        return hasMenu();
    }

    /** A vending store goes on to its device screen once loaded. */
    public boolean shouldNavigate() {
        return type == StoreType.VENDING;
    }

    public List<DeliveryZoneDto> getDeliveryZones() {
        // A fresh empty list when absent, so callers can iterate without a null check.
        return deliveryZones != null ? deliveryZones : new ArrayList<>();
    }

    public boolean isOpen() {
        // Passes no service type, so only the general opening hours apply even where per-service
        // hours exist.
        return isOpenAt(new Date(), null);
    }

    /** The store takes orders now: it is open. */
    public boolean isAvailable() {
        return isOpen();
    }

    /** How long a table reservation lasts, in milliseconds. */
    public long getReservationDurationMs() {
        int minutes = reservationDuration != null ? reservationDuration : DEFAULT_RESERVATION_MINUTES;
        // The long literal keeps the product from overflowing int. Example: 90 gives 5,400,000 ms,
        // and null gives 60 × 60,000 = 3,600,000 ms.
        return minutes * 60_000L;
    }

    /**
     * The first enabled service type the store is open for at the date (none: now), else the
     * first enabled one.
     */
    public OrderDto.OrderType getOrderType(Date date) {
        // A null date means now.
        if (date == null) {
            date = new Date();
        }
        OrderDto.OrderType fallback = null;
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                if (!serviceType.isEnabled) {
                    continue;
                }
                // Enabled types are tried in list order, each against its own hours. Example: with
                // the first type disabled, the second enabled but closed and the third enabled and
                // open, the third is returned; if the third is closed too, the second is returned.
                // The result is null when no type is enabled or serviceTypes is null.
                if (isOpenAt(date, serviceType.orderType)) {
                    return serviceType.orderType;
                }
                if (fallback == null) {
                    fallback = serviceType.orderType;
                }
            }
        }
        return fallback;
    }
}
