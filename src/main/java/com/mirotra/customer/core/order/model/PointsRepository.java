package com.mirotra.customer.core.order.model;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;

import api.ApiResponse;
import api.ApiResult;
import profile.network.ProfileApi;
import profile.network.ProfileApiImpl;
import um.f_2;

/**
 * The customer's loyalty points balance, for spending points on an order.
 */
public class PointsRepository {

    private final ProfileApi profileApi;

    public PointsRepository() {
        this(new ProfileApiImpl());
    }

    public PointsRepository(ProfileApi profileApi) {
        this.profileApi = profileApi;
    }

    /** The balance the customer may spend with the tenant, as the server's wrapped value. */
    public f_2<ApiResult<ValueWrapperDto<Integer>>> getAvailablePoints(String tenantId) {
        return profileApi.getPoints(tenantId).o(PointsRepository::toResult);
    }

    private static ApiResult<ValueWrapperDto<Integer>> toResult(ApiResponse reply) {
        ApiResult<ValueWrapperDto<Integer>> result = new ApiResult<>();
        result.result = reply != null ? reply.result : null;
        return result;
    }
}
