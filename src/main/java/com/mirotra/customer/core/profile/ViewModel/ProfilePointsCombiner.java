/*
 * Joins the profile and points replies that loadProfile requests together into one Pair of
 * ProfileDto and Integer point count, and registers the profile with Analytics along the way.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function2;

import bl.Lambda;

import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import analytics.Analytics;

import ok.Pair;
import ok.TuplesKt;

import response.ValueResponse;

import responses.ProfileResponse;

final class ProfilePointsCombiner extends Lambda implements Function2 {
    public static final ProfilePointsCombiner INSTANCE = new ProfilePointsCombiner();

    ProfilePointsCombiner() {
        super(2);
    }

    public final Pair invoke(ProfileResponse profResp, ValueResponse<Integer> pointsResp) {
        ProfileDto profileResult = profResp.result;

        Analytics.setUserProfile(profileResult);
        // The point count is read from pointsResp.result.value; loadProfile turns a null count
        // into 0.
        return TuplesKt.to(profileResult, (Integer) pointsResp.result.value);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return this.invoke((ProfileResponse) first, (ValueResponse) second);
    }
}
