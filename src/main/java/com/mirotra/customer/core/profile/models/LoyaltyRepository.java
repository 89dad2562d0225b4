/*
 * Derives what loyalty content is visible from the sign-in state and, for the card, from the
 * loaded profile. Promos and points depend on sign-in alone and are checked afresh on every call.
 */
package com.mirotra.customer.core.profile.models;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import um.f_2;

/**
 * What the profile screen may show of the loyalty programme: the card barcode, points and personal
 * promos. Points and promos belong to an account, so they are off while nobody is signed in; the
 * card is shown once the customer's profile carries a card number.
 */
public class LoyaltyRepository {

    /** Whether the signed-in customer holds a loyalty card; false without an account. */
    public f_2<Boolean> observeCardEnabled() {
        // No profile is requested for a guest; the result is built from false instead.
        if (!PosAccount.isLogged()) {
            return f_2.m(false);
        }
        return Application.getSharedComponent().getProfileRepository()
                .loadProfile(true)
                .o(LoyaltyRepository::hasCard);
    }

    public boolean isPromosDisabled() {
        return !PosAccount.isLogged();
    }

    public boolean isPointsDisabled() {
        return !PosAccount.isLogged();
    }

    /** The tenant the points are kept for. */
    public f_2<TenantFullDto> getTenant(boolean cached) {
        return Application.getSharedComponent().getTenantRepository().getTenant(cached);
    }

    /**
     * True only for a profile with a non-empty cardNo; a null profile, or a null or empty number,
     * gives false.
     */
    private static Boolean hasCard(ProfileDto profile) {
        return profile != null && profile.cardNo != null && !profile.cardNo.isEmpty();
    }
}
