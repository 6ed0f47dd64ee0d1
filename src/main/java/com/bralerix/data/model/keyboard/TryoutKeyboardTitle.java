/*
 * Its row kind is not fixed: getItemType returns the type passed to the constructor, so one class
 * serves several title kinds.
 */
package com.bralerix.data.model.keyboard;

import com.bralerix.data.model.Multiple;

/** The try-out list's title row: its kind and text. */
public final class TryoutKeyboardTitle extends Multiple {
    public final int type;
    public final String title;

    public TryoutKeyboardTitle(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
