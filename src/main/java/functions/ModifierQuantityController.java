/*
 * One method whose result comes back through the callback instead of a return value, so an
 * implementation may report later.
 */
package functions;

/**
 * Changes the count of a modifier on the item being put together (increase or decrease), then
 * reports the new count, whether one more may be added, and whether the choice is complete (the
 * detail screen then closes).
 */
public interface ModifierQuantityController {
    void changeQuantity(Boolean increase, TriConsumer<Integer, Boolean, Boolean> onChanged);
}
