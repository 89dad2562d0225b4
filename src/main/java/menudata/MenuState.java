/*
 * Adds a no-argument constructor that starts every field as null, ready to be filled from JSON.
 */
package menudata;

import lh.StoreMenuState;

/**
 * The store menu's state as the menu screen saves it (JSON in its saved instance state).
 */
public class MenuState extends StoreMenuState {
    public MenuState() {
        super(null, null, null);
    }
}
