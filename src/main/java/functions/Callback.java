package functions;

/**
 * The quantity controller a modifier detail screen gets from the menu (see
 * ModifierQuantityController).
 */
public interface Callback extends ModifierQuantityController {
}
