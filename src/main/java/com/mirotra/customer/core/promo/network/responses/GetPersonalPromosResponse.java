package com.mirotra.customer.core.promo.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.PageDto;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

/** The customer's personal promos. */
public class GetPersonalPromosResponse extends PosBaseResponse<PageDto<PromoDetailsDto>> {
}
