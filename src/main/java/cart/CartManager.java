package cart;

/**
 * Cart holder the component hands out; the cart itself lives in OrderRepository.
 */
public class CartManager {
}
