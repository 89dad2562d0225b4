package promos;

import com.mirotra.customer.core.store.entity.StoreEntityImpl;

/**
 * The promo list's query (the stores whose promos are listed), passed between screens as JSON.
 */
public class PromoListFilter extends StoreEntityImpl {
}
