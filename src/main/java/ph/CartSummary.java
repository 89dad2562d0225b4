/*
 * A subtype of CartState that adds only constructors; the one-argument form passes a quantity of
 * zero.
 */
package ph;

import cart.CartState;

/**
 * The cart button state the store menu presenter computes.
 */
public class CartSummary extends CartState {
    public CartSummary(boolean visible) {
        this(visible, 0);
    }

    public CartSummary(boolean visible, int quantity) {
        super(visible, quantity);
    }
}
