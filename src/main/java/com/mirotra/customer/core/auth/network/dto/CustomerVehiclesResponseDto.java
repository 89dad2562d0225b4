package com.mirotra.customer.core.auth.network.dto;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;

import java.util.List;

/**
 * Reply listing the cars the customer has saved.
 */
public class CustomerVehiclesResponseDto extends PosBaseResponse<List<CustomerVehicleDto>> {
}
