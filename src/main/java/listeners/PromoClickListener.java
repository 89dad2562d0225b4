/*
 * Single-method callback that receives the tapped promo as a PromoLessDto.
 */
package listeners;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

/**
 * A tap on a promo of a store's promo list.
 */
public interface PromoClickListener {
    void onPromoClick(PromoLessDto promo);
}
