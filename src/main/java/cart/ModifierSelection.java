package cart;

import ph.ItemOptions;

/**
 * The modifiers chosen on the modifiers screen, handed to the menu to put the item in the cart.
 */
public class ModifierSelection extends ItemOptions {
}
