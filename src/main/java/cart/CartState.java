/*
 * Immutable state of the menu's cart button: whether it is visible and the item count it shows.
 */
package cart;

/**
 * The cart button of the menu: shown or not, and how many items the cart holds.
 */
public class CartState {
    public final boolean visible;
    public final int quantity;

    public CartState(boolean visible, int quantity) {
        this.visible = visible;
        this.quantity = quantity;
    }
}
