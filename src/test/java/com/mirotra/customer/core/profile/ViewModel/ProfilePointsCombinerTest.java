/*
 * Checks that ProfilePointsCombiner joins a profile reply and a points reply into one Pair holding
 * the profile DTO itself and the points value.
 */
package com.mirotra.customer.core.profile.ViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import api.ApiResponse;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ok.Pair;
import responses.ProfileResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfilePointsCombinerTest {

    @Test
    public void profileAndPointsRepliesBecomeOnePair() {
        ProfileResponse profile = new ProfileResponse();
        profile.result = new ProfileDto();
        ApiResponse points = new ApiResponse();
        points.result = new ValueWrapperDto<>();
        points.result.value = 42;

        // invoke is called directly on the INSTANCE singleton with the two replies, and its result
        // is cast to Pair.
        Pair pair = (Pair) ProfilePointsCombiner.INSTANCE.invoke(profile, points);

        // assertSame requires the very same profile object, not an equal copy.
        assertSame(profile.result, pair.a());
        // The wrapper's value, 42, comes through as the pair's second element.
        assertEquals(42, pair.b());
    }
}
