/*
 * Wraps one EmojiDataItem, fixed at construction, as the model of a panel item.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import lf.EmojiDataItem;

/** An item of the keyboard's emoji and text panel. */
public class FunItemModel {
    public final EmojiDataItem dataItem;

    public FunItemModel(EmojiDataItem dataItem) {
        this.dataItem = dataItem;
    }
}
