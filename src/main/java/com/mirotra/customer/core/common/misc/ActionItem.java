/*
 * Pairs a menu entry's title with its callback; the callback gets the dialog, so it can dismiss it
 * itself.
 */
package com.mirotra.customer.core.common.misc;

import android.content.DialogInterface;

/** One entry of an actions dialog: its title and what choosing it does. */
public class ActionItem {

    /** Runs when the entry is chosen, with the dialog it was chosen in. */
    public interface Action {
        void run(DialogInterface dialog);
    }

    private final String title;
    private final Action action;

    public ActionItem(String title, Action action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }
}
